/*
 * Shows a fixed block of four tappable image tiles for shopping modules, sized from the screen
 * width. setModuleList loads up to four images from the module array and keeps that array for
 * clicks. setGoodsTypeList stores a second array, which is forwarded as a string to the store
 * goods list. The first tile always opens the recommended goods screen. The other three tiles open
 * the store goods list for module entries 1 to 3, but only when both that module entry and a
 * non-empty goods type list exist.
 */
package com.pribebex.hsej.phaset.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.module.life.LifeStoreGoodsListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;
import com.module.life.GoodsRecommendMoreActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSStreetModuleView extends FrameLayout {

    Context mContext;
    View mGroupView;

    /**
     * Tile containers and their image views are matched by index: groupIds[i] and moduleImgIds[i]
     * both belong to module entry i.
     */
    public static final Integer [] groupIds = new Integer[]{
            R.id.group_1,
            R.id.group_2,
            R.id.group_3,
            R.id.group_4,
    };

    public static final Integer [] moduleImgIds = new Integer[]{
            R.id.image_1,
            R.id.image_2,
            R.id.image_3,
            R.id.image_4,
    };

    JSONArray mModuleList;
    JSONArray mGoodsTypeList;

    public HSStreetModuleView(Context context) {
        super(context);

        initView(context);
    }

    public HSStreetModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {

        mContext = context;

        mGroupView = ViewGroup.inflate(context, R.layout.group_newphase_hsstreet_module, null);

        // Tile width is 0.625 of the screen width divided by two. The block height is that width
        // plus two thirds of it, plus 11dp. On a 1080-pixel screen the width is 337.5, and 337.5 +
        // 225 = 562.5, which is truncated to 562 before the 11dp are added.
        double width = context.getResources().getDisplayMetrics().widthPixels * 0.625 / 2.0;
        int height = (int) (width + 2.0 / 3.0 * width) + Utils.dipToPixels(context, 11);

        addView(mGroupView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER));

        // Each of the four containers gets its own listener instance, and the listener chooses
        // what to open from the clicked view's id.
        for (int i=0;i<4;i++) {
            mGroupView.findViewById(groupIds[i]).setOnClickListener(new OnItemClick());
        }
    }

    public void setGoodsTypeList(JSONArray goodsTypeList){
        mGoodsTypeList = goodsTypeList;
    }

    public void setModuleList(JSONArray moduleList) {
        // A null or empty array is ignored, so the earlier list and images are kept.
        if (moduleList == null || moduleList.length() == 0) return;

        mModuleList = moduleList;
        for (int i=0;i<4;i++) {

            // Slots past the end of a shorter list, and entries that are not objects, are passed
            // an empty URI rather than left untouched. For example, a two-entry list fills tiles 1
            // and 2 and blanks tiles 3 and 4.
            if (i > moduleList.length() - 1) {
                ImageLoader.getInstance().displayImage("", (ImageView)mGroupView.findViewById(moduleImgIds[i]), ImageLoaderConfigs.displayImageOptionsBg);
            } else {
                JSONObject jsonObject = moduleList.optJSONObject(i);
                if (jsonObject == null) {
                    ImageLoader.getInstance().displayImage("", (ImageView)mGroupView.findViewById(moduleImgIds[i]), ImageLoaderConfigs.displayImageOptionsBg);
                    continue;
                }

                ImageLoader.getInstance().displayImage(jsonObject.optString("image"), (ImageView)mGroupView.findViewById(moduleImgIds[i]), ImageLoaderConfigs.displayImageOptionsBg);
            }
        }
    }

    class OnItemClick implements OnClickListener {

        @Override
        public void onClick(View view) {

            // Before any module list is set, only the first tile responds, because the other cases
            // read from mModuleList.
            if (mModuleList == null && view.getId() != R.id.group_1) return;
            switch (view.getId()) {
                case R.id.group_1: {
                    Intent intent = new Intent(mContext, GoodsRecommendMoreActivity.class);
                    mContext.startActivity(intent);

                    break;
                }
                case R.id.group_2: {
                    // Tile 2 uses module entry 1. optJSONObject yields null for a missing index,
                    // which skips the launch. A missing nativeCode reaches the activity as 0
                    // through optInt.
                    JSONObject jsonObject=mModuleList.optJSONObject(1);
                    if(jsonObject!=null && mGoodsTypeList !=null && mGoodsTypeList.length()>0){
                        Intent intent = new Intent(mContext, LifeStoreGoodsListActivity.class);
                        intent.putExtra("nativeCode",jsonObject.optInt("nativeCode"));
                        intent.putExtra("storeGoods",1);
                        intent.putExtra("Data", mGoodsTypeList.toString());
                        mContext.startActivity(intent);
                    }
                    break;
                }

                case R.id.group_3: {
                    JSONObject jsonObject=mModuleList.optJSONObject(2);
                    if(jsonObject!=null && mGoodsTypeList !=null && mGoodsTypeList.length()>0){
                        Intent intent = new Intent(mContext, LifeStoreGoodsListActivity.class);
                        intent.putExtra("nativeCode",jsonObject.optInt("nativeCode"));
                        intent.putExtra("storeGoods",1);
                        intent.putExtra("Data", mGoodsTypeList.toString());
                        mContext.startActivity(intent);
                    }
                    break;
                }

                case R.id.group_4: {
                    JSONObject jsonObject=mModuleList.optJSONObject(3);
                    if(jsonObject!=null && mGoodsTypeList !=null && mGoodsTypeList.length()>0){
                        Intent intent = new Intent(mContext, LifeStoreGoodsListActivity.class);
                        intent.putExtra("nativeCode",jsonObject.optInt("nativeCode"));
                        intent.putExtra("storeGoods",1);
                        intent.putExtra("Data", mGoodsTypeList.toString());
                        mContext.startActivity(intent);
                    }
                    break;
                }
            }
        }
    }
}
