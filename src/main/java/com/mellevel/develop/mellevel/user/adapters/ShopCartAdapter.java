/*
 * Binds shopping-cart rows and keeps two pieces of state in step with them: each item's checked
 * flag and a list of ids for the rows the user has ticked. Adding or removing one unit goes
 * through UserLoader, and only a server code of "0" changes the shown count and the item's num.
 * Each change is reported to the ShopCart callback with four values: the row position, the current
 * count, whether the row is ticked, and an int that varies by action. When the id list changes,
 * its ids are joined into one comma-terminated string and passed to the ShopID callback.
 */
package com.mellevel.develop.mellevel.user.adapters;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.interfaces.ShopCart;
import com.mellevel.develop.mellevel.interfaces.ShopID;
import com.mellevel.develop.mellevel.netrequest.UserLoader;
import com.mellevel.develop.mellevel.user.model.MyCart;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ShopCartAdapter extends CommonAdapter<MyCart.DataBean> {
    /**
     * Every row's add and remove requests use this one loader.
     */
    private final UserLoader userLoader;

    private ShopCart shopCart;
    /**
     * User id, token and role id are read from preferences once, at construction, and reused by
     * every request this adapter sends.
     */
    private final String role_id;
    private final String user_id;
    private final String user_token;

    /**
     * Passed through unchanged as the last argument of addGoods.
     */
    private String TYPE;

    /**
     * Holds the ids of ticked items in the order they were ticked. Each id appears at most once,
     * because every add checks contains first.
     */
    private ArrayList<String> idList = new ArrayList<>();
    private ShopID shopID;

    public ShopCartAdapter(Context context, int layoutId, List<MyCart.DataBean> datas,ShopCart mShopCart,String type,ShopID shopID) {
        super(context, layoutId, datas);
        this.shopCart = mShopCart;
        this.shopID=shopID;
        this.TYPE=type;

        userLoader = new UserLoader();

        user_id = SPUtil.getString(mContext, "user_id", null);
        user_token = SPUtil.getString(mContext, "user_token", null);
        role_id = SPUtil.getString(mContext, "role_id", null);

        idList=new ArrayList<String>();
    }


    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        AutoUtils.auto(itemView);
    }

    /**
     * Empties the ticked-id list and rebinds all rows; no new string is sent to ShopID here.
     */
    public void clearList(){
        idList.clear();
        notifyDataSetChanged();
    }


    @Override
    protected void convert(final ViewHolder holder, final MyCart.DataBean dataBean, final int position) {

                    //为图片选择设置选中状态(数据来自后台)
                    if (dataBean.getGoodInfo().getChecked()==null){
                        // A missing checked flag is treated the same as unticked.
                        holder.getView(R.id.image_choose).setSelected(false);
                    }else if (!dataBean.getGoodInfo().getChecked()){
                        holder.getView(R.id.image_choose).setSelected(false);
                    }else{
                        holder.getView(R.id.image_choose).setSelected(true);
                    }

                    //为单个商品设置商品名称
                    holder.setText(R.id.cart_shopname, dataBean.getGoodInfo().getName());
                    //为单个商品设置商品图片
                    Glide.with(mContext).load(dataBean.getImg()).into(((ImageView) holder.getView(R.id.cart_shopimage)));
                    //为单个商品设置商品价格
                    holder.setText(R.id.cart_shopprice, "￥" + dataBean.getGoodInfo().getDis_price());
                    //为单个商品设置商品数量
                    holder.setText(R.id.shop_count, dataBean.getNum());

                    //控制商品加一
                    holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adding sends the goods id, whereas removing below sends the cart
                            // item's own id.
                            userLoader.addGoods(user_id, user_token, role_id, dataBean.getGoods_id(), TYPE)
                                    .subscribe(new Subscriber<JustTip>() {
                                        private Dialog dialog;

                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                            // Created before the request starts, so both
                                            // onCompleted and onError have a dialog to dismiss.
                                            dialog = LoadingUtil.createLoadingDialog(mContext, "操作中...");
                                        }

                                        @Override
                                        public void onCompleted() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(JustTip justTip) {
                                            if (justTip != null) {
                                                if (justTip.getCode().equals("0")) {

                                                    // num is a string, so it is parsed, incremented and
                                                    // written back; a non-numeric value would throw
                                                    // NumberFormatException here. The view and the model
                                                    // are both computed from the same old value, so a
                                                    // count of 2 becomes 3 in each.
                                                    holder.setText(R.id.shop_count, String.valueOf(Integer.parseInt(dataBean.getNum()) + 1));
                                                    dataBean.setNum(String.valueOf(Integer.parseInt(dataBean.getNum()) + 1));

                                                    // The ticked state is read from the row's view. The
                                                    // last argument is 1 in both branches, marking this
                                                    // as an add.
                                                    if (!holder.getView(R.id.image_choose).isSelected()) {

                                                        shopCart.onChoose(position, Integer.parseInt(dataBean.getNum()), false, 1);
                                                    } else {
                                                        shopCart.onChoose(position, Integer.parseInt(dataBean.getNum()), true, 1);
                                                    }

                                                } else {
                                                    Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                                                }
                                            }


                                        }

                                    });
                        }
                    });

                    //控制商品减一
                    holder.setOnClickListener(R.id.iv_reduce, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userLoader.delGoods(user_id, user_token, role_id, dataBean.getId())
                                    .subscribe(new Subscriber<JustTip>() {
                                        private Dialog dialog;

                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                            dialog = LoadingUtil.createLoadingDialog(mContext, "操作中...");
                                        }

                                        @Override
                                        public void onCompleted() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(JustTip justTip) {
                                            if (justTip != null) {
                                                if (justTip.getCode().equals("0")) {

                                                    // Same parse-and-write pattern as adding, here going
                                                    // down by one: a count of 1 becomes 0.
                                                    holder.setText(R.id.shop_count, String.valueOf(Integer.parseInt(dataBean.getNum()) - 1));

                                                    dataBean.setNum(String.valueOf(Integer.parseInt(dataBean.getNum()) - 1));

                                                    // Unlike adding, the last argument depends on the
                                                    // tick: 1 when the row is unticked and 2 when it is
                                                    // ticked.
                                                    if (!holder.getView(R.id.image_choose).isSelected()) {

                                                        shopCart.onChoose(position, Integer.parseInt(dataBean.getNum()), false, 1);
                                                    } else {
                                                        shopCart.onChoose(position, Integer.parseInt(dataBean.getNum()), true, 2);
                                                    }

                                                    // When the count reaches "0", the item is dropped
                                                    // from the ticked list and the remaining ids are
                                                    // sent again. With ids 5 and 8 ticked and item 8
                                                    // reaching zero, ShopID receives "5,".
                                                    if ("0".equals(dataBean.getNum())&&idList.contains(dataBean.getId())){
                                                        idList.remove(dataBean.getId());

                                                        StringBuilder idStr = new StringBuilder();
                                                        for (int i = 0; i <idList.size() ; i++) {
                                                            idStr.append(idList.get(i) + ",");
                                                        }
                                                        shopID.onChoose(idStr.toString());
                                                    }

                                                } else {
                                                    Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                                                }
                                            }


                                        }

                                    });
                        }
                    });



                    //单个商品的点击选中，用回调函数
                    holder.setOnClickListener(R.id.image_choose, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The view's selected state decides the toggle. The tap flips it and
                            // copies it into goodInfo so a rebind shows the same tick. It then
                            // reports to ShopCart with action code 0.
                            if (!holder.getView(R.id.image_choose).isSelected()) {
                                //表明该商品现在是未被选中的状态
                                //那么下一个状态就是选中。
                                Log.i("IOP", "onClick: 现在是未选中状态");

                                //根据需求，设置该商品的选中状态为true

                                //设置图片的选中状态
                                holder.getView(R.id.image_choose).setSelected(true);

                                //前端的后台数据同步处理
                                dataBean.getGoodInfo().setChecked(true);

                                //用于前端android在点击选中时计算总价
                                shopCart.onChoose(position,Integer.parseInt(dataBean.getNum()),true,0);

                                //将商品id放入list，用于外层的多选
                                if(!idList.contains(dataBean.getId())){
                                    // The id is added and re-sent only when absent, so ticking an
                                    // already listed id sends nothing new. With ids 5 and then 8
                                    // ticked, ShopID receives "5,8,", including the trailing
                                    // comma.
                                    idList.add(dataBean.getId());
                                    StringBuilder idStr = new StringBuilder();
                                    for (int i = 0; i <idList.size() ; i++) {
                                        idStr.append(idList.get(i) + ",");
                                    }
                                    Log.i("IOP", "onClick: 现在是未选中状态,GOODS_ID=" + idStr.toString());
                                    shopID.onChoose(idStr.toString());
                                }

                            } else {
                                //表明该商品现在是被选中的状态
                                //那么下一个状态就是未选中。
                                Log.i("IOP", "onClick: 现在是选中状态");


                                //根据需求，设置该商品的选中状态为false
                                holder.getView(R.id.image_choose).setSelected(false);

                                //前端的后台数据同步处理
                                dataBean.getGoodInfo().setChecked(false);

                                //用于前端android在点击未选中时计算总价
                                shopCart.onChoose(position,Integer.parseInt(dataBean.getNum()),false,0);

                                if (idList.contains(dataBean.getId())) {
                                    // The String argument selects List.remove(Object), so the id
                                    // is removed by value, not by index. The shortened string is
                                    // then sent; an empty list yields an empty string.
                                    idList.remove(dataBean.getId());
                                    StringBuilder idStr = new StringBuilder();
                                    for (int i = 0; i <idList.size() ; i++) {
                                        idStr.append(idList.get(i) + ",");
                                    }
                                    shopID.onChoose(idStr.toString());

                                }



                            }


                        }
                    });



    }

}
