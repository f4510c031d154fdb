/*
 * Shows a paged, pull-to-refresh list of user reviews for one goods id taken from the intent.
 * Refresh and load-more both request the evaluation task with pageNo and a page size of 20.
 * taskFinished then either replaces or appends the returned items in mDataList, which the row
 * adapter reads directly, and tells the list whether more pages remain. Each row shows avatar,
 * nickname, star score, date, text and a grid of square review images that opens a photo viewer on
 * tap. A Handler is registered with EventManager in onCreate and removed in onDestroy.
 */
package com.pribebex.hsej.phaset.deals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.RatingBarView;
import com.priledor.photoview.PhotoViewer;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.ListViewPullActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 用户评价活动
 * */
public class UserEvaluationActivity extends ListViewPullActivity {
    /**
     * Goods id read from the intent extra "id", defaulting to 0, and sent as "goodsId" in every
     * page request.
     */
    private int id;
    /**
     * Page last requested: refresh resets it to 1 and each load-more adds one before sending.
     */
    private int mPageNo = 1;
    /**
     * Tells taskFinished whether the reply belongs to a load-more, in which case it is appended,
     * or to a refresh, in which case it replaces the list; it is reset after appending.
     */
    private boolean mIsReadmore = false;
    /**
     * The review list the adapter reads; it stays null until the first reply with "items" arrives,
     * and getCount returns 0 in that state.
     */
    private JSONArray mDataList;
    private int mStarNuml = 0;
    private int screenWidth;
    private LinearLayout imgContainer;

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.make_evaluation);

        id = getIntent().getIntExtra("id", 0);
        // Starting a refresh here triggers the first page request, so the list fills without a
        // user pull.
        mListView.startRefresh();

        // Screen width in pixels, used to size the review image cells.
        screenWidth = com.hs.zhhs.common.utils.Utils.getScreenWidth(this);
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                }
            }

        };
        // The same Handler instance must be passed to removeHandlerListenner in onDestroy, which
        // is why it is kept in a field.
        EventManager.getInstance().setHandlerListenner(mHandler);
    }

    @Override
    protected boolean hasLoadMore() {
        // Always true, so the list keeps offering load-more; whether more pages remain is set per
        // reply through loadMoreComplete.
        return true;
    }

    @Override
    public void getHeaderView() {
    }

    @Override
    public void getAdapter() {
        mListAdapter = new ContentAdapter() {

            @Override
            public int getCount() {
                if (mDataList != null) {
                    return mDataList.length();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (mDataList != null) {
                    return mDataList.optJSONObject(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A recycled row keeps its old content, so every view in it is set again below
                    // for each position.
                    convertView = LayoutInflater.from(UserEvaluationActivity.this).inflate(R.layout.item_evaluate_contents, null);
                }

                JSONObject object = mDataList.optJSONObject(position);
                ImageLoader.getInstance().displayImage(object.optString("image"), (ImageView) convertView.findViewById(R.id.avator), ImageLoaderConfigs.displayImageOptionsRound);
                ((TextView) convertView.findViewById(R.id.userName)).setText(object.optString("nickName"));//用户昵称
                ((RatingBarView) convertView.findViewById(R.id.startNums)).setStar(object.optInt("evaluate"), true);
                // After the score is set, every child of the rating bar is disabled, so the stars
                // only display the review's score.
                for (int i = 0; i < ((RatingBarView) convertView.findViewById(R.id.startNums)).getChildCount(); i++) {
                    ((RatingBarView) convertView.findViewById(R.id.startNums)).getChildAt(i).setEnabled(false);
                }
                ((TextView) convertView.findViewById(R.id.startTimes)).setText(Utils.getDatePatternTwo(object.optLong("createDate")));//评价时间
                ((TextView) convertView.findViewById(R.id.evaluateContent)).setText(object.optString("content"));//评论内容

                //图片列表
                final JSONArray jsonArray = object.optJSONArray("images");
                //单个图片的宽度：屏宽减去90dp后三等分
                final int widthImg = (screenWidth - com.hs.zhhs.common.utils.Utils.dipPx(UserEvaluationActivity.this, 90.0F)) / 3;

                // A new image adapter and click listener are attached on every bind, so each row's
                // grid always shows the images of the review now in that row.
                StaticGridView mGridView = (StaticGridView) convertView.findViewById(R.id.staticGridview);
                mGridView.setAdapter(new ContentAdapter() {

                    @Override
                    public int getCount() {
                        // Both a missing "images" array and an empty one give zero cells.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            return jsonArray.length();
                        }
                        return 0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        if (convertView == null) {
                            convertView = View.inflate(UserEvaluationActivity.this,
                                    R.layout.item_staticgridview_image, null);
                            // The cell is sized only when inflated; widthImg depends only on
                            // screen width, so recycled cells keep the right size. Example: a 1080
                            // px screen on a device where 90dp is 270 px gives (1080 - 270) / 3 =
                            // 270 px square cells.
                            convertView.findViewById(R.id.container_img).setLayoutParams(
                                    new AbsListView.LayoutParams(widthImg, widthImg));
                        }

                        ImageView mImageView = (ImageView) convertView.findViewById(R.id.goodsImg);
                        String path = jsonArray.optJSONObject(position).optString("path");//图片url
                        ImageLoader.getInstance().displayImage(path, mImageView, ImageLoaderConfigs.displayImageOptionsBg);
                        return convertView;
                    }
                });

                //图片预览
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The viewer opens at the tapped image's index and gets the whole images
                        // array, so the user can page through all of this review's pictures.
                        PhotoViewer mb = new PhotoViewer(UserEvaluationActivity.this, position);
                        mb.setPathArr(jsonArray);
                        mb.showPhotoViewer(mMainLayout);
                    }
                });
                return convertView;
            }
        };
    }

    @Override
    public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void OnRefreshListener() {
        // A refresh starts from page 1 and clears the append flag, so its reply replaces
        // mDataList.
        mPageNo = 1;
        mIsReadmore = false;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", id);//商品id
        params.put("pageNo", mPageNo);
        params.put("pageSize", 20);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGoodsEvaluate, params, this);
    }

    @Override
    public void OnRemoreListener() {
        // The page number goes up before the request, so the reply is the next page and is
        // appended.
        mPageNo++;
        mIsReadmore = true;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", id);//商品id
        params.put("pageNo", mPageNo);
        params.put("pageSize", 20);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGoodsEvaluate, params, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean hasError) {
        super.taskFinished(type, result, hasError);
        if (mListView != null) {
            // The list's loading state is ended before any result checks, so it also stops on an
            // empty or error result.
            mListView.complete();
        }
        if (result == null) {
            return;
        }
        // An Error, an Exception or a String result is shown as a toast, and the method returns
        // before the list data or adapter are touched.
        if (result instanceof Error) {
            Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (result instanceof Exception) {
            Toast.makeText(this, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (result instanceof String) {
            Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case TaskOrMethod_GroupBuyingGoodsEvaluate:
                if (result instanceof JSONObject) {
                    JSONObject obj = (JSONObject) result;
                    if (obj.has("items")) {
                        JSONArray items = obj.optJSONArray("items");
                        // Passes true when the page came back shorter than the page size of 20,
                        // for example 13 items or none, and false for a full page of 20. This
                        // threshold must match the pageSize sent in both requests.
                        mListView.loadMoreComplete(!(items != null && items.length() >= 20));
                        if (mIsReadmore) {
                            mIsReadmore = false;
                            // joinJSONArray combines the pages already held with the new items and
                            // makes the result the new mDataList.
                            mDataList = DataLoader.getInstance().joinJSONArray(mDataList, items);
                        } else {
                            mDataList = items;
                        }
                    }
                }
                if (mListAdapter != null) {
                    // Refreshes the rows for every JSONObject reply of this task, even one without
                    // "items", in which case the existing data is shown again.
                    mListAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the Handler that was registered in onCreate, so EventManager no longer
        // refers to it after this activity is destroyed.
        EventManager.getInstance().removeHandlerListenner(mHandler);
    }


}
