/*
 * Binds the user's orders and lets each one be refunded or opened in detail. The refund flag
 * decides whether the refund button is shown and what it says. Tapping it sends a refund request
 * through UserLoader. On code "0" the button is relabelled and the flag set to "1", so later binds
 * keep that label. The distributor's name and phone are shown when present, with a waiting message
 * otherwise, and the detail button opens OrderDetail with a URL built from the order and the
 * user's credentials.
 */
package com.mellevel.develop.mellevel.user.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.OrderDetail;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.netrequest.UserLoader;
import com.mellevel.develop.mellevel.user.model.OrderList;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import rx.Subscriber;

public class UserFinishAdapter extends CommonAdapter<OrderList.DataBean> {
    /**
     * User id and token are read once, at construction, and reused by both the refund request and
     * the detail URL.
     */
    private final String user_id;
    private final String user_token;
    private final UserLoader userLoader;

    /**
     * Holds the dialog created in the most recent subscriber's onStart; all rows share this one
     * field.
     */
    private Dialog dialog;

    public UserFinishAdapter(Context context, int layoutId, List<OrderList.DataBean> datas) {
        super(context, layoutId, datas);
        user_id = SPUtil.getString(mContext, "user_id", null);
        user_token = SPUtil.getString(mContext, "user_token", null);

        userLoader = new UserLoader();
    }


    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        AutoUtils.auto(itemView);
    }

    /**
     * Refund flag "0" shows a refund button, "1" shows it labelled as already refunded, and "2"
     * hides it. Any other value leaves the button's visibility and text as the recycled view last
     * had them.
     */
    @Override
    protected void convert(final ViewHolder holder, final OrderList.DataBean dataBean, int position) {
        //为控件设置数据

        //退单
        if (dataBean.getRefund().equals("0")){//未申请退单
            holder.getView(R.id.backorder).setVisibility(View.VISIBLE);
            holder.setText(R.id.backorder,"退单");
        }else if (dataBean.getRefund().equals("2")){//已拒绝退单
            holder.getView(R.id.backorder).setVisibility(View.INVISIBLE);
        }else if (dataBean.getRefund().equals("1")){//已同意退单
            holder.getView(R.id.backorder).setVisibility(View.VISIBLE);
            holder.setText(R.id.backorder,"已退单");
        }

        // The listener is set whatever the flag is, so a tap sends a refund request in every
        // visible state.
        holder.setOnClickListener(R.id.backorder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLoader.refundOrder(user_id,user_token,dataBean.getOrder_number())
                        .subscribe(new Subscriber<JustTip>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                                dialog = LoadingUtil.createLoadingDialog(mContext, "正在操作...");
                            }

                            @Override
                            public void onCompleted() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request only closes the dialog; no message is shown.
                                dialog.dismiss();
                            }

                            @Override
                            public void onNext(JustTip tip) {

                                if (tip != null) {
                                    if (tip.getCode().equals("0")) {
                                        Toast.makeText(mContext, "" + tip.getMsg(), Toast.LENGTH_SHORT).show();

                                        // Updates both the view and the item, so a later rebind of
                                        // this row still reads "1" and keeps the refunded label.
                                        holder.setText(R.id.backorder,"已退单");
                                        dataBean.setRefund("1");

                                    }else{
                                        Toast.makeText(mContext, "" + tip.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

            }
        });



        // When a distributor exists, a missing nickname shows the waiting text and a missing phone
        // leaves the phone view unchanged. When there is no distributor at all, the phone view is
        // cleared.
        if (dataBean.getDistributor() != null){
            Log.i("PPP", "convert: 不为空");
            if (dataBean.getDistributor().getNickname() != null){
                holder.setText(R.id.user_shop_address, dataBean.getDistributor().getNickname());
            }else {
                holder.setText(R.id.user_shop_address, "等待楼长接单");
            }
            if (dataBean.getDistributor().getPhone() != null) {
                holder.setText(R.id.user_order_phone, dataBean.getDistributor().getPhone());
            }
        }else{
            Log.i("PPP", "convert: 为空");
            holder.setText(R.id.user_shop_address, "等待楼长接单");
            holder.setText(R.id.user_order_phone, "");
        }

        // With no address, the address view keeps whatever text it last had.
        if (dataBean.getAddress() != null) {
            holder.setText(R.id.user_order_address, dataBean.getAddress().getAddress());//设置收货地址
        }

        holder.setText(R.id.user_shop_ordernumber, dataBean.getOrder_number());

        Glide.with(mContext).load(dataBean.getImg()).into(((ImageView) holder.getView(R.id.user_shop_image)));


        //跳转至订单详情页面。
        holder.setOnClickListener(R.id.user_tv_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetail.class);//url实现进入后台的处理详情。
                String order_id = dataBean.getOrder_number();
                Log.i("TAG", "onClick: "+order_id);
                String goods_id = dataBean.getGoods_id();
                Log.i("TAG", "onClick: goods_id:"+goods_id);
                // Role id and region id are read from preferences at click time, while user id and
                // token come from the values cached in the constructor. Order number and goods id
                // come from this row's item.
                intent.putExtra("url","http://www.shop-backend.example/home/front/orderInfo?order_id="+order_id+"&goods_id="+goods_id+"&user_id="+user_id+"&user_token="+user_token+"&role_id="+SPUtil.getString(mContext, "role_id", null)+"&region_id="+SPUtil.getString(mContext,"region_id", null));

                mContext.startActivity(intent);
            }
        });

    }
}
