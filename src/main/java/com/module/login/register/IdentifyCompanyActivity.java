/*
 * Collects a company representative's name and ID number, the company name and code, and three
 * images (ID front, ID back and business licence), uploads the images, then submits a MERCHANT
 * verification request. Tapping an image slot records the slot in mImgType and opens a
 * single-image gallery picker. onActivityResult Base64-encodes the chosen file into mImgUrlMap
 * under that slot and shows a preview. On submit, startUpload and taskFinished form a chain that
 * sends slots 1, 2 and 3 in order and stores each returned server path; only after the third does
 * startIdentify post the form with those paths. The upload step is skipped when all three server
 * paths are already held from an earlier run.
 */
package com.module.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.PhotoAlbumDialog;
import com.priledor.photoalbum.Bimp;
import com.priledor.photoalbum.FileUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.model.CasHttpUtil;
import com.model.Configs;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hs.zhhs.common.utils.Base64;
import com.hs.zhhs.common.utils.photo.GlideEngine;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 身份认证企业页面
 */

public class IdentifyCompanyActivity extends BaseActivity {

    private PhotoAlbumDialog mPhotoAlbumDialog;

    /**
     * Slot number of the upload in flight. startUpload increments it before sending, so it runs 1,
     * 2, 3, and taskFinished reads it to know which server path field a reply belongs to.
     */
    private int mUploadIndex = 0;

    /**
     * Server paths returned by the upload task for the ID front, ID back and licence.
     * onIdentifyClick skips uploading when all three are non-empty, and the cancel option of the
     * upload error dialog clears them.
     */
    private String mImageFrontUrl;
    private String mImageReverseUrl;
    private String mImageLicenseUrl;

    /**
     * Read as the photo file in the camera result branch of onActivityResult.
     */
    private String mCameraPath; //所拍照片地址

    //1:证件正面  2:证件反面  3:营业执照
    private int mImgType = 0;

