/*
 * Binds finished snack orders, showing each order's delivery address, its order number and its
 * image loaded through Glide; rows have no click handling.
 */
package com.mellevel.develop.mellevel.user.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.model.OrderList;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SnacksFinishAdapter extends CommonAdapter<OrderList.DataBean> {


    public SnacksFinishAdapter(Context context, int layoutId, List<OrderList.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final OrderList.DataBean dataBean, int position) {
        // The address text is read from the order's nested address object.
        holder.setText(R.id.snack_shop_address,dataBean.getAddress().getAddress());

        holder.setText(R.id.snack_shop_ordernumber, dataBean.getOrder_number());
        Glide.with(mContext).load(dataBean.getImg()).into(((ImageView) holder.getView(R.id.snack_shop_image)));

    }
}
