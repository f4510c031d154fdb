/*
 * Shows a modal captcha dialog. As soon as it is created, it requests a captcha image for the
 * stored phone value and decodes the Base64 reply into the image view. On confirm it sends the
 * typed text, with the same phone value, for validation. Both requests go through the shared
 * HttpClient with this dialog as the TaskListener, so both results arrive in the same callbacks
 * and are told apart by task type. The refreshing flag is set when a captcha task starts and
 * cleared when it ends or fails, which stops the refresh button from starting a second image
 * request while one is running.
 */
package com.hs.zhhs.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.zhhs.R;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.http.TaskListener;
import com.hs.zhhs.common.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CodeDialog extends Dialog implements TaskListener {
    private TextView mTvAgree;
    private ImageView mTvDisagree;
    private OnConfirmListener mOnConfirmListener;
    private Context mContext;
    private EditText mCodeTv;
    private ImageView mCodeIv;
    public static final String Setting = "Setting";
    private String phone;
    /**
     * True only between the start and the end or failure of a CaptchaSms request; the refresh
     * button reads it.
     */
    private boolean refreshing = false;


    public String getPhone() {
        return phone;
    }

    /**
     * Must be set before the dialog is first shown, because onCreate requests a captcha straight
     * away, and both requests send this value under the key token.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CodeDialog(@NonNull Context context) {
        super(context, R.style.pop_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pop_code);
        // Neither outside touches nor the back key close the dialog; it ends only through the
        // close button or a passed validation.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mCodeTv = findViewById(R.id.code_tv);
        mCodeIv = findViewById(R.id.code_image);
        mTvDisagree = findViewById(R.id.close_bt);
        mTvAgree = findViewById(R.id.tv_pop_privacy_agree);
        initListener();
        // Loads the first captcha image as soon as the views exist, since mCodeIv must already be
        // found when the reply reaches taskFinished.
        getCode();
    }

    private void initListener() {
        findViewById(R.id.refresh_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!refreshing) {
                    getCode();
                }

            }
        });
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        mTvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeDialog.this.dismiss();
            }
        });

    }

    /**
     * Validates the typed captcha; an empty entry shows a toast and sends nothing. The reply comes
     * back to taskFinished or taskError with type SmsValidate.
     */
    private void checkCode() {
        String token = mCodeTv.getText().toString();
        if (token.isEmpty()) {
            ToastUtils.showToastS("请输入图形验证码");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", phone);
        params.put("captcha", token);
        HttpClient.getInstance().startTask(HttpHelper.TaskType.SmsValidate, this, params);
    }


    private void getCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", phone);
        HttpClient.getInstance().startTask(HttpHelper.TaskType.CaptchaSms, this, params);
    }


    public void setOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    @Override
    public void taskStarted(HttpHelper.TaskType type) {
        if (type == HttpHelper.TaskType.CaptchaSms) {
            refreshing = true;
        }
    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, HttpItem result) {

    }

    @Override
    public void taskError(HttpHelper.TaskType type, ApiError error) {
        // A failed validation keeps the dialog open and shows the server message; a failure of any
        // other type just clears refreshing so the user can request the image again.
        if (type == HttpHelper.TaskType.SmsValidate) {
            ToastUtils.showToastL(error.getMessage());
        } else {
            refreshing = false;
        }
    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, JSONObject result) {
        if (type == HttpHelper.TaskType.CaptchaSms) {
            refreshing = false;
            String imgBase64 = result.optString("data");
            // Strips a data URI prefix: for data:image/png;base64,AAAA only AAAA, the part after
            // the first comma, is decoded.
            if (imgBase64.contains(",")) {
                imgBase64 = imgBase64.split(",")[1];
            }
            byte[] decodedString = Base64.decode(imgBase64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            mCodeIv.setImageBitmap(decodedByte);
        } else {
            // Any finished task other than CaptchaSms is taken as a passed validation: the entered
            // text goes to the listener, then the dialog closes.
            if (mOnConfirmListener != null)
                mOnConfirmListener.onConfirm(mCodeTv.getText().toString());
            CodeDialog.this.dismiss();
        }


    }

    public interface OnConfirmListener {
        void onConfirm(String text);

        void onDisagree();
    }
}
