/*
 * Lists a shop's goods in a pull-to-refresh list, first from the custom-goods task started in
 * onCreate and afterwards from the goods-list task whenever the user re-sorts, searches, loads the
 * next page or picks a category. Every request goes through the DataLoader singleton with this
 * activity as the callback, and taskFinished either replaces or appends the returned array
 * depending on mIsReadMore. The query is kept in shared fields (keyword, shop, parent type, sub
 * type, sort key, page), so each entry point sets them before calling orderByData or starting the
 * task itself. A popup with a root list and a sub list turns category picks into mParentType and
 * mSubType. Tapping a goods row opens its detail screen through the adapter's listener.
 */
package com.pribebex.hsej.store;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.AlertDialog;
import com.priledor.ListViewForScrollView;
import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.campus.NewSearchActivity;
import com.module.life.LifeGoodsDetailsActivity;
import com.util.ContentAdapter;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;
import com.pribebex.hsej.mall.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View clicks are routed through onClick, and goods taps arrive through the adapter listener's
 * onItemClick(View, int). The AdapterView overload is left empty.
 */
public class StoreCustomGoodsDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GoodsListAdapter.GoodsAdapterListener {
    /**
     * Static, so the value is shared by every instance in the process and outlives any one
     * activity. initView sets it to true, and the layout toggle flips it.
     */
    public static Boolean isGridView = false;
    private GoodsListAdapter mAdapter;
    private JSONArray mGoodsType;
    private GridView mGridView;
    private Handler mHandler;
    private ImageView mImageViewChange;
    /**
     * Goods currently shown. A fresh query replaces it, and a load-more response is joined onto
     * its end.
     */
    private JSONArray mItemArr;
    /**
     * Root category names shown in the popup. Index 0 acts as the "all categories" row.
     */
    private String[] mItems;
    private PullToRefreshListView mListView;
    private int mNativeCode;
    /**
     * Parent type id mapped to the sub type ids, in the same order as the sub list rows. The sub
     * list click handler looks up the tapped row here.
     */
    private Map<Integer, List<Integer>> mNativeCodeMap;
    /**
     * Parent type id for each root row, looked up by row position when a root row is tapped.
     */
    private List<Integer> mNativiecode;
    private int mParentId;
    private PopupWindow mPopupWindow;
    private ContentAdapter mRootAdapter;
    private ContentAdapter mSubAdapter;
    private JSONArray mSubDataArr;
    private int mType;
    /**
     * Root category name mapped to the JSONArray of its sub entries. The sub adapter reads it on
     * every getCount.
     */
    private Map<String, Object> map;
    private LinearLayout popupLayout;
    private ListView rootListView;
    private ListViewForScrollView subListView;
    /**
     * Highlighted root row. While it is 0, the sub list shows no rows.
     */
    private int selectedPosition = 0;
    /**
     * Flipped on each price tap. Starting at false makes the first tap ask for ascending price.
     */
    private Boolean mPriceAscending = Boolean.valueOf(false);
    /**
     * Sort key sent with each request and passed to the adapter: "all", "sales", "newGoods",
     * "priceAsc" or "priceDesc".
     */
    private String mSchema = "";
    private String mShopId = "";
    private String mParentType = "";
    private String mSubType = "";
    /**
     * Search keyword. orderByData fills it from the "SearchResult" extra only while it is still
     * empty.
     */
    private String mResult = "";
    private boolean mIsFirstLoad = true;
    /**
     * Page number, counted from 1. It is reset to 1 on every fresh query and raised by one on each
     * load-more.
     */
    int mPageNo = 1;
    /**
     * Compared with the size of each response to decide whether more pages exist: 10 returned
     * items may mean more are waiting, while 7 marks the last page.
     */
    int mPageSize = 10;
    /**
     * When true, the next response is appended to mItemArr instead of replacing it.
     */
    boolean mIsReadMore = false;
    int firstVisiblePosition = 0;

