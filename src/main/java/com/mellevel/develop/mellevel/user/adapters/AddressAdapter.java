/*
 * Shows the user's saved delivery addresses and treats whichever item is at index 0 of the list as
 * the default, ticking only that row. Each row shows the nickname, the phone, and the school name
 * joined to the address. A row has two actions. Editing opens EditAddressActivity with the item's
 * fields as extras. Setting the default asks UserLoader to update the server. When the server
 * answers with code "0", the clicked item is swapped into index 0 through onItemMove and the list
 * is rebound, so the tick moves to the new default.
 */
package com.mellevel.develop.mellevel.user.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.helper.ItemTouchHelperAdapter;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.netrequest.UserLoader;
import com.mellevel.develop.mellevel.user.activity.EditAddressActivity;
import com.mellevel.develop.mellevel.user.model.MyAddress;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class AddressAdapter extends CommonAdapter<MyAddress.DataBean> implements View.OnClickListener,ItemTouchHelperAdapter{

    /**
     * Every row's set-default request uses this one loader.
     */
    private final UserLoader userLoader;

    private int currentPosition;



    public AddressAdapter(Context context, int layoutId, List<MyAddress.DataBean> datas) {
        super(context, layoutId, datas);
        userLoader = new UserLoader();

    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        // Scales each freshly inflated row with AutoUtils once, before any binding, rather than on
        // every rebind.
        AutoUtils.auto(itemView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_address:
                Toast.makeText(mContext,"已选为默认地址",Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    protected void convert(final ViewHolder holder, final MyAddress.DataBean dataBean,final int position) {
        //为"设为默认"设置默认状态
        holder.setChecked(R.id.check_address,false);
        // Rows are recycled, so the tick is cleared first and then set only for index 0. Without
        // the reset, a reused holder could keep a stale tick.
        if (position==0){
            holder.setChecked(R.id.check_address,true);
        }
        //为控件设置数据
        holder.setText(R.id.address_username, dataBean.getNickname());
        holder.setText(R.id.tv_phone,dataBean.getPhone());
        // School name and address are joined with no separator between them.
        holder.setText(R.id.tv_address,dataBean.getSchool_name() + dataBean.getAddress());
        //为"修改"设置点击事件
        holder.setOnClickListener(R.id.address_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditAddressActivity.class);
                intent.putExtra("title", "编辑地址");
                intent.putExtra("address_id", dataBean.getId());
                intent.putExtra("nickname", dataBean.getNickname());
                intent.putExtra("phone", dataBean.getPhone());
                intent.putExtra("schoolName", dataBean.getSchool_name());
                intent.putExtra("address", dataBean.getAddress());
                // The title, the FLAG extra of "1" and address_id are passed to
                // EditAddressActivity on this editing path. address_id identifies the record to
                // change.
                intent.putExtra("FLAG","1");
                mContext.startActivity(intent);
            }
        });
        //为"设为默认"设置点击事件
        holder.setOnClickListener(R.id.check_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credentials are read from preferences at click time, and null is passed on when
                // a key is missing.
                String user_id = SPUtil.getString(mContext, "user_id", null);
                String user_token = SPUtil.getString(mContext, "user_token", null);

                userLoader.setDefaultAddress(user_id,user_token,dataBean.getId())
                        .subscribe(new Subscriber<JustTip>() {
                            private Dialog dialog;

                            @Override
                            public void onStart() {
                                super.onStart();
                                // onStart runs before the request is made, so the dialog already
                                // exists when onCompleted or onError dismisses it.
                                dialog = LoadingUtil.createLoadingDialog(mContext, "设置默认中...");
                            }

                            @Override
                            public void onCompleted() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(mContext, "服务器发生错误!", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNext(JustTip justTip) {
                                if (justTip!=null){
                                    // Only code "0" counts as success; any other code just shows
                                    // the server's message. A null response shows nothing at all.
                                    if (justTip.getCode().equals("0")){
                                        Log.i("HIYA", "onNext: 当前点击的position："+position);
                                        Toast.makeText(mContext, ""+justTip.getMsg(), Toast.LENGTH_SHORT).show();
                                        // position is the index captured when this row was bound.
                                        // Clicking row 3 swaps items 3 and 0, which puts the
                                        // chosen address first and moves the former default to
                                        // index 3.
                                        onItemMove(position, 0);
                                        notifyDataSetChanged();
                                    }else{
                                        Toast.makeText(mContext, ""+justTip.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        });



            }
        });


    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Exchanges the two items instead of shifting the ones between them: moving 3 to 0 in
        // [A,B,C,D] gives [D,B,C,A]. The full notifyDataSetChanged after notifyItemMoved rebinds
        // every row, so position-based state such as the default tick is redrawn.
        Collections.swap(mDatas,fromPosition,toPosition);
        notifyItemMoved(fromPosition, toPosition);
        notifyDataSetChanged();
    }

    @Override
    public void onItemDissmiss(int position) {

    }

}
