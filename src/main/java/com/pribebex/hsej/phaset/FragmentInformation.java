/*
 * Shows one news column as a pull-to-refresh list with an optional banner gallery and a three-tab
 * bar. bindColumn reads the column JSON, sets the headline, survey and tab state, then starts a
 * delayed refresh, either directly or through selectTab. OnRefreshListener and OnReMoreListener
 * request pages of 20 items through DataLoader with this fragment as the callback. taskFinished
 * stores the returned banner and item arrays and notifies both adapters, which read those fields
 * on every draw. A LoginStateChange broadcast sets needReload, and the next bindColumn or onResume
 * then reloads the list.
 */
package com.pribebex.hsej.phaset;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AutoGallery;
import com.util.BaseListAdapter;
import com.util.PageGuide;
import com.pribebex.hsej.phaset.data.Definds;
import com.pribebex.hsej.phaset.helper.ChannelTypeResolver;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯
 */
public class FragmentInformation extends PageListViewPullFragment {
    /**
     * Last column JSON passed to bindColumn; the keys read from it are "stylecode", "code" and
     * "items".
     */
    JSONObject columnInfo;
    /**
     * Only the first three entries are used: they fill the tab labels, and selectTab looks one up
     * by tab index 0 to 2.
     */
    JSONArray tabItems;// 华商新闻的分栏
    /**
     * Filled only in headline mode from the response's "banner" array; while it is null or empty
     * the gallery reports zero rows.
     */
    JSONArray bannerItems;// Ad
    /**
     * Backing data of the list adapter. It stays null until the first list response, and
     * bindColumn treats null as "nothing loaded yet".
     */
    JSONArray listItems;// items;

    /**
     * selectTab overwrites this with the selected tab's code, so after a tab switch it no longer
     * holds the parent column's code.
     */
    String columnCode;// 栏目code
    /**
     * Compared with "3" by isStyleThreeColumn; selectTab replaces it with the selected tab's
     * "stylecode".
     */
    String styleCode;// 栏目风格code
    /**
     * Read in place of columnCode by the refresh and load-more requests when the column resolves
     * to ColumnType_Huashang.
     */
    String tabCode;// tab的columncode

    /**
     * Page index sent with each list request: 1 for a refresh, incremented by each load-more.
     */
    int pageNo = 1;
    int counter = 0;
    /**
     * True from a load-more request until its response arrives; taskFinished then appends the page
     * instead of replacing the list.
     */
    boolean loadingMore = false;
    /**
     * Turns on the banner header in getHeaderView, hides the time group in rows, and shifts the
     * click offset in OnItemClickListener by one more row.
     */
    boolean headlineMode = false;
    /**
     * Set by onReceive; bindColumn or onResume clears it when it starts the reload.
     */
    boolean needReload = false;// 登陆后重新加载

    /**
     * When true, normal-style rows show a three-line title and collapse the digest.
     */
    boolean surveyMode = false;// 投票 和 调查子栏目使用

    /**
     * mListView is used right after super.onCreate, so the base class must have created it by
     * then. Load-more is turned back on only by taskFinished, when a full page arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 资讯默认不需要上拉加载更多功能
        mListView.setRemoreable(false);
    }

    /**
     * Created only by getHeaderView in headline mode and null otherwise, which is why taskFinished
     * checks headlineMode before touching the banner views.
     */
    ViewGroup headerView;
    AutoGallery gallery;
    PageGuide pageGuide;
    BaseListAdapter galleryAdapter;

    /**
     * Read while binding rows to hide the time group in headline mode.
     */
    private boolean isHeadlineMode() {
        return headlineMode;
    }

