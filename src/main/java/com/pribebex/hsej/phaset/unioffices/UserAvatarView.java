/*
 * Shows a form field holding a user avatar: a name label plus an image loaded from the stored
 * result URL, or from the user's gktx profile value when the result is empty. setData clears the
 * view and reinflates the layout into it on each call.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;

import org.json.JSONObject;

/**
 * 用户头像
 * <p/>
 * required string name; //名字
 * required bool isRequired; //是否为必填信息
 * required string result; //选项
 */
public class UserAvatarView extends FrameLayout {

    ViewGroup mGroupView;

    public UserAvatarView(Context context) {
        super(context);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        mGroupView = (ViewGroup) View.inflate(context, R.layout.group_questiontype_useravatar, this);
    }

    String[] mQuestionKeyList;

    public void setData(Context context, JSONObject obj) {
        // A null object leaves the view empty.
        removeAllViews();
        if (obj == null) {
            return;
        }
        initView(context);
        ((TextView) mGroupView.findViewById(R.id.tv_name)).setText(obj.optString("name"));
        // A non-empty result wins; the view_icon marker then keeps the visibility the layout
        // defines.
        if (!Utils.isTextEmpty(obj.optString("result"))) {
            ImageLoader.getInstance().displayImage(obj.optString("result"),
                    (ImageView) mGroupView.findViewById(R.id.img_user), ImageLoaderConfigs.displayImageOptions);
        } else {
            // The marker shows only when the field is required and the profile has no gktx value
            // to fall back on.
            if (obj.optBoolean("isRequired", false) && Utils.isTextEmpty(DataLoader.getInstance().getUsetInfoKey("gktx"))) {
                mGroupView.findViewById(R.id.view_icon).setVisibility(View.VISIBLE);
            } else {
                mGroupView.findViewById(R.id.view_icon).setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(DataLoader.getInstance().getUsetInfoKey("gktx"),
                    (ImageView) mGroupView.findViewById(R.id.img_user), ImageLoaderConfigs.displayImageOptions);
        }
    }
}
