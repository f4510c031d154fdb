/*
 * Shows one group-buy item, loaded by the "id" extra, with a sale countdown, selectable combos, a
 * banner, the first review and HTML content. onCreate sets up the label grid, the combo list and
 * the scroll-driven title bar while their JSON arrays are still null, then requests the item;
 * taskFinished stores the "item" object and its arrays and refreshes those adapters.
 * refreshCountDown must run first, because it assigns buyButton, which updateBuyButton and the
 * countdown callbacks use. The selected combo (selectedDetail) is what the buy button passes to
 * SubmitOrderActivity, together with the whole item as a JSON string.
 */
package com.pribebex.hsej.phaset.deals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.widget.web.CustomWebview;
import com.priledor.ListViewForScrollView;
import com.priledor.RatingBarView;
import com.priledor.photoview.PhotoViewer;
import com.model.DataLoader;
import com.model.ShareHander;
import com.model.ShareItem;
import com.model.UmengStatHandler;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AutoGallery;
import com.util.BaseListAdapter;
import com.hs.zhhs.common.utils.Utils;
import com.util.PageGuide;
import com.util.StaticGridView;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.ContactListActivity;
import com.hs.zhhs.channel.login.LoginActivity;
import com.pribebex.hsej.R;
import androidx.core.widget.NestedScrollView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below stay null until taskFinished receives the item, so adapters and click handlers
 * check them or return zero counts before that.
 */
public class GroupBuyDetailActivity extends BaseActivity {

    private LinearLayout containerLayout;
    private ListViewForScrollView comboListView;
    private BaseListAdapter comboAdapter;
    private StaticGridView labelGridView;
    private BaseListAdapter labelAdapter;
    /**
     * Length of the whole sale window in milliseconds (endTime minus startTime). It reloads the
     * timer when the pre-start countdown ends.
     */
    private long countDownDuration;
    private AutoGallery gallery;
    private PageGuide pageGuide;
    /**
     * Assigned only in setupBanner. bindEvaluation also reads it to size the review thumbnails.
     */
    private int screenWidth;
    private RushBuyCountDownTimerView countDownView;

    /**
     * The "item" object from the goods-info response, kept whole so it can be sent as a string to
     * the order screen and read for sharing, dialing and the review link.
     */
    private JSONObject goodsItem;
    private JSONArray imageList;
    private JSONArray labelList;
    private JSONArray detailList;
    private JSONArray evaluateList;
    /**
     * Combo that the buy button sends to the order screen. Null means nothing is chosen, and a tap
     * then shows the choose-combo toast instead.
     */
    private JSONObject selectedDetail;

    private TextView buyButton;
    private StateListDrawable buyButtonBackground;
    private CustomWebview contentWebView;