    /**
     * A null argument does nothing. Style and headline state are updated on every call, but
     * loading runs only when needReload is set, or when no list has been loaded yet and the column
     * has a code. For example, a second call after items have arrived just re-reads the codes
     * without refreshing.
     */
    public void bindColumn(JSONObject columnInfo) {
        if (columnInfo != null) {
            this.columnInfo = columnInfo;
            styleCode = columnInfo.optString("stylecode");
            // headlineMode is only ever switched on here; binding a column of another style does
            // not turn it off.
            switch (ChannelTypeResolver.getStyleCodeType(styleCode)) {
                case StyleCodeType_1:// 头条新闻
                    headlineMode = true;
                    break;
                default:
                    break;
            }

            columnCode = columnInfo.optString("code");

            // The guard stops repeated binding of the same page from reloading, and a login change
            // forces a reload even when listItems is already filled.
            if (needReload || (listItems == null && !TextUtils.isEmpty(columnCode))) {
                // surveyMode is recomputed on each reload, so it follows the column being loaded.
                switch (ChannelTypeResolver.getColumnType(columnCode)) {
                    case ColumnType_Survey:// 调查
                    case ColumnType_Vote:// 投票
                        surveyMode = true;
                        break;
                    default:
                        surveyMode = false;
                        break;
                }

                // Cleared before the refresh is scheduled, so another bindColumn arriving before
                // that refresh runs does not start a second one.
                needReload = false;

                switch (ChannelTypeResolver.getColumnType(columnCode)) {
                    case ColumnType_Huashang:// 华商新闻
                        // Without an "items" array, the tab labels keep their layout text and
                        // tabItems keeps its earlier value, which selectTab then reads.
                        if (columnInfo.has("items")) {
                            tabItems = columnInfo.optJSONArray("items");
                            // With fewer than three tabs, optJSONObject returns null and the next
                            // call throws, ending the label filling early. For example, with two
                            // tabs, labels 1 and 2 are set and label 3 is left as it was. The
                            // catch lets the tab bar setup below still run.
                            try {
                                ((TextView) rootView.findViewById(R.id.tv_tab1name_ch))
                                        .setText(tabItems.optJSONObject(0).optString("name"));
                                ((TextView) rootView.findViewById(R.id.tv_tab1name_eh))
                                        .setText(tabItems.optJSONObject(0).optString("ename"));
                                ((TextView) rootView.findViewById(R.id.tv_tab2name_ch))
                                        .setText(tabItems.optJSONObject(1).optString("name"));
                                ((TextView) rootView.findViewById(R.id.tv_tab2name_eh))
                                        .setText(tabItems.optJSONObject(1).optString("ename"));
                                ((TextView) rootView.findViewById(R.id.tv_tab3name_ch))
                                        .setText(tabItems.optJSONObject(2).optString("name"));
                                ((TextView) rootView.findViewById(R.id.tv_tab3name_eh))
                                        .setText(tabItems.optJSONObject(2).optString("ename"));
                            } catch (Exception e) {
                            }
                        }
                        // Shows the divider and tab bar, and gives each of the three tab groups a
                        // listener that maps its view id to a tab index.
                        rootView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.group_huashang_tabbar).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.group_tab1).setOnClickListener(new TabClickListener());
                        rootView.findViewById(R.id.group_tab2).setOnClickListener(new TabClickListener());
                        rootView.findViewById(R.id.group_tab3).setOnClickListener(new TabClickListener());
                        // Selecting tab 0 here switches the codes to the first tab and posts its
                        // refresh with the 200 delay. That refresh is the load for this column, so
                        // the default branch's refresh is not needed.
                        selectTab(0, true);
                        break;
                    default:
                        // The refresh is posted with a delay and checks mListView when it runs, not
                        // when it is posted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mListView != null) {
                                    mListView.startRefresh();
                                }
                            }
                        }, 300);
                        break;
                }
            }
        }
    }

    /**
     * Clicks on the three tab groups become selectTab calls with index 0, 1 or 2 and refresh
     * false, which gives the shorter 10 delay.
     */
    class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.group_tab1:
                    selectTab(0, false);
                    break;
                case R.id.group_tab2:
                    selectTab(1, false);
                    break;
                case R.id.group_tab3:
                    selectTab(2, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets all six tab labels to the grey colour, then colours both labels of the chosen tab. If
     * tabItems holds an entry with a "code" at that index, it switches styleCode, columnCode and
     * tabCode to it and posts a list refresh. An index outside 0 to 2 leaves every label grey, and
     * optJSONObject returns null for it, so nothing loads.
     */
    private void selectTab(int tabIndex, boolean refresh) {
        ((TextView) rootView.findViewById(R.id.tv_tab1name_ch)).setTextColor(Color.parseColor("#797979"));
        ((TextView) rootView.findViewById(R.id.tv_tab1name_eh)).setTextColor(Color.parseColor("#797979"));
        ((TextView) rootView.findViewById(R.id.tv_tab2name_ch)).setTextColor(Color.parseColor("#797979"));
        ((TextView) rootView.findViewById(R.id.tv_tab2name_eh)).setTextColor(Color.parseColor("#797979"));
        ((TextView) rootView.findViewById(R.id.tv_tab3name_ch)).setTextColor(Color.parseColor("#797979"));
        ((TextView) rootView.findViewById(R.id.tv_tab3name_eh)).setTextColor(Color.parseColor("#797979"));
        switch (tabIndex) {
            case 0:
                ((TextView) rootView.findViewById(R.id.tv_tab1name_ch)).setTextColor(Color.parseColor("#5f8bf1"));
                ((TextView) rootView.findViewById(R.id.tv_tab1name_eh)).setTextColor(Color.parseColor("#5f8bf1"));
                break;
            case 1:
                ((TextView) rootView.findViewById(R.id.tv_tab2name_ch)).setTextColor(Color.parseColor("#a072f5"));
                ((TextView) rootView.findViewById(R.id.tv_tab2name_eh)).setTextColor(Color.parseColor("#a072f5"));
                break;
            case 2:
                ((TextView) rootView.findViewById(R.id.tv_tab3name_ch)).setTextColor(Color.parseColor("#52c1ad"));
                ((TextView) rootView.findViewById(R.id.tv_tab3name_eh)).setTextColor(Color.parseColor("#52c1ad"));
                break;
            default:
                break;
        }
        // With no tab data, only the label colours change and no request is made.
        if (tabItems != null && tabItems.length() != 0) {
            JSONObject columnInfo = tabItems.optJSONObject(tabIndex);
            if (columnInfo != null && columnInfo.has("code")) {
                styleCode = columnInfo.optString("stylecode");
                columnCode = columnInfo.optString("code");
                // OnRefreshListener and OnReMoreListener read tabCode in place of columnCode for Huashang
                // columns, so it must be set before the refresh posted below runs.
                tabCode = columnCode;
                // 重新加载这个code下的信息列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView != null) {
                            mListView.startRefresh();
                        }
                    }
                }, refresh ? 200 : 10);
            }
        }
    }

    /**
     * Case-insensitive match against "3". optString gives "" for a missing key, so a column
     * without a stylecode is treated as not style 3.
     */
    private boolean isStyleThreeColumn() {
        return styleCode.equalsIgnoreCase("3");
    }

    /**
     * Builds the banner header only in headline mode; other columns get no header view from this
     * method.
     */
    @Override
    public void getHeaderView() {
        if (headlineMode) {
            headerView = (ViewGroup) ViewGroup.inflate(context, R.layout.headerview_newphase_headline, null);
            pageGuide = (PageGuide) headerView.findViewById(R.id.pageguide);
            pageGuide.setRes(R.drawable.bg_newphase_banner_pageguide_p, R.drawable.bg_newphase_banner_pageguide_n);
            gallery = (AutoGallery) headerView.findViewById(R.id.gallery);
            // The adapter is kept in galleryAdapter so that taskFinished can notify it when new
            // banners arrive.
            gallery.setAdapter(galleryAdapter = new BaseListAdapter() {
                @Override
                public int getCount() {
                    // Returning 0 while there are no banners means getView below never runs
                    // against a null or empty bannerItems.
                    if (bannerItems == null || bannerItems.length() == 0) {
                        return 0;
                    } else {
                        // 无限Gallery
                        return Integer.MAX_VALUE;
                    }
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = View.inflate(context, R.layout.listcell_myschoolyard_headercell, null);
                        convertView.setLayoutParams(new Gallery.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, Utils
                                .realPhast3BannerHeight(context)));
                    }
                    // Maps the virtual position back to a real banner. For example, with 3
                    // banners, position 7 becomes 7 % 3 = 1, the second banner.
                    if (position >= bannerItems.length()) {
                        position = position % bannerItems.length();
                    }
                    // If the entry is not an object, the recycled view keeps whatever image it
                    // showed before.
                    JSONObject item = bannerItems.optJSONObject(position);
                    if (item != null) {
                        ImageLoader.getInstance().displayImage(item.optString("image"),
                                (ImageView) convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
                    }
                    return convertView;
                }
            });
            // Keeps the page-guide dot in step with the gallery, using the same modulo mapping as
            // getView.
            gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    if (bannerItems == null || bannerItems.length() == 0) {
                        //
                    } else {
                        if (position >= bannerItems.length()) {
                            position = position % bannerItems.length();
                        }
                        if (pageGuide != null) {
                            pageGuide.setSelect(position);
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // A tap opens the banner's target through DataLoader.openResource, with ownerResource
            // defaulting to 0 when it is absent.
            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (bannerItems == null || bannerItems.length() == 0) {
                        //
                    } else {
                        if (position >= bannerItems.length()) {
                            position = position % bannerItems.length();
                        }
                        JSONObject bannerInfo = bannerItems.optJSONObject(position);
                        if (bannerInfo != null) {
                            DataLoader.getInstance()
                                    .openResource(context,
                                            bannerInfo.optInt("ownerResource", 0),
                                            bannerInfo);
                        }
                    }
                }
            });
            // This header puts one extra row ahead of the data rows, which OnItemClickListener has
            // to account for.
            mListView.addHeaderView(headerView);
        }
    }

    /**
     * Returns false unconditionally; paged requests are made in OnReMoreListener.
     */
    @Override
    protected boolean loadMore() {
        return false;
    }

    /**
     * The adapter reads listItems on every call instead of holding a copy, so taskFinished only
     * needs to replace that field and notify.
     */
    @Override
    public void getAdapter() {
        mListAdapter = new BaseListAdapter() {
            @Override
            public int getCount() {
                // Zero rows while listItems is null or empty.
                return listItems != null && listItems.length() > 0 ? listItems
                        .length() : 0;
            }

            @Override
            public int getItemViewType(int position) {
                // Turns the item's styleCode into a view type: 1 gives 0 (normal), 2 gives 1 (one
                // large image) and 3 gives 2 (three images). A missing styleCode gives 0. For
                // example, styleCode 3 selects the three-image layout.
                int itemType = 0;
                if (listItems != null && listItems.length() > 0) {
                    JSONObject columnInfo = listItems.optJSONObject(position);
                    if (columnInfo.has("styleCode")) {
                        itemType = columnInfo.optInt("styleCode", 0) - 1;// 减1成样式类型
                    }
                }
                return itemType;
            }

            @Override
            public int getViewTypeCount() {
                // Three types, matching the three holder classes and the layouts inflated in
                // getView.
                return 3;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The view type decides which layout is inflated or reused; the item's own
                // styleCode later decides which fields are bound.
                int itemType = getItemViewType(position);
                JSONObject itemData = listItems.optJSONObject(position);

                // At most one holder ends up non-null. Each per-holder block below checks for
                // null, so it only touches the layout that was actually used.
                NormalHolder holder1 = null;
                ImageHolder1 holder2 = null;
                ImageHolder3 holder3 = null;

                // For a non-object entry, convertView is returned untouched, which may be null.
                if (itemData != null) {
                    if (convertView == null) {
                        // Row heights are fixed per layout: 90 dp normal, 200 dp one image, 170 dp
                        // three images.
                        switch (itemType) {
                            case 0:// 0 - 正常显示
                                convertView = ViewGroup.inflate(context, R.layout.itemcell_information_normal, null);
                                convertView
                                        .setLayoutParams(new AbsListView.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                Utils.dipToPixels(context, 90.0F)));

                                holder1 = new NormalHolder();
                                holder1.itemView = convertView;
                                convertView.setTag(holder1);
                                break;
                            case 1:// 1 - 一张大图
                                convertView = ViewGroup.inflate(context, R.layout.itemcell_information_img1, null);
                                convertView
                                        .setLayoutParams(new AbsListView.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                Utils.dipToPixels(context, 200.0F)));

                                holder2 = new ImageHolder1();
                                holder2.itemView = convertView;
                                convertView.setTag(holder2);
                                break;
                            case 2:// 2 - 三张图
                                convertView = ViewGroup.inflate(context, R.layout.itemcell_information_img3, null);
                                convertView
                                        .setLayoutParams(new AbsListView.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                Utils.dipToPixels(context, 170.0F)));

                                holder3 = new ImageHolder3();
                                holder3.itemView = convertView;
                                convertView.setTag(holder3);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Casting the tag is valid because ListView only hands back a recycled
                        // view of the same view type, and getItemViewType keeps the types within
                        // the declared count of three.
                        switch (itemType) {
                            case 0:// 0 - 正常显示
                                holder1 = (NormalHolder) convertView.getTag();
                                break;
                            case 1:// 1 - 一张大图
                                holder2 = (ImageHolder1) convertView.getTag();
                                break;
                            case 2:// 2 - 三张图
                                holder3 = (ImageHolder3) convertView.getTag();
                                break;
                            default:
                                break;
                        }
                    }

                    // 这两类不显示阅读数
                    boolean isSpecial;
                    // Items whose ownerResource is 5 or 19 hide the read-count group, as set
                    // below.
                    switch (itemData.optInt("ownerResource", 0)) {
                        case 5:
                        case 19:
                            isSpecial = true;
                            break;
                        default:
                            isSpecial = false;
                            break;
                    }
                    // 在投票或调查模式下 咨询的副标题不显示
                    if (holder1 != null) {
                        // Both branches set the line and ellipsis settings of the title and the
                        // digest, so a recycled row never keeps the other mode's layout.
                        if (surveyMode) {
                            ((TextView) holder1.itemView.findViewById(R.id.tv_title)).setSingleLine(false);// 最多显示三行
                            ((TextView) holder1.itemView.findViewById(R.id.tv_title)).setLines(3);
                            ((TextView) holder1.itemView.findViewById(R.id.tv_title)).setMaxLines(3);
                            ((TextView) holder1.itemView.findViewById(R.id.tv_title))
                                    .setEllipsize(TextUtils.TruncateAt.END);

                            ((TextView) holder1.itemView.findViewById(R.id.tv_digest)).setSingleLine(true);// 不显示副标题
                            ((TextView) holder1.itemView.findViewById(R.id.tv_digest)).setLines(0);
                            ((TextView) holder1.itemView.findViewById(R.id.tv_digest)).setMaxLines(0);

                        } else {
                            ((TextView) holder1.itemView.findViewById(R.id.tv_digest)).setSingleLine(false);// 最多显示两行
                            ((TextView) holder1.itemView.findViewById(R.id.tv_digest)).setLines(2);
                            ((TextView) holder1.itemView.findViewById(R.id.tv_digest)).setMaxLines(2);
                            ((TextView) holder1.itemView.findViewById(R.id.tv_digest))
                                    .setEllipsize(TextUtils.TruncateAt.END);

                            ((TextView) holder1.itemView.findViewById(R.id.tv_title)).setSingleLine(true);// 一行
                            ((TextView) holder1.itemView.findViewById(R.id.tv_title))
                                    .setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }

                    // Left blank for style "3" columns, where the read group is hidden anyway.
                    String pageViewStr;// 浏览量
                    if (isStyleThreeColumn()) {
                        pageViewStr = "";
                    } else {
                        pageViewStr = itemData.optString("pageView");
                    }
                    // Style "3" columns show a day-level time from getAlmostTimeDay, and the
                    // others use getAlmostTime. createDate is read as a long and is 0 when
                    // missing.
                    String timeStr;// 发布时间
                    if (isStyleThreeColumn()) {
                        timeStr = Utils.getAlmostTimeDay(context,
                                itemData.optLong("createDate"));
                    } else {
                        timeStr = Utils.getAlmostTime(context,
                                itemData.optLong("createDate"));
                    }

                    // 公共部分
                    if (holder1 != null) {
                        // Type group, tag and hot label are first hidden for every row and turned
                        // on again below only when the item calls for them. A recycled row
                        // therefore never shows the previous item's labels.
                        holder1.itemView.findViewById(R.id.group_time)
                                .setVisibility(isHeadlineMode() ? View.GONE : View.VISIBLE);
                        holder1.itemView.findViewById(R.id.group_type).setVisibility(View.GONE);
                        holder1.itemView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
                        holder1.itemView.findViewById(R.id.tv_hot).setVisibility(View.GONE);
                        // The read group shows only when the column is not style "3" and the
                        // item's ownerResource is not 5 or 19.
                        holder1.itemView
                                .findViewById(R.id.group_read)
                                .setVisibility(
                                        isStyleThreeColumn() ? View.GONE : (isSpecial ? View.GONE
                                                : View.VISIBLE));
                        ((TextView) holder1.itemView.findViewById(R.id.tv_read))
                                .setText(pageViewStr);

                        ((TextView) holder1.itemView.findViewById(R.id.tv_time)).setText(timeStr);
                    }
                    // Same shared binding as for the normal layout, applied to the one-image
                    // layout.
                    if (holder2 != null) {
                        holder2.itemView.findViewById(R.id.group_time)
                                .setVisibility(isHeadlineMode() ? View.GONE : View.VISIBLE);
                        holder2.itemView.findViewById(R.id.group_type).setVisibility(View.GONE);
                        holder2.itemView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
                        holder2.itemView.findViewById(R.id.tv_hot).setVisibility(View.GONE);
                        holder2.itemView
                                .findViewById(R.id.group_read)
                                .setVisibility(
                                        isStyleThreeColumn() ? View.GONE : (isSpecial ? View.GONE
                                                : View.VISIBLE));
                        ((TextView) holder2.itemView.findViewById(R.id.tv_read))
                                .setText(pageViewStr);

                        ((TextView) holder2.itemView.findViewById(R.id.tv_time)).setText(timeStr);
                    }
                    // Same shared binding, applied to the three-image layout.
                    if (holder3 != null) {
                        holder3.itemView.findViewById(R.id.group_time)
                                .setVisibility(isHeadlineMode() ? View.GONE : View.VISIBLE);
                        holder3.itemView.findViewById(R.id.group_type).setVisibility(View.GONE);
                        holder3.itemView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
                        holder3.itemView.findViewById(R.id.tv_hot).setVisibility(View.GONE);
                        holder3.itemView
                                .findViewById(R.id.group_read)
                                .setVisibility(
                                        isStyleThreeColumn() ? View.GONE : (isSpecial ? View.GONE
                                                : View.VISIBLE));
                        ((TextView) holder3.itemView.findViewById(R.id.tv_read))
                                .setText(pageViewStr);

                        ((TextView) holder3.itemView.findViewById(R.id.tv_time)).setText(timeStr);
                    }

                    // 对三张美图做特殊处理
                    JSONArray logoImageList = itemData.optJSONArray("logos");
                    // A missing or empty "logos" array is replaced with three empty entries, so
                    // that indexes 0 to 2 exist for the image bindings below.
                    if (logoImageList == null || logoImageList.length() == 0) {
                        logoImageList = new JSONArray();
                        logoImageList.put("");
                        logoImageList.put("");
                        logoImageList.put("");
                    }

                    // 部分类型显示类型标签和颜色
                    boolean voteOrsurvey = false;
                    // Items whose ownerResource is 3, 5 or 9 show the type label.
                    switch (itemData.optInt("ownerResource", 0)) {
                        case 3:
                        case 5:
                        case 9:
                            voteOrsurvey = true;
                            break;
                        default:
                            break;
                    }
                    // The label's background, text and colour all come from Definds, keyed by
                    // ownerResource and nativeCode.
                    if (voteOrsurvey) {
                        if (holder1 != null) {
                            holder1.itemView.findViewById(R.id.group_type).setVisibility(View.VISIBLE);
                            holder1.itemView.findViewById(R.id.view_type).setBackgroundResource(Definds.getOwnerResourceId(itemData.optInt("ownerResource", 0), itemData.optString("nativeCode")));
                            ((TextView) holder1.itemView.findViewById(R.id.tv_type)).setText(Definds.getOwnerTypeName(context, itemData.optInt("ownerResource", 0), itemData.optString("nativeCode")));
                            ((TextView) holder1.itemView.findViewById(R.id.tv_type)).setTextColor(Definds.getOwnerTypeTextColor(context, itemData.optInt("ownerResource", 0), itemData.optString("nativeCode")));
                        }
                        if (holder2 != null) {
                            holder2.itemView.findViewById(R.id.group_type).setVisibility(View.VISIBLE);
                            holder2.itemView.findViewById(R.id.view_type).setBackgroundResource(Definds.getOwnerResourceId(itemData.optInt("ownerResource", 0), itemData.optString("nativeCode")));
                            ((TextView) holder2.itemView.findViewById(R.id.tv_type)).setText(Definds.getOwnerTypeName(context, itemData.optInt("ownerResource", 0), itemData.optString("nativeCode")));
                            ((TextView) holder2.itemView.findViewById(R.id.tv_type)).setTextColor(Definds.getOwnerTypeTextColor(context, itemData.optInt("ownerResource", 0), itemData.optString("nativeCode")));
                        }
                        if (holder3 != null) {
                            holder3.itemView.findViewById(R.id.group_type).setVisibility(View.VISIBLE);
                            holder3.itemView.findViewById(R.id.view_type).setBackgroundResource(Definds.getOwnerResourceId(itemData.optInt("ownerResource", 0), itemData.optString("nativeCode")));
                            ((TextView) holder3.itemView.findViewById(R.id.tv_type)).setText(Definds.getOwnerTypeName(context, itemData.optInt("ownerResource", 0), itemData.optString("nativeCode")));
                            ((TextView) holder3.itemView.findViewById(R.id.tv_type)).setTextColor(Definds.getOwnerTypeTextColor(context, itemData.optInt("ownerResource", 0), itemData.optString("nativeCode")));
                        }
                    }

                    // 添加活动Goning情况
                    if (itemData.has("activityStatus")
                            && itemData.optInt("activityStatus", 0) == 1) {
                        // activityStatus 1 turns the tag back on with the activity_going text; any
                        // other value leaves it hidden by the reset above.
                        if (holder1 != null) {
                            holder1.itemView.findViewById(R.id.tv_tag).setVisibility(View.VISIBLE);
                            ((TextView) holder1.itemView.findViewById(R.id.tv_tag)).setText(R.string.activity_going);
                        }
                        if (holder2 != null) {
                            holder2.itemView.findViewById(R.id.tv_tag).setVisibility(View.VISIBLE);
                            ((TextView) holder2.itemView.findViewById(R.id.tv_tag)).setText(R.string.activity_going);
                        }
                        if (holder3 != null) {
                            holder3.itemView.findViewById(R.id.tv_tag).setVisibility(View.VISIBLE);
                            ((TextView) holder3.itemView.findViewById(R.id.tv_tag)).setText(R.string.activity_going);
                        }
                    }

                    // Field binding goes by the item's styleCode, defaulting to 1. This matches
                    // getItemViewType, which gives type 0, the normal layout, when styleCode is
                    // missing.
                    switch (itemData.optInt("styleCode", 1)) {
                        case 1:// 1 - 正常显示
                            switch (itemData.optInt("ownerResource", 0)) {
                                case 4:
                                    // For ownerResource 4 with a hotUrgent field, 1 shows the
                                    // urgent text, 2 shows the hot text, and any other value hides
                                    // the label again.
                                    if(itemData.has("hotUrgent")){
                                        holder1.itemView.findViewById(R.id.tv_hot).setVisibility(View.VISIBLE);
                                        switch (itemData.optInt("hotUrgent", 0)) {
                                            case 1:// 紧急
                                                ((TextView) holder1.itemView
                                                        .findViewById(R.id.tv_hot))
                                                        .setText(R.string.notify_urgency);
                                                break;
                                            case 2:// 热门
                                                ((TextView) holder1.itemView
                                                        .findViewById(R.id.tv_hot))
                                                        .setText(R.string.notify_hot);
                                                break;
                                            default:
                                                holder1.itemView.findViewById(
                                                        R.id.tv_hot).setVisibility(
                                                        View.GONE);
                                                break;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // For ownerResource 3 the digest is built from the
                            // activitydetails_addresstime format, filled with "address" and the
                            // day of "startDate"; other items show "digest".
                            if (itemData.optInt("ownerResource", 0) == 3) {
                                ((TextView) holder1.itemView.findViewById(R.id.tv_digest))
                                        .setText(String
                                                .format(getResources()
                                                                .getString(
                                                                        R.string.activitydetails_addresstime),
                                                        itemData.optString("address"),
                                                        Utils
                                                                .getAlmostTimeDay(
                                                                        context,
                                                                        itemData.optLong(
                                                                                "startDate",
                                                                                0))));
                            } else {

                                ((TextView) holder1.itemView.findViewById(R.id.tv_digest))
                                        .setText(itemData.optString("digest"));
                            }
                            ((TextView) holder1.itemView.findViewById(R.id.tv_title))
                                    .setText(itemData.optString("name"));

                            // The normal layout shows only the first logo.
                            ImageLoader.getInstance().displayImage(logoImageList.optString(0),
                                    (ImageView) holder1.itemView.findViewById(R.id.img), ImageLoaderConfigs.displayImageOptionsBg);
                            break;
                        // The one-image layout shows the hot label and title, plus the first logo
                        // as the large image; it has no digest.
                        case 2:// 2 - 一张大图
                            switch (itemData.optInt("ownerResource", 0)) {
                                case 4:
                                    if(itemData.has("hotUrgent")){
                                        holder2.itemView.findViewById(R.id.tv_hot).setVisibility(View.VISIBLE);
                                        switch (itemData.optInt("hotUrgent", 0)) {
                                            case 1:// 紧急
                                                ((TextView) holder2.itemView
                                                        .findViewById(R.id.tv_hot))
                                                        .setText(R.string.notify_urgency);
                                                break;
                                            case 2:// 热门
                                                ((TextView) holder2.itemView
                                                        .findViewById(R.id.tv_hot))
                                                        .setText(R.string.notify_hot);
                                                break;
                                            default:
                                                holder2.itemView.findViewById(
                                                        R.id.tv_hot).setVisibility(
                                                        View.GONE);
                                                break;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            ((TextView) holder2.itemView.findViewById(R.id.tv_title))
                                    .setText(itemData.optString("name"));

                            // Only logo index 0 is used for the large image.
                            ImageLoader.getInstance().displayImage(logoImageList.optString(0),
                                    (ImageView) holder2.itemView.findViewById(R.id.img), ImageLoaderConfigs.displayImageOptionsBg);
                            break;
                        // The three-image layout binds logos 0, 1 and 2 to its three image views.
                        case 3:// 3 - 三张图
                            switch (itemData.optInt("ownerResource", 0)) {
                                case 4:
                                    if(itemData.has("hotUrgent")){
                                        holder3.itemView.findViewById(R.id.tv_hot).setVisibility(View.VISIBLE);
                                        switch (itemData.optInt("hotUrgent", 0)) {
                                            case 1:// 紧急
                                                ((TextView) holder3.itemView
                                                        .findViewById(R.id.tv_hot))
                                                        .setText(R.string.notify_urgency);
                                                break;
                                            case 2:// 热门
                                                ((TextView) holder3.itemView
                                                        .findViewById(R.id.tv_hot))
                                                        .setText(R.string.notify_hot);
                                                break;
                                            default:
                                                holder3.itemView.findViewById(
                                                        R.id.tv_hot).setVisibility(
                                                        View.GONE);
                                                break;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                            ((TextView) holder3.itemView.findViewById(R.id.tv_title))
                                    .setText(itemData.optString("name"));

                            // Any exception from the three image loads is swallowed, so the row is
                            // still returned.
                            try {

                                ImageLoader.getInstance().displayImage(
                                        logoImageList.optString(0),
                                        (ImageView) holder3.itemView.findViewById(R.id.img_1), ImageLoaderConfigs.displayImageOptionsBg);
                                ImageLoader.getInstance().displayImage(
                                        logoImageList.optString(1),
                                        (ImageView) holder3.itemView.findViewById(R.id.img_2), ImageLoaderConfigs.displayImageOptionsBg);
                                ImageLoader.getInstance().displayImage(
                                        logoImageList.optString(2),
                                        (ImageView) holder3.itemView.findViewById(R.id.img_3), ImageLoaderConfigs.displayImageOptionsBg);

                            } catch (Exception e) {
                            }

                            break;
                        default:
                            break;
                    }
                }
                // Returns the inflated or recycled row; it is null only when the item was not an
                // object and no view was offered for reuse.
                return convertView;
            }
        };
    }

    /**
     * Each holder only keeps the row's root view, and every bind looks up the child views on it
     * with findViewById.
     */
    class NormalHolder {
        View itemView;
    }

    class ImageHolder1 {
        View itemView;
    }

    class ImageHolder3 {
        View itemView;
    }

    /**
     * The row's pageView is increased in the in-memory JSON before the detail opens. When the
     * fragment resumes, onResume's notifyDataSetChanged shows the new count without a reload. For
     * example, in headline mode, adapter position 3 maps to listItems index 1.
     */
    @Override
    public void OnItemClickListener(AdapterView<?> parent, View view, int position,
                             long id) {
        if (listItems == null || listItems.length() == 0) {
            //
        } else {
            if (headlineMode) {
                // Adapter positions here include header rows ahead of the data. In headline mode
                // there is one more, the banner header added by getHeaderView, so two rows are
                // subtracted instead of one. Changing which headers are added means changing this
                // offset too.
                position = position - 2;
            } else {
                position = position - 1;
            }
            JSONObject data = listItems.optJSONObject(position);
            if (data != null) {

                // 浏览量加1
                if(data.has("pageView")) {
                    try {
                        // put can throw a JSONException; it is ignored, and the item still opens.
                        data.put("pageView", data.optInt("pageView", 0) + 1);
                    } catch (Exception e) {
                    }
                }
                // 跳转到对应的详情页面
                DataLoader.getInstance().openResource(context, data.optInt("ownerResource", 0), data);
            }
        }
    }

    /**
     * Starts over at page 1 and clears loadingMore, so taskFinished replaces the list. It requests
     * 20 items for the current code, and the response comes back through taskFinished.
     */
    @Override
    public void OnRefreshListener() {
        String code = columnCode;
        switch (ChannelTypeResolver.getColumnType(columnCode)) {
            case ColumnType_Huashang:// 华商新闻
                code = tabCode;
                break;
            default:
                break;
        }
        pageNo = 1;
        loadingMore = false;
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_InformationGetInformationList,
                DataLoader.getInstance().buildListParams(pageNo, 20, code), this);
    }

    /**
     * Setting loadingMore makes taskFinished append the returned page to listItems instead of
     * replacing it.
     */
    @Override
    public void OnReMoreListener() {
        String code = columnCode;
        switch (ChannelTypeResolver.getColumnType(columnCode)) {
            case ColumnType_Huashang:// 华商新闻
                code = tabCode;
                break;
            default:
                break;
        }
        loadingMore = true;
        // The page number moves forward before the request, and OnRefreshListener resets it to 1.
        pageNo = pageNo + 1;
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_InformationGetInformationList,
                DataLoader.getInstance().buildListParams(pageNo, 20, code), this);
    }

    /**
     * Only the "LoginStateChange" state is acted on; it marks the list for reload.
     */
    @Override
    protected void onReceive(String state) {
        super.onReceive(state);
        if (state.equalsIgnoreCase("LoginStateChange")) {
            needReload = true;
        }
    }

    /**
     * If a reload is pending and a column code is known, it clears the flag and refreshes after
     * 200. If the code is still empty, the flag stays set for bindColumn to handle. Without a
     * pending reload, it ends any pull state and redraws, which shows in-place edits such as a
     * raised pageView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            if (mListView != null && !TextUtils.isEmpty(columnCode)) {
                needReload = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.startRefresh();
                    }
                }, 200);
            }
        } else {
            if (mListView != null) {
                mListView.complete();
            }
            if (mListAdapter != null) {
                mListAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Always ends the pull animation and the loading indicator first. An Exception, Error or
     * String result is shown as a toast, and the list is left unchanged. A JSONObject for the list
     * task updates the banners and items.
     */
    @Override
    public void taskFinished(TaskType task, Object result, boolean cache) {
        super.taskFinished(task, result, cache);
        if (mListView != null) {
            mListView.complete();
        }
        hideLoading();
        if (result != null) {
            if (result instanceof Exception) {
                Toast.makeText(context, ((Exception) result).getMessage(),
                        Toast.LENGTH_SHORT).show();
            } else if (result instanceof Error) {
                Toast.makeText(context, ((Error) result).getMessage(),
                        Toast.LENGTH_SHORT).show();
            } else if (result instanceof String) {
                Toast.makeText(context, (String) result, Toast.LENGTH_SHORT)
                        .show();
            } else {
                switch (task) {
                    case TaskOrMethod_InformationGetInformationList:// 头条与栏目内容
                        if (result instanceof JSONObject) {
                            // Banners are handled only in headline mode, because only then did
                            // getHeaderView create headerView, pageGuide and gallery.
                            if (headlineMode
                                    && ((JSONObject) result).has("banner")) {
                                bannerItems = ((JSONObject) result)
                                        .optJSONArray("banner");
                                // Example: with 4 banners the gallery starts at 4,000,000, and
                                // 4,000,000 % 4 = 0, so it opens on the first banner. It starts
                                // far enough from position 0 that the user can scroll in either
                                // direction.
                                int count = 0;
                                if (bannerItems != null
                                        && bannerItems.length() != 0) {
                                    Definds.setViewStatus(headerView, View.VISIBLE);
                                    pageGuide
                                            .setParams(bannerItems.length(),
                                                    Utils.dipToPixels(context, 11.0F),
                                                    Utils.dipToPixels(context, 3.0F));
                                    count = bannerItems.length() * 1000000;
                                    gallery.setSelection(count);
                                    gallery.setLength(bannerItems.length());
                                    gallery.setDuration(4000);
                                    gallery.setAutoScroll();
                                } else {
                                    // An empty banner array hides the header, so the gallery takes
                                    // no room.
                                    Definds.setViewStatus(headerView, View.GONE);
                                }
                                if (galleryAdapter != null)
                                    galleryAdapter.notifyDataSetChanged();
                            }

                            // A response without "items" turns load-more off and keeps the current
                            // list.
                            if (((JSONObject) result).has("items")) {
                                JSONArray items = ((JSONObject) result)
                                        .optJSONArray("items");
                                // 返回满一页时才允许加载更多
                                if (items != null && items.length() > 19) {
                                    // For example, 20 items turns load-more on, while 12 items
                                    // means the last page was reached.
                                    mListView.setRemoreable(true);
                                } else {
                                    mListView.setRemoreable(false);
                                }
                                // Emoji replacement runs on the new page before it is stored, so
                                // appended pages are converted only once.
                                EmojiUtils.replaceEmoji(items);
                                // loadingMore is set only by OnReMoreListener. Its page is appended to
                                // the current items, and any other response replaces them. The
                                // flag is cleared here so the next first-page load replaces the
                                // list again.
                                if (loadingMore) {
                                    loadingMore = false;
                                    listItems = DataLoader.getInstance().joinJSONArray(
                                            listItems, items);
                                } else {
                                    listItems = items;
                                }
                            } else {
                                mListView.setRemoreable(false);
                            }
                        } else {
                            mListView.setRemoreable(false);
                        }
                        // Notifying here redraws the rows even when only the banner data or the
                        // load-more state changed.
                        if (mListAdapter != null) {
                            mListAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
