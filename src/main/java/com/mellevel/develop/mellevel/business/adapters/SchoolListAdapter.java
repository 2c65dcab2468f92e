/*
 * Fills each row of a school list with the school name. Tapping the row's check view saves that
 * school's id in SPUtil under the key "school".
 */
package com.mellevel.develop.mellevel.business.adapters;

import android.content.Context;
import android.view.View;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.models.SchoolModel;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/*
 * 学校列表
 */
public class SchoolListAdapter extends CommonAdapter<SchoolModel.DataBean> {
    public SchoolListAdapter(Context context, int layoutId, List<SchoolModel.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final SchoolModel.DataBean dataBean, int position) {
        holder.setText(R.id.schoolName, dataBean.getSchool_name());
        holder.setOnClickListener(R.id.check_school, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap overwrites any earlier choice. The list itself is not redrawn, so no
                // row shows which school is chosen.
                SPUtil.putString(mContext, "school", dataBean.getId());
            }
        });
    }
}