    /**
     * The activity registers with the application's store list here and is removed again in
     * onDestroy. The maps are created before initView so that the handlers wired there find them
     * non-null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).addActivityStore(this);
        setNavBarGone();
        setContentView(R.layout.store_details);
        // The progress dialog shown here is dismissed in taskFinished once the first response
        // arrives.
        showDialogCustom();
        this.mNativeCodeMap = new HashMap();
        this.mNativiecode = new ArrayList();
        initView();
        // When the extra is missing, mShopId stays "", so later goods-list requests send an empty
        // shop value.
        if (getIntent().hasExtra("shopId")) {
            this.mShopId = String.valueOf(getIntent().getLongExtra("shopId", 0l));
        }
        // The first load uses the custom-goods task with the raw long extra, which is 0 when
        // missing, rather than the goods-list query built in orderByData.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CustomGoodsList,
                DataLoader.getInstance().getCustomGoodsListParams(getIntent().getLongExtra("shopId", 0l)), this);
    }

    private void initView() {
        // Matches the red "all" tab set on the next line, so the initial sort state and the tab
        // colour agree.
        this.mSchema = "all";
        ((TextView) findViewById(R.id.tv_alls)).setTextColor(Color.RED);
        this.mGridView = (GridView) findViewById(R.id.app_grid);
        this.mListView = (PullToRefreshListView) findViewById(R.id.app_list);
        this.mImageViewChange = (ImageView) findViewById(R.id.imagechange);
        // Load-more keeps the current keyword, sort and category, switches to append mode and asks
        // for the next page.
        this.mListView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener() {
            public void onRemore() {
                StoreCustomGoodsDetailActivity.this.mIsReadMore = true;
                StoreCustomGoodsDetailActivity.this.mPageNo = StoreCustomGoodsDetailActivity.this.mPageNo + 1;
                StoreCustomGoodsDetailActivity.this.orderByData();
            }
        });
        ((TextView) findViewById(R.id.search_result)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                StoreCustomGoodsDetailActivity.this.showDialogCustom();
                StoreCustomGoodsDetailActivity.this.mPageNo = 1;
                StoreCustomGoodsDetailActivity.this.mIsReadMore = false;
                // The search restarts at page 1 in replace mode, and sends empty shop,
                // type and sort values.
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GoodsListGoods, DataLoader.getInstance().setGoodsListGoodsTypeParams(((TextView) StoreCustomGoodsDetailActivity.this.findViewById(R.id.search_result)).getText().toString(), "", "", "", "", StoreCustomGoodsDetailActivity.this.mPageNo), StoreCustomGoodsDetailActivity.this);
                return true;
            }
        });
        this.mImageViewChange.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_alls)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_saless)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_news)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_pricess)).setOnClickListener(this);
        ((TextView) findViewById(R.id.details_list)).setOnClickListener(this);
        findViewById(R.id.main_left).setOnClickListener(this);
        this.mListView.setOnItemClickListener(this);
        this.mGridView.setOnItemClickListener(this);
        // Opens the separate search screen, scoped to this shop's id.
        findViewById(R.id.search_main).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NewSearchActivity.startActForShopGoods( StoreCustomGoodsDetailActivity.this,  String.valueOf(StoreCustomGoodsDetailActivity.this.getIntent().getLongExtra("shopId", 0l)));
            }
        });
        // The sort bar and the list/grid toggle are hidden from the start, and the header shows
        // the title extra with its drawables removed.
        findViewById(R.id.ll_store_custom_good_order).setVisibility(View.GONE);
        findViewById(R.id.imagechange).setVisibility(View.GONE);
        // With true, updateLayout shows the list icon on the toggle.
        isGridView = true;
        TextView view = (TextView) findViewById(R.id.details_list);
        view.setCompoundDrawables( null, null, null, null);
        view.setText(getIntent().getStringExtra("title"));
        view.setTextColor(getResources().getColor(R.color.black));

    }

    /**
     * Sets the header to the name of the entry whose "id" equals the "nativeCode" extra, which is
     * 0 by default. If several entries match, the last one wins. With no match, the header keeps
     * its text.
     */
    private void getParendType(JSONArray arr) {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (getIntent().getIntExtra("nativeCode", 0) == obj.optInt("id")) {
                ((TextView) findViewById(R.id.details_list)).setText(obj.optString("name"));
            }
        }
    }

    /**
     * Shared reset for the sort tabs: it shows the progress dialog, goes back to page 1 in replace
     * mode, greys all tabs and sends the query. Callers colour their own tab red afterwards,
     * because cleanColor inside this method has just reset it.
     */
    private void changePage() {
        showDialogCustom();
        this.mPageNo = 1;
        this.mIsReadMore = false;
        cleanColor();
        orderByData();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the header does nothing.
            case R.id.details_list:
                break;
            case R.id.imagechange:
                // Only flips the flag and redraws. No new request is made.
                isGridView = Boolean.valueOf(!isGridView.booleanValue());
                updateLayout();
                break;
            case R.id.main_left:
                finish();
                break;
            case R.id.search_result:
                ((TextView) findViewById(R.id.search_result)).setCursorVisible(true);
                break;
            case R.id.store_back:
                finish();
                break;
            case R.id.tv_alls:
                this.mListView.setSelection(0);
                this.mSchema = "all";
                changePage();
                ((TextView) findViewById(R.id.tv_alls)).setTextColor(Color.RED);
                break;
            case R.id.tv_news:
                this.mListView.setSelection(0);
                this.mSchema = "newGoods";
                changePage();
                ((TextView) findViewById(R.id.tv_news)).setTextColor(Color.RED);
                break;
            case R.id.tv_pricess:
                this.mListView.setSelection(0);
                // The price tab alternates. The first tap sends "priceAsc" with the high icon, the
                // second "priceDesc" with the low icon, and so on.
                if (this.mPriceAscending.booleanValue()) {
                    this.mSchema = "priceDesc";
                    this.mPriceAscending = Boolean.valueOf(false);
                } else {
                    this.mSchema = "priceAsc";
                    this.mPriceAscending = Boolean.valueOf(true);
                }
                changePage();
                // The icon is set after changePage because cleanColor inside it puts back the
                // neutral price icon.
                if (this.mSchema.equals("priceAsc")) {
                    ((ImageView) findViewById(R.id.store_price)).setImageResource(R.drawable.levelbar_price_high);
                } else if (this.mSchema.equals("priceDesc")) {
                    ((ImageView) findViewById(R.id.store_price)).setImageResource(R.drawable.levelbar_price_low);
                }
                ((TextView) findViewById(R.id.tv_pricess)).setTextColor(Color.RED);
                break;
            case R.id.tv_saless:
                this.mListView.setSelection(0);
                this.mSchema = "sales";
                changePage();
                ((TextView) findViewById(R.id.tv_saless)).setTextColor(Color.RED);
                break;
        }
    }

    /**
     * Builds the goods-list query from the shared fields in this order: keyword, shop, parent
     * type, sub type, sort key, page. The keyword is read from the intent only while it is empty,
     * so a keyword taken from the intent sticks for later pages. A null extra becomes "" and is
     * read again on the next call.
     */
    private void orderByData() {
        if ("".equals(this.mResult)) {
            this.mResult = getIntent().getStringExtra("SearchResult");
            if (this.mResult == null) {
                this.mResult = "";
            }
        }
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GoodsListGoods, DataLoader.getInstance().setGoodsListGoodsTypeParams(this.mResult, this.mShopId, this.mParentType, this.mSubType, this.mSchema, this.mPageNo), this);
    }

    /**
     * Puts all four sort tabs back to the normal text colour and the price arrow back to its
     * neutral icon.
     */
    public void cleanColor() {
        ((TextView) findViewById(R.id.tv_alls)).setTextColor(getResources().getColor(R.color.text));
        ((TextView) findViewById(R.id.tv_saless)).setTextColor(getResources().getColor(R.color.text));
        ((TextView) findViewById(R.id.tv_news)).setTextColor(getResources().getColor(R.color.text));
        ((TextView) findViewById(R.id.tv_pricess)).setTextColor(getResources().getColor(R.color.text));
        ((ImageView) findViewById(R.id.store_price)).setImageResource(R.drawable.levelbar_priceicon);
    }

    /**
     * The first visible position is captured before the adapter is set again, so the list can be
     * put back where it was instead of jumping to the top. Both branches show the list and hide
     * the grid. They differ only in the toggle icon: the list icon when isGridView is true, the
     * grid icon otherwise. Nothing changes until mItemArr is non-null.
     */
    public void updateLayout() {
        this.firstVisiblePosition = this.mListView.getFirstVisiblePosition();
        if (isGridView.booleanValue()) {
            if (this.mListView == null) {
                this.mListView = (PullToRefreshListView) findViewById(R.id.app_list);
                this.mListView.setOnItemClickListener(this);
            }
            if (this.mItemArr != null) {
                this.mListView.setAdapter(this.mAdapter);
                this.mListView.setVisibility(View.VISIBLE);
                this.mGridView.setVisibility(View.GONE);
                this.mListView.setSelection(this.firstVisiblePosition);
                this.mImageViewChange.setImageResource(R.drawable.life_nav_icon_listview);
            }
        } else {
            if (this.mListView == null) {
                this.mListView = (PullToRefreshListView) findViewById(R.id.app_list);
                this.mListView.setOnItemClickListener(this);
            }
            if (this.mItemArr != null) {
                this.mListView.setAdapter(this.mAdapter);
                this.mListView.setVisibility(View.VISIBLE);
                this.mGridView.setVisibility(View.GONE);
                this.mListView.setSelection(this.firstVisiblePosition);
                this.mImageViewChange.setImageResource(R.drawable.life_nav_icon_gridview);
            }
        }
    }

    public void taskFinished(TaskType taskType, Object data, boolean flag) {
        super.taskFinished(taskType, data, flag);
        // Stops the pull or load indicator for every response, including failures.
        if (this.mListView != null) {
            this.mListView.complete();
        }
        // A null result shows a dialog with cancel and "load again". The "load again" option shows
        // the progress dialog for 500 ms and then removes it, without sending a new request.
        if (data == null) {
            new AlertDialog.Builder(this).setContent(getResources().getString(R.string.load_fail)).setOption(R.string.store_shopping_car_cancle, null).setOption(getResources().getString(R.string.load_again), new AlertDialog.OnItemClickListener() {
                public void onClick(AlertDialog alertDialog) {
                    StoreCustomGoodsDetailActivity.this.showDialogCustom();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            StoreCustomGoodsDetailActivity.this.removeDialogCustom();
                        }
                    }, 500);
                }
            }).builder().show();
            return;
        }
        removeDialogCustom();
        // A returned Error shows its message in a toast, and the list is left unchanged.
        if (data instanceof Error) {
            Toast.makeText(this, ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray array;
        JSONObject object;
        // Only the CustomGoodsList and GoodsListGoods responses fill the list. Any other task type
        // returns here after the progress dialog has been dismissed.
        switch (taskType) {
            case TaskOrMethod_GoodsListGoods:
            case TaskOrMethod_CustomGoodsList:
                if (data instanceof JSONObject) {
                    object = (JSONObject) data;
                    // GoodsListGoods answers with "items", CustomGoodsList with "item".
                    if (object.has("item") || object.has("items")) {
                        array = object.has("item") ? object.optJSONArray("item") : object.optJSONArray("items");
                        // In append mode the new page is joined onto the end: 10 goods shown plus
                        // 10 returned gives 20.
                        if (this.mIsReadMore) {
                            this.mItemArr = DataLoader.getInstance().joinJSONArray(this.mItemArr, array);
                        } else {
                            this.mItemArr = array;
                            // The "no goods" toast appears only for an empty fresh query, never
                            // for an empty extra page.
                            if (array == null || array.length() == 0) {
                                Toast.makeText(this, getResources().getString(R.string.goods_search_null), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The adapter is created once. Later responses reuse it through setData,
                        // which also passes the sort key.
                        if (this.mAdapter == null) {
                            this.mAdapter = new GoodsListAdapter(this.mItemArr, this);
                            this.mAdapter.setListener(this);

                        }
                        this.mAdapter.setData(this.mItemArr,this.mSchema);
                        // Reports the last page when the response is null or shorter than
                        // mPageSize. For example, page 3 returning 4 items marks the end.
                        this.mListView.loadMoreComplete(array == null || array.length() < this.mPageSize);
                        this.mAdapter.notifyDataSetChanged();
                        // This is where the adapter is attached to the list after data first
                        // arrives.
                        updateLayout();
                        // With nothing to show, the empty view appears and the list becomes
                        // INVISIBLE, which keeps its layout space.
                        if (this.mItemArr == null || this.mItemArr.length() == 0) {
                            findViewById(R.id.noData).setVisibility(View.VISIBLE);
                            this.mListView.setVisibility(View.INVISIBLE);
                            return;
                        } else {
                            findViewById(R.id.noData).setVisibility(View.GONE);
                            this.mListView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Builds a focusable category dropdown below store_line. Root rows come from mItems, and sub
     * rows come from map, keyed by the selected root name.
     */
    private void showPopupWindow(int width, int height) {
        this.popupLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.store_detail_popupwindow, null, false);
        this.rootListView = (ListView) this.popupLayout.findViewById(R.id.root_listview);
        this.subListView = (ListViewForScrollView) this.popupLayout.findViewById(R.id.sub_listview);
        this.mPopupWindow = new PopupWindow(this.popupLayout, width, height, true);
        this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.mPopupWindow.showAsDropDown(findViewById(R.id.store_line));
        this.mPopupWindow.update();
        this.rootListView.setAdapter(this.mRootAdapter = new ContentAdapter() {
            class ViewHolder {
                LinearLayout item_layout;
                TextView item_text;

                ViewHolder() {
                }
            }

            public int getCount() {
                // A null mItems gives an empty root list.
                return StoreCustomGoodsDetailActivity.this.mItems != null ? StoreCustomGoodsDetailActivity.this.mItems.length : 0;
            }

            public View getView(int position, View view, ViewGroup parent) {
                ViewHolder holder;
                if (view == null) {
                    holder = new ViewHolder();
                    view = LayoutInflater.from(StoreCustomGoodsDetailActivity.this).inflate(R.layout.store_detail_popupwindow_item, parent, false);
                    holder.item_text = (TextView) view.findViewById(R.id.item_name_text);
                    holder.item_layout = (LinearLayout) view.findViewById(R.id.root_item);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // The selected root row gets a light grey background with red text. The others get
                // white with black text.
                if (StoreCustomGoodsDetailActivity.this.selectedPosition == position) {
                    holder.item_layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    holder.item_text.setTextColor(Color.RED);
                } else {
                    holder.item_layout.setBackgroundColor(Color.WHITE);
                    holder.item_text.setTextColor(Color.BLACK);
                }
                holder.item_text.setText(StoreCustomGoodsDetailActivity.this.mItems[position]);
                return view;
            }
        });
        // The sub adapter is attached in a posted runnable, so it is set after the current message
        // finishes. mSubAdapter stays null until then, and the root click handler calls it.
        new Handler().post(new Runnable() {
            public void run() {
                StoreCustomGoodsDetailActivity.this.subListView.setAdapter(StoreCustomGoodsDetailActivity.this.mSubAdapter = new ContentAdapter() {
                    class ViewHolder {
                        TextView item_sum;
                        TextView item_text;

                        ViewHolder() {
                        }
                    }

                    // Looks up mSubDataArr again on each call from the selected root name. Row 0
                    // gives no sub rows and leaves mSubDataArr as it was. getView reads the array
                    // that this method last stored.
                    public int getCount() {
                        if (StoreCustomGoodsDetailActivity.this.selectedPosition == 0) {
                            return 0;
                        }
                        StoreCustomGoodsDetailActivity.this.mSubDataArr = (JSONArray) StoreCustomGoodsDetailActivity.this.map.get(StoreCustomGoodsDetailActivity.this.mItems[StoreCustomGoodsDetailActivity.this.selectedPosition]);
                        return StoreCustomGoodsDetailActivity.this.mSubDataArr != null ? StoreCustomGoodsDetailActivity.this.mSubDataArr.length() : 0;
                    }

                    public View getView(int position, View view, ViewGroup parent) {
                        ViewHolder holder;
                        if (view == null) {
                             holder=new  ViewHolder();
                            view = LayoutInflater.from(StoreCustomGoodsDetailActivity.this).inflate(R.layout.store_popupwindow_item, parent, false);
                            holder.item_text = (TextView) view.findViewById(R.id.store_popupwindowItem);
                            holder.item_sum = (TextView) view.findViewById(R.id.store_popupwindowItem_count);
                            view.setTag(holder);
                        } else {
                            holder = (ViewHolder) view.getTag();
                        }
                        // Each sub row shows the entry's "name" and its "goodsSum" count.
                        holder.item_text.setText(StoreCustomGoodsDetailActivity.this.mSubDataArr.optJSONObject(position).optString("name"));
                        holder.item_sum.setText(StoreCustomGoodsDetailActivity.this.mSubDataArr.optJSONObject(position).optString("goodsSum"));
                        return view;
                    }
                });
            }
        });
        // Root row 0 clears both category filters and reloads page 1 sorted by "all". Any other
        // row only moves the highlight, refills the sub list and records its parent type id. No
        // goods request is sent until a sub row is picked.
        this.rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                StoreCustomGoodsDetailActivity.this.mListView.setSelection(0);
                StoreCustomGoodsDetailActivity.this.selectedPosition = positon;
                if (positon == 0) {
                    StoreCustomGoodsDetailActivity.this.mPopupWindow.dismiss();
                    StoreCustomGoodsDetailActivity.this.cleanColor();
                    StoreCustomGoodsDetailActivity.this.mSchema = "all";
                    ((TextView) StoreCustomGoodsDetailActivity.this.findViewById(R.id.tv_alls)).setTextColor(Color.RED);
                    StoreCustomGoodsDetailActivity.this.showDialogCustom();
                    StoreCustomGoodsDetailActivity.this.mSubType = "";
                    StoreCustomGoodsDetailActivity.this.mParentType = "";
                    StoreCustomGoodsDetailActivity.this.mPageNo = 1;
                    StoreCustomGoodsDetailActivity.this.mIsReadMore = false;
                    StoreCustomGoodsDetailActivity.this.orderByData();
                    ((TextView) StoreCustomGoodsDetailActivity.this.findViewById(R.id.details_list)).setText(StoreCustomGoodsDetailActivity.this.mItems[positon]);
                    return;
                }
                StoreCustomGoodsDetailActivity.this.mRootAdapter.notifyDataSetChanged();
                StoreCustomGoodsDetailActivity.this.mSubAdapter.notifyDataSetChanged();
                StoreCustomGoodsDetailActivity.this.mParentType = String.valueOf(StoreCustomGoodsDetailActivity.this.mNativiecode.get(positon));
            }
        });
        // Picking a sub row sends the request with the chosen category, an empty keyword and an
        // empty sort key, starting again at page 1.
        this.subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreCustomGoodsDetailActivity.this.mListView.setSelection(0);
                StoreCustomGoodsDetailActivity.this.mPageNo = 1;
                StoreCustomGoodsDetailActivity.this.mIsReadMore = false;
                StoreCustomGoodsDetailActivity.this.mPopupWindow.dismiss();
                // An empty parent type becomes "0" so that it can be parsed as the map key, and it
                // is turned back into "" before the request.
                if ("".equals(StoreCustomGoodsDetailActivity.this.mParentType)) {
                    StoreCustomGoodsDetailActivity.this.mParentType = "0";
                }
                // The sub type is taken from the tapped row's position. An id of 0 means no sub
                // filter. If the position lies outside the list, mSubType keeps its previous
                // value. Example: parent "" becomes "0", the list is [0, 15] and position 1 is
                // tapped, so the request sends parent "" and sub "15".
                List<Integer> list = StoreCustomGoodsDetailActivity.this.mNativeCodeMap.get(Integer.parseInt(StoreCustomGoodsDetailActivity.this.mParentType));
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        StoreCustomGoodsDetailActivity.this.mSubType = String.valueOf(list.get(i));
                        if (list.get(i).intValue() == 0) {
                            StoreCustomGoodsDetailActivity.this.mSubType = "";
                        }
                    }
                }
                if (Integer.parseInt(StoreCustomGoodsDetailActivity.this.mParentType) == 0) {
                    StoreCustomGoodsDetailActivity.this.mParentType = "";
                }
                StoreCustomGoodsDetailActivity.this.showDialogCustom();
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GoodsListGoods, DataLoader.getInstance().setGoodsListGoodsTypeParams("", StoreCustomGoodsDetailActivity.this.mShopId, StoreCustomGoodsDetailActivity.this.mParentType, StoreCustomGoodsDetailActivity.this.mSubType, "", StoreCustomGoodsDetailActivity.this.mPageNo), StoreCustomGoodsDetailActivity.this);
                // Row 0 labels the header with the root name, and any other row with the sub
                // entry's name.
                if (position == 0) {
                    ((TextView) StoreCustomGoodsDetailActivity.this.findViewById(R.id.details_list)).setText(StoreCustomGoodsDetailActivity.this.mItems[StoreCustomGoodsDetailActivity.this.selectedPosition]);
                } else {
                    ((TextView) StoreCustomGoodsDetailActivity.this.findViewById(R.id.details_list)).setText(StoreCustomGoodsDetailActivity.this.mSubDataArr.optJSONObject(position).optString("name"));
                }
            }
        });
        // An alpha of 100 out of 255 makes the overlay background semi-transparent.
        this.popupLayout.findViewById(R.id.store_detail_view).getBackground().setAlpha(100);
    }

    /**
     * Window alpha runs from 0 to 1, and a lower value dims the whole activity window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivityStore(this);
    }

    /**
     * Taps on rows arrive through the adapter listener below instead of this method.
     */
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

    }

    /**
     * pos indexes mItemArr. An out-of-range position yields a null object, and nothing opens. The
     * detail screen gets "goodId", falling back to "id" when that key is missing.
     */
    public void onItemClick(View v, int pos) {
        if (this.mItemArr != null && this.mItemArr.length() != 0) {
            JSONObject obj = this.mItemArr.optJSONObject(pos);
            if (obj != null) {
                LifeGoodsDetailsActivity.startAct(this.mContext, obj.optString("goodId", obj.optString("id")));
            }
        }
    }

    /**
     * Turns null into "" and returns any other string unchanged.
     */
    public String parseData(String data) {
        if (data != null) {
            return data;
        }
        return "";
    }
}
