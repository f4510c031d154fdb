/*
 * Shows one article: a pooled web view renders the article body, and below it, inside the same
 * nested scroll view, sits a paged list of comments. The article id comes in the launching intent.
 * initData requests the article and the first comment page. Every reply returns through
 * taskFinished, keyed by task type, which fills mReadData, appends comments, inserts a posted
 * comment or flips the collected flag. Most click paths read mReadData, so they depend on the
 * article response having arrived first, and any failed request other than posting a comment
 * closes the screen.
 */
package com.hs.zhhs.channel.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.ScreenUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.UmengUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.input.InputBoxPop;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.hs.zhhs.common.widget.read.CommentItem;
import com.hs.zhhs.common.widget.read.CommentReply;
import com.hs.zhhs.common.widget.read.DiscussMenuPop;
import com.hs.zhhs.common.widget.read.Interfaces.OpenPageListener;
import com.hs.zhhs.common.widget.read.NewsBean;
import com.hs.zhhs.common.widget.read.ReadBean;
import com.hs.zhhs.common.widget.read.SecondDiscussListDialog;
import com.hs.zhhs.common.widget.read.adapter.DiscussAdapter;
import com.hs.zhhs.common.widget.view.LoadingImgView;
import com.hs.zhhs.common.widget.view.ShareMenu;
import com.hs.zhhs.common.widget.view.WebViewPool;
import com.hs.zhhs.common.widget.view.refreshlayout.LoadMoreView;
import com.hs.zhhs.common.widget.view.refreshlayout.LoadRecyclerView;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.hs.zhhs.databinding.ActivityReadBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReadActivity extends NavbarActivity implements LoadRecyclerView.OnLoadListener {
    /**
     * Intent extra key under which startRead stores the article id; initComment and
     * initContentData read it back from getIntent rather than from mReadData.
     */
    private static final String ArticleIdKey = "articleIdKey";
    private ImageView mCollectIcon;

    /**
     * Entry point for other screens; the article id is the only input this screen takes.
     */
    public static void startRead(Context context, String articleId) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(ArticleIdKey, articleId);
        context.startActivity(intent);
    }

    private ActivityReadBinding mBinding;
    private CustomWebview mWebview;
    /**
     * Mirrors the number shown in both count labels; it is set from the first comment page, then
     * raised by one per successful post and lowered by one per withdrawal.
     */
    private int mTotalReplyCount;
    /**
     * Null until the Article task finishes; the collect toggle later mutates its collected flag in
     * place.
     */
    private ReadBean.Data mReadData;
    private LinearLayout mTabbar;

    /**
     * Index of the comment whose menu was opened last; the withdraw response removes exactly this
     * index from mCommentItems.
     */
    private int mMenuPostion;
    /**
     * Comment page number, starting at 1; the scroll listener advances it before each further
     * request, and only page 1 sets the total count.
     */
    private int mPage = 1;
    private int mSize = 5;
    /**
     * isLoading blocks overlapping page requests; loadingFinish turns true once a page reports no
     * next page and stops all further loads.
     */
    private boolean isLoading = false;
    private boolean loadingFinish = false;

    /**
     * Passed to mDetailsAdapter by reference, so every add or remove here must be followed by an
     * adapter notify.
     */
    private List<CommentItem.Data> mCommentItems = new ArrayList<>();
    private DiscussAdapter mDetailsAdapter;
    private InputBoxPop mInputBoxPop;
    private DiscussMenuPop mDiscussMenuPop;
    private SecondDiscussListDialog mBottomSheetDialog;

    /**
     * 回复
     */
    private int mReplyPosition;
    /**
     * Set each time the input box sends, holding the last sent text, its position and its target
     * comment.
     */
    private String mReplyMsg;
    private CommentItem.Data mReplyCommentBean;

    private LoadingImgView mEditView;

    @Override
    protected void initParam() {

    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityReadBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_read;
    }

    @Override
    protected void initView() {
        titleText(R.string.read_title);
        setRightMoreVisiable();

        mDetailsAdapter = new DiscussAdapter(this, mCommentItems);
        // The web view is taken from WebViewPool instead of the layout and is handed back to the
        // pool in onDestroy.
        mWebview = WebViewPool.getInstance().getWebView(this);

        mTabbar = findViewById(R.id.ll_bottom);
        mEditView = findViewById(R.id.fl_edit);
        mCollectIcon = findViewById(R.id.iv_info_detail_like);

        mBinding.rlWebviewContainer.addView(mWebview);
        // Nested scrolling is off so the list moves as part of the outer scroller together with
        // the web view, which lets the scroll listener compare offsets across both.
        mBinding.rvDiscuss.setNestedScrollingEnabled(false);
        mBinding.rvDiscuss.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvDiscuss.setAdapter(mDetailsAdapter);
        // Starts at screen height before content loads; openFinish later switches it to wrap
        // content.
        setWebviewHeight(true);
        mBinding.viewLoadMore.setStatus(LoadMoreView.STATUS_LOADING);
    }

    // 全屏高度，或随内容自适应高度
    private void setWebviewHeight(boolean isFullScreen) {
        // The cast holds only if rlWebviewContainer is a RelativeLayout, since addView gives the
        // child its parent's params type.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebview.getLayoutParams();
        if (isFullScreen) {
            layoutParams.height = ScreenUtil.getScreenHeight(this);
        } else {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the loaded content.
            layoutParams.height = -2;
        }
        mWebview.setLayoutParams(layoutParams);
    }

    @Override
    protected void rightOnClick() {
        ShareMenu.showShareView(this, new ShareMenu.ShareMenuListener() {
            @Override
            public void shareMenu(int index) {
                // The share link is built from the article id; the thumbnail is the first entry's
                // URL, or an empty string when the list is null or empty.
                String url = "https://news.example/app/share/" + mReadData.getArticleId();
                String thumbnails = (mReadData.getThumbnails() != null && mReadData.getThumbnails().size() > 0) ?
                        mReadData.getThumbnails().get(0).getUrl() : "";
                UmengUtils.shareAction(ReadActivity.this, index, url, mReadData.getTitle(), thumbnails);
            }
        });
    }

    @Override
    protected void initListener() {
        // 弹出回复对话框
        mDetailsAdapter.setListener(new DiscussAdapter.DiscussListener() {
            @Override
            public void discussAction(View v, DiscussAdapter.DiscussOption option, int position) {
                // The position indexes mCommentItems directly, so the adapter must show items in
                // the same order as the list.
                CommentItem.Data data = mCommentItems.get(position);
                if (!UIUtil.isFastDoubleClick()) {
                    switch (option) {
                        case openInput:// 回复
                            if (mReadData.isComment()) {
                                showInputBoxPop(data, position);
                            } else {
                                ToastUtils.showToastL("该资讯暂不支持评论");
                            }
                            break;
                        case openMenuDialog:// 举报
                            showDiscussMenu(data, position);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        mTabbar.findViewById(R.id.button_opencomment).setOnClickListener(mOnClickListener);
        findViewById(R.id.button_change_content).setOnClickListener(mOnClickListener);
        findViewById(R.id.button_like).setOnClickListener(mOnClickListener);

        mBinding.scroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the scroll offset reaches the web view's height, the comments fill the top
                // of the viewport, so viewDisscussCount2 is shown and the bottom line hidden; the
                // visibility checks stop the views from being reset on every scroll event.
                if (scrollY >= mWebview.getMeasuredHeight()) {
                    if (mBinding.viewDisscussCount2.getVisibility() != View.VISIBLE) {
                        setBottomLineGone(true);
                        mBinding.viewDisscussCount2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mBinding.viewDisscussCount2.getVisibility() != View.INVISIBLE) {
                        setBottomLineGone(false);
                        mBinding.viewDisscussCount2.setVisibility(View.INVISIBLE);
                    }
                }

                // 滑动到底部时加载下一页评论
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.d("资讯", "onScrollChange: 开始加载");
                    if (!loadingFinish && !isLoading) {
                        mPage++;
                        onLoadMore();
                    }
                }
            }
        });

        mWebview.setOpenPageListener(new OpenPageListener() {
            @Override
            public void openFinish() {
                // When the page finishes opening, the height switches from full screen to wrap
                // content so the comment list sits right under the article.
                setWebviewHeight(false);
            }
        });
    }

    /**
     * A single listener serves the three bottom bar buttons, telling them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UIUtil.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.button_opencomment) {
                if (mReadData.isComment()) {
                    // The input box opens only when ClientHelper.isLogin returns true.
                    if (ClientHelper.isLogin(ReadActivity.this)) {
                        // A null target with position 0 means a direct comment on the article.
                        showInputBoxPop(null, 0);
                    }
                } else {
                    ToastUtils.showToastL("该资讯暂不支持评论");
                }
            } else if (v.getId() == R.id.button_change_content) {
                int movePos = mWebview.getMeasuredHeight();
                // Toggles between the two parts: at or past the web view height it scrolls back to
                // the top, otherwise it scrolls to that height, where the comments begin.
                if (mBinding.scroller.getScrollY() - mWebview.getMeasuredHeight() >= 0) {//滑动到内容的位置
                    mBinding.scroller.smoothScrollTo(0, 0);
                } else {//滑动到评论的位置
                    mBinding.scroller.smoothScrollTo(0, movePos);
                }
            } else if (v.getId() == R.id.button_like) {
                if (ClientHelper.isLogin(ReadActivity.this)) {
                    // 收藏
                    Map<String, Object> postParam = new HashMap<>();
                    postParam.put("articleId", mReadData.getArticleId());
                    // Requests the opposite of the current state; the local flag flips only in
                    // taskFinished after the server answers.
                    postParam.put("collect", !mReadData.isCollected());
                    Map<String, Object> params = new HashMap<>();
                    params.put("param", postParam);

                    HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleCollect,
                            ReadActivity.this, params, NewsBean.class);
                }
            }
        }
    };

    @Override
    protected void initData() {
        initContentData();
        initComment();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // isLoading is set before the delayed post, so a second call during the 100 ms wait
        // returns here.
        if (loadingFinish || isLoading) {
            return;
        }
        isLoading = true;
        mBinding.viewLoadMore.setStatus(LoadMoreView.STATUS_LOADING);
        // The request is deferred 100 ms on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initComment();
            }
        }, 100);
    }

    // 评论详情内容
    private void initComment() {
        Map<String, Object> postParam = new HashMap<>();
        // Keyed by the intent's article id, so it can run before the article response has arrived.
        postParam.put("articleId", getIntent().getStringExtra(ArticleIdKey));
        Map<String, Object> params = new HashMap<>();
        params.put("param", postParam);
        // thisPage and pageSize sit beside param at the top level; each page asks for mSize (5)
        // comments.
        params.put("thisPage", mPage);
        params.put("pageSize", mSize);

        HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleCommentList, this, params,
                CommentItem.class);
    }

    // 详情内容
    private void initContentData() {
        // This dialog is dismissed in the Article branch of taskFinished or in taskError.
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        // Here the id is passed directly as param, unlike the comment list, which wraps it in a
        // map.
        params.put("param", getIntent().getStringExtra(ArticleIdKey));

        HttpClient.getInstance().startTask(HttpHelper.TaskType.Article,
                this, params, ReadBean.class);
    }

    // 设置评论数目
    private void setTotalReplyCount(int count) {
        mTotalReplyCount = count;
        // read_count is a format string that receives the count; both labels are always set to the
        // same text.
        String discussCountText = String.format(getString(R.string.read_count), count);
        mBinding.viewDisscussCount.setText(discussCountText);
        mBinding.viewDisscussCount2.setText(discussCountText);
    }

    /**
     * 打开举报删除的菜单
     *
     * @param commentBean
     * @param position
     */
    private void showDiscussMenu(CommentItem.Data commentBean, int position) {
        // Saved so the withdraw response knows which item to remove.
        mMenuPostion = position;
        if (mDiscussMenuPop == null) {
            mDiscussMenuPop = new DiscussMenuPop(this);
        }
        mDiscussMenuPop.setData(commentBean);
        // The listener is replaced on every open, so delete uses the comment passed to this call.
        mDiscussMenuPop.setOnDiscussMenuListener(new DiscussMenuPop.OnDiscussMenuListener() {
            @Override
            public void delete() {
                Map<String, Object> params = new HashMap<>();
                // Withdraw sends the comment's rec id; with no response class given, the reply
                // arrives in the JSONObject overload of taskFinished.
                params.put("param", commentBean.getRecId());

                HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleCommentWithdraw,
                        ReadActivity.this, params);
            }

            @Override
            public void report() {
                ToastUtils.showToastL("功能建设中...");
            }
        });
        mDiscussMenuPop.showPopupWindow();
    }

    /**
     * 打开回复对话框
     *
     * @param data     {@link CommentItem.Data} 被回复的评论，为 null 时直接评论资讯
     * @param position
     */
    public void showInputBoxPop(CommentItem.Data data, int position) {
        // The pop and its send listener are built once and reused on later opens.
        if (mInputBoxPop == null) {
            mInputBoxPop = new InputBoxPop(this, mainLayout);
            mInputBoxPop.setOnSendListener(new InputBoxPop.OnSendListener() {
                @Override
                public void send(String content) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    mReplyMsg = content;
                    mReplyPosition = position;
                    mReplyCommentBean = data;

                    // The loading state on mEditView is cleared in the ArticleComment branch of
                    // taskFinished or in taskError.
                    mEditView.setLoading(true);
                    // The request goes out 1 s after send, with emoji in the text converted by
                    // EmojiUtils.convertToUnicode first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> postParam = new HashMap<>();
                            postParam.put("articleId", mReadData.getArticleId());
                            postParam.put("content", EmojiUtils.convertToUnicode(content));
                            Map<String, Object> params = new HashMap<>();
                            params.put("param", postParam);

                            HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleComment,
                                    ReadActivity.this, params, CommentReply.class);
                        }
                    }, 1000);
                }
            });
        }
        String otherReply = "";
        // A non-null target shows the replied author and text in the box; an empty string clears
        // that line.
        if (data != null) {
            otherReply = "回复 " + data.getAuthor() + ": " + data.getContent();
        }
        mInputBoxPop.setOtherReply(otherReply);
        mInputBoxPop.showPopupWindow();
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem response) {
        switch (taskType) {
            case Article: {
                dismissDialog();
                mReadData = ((ReadBean) response).getData();
                // The header receives the title, "发表于:" plus a friendly time, and the view count;
                // the content is then loaded as HTML and the collect icon synced.
                mWebview.setTitle(mReadData.getTitle(), "发表于:"
                        + Utils.friendlyTime(mReadData.getPublishDate()), "" + mReadData.getViews());
                mWebview.loadUrlHtml(this, mReadData.getContent());
                collect();
                break;
            }
            case ArticleCommentList: {
                CommentItem data = (CommentItem) response;
                // Pages are appended, so the list grows with each page; the total comes only from
                // page 1.
                mCommentItems.addAll(data.getData());
                mDetailsAdapter.notifyDataSetChanged();
                if (mPage == 1) {
                    setTotalReplyCount(data.getCount());
                }

                // Clearing isLoading lets the next bottom scroll request again; a page without a
                // next page ends loading and shows the no-more state.
                isLoading = false;
                if (!data.isHasNext()) {
                    loadingFinish = true;
                    mBinding.viewLoadMore.setStatus(LoadMoreView.STATUS_NO_MORE);
                }
                break;
            }
            case ArticleComment: {
                mEditView.setLoading(false);

                CommentReply data = (CommentReply) response;
                // 刷新列表数据
                ToastUtils.showToastS("评论成功");
                // The new comment goes to the top; the range change rebinds shifted rows, the
                // scroller moves to where comments begin, and the count goes up by one.
                mCommentItems.add(0, data.getData());
                mDetailsAdapter.notifyItemInserted(0);
                mDetailsAdapter.notifyItemRangeChanged(0, mCommentItems.size());
                mBinding.scroller.smoothScrollTo(0, mWebview.getMeasuredHeight());
                setTotalReplyCount(++mTotalReplyCount);
                break;
            }
            case ArticleCollect: {
                dismissDialog();
                // The toast reflects the state before the flip: if it was collected, this request
                // uncollected it.
                ToastUtils.showToastS(mReadData.isCollected() ? "取消成功" : "收藏成功");
                mReadData.setCollected(!mReadData.isCollected());
                collect();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject response) {
        if (taskType == HttpHelper.TaskType.ArticleCommentWithdraw) {
            dismissDialog();
            ToastUtils.showToastS("删除成功");
            // Removes the item at the index saved by showDiscussMenu, then lowers the count by
            // one.
            mCommentItems.remove(mMenuPostion);
            mDetailsAdapter.notifyDataSetChanged();
            setTotalReplyCount(--mTotalReplyCount);
        }
    }

    @Override
    public void taskStarted(HttpHelper.TaskType taskType) {
        // Only collect and withdraw show the wait dialog here; the article load shows its own
        // dialog, and posting uses mEditView's loading state.
        if (taskType == HttpHelper.TaskType.ArticleCollect ||
                taskType == HttpHelper.TaskType.ArticleCommentWithdraw) {
            showPleaseDialog();
        }
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        // Any failure other than posting a comment shows the message and closes the screen; a
        // failed post only stops the edit view's loading.
        if (taskType != HttpHelper.TaskType.ArticleComment) {
            dismissDialog();
            ToastUtils.showToastL(error.getMessage());
            finish();
        } else {
            mEditView.setLoading(false);
            ToastUtils.showToastL(error.getMessage());
        }
    }

    private void collect() {
        // Picks the filled or outline icon from the local collected flag.
        mCollectIcon.setImageResource(mReadData.isCollected() ? R.mipmap.comment_collected : R.mipmap.comment_collect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is handed back to WebViewPool with its container, and its listener and
        // reference are then cleared.
        WebViewPool.getInstance().removeWebView(mBinding.rlWebviewContainer, mWebview);
        ShareMenu.cancel();
        mWebview.setOpenPageListener(null);
        mWebview = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
