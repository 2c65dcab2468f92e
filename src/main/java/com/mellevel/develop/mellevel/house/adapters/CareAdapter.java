/*
 * Binds each grab order to a list row and sends a grab request when the row's button is tapped.
 * convert fills the row from the bean: its status picks the button label and background, and the
 * pay time is cut down to hours and minutes. A tap calls HouseLoader.grabOrder with the
 * credentials read once in the constructor. A loading dialog stays up from subscription until the
 * request ends, and the reply writes a new status back to the bean, so the next bind of that bean
 * shows the same state. Every grab subscription goes into compositeSubscription, and unsubscribe()
 * cancels the ones still running.
 */
package com.mellevel.develop.mellevel.house.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.house.model.GrabOrders;
import com.mellevel.develop.mellevel.netrequest.HouseLoader;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Binds grab-order rows; each row's button starts a grab request, and the request subscriptions
 * are collected in this adapter's own composite, which the list's fragment clears in onDestroy.
 */
public class CareAdapter extends CommonAdapter<GrabOrders.DataBean>{
    /**
     * Holds one subscription per tap. clear() unsubscribes them but leaves the composite open, so
     * taps made after a clear are still added and tracked.
     */
    private  CompositeSubscription compositeSubscription=new CompositeSubscription();
    private final HouseLoader houseLoader;
    private String user_id;
    private String user_token;
    private String role_id;
    private String school_id;

    /**
     * Credentials are read from SPUtil once, with null when a key is missing, and passed unchanged
     * to every grab request; later changes in storage are not seen by this adapter.
     */
    public CareAdapter(Context context, int layoutId, List<GrabOrders.DataBean> datas) {
        super(context, layoutId, datas);
        houseLoader = new HouseLoader();
        user_id = SPUtil.getString(mContext, "user_id", null);
        user_token = SPUtil.getString(mContext, "user_token", null);
        role_id = SPUtil.getString(mContext, "role_id", null);
        school_id = SPUtil.getString(mContext, "school_id", null);
    }



    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        // AutoUtils.auto runs once per created holder rather than on every bind, so each row view
        // is scaled only once.
        super.onViewHolderCreated(holder, itemView);
        AutoUtils.auto(itemView);
    }

    @Override
    protected void convert(final ViewHolder holder, final GrabOrders.DataBean dataBean, int position) {
        //取出基础数据绑定界面
        Log.i("WHAT", "convert: "+dataBean.getStatus());
        // Status "1" means the order can still be grabbed. "0" is what a successful grab writes
        // below, and any other value, such as the "2" written when the order was taken, shows the
        // taken label; both of those use button_none. The click listener below is set whatever the
        // status is.
        if (dataBean.getStatus().equals("1")) {
            ((TextView)holder.getView(R.id.grab_order)).setText("抢单");
            holder.getView(R.id.grab_order).setBackgroundResource(R.drawable.button_);
        } else if (dataBean.getStatus().equals("0")) {
            ((TextView)holder.getView(R.id.grab_order)).setText("抢单成功");
            holder.getView(R.id.grab_order).setBackgroundResource(R.drawable.button_none);
        } else {
            ((TextView)holder.getView(R.id.grab_order)).setText("已被抢");
            holder.getView(R.id.grab_order).setBackgroundResource(R.drawable.button_none);

        }
        holder.setText(R.id.tv_vipName, dataBean.getAddress().getNickname());
        holder.setText(R.id.shop_address, dataBean.getShops());
        holder.setText(R.id.arrive_address, dataBean.getAddress().getAddress());
        // Keeps only hours and minutes: a pay time whose part after the first space is "09:45:12"
        // shows as "09:45". The value needs a space followed by a part with at least one colon, or
        // the array index throws.
        holder.setText(R.id.tv_payTime, dataBean.getPay_time().split(" ")[1].split(":")[0] + ":" + dataBean.getPay_time().split(" ")[1].split(":")[1]);
        holder.setOnClickListener(R.id.grab_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // holder and dataBean are the ones captured at this bind. Each tap starts a
                       // separate request, so repeated taps send repeated grabs.
                       Subscription subscribe = houseLoader.grabOrder(user_id, user_token, role_id, school_id, dataBean.getGoods_id(), dataBean.getOrder_number())
                               .subscribe(new Subscriber<JustTip>() {
                                   private  Dialog dialog;
                                   @Override
                                   public void onStart() {
                                       super.onStart();
                                       // onStart runs on the subscribing thread before the request
                                       // is emitted, so the dialog exists before onCompleted or
                                       // onError can dismiss it. onNext leaves it up until the
                                       // stream ends.
                                       dialog= LoadingUtil.createLoadingDialog(mContext,"抢单中...");
                                   }

                                   @Override
                                   public void onCompleted() {
                                       dialog.dismiss();
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       Log.i("TAG", "onError: "+e.getMessage());
                                       dialog.dismiss();
                                   }

                                   @Override
                                   public void onNext(JustTip justTip) {
                                       if (justTip != null) {
                                           // The holder may show another order by now, if its row
                                           // was scrolled away and reused; then only the status is
                                           // written to the bean.
                                           boolean shown = holder.getAdapterPosition() != RecyclerView.NO_POSITION && mDatas.get(holder.getAdapterPosition()) == dataBean;
                                           // Code "0" marks the bean as grabbed ("0"), code "1"
                                           // marks it as taken ("2"), and any other code only
                                           // shows the server message and leaves the status
                                           // unchanged, so the button stays active.
                                           if (justTip.getCode().equals("0")) {
                                               if (shown) {
                                                   ((TextView)holder.getView(R.id.grab_order)).setText("抢单成功");
                                                   holder.getView(R.id.grab_order).setBackgroundResource(R.drawable.button_none);
                                               }
                                               dataBean.setStatus("0");
                                           } else if (justTip.getCode().equals("1")) {
                                               if (shown) {
                                                   holder.setText(R.id.grab_order,"已被抢");
                                                   holder.getView(R.id.grab_order).setBackgroundResource(R.drawable.button_none);
                                               }
                                               dataBean.setStatus("2");
                                           } else {
                                               Toast.makeText(mContext, "" + justTip.getMsg(),  Toast.LENGTH_SHORT).show();
                                           }
                                       }
                                   }
                               });
                       // Registered so that unsubscribe() can cancel the request if the screen
                       // closes first.
                       compositeSubscription.add(subscribe);
                    }
                }
        );


    }

    /**
     * Unsubscribes the grab requests still pending, so no reply reaches a closed screen.
     */
    public void unsubscribe() {
        compositeSubscription.clear();
    }


}
