package com.mellevel.develop.mellevel.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mellevel.develop.mellevel.R;

public class ImageUtils {

    /**
     * Loads the image at url into imageView cropped to a circle, showing the default icon while
     * loading and on failure.
     */
    public static void setCircleImageView(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.defaulticon)
                .error(R.mipmap.defaulticon)
                .circleCrop();
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
