/*
 * Shows one section of service tiles as a five-column grid under a title, with a "more" link that
 * opens ServiceListActivity for the section's hot type. setData fills the grid from a
 * CampusServiceEntity, so the adapter made in setRecyclerView must already exist. Tapping an
 * editable tile toggles its selection after asking the OnStatueListener. Tapping any other tile
 * opens the service. The add tile instead starts ServiceListActivity with the current tiles, or
 * opens the login screen when no user is logged in.
 */
package com.module.campus.view;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.CommonTitleRecyclerView;
import com.model.Configs;
import com.model.DataLoader;
import com.hs.zhhs.common.ClientHelper;
import com.module.campus.ServiceListActivity;
import com.module.campus.entity.CampusServiceEntity;
import com.module.campus.interfaces.OnStatueListener;
import com.module.home.ServiceEntity;
import com.module.home.adapter.ServiceItemAdapter;
import com.pribebex.hsej.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CampusServiceListView extends CommonTitleRecyclerView {
    private ServiceItemAdapter mServiceItemAdapter;
    private String mHotType;
    private OnStatueListener mOnStatueListener;


    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        // mHotType is "2" or "3" for the hot sections and empty otherwise, as set in setData.
        return v -> {
            ServiceListActivity.startAct(mContext, mHotType);
        };
    }

    public CampusServiceListView(Context context) {
        super(context);
    }

    public CampusServiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampusServiceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setPadding(Utils.dipPx(4), 0, Utils.dipPx(4), 0);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        // The adapter starts without data; setData supplies the tiles.
        mServiceItemAdapter = new ServiceItemAdapter(mContext, null);
        mServiceItemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    ServiceEntity serviceEntity = mServiceItemAdapter.getDatas().get(position);
                    // Editable tiles are toggled instead of opened, so the grid works as a
                    // selector once CampusServiceEntity.setEditable has run.
                    if (serviceEntity.isEditable()) {
                        changeView(position, serviceEntity);
                    } else {
                        openActivity(serviceEntity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
        if (TextUtils.equals(serviceEntity.getType(), "add")) {
            // When the context is not an Activity, tapping the add tile does nothing.
            if (mContext instanceof Activity) {
                if (DataLoader.getInstance().isLogin()) {
                    List<ServiceEntity> datas = mServiceItemAdapter.getDatas();
                    // The tiles are sent as JSON with Configs.REQUESTCODE_ADD_COMMON_SERVICE, and
                    // the list still includes the add tile itself.
                    ServiceListActivity.startAct(mContext, "1", true, JsonUtil.toJson(datas), Configs.REQUESTCODE_ADD_COMMON_SERVICE);
                } else {
                    ClientHelper.openLogin(mContext);
                }

            }
        } else {
            // Any other tile is serialised to a JSONObject for DataLoader. A failure here surfaces
            // as the JSONException caught in onItemClick.
            JSONObject object = new JSONObject(JsonUtil.toJson(serviceEntity));
            DataLoader.getInstance().openNativeOrThirdWeb(mContext, object, false);
        }
    }

    private void changeView(int position, ServiceEntity serviceEntity) {
        // Without a listener, every tap toggles. With one, a tile is selected only if select
        // returns true, while a selected tile is always unselected whatever unSelect returns. For
        // example, an unselected tile whose select returns false stays unselected.
        boolean change = true;
        if (mOnStatueListener != null) {
            if (!serviceEntity.isSelected()) {
                change = mOnStatueListener.select(serviceEntity);
            } else {
                change = mOnStatueListener.unSelect(serviceEntity);
            }
        }
        if (change || serviceEntity.isSelected()) {
            serviceEntity.setSelected(!serviceEntity.isSelected());
            mServiceItemAdapter.notifyItemChanged(position);
        }
    }

    public void setData(CampusServiceEntity campusServiceEntity) {
        String type = campusServiceEntity.getType();
        List<ServiceEntity> entityList = campusServiceEntity.getEntityList();
        // The hot type is reset on each call, so a recycled view does not keep the hot type of an
        // earlier section.
        mHotType = "";
        // A null type throws here, since switching on a null String throws NullPointerException.
        switch (type) {
            case CampusServiceEntity.HOT_SERVER:
                mHotType = "2";
                break;
            case CampusServiceEntity.HOT_WORK:
                mHotType = "3";
                break;
            case CampusServiceEntity.HOT_VIDEO:
                break;
            case CampusServiceEntity.COMMON_LIST:
                // The add tile is appended to the list the entity holds, not to a copy, and shows
                // last in the grid.
                ServiceEntity entity = new ServiceEntity();
                entity.setType("add");
                entity.setName("添加服务");
                entity.setImageResId(R.drawable.ic_add_service);
                entityList.add(entity);
                break;
        }
        setTitle(campusServiceEntity.getName());
        mLlMore.setVisibility(campusServiceEntity.isShowMore() ? VISIBLE : GONE);
        mServiceItemAdapter.setDatas(entityList);
    }

    public void setOnStatueListener(OnStatueListener onStatueListener) {
        mOnStatueListener = onStatueListener;
    }
}
