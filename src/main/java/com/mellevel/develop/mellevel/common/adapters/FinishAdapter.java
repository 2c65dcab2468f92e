/*
 * Binds each order of an OrderList page to one list row: its order number, its receiving address
 * when the order has one, and its goods image loaded by Glide. The row view is scaled by AutoUtils
 * once, when its holder is created, so convert only fills in text and the image on each bind.
 */
package com.mellevel.develop.mellevel.common.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.model.OrderList;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/*
 * 楼长、代理、商家的订单列表：订单号、商品图片和收货地址
 */
public class FinishAdapter extends CommonAdapter<OrderList.DataBean> {

    public FinishAdapter(Context context, int layoutId, List<OrderList.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        // Scaling here rather than in convert runs it once per holder, so recycled rows keep their
        // scaled sizes without being scaled again.
        AutoUtils.auto(itemView);
    }

    @Override
    protected void convert(ViewHolder holder, OrderList.DataBean dataBean, int position) {
        holder.setText(R.id.finish_shop_ordernumber, dataBean.getOrder_number());
        // An order without an address leaves the address view untouched instead of dereferencing
        // null.
        if (dataBean.getAddress() != null) {
            holder.setText(R.id.finish_shop_address, dataBean.getAddress().getAddress());
        }
        // The image from getImg loads in the background and lands in the view when ready.
        Glide.with(mContext).load(dataBean.getImg()).into((ImageView) holder.getView(R.id.finish_shop_image));
    }
}
