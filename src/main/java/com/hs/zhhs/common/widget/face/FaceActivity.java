/*
 * Runs a head-shake liveness check and then a server face comparison. Once the agreement tag is
 * selected and the button is tapped, each camera frame from CameraUtil goes to an ML Kit face
 * detector, and the yaw angle of the first face found is collected until the yaw has swung more
 * than 15 degrees or a 6 second timer runs out. On a pass, the last stored frame is processed and
 * encoded, then sent with the card number as a FaceProfile task. The task callbacks reset the
 * screen, and a success returns the response's "data" string as extra "tk" with result code 1. The
 * flags mIdentifying and mDynamicPass are shared by the frame callback, the timer and the task
 * callbacks, and they decide which stage is active.
 */
package com.hs.zhhs.common.widget.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.hs.zhhs.R;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.utils.Base64;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.ImageProcess;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.hs.zhhs.databinding.ActivityFaceBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FaceActivity extends NavbarActivity {
    /**
     * Created only after camera permission is granted, so it stays null otherwise; the lifecycle
     * methods check for null.
     */
    private CameraUtil mCameraUtil;
    private FaceDetector mFaceDetector;
    private String mCardId;
    private CountDownTimer mDownTimer;
    /**
     * Yaw samples for the current attempt only; stepResume clears them, so a new attempt never
     * mixes in old angles.
     */
    private List<Float> mAngleValue = new ArrayList<>();
    public static String CardIdKey = "CardIdKey";

    /**
     * Set by scanFinish so that the timer's onFinish does not report a failure after a pass.
     */
    private boolean mDynamicPass = false;
    /**
     * Gates frame processing and stops a second startScan while an attempt is running.
     */
    private boolean mIdentifying = false;
    /**
     * Records that the "no face" tip is showing, so it is cleared only once, when a face
     * reappears.
     */
    private boolean mNoface = false;

    /**
     * The most recent frame submitted while identifying; the frame whose detection passed may be
     * older, because detection runs asynchronously.
     */
    private Bitmap mPhoto;
    public ActivityFaceBinding mBinding;

    /**
     * When cardId is null, initData falls back to the logged-in user's card number.
     */
    public static void startAct(Context context, @Nullable String cardId) {
        Intent intent = new Intent(context, FaceActivity.class);
        if (cardId != null) intent.putExtra(CardIdKey, cardId);
        context.startActivity(intent);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UIUtil.isFastDoubleClick()) return;
            switch (v.getId()) {
                case R.id.button:
                    // The protocolTag's selected state stands for agreement. Agreeing in the
                    // dialog saves "FaceProtocol" and selects the tag without starting a scan, so
                    // the user must tap again.
                    if (mBinding.protocolTag.isSelected()) {
                        if (!mIdentifying) startScan();
                    } else {
                        new AlertDialog.Builder(FaceActivity.this)
                                .setTitle("提示")
                                .setContent("同意《人脸识别用户协议》吗？")
                                .setOption("取消", null)
                                .setOption("同意", new AlertDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(AlertDialog dialog) {
                                        PreferencesUtils.putBoolean("FaceProtocol",true);
                                        mBinding.protocolTag.setSelected(true);
                                    }
                                }).builder().show();
                    }
                    break;
                case R.id.tv_agreement://人脸识别用户协议
                    WebViewActivity.startActivity(FaceActivity.this, "人脸识别用户协议", "file:///android_asset/face.html", "NONE");
                    break;
                case R.id.select_protocol:
                    // Toggles only the view state; the saved preference is not changed here.
                    mBinding.protocolTag.setSelected(!mBinding.protocolTag.isSelected());
                    break;
            }
        }
    };

    protected ViewBinding getViewBinding() {
        mBinding = ActivityFaceBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_face;
    }


    @Override
    protected void initView() {
        titleText("本人认证");
        // initFace runs only when camera permission is granted; on denial the dialog offers a jump
        // to the app's settings page.
        XXPermissions.with(this).permission(PermissionLists.getCameraPermission()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<IPermission> permissions, boolean all) {
                initFace();
            }

            @Override
            public void onDenied(List<IPermission> permissions, boolean never) {
                new AlertDialog.Builder(FaceActivity.this)
                        .setContent(getString(R.string.camera_setting_key))
                        .setOption(R.string.cancel, null)
                        .setOption(R.string.go_setting_key, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                Utils.toSelfSetting(FaceActivity.this);
                            }
                        }).builder().show();
            }
        });
    }

    private void initFace() {
        AutoFitTextureView textureView = findViewById(R.id.surface);
        mCameraUtil = new CameraUtil(this, textureView, 0);
        mCameraUtil.setCameraListener(new CameraUtil.CameraListener() {
            @Override
            public void imageReader(@Nullable Bitmap bitmap, int format) {
                // The int from the listener arrives as faceOption's rotation parameter, which
                // faceOption does not use.
                faceOption(bitmap, format);
            }
        });
        // Accurate mode with landmarks, classification, contours and tracking, and faces smaller
        // than 0.15 of the image are skipped; only the head yaw is read below.
        FaceDetectorOptions faceDetectorOptions = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .setMinFaceSize(0.15f)
                .enableTracking()
                .build();
        mFaceDetector = FaceDetection.getClient(faceDetectorOptions);
        boolean protocolSelect = PreferencesUtils.getBoolean("FaceProtocol",false);
        mBinding.selectProtocol.setSelected(protocolSelect);
    }

    @Override
    protected void initListener() {
        mBinding.button.setOnClickListener(mClickListener);
        mBinding.tvAgreement.setOnClickListener(mClickListener);
        mBinding.selectProtocol.setOnClickListener(mClickListener);
    }

    @Override
    protected void initData() {
        mCardId = getIntent().getStringExtra(CardIdKey);
        if (mCardId == null)
            mCardId = HttpClient.getInstance().getUserInfo().getCardNo();
        // Runs 6000 ms with ignored 1000 ms ticks; if no pass has happened by the end, the attempt
        // is reset and reported as failed.
        mDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!mDynamicPass) {
                    stepResume();
                    mBinding.scanTip.setText("动态识别失败");
                }
            }
        };
    }

    private void startScan() {
        // Resets first, which clears old samples and cancels any running timer, before marking the
        // attempt active and starting the timer again.
        stepResume();
        mIdentifying = true;
        mBinding.stepBar.setVisibility(View.VISIBLE);
        mBinding.scanTip.setText("");
        mBinding.button.setText("认证中...");
        mDownTimer.start();
    }

    /**
     * Shared reset for timeout, errors, exceptions and success; it leaves scanTip alone, so each
     * caller sets the tip text itself.
     */
    private void stepResume() {
        mIdentifying = false;
        mDynamicPass = false;
        mAngleValue.clear();
        mDownTimer.cancel();
        mBinding.stepBar.setVisibility(View.GONE);
        mBinding.button.setText("开始认证");
    }

    private void scanFinish() {
        // Clearing mIdentifying stops new frames from replacing mPhoto before the upload reads it.
        mDynamicPass = true;
        mIdentifying = false;
        mBinding.stepBar.setVisibility(View.GONE);
        mBinding.button.setText("比对中...");
        mBinding.scanTip.setText("动态识别成功，人脸比对中...");
        uploadPhoto();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraUtil != null)
            mCameraUtil.onResume();
        // onPause cancelled the timer, so a resumed attempt gets a full new 6 seconds while
        // keeping the samples already collected.
        if (mIdentifying && mDownTimer != null)
            mDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFaceDetector != null)
            mFaceDetector.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraUtil != null)
            mCameraUtil.onPause();
        if (mDownTimer != null)
            mDownTimer.cancel();
    }

    private void uploadPhoto() {
        // With no stored frame it returns before showing the dialog, leaving the screen as
        // scanFinish set it.
        if (mPhoto == null) return;
        try {
            showPleaseDialog();
            mPhoto = ImageProcess.getImage(mPhoto);
            String imgBase64 = Base64.encodeBase64ByBitmap(mPhoto);
            HashMap<String, String> map = new HashMap<>();
            map.put("cardNo", mCardId);
            map.put("img", imgBase64);
            // The server expects cardNo and img nested under a single "param" key.
            HashMap<String, Object> param = new HashMap<>();
            param.put("param", map);
            HttpClient.getInstance().startTask(HttpHelper.TaskType.FaceProfile, this, param);
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog();
            stepResume();
            mBinding.scanTip.setText("");
        }
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError ex) {
        super.taskError(taskType, ex);
        // Resets after the base class has handled the error, so the button reads "开始认证" again.
        stepResume();
        mBinding.scanTip.setText("");
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject result) {
        dismissDialog();
        stepResume();
        mBinding.scanTip.setText("");
        ToastUtils.showToastL("验证通过");
        Intent intent = new Intent();
        // optString yields an empty string if "data" is missing, so "tk" is always put.
        intent.putExtra("tk", result.optString("data"));
        setResult(1, intent);
        finish();
    }


    private void faceOption(@Nullable Bitmap image, int rotation) {
        if (image == null) return;
        // The bitmap is always passed with rotation 0, whatever rotation value was received.
        InputImage inputImage = InputImage.fromBitmap(image, 0);
        // Frames that arrive outside an attempt are dropped without detection.
        if (mIdentifying) {
            mPhoto = image;
            mFaceDetector.process(inputImage).addOnSuccessListener(new OnSuccessListener<List<Face>>() {
                @Override
                public void onSuccess(List<Face> faces) {
                    if (faces.size() > 0) {
                        if (mNoface) {
                            mBinding.scanTip.setText("");
                            mNoface = false;
                        }

                        // Only the first face in the list is used when several are detected.
                        Face face = faces.get(0);
                        face.getBoundingBox();

                        float headY = face.getHeadEulerAngleY();
                        float headZ = face.getHeadEulerAngleZ();

                        Log.d("人脸识别", "摇头: " + headY);
                        Log.d("人脸识别", "点头: " + headZ);

                        // mIdentifying is checked again because results arrive asynchronously: a
                        // result landing after scanFinish or stepResume must not start a second
                        // upload.
                        if (isHeadShaking(headY) && mIdentifying) {
                            scanFinish();
                        }
                    } else {
                        mNoface = true;
                        mBinding.scanTip.setText("请将摄像头对准脸部");
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                // A failed detection is ignored, and that frame adds no sample.
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        }
    }

    /**
     * Each sample is kept, and the check is the whole spread since the attempt began. For example,
     * yaws -3, 5 and 14 give 17 > 15, which passes; -3, 5 and 12 give exactly 15, which does not.
     */
    private boolean isHeadShaking(float headY) {
        mAngleValue.add(headY);
        if (mAngleValue.size() < 2) return false;
        return Math.abs(findMax(mAngleValue) - findMin(mAngleValue)) > 15;
    }

    /**
     * Assumes a non-empty list, because list.get(0) throws on an empty one; isHeadShaking calls it
     * only once two or more samples exist.
     */
    public static float findMax(List<Float> list) {
        float max = list.get(0);
        for (float value : list) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Mirrors findMax, with the same non-empty precondition.
     */
    public static float findMin(List<Float> list) {
        float min = list.get(0);
        for (float value : list) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

}
