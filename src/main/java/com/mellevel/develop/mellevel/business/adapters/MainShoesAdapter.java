/*
 * Binds each shoe batch to a list row with its send time and a pack button whose label and
 * background depend on the batch status. Tapping the detail area opens VipShoesOrder for that
 * batch. Tapping the pack button sends a pack request through BusinessLoader with the user id and
 * token read from SPUtil, shows a loading dialog while it runs, and reports the server message in
 * a toast.
 */
package com.mellevel.develop.mellevel.business.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.models.ShoesMainModel;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.netrequest.BusinessLoader;
import com.mellevel.develop.mellevel.user.activity.VipShoesOrder;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import rx.Subscriber;

/*
 * 鞋子列表
 */
public class MainShoesAdapter extends CommonAdapter<ShoesMainModel.DataBean> {
    private final BusinessLoader businessLoader = new BusinessLoader();
    /**
     * Evaluated once per adapter instance, so an id or token saved after the adapter is built is
     * not picked up. Both may be null if nothing was stored.
     */
    private final String user_id = SPUtil.getString(mContext, "user_id", null);
    private final String user_token = SPUtil.getString(mContext, "user_token", null);
    public MainShoesAdapter(Context context, int layoutId, List<ShoesMainModel.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        // Rescales the freshly inflated row through AutoUtils, once per holder rather than on
        // every bind.
        AutoUtils.auto(itemView);
    }

    @Override
    protected void convert(ViewHolder holder, ShoesMainModel.DataBean shoesMainModel, int position) {
        // Only the status string "1" counts as not yet packed; any other value gets the packed
        // label and the R.drawable.button_none background.
        if (shoesMainModel.getStatus().equals("1")) {
            ((TextView) holder.getView(R.id.batchit)).setText("打包");
            holder.getView(R.id.batchit).setBackgroundResource(R.drawable.button_business_main);
        } else {
            ((TextView) holder.getView(R.id.batchit)).setText("已打包");
            holder.getView(R.id.batchit).setBackgroundResource(R.drawable.button_none);
        }
        holder.setText(R.id.tv_mainshoes_time, shoesMainModel.getSend_time());
        holder.setOnClickListener(R.id.detail_mainshoes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VipShoesOrder.class);
                intent.putExtra("title", "该批次订单");
                intent.putExtra("tab1", "鞋类洗护");
                intent.putExtra("tab2", "鞋类修复");
                // The batch value travels under the "type" key. "title", "tab1" and "tab2" supply
                // the labels shown by the opened screen.
                intent.putExtra("type", shoesMainModel.getBatch());
                intent.putExtra("flag", "8");
                intent.putExtra("iden", "6");
                mContext.startActivity(intent);
            }
        });
        // Registered for every row whatever its status, so a row already labelled packed still
        // sends a request when tapped.
        holder.setOnClickListener(R.id.batchit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessLoader.shopbatch(shoesMainModel.getId(),user_id,user_token)
                        .subscribe(new Subscriber<JustTip>() {
                            private Dialog dialog;
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The dialog is created before the request emits, and onCompleted
                                // or onError dismisses it when the stream ends.
                                dialog = LoadingUtil.createLoadingDialog(mContext, "正在打包...");
                            }
                            @Override
                            public void onCompleted() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNext(JustTip justTip) {
                                // A response with a null code shows nothing, so no toast appears.
                                if (justTip.getCode() != null) {
                                    // On code "0" only the label text changes. The background and
                                    // the model's status stay as they were, so a later rebind
                                    // draws the row from the data again.
                                    if (justTip.getCode().equals("0")) {
                                        holder.setText(R.id.batchit, "已打包");
                                        Toast.makeText(mContext, "" + justTip.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "" + justTip.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
            }
        });
    }
}
