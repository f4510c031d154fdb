/*
 * The loadView, addListener and loadData hooks run inside super.onCreate. A subclass that calls
 * setContentView after super.onCreate, as AlbumActivity does, has therefore not yet added its own
 * layout when those hooks run. Besides the layout root and dialog, the class offers title-bar
 * helpers, error toasts, a CAS ticket refresh, and empty TaskListener callbacks for subclasses to
 * override.
 */
package com.pribebex.hsej;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.zhhs.common.ClientHelper;
import com.model.CasHttpUtil;
import com.model.SharedPreferenceHandler;
import com.model.TaskListener;
import com.model.TaskType;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * 旧版页面的基类：mMainLayout 是标题栏（navibar）加页面内容的根布局，setContentView 把页面内容放在标题栏下面；
 * 等待框 showDialogCustom/removeDialogCustom；作为 DataLoader 的 TaskListener。
 * onCreate 依次调用 loadView、addListener、loadData。
 */
public class BaseActivity extends AppCompatActivity implements TaskListener {
    protected Context mContext;
    protected ViewGroup mMainLayout;
    protected Handler mHandler;
    /**
     * 详情页在别的页面改了评论（NewPhaseMessageManager 的消息 2）后置为 true，回到页面时重新取评论
     */
    protected boolean mIsNeedRefreshComment;
    /** 屏幕宽度（像素），在 loadView 之前取好 */
    protected int mScreenWidth;
    private Dialog mDialogCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Inflated with a null parent and passed to super.setContentView, so this root becomes the
        // window content and the overrides below are not used for it.
        mMainLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_old_base, null);
        super.setContentView(mMainLayout);
        loadView();
        addListener();
        loadData();
    }

    protected void loadView() {
    }

    protected void addListener() {
    }

    protected void loadData() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Passing true as attachToRoot adds the page layout as a child of mMainLayout, below the
        // title bar, instead of replacing the window content.
        LayoutInflater.from(this).inflate(layoutResID, mMainLayout, true);
    }

    @Override
    public void setContentView(View view) {
        mMainLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getNavibar() {
        // The title bar is looked up on each call, and every title-bar helper goes through this
        // method.
        return mMainLayout.findViewById(R.id.navibar);
    }

    public void setNavBarGone() {
        getNavibar().setVisibility(View.GONE);
    }

    /**
     * 白底深色字的标题栏
     */
    public void setWhiteNavBar() {
        // #333333 is applied to the title text, and as a color filter to the back icon, so both
        // stay readable on the white bar.
        getNavibar().setBackgroundColor(Color.WHITE);
        ((TextView) getNavibar().findViewById(R.id.textview_navibar_title)).setTextColor(Color.parseColor("#333333"));
        ((ImageView) getNavibar().findViewById(R.id.vbackicon)).setColorFilter(Color.parseColor("#333333"));
    }

    /** 状态栏样式：Transparent 透明，页面内容从屏幕顶端画起（页面自己的标题栏留出状态栏的高度） */
    public enum Style {
        Transparent
    }

    public void statusBarStyle(Style style) {
        if (style == Style.Transparent) {
            // These flags let the layout reach under the status bar, and the transparent color
            // lets that content show through. A null style changes nothing.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    public void setTitleText(String title) {
        ((TextView) getNavibar().findViewById(R.id.textview_navibar_title)).setText(title);
    }

    public void onBackClick(View view) {
        finish();
    }

    public void onRightBtnClick(View view) {
    }

    public void showDialogCustom() {
        // A dialog window can't be added for a finishing activity, so the call does nothing then.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused. The back key can cancel it, but a tap outside
        // cannot.
        if (mDialogCustom == null) {
            mDialogCustom = new Dialog(this, R.style.custom_dialog);
            mDialogCustom.setContentView(R.layout.loading_custom);
            mDialogCustom.setCancelable(true);
            mDialogCustom.setCanceledOnTouchOutside(false);
        }
        if (!mDialogCustom.isShowing()) {
            mDialogCustom.show();
        }
    }

    public void removeDialogCustom() {
        // Does nothing if the dialog was never created or is already hidden, so any callback may
        // call it.
        if (mDialogCustom != null && mDialogCustom.isShowing()) {
            mDialogCustom.dismiss();
        }
    }

    /**
     * 已登录返回 true；未登录时打开登录页并返回 false
     */
    public boolean logined() {
        return ClientHelper.isLogin(this);
    }

    /**
     * 请求失败（结果为空或 Error）时提示并返回 true
     */
    public boolean errorHandle(Object result) {
        // A null result counts as a failure but shows no message.
        if (result == null) {
            return true;
        }
        // Error here is java.lang.Error, since no other Error type is imported. Its message
        // becomes the toast text.
        if (result instanceof Error) {
            Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 取 CAS 票据：用登录的 TGC 换一张 TGT（存为 CSATGT），再用它刷新 TGC cookie，之后的 CAS 请求带新的 cookie
     */
    public void getPiaoJuST() {
        CasHttpUtil.startTask(this, "v1/tickets", null, new CasHttpUtil.CasHttpListener() {
            @Override
            public void succeed(Response response, JSONObject result) {
                // If reading or parsing the body throws, neither the save nor the cookie refresh
                // happens, and nothing is reported.
                try {
                    // Parses the raw response body rather than the result argument, and stores its
                    // result field as the TGT.
                    SharedPreferenceHandler.saveCSATGT(mContext, new JSONObject(response.body().string()).optString("result"));
                    // The thread starts only after saveCSATGT returns, so the cookie refresh
                    // always comes after the new TGT is stored.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CasHttpUtil.getCASCookie(mContext);
                        }
                    }).start();
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(Error error) {
            }
        });
    }

    @Override
    public void taskStarted(TaskType type) {
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
    }

    @Override
    public void taskIsCanceled(TaskType type) {
        // A cancelled task would otherwise leave the waiting dialog on screen.
        removeDialogCustom();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog's window is not left attached to a
        // destroyed activity.
        removeDialogCustom();
        super.onDestroy();
    }
}
