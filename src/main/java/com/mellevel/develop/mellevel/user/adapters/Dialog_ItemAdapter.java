/*
 * Shows each SchoolListModel.DataBean in the given row layout, writing only its school_name into
 * the schoolName view; CommonAdapter builds the holders and calls convert for every position.
 */
package com.mellevel.develop.mellevel.user.adapters;

import android.content.Context;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.model.SchoolListModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/*
 * 选择学校对话框的列表
 */
public class Dialog_ItemAdapter extends CommonAdapter<SchoolListModel.DataBean> {

    public Dialog_ItemAdapter(Context context, int layoutId, List<SchoolListModel.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SchoolListModel.DataBean dataBean, int position) {
        // Other fields of the item are not shown.
        holder.setText(R.id.schoolName, dataBean.getSchool_name());
    }
}