    /**
     * Also the divisor in the title-bar alpha formula, so it must stay above zero.
     */
    private int scrollThreshold = 300; //滑动大于300时改变titlebar的图片
    /**
     * With MAX_ALPHA, this bounds the title-bar background alpha, which scales linearly from fully
     * transparent to fully opaque.
     */
    private static final int MIN_ALPHA = 0;
    private static final int MAX_ALPHA = 255;
    private Drawable topBackground;
    private View navLine;
    private TextView titleView;
    /**
     * Starts at 0 so the first combo is preselected once the list draws. It becomes -1 when the
     * user unchecks the selected row.
     */
    private int selectedComboIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_detail);
        setNavBarGone();

        contentWebView = (CustomWebview) findViewById(R.id.content_webview);

        // The loading dialog stays up until taskFinished calls removeDialogCustom, whatever the
        // result.
        showDialogCustom();
        // Falls back to 0 when the launching intent has no "id" extra.
        long itemId = getIntent().getLongExtra("id", 0);
        // The same "28" code is passed to ShareItem.setResource in setupShareButton.
        UmengStatHandler.getInstance().statEventVisit(this, "28", String.valueOf(itemId));
        // The response arrives in taskFinished, which fills the views, starts the countdown and
        // builds the banner.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGetGoodsInfo, DataLoader.getInstance().getGroupBuyingGoodsInfo(itemId), this);

        labelGridView = (StaticGridView) findViewById(R.id.labelGridview);
        labelGridView.setAdapter(labelAdapter = new BaseListAdapter() {

            @Override
            public int getCount() {

                // Returns 0 while labelList is null, so getView never indexes a missing array
                // before the data arrives.
                if (labelList != null && labelList.length() > 0) {
                    return labelList.length();
                }
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Recycled rows keep their inflated layout, and only the label text is rebound.
                if (convertView == null) {
                    convertView = View.inflate(GroupBuyDetailActivity.this, R.layout.item_groupbuying_info_lable, null);
                }

                ((TextView) convertView.findViewById(R.id.lableText)).setText(labelList.optString(position));
                return convertView;
            }
        });

        // The combo list and scroll effects are set up before any data arrives; their adapters
        // stay empty until taskFinished fills detailList.
        setupComboAndScroll();

    }

    //倒计时
    private void refreshCountDown() {
        // All three times are read as strings and parsed to longs in milliseconds. Example: now
        // 1000, start 61000, end 3661000 gives st = 60000 (not started), leftDaoju = 3660000 and
        // countDownDuration = 3600000. A missing or non-numeric field makes Long.parseLong throw,
        // and the catch then leaves the timer unset.
        countDownView = (RushBuyCountDownTimerView) findViewById(R.id.countDownContainer);
        try {
            long nowTime = Long.parseLong(goodsItem.optString("nowTime"));
            long leftDaoju = Long.parseLong(goodsItem.optString("endTime")) - nowTime;
            long st = Long.parseLong(goodsItem.optString("startTime")) - nowTime;
            countDownDuration = Long.parseLong(goodsItem.optString("endTime"))
                    - Long.parseLong(goodsItem.optString("startTime"));
            // buyButton is first assigned here, which is why taskFinished calls this method before
            // anything else uses the button.
            buyButton = (TextView) findViewById(R.id.nowGoShopping);
            //活动结束
            if (leftDaoju <= 0) {
                countDownView.outOfDate();
                buyButton.setText(getString(R.string.status_end));

            } else {
                buyButton.setText(getString(R.string.rushbuy_rightnow));
                countDownView.setServiceNowTime(nowTime);

                // The sale has not started: the view targets the start instant, the button is
                // disabled, and the timer runs for the time left until the start.
                if (st > 0) {
                    countDownView.coutDownTextChange(getResources().getString(R.string.start_times));
                    countDownView.setStartTime(Long.parseLong(goodsItem.optString("startTime")));
                    // isGoingRushBuy records the phase (false before the start, true during the
                    // sale), and the clock callbacks branch on it.
                    countDownView.isGoingRushBuy = false;
                    updateBuyButton(false);
                    startCountDown(st);

                } else {
                    // 开始抢购
                    countDownView.coutDownTextChange(getResources().getString(R.string.count_down_text));
                    countDownView.setStartTime(Long.parseLong(goodsItem.optString("endTime")));
                    // The sale is running: the view targets the end instant, the button is
                    // enabled, and the timer runs for the time left until the end.
                    countDownView.isGoingRushBuy = true;
                    updateBuyButton(true);
                    startCountDown(leftDaoju);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits a millisecond span into whole days, hours, minutes and seconds for the view. Example:
     * 90061000 ms is 90061 s, which gives day 1 (86400 s), then hour 1 (3600 s), minute 1 (60 s)
     * and second 1. Leftover milliseconds are dropped by the integer division.
     */
    private void startCountDown(long countDownSeconds) {

        countDownSeconds = countDownSeconds / 1000;

        int day = (int) countDownSeconds / (24 * 3600);
        int hour = (int) (countDownSeconds - day * 24 * 3600) / 3600;
        int minute = (int) (countDownSeconds - day * 24 * 3600 - hour * 3600) / 60;
        int second = (int) countDownSeconds - day * 24 * 3600 - hour * 3600 - minute * 60;
        System.out.println(day + "天" + hour + "时" + minute + "分" + second + "秒");

        countDownView.setTime(day, hour, minute, second);
        countDownView.start();

        // The listener is set after start(), and it drives the switch from the pre-start phase to
        // the sale phase, then to the ended state.
        countDownView.setClockListener(new RushBuyCountDownTimerView.ClockListener() {

            @Override
            public void timeEnd() {

                // Reaching the start time: the phase flips to the sale, the button is enabled, and
                // the view is reloaded with the full sale window. Example: countDownDuration
                // 3600000 ms is 3600 s, so 0 days, 1 hour, 0 minutes, 0 seconds.
                if (!countDownView.isGoingRushBuy) {
                    countDownView.isGoingRushBuy = true;
                    buyButton.setText(getString(R.string.rushbuy_rightnow));
                    updateBuyButton(true);
                    countDownView.restart = true;
                    int clockDown = (int) (countDownDuration / 1000);
                    int day = clockDown / (24 * 3600);
                    int hour = (clockDown - day * 24 * 3600) / 3600;
                    int minute = (clockDown - day * 24 * 3600 - hour * 3600) / 60;
                    int second = clockDown - day * 24 * 3600 - hour * 3600 - minute * 60;
                    System.out.println(day + "天" + hour + "时" + minute + "分" + second + "秒");
                    countDownView.setTime(day, hour, minute, second);
                    countDownView.coutDownTextChange(getResources().getString(R.string.count_down_text));
                } else {
                    // Reaching the end time during the sale: the phase flag resets, and the button
                    // shows the ended text and is disabled.
                    countDownView.isGoingRushBuy = false;
                    buyButton.setText(getString(R.string.status_end));
                    updateBuyButton(false);
                }
            }

            @Override
            public void remainFiveMinutes() {

                // The warning text depends on the phase: the remain_start message before the
                // start, the remain_end message during the sale.
                if (!countDownView.isGoingRushBuy) {
                    Toast.makeText(GroupBuyDetailActivity.this, GroupBuyDetailActivity.this.getString(R.string.remain_start), Toast.LENGTH_SHORT)
                            .show();

                } else {
                    Toast.makeText(GroupBuyDetailActivity.this, GroupBuyDetailActivity.this.getString(R.string.remain_end), Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    /**
     * Rebuilds the button's background and click state for the given phase. Callers must have
     * assigned buyButton first, which happens in refreshCountDown.
     */
    public void updateBuyButton(boolean enabled) {

        // A fresh StateListDrawable on every call, so a later call never adds states to an older
        // background.
        buyButtonBackground = new StateListDrawable();

        if (enabled) {
            Drawable pressed = getResources().getDrawable(R.drawable.red_shape);
            // The negated state_pressed attribute matches the not-pressed state, so red_shape
            // shows at rest and red_shape2 while pressed, whatever the local names suggest.
            buyButtonBackground.addState(new int[]{-android.R.attr.state_pressed}, pressed);
            Drawable normal = getResources().getDrawable(R.drawable.red_shape2);
            buyButtonBackground.addState(new int[]{android.R.attr.state_pressed}, normal);

            buyButton.setClickable(true);
            buyButton.setTextColor(Color.WHITE);
            // API 17 and up uses setBackground and the white color resource. Below that, the
            // deprecated setBackgroundDrawable is used and the text stays Color.WHITE.
            if (Build.VERSION.SDK_INT>=17){
                buyButton.setTextColor(getResources().getColor(R.color.white));
                buyButton.setBackground(buyButtonBackground);
            }else{
                buyButton.setBackgroundDrawable(buyButtonBackground);
            }

            buyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // A signed-out user goes to login first. Signed-in users need a selected combo
                    // before the order screen opens.
                    if (!DataLoader.getInstance().isLogin()) {
                        startActivity(new Intent(GroupBuyDetailActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    } else {
                        if (selectedDetail != null) {
                            // Both objects travel as JSON strings under the extra keys
                            // "itemObject" and "detaillObj".
                            startActivity(new Intent(GroupBuyDetailActivity.this, SubmitOrderActivity.class).putExtra("itemObject",
                                    goodsItem.toString()).putExtra("detaillObj", selectedDetail.toString()));
                        } else {
                            Toast.makeText(GroupBuyDetailActivity.this, GroupBuyDetailActivity.this.getString(R.string.choose_combo), Toast.LENGTH_SHORT).show();
                        }

                    }
                }


            });
        } else {
            // Disabled state: gray background and text color, and the button no longer takes
            // clicks.
            buyButton.setClickable(false);
            buyButton.setTextColor(getResources().getColor(R.color.text));
            buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_p));
        }

    }


    /**
     * Wires the collapsing title bar to scrolling and builds the combo list, which stays empty
     * until detailList is set in taskFinished.
     */
    private void setupComboAndScroll() {

        ((NestedScrollView) findViewById(R.id.groupbuy_scrollview)).smoothScrollTo(0, 0);

        topBackground = findViewById(R.id.rl_group_buy_title).getBackground();
        navLine = findViewById(R.id.view_nav_line);
        // mutate() gives this view its own drawable state, so changing the alpha does not change
        // other users of the same background resource. The bar starts fully transparent.
        topBackground.mutate().setAlpha(MIN_ALPHA);
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText(R.string.detail);

        ((NestedScrollView) findViewById(R.id.groupbuy_scrollview)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int l, int t, int oldl, int oldt) {

                // Clamps the scroll offset into 0..scrollThreshold, so the alpha below stays
                // within 0..255.
                if (t > scrollThreshold) {
                    t = scrollThreshold;
                } else if (t < 0) {
                    t = 0;
                }

                // The title text and nav line appear only once the clamped offset reaches the
                // threshold, that is, when the bar is fully opaque.
                if (t >= scrollThreshold) {
                    titleView.setVisibility(View.VISIBLE);
                    navLine.setVisibility(View.VISIBLE);

                } else {
                    titleView.setVisibility(View.GONE);
                    navLine.setVisibility(View.GONE);
                }
                // Linear fade. Example: t = 150 gives 0 + 150 * 255 / 300 = 38250 / 300 = 127
                // after integer division. t = 300 gives 255.
                topBackground.mutate().setAlpha(MIN_ALPHA + (t * (MAX_ALPHA - MIN_ALPHA)) / scrollThreshold);
            }
        });

        comboListView = (ListViewForScrollView) findViewById(R.id.listviewCombo);
        comboListView.setAdapter(comboAdapter = new BaseListAdapter() {

            @Override
            public int getCount() {
                // Zero rows while detailList is null or empty, so getView only runs for real
                // entries.
                return detailList != null && detailList.length() > 0 ? detailList.length() : 0;
            }

            @SuppressWarnings("deprecation")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    convertView = LayoutInflater.from(GroupBuyDetailActivity.this).inflate(R.layout.item_combo_groupbuying, null);

                }

                // Each row shows the name, the digest, the struck-through "money" (old price) and
                // the formatted "price", using the DecimalFormat pattern from resources.
                JSONObject detailItem = detailList.optJSONObject(position);
                ((TextView) convertView.findViewById(R.id.roomSpe)).setText(detailItem.optString("name"));
                ((TextView) convertView.findViewById(R.id.personNum)).setText(detailItem.optString("digest"));

                ((TextView) convertView.findViewById(R.id.originalCost)).setText(String.format(getString(R.string.price_old), new DecimalFormat(
                        getString(R.string.pay_commodity_details_format)).format(detailItem.optDouble("money"))));
                ((TextView) convertView.findViewById(R.id.originalCost)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ((TextView) convertView.findViewById(R.id.realCost)).setText("¥ " + new DecimalFormat(getString(R.string.pay_commodity_details_format))
                        .format(detailItem.optDouble("price")));

                CheckBox checkBox = ((CheckBox) convertView.findViewById(R.id.selectCcheckBox));
                // Rows are recycled, so the check state is set from selectedComboIndex on every
                // bind. Drawing the selected row also sets selectedDetail, which is how the first
                // combo becomes orderable without a tap once taskFinished refreshes the adapter.
                if (position == selectedComboIndex) {
                    checkBox.setChecked(true);
                    selectedDetail = detailList.optJSONObject(selectedComboIndex);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                    }
                });

                return convertView;
            }

        });

        comboListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CheckBox c = (CheckBox) view.findViewById(R.id.selectCcheckBox);
                // Toggles the tapped row. Tapping the checked row clears the selection (index -1,
                // selectedDetail null) and puts the first combo's prices back in the header.
                // Tapping another row selects it and shows its prices.
                selectedComboIndex = position;
                if (c.isChecked()) {
                    c.setChecked(false);
                    selectedDetail = null;
                    selectedComboIndex = -1;
                    ((TextView) findViewById(R.id.goodPrice)).setText(new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(detailList
                            .optJSONObject(0).optDouble("price")));
                    ((TextView) findViewById(R.id.goodPriceOld)).setText(String.format(getString(R.string.price_old),

                            new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(detailList.optJSONObject(0).optDouble("money"))));

                } else {
                    c.setChecked(true);
                    selectedDetail = detailList.optJSONObject(position);
                    ((TextView) findViewById(R.id.goodPrice)).setText(new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(selectedDetail.optDouble("price")));

                    ((TextView) findViewById(R.id.goodPriceOld)).setText(String.format(getString(R.string.price_old), new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(selectedDetail.optDouble("money"))));

                    // Unchecks every other row by child index, so only the tapped row stays
                    // checked.
                    if (detailList != null) {
                        for (int i = 0; i < detailList.length(); i++) {
                            if (i != position) {
                                ((CheckBox) parent.getChildAt(i).findViewById(R.id.selectCcheckBox)).setChecked(false);
                            }
                        }
                    }
                }

            }

        });


    }

    /**
     * Binds only the first entry of evaluateList (name, star count, date, text, avatar, photos).
     * The allEvaluation link opens the full list.
     */
    private void bindEvaluation() {

        ((TextView) findViewById(R.id.userName)).setText(evaluateList.optJSONObject(0).optString("nickName"));
        ((RatingBarView) findViewById(R.id.startNums)).setStar(evaluateList.optJSONObject(0).optInt("evaluate"), true);
        // Disables each child of the rating bar, so the stars only display the score and cannot be
        // changed by touch.
        for (int i = 0; i < ((RatingBarView) findViewById(R.id.startNums)).getChildCount(); i++) {
            ((RatingBarView) findViewById(R.id.startNums)).getChildAt(i).setEnabled(false);
        }

        // "createDate" is read as epoch milliseconds and shown as yyyy-MM-dd in the device's
        // default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(evaluateList.optJSONObject(0).optLong("createDate"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ((TextView) findViewById(R.id.startTimes)).setText(format.format(c.getTime()));

        ((TextView) findViewById(R.id.evaluateContent)).setText(evaluateList.optJSONObject(0).optString("content"));

        ImageLoader.getInstance().displayImage(evaluateList.optJSONObject(0).optString("image"), (ImageView) findViewById(R.id.avator));

        // Three square thumbnails per row after 90dp of margins. Example: a 1080px screen at
        // density 3 gives (1080 - 270) / 3 = 270px. screenWidth is set in setupBanner, which
        // taskFinished runs before this method only when the item has an imageList.
        final int itemSize = (screenWidth - Utils.dipToPixels(this, 90.0F)) / 3;

        // This may be null, in which case getCount returns 0 and the grid stays empty.
        final JSONArray images = evaluateList.optJSONObject(0).optJSONArray("images");
        StaticGridView gridView = (StaticGridView) findViewById(R.id.staticGridview);

        gridView.setAdapter(new BaseListAdapter() {

            @Override
            public int getCount() {
                return images != null && images.length() > 0 ? images.length() : 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {

                    convertView = View.inflate(GroupBuyDetailActivity.this, R.layout.item_staticgridview_image, null);

                    // The square size is applied only when the cell is inflated, and recycled
                    // cells keep it.
                    convertView.findViewById(R.id.container_img).setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

                }

                ImageLoader.getInstance().displayImage(images.optJSONObject(position).optString("path"), ((ImageView) convertView
                        .findViewById(R.id.goodsImg)));
                return convertView;
            }

        });

        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the viewer at the tapped photo over the whole review image array, attached
                // to mMainLayout from BaseActivity.
                PhotoViewer pv = new PhotoViewer(GroupBuyDetailActivity.this, position);
                pv.setPathArr(images);
                pv.showPhotoViewer(mMainLayout);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the web view's own lifecycle in step with the activity, and the null check covers
        // a failed lookup.
        if (null != contentWebView) {
            contentWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != contentWebView) {
            contentWebView.onPause();
        }
    }

    /**
     * Sizes the banner container to half the screen width and the countdown bar to 13% of it.
     * Example: 1080px wide gives 540px and 140px (140.4 truncated).
     */
    private void setupBanner() {
        screenWidth = Utils.getScreenWidth(this);
        LinearLayout.LayoutParams container_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.5f));
        findViewById(R.id.fremelayout_container).setLayoutParams(container_params);
        LinearLayout.LayoutParams count_down_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.13f));
        findViewById(R.id.count_down_layout).setLayoutParams(count_down_params);

        gallery = (AutoGallery) findViewById(R.id.gallery);
        // Starting at a multiple of the image count puts the first image (position % length == 0)
        // in view, with room to scroll backwards. Example: 5 images start at position 5000000.
        gallery.setSelection(imageList.length() * 1000000);
        gallery.setLength(imageList.length());
        gallery.setDuration(4000);
        gallery.setAutoScroll();

        pageGuide = (PageGuide) findViewById(R.id.pageguide);
        pageGuide.setRes(R.drawable.bg_newphase_banner_pageguide_p, R.drawable.bg_newphase_banner_pageguide_n);
        pageGuide.setParams(imageList.length(), Utils.dipToPixels(this, 11.0F), Utils.dipToPixels(this, 3.0F));

        gallery.setAdapter(new BaseListAdapter() {

            // a huge count lets the banner scroll endlessly; positions wrap around the image list
            @Override
            public int getCount() {
                return imageList == null || imageList.length() == 0 ? 0 : Integer.MAX_VALUE;
            }

            @Override
            public View getView(int position, View v, ViewGroup parent) {

                // Maps the virtual position back onto the real list. Example: with 5 images,
                // position 5000003 shows image 3.
                if (position >= imageList.length()) {
                    position = position % imageList.length();
                }

                if (v == null) {
                    v = LayoutInflater.from(GroupBuyDetailActivity.this).inflate(R.layout.store_page_item, null);
                    // Each page is as tall as half the screen width, matching the container height
                    // set above.
                    v.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Utils
                            .getScreenWidth(GroupBuyDetailActivity.this) / 2));
                }

                JSONObject item = imageList.optJSONObject(position);

                ImageLoader.getInstance().displayImage(item.optString("path"), (ImageView) v.findViewById(R.id.images));

                return v;
            }
        });

        gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The page indicator uses the same wrap, so it marks the real image index rather
                // than the virtual position.
                if (position >= imageList.length()) {
                    position = position % imageList.length();
                }

                pageGuide.setSelect(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        gallery.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With no images there is nothing to open, and the early return also avoids a
                // modulo by zero below.
                if (imageList == null || imageList.length() == 0) {
                    return;
                }

                if (position >= imageList.length()) {
                    position = position % imageList.length();
                }

                // The viewer gets the real index and the whole imageList so it can page through
                // every banner image.
                PhotoViewer pv = new PhotoViewer(GroupBuyDetailActivity.this, position);
                pv.setPathArr(imageList);
                pv.showPhotoViewer(view);
            }

        });

    }

    /**
     * Runs after each successful load, so the share icon only appears and works once the item has
     * arrived.
     */
    private void setupShareButton() {

        findViewById(R.id.fl_share).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_share).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sharing needs the loaded item; otherwise the click does nothing.
                if (goodsItem != null) {

                    // Copies the four fields sharing needs into a small object. Each optString
                    // returns a string even for a missing key, so the puts are not expected to hit
                    // the catch.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("image", goodsItem.optString("image"));
                        obj.put("content", goodsItem.optString("digest"));
                        obj.put("name", goodsItem.optString("name"));
                        obj.put("id", goodsItem.optString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ShareItem shareItem = new ShareItem(ShareItem.ShareType.Share_GroupBuying, obj.optString("name"), obj.optString("content"), obj.optString("image"));
                    shareItem.setResource("28", obj.optString("id"));
                    ShareHander.openShare(GroupBuyDetailActivity.this, shareItem, new ShareHander.ShareListener() {

                        @Override
                        public void onResult(ShareHander.CustomMedia media) {
                            // Only the FRIEND target gets extra handling here: it needs a
                            // signed-in user id, and it sends a signed-out user to login or a
                            // signed-in user to the contact list.
                            if (media != ShareHander.CustomMedia.FRIEND) return;
                            String id = DataLoader.getInstance().getHeaderUsetId();
                            if (id == null || id.length() == 0) {
                                Toast.makeText(GroupBuyDetailActivity.this, GroupBuyDetailActivity.this.getResources().getString(R.string.login_notify), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(GroupBuyDetailActivity.this, LoginActivity.class));
                                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                                return;
                            } else {

                                startActivity(new Intent(GroupBuyDetailActivity.this, ContactListActivity.class));
                            }

                        }
                    }).openSharboard();

                }

            }
        });

    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean isLocalData) {
        super.taskFinished(type, result, isLocalData);

        removeDialogCustom();

        if (null != result) {
            if (result instanceof Error) {
                toast(((Error) result).getMessage());
                return;
            } else if (result instanceof Exception) {
                toast(((Exception) result).getMessage());
                return;
            } else if (result instanceof String) {
                Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
                return;
            }

            switch (type) {
                case TaskOrMethod_GroupBuyingGetGoodsInfo:

                    // Both containers become visible as soon as the goods-info result arrives,
                    // even if it holds no "item".
                    findViewById(R.id.scroll_container).setVisibility(View.VISIBLE);
                    findViewById(R.id.goshoppingLayout).setVisibility(View.VISIBLE);
                    if (result instanceof JSONObject && ((JSONObject) result).has("item")) {
                        goodsItem = ((JSONObject) result).optJSONObject("item");

                        // Runs first because it assigns buyButton, which the countdown and button
                        // state depend on.
                        refreshCountDown();

                        ((TextView) findViewById(R.id.shopName)).setText(goodsItem.optString("name"));
                        ((TextView) findViewById(R.id.shopSalesInfo)).setText(goodsItem.optString("digest"));
                        ((TextView) findViewById(R.id.shopSalesInfo)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        // An empty "totalEvaluate" shows a count of 0. Otherwise its int value
                        // fills the evaluate_number pattern.
                        if (!Utils.isTextEmpty(goodsItem.optString("totalEvaluate"))) {
                            ((TextView) findViewById(R.id.evaluateNums)).setText(String.format(getString(R.string.evaluate_number),
                                    String.valueOf(goodsItem.optInt("totalEvaluate"))));

                        } else {
                            ((TextView) findViewById(R.id.evaluateNums)).setText(String.format(getString(R.string.evaluate_number), "0"));
                        }

                        // More than one combo uses the price_pattern3 format for the minimum
                        // price. Otherwise "¥ " is prefixed directly.
                        if (goodsItem.optInt("detailNumber") > 1) {
                            ((TextView) findViewById(R.id.lowestPrice)).setText(String.format(getString(R.string.price_pattern3), new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(goodsItem
                                    .optDouble("minPrice"))));

                        } else {
                            ((TextView) findViewById(R.id.lowestPrice)).setText("¥ " + new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(goodsItem.optDouble("minPrice")));

                        }

                        ((TextView) findViewById(R.id.shopNameInfo)).setText(goodsItem.optString("companyName"));

                        ((TextView) findViewById(R.id.shopAddressInfo)).setText(String.format(getString(R.string.groupbuy_address), goodsItem.optString("address")));

                        // setupBanner needs imageList already assigned, because it reads its
                        // length straight away.
                        if (goodsItem.has("imageList")) {
                            imageList = goodsItem.optJSONArray("imageList");
                            setupBanner();
                        }
                        if (goodsItem.has("labelList")) {
                            labelList = goodsItem.optJSONArray("labelList");

                            // An empty or null label array hides the whole label section. A
                            // non-empty one refreshes the grid that onCreate built.
                            if (labelList == null || labelList.length() == 0) {
                                findViewById(R.id.lablelLayout).setVisibility(View.GONE);
                            } else if (labelAdapter != null) {
                                labelAdapter.notifyDataSetChanged();
                            }
                        }
                        if (goodsItem.has("detailList")) {
                            detailList = goodsItem.optJSONArray("detailList");
                            if (detailList != null && detailList.length() > 0) {
                                // The header shows the first combo's prices, matching the default
                                // selectedComboIndex of 0.
                                if (detailList.optJSONObject(0).has("price")) {
                                    ((TextView) findViewById(R.id.goodPrice)).setText(new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(detailList
                                            .optJSONObject(0).optDouble("price")));
                                }
                                if (detailList.optJSONObject(0).has("money")) {
                                    ((TextView) findViewById(R.id.goodPriceOld)).setText(String.format(getString(R.string.price_old), new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(detailList.optJSONObject(0).optDouble("money"))));
                                }
                                ((TextView) findViewById(R.id.goodPriceOld)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                // Refreshing redraws the rows, and drawing the selected row sets
                                // selectedDetail.
                                if (comboAdapter != null) {
                                    comboAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // The evaluateList key must be present for bindEvaluation to run. Without
                        // it, both review views are hidden.
                        if (goodsItem.has("evaluateList")) {
                            evaluateList = goodsItem.optJSONArray("evaluateList");
                            bindEvaluation();
                        } else {
                            findViewById(R.id.evaluation_item).setVisibility(View.GONE);
                            findViewById(R.id.allEvaluation).setVisibility(View.GONE);
                        }

                        // Non-empty HTML in "content" is rendered in the web view. A missing or
                        // empty value hides the notice section.
                        if (goodsItem.has("content")) {
                            if (!Utils.isTextEmpty(goodsItem.optString("content")) && goodsItem.optString("content").length() > 0) {
                                contentWebView.loadUrlHtml(this, goodsItem.optString("content"));
                            } else {
                                findViewById(R.id.rushbuy_notice).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.rushbuy_notice).setVisibility(View.GONE);
                        }

                    }
                    break;
            }

            // Outside the switch, so it runs for every successful result type.
            setupShareButton();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer so its callbacks do not keep firing after the activity is gone.
        if (null != countDownView) {
            countDownView.stop();
        }

        // The web view is hidden and detached from mMainLayout before destroy() releases it.
        if (contentWebView != null) {
            contentWebView.setVisibility(View.GONE);
            if (null != mMainLayout) {
                mMainLayout.removeView(contentWebView);
            }
            contentWebView.removeAllViews();
            contentWebView.destroy();

        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. The View
     * parameter lets it act as an android:onClick handler.
     */
    public void dialPhoneNumbers(View v) {
        if (goodsItem != null) {

            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + goodsItem.optString("telephone"))).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void lookAtAllEvaluation(View v) {

        // evaluateList is set in the same branch as goodsItem, so a non-null list means the item
        // is loaded. The id is passed as an int.
        if (evaluateList != null) {
            startActivity(new Intent(this, UserEvaluationActivity.class).putExtra("id", goodsItem.optInt("id")));
        }
    }

}
