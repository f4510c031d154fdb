/*
 * Home navigation bar with menu, search and message buttons that share one debounced click
 * listener. Search always opens the search screen, and message opens the message screen only once
 * the login check passes. Menu shows a popup built on first use from the configured "menu" array,
 * or from a one-entry scan fallback. Picking a popup item opens it through ClientHelper and then
 * notifies the optional MenuListenter given to setListener.
 */
package com.hs.zhhs.channel.home.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.SearchActivity;
import com.hs.zhhs.channel.mine.message.MessageActivity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.widget.view.PopupMenu;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavbarView extends LinearLayout {

    private Context mContext;
    /**
     * Created lazily by popupMenu and then reused, so the menu data is read once per view.
     */
    private PopupMenu mPopupMenu;
    private MenuListenter mListenter;

    public NavbarView(Context context) {
        this(context, null);
    }

    public NavbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(MenuListenter listenter) {
        mListenter = listenter;
    }

    public void setUnread(boolean isUnread) {
        // Shows or hides the unread dot; the constructor has already inflated the layout that
        // holds it.
        findViewById(R.id.v_unread).setVisibility(isUnread  ? VISIBLE : GONE);
    }

    private void initView(Context context) {
        mContext = context;
        View mView = inflate(context, R.layout.view_search_bar, this);
        // mListener is a field initializer, which Java runs right after super returns and before
        // initView. It is therefore already non-null here, even though it is declared further
        // down.
        mView.findViewById(R.id.ll_home_menu).setOnClickListener(mListener);
        mView.findViewById(R.id.ll_home_search).setOnClickListener(mListener);
        mView.findViewById(R.id.ll_home_message).setOnClickListener(mListener);
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that come too soon after the previous one are dropped, so a double tap cannot
            // open two screens or popups.
            if (!UIUtil.isFastDoubleClick()) {
                switch (v.getId()) {
                    case R.id.ll_home_menu:
                        popupMenu().showLocation(R.id.ll_home_menu);
                        break;
                    case R.id.ll_home_message:
                        // The Activity cast means this bar must be placed in an Activity context.
                        if (ClientHelper.isLogin((Activity) mContext)) {
                            MessageActivity.startActivity(mContext);
                        }
                        break;
                    case R.id.ll_home_search:
                        SearchActivity.startAct(mContext);
                        break;
                }
            }
        }
    };

    public interface MenuListenter {
        void onMenuItemClick();
    }

    /**
     * Built on the first menu tap and reused afterwards. The item listener opens the tapped entry
     * first, then notifies mListenter if one is set.
     */
    private PopupMenu popupMenu() {
        if (mPopupMenu == null) {
            JSONArray dataArray = defaultMenu();
            mPopupMenu = new PopupMenu(mContext, dataArray);
            mPopupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

                @Override
                public void onClick(int pos, JSONObject dict) {
                    ClientHelper.openMenu(mContext, dict);
                    if (mListenter != null) {
                        mListenter.onMenuItemClick();
                    }
                }
            });
        }
        return mPopupMenu;
    }

    private JSONArray defaultMenu() {
        // Reads the configuration stored under "menu". A missing or empty array falls back to a
        // single local scan entry, so the popup normally has one item to show.
        JSONArray array = (JSONArray) HttpClient.getInstance().getConfigurationForKey("menu");
        if (array == null || array.length() == 0) {
            array = new JSONArray();
            try {
                JSONObject menuItem = new JSONObject();
                menuItem.put("link", "service.menu.scan");
                menuItem.put("name", "扫一扫");
                menuItem.put("linkType", "LOCAL");
                array.put(menuItem);
            } catch (Exception e) {
            }
        }
        return array;
    }

}
