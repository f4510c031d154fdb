/*
 * A LinearLayout that shows a titled grid of goods cards in one of four modes, fed by a JSONArray.
 * setType picks the title, the "more" link target and the grid spacing, and setDataList swaps the
 * array and clears the cached row heights before the adapter redraws. The adapter's getView reads
 * each JSON object with keys that depend on the mode, and a tap on a cell goes through itemClick
 * to a detail screen chosen by the same mode. The mode is read by updateStatus, getView, itemClick
 * and getItemGoodsIconHeight, so setType must run before data is bound. The stores mode draws no
 * cells because getCount returns 0 for it.
 */
package com.pribebex.hsej.mall.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.module.life.GoodsRecommendMoreActivity;
import com.module.life.GroupBuyDetailActivity;
import com.module.life.LifeGoodsDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.deals.GroupBuyListActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeCustomView extends LinearLayout {

    /**
     * Every switch below is keyed on these values, and the stores branch does no work in any of
     * them.
     */
    public enum LifeCustomViewType {
        cultural,//创意小物
        takeaway,//外卖商铺
        easy,//便捷生活
        stores//外卖品牌

    }


    /**
     * Null until setType is called, and switching on a null enum throws NullPointerException, so a
     * mode must be set before any cell is bound or clicked.
     */
    private LifeCustomViewType type;
    private StaticGridView gridView;
    private TextView titleTV;
    private TextView moreTV;

    private ContentAdapter mContentAdapter;
    /**
     * Backing data for the adapter, with one JSONObject per cell; getView returns the passed-in
     * convert view for any position whose element is not an object.
     */
    private JSONArray mDataList;

    private Context mContext;

    /**
     * Root of the inflated life_custom_layout; the title, the more link and the grid are all
     * looked up inside it.
     */
    private View mViewGroup;

    public LifeCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LifeCustomView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 设置类型
     *
     * @param type
     */
    public void setType(LifeCustomViewType type) {
        this.type = type;
        updateStatus();
    }

    /**
     * 隐藏头部
     *
     * @param isHidden 是否隐藏
     */
    public void setHeadViewStatus(boolean isHidden) {
        // head_view is looked up inside the title row on each call; GONE takes it out of layout
        // instead of only hiding it.
        mViewGroup.findViewById(R.id.ll_title_view).findViewById(R.id.head_view).setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }


    /**
     * @description 更新UI样式
     */
    private void updateStatus() {
        // Only what differs by mode is set here, so calling setType again with another mode does
        // not undo spacing, margins, column count or a hidden head set by an earlier mode.
        switch (type) {
            case stores:
                break;
            case takeaway:
                titleTV.setText(R.string.life_curtal_stores_recommend);
                gridView.setHorizontalSpacing(Utils.dipToPixels(mContext, 3));
                moreTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title text is read when the tap happens, so a title replaced by
                        // setDataList(JSONArray, String) is the one forwarded; takeaway passes 1
                        // and cultural passes 2.
                        GoodsRecommendMoreActivity.startAct(mContext, titleTV.getText().toString(), 1);
                    }
                });
                break;
            case cultural:
                titleTV.setText(R.string.life_curtal_title);
                // Same effect as setHeadViewStatus(true).
                mViewGroup.findViewById(R.id.ll_title_view).findViewById(R.id.head_view).setVisibility(View.GONE);
                moreTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsRecommendMoreActivity.startAct(mContext, titleTV.getText().toString(), 2);
                    }
                });
                break;
            case easy:
                titleTV.setText(R.string.life_easy_title);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are 13 dip left and right and 10 dip at the bottom, and these new params
                // replace whatever the layout file gave the grid.
                layoutParams.setMargins(Utils.dipToPixels(mContext, 13), 0, Utils.dipToPixels(mContext, 13), Utils.dipToPixels(mContext, 10));
                gridView.setLayoutParams(layoutParams);
                // Only this mode sets three columns; takeaway and cultural keep the column count
                // from the layout.
                gridView.setNumColumns(3);
                gridView.setHorizontalSpacing(Utils.dipToPixels(mContext, 17));
                moreTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, GroupBuyListActivity.class));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 赋值
     *
     * @param context
     */
    private void initView(final Context context) {

        mContext = context;
        // Inflating with a null root drops the layout root's layout_ attributes, so addView gives
        // it this LinearLayout's default parameters.
        mViewGroup = LayoutInflater.from(context).inflate(R.layout.life_custom_layout, null);
        addView(mViewGroup);

        titleTV = (TextView) mViewGroup.findViewById(R.id.ll_title_view).findViewById(R.id.tv_title);
        moreTV = (TextView) mViewGroup.findViewById(R.id.ll_title_view).findViewById(R.id.tvMore);

        gridView = (StaticGridView) mViewGroup.findViewById(R.id.grideview);
        // The adapter reads mDataList and type at call time, so setDataList only has to call
        // notifyDataSetChanged to refresh it.
        gridView.setAdapter(mContentAdapter = new ContentAdapter() {

            @Override
            public int getCount() {
                // Zero for a null array or the stores mode, so no cells are requested in either
                // case.
                return mDataList != null && type != LifeCustomViewType.stores ? mDataList.length() : 0;
            }

            @Override
            public Object getItem(int position) {
                return mDataList != null ? mDataList.optJSONObject(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View ConvertView = convertView;

                // optJSONObject gives null for an element that is not an object, and such a
                // position is returned untouched.
                final JSONObject jsonObject = mDataList.optJSONObject(position);
                if (jsonObject == null) {
                    return convertView;
                }
                switch (type) {
                    case stores:

                        break;
                    case takeaway:

                        TaskawayViewHolder taskawayViewHolder = null;

                        if (ConvertView == null) {
                            // Each mode inflates its own cell layout only when nothing is
                            // recycled; a recycled view is expected to carry this mode's holder in
                            // its tag.
                            ConvertView = View.inflate(mContext, R.layout.item_custom_takeaway, null);
                            taskawayViewHolder = new TaskawayViewHolder(ConvertView);

                            View containerImg = ConvertView.findViewById(R.id.container_img);
                            // LayoutParams here resolves to LinearLayout.LayoutParams through the
                            // superclass; the image box spans the cell width and takes the mode's
                            // computed height.
                            containerImg.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemGoodsIconHeight()));
                            ConvertView.setTag(taskawayViewHolder);
                            // Registered only on newly inflated cells, so the two-line trimming
                            // runs on the first layout of each view, not on later rebinds.
                            taskawayViewHolder.update();
                        } else {
                            taskawayViewHolder = (TaskawayViewHolder) ConvertView.getTag();
                        }

                        // A missing or empty image key shows the previewpic placeholder instead of
                        // loading anything.
                        if (jsonObject.has("image") && jsonObject.optString("image").length() > 0) {
                            ImageLoader.getInstance().displayImage(
                                    jsonObject.optString("image"), taskawayViewHolder.goodsImg, ImageLoaderConfigs.displayImageOptionsRoundCenter10);
                        } else {
                            taskawayViewHolder.goodsImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.previewpic));
                        }

                        // Row heights are filled on the first bound takeaway cell after each
                        // setDataList call.
                        if (heights.size() == 0) {//计算最大的值


                            // The measuring below borrows this cell's own title view; its text is
                            // replaced with the real name further down.
                            TextView item_name1 = taskawayViewHolder.goodsName;
                            // Fixing the width to one column makes the unspecified measure wrap
                            // text at column width, so the measured height follows the line count.
                            item_name1.setWidth(gridView.getColumnWidth());

                            // A partial last row rounds up, e.g. 5 items in 2 columns gives
                            // ceil(2.5) = 3 rows, the third holding only index 4.
                            int rows = (int) Math.ceil(getCount() * 1f / gridView.getNumColumns());
                            for (int i = 0; i < rows; ++i) {
                                // The longest name by character count stands for the whole row, so
                                // every card in a row gets the same title height.
                                String longestName = "";
                                for (int j = 0; j < gridView.getNumColumns(); ++j) {
                                    // Skips slots past the end of the data in the last row.
                                    if (gridView.getNumColumns() * i + j < getCount()) {
                                        String name = mDataList.optJSONObject(gridView.getNumColumns() * i + j).optString("goodName");
                                        if (name.length() > longestName.length()) {
                                            longestName = name;
                                        }
                                    }
                                }

                                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                                item_name1.setText(longestName);
                                item_name1.measure(widthMeasureSpec, heightMeasureSpec);
                                int height = item_name1.getMeasuredHeight();
                                height = height > 0 ? height : 0;
                                // The first pass appends, so list index i always matches row i.
                                if (heights.size() <= i) {
                                    heights.add(height);
                                } else {
                                    heights.set(i, height);
                                }
                            }

                        }


                        // Heights are applied only after the grid has a laid-out height; on
                        // earlier binds the title keeps its natural height.
                        if (gridView.getHeight() != 0) {
                            // The row index is position / columns, e.g. position 3 with 2 columns
                            // reads heights[1].
                            taskawayViewHolder.goodsName.setHeight(heights.get(position / gridView.getNumColumns()));
                        }

                        taskawayViewHolder.goodsName.setText(jsonObject.optString("goodName"));
                        // Appending an empty string turns the formatted price into text for
                        // setText.
                        taskawayViewHolder.goodsPrice.setText(com.pribebex.hsej.phaset.deals.Utils.doubleFormatOne(mContext, jsonObject.optDouble("price")) + "");
                        taskawayViewHolder.goodsNum.setText(String.format(mContext.getString(R.string.life_salesnums), jsonObject.optString("sales")));

                        // Only 9 shows the mask and shadow. Other values or a missing key hide
                        // them, including a recycled cell's previous state.
                        taskawayViewHolder.goodsMask.setVisibility(View.GONE);
                        taskawayViewHolder.goodsImgShadow.setVisibility(View.GONE);
                        if (jsonObject.has("shopStatus")) {
                            switch (jsonObject.optInt("shopStatus")) {
                                case 7:
                                    taskawayViewHolder.goodsMask.setVisibility(View.GONE);
                                    taskawayViewHolder.goodsImgShadow.setVisibility(View.GONE);

                                    break;
                                case 8:
                                    taskawayViewHolder.goodsMask.setVisibility(View.GONE);
                                    taskawayViewHolder.goodsImgShadow.setVisibility(View.GONE);

                                    break;
                                case 9:
                                    taskawayViewHolder.goodsMask.setVisibility(View.VISIBLE);
                                    taskawayViewHolder.goodsImgShadow.setVisibility(View.VISIBLE);

                                    break;
                            }
                        }

                        break;
                    case cultural:

                        CulturalViewHolder culturalViewHolder = null;

                        if (ConvertView == null) {
                            ConvertView = View.inflate(mContext, R.layout.item_cultural_creative, null);
                            culturalViewHolder = new CulturalViewHolder(ConvertView);
                            // Cultural cells size the image view itself, not a container, to the
                            // mode's computed height.
                            culturalViewHolder.goodsImg.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemGoodsIconHeight()));
                            ConvertView.setTag(culturalViewHolder);
                        } else {
                            culturalViewHolder = (CulturalViewHolder) ConvertView.getTag();
                        }

                        // Unlike the other modes, the image value goes to the loader with no check
                        // for a missing or empty key.
                        ImageLoader.getInstance().displayImage(
                                jsonObject.optString("image"), culturalViewHolder.goodsImg, ImageLoaderConfigs.displayImageOptionsRoundCenter10);
                        culturalViewHolder.goodsName.setText(jsonObject.optString("goodName"));
                        // Uses price when the key exists, otherwise money; the "0.00" pattern
                        // always shows two decimals, e.g. 12.5 becomes 12.50.
                        culturalViewHolder.goodsPrice.setText(jsonObject.has("price") ? new DecimalFormat("0.00").format(jsonObject.optDouble("price")) :
                                new DecimalFormat("0.00").format(jsonObject.optDouble("money")));

                        break;
                    case easy:

                        EasyViewHolder easyViewHolder = null;

                        if (ConvertView == null) {
                            ConvertView = View.inflate(mContext, R.layout.item_custom_new_easybuying, null);
                            easyViewHolder = new EasyViewHolder(ConvertView);

                            View containerImg = ConvertView.findViewById(R.id.container_img);
                            containerImg.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemGoodsIconHeight()));
                            ConvertView.setTag(easyViewHolder);
                        } else {
                            easyViewHolder = (EasyViewHolder) ConvertView.getTag();
                        }

                        if (jsonObject.has("image") && jsonObject.optString("image").length() > 0) {
                            ImageLoader.getInstance().displayImage(
                                    jsonObject.optString("image"), easyViewHolder.goodsImg, ImageLoaderConfigs.displayImageOptionsRoundCenter10);
                        } else {
                            easyViewHolder.goodsImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.previewpic));
                        }

                        // Easy mode reads different keys (name, minPrice, buyingNumber) than the
                        // takeaway mode, though its cell view IDs are the same.
                        easyViewHolder.goodsName.setText(jsonObject.optString("name"));
                        easyViewHolder.goodsPrice.setText(com.pribebex.hsej.phaset.deals.Utils.doubleFormatOne(mContext, jsonObject.optDouble("minPrice")) + "");
                        easyViewHolder.goodsNum.setText(String.format(mContext.getString(R.string.life_buynums), jsonObject.optString("buyingNumber")));

                        break;
                    default:

                        break;

                }


                // The listener sits on the cell view and is replaced on every bind, so the
                // position stays current for recycled cells; the grid-level item listener below
                // has an empty body.
                ConvertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        itemClick(position);
                    }
                });

                return ConvertView;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

            }
        });
    }

    /**
     * Measured title height per takeaway row, indexed by row; an empty list means the current data
     * has not been measured, which triggers measuring on the next takeaway bind.
     */
    List<Integer> heights = new ArrayList<Integer>(0);

    private void itemClick(int position) {

        // A null or empty array makes taps do nothing.
        if (mDataList != null && mDataList.length() > 0)
            switch (type) {

                case stores:
                    break;
                case takeaway:
                    // getItem returns the JSON object at that position, so goodId comes straight
                    // from the data; takeaway and cultural open the same detail screen.
                    LifeGoodsDetailsActivity.startAct(mContext, ((JSONObject) gridView.getAdapter().getItem(position)).optString("goodId"));
                    break;
                case cultural:
                    LifeGoodsDetailsActivity.startAct(mContext, ((JSONObject) gridView.getAdapter().getItem(position)).optString("goodId"));
                    break;
                // Opens the group-buy detail for result with request code 121 and the id as a long
                // extra; mContext must be an Activity for the cast to succeed.
                case easy:
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, GroupBuyDetailActivity.class).putExtra("id", ((JSONObject) gridView.getAdapter().getItem(position)).optLong("id")), 121);

                    break;
                default:

                    break;
            }
    }

    /**
     * Image height in pixels for the current mode, estimated from screen width rather than the
     * grid's measured width, so it works before layout; stores gives 0.
     */
    private int getItemGoodsIconHeight() {
        double width = 0, height = 0;
        switch (type) {

            case stores:
                break;
            case takeaway:
                // E.g. on a 1080 px screen where 55 dip is 165 px: (1080 - 165) * 0.5 = 457.5
                // wide, times 0.50625 gives 231.6, cast to 231.
                width = (mContext.getResources().getDisplayMetrics().widthPixels - Utils.dipToPixels(mContext, 55)) * 0.5;
                height = width * 0.50625;
                break;
            case cultural:
                // On the same screen with 57 dip as 171 px: (1080 - 171) * 0.5 = 454.5 wide, which
                // gives a height of about 271.
                width = (mContext.getResources().getDisplayMetrics().widthPixels - Utils.dipToPixels(mContext, 57)) * 0.5;
                height = width * 0.5974842767295597;
                break;
            case easy:
                // The division by 3 is integer division: 1080 / 3 = 360, minus 20 dip (60 px) =
                // 300, times 0.75 = 225 wide, about 181 high.
                width = (mContext.getResources().getDisplayMetrics().widthPixels / 3 - Utils.dipToPixels(mContext, 20)) * 0.75;
                height = width * 0.8076923076923077;//21/26
                break;
            default:

                break;

        }

        // The cast truncates toward zero.
        return (int) height;
    }


    /**
     * Clearing heights makes getView measure the row heights again for the new names.
     */
    public void setDataList(JSONArray dataList) {
        mDataList = dataList;
        heights.clear();
        mContentAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty title keeps the current title text.
     */
    public void setDataList(JSONArray dataList, String title) {
        mDataList = dataList;
        heights.clear();
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
        mContentAdapter.notifyDataSetChanged();
    }

    /**
     * Found again through the cell's tag when the cell is recycled.
     */
    class CulturalViewHolder {
        public ImageView goodsImg;
        public TextView goodsName;
        public TextView goodsPrice;

        public CulturalViewHolder(View view) {

            goodsImg = (ImageView) view.findViewById(R.id.goods_icon);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.goods_rice);
        }

    }

    class TaskawayViewHolder {
        public ImageView goodsImg;
        public TextView goodsName;
        public TextView goodsPrice;
        public TextView goodsNum;
        public ImageView goodsImgShadow;
        public View goodsMask;

        public TaskawayViewHolder(View view) {

            goodsImg = (ImageView) view.findViewById(R.id.goodsImg);
            goodsName = (TextView) view.findViewById(R.id.goodsTitle);
            goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
            goodsNum = (TextView) view.findViewById(R.id.buyerNums);
            goodsImgShadow = (ImageView) view.findViewById(R.id.goods_img_shadow);
            goodsMask = view.findViewById(R.id.goods_mask);
        }

        /**
         * Called once per new view; the listener removes itself on the first global layout, so it
         * fires only once.
         */
        public void update() {

            goodsName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    goodsName.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // Past two lines, the text is cut one character before the end of line two and
                    // gets "..." added, e.g. if line two ends at index 40, characters 0 to 38
                    // remain.
                    if (goodsName.getLineCount() > 2) {

                        int lineEndIndex = goodsName.getLayout().getLineEnd(1);
                        String text = goodsName.getText().subSequence(0, lineEndIndex - 1) + "...";

                        goodsName.setText(text);
                    }
                }
            });

        }
    }

    /**
     * Uses the same view IDs as the takeaway holder, without the shadow and mask.
     */
    class EasyViewHolder {
        public ImageView goodsImg;
        public TextView goodsName;
        public TextView goodsPrice;
        public TextView goodsNum;

        public EasyViewHolder(View view) {

            goodsImg = (ImageView) view.findViewById(R.id.goodsImg);
            goodsName = (TextView) view.findViewById(R.id.goodsTitle);
            goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
            goodsNum = (TextView) view.findViewById(R.id.buyerNums);
        }
    }
}