    /**
     * Base64 image data keyed by slot 1 to 3. onCreate seeds each key with an empty string, so get
     * never returns null for those slots.
     */
    HashMap<Integer, String> mImgUrlMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_company);
        setTitleText(R.string.identify_company);

        mImgUrlMap.put(1, "");
        mImgUrlMap.put(2, "");
        mImgUrlMap.put(3, "");

        // The two ID images sit side by side: the width left after a 30dp margin is halved, then
        // divided by 1.45. At 1080px wide and 3x density: (1080 − 90) / 2 / 1.45 ≈ 341px.
        int height = (int) ((mScreenWidth - Utils.dipToPixels(this, 30.0F)) / 2.0F / 1.45F);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.group_img_sfz).getLayoutParams();
        params.height = height;
        findViewById(R.id.group_img_sfz).setLayoutParams(params);

        // The licence area spans the width less 20dp at a 2.4 ratio. At 1080px and 3x density:
        // (1080 − 60) / 2.4 = 425px.
        height = (int) ((mScreenWidth - Utils.dipToPixels(this, 20.0F)) / 2.4F);
        params = (LinearLayout.LayoutParams) findViewById(R.id.group_yyzz).getLayoutParams();
        params.height = height;
        findViewById(R.id.group_yyzz).setLayoutParams(params);

    }

    /**
     * The slot is fixed here, before the picker opens, because onActivityResult files the picked
     * image under whatever mImgType holds when the result arrives. A view id outside the three
     * cases leaves the previous slot in place.
     */
    public void onImgClick(View view) {
        switch (view.getId()) {
            case R.id.group_sfz_zheng:
                mImgType = 1;
                break;
            case R.id.group_sfz_fan:
                mImgType = 2;
                break;
            case R.id.group_yyzz:
                mImgType = 3;
                break;
        }
        // Only one image can be picked, and the result comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(IdentifyCompanyActivity.this)
                .openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Text fields are checked first, in screen order; the first empty one is reported by toast and
     * stops the submit.
     */
    public void onIdentifyClick(View view) {
        if (Utils.isTextEmpty(((EditText) findViewById(R.id.edt_xm)).getText().toString())) {
            Toast.makeText(this, R.string.identify_xm_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isTextEmpty(((EditText) findViewById(R.id.edt_sfz)).getText().toString())) {
            Toast.makeText(this, R.string.identify_sfz_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isTextEmpty(((EditText) findViewById(R.id.edt_company_name)).getText().toString())) {
            Toast.makeText(this, R.string.identify_company_name_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isTextEmpty(((EditText) findViewById(R.id.edt_company_code)).getText().toString())) {
            Toast.makeText(this, R.string.identify_company_code_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        // If all three server paths exist, the images were already uploaded and only the
        // verification request is sent. Otherwise each slot must hold picked image data, and the
        // first missing one is reported.
        if (!Utils.isTextEmpty(mImageFrontUrl) && !Utils.isTextEmpty(mImageReverseUrl) && !Utils.isTextEmpty(mImageLicenseUrl)) {
            showDialogCustom();
            startIdentify();
        } else if (Utils.isTextEmpty(mImgUrlMap.get(1))) {
            Toast.makeText(this, R.string.identify_img_zheng_hint, Toast.LENGTH_SHORT).show();
        } else if (Utils.isTextEmpty(mImgUrlMap.get(2))) {
            Toast.makeText(this, R.string.identify_img_fan_hint, Toast.LENGTH_SHORT).show();
        } else if (Utils.isTextEmpty(mImgUrlMap.get(3))) {
            Toast.makeText(this, R.string.identify_img_yyzz_hint, Toast.LENGTH_SHORT).show();
        } else {
            showDialogCustom();
            // With mUploadIndex at 0, this first call sends slot 1; taskFinished continues the
            // chain.
            startUpload();
        }
    }

    /**
     * Because the index is raised before sending, a retry must first lower mUploadIndex to resend
     * the same slot, as the retry option in taskFinished does.
     */
    private void startUpload() {
        mUploadIndex++;
        HashMap<String, String> params = new HashMap<>();
        params.put("imgStr", mImgUrlMap.get(mUploadIndex));
        params.put("resourceType", "25");//25:身份认证
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserUploadPhoto, params, this);
    }

    /**
     * Takes the current text fields and the three stored server paths. Identity MERCHANT, cardNo
     * and name go at the top level; the images, company name and code go as attrName/attrValue
     * pairs under attrs. On success it asks the application to remove IdentitySelectActivity by
     * class name and finishes; on failure it dismisses the progress dialog and toasts the error
     * message.
     */
    private void startIdentify() {
        try {
            JSONObject params = new JSONObject();
            params.put("cardNo", ((EditText) findViewById(R.id.edt_sfz)).getText().toString());
            params.put("identity", "MERCHANT");//STUDENT：学生  PARENTS：家长  TEACHER：教职工  MERCHANT:企业
            params.put("name", ((EditText) findViewById(R.id.edt_xm)).getText().toString());

            JSONObject attr1 = new JSONObject();
            attr1.put("attrName", "IMG_ID_CARD_FRONT");
            attr1.put("attrValue", mImageFrontUrl);

            JSONObject attr2 = new JSONObject();
            attr2.put("attrName", "IMG_ID_CARD_BACK");
            attr2.put("attrValue", mImageReverseUrl);

            JSONObject attr3 = new JSONObject();
            attr3.put("attrName", "IMG_LICENSE");
            attr3.put("attrValue", mImageLicenseUrl);

            JSONObject attr4 = new JSONObject();
            attr4.put("attrName", "ENTERPRISE_NAME");
            attr4.put("attrValue", ((EditText) findViewById(R.id.edt_company_name)).getText().toString());

            JSONObject attr5 = new JSONObject();
            attr5.put("attrName", "ORG_CODE");
            attr5.put("attrValue", ((EditText) findViewById(R.id.edt_company_code)).getText().toString());

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(attr1);
            jsonArray.put(attr2);
            jsonArray.put(attr3);
            jsonArray.put(attr4);
            jsonArray.put(attr5);

            params.put("attrs", jsonArray);

            CasHttpUtil.startTask(this, "account/verification", params, new CasHttpUtil.CasHttpListener() {
                @Override
                public void succeed(Response response, JSONObject result) {
                    removeDialogCustom();
                    ((BaseApplication) getApplication()).removeActivityByName(IdentitySelectActivity.class.getName().toString());
                    finish();
                }

                @Override
                public void fail(Error error) {
                    removeDialogCustom();
                    ToastUtils.toastS(error.getMessage());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Bimp keeps its lists and limits in static fields, so they outlive this screen. This empties
     * them, resets max to 0 and imgMaxSize to 9, and has FileUtils delete its directory, so no
     * picked images carry over.
     */
    private void cleanBimp() {
        if (Bimp.drr.size() != 0) {
            Bimp.drr.clear();
            Bimp.drr = new ArrayList<String>();
        }
        if (Bimp.bmp.size() != 0) {
            Bimp.bmp.clear();
            Bimp.bmp = new ArrayList<>();
        }
        if (Bimp.base64Arr.size() != 0) {
            Bimp.base64Arr.clear();
            Bimp.base64Arr = new ArrayList<String>();
        }
        Bimp.max = 0;
        Bimp.imgMaxSize = 9;
        FileUtils.deleteDir();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanBimp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> images = PictureSelector.obtainSelectorList(data);
                    if (images.size() > 0) {
                        final String path = images.get(0).getAvailablePath();
                        showDialogCustom();
                        // A zero delay still defers the encoding to a later main-thread message,
                        // after this method and the preview calls below have run. The progress
                        // dialog shown just above is dismissed once encoding succeeds.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // The compressed file (if any) is encoded for upload, while the preview
                                    // below loads the original path.
                                    mImgUrlMap.put(mImgType, Base64.encodeBase64Photo(path));
                                    removeDialogCustom();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 0);

                    }
                    // The preview goes to the image view of the slot the picker was opened for;
                    // slot 0 matches no case.
                    switch (mImgType) {
                        case 1:
                            ImageLoader.getInstance().displayImage("file://" + images.get(0).getPath(), (ImageView) findViewById(R.id.img_sfz_zheng), ImageLoaderConfigs.displayImageOptions);
                            break;
                        case 2:
                            ImageLoader.getInstance().displayImage("file://" + images.get(0).getPath(), (ImageView) findViewById(R.id.img_sfz_fan), ImageLoaderConfigs.displayImageOptions);
                            break;
                        case 3:
                            ImageLoader.getInstance().displayImage("file://" + images.get(0).getPath(), (ImageView) findViewById(R.id.img_yyzz), ImageLoaderConfigs.displayImageOptions);
                            break;
                    }
                    break;
                // Results from the Bimp-based picker: the first path in Bimp.drr is resized, and
                // the first entry of Bimp.base64Arr becomes this slot's image data.
                case Configs.REQUESTCODE_IMAGE:
                    try {
                        Bimp.revitionImageSize(Bimp.drr.get(0), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mImgUrlMap.put(mImgType, Bimp.base64Arr.get(0));
                    switch (mImgType) {
                        case 1:
                            ImageLoader.getInstance().displayImage("file://" + Bimp.drr.get(0), (ImageView) findViewById(R.id.img_sfz_zheng), ImageLoaderConfigs.displayImageOptions);
                            break;
                        case 2:
                            ImageLoader.getInstance().displayImage("file://" + Bimp.drr.get(0), (ImageView) findViewById(R.id.img_sfz_fan), ImageLoaderConfigs.displayImageOptions);
                            break;
                        case 3:
                            ImageLoader.getInstance().displayImage("file://" + Bimp.drr.get(0), (ImageView) findViewById(R.id.img_yyzz), ImageLoaderConfigs.displayImageOptions);
                            break;
                    }
                    break;
                // Camera results use mCameraPath instead of Bimp.drr, with true rather than false
                // as the second argument to revitionImageSize.
                case Configs.REQUESTCODE_CAMERA:
                    try {
                        Bimp.revitionImageSize(mCameraPath, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mImgUrlMap.put(mImgType, Bimp.base64Arr.get(0));
                    switch (mImgType) {
                        case 1:
                            ImageLoader.getInstance().displayImage("file://" + mCameraPath, (ImageView) findViewById(R.id.img_sfz_zheng), ImageLoaderConfigs.displayImageOptions);
                            break;
                        case 2:
                            ImageLoader.getInstance().displayImage("file://" + mCameraPath, (ImageView) findViewById(R.id.img_sfz_fan), ImageLoaderConfigs.displayImageOptions);
                            break;
                        case 3:
                            ImageLoader.getInstance().displayImage("file://" + mCameraPath, (ImageView) findViewById(R.id.img_yyzz), ImageLoaderConfigs.displayImageOptions);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Receives DataLoader results. Null only dismisses the progress dialog, an Error ends the
     * running step, and any other result advances the flow according to task type.
     */
    @Override
    public void taskFinished(TaskType type, Object result, boolean isHistory) {
        super.taskFinished(type, result, isHistory);
        if (result == null) {
            removeDialogCustom();
        } else if (result instanceof Error) {
            removeDialogCustom();
            if (type == TaskType.TaskOrMethod_UserUploadPhoto) {
                // A failed upload offers two options. Cancel drops the stored server paths and
                // resets mUploadIndex, so the next submit uploads all three again. Retry lowers
                // the index by one so startUpload resends the same slot: after a failure on slot
                // 2, retry sets the index to 1 and startUpload raises it to 2 and sends slot 2
                // again.
                new AlertDialog.Builder(this).setContent(R.string.publish_pic_fail)
                        .setOption(R.string.cancel, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog alertDialog) {
                                mImageFrontUrl = "";
                                mImageReverseUrl = "";
                                mImageLicenseUrl = "";
                                mUploadIndex = 0;
                            }
                        })
                        .setOption(R.string.retry, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog alertDialog) {
                                showDialogCustom();
                                mUploadIndex--;
                                startUpload();
                            }
                        }).builder().show();
            } else {
                // Errors from other tasks are shown as a toast.
                Toast.makeText(IdentifyCompanyActivity.this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            switch (type) {
                case TaskOrMethod_UserUploadPhoto:
                    if (result instanceof JSONObject) {
                        JSONObject data = (JSONObject) result;
                        // A reply without an item object stops the chain here, leaving the dialog
                        // open.
                        if (data.has("item")) {
                            JSONObject obj = data.optJSONObject("item");
                            switch (mUploadIndex) {
                                case 1:
                                    mImageFrontUrl = obj.optString("path");
                                    break;
                                case 2:
                                    mImageReverseUrl = obj.optString("path");
                                    break;
                                case 3:
                                    mImageLicenseUrl = obj.optString("path");
                                    break;
                            }
                            // After slot 3 the form is submitted; before that, the next slot is
                            // uploaded. The three uploads therefore run one after another, never
                            // at the same time.
                            if (mUploadIndex == 3) {
                                startIdentify();
                            } else {
                                startUpload();
                            }
                        }
                    }
                    break;
                // Handles the reply to a user-type verification. It refreshes the user via
                // TaskOrMethod_UserGetUser unless the intent extra fromRegister is true, then
                // shows the server's msg. On confirm it removes IdentitySelectActivity and
                // finishes.
                case TaskOrMethod_UserVerifyUserType:
                    removeDialogCustom();
                    if (!getIntent().getBooleanExtra("fromRegister", false)) {
                        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserGetUser, null, null);
                    }
                    new AlertDialog.Builder(IdentifyCompanyActivity.this).setContent(((JSONObject) result).optString("msg"))
                            .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                                @Override
                                public void onClick(AlertDialog alertDialog) {
                                    ((BaseApplication) getApplication()).removeActivityByName(IdentitySelectActivity.class.getName().toString());
                                    finish();
                                }
                            }).builder().show();
                    break;
            }
        }
    }
}
