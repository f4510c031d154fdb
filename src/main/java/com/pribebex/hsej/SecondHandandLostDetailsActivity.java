/*
 * Shows one second-hand or lost item. onCreate picks the title from the nativeCode extra, shows a
 * progress dialog and asks DataLoader for the item by its goodsid extra, with this activity as the
 * callback. taskFinished then closes the dialog, parses the item object with Gson into
 * SecondHandEntity.ItemsEntity, and fills the gallery, name, price, description and contact.
 * nativeCode is read in both places with a default of 1, so a lost item (2) gets both the lost
 * title and an empty price.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.widget.Gallery;
import android.widget.TextView;

import com.hs.zhhs.common.utils.JsonUtil;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.adapter.SecondHandandLostDetailsAdapter;
import com.pribebex.hsej.entity.SecondHandEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 一件二手物品或失物（"goodsid"；"nativeCode" 1 二手、2 失物）：图片、名称、价格、说明与联系人（SecondHandandLostDetails）。
 */
public class SecondHandandLostDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_handand_lost_details);
        setTitleText(getIntent().getIntExtra("nativeCode", 1) == 2 ? R.string.second_lost_details : R.string.second_hand_details);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("goodsid"));
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SecondHandandLostDetails, params, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        super.taskFinished(type, result, success);
        removeDialogCustom();
        // Returns before parsing when errorHandle reports an error or the result is not a
        // JSONObject, so the views keep what the layout gave them.
        if (errorHandle(result) || !(result instanceof JSONObject)) return;
        JSONObject item = ((JSONObject) result).optJSONObject("item");
        SecondHandEntity.ItemsEntity goods = JsonUtil.GsonToBean(item.toString(), SecondHandEntity.ItemsEntity.class);
        ((Gallery) findViewById(R.id.details_gallery)).setAdapter(new SecondHandandLostDetailsAdapter(this, goods.getImages()));
        ((TextView) findViewById(R.id.details_name)).setText(goods.getName());
        ((TextView) findViewById(R.id.details_price)).setText(getIntent().getIntExtra("nativeCode", 1) == 2 ? "" : "¥" + goods.getPrice());
        ((TextView) findViewById(R.id.details_content)).setText(goods.getContent());
        ((TextView) findViewById(R.id.details_contact)).setText(goods.getLinkMan() + " " + goods.getPhone());
    }
}
