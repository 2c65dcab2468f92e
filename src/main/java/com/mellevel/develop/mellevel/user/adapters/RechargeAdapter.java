/*
 * Lists recharge options, each showing a recharge amount and a bonus amount, and highlights one
 * option as selected. The selected index is stored in preferences under "money_position", not in
 * the adapter. It defaults to 0, so the first option is highlighted until the user picks another.
 * Because it lives in preferences, the choice survives the adapter being rebuilt. Tapping a row
 * stores its index and rebinds every row, which turns the old selection gray and the new one blue.
 */
package com.mellevel.develop.mellevel.user.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.model.RechargeModel;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RechargeAdapter extends CommonAdapter<RechargeModel.DataBean> {

    private int POI;

    public RechargeAdapter(Context context, int layoutId, List<RechargeModel.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, RechargeModel.DataBean dataBean, final int position) {
        // Holders are recycled, so the selected state is cleared first. The stored index then
        // decides which single row is selected.
        holder.getView(R.id.linear_money).setSelected(false);

        if (SPUtil.getInt(mContext,"money_position",0)==position) {
            holder.getView(R.id.linear_money).setSelected(true);
        }

        // Text colors follow the selected flag just set: gray for unselected rows and a light blue
        // for the selected one.
        if (!holder.getView(R.id.linear_money).isSelected()){
            holder.setTextColor(R.id.tv_one, Color.GRAY);
            holder.setTextColor(R.id.tv_two, Color.GRAY);
            holder.setTextColor(R.id.tv_three, Color.GRAY);
            holder.setTextColor(R.id.money_recharge, Color.GRAY);
            holder.setTextColor(R.id.money_give, Color.GRAY);
        }

        else {
            holder.setTextColor(R.id.tv_one, Color.rgb(55, 216, 255));
            holder.setTextColor(R.id.tv_two, Color.rgb(55, 216, 255));
            holder.setTextColor(R.id.tv_three, Color.rgb(55, 216, 255));
            holder.setTextColor(R.id.money_recharge, Color.rgb(55, 216, 255));
            holder.setTextColor(R.id.money_give, Color.rgb(55, 216, 255));
        }

        holder.setText(R.id.money_recharge,dataBean.getRecharge());
        holder.setText(R.id.money_give,dataBean.getGive());

        holder.setOnClickListener(R.id.linear_money, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "点击了", Toast.LENGTH_SHORT).show();
                // Highlights the tapped row at once; the rebind below then redraws every row from
                // the stored index. For example, tapping index 2 stores 2, so index 2 stays blue
                // and the previously selected row turns gray.
                holder.getView(R.id.linear_money).setSelected(true);

                holder.setTextColor(R.id.tv_one, Color.rgb(55, 216, 255));
                holder.setTextColor(R.id.tv_two, Color.rgb(55, 216, 255));
                holder.setTextColor(R.id.tv_three, Color.rgb(55, 216, 255));
                holder.setTextColor(R.id.money_recharge, Color.rgb(55, 216, 255));
                holder.setTextColor(R.id.money_give, Color.rgb(55, 216, 255));

                SPUtil.putInt(mContext,"money_position",position);
                notifyDataSetChanged();

            }
        });
    }
}
