/*
 * Form for publishing a goods listing, or for editing one when a SecondHandEntity.ItemsEntity
 * arrives under "second_handand_entity". The "type" extra, default 1, selects the mode: at 1 the
 * price and trading-type row is shown, a price is required and tradingType is sent; otherwise an
 * empty price becomes "0.00". onPublishClick validates the fields and fills goodsParams.
 * startUpload and taskFinished then take turns uploading each image without a server id, before
 * startSend posts the listing with the comma-joined image ids. On success a DATA_CHANGE_CODE event
 * is sent and the screen closes; onDestroy deletes the picker's cache files.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.hs.zhhs.common.utils.Base64;
import com.util.StaticGridView;
import com.pribebex.hsej.adapter.MSpinnerAdapter;
import com.pribebex.hsej.adapter.PhotoShowAdapter;
import com.pribebex.hsej.entity.SecondHandEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GoodsReleaseActivity extends BaseActivity {

    private PhotoShowAdapter showAdapter;
    private StaticGridView mStaticGridView;
    private EditText etGoodsName;
    private EditText etGoodsPrice;
    private EditText etGoodsDesc;
    private EditText etContact;
    private EditText etContactPhone;
    private Spinner modeSpinner;
    private LinearLayout stylePriceLayout;
    private LinearLayout btnMode;
    private Handler mHandler;
    /**
     * Holds the spinner position plus one. It stays 0 until a selection is reported, and it is
     * only updated when nativeCode is 1.
     */
    private int transMode = 0;// 交易方式
    private int nativeCode;
    /**
     * Message code sent through EventManager after a listing is published.
     */
    private final int DATA_CHANGE_CODE = 0x1002;
    private final int DIALOG_LODING = 0x100;
    private boolean isEdit = false;
    /**
     * Reused across publish taps: each tap overwrites the same keys, and startSend adds
     * "imageIds".
     */
    private HashMap<String, Object> goodsParams = new HashMap<String, Object>();
    // 编辑id
    private int mArticleId;
    // 需要编辑的item
    private SecondHandEntity.ItemsEntity mItemsEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_release);
        InitView();
        initData();
    }

    private void InitView() {
        findViewById(R.id.textview_right_text).setVisibility(View.GONE);
        stylePriceLayout = (LinearLayout) findViewById(R.id.goods_release_style_price);
        etGoodsName = (EditText) findViewById(R.id.goods_name);
        btnMode = (LinearLayout) findViewById(R.id.lin_btn_mode);
        modeSpinner = (Spinner) findViewById(R.id.goods_spinner_mode);
        etGoodsPrice = (EditText) findViewById(R.id.goods_price);
        etGoodsDesc = (EditText) findViewById(R.id.goods_detailed);
        etContact = (EditText) findViewById(R.id.goods_contact);
        etContactPhone = (EditText) findViewById(R.id.goods_contact_phone);
        nativeCode = getIntent().getIntExtra("type", 1);
        initStaticGridView();
        Bundle bundle = getIntent().getExtras();
        // A non-null entity switches the form to edit mode, and its id is later sent as "id" in
        // onPublishClick.
        mItemsEntity = (SecondHandEntity.ItemsEntity) bundle.getSerializable("second_handand_entity");
        if (mItemsEntity != null) {
            isEdit = true;
            mArticleId = mItemsEntity.getId();
            // InflaterData runs before initData has given the spinner an adapter; initData repeats
            // the selection after setting the adapter.
            InflaterData();
        }
        setTitleText(isEdit ? R.string.text_goods_edit : R.string.activitygoodsrelease_title);

    }

    private void initStaticGridView() {
        mStaticGridView = (StaticGridView) findViewById(R.id.public_gridView);
        showAdapter = new PhotoShowAdapter(mContext);
        mStaticGridView.setAdapter(showAdapter);
        showAdapter.setGridView(mStaticGridView);
    }

    private void initData() {
        String[] transactionMode = getResources().getStringArray(R.array.goods_release_transaction_mode);
        modeSpinner.setAdapter(new MSpinnerAdapter(GoodsReleaseActivity.this, transactionMode));
        if (mItemsEntity != null) {
            // tradingType is 1-based and spinner positions are 0-based. A tradingType of 2 selects
            // position 1, and onItemSelected maps that back to transMode 2.
            modeSpinner.setSelection(mItemsEntity.getTradingType() - 1);
        }
        btnMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modeSpinner.performClick();
            }
        });
        if (nativeCode == 1) {
            stylePriceLayout.setVisibility(View.VISIBLE);
        } else {
            stylePriceLayout.setVisibility(View.GONE);
        }
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (nativeCode == 1) {
                    transMode = position + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void InflaterData() {
        EditText tvTitle = (EditText) findViewById(R.id.goods_name);
        tvTitle.setText(mItemsEntity.getName());

        EditText tvPrice = (EditText) findViewById(R.id.goods_price);
        // Concatenating with an empty string turns the price value into text for setText.
        tvPrice.setText("" + mItemsEntity.getPrice());

        EditText tvContent = (EditText) findViewById(R.id.goods_detailed);
        tvContent.setText(mItemsEntity.getContent());

        EditText tvContact = (EditText) findViewById(R.id.goods_contact);
        tvContact.setText(mItemsEntity.getLinkMan());

        EditText tvContactPhone = (EditText) findViewById(R.id.goods_contact_phone);
        tvContactPhone.setText(mItemsEntity.getPhone());

        modeSpinner.setSelection(mItemsEntity.getTradingType() - 1);

        if (mItemsEntity != null) {
            ArrayList<LocalMedia> imgs = new ArrayList<>();
            // Server images get their real id, never -1, so startUpload skips them and getImgIds
            // sends their ids as they are.
            for (SecondHandEntity.ItemsEntity.ImagesEntity imagesEntity : mItemsEntity.getImages()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imagesEntity.getPath());
                localMedia.setId(imagesEntity.getId());
                imgs.add(localMedia);
            }
            showAdapter.setData(imgs);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureFileUtils.deleteAllCacheDirFile(this);
    }

    public void onPublishClick(View v) {
        Resources resources = getResources();
        String name = etGoodsName.getText().toString();
        // The checks run in form order and stop at the first failure with a toast. Nothing is sent
        // until all of them pass, including a valid mobile number and at least one image.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastS(resources.getString(R.string.text_qsr)
                    + resources.getString(R.string.activitygoodsrelease_edittext_price));
            return;
        }
        String price = etGoodsPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            if (nativeCode == 1) {
                ToastUtils.toastS(resources.getString(R.string.text_qsr) + resources.getString(R.string.goods_price));
                return;
            } else {
                // In any mode other than 1 the price is optional.
                price = "0.00";
            }
        }
        String content = etGoodsDesc.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toastS(R.string.activitygoodsrelease_edittext_content);
            return;
        }
        String contact = etContact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.toastS(R.string.text_qsrlxr);
            return;
        }
        String contactPhone = etContactPhone.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtils.toastS(R.string.text_qsrlxfs);
            return;
        }
        if (!Utils.isMobileNO(contactPhone)) {
            ToastUtils.toastS(R.string.text_qsrzqdsjhm);
            return;
        }
        if (showAdapter.getDatas().size() < 1) {
            ToastUtils.toastS(R.string.text_qzsxzyztp);
            return;
        }
        goodsParams.put("name", name);
        if (nativeCode == 1) {
            goodsParams.put("tradingType", transMode);
        }
        if (isEdit) {
            goodsParams.put("id", mArticleId);
        }
        goodsParams.put("price", price);
        goodsParams.put("content", content);
        goodsParams.put("linkMan", contact);
        goodsParams.put("phone", contactPhone);
        goodsParams.put("type", nativeCode);
        // The dialog stays up until taskFinished gets the publish result or a null or Error
        // result, or until an image fails to encode.
        showDialogCustom();// 耗时操作,开始风车转
        startUpload();
    }

    /**
     * Uploads only the first image with id -1, then returns. taskFinished stores the returned id
     * and calls back here, so images go up one by one in adapter order. When none with -1 remain,
     * the listing is sent. An image that throws while being encoded ends the chain and keeps -1.
     */
    private void startUpload() {
        for (LocalMedia localMedia : showAdapter.getDatas()) {
            if (localMedia.getId() == -1) {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    // Only images with id -1 reach here, which are the ones picked in this
                    // session, so they carry a compressed file. Server images loaded by
                    // InflaterData carry only a path and are never encoded.
                    params.put("imgStr", Base64.encodeBase64Photo(localMedia.getCompressPath()));
                    params.put("resourceType", "9");
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserUploadPhoto, params, this);
                } catch (Exception e) {
                    // On failure no request is made, and the ids already assigned stay on their
                    // images, so the next publish tap resumes with the remaining images.
                    removeDialogCustom();
                    ToastUtils.toastS(R.string.publish_fail);
                    return;
                }
                return;
            }
        }
        startSend();
    }

    private void startSend() {
        // By this point no image has id -1, so the joined list holds only server ids.
        goodsParams.put("imageIds", getImgIds());
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SecondHandandLostPublish, goodsParams, this);
    }

    private String getImgIds() {
        String ids = "";
        for (LocalMedia localMedia : showAdapter.getDatas()) {
            // Example: ids 12 and 15 build "12,15,", and the trailing comma is then dropped to
            // give "12,15". An empty list stays "".
            ids += localMedia.getId() + ",";
        }
        if (ids.contains(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // newly picked images are not uploaded yet (id -1); those kept keep their server id
                    for (LocalMedia media : selectList) if (!showAdapter.getDatas().contains(media)) media.setId(-1);

                    // The picker's list replaces the adapter data, so images deselected in the
                    // picker leave the form.
                    showAdapter.setData(selectList);
                    break;
                case 3:
                    // 外部预览图片回调
                    List<LocalMedia> lPhotos = PictureSelector.obtainSelectorList(data);
                    // The preview's list replaces the data as returned, without changing any ids.
                    showAdapter.setData(lPhotos);
                    break;
            }
        }
    }

    @Override
    public void taskFinished(TaskType task, Object result, boolean cached) {
        // A null or Error result only dismisses the dialog. Ids already assigned stay on their
        // images, so the next publish tap uploads only the images still at -1.
        if (result == null) {
            removeDialogCustom();
        } else if (result instanceof Error) {
            removeDialogCustom();
        } else {
            switch (task) {

                case TaskOrMethod_UserUploadPhoto:
                    // 图片上传完成后,添加图片
                    if (result instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) result;
                        if (jsonObject.has("item")) {
                            JSONObject item = jsonObject.optJSONObject("item");
                            if (item.has("id")) {
                                for (LocalMedia localMedia : showAdapter.getDatas()) {
                                    // The response does not name the image, so the id goes to the
                                    // first image still at -1. That is the same image startUpload
                                    // sent, because both scan in adapter order and only one upload
                                    // runs at a time.
                                    if (localMedia.getId() == -1) {
                                        localMedia.setId(item.optInt("id"));
                                        break;
                                    }
                                }
                            }
                            // 递归上传图片
                            startUpload();
                        }
                    }
                    break;
                case TaskOrMethod_SecondHandandLostPublish:
                    removeDialogCustom();
                    if (result instanceof JSONObject) {
                        // Listeners for DATA_CHANGE_CODE are told the listing changed, and the
                        // keyboard is hidden before the screen finishes.
                        EventManager.getInstance().sendMessage(DATA_CHANGE_CODE, "");
                        Utils.removeSoftKeyboard(GoodsReleaseActivity.this);
                        this.finish();
                    } else {
                        // A non-JSON result is treated as a failed publish, and the form stays
                        // open with its values for another try.
                        ToastUtils.toastS(R.string.publish_fail);
                    }
                    break;
                default:
                    break;
            }
        }

    }


}
