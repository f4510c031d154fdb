/*
 * Binds each campus service section to a CampusServiceListView taken from the row layout. Each row
 * gets the section's data and, when one has been set, the selection listener shared by all rows.
 */
package com.module.campus.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.campus.entity.CampusServiceEntity;
import com.module.campus.interfaces.OnStatueListener;
import com.module.campus.view.CampusServiceListView;
import com.pribebex.hsej.R;

import java.util.List;

public class CampusAdapter extends CommonAdapter<CampusServiceEntity> {
    private OnStatueListener mOnServiceStatueListener;

    public CampusAdapter(Context context, List<CampusServiceEntity> datas) {
        super(context, R.layout.view_old_campus_service, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CampusServiceEntity campusServiceEntity, int position) {
        CampusServiceListView view = holder.getView(R.id.campus_service);
        view.setData(campusServiceEntity);
        // The listener is applied only while a row is bound, so it must be set before rows are
        // bound; rows bound earlier get it only on their next rebind.
        if(mOnServiceStatueListener!=null){
            view.setOnStatueListener(mOnServiceStatueListener);
        }
    }

    public void setOnServiceStatueListener(OnStatueListener onServiceStatueListener) {
        mOnServiceStatueListener = onServiceStatueListener;
    }
}
