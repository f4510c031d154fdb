package com.hs.zhhs.common.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hs.zhhs.R;
import com.hs.zhhs.databinding.ViewNavbarBinding;

/**
 * Screen with the common title bar (view_navbar) above its own layout: back on the left, the title
 * in the middle, and a right button that shows text, an icon or the "more" icon. Tapping the right
 * button calls rightOnClick, and tapping back goes through onBackPressed.
 */
public abstract class NavbarActivity extends BaseActivity {

    /**
     * 标题栏
     */
    protected View navbar_v;
    private ViewNavbarBinding mNavbarBinding;

    /**
     * Moves the layout set by BaseActivity under the title bar, in the activity_base column; the
     * layout takes all the height left below the bar.
     */
    @Override
    protected void addNavBar() {
        super.addNavBar();
        ViewGroup contentParent = findViewById(android.R.id.content);
        contentParent.removeView(mainLayout);

        setContentView(R.layout.activity_base);
        LinearLayout rootView = findViewById(R.id.root_id);
        mNavbarBinding = ViewNavbarBinding.inflate(getLayoutInflater(), rootView, true);
        navbar_v = mNavbarBinding.getRoot();
        rootView.addView(mainLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The whole screen, bar included, is now the root.
        mainLayout = rootView;

        mNavbarBinding.backButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mNavbarBinding.flRightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightOnClick();
            }
        });
    }

    protected void titleText(String title) {
        mNavbarBinding.navbarTitleTvId.setText(title);
    }

    protected void titleText(int resId) {
        mNavbarBinding.navbarTitleTvId.setText(resId);
    }

    /**
     * 右侧文字按钮
     */
    protected void setRightTxt(String text) {
        mNavbarBinding.textviewRightText.setText(text);
        mNavbarBinding.textviewRightText.setVisibility(View.VISIBLE);
        mNavbarBinding.flRightMore.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧图标按钮
     */
    protected void setRightBg(int resId) {
        mNavbarBinding.ivRight.setImageResource(resId);
        mNavbarBinding.ivRight.setVisibility(View.VISIBLE);
        mNavbarBinding.flRightMore.setVisibility(View.VISIBLE);
    }

    /**
     * The right icon set by setRightBg; a listener set on it takes the taps on the icon.
     */
    protected ImageView getRightBg() {
        return mNavbarBinding.ivRight;
    }

    /**
     * 显示右侧“更多”按钮
     */
    protected void setRightMoreVisiable() {
        setRightBg(R.mipmap.icon_more);
    }

    /**
     * 隐藏标题栏底部分割线
     */
    protected void setBottomLineGone(boolean gone) {
        mNavbarBinding.viewBotton.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * 右侧按钮点击
     */
    protected void rightOnClick() {

    }
}
