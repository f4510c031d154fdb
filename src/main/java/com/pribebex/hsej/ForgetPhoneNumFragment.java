/*
 * Runs a form for asking to change a phone number. The user enters a new phone number, a student
 * number, a name and an SMS code, and picks a photo for the front and the back of an ID card. Each
 * picked photo is previewed and kept as a Base64 string in one of two PhotoItem holders. On
 * submit, the fields are checked, then the front image is uploaded, then the back image. Each
 * upload stores the name the server returns, and the last step posts the retrieval request with
 * both names. Requesting an SMS code needs the phone and image captcha and starts a 60-second
 * countdown; when it ends, the code fields are cleared and a new captcha is loaded.
 */
package com.pribebex.hsej;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.photoalbum.Bimp;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.model.CasHttpUtil;
import com.model.TaskType;
import com.hs.zhhs.common.utils.Base64;
import com.hs.zhhs.common.utils.photo.GlideEngine;
import com.util.ImageHelper;

import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgetPhoneNumFragment extends BaseFragment implements View.OnClickListener {
    //View
    private View mView;
    private EditText mEtNewPhone;
    private EditText mEtStudentNum;
    private EditText mEtName;
    private ImageView mIvFrontImg;
    private ImageView mIvBackImg;
    private RelativeLayout mRlFrontImg;
    private RelativeLayout mRlBackImg;
    /**
     * Placeholder overlays over the two previews; submitData treats a visible overlay as a photo
     * that has not been picked yet.
     */
    private RelativeLayout mRlFrontBg;
    private RelativeLayout mRlBackBg;
    private Button mBtnSubmit;
    private EditText mEtImgAuthCode;
    private ImageView mIvAuthCode;
    private EditText mEtAuthCode;
    /**
     * Serves both as the "get code" button and as the countdown label, and is disabled while the
     * countdown runs.
     */
    private TextView mTvSeconds;
    private Context mContext;
    /**
     * Null whenever no countdown is active; clear() and onDestroy() cancel it and set it back to
     * null.
     */
    private CountDownTimer mCountDownTimer;

    //变量
    private PictureSelector pictureSelector;
    /**
     * 0 means the front photo and 1 the back; it is set just before the gallery opens and read in
     * onActivityResult to pick the slot that gets the result.
     */
    private int mPicPosition = 0;//放正反面照片
    /**
     * For each photo, type becomes attrName, image holds the Base64 text from the picker, and name
     * holds the server file name once the upload succeeds.
     */
    private PhotoItem frontPhoto;
    private PhotoItem backPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_forget_phone_num, container, false);
        mContext = getActivity();
        init(mView);
        setWidgetListener();
        return mView;
    }

    private void init(View rootView) {
        mEtNewPhone = (EditText) rootView.findViewById(R.id.et_new_phone_num);
        mEtStudentNum = (EditText) rootView.findViewById(R.id.et_student_num);
        mEtName = (EditText) rootView.findViewById(R.id.et_name);
        mIvFrontImg = (ImageView) rootView.findViewById(R.id.iv_front_img);
        mIvBackImg = (ImageView) rootView.findViewById(R.id.iv_back_img);
        mRlFrontImg = (RelativeLayout) rootView.findViewById(R.id.rl_front_img);
        mRlBackImg = (RelativeLayout) rootView.findViewById(R.id.rl_back_img);
        mRlFrontBg = (RelativeLayout) rootView.findViewById(R.id.rl_front_bg);
        mRlBackBg = (RelativeLayout) rootView.findViewById(R.id.rl_back_bg);
        mBtnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        mEtImgAuthCode = (EditText) rootView.findViewById(R.id.et_img_auth_code);
        mIvAuthCode = (ImageView) rootView.findViewById(R.id.iv_auth_code);
        mEtAuthCode = (EditText) rootView.findViewById(R.id.et_auth_code);
        mTvSeconds = (TextView) rootView.findViewById(R.id.tv_seconds);

        // Writes a static field, so the value 2 is seen by any other code that reads Bimp.max.
        Bimp.max = 2;
    }

    private void setWidgetListener() {
        // These type strings are sent unchanged as attrName entries in startSend.
        frontPhoto = new PhotoItem("IMG_ID_CARD_FRONT");
        backPhoto = new PhotoItem("IMG_ID_CARD_BACK");

        mBtnSubmit.setOnClickListener(this);
        mRlFrontImg.setOnClickListener(this);
        mRlBackImg.setOnClickListener(this);
        mTvSeconds.setOnClickListener(this);
        mIvAuthCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click does nothing unless Utils.isFastClick() returns true, so quick repeat taps are
        // dropped before any branch runs.
        if (!Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_submit:
                submitData();
                break;
            case R.id.rl_front_img:
                mPicPosition = 0;
                showPhotoDialog();
                break;
            case R.id.rl_back_img:
                mPicPosition = 1;
                showPhotoDialog();
                break;
            case R.id.tv_seconds:
                // The checks run in order (phone empty, phone format, captcha empty), and each
                // failure shows its own toast and stops before any request is sent.
                String imgAuthCode = mEtImgAuthCode.getText().toString();
                String phone = mEtNewPhone.getText().toString();
                if (Utils.isTextEmpty(phone)) {
                    Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint9), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utils.isMobileNO(phone)) {
                    Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint10), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isTextEmpty(imgAuthCode)) {
                    Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint7), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shows the loading dialog first; both senSms callbacks remove it.
                showDialogCustom();
                senSms(phone, imgAuthCode);
                break;
            case R.id.iv_auth_code:
                loadImageCode();
                break;
        }
    }

    /**
     * Resets the SMS button and code fields through clear(), then requests a new captcha image.
     * The response body is read as raw image bytes, not as JSON, and decoded straight into
     * mIvAuthCode. It runs when the image is tapped and when the countdown finishes.
     */
    public void loadImageCode() {
        clear();
        CasHttpUtil.startTask(mActivity, "kaptcha/render", null, new CasHttpUtil.CasHttpListener() {
            @Override
            public void succeed(Response response, JSONObject jsonObject) {
                try {
                    byte[] data = response.body().bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    mIvAuthCode.setImageBitmap(bitmap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void fail(Error error) {

            }
        });
    }

    /**
     * Puts the SMS button back to enabled with its default label and empties both code fields. It
     * also stops any countdown, so a running timer cannot disable the button again.
     */
    private void clear() {
        mTvSeconds.setEnabled(true);
        mTvSeconds.setText(getResources().getString(R.string.passwordauthcode_hint1));
        mEtAuthCode.setText("");
        mEtImgAuthCode.setText("");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    /**
     * Created once from the host activity and reused for every later gallery request.
     */
    private PictureSelector getPictureSelector() {
        if (pictureSelector == null) {
            pictureSelector = PictureSelector.create((Activity) mContext);
        }
        return pictureSelector;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the picker's cache files; the picked images are already held as Base64 strings
        // in frontPhoto and backPhoto by this point.
        PictureFileUtils.deleteAllCacheDirFile(getActivity());

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Opens the gallery for a single image; the result comes back to onActivityResult with request
     * code CHOOSE_REQUEST.
     */
    private void showPhotoDialog() {
        getPictureSelector().openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Goes on only when the picker returned RESULT_OK.
        if (resultCode != Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) return;

        switch (requestCode) {
            // Only request code PictureConfig.CHOOSE_REQUEST is handled.
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> localMediaList = PictureSelector.obtainSelectorList(data);
                // Takes the first item, because the picker was limited to one selection.
                LocalMedia localMedia = localMediaList.get(0);
                if (localMedia == null) {
                    return;
                }

                try {
                    //正面照片
                    if (mPicPosition == 0) {
                        // The preview loads from the original path, but the upload string is built
                        // from the compressed path when there is one (getAvailablePath).
                        ImageHelper.loadImage(mContext, localMedia.getPath(), mIvFrontImg, ImageHelper.PlaceholderType.Normal);
                        // Hiding the overlay here is what lets submitData accept this photo.
                        mRlFrontBg.setVisibility(View.GONE);
                        String encodeBase64Photo = Base64.encodeBase64Photo(localMedia.getAvailablePath());
                        frontPhoto.image = encodeBase64Photo;

                    } else {
                        ImageHelper.loadImage(mContext, localMedia.getPath(), mIvBackImg, ImageHelper.PlaceholderType.Normal);
                        mRlBackBg.setVisibility(View.GONE);
                        String encodeBase64Photo = Base64.encodeBase64Photo(localMedia.getAvailablePath());
                        backPhoto.image = encodeBase64Photo;
                    }
                } catch (Exception e) {
                    // If loading or encoding fails, the overlay is shown again, so submitData
                    // reports the photo as missing.
                    if (mPicPosition == 0) {
                        mRlFrontBg.setVisibility(View.VISIBLE);
                    } else {
                        mRlBackBg.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Uploads one image and chains to the next step. With front true, it stores the returned name
     * in frontPhoto and then calls itself for backPhoto.image with front false. That second call
     * stores backPhoto.name and calls startSend. A failure at either step only removes the loading
     * dialog, which ends the chain. The extension is always sent as "png".
     */
    private void startUpload(String base64, final boolean front) {
        try {
            JSONObject param = new JSONObject();
            param.put("image", base64);
            param.put("ext", "png");
            CasHttpUtil.startTask(mActivity, "images/upload/base64", param, new CasHttpUtil.CasHttpListener() {
                @Override
                public void succeed(Response response, JSONObject jsonObject) {
                    // optString gives an empty string when "result" is missing, and startSend
                    // checks for that.
                    String name = jsonObject.optString("result");
                    if (front) {
                        frontPhoto.name = name;
                        startUpload(backPhoto.image, false);
                    } else {
                        backPhoto.name = name;
                        startSend();
                    }
                }

                @Override
                public void fail(Error error) {
                    removeDialogCustom();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests an SMS code for the phone, with the captcha text as proof. On success, it shows the
     * server message and starts the 60-second countdown; on failure, it shows the error message
     * and leaves the button usable.
     */
    private void senSms(String phone, String kaptcha) {
        try {
            JSONObject param = new JSONObject();
            param.put("kaptcha", kaptcha);
            param.put("phone", phone);
            CasHttpUtil.startTask(mActivity, "notification/verification/sms", param, new CasHttpUtil.CasHttpListener() {
                @Override
                public void succeed(Response response, JSONObject jsonObject) {
                    removeDialogCustom();
                    ToastUtils.toastS(jsonObject.optString("message"));
                    startDownTimer();
                }

                @Override
                public void fail(Error error) {
                    removeDialogCustom();
                    ToastUtils.toastS(error.getMessage());
                }
            });
        } catch (Exception ignored) {
        }
    }


    /**
     * Checks the fields in the order new phone, student number, SMS code, name, front photo, back
     * photo, and stops at the first one missing. Photos count as present by the overlay's
     * visibility, not by the PhotoItem fields.
     */
    private void submitData() {
        String repeatPhone = mEtNewPhone.getText().toString().trim();
        String authCode = mEtAuthCode.getText().toString();

        if (TextUtils.isEmpty(repeatPhone)) {
            Toast.makeText(mContext, R.string.please_input_new_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEtStudentNum.getText().toString().trim())) {
            Toast.makeText(mContext, R.string.please_input_student_num, Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isTextEmpty(authCode)) {
            Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint8), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            Toast.makeText(mContext, R.string.please_input_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRlFrontBg.getVisibility() == View.VISIBLE) {
            Toast.makeText(mContext, R.string.please_upload_front_pic, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRlBackBg.getVisibility() == View.VISIBLE) {
            Toast.makeText(mContext, R.string.please_upload_back_pic, Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog stays up through both uploads and the final request, and is removed
        // by whichever callback ends the chain.
        showDialogCustom();
        startUpload(frontPhoto.image, true);
    }

    private void startSend() {
        // An empty name means an upload succeeded but returned no "result" value, so the request
        // is not sent.
        if (frontPhoto.name.length() <= 0 || backPhoto.name.length() <= 0) {
            removeDialogCustom();
            Toast.makeText(mContext, "证件照上传失败，请联系管理员。", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject param = new JSONObject();
            param.put("name", mEtName.getText().toString().trim());
            param.put("phone", mEtNewPhone.getText().toString().trim());
            // The student number is sent as the credential number, with the credential type fixed
            // to IDCARD.
            param.put("credentialNo", mEtStudentNum.getText().toString().trim());
            param.put("credentialType", "IDCARD");
            param.put("verification", mEtAuthCode.getText().toString().trim());

            JSONObject frontAttr = new JSONObject();
            frontAttr.put("attrName", frontPhoto.type);
            frontAttr.put("attrValue", frontPhoto.name);

            JSONObject backAttr = new JSONObject();
            backAttr.put("attrName", backPhoto.type);
            backAttr.put("attrValue", backPhoto.name);

            // The attrs array always holds two entries, front first and then back.
            JSONArray array = new JSONArray();
            array.put(frontAttr);
            array.put(backAttr);
            param.put("attrs", array);

            CasHttpUtil.startTask(mActivity, "account/pm/retrieval", param, new CasHttpUtil.CasHttpListener() {
                @Override
                public void succeed(Response response, JSONObject jsonObject) {
                    removeDialogCustom();
                    // On success, the server message is shown in a dialog; confirming it sets
                    // RESULT_OK on the host activity and finishes it.
                    new AlertDialog.Builder(mContext)
                            .setContent(jsonObject.optString("message"))
                            .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    dialog.dismiss();
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }).builder().show();
                }

                @Override
                public void fail(Error error) {
                    removeDialogCustom();
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object o, boolean outDate) {
        super.taskFinished(taskType, o, outDate);

        //出错的处理
        if (o instanceof Exception) {
            removeDialogCustom();
            Toast.makeText(mContext, ((Exception) o).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (o instanceof Error) {
            removeDialogCustom();
            Toast.makeText(mContext, ((Error) o).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (o instanceof String) {
            removeDialogCustom();
            Toast.makeText(mContext, (String) o, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!(o instanceof JSONObject)) return;

        switch (taskType) {
            case TaskOrMethod_phoneRegainAudit_Save:
                new AlertDialog.Builder(mContext)
                        .setContent(R.string.sumbit_success_wait_msg)
                        .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                dialog.dismiss();
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }).builder().show();
                break;
            default:
                break;
        }
    }

    /**
     * Per-photo state shared by onActivityResult, startUpload and startSend.
     */
    private class PhotoItem {
        public String type;
        public String name;
        public String image;

        public PhotoItem(String type) {
            this.type = type;
        }
    }

    /**
     * 发送验证码1分钟倒计时
     */
    private void startDownTimer() {
        // The timer is created only when none exists. onFinish calls loadImageCode, which calls
        // clear() and sets mCountDownTimer to null, so the next request builds a new timer. Each
        // tick shows the remaining whole seconds by integer division; for example, 42500 ms
        // remaining shows "42s".
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvSeconds.setEnabled(false);
                    mTvSeconds.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    mTvSeconds.setEnabled(true);
                    mTvSeconds.setText(getResources().getString(R.string.passwordauthcode_hint1));
                    mEtAuthCode.setText("");
                    mEtImgAuthCode.setText("");
                    loadImageCode();
                }
            };
        }
        mCountDownTimer.start();
    }
}
