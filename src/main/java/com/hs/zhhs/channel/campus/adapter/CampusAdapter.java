/*
 * Adapts ServerListActivity's list of Serv sections, rendering each one through the
 * CampusServiceListView found in view_capmus_service. It also holds an edit flag and two optional
 * listeners, which it copies into each view as that view is bound.
 */
package com.hs.zhhs.channel.campus.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.emtity.CampusEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;

import java.util.List;

public class CampusAdapter extends CommonAdapter<CampusEntity.Data.Serv> implements ItemTouchCallBack.OnItemTouchListener {

    /**
     * Edit-mode flag passed to each section view on bind. A change applies to rows only as they
     * are next bound.
     */
    private boolean mEidtType;

    public boolean isEidtType() {
        return mEidtType;
    }

    public void setEidtType(boolean eidtType) {
        mEidtType = eidtType;
    }

    private OnStatueListener mOnServiceStatueListener;
    private CampusServiceListView.CampusListener mCampusListener;

    public CampusAdapter(Context context, List<CampusEntity.Data.Serv> list) {
        super(context, R.layout.view_capmus_service, list);
    }

    @Override
    protected void convert(ViewHolder holder, CampusEntity.Data.Serv serv, int position) {
        CampusServiceListView view = holder.getView(R.id.campus_service);
        // Set before setData because setData reads the edit flag to configure its item adapter and
        // hint text.
        view.setEditType(mEidtType);
        view.setData(serv);
        // Listeners are pushed only when set, so a recycled view keeps whatever listener it was
        // given earlier.
        if (mOnServiceStatueListener != null) {
            view.setOnStatueListener(mOnServiceStatueListener);
        }
        if (mCampusListener != null) {
            view.setCampusListener(mCampusListener);
        }
    }



    public void setOnServiceStatueListener(OnStatueListener onServiceStatueListener) {
        mOnServiceStatueListener = onServiceStatueListener;
    }

    public void setCampusListener(CampusServiceListView.CampusListener campusListener) {
        mCampusListener = campusListener;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onSwiped(int position) {

    }
}
