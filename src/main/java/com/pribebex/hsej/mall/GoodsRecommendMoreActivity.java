/*
 * Shows a list of goods fetched by one request whose parameters come from the intent's showType
 * extra, defaulting to 1, under a title taken from the intent's title extra. onCreate shows a
 * progress dialog and starts the request. taskFinished removes the dialog, loads the reply's item
 * array into the GoodsListAdapter and switches between the list and the noData view. Taps reported
 * through the adapter listener open the goods detail for that row's goodId.
 */
package com.pribebex.hsej.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;
import com.pribebex.hsej.mall.adapter.GoodsListAdapter;
import com.module.life.LifeGoodsDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsRecommendMoreActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GoodsListAdapter.GoodsAdapterListener {
    public static Boolean enabled = true;
    private PullToRefreshListView listView;
    private JSONArray goodsList;
    private GoodsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).addActivity(this);
        setNavBarGone();
        setContentView(R.layout.activity_goods_recommend_more);
        initViews();
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(
                TaskType.TaskOrderMethod_CustomgoodsGoodsList,
                DataLoader.getInstance().getMoreGoodsListParams(getIntent().getIntExtra("showType", 1)), this);
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.app_list);
        ((TextView) findViewById(R.id.details_list)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.main_left).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setRemoreable(false);//禁用滑动到底部后自动加载的功能
        // goodsList is still null here, so the adapter starts empty until taskFinished calls
        // setData.
        listView.setAdapter(adapter = new GoodsListAdapter(goodsList, this));
        adapter.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_left:
            case R.id.store_back:
                finish();
                break;
        }
    }

    @Override
    public void taskFinished(TaskType requestMethod, Object result, boolean isLoading) {
        super.taskFinished(requestMethod, result, isLoading);
        removeDialogCustom();
        if (result != null) {
            // Only Error results are toasted; any other non-JSON result reaches the switch and
            // changes nothing.
            if (result instanceof Error) {
                Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            switch (requestMethod) {
                case TaskOrderMethod_CustomgoodsGoodsList:
                    // A reply without an item key leaves the adapter, list and noData view as they
                    // were.
                    if (result instanceof JSONObject && ((JSONObject) result).has("item")) {
                        goodsList = ((JSONObject) result).optJSONArray("item");
                        if (goodsList != null && goodsList.length() > 0) {
                            if (goodsList.length() == 0) {
                                Toast.makeText(this, getResources().getString(R.string.goods_search_null), Toast.LENGTH_SHORT).show();
                            }

                        }
                        // The array given here can be null when item does not hold an array; the
                        // visibility check below covers that case.
                        adapter.setData(goodsList, "");
                        adapter.notifyDataSetChanged();
                        // Example: an empty item array shows noData and makes the list INVISIBLE,
                        // which keeps its layout space; one or more goods show the list and hide
                        // noData.
                        if (goodsList == null || goodsList.length() == 0) {
                            findViewById(R.id.noData).setVisibility(View.VISIBLE);
                            listView.setVisibility(View.INVISIBLE);
                        } else {
                            findViewById(R.id.noData).setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns "" for null and the value itself otherwise.
     */
    public String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Sets the whole window's opacity, from 0 (transparent) to 1 (opaque), by writing it back
     * through the window's layout params.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivity(this);
    }

    /**
     * Row clicks from the ListView itself are ignored; navigation goes through the adapter
     * callback below instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
    }

    @Override
    public void onItemClick(View v, int index) {
        if (goodsList != null && goodsList.length() != 0) {
            JSONObject goodsDetail = goodsList.optJSONObject(index);
            if (goodsDetail != null) {
                LifeGoodsDetailsActivity.startAct(this, goodsDetail.optString("goodId"));
            }
        }
    }

}
