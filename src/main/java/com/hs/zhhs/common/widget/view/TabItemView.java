/*
 * A single tab cell. It inflates a vertical, centered layout that holds an icon, a title and a
 * badge. The icon and title color come from resource arrays, and replaceTextColor swaps between
 * array entries according to the view's selected state, which the caller sets first.
 */
package com.hs.zhhs.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.R;

public class TabItemView extends LinearLayout {
    private final Context context;

    private ImageView icon_view;
    private TextView title_view;
    private TextView number_view;

    private int[] icons;
    private int[] onlineIcons;
    private int[] colors;
    private String lottieJson;
    private int position;
    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadView();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Runs from the constructor, so the three child views exist before any setter is called. With
     * attachToRoot true, inflate returns this view itself, so the lookups search the freshly
     * inflated children.
     */
    private void loadView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.view_tabbar_item, this, true);
        icon_view = view.findViewById(R.id.icon_view_id);
        title_view = view.findViewById(R.id.title_view_id);
        number_view = view.findViewById(R.id.unred_view_id);
    }

    /**
     * Both arrays need at least one entry. Index 0 is shown at once, whatever the selected state,
     * and colors are color resource ids resolved through getResources().
     */
    public void setupView(String title, int[] icons, int[] colors) {
        this.icons = icons;
        this.colors = colors;
        title_view.setText(title);
        title_view.setTextColor(getResources().getColor(colors[0]));
        icon_view.setImageResource(icons[0]);
    }
    /**
     * Shows the same initial state as the other overload. The extra string is only stored.
     */
    public void setupView(String title, int[] icons, String lottieJson,int[] colors) {
        this.icons = icons;
        this.colors = colors;
        this.lottieJson=lottieJson;
        title_view.setText(title);
        title_view.setTextColor(getResources().getColor(colors[0]));
        icon_view.setImageResource(icons[0]);
    }

    /**
     * Zero or a negative number hides the badge, 7 shows "7" and 150 shows "99+". The text is
     * still set while the badge is hidden.
     */
    public void setUredNumber(int number) {
        number_view.setVisibility(number > 0 ? VISIBLE : GONE);
        number_view.setText(number > 99 ? "99+" : number + "");
    }

    public void setOnlineIcons(int[] onlineIcons) {
        this.onlineIcons = onlineIcons;
    }

    // Index 0 holds the normal state, index 1 the selected state
    public void replaceTextColor() {
        // Must run after setSelected. An array with a single entry leaves that part unchanged, so
        // a tab with one icon only changes its title color.
        int positionIndex = isSelected() ? 1 : 0;
        if (icons.length > 1)
            icon_view.setImageResource(icons[positionIndex]);
        if (colors.length > 1)
            title_view.setTextColor(getResources().getColor(colors[positionIndex]));
    }
}
