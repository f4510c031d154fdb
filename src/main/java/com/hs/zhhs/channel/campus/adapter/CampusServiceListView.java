/*
 * Renders one titled section of service tiles as a four-column grid inside the title frame
 * inherited from CommonTitleRecyclerView. setData pushes the section's items into the view, along
 * with title visibility, the edit button and the hint, and attaches drag support for favourite
 * sections. A tap either opens the service or, in edit mode, asks the OnStatueListener to add the
 * service to or remove it from the home page, setting the tile's selected flag to match. The edit
 * button forwards its tap to CampusListener.
 */
package com.hs.zhhs.channel.campus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.channel.campus.emtity.CampusEntity;
import com.hs.zhhs.channel.home.adapter.ServiceItemAdapter;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.CommonTitleRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class CampusServiceListView extends CommonTitleRecyclerView {

    /**
     * Read by the click handler and by setData. Set it before setData so that the item adapter and
     * hint get the right mode.
     */
    private boolean mEditType;//是否为编辑状态
    public boolean getEditType() {
        return mEditType;
    }

    public void setEditType(boolean editType) {
        mEditType = editType;
    }

    private OnStatueListener mOnStatueListener;
    private ServiceItemAdapter mServiceItemAdapter;
    private RecyclerView mRecyclerView;
    private ItemTouchCallBack mTouchCallBack;
    private CampusListener mCampusListener;


    public CampusServiceListView(Context context) {
        super(context);
    }

    public CampusServiceListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CampusServiceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView();
    }

    /**
     * Called from the two- and three-argument constructors. It wires the inherited edit button to
     * CampusListener and does nothing on tap when no listener is set.
     */
    private void loadView(){
        mEditTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UIUtil.isFastDoubleClick()) {
                    if (mCampusListener != null) {
                        mCampusListener.openEditCampus();
                    }
                }
            }
        });
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setPadding(Utils.dipPx(4), 0, Utils.dipPx(4), 0);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mServiceItemAdapter = new ServiceItemAdapter(mContext, null);
        mServiceItemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!UIUtil.isFastDoubleClick()) {
                    // Items are read from the adapter's current list, so the position refers to
                    // the section last given to setData.
                    ServiceEntity serviceEntity = mServiceItemAdapter.getDatas().get(position);
                    // Edit mode assumes an OnStatueListener has been set, because it is called
                    // here without a null check.
                    if (mEditType) {
                        // A favoured tile is cleared and reported as removed; the listener's
                        // return value is not consulted.
                        if (serviceEntity.isFavor()) {
                            //从首页移除
                            serviceEntity.setSelected(false);
                            mOnStatueListener.unSelect(serviceEntity);
                        } else {
                            // An unselected tile is marked and redrawn only when select returns
                            // true, so the listener can refuse the addition. Taps on
                            // already-selected, non-favoured tiles do nothing.
                            if (!serviceEntity.isSelected()) {
                                //添加到首页
                                if (mOnStatueListener.select(serviceEntity)) {
                                    serviceEntity.setSelected(true);
                                    mServiceItemAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                    } else {
                        // Outside edit mode the tap opens the service. The view's context must be
                        // a BaseActivity for this cast to succeed.
                        ClientHelper.openServer((BaseActivity)mContext,serviceEntity);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        recyclerView.setAdapter(mServiceItemAdapter);
    }

    private void openActivity(ServiceEntity serviceEntity) throws JSONException {
        if (TextUtils.equals(serviceEntity.getServType(), "add")) {
            if (mContext instanceof Activity) {
            }
        } else {
            //业务
            JSONObject params = new JSONObject(JsonUtil.toJson(serviceEntity));
        }
    }

    private void changeView(int index, ServiceEntity serviceEntity) {
        boolean isBlock = false;
        if (mOnStatueListener != null) {
            if (!serviceEntity.isSelected()) {
                isBlock = !(mOnStatueListener.select(serviceEntity));
            } else {
                isBlock = !(mOnStatueListener.unSelect(serviceEntity));
            }
        }

        if (!isBlock || serviceEntity.isSelected()) {
            //改变选中状态
            serviceEntity.setSelected(!serviceEntity.isSelected());
            //刷新界面
            mServiceItemAdapter.notifyItemChanged(index);
        }

    }

    public void setData(CampusEntity.Data.Serv serv) {
        // The edit flag must already have been set through setEditType, because it is copied from
        // here into the item adapter.
        mServiceItemAdapter.setEditType(mEditType);
        setTitle(serv.getName());
        // Sections marked noTitle, such as the single wrapped section from a category list, hide
        // the top bar.
        mTopll.setVisibility(serv.isNoTitle() ? GONE : VISIBLE);

        // The helper is created at most once per view. Because views are recycled, it stays
        // attached even if a later section bound here has showFav false.
        if (mTouchCallBack == null && serv.isShowFav()) {
            mTouchCallBack = new ItemTouchCallBack();
            mTouchCallBack.setOnItemTouchListener(mServiceItemAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mTouchCallBack);
            //将Helper附加到RecyclerView
            itemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
        mServiceItemAdapter.setDatas(serv.getList());
        mEditTV.setVisibility(serv.isEdit() ? VISIBLE : GONE);
        // The hint shows only when edit mode is on and the section shows favourites.
        mHitTv.setVisibility(mEditType && serv.isShowFav() ? VISIBLE : GONE);
    }

    public void setOnStatueListener(OnStatueListener onStatueListener) {
        mOnStatueListener = onStatueListener;
    }

    public void setCampusListener(CampusListener campusListener) {
        mCampusListener = campusListener;
    }

    /**
     * 我的校园编辑事件
     */
    public interface CampusListener {
        void openEditCampus();
    }

    @Override
    protected String getTitle() {
        return null;
    }
}
