/*
 * Shows three fixed image slots. Tapping a slot opens the module entry at that slot's position.
 * initView inflates the layout and gives each slot group a click listener. setModuleList stores
 * the array and loads each slot's image. Taps do nothing until a non-empty list has been set. The
 * entry's "type" picks the destination: 0 opens the store goods list, 2 opens goods details, and
 * any other type does nothing.
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.model.ImageLoaderConfigs;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.LifeStoreGoodsListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeCulturalCreativeModuleView extends FrameLayout {

    /**
     * Aligned by index with moduleImgIds: slot i uses groupIds[i] for clicks and moduleImgIds[i]
     * for its image.
     */
    public static final Integer[] groupIds = {
            R.id.group_1, R.id.group_2, R.id.group_3
    };
    public static final Integer[] moduleImgIds = {
            R.id.image_1, R.id.image_2, R.id.image_3
    };
    Context mContext;
    ViewGroup mGroupView;

    JSONArray mModuleList;

    public LifeCulturalCreativeModuleView(Context context) {
        super(context);
        initView(context);
    }

    public LifeCulturalCreativeModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LifeCulturalCreativeModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mGroupView = (ViewGroup) inflate(context, R.layout.group_unlinkage_cultural_creative_module, this);

        // Each group gets its own listener instance, and all of them read the enclosing view's
        // mModuleList.
        for (int i = 0; i < groupIds.length; i++) {
            mGroupView.findViewById(groupIds[i]).setOnClickListener(new OnItemClick());
        }
    }

    class OnItemClick implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (mModuleList == null) {
                return;
            }
            JSONObject moduleObj = null;
            // Maps the tapped group to index 0 to 2. optJSONObject returns null past the end, so
            // tapping a slot with no entry does nothing.
            switch (view.getId()) {
                case R.id.group_1:
                    moduleObj = mModuleList.optJSONObject(0);
                    break;
                case R.id.group_2:
                    moduleObj = mModuleList.optJSONObject(1);
                    break;
                case R.id.group_3:
                    moduleObj = mModuleList.optJSONObject(2);
                    break;
            }
            if (mModuleList != null && moduleObj != null) {
                onclickStartActivity(moduleObj);
            }
        }
    }


    public void setModuleList(JSONArray moduleList) {
        // Null or empty input is ignored, which leaves the previous list and images in place.
        if (moduleList == null || moduleList.length() == 0) {
            return;
        }
        mModuleList = moduleList;
        for (int i = 0; i < moduleImgIds.length; i++) {
            // When i equals the length, optJSONObject(i) returns null and the next branch shows
            // the same empty image. For a one-entry list, slot 0 loads its image, slot 1 takes the
            // null branch, and slot 2 takes this branch.
            if (i > moduleList.length()) {
                // An empty URI makes the slot show whatever displayImageOptionsBg defines for
                // empty input.
                ImageLoader.getInstance().displayImage("", (ImageView) mGroupView.findViewById(moduleImgIds[i]), ImageLoaderConfigs.displayImageOptionsBg);
            } else {
                JSONObject imageObj = moduleList.optJSONObject(i);
                if (imageObj == null) {
                    ImageLoader.getInstance().displayImage("", (ImageView) mGroupView.findViewById(moduleImgIds[i]), ImageLoaderConfigs.displayImageOptionsBg);
                } else {
                    String imageUrl = imageObj.optString("image");
                    // findViewById on this reaches the same image, because the layout was inflated
                    // straight into this view.
                    ImageHelper.loadNormalImage(imageUrl, (ImageView) findViewById(moduleImgIds[i]));
                }

            }
        }

    }

    private void onclickStartActivity(JSONObject imageObj) {
        int itemTpe = imageObj.optInt("type");
        Intent intent = null;
        switch (itemTpe) {
            case 0://门店
                intent = new Intent(mContext, LifeStoreGoodsListActivity.class);
                // nativeCode is sent as an int here, while the goods-detail case passes it as a
                // string.
                intent.putExtra("nativeCode", imageObj.optInt("nativeCode"));
                intent.putExtra("storeGoods", 1);
                // The whole module list is passed along as a JSON string, not just the tapped
                // entry.
                intent.putExtra("Data", mModuleList.toString());
                intent.putExtra("advertType", "advertType");
                break;
            case 2://商品详情
                // startAct launches the screen itself, so intent stays null and nothing else is
                // started below.
                LifeGoodsDetailsActivity.startAct(mContext, imageObj.optString("nativeCode"));
                break;
        }
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }


}
