/*
 * Shows the paged comment list for one item together with a bottom bar holding its comment count,
 * like state and collection state. startAct writes a BaseCommentEmtity as JSON into the extras,
 * and initParam parses it back into the source type (mFrom) and the item id (kInfoId); these two
 * pick the request type and id of every request. initData starts a refresh, whose listener resets
 * pageNo to 1 and fetches the list, while load-more increments pageNo first. The shared pageNo and
 * loadingMore are rolled back in taskError when a load-more fails. On back press the current
 * entity is sent back as JSON with RESULT_OK.
 */
package com.hs.zhhs.common.widget.commonactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.emtity.CommonCommentListEmtity;
import com.hs.zhhs.common.emtity.params.CommentListParams;
import com.hs.zhhs.common.emtity.params.CommonAwesomeParams;
import com.hs.zhhs.common.emtity.params.CommonCollectionParams;
import com.hs.zhhs.common.emtity.params.CommonSaveCommentParams;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpParams;
import com.hs.zhhs.common.http.TaskListenerAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.commonactivity.adapter.CommentAdapter;
import com.hs.zhhs.common.widget.commonactivity.emtity.BaseCommentEmtity;
import com.hs.zhhs.common.widget.view.CommonCommentPop;
import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommentListActivity extends NavbarActivity {
    /**
     * With a null requestCode the activity is started plainly. Otherwise it is started for a
     * result, and the caller receives the entity from setResultBack under that code.
     */
    public static void startAct(Activity activity, BaseCommentEmtity commentEmtity, Integer requestCode) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(CommentEmtity,JsonUtil.toJson(commentEmtity));
        intent.putExtras(bundle);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The same key carries the incoming entity in the extras and the returned entity in the result
     * intent.
     */
    public static final String CommentEmtity = "CommentEmtity";
    public static final String FROM = "FROM";
    public static final String FROM_YOUTH = "FROM_YOUTH";
    public static final String FROM_INFO = "FROM_INFO";


    /**
     * All four request codes are handled the same way in onActivityResult: the details are
     * reloaded and the list refreshes.
     */
    public static final int REQUESTCODE_INFO_COMMENT = 30004;
    public static final int REQUESTCODE_INFO_COMMENT_AWESOME = 30005;
    public static final int REQUESTCODE_COMMENT_COLLECTION = 30006;
    public static final int REQUESTCODE_INFO_AWESOME_MSGCOMMENT= 30007;
    private String mFrom;
    private BaseCommentEmtity mBaseCommentEmtity;

    //界面区域
    private SwipeRecyclerView srv;

    //界面区域  底部评论区域
    private TextView tvComment;
    private ImageView ivComment;
    private TextView tvCommentCount;
    private ImageView ivLike;
    private TextView tvLikeCount;
    private ImageView ivCollection;
    private RelativeLayout rlLike;
    private RelativeLayout rlCollection;




    private String kInfoId;
    /**
     * One-based page number, sent as-is by getCommentList.
     */
    private int pageNo = 1;
    /**
     * True while a load-more request is pending, so that a failure can undo the pageNo increment.
     */
    private boolean loadingMore = false;
    private final List<CommonCommentListEmtity.ResultBean> commentList = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getExtras();
        // Without extras, mBaseCommentEmtity, mFrom and kInfoId stay null, and initView then skips
        // updateView.
        if (bundle != null) {
            mBaseCommentEmtity = JsonUtil.GsonToBean(bundle.getString(CommentEmtity),BaseCommentEmtity.class);
            mFrom=mBaseCommentEmtity.getFrom();
            kInfoId=mBaseCommentEmtity.getInfoId();
        }
    }

    @Override
    protected void initView() {
        titleText("全部评论");


        srv = (SwipeRecyclerView) findViewById(R.id.srv_youth_comment_list);

        tvComment = (TextView) findViewById(R.id.tv_comment_list_comment);
        ivComment = (ImageView) findViewById(R.id.iv_comment_list_comment);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_list_commentCount);
        ivLike = (ImageView) findViewById(R.id.iv_comment_list_like);
        tvLikeCount = (TextView) findViewById(R.id.tv_comment_list_likeCount);
        ivCollection = (ImageView) findViewById(R.id.iv_comment_list_collection);
        rlCollection = (RelativeLayout) findViewById(R.id.rl_comment_list_collection);


        tvComment.setOnClickListener(mListener);
        ivLike.setOnClickListener(mListener);
        rlCollection.setOnClickListener(mListener);

        // The adapter is given the commentList instance itself, so entries added to or removed
        // from that list are what the adapter sees.
        mInfoCommentAdatper = new CommentAdapter(this, commentList);
        srv.setEmptyView(new ListEmptyView(this));
        srv.addLoadMoreView();
        Utils.setRecyclerViewAnimationFalse(srv.getRecyclerView());
        if (mBaseCommentEmtity != null ) {
            updateView();
        }

    }

    @Override
    protected void initListener() {
        // Depends on srv and mInfoCommentAdatper being set in initView, so initView must run
        // before this method.
        srv.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadingMore = false;
                getCommentList();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request goes out. For example, with page 3
                // loaded a load-more asks for page 4, and if it fails taskError sets pageNo back
                // to 3.
                pageNo++;
                loadingMore = true;
                getCommentList();
            }
        });

        mInfoCommentAdatper.setOnClickListener(new CommentAdapter.OnClickListener() {
            @Override
            public void awesome(CommonCommentListEmtity.ResultBean emtity, int pos) {
            }
        });
    }

    @Override
    protected void initData() {
        srv.startRefresh();
    }

    private final View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaseCommentEmtity baseCommentEmtity = mBaseCommentEmtity;
        }
    };

    /**
     * Opens the input popup, and a submitted text is posted through saveComment.
     */
    private void comment() {
        CommonCommentPop pop =new CommonCommentPop();
        pop.showPop(this,getString(R.string.common_share_inspiration));
        pop.setLishener(new CommonCommentPop.CommentLishener() {
            @Override
            public void comment(String content) {
                saveComment(content);
            }
        });
    }

    private void collection(){
        // The collection type is derived from mFrom and the id is kInfoId. The response is handled
        // by this activity's taskFinished or taskError.
        CommonCollectionParams paramsBuilder=new CommonCollectionParams.Builder()
                .collectionType(CommonCollectionParams.getType(mFrom)).id(kInfoId).build();
        HashMap<String, Object> params=HttpParams.commonCollection(paramsBuilder);
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, params);
    }
    private void awesomeInfoMsg() {
        CommonAwesomeParams paramsBuilder=new CommonAwesomeParams.Builder()
                .awesomeType(CommonAwesomeParams.getType(mFrom,CommonAwesomeParams.SYTLE_AWESOME)).id(kInfoId).build();
        HashMap<String, Object> params=HttpParams.commonAwesome(paramsBuilder);
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, params);
    }

    /**
     * Shows the progress dialog, which taskFinished dismisses after any finished task.
     */
    private void saveComment(String content) {
        showPleaseDialog();
        CommonSaveCommentParams paramsBuilder=new CommonSaveCommentParams.Builder().commentType(CommonSaveCommentParams.getType(mFrom)).
                content(content).id(kInfoId).build();
        HashMap<String, Object> params=HttpParams.commonSaveComment(paramsBuilder);
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, params);
    }
    private void getInfoMsgDetails() {//获取动态详情
        showPleaseDialog();
        // TextUtils.equals accepts null, so any mFrom other than FROM_INFO, null included, takes
        // the youth-details request.
        if (TextUtils.equals(mFrom, FROM_INFO)){
            HashMap<String, Object> params=HttpParams.InfoDetails(kInfoId);
            HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, params);
        }else{
            HashMap<String, Object> params= HttpParams.youthMsgDetails(kInfoId);
            HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, params);
        }

    }

    /**
     * Uses its own listener instead of the activity, so the response never reaches the activity's
     * taskFinished or taskError. On success the like flag flips and the count follows: flag 0 with
     * count 5 becomes flag 1 with count 6. On error the row is left unchanged.
     */
    private void awesomeMsgComment(final CommonCommentListEmtity.ResultBean resultBean, final int pos) {
        CommonAwesomeParams paramsBuilder=new CommonAwesomeParams.Builder()
                .awesomeType(CommonAwesomeParams.getType(mFrom,CommonAwesomeParams.SYTLE_COMMENT_AWESOME)).id(String.valueOf(resultBean.getId())).build();
        HashMap<String, Object> params=HttpParams.commonAwesome(paramsBuilder);

        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, new TaskListenerAdapter() {
            @Override
            public void taskFinished(HttpHelper.TaskType taskType, JSONObject json) {
                // Any value other than 0 is treated as liked and gets undone.
                if (resultBean.getCommentIsAwesome() == 0) {
                    resultBean.setCommentIsAwesome(1);
                    resultBean.setAwesomeCount(resultBean.getAwesomeCount() + 1);
                } else {
                    resultBean.setCommentIsAwesome(0);
                    resultBean.setAwesomeCount(resultBean.getAwesomeCount() - 1);
                }
                // Only the row at pos is redrawn, so pos must still match that bean's place in
                // commentList.
                mInfoCommentAdatper.notifyItemChanged(pos);
            }
            @Override
            public void taskError(HttpHelper.TaskType taskType, ApiError e) {
                ToastUtils.toastS(e.getMessage());
            }
        }, params);
    }
    private CommentAdapter mInfoCommentAdatper;
    /**
     * Sends whatever pageNo currently holds, so callers must set pageNo before calling.
     */
    private void getCommentList() {
        CommentListParams paramsBuilder=new CommentListParams.Builder().commentType(CommentListParams.getType(mFrom)).
                id(kInfoId).pageNo(pageNo).build();
        HashMap<String, Object> params=HttpParams.commentList(paramsBuilder);
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, params);
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject json) {
        super.taskFinished(taskType, json);
        // Runs for every finished task sent with this activity as listener, even when no dialog
        // was shown.
        loadingMore = false;
        dismissDialog();
    }
    /**
     * The bottom bar is filled only from mBaseCommentEmtity, and only when this method is called.
     */
    private void updateView() {
        showCommentCount();
        showLike();
        showCollection();
    }
    private void showCommentCount() {
        tvCommentCount.setText(String.valueOf(mBaseCommentEmtity.getCommentCount()));
    }
    private void showCollection() {
        ivCollection.setSelected(mBaseCommentEmtity.isCollection());
    }
    private void showLike() {
        tvLikeCount.setText(String.valueOf(mBaseCommentEmtity.getAwesomeCount()));
        // Only the value 1 shows as liked.
        ivLike.setSelected(mBaseCommentEmtity.getIsAwesome() == 1 ? true : false);
    }
    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError e) {
        super.taskError(taskType, e);
        // Every request made with this activity as listener uses TaskType.Login, so this case
        // covers failures of the list, comment, collection, like and details requests.
        switch (taskType) {
            case Login: {
                // pageNo is rolled back only when the failed request came from load-more; a
                // refresh keeps pageNo at 1.
                if (loadingMore) {
                    pageNo--;
                    loadingMore = false;
                }
                srv.finishLoad(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so it is in place when the activity finishes.
        setResultBack();
        super.onBackPressed();
    }

    private void setResultBack() {
        // With no entity no result is set, and the caller gets the default RESULT_CANCELED.
        if (mBaseCommentEmtity == null) return;
        Intent intent = new Intent();
        intent.putExtra(CommentEmtity, JsonUtil.toJson(mBaseCommentEmtity));
        setResult(RESULT_OK,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for any of the four request codes, the details are reloaded and a refresh
        // restarts the list from page 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case REQUESTCODE_INFO_COMMENT:
                case REQUESTCODE_INFO_COMMENT_AWESOME:
                case REQUESTCODE_COMMENT_COLLECTION:
                case REQUESTCODE_INFO_AWESOME_MSGCOMMENT:
                    getInfoMsgDetails();
                    srv.startRefresh();
                    break;
            }
        }
    }
}
