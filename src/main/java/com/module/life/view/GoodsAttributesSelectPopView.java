/*
 * Shows a popup where the user picks one value for each goods attribute and gets the final choice
 * through a confirm listener. The constructor inflates the layout, sizes the window and calls
 * setListener. setListener fills the header from the goods item, builds one GoodsAttributesItem
 * per attribute and seeds goodsAttributeMap with each attribute's first value. Every selection
 * callback updates that map and calls setSelectAttribute, which rebuilds both summary strings. The
 * confirm button passes those strings out and dismisses the popup.
 */
package com.module.life.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.core.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.RoundImageView;
import com.module.life.bean.GoodsTypeBean;
import com.module.life.interfaces.OnGoodsAttributesConfirmListener;
import com.module.life.interfaces.OnGoodsAttributesListener;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 商品属性选择 Pop
 */
public class GoodsAttributesSelectPopView extends PopupWindow {

    private Context mContext;
    RoundImageView ivGoodsImg;
    TextView tvGoodsName;
    TextView tvSelectAttributes;
    TextView tvPrice;
    NestedScrollView svAttributesPop;
    LinearLayout llAttributesPop;
    TextView tvSelect;
    /**
     * Optional; when it is null, confirming only dismisses the popup.
     */
    private OnGoodsAttributesConfirmListener mOnGoodsAttributesConfirmListener;

    public void setOnGoodsAttributesConfirmListener(OnGoodsAttributesConfirmListener onGoodsAttributesConfirmListener) {
        mOnGoodsAttributesConfirmListener = onGoodsAttributesConfirmListener;
    }

    /**
     * Maps each attribute key to its chosen value. Insertion order follows newClasses, and putting
     * an existing key replaces its value without moving it, so the summaries always list
     * attributes in their original order.
     */
    private LinkedHashMap<String, String> goodsAttributeMap = new LinkedHashMap<>();
    private String TAG = "GoodsAttributesSelectPopView";
    /**
     * Chosen values joined with "/", e.g. "红/L"; shown in the header and sent to the listener.
     */
    private StringBuilder attributeStr = new StringBuilder();
    /**
     * Key:value pairs each followed by a space, e.g. "颜色:红 尺码:L "; the trailing space is trimmed
     * at confirm.
     */
    private StringBuilder attributeMapStr = new StringBuilder();

    public GoodsAttributesSelectPopView(Context context, GoodsTypeBean.Items data, List<GoodsTypeBean.NewClassItem> newClasses) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.life_pop_goods_attributes_select, null, false);
        setContentView(inflate);

        // Full width, with height following the content; the transparent background together with
        // outside-touchable and focusable lets a tap outside or the back key close the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setAnimationStyle(R.style.popupwindow_animation_store_car);
        setOutsideTouchable(true);
        setFocusable(true);
        setListener(inflate, data, newClasses);
    }

    private void setListener(View inflate, final GoodsTypeBean.Items data, List<GoodsTypeBean.NewClassItem> newClasses) {
        // An empty attribute list shows a toast and dismisses the window.
        if (!Utils.isNotEmpty(newClasses)) {
            ToastUtils.toastS("商品属性为空");
            dismiss();
        }
        ivGoodsImg = inflate.findViewById(R.id.iv_goods_img);
        tvGoodsName = inflate.findViewById(R.id.tv_goods_name);
        tvSelectAttributes = inflate.findViewById(R.id.tv_select_attributes);
        tvPrice = inflate.findViewById(R.id.tv_price);
        llAttributesPop = inflate.findViewById(R.id.ll_attributes_pop);
        tvSelect = inflate.findViewById(R.id.tv_select);

        ImageHelper.loadNormalImage(data.getImage(), ivGoodsImg);
        tvGoodsName.setText(data.getName());
        tvPrice.setText("¥" + data.getPrice());

        llAttributesPop.removeAllViews();
        for (int i = 0; i < newClasses.size(); i++) {
            GoodsTypeBean.NewClassItem newClassItem = newClasses.get(i);
            String key = newClassItem.getKey();
            // Each attribute's value is a comma-separated list and the first entry becomes the
            // default choice, so with "红,蓝" the map starts at 红 before the user touches anything.
            String[] value = newClassItem.getValue().split(",");
            goodsAttributeMap.put(key, value[0]);
            final GoodsAttributesItem attributesItem = new GoodsAttributesItem(mContext);
            attributesItem.setData(newClasses.get(i));
            // The item reports a new choice with its key and value; the map entry is overwritten
            // and the summary text is refreshed at once.
            attributesItem.setOnGoodsAttributesListener(new OnGoodsAttributesListener() {
                @Override
                public void selectAttributes(String key, String value) {
                    goodsAttributeMap.put(key, value);
                    Log.d(TAG, "selectAttributes: " + goodsAttributeMap.toString());
                    setSelectAttribute();
                }
            });
            llAttributesPop.addView(attributesItem);
        }
        // Builds the initial summary from the defaults, so the header is filled before any
        // selection is made.
        setSelectAttribute();

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnGoodsAttributesConfirmListener != null) {
                    // Passes the trimmed key:value string first and the slash-joined values
                    // second.
                    mOnGoodsAttributesConfirmListener.confirm(attributeMapStr.toString().trim(), attributeStr.toString());
                }
                dismiss();
            }
        });
    }

    /**
     * Clears both builders and rebuilds them from the whole map, so it can run after every change
     * without leaving stale text. Example: {颜色=红, 尺码=L} gives attributeStr "红/L" and
     * attributeMapStr "颜色:红 尺码:L ".
     */
    private void setSelectAttribute() {
        attributeStr.setLength(0);
        attributeMapStr.setLength(0);
        for (Map.Entry<String, String> entry : goodsAttributeMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            attributeStr.append(value).append("/");
            attributeMapStr.append(key).append(":").append(value).append(" ");
        }
        // drop the trailing "/"
        if (attributeStr.length() > 0) {
            attributeStr.deleteCharAt(attributeStr.length() - 1);
        }
        tvSelectAttributes.setText("已选: " + attributeStr.toString());
    }
}
