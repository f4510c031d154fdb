/*
 * Full-width dropdown popup for picking a store goods category from a two-level list parsed from a
 * JSON string. Tapping a parent row highlights it and refills mChildrenList with that parent's
 * children. Tapping a child row reports the parent id, child id and a title to the listener, then
 * dismisses the popup. Parent position 0 instead clears the children and reports empty ids with
 * its own name right away. Tapping the bottom view, or outside the popup, also dismisses it.
 */
package com.module.life.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.module.life.adapter.StoreGoodsChildrenTypeAdapter;
import com.module.life.adapter.StoreGoodsParentsTypeAdapter;
import com.module.life.bean.StoreGoodsTypeBean;
import com.module.life.interfaces.OnStoreGoodsTypeSelectListener;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsTypePopView extends PopupWindow {

    private StoreGoodsParentsTypeAdapter mParentsTypeAdapter;
    /**
     * Given to the child adapter and only changed in place (cleared and refilled), never
     * reassigned.
     */
    private List<StoreGoodsTypeBean.Children> mChildrenList = new ArrayList<>();
    private OnStoreGoodsTypeSelectListener mOnStoreGoodsTypeSelectListener;
    private Context mContext;
    private int mSelectPosition;


    public StoreGoodsTypePopView(Context context, String data) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.life_pop_store_goods_type, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setAnimationStyle(R.style.style_pop_anim_alpha);
        setOutsideTouchable(true);
        setFocusable(true);
        // Runs last, after the content and window settings are in place, because it may call
        // dismiss when no categories are parsed.
        setListener(view, data);
    }

    private void setListener(View inflate, String data) {
        // The TypeToken keeps the List element type for Gson, which type erasure would otherwise
        // lose.
        List<StoreGoodsTypeBean> typeList = JsonUtil.fromJson(data, new TypeToken<List<StoreGoodsTypeBean>>() {
        });
        // With no categories, a toast is shown and the popup is dismissed before any adapter
        // exists, so mParentsTypeAdapter stays null.
        if (!Utils.isNotEmpty(typeList)) {
            ToastUtils.toastS("商品列表数据为空");
            dismiss();
            return;
        }
        RecyclerView rvParentsType = inflate.findViewById(R.id.rv_parents_type);
        mParentsTypeAdapter = new StoreGoodsParentsTypeAdapter(mContext, typeList);
        rvParentsType.setLayoutManager(new LinearLayoutManager(mContext));
        rvParentsType.setAdapter(mParentsTypeAdapter);

        RecyclerView rvChildrenType = inflate.findViewById(R.id.rv_children_type);
        StoreGoodsChildrenTypeAdapter childrenTypeAdapter = new StoreGoodsChildrenTypeAdapter(mContext, mChildrenList);
        rvChildrenType.setLayoutManager(new LinearLayoutManager(mContext));
        rvChildrenType.setAdapter(childrenTypeAdapter);
        mParentsTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mParentsTypeAdapter.setSelectPosition(position);
                mParentsTypeAdapter.notifyDataSetChanged();
                mChildrenList.clear();
                // Position 0 never shows children, even if its bean has some.
                if (position != 0) {
                    List<StoreGoodsTypeBean.Children> childrenList = typeList.get(position).getChildren();
                    if (Utils.isNotEmpty(childrenList)) {
                        mChildrenList.addAll(childrenList);
                    }
                }
                childrenTypeAdapter.notifyDataSetChanged();

                // For position 0 the listener gets two empty ids and the name of entry 0, and the
                // popup closes. Other parents keep it open so a child can be picked.
                if (position == 0) {
                    if (mOnStoreGoodsTypeSelectListener != null) {
                        mOnStoreGoodsTypeSelectListener.select("", "", typeList.get(0).getName());
                    }
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        childrenTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mOnStoreGoodsTypeSelectListener != null) {
                    // The parent comes from the adapter's current selection, which is set by a
                    // parent tap or by setSelectPosition.
                    StoreGoodsTypeBean storeGoodsTypeBean = typeList.get(mParentsTypeAdapter.getSelectPosition());
                    String parentId = storeGoodsTypeBean.getId();
                    StoreGoodsTypeBean.Children children = childrenTypeAdapter.getDatas().get(position);
                    String childrenId = children.getId();
                    // Child row 0 reports the parent's name as the title but still passes its own
                    // id; other rows report their own name.
                    String childrenTitle = (position == 0) ? storeGoodsTypeBean.getName() : children.getName();
                    mOnStoreGoodsTypeSelectListener.select(parentId, childrenId, childrenTitle);
                }
                // Dismisses whether or not a listener is registered.
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        inflate.findViewById(R.id.view_pop_store_bottom).setOnClickListener(v -> {
            dismiss();
        });
    }


    /**
     * When parsing produced no categories the adapter is null, and only the field is stored.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        if (mParentsTypeAdapter != null)
            mParentsTypeAdapter.setSelectPosition(selectPosition);
    }


    public void setOnStoreGoodsTypeSelectListener(OnStoreGoodsTypeSelectListener onStoreGoodsTypeSelectListener) {
        mOnStoreGoodsTypeSelectListener = onStoreGoodsTypeSelectListener;
    }


}
