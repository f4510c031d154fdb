/*
 * Shows another user's profile page for the user named by the "id" intent extra, and lets the
 * viewer add, delete or follow that user, send them a message, or open their album. Each server
 * request goes through DataLoader with this activity as listener, so all results come back to
 * taskFinished, which branches on the task type. The user record is passed to initView, which
 * fills the views and wires the click listeners, and it may start a photo request that fills the
 * album grid. Add-friend, delete-friend and follow all use the same UserApply task, so two boolean
 * flags record which of them a result belongs to.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class PersonPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Whole response of the user request: the profile fields sit under "item", while "isFriend"
     * and "favoriteStatus" are read at the top level. It stays null until the first load and is
     * set back to null after a successful delete.
     */
    private JSONObject mUserInfo;
    /**
     * Set just before an add-friend UserApply request so taskFinished can tell that result apart
     * from follow and delete. It is cleared when the result arrives or fails.
     */
    private boolean mIsAddFriend = false;//是否为添加好友操作
    /**
     * Same role as mIsAddFriend, for the delete request. It is set only after the user confirms
     * the delete dialog.
     */
    private boolean mIsDeleteFriend = false;//是否为删除好友操作
    private GridView mAlbumGridView;
    private ContentAdapter mAlbumAdapter;
    /**
     * Holds at most the first four photos from the photo response; getCount treats null as an
     * empty grid.
     */
    private JSONArray mAlbumArr;//相册

    /**
     * Kept in a field so onDestroy can unregister the same instance it registered.
     */
    private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_personl_page);
        // The same "id" extra is read again for every later request and for the album screen.
        String userId = getIntent().getStringExtra("id");
        loadUserData(userId);
        // Registered here and removed in onDestroy; the pair must stay together so EventManager no
        // longer holds this activity's handler after it is destroyed.
        EventManager.getInstance().setHandlerListenner(mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler created in onCreate.
        EventManager.getInstance().removeHandlerListenner(mHandler);
    }

    public void onRightBtnClick(View view) {
    }

    /**
     * Starts the user request with the target id under "otherUserId". The result arrives in
     * taskFinished as TaskOrMethod_UserGetUser. The progress dialog shown here is removed there.
     */
    public void loadUserData(String userId) {
        showDialogCustom();
        HashMap<String, Object> param = new HashMap<>();
        param.put("otherUserId", userId);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserGetUser, param, this);
    }


    /**
     * Runs only from the user-request branch of taskFinished. It returns early when there is no
     * record or no "item", and in that case no click listeners are set, so the buttons do nothing.
     */
    protected void initView() {
        if (mUserInfo == null) {
            return;
        }
        JSONObject userJson = mUserInfo.optJSONObject("item");
        if (userJson == null) {
            return;
        }
        // The nickname is filled into the format placeholder of the personal_page_title string.
        String title = String.format(getString(R.string.personal_page_title), userJson.optString("nickName"));
        setTitleText(title);
        ImageLoader.getInstance().displayImage(userJson.optString("headImage"), (ImageView) findViewById(R.id.user_avator), ImageLoaderConfigs.displayImageOptionsRound);
        ((TextView) findViewById(R.id.user_name)).setText(userJson.optString("nickName"));
        // Only the value "0" selects ico_woman. A missing "xb" gives "" from optString, so it
        // falls to ico_man like any other value.
        if (userJson.optString("xb").equalsIgnoreCase("0")) {//女
            findViewById(R.id.user_gender).setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_woman));
        } else {
            findViewById(R.id.user_gender).setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_man));
        }
        ((TextView) findViewById(R.id.user_honoraryTitle)).setText(userJson.optString("honoraryTitle"));
        // The area row and "lydqm" are shown only for userType 1. For other types the row keeps
        // its layout visibility.
        if (userJson.optInt("userType") == 1) {
            findViewById(R.id.group_user_area).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.user_address)).setText(userJson.optString("lydqm"));
        }
        // An empty introduction is replaced by the selfIntroduction_no text, so the field is never
        // left blank.
        if (Utils.isTextEmpty(userJson.optString("selfIntroduction"))) {
            ((TextView) findViewById(R.id.user_signature)).setText(getResources().getString(R.string.selfIntroduction_no));
        } else {
            ((TextView) findViewById(R.id.user_signature)).setText(userJson.optString("selfIntroduction"));
        }
        // The phone and class rows are shown only when their visibility flags are true. When a
        // flag is false or missing, optBoolean returns false and the row keeps its layout
        // visibility.
        if (userJson.optBoolean("phoneVisible")) {
            findViewById(R.id.group_user_phone).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.user_phone)).setText(userJson.optString("phone"));
        }
        // Same visibility rule as the phone row, showing "bjmc".
        if (userJson.optBoolean("classVisible")) {
            findViewById(R.id.group_user_class).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.user_class)).setText(userJson.optString("bjmc"));
        }
        ((TextView) findViewById(R.id.user_email)).setText(userJson.optBoolean("emailVisible") ? userJson.optString("email") : getResources().getString(R.string.personal_page_null));

        //相册
        mAlbumGridView = (GridView) findViewById(R.id.photo_album);
        // The grid itself is disabled; the album is opened through the click listener on
        // photo_album_layout set below.
        mAlbumGridView.setEnabled(false);
        // Thumbnail side is the screen width minus 140dp, split in four. Example: 1080px wide at
        // density 3 gives 140dp = 420px, so (1080 - 420) / 4 = 165px.
        final int iconWidth = (getResources().getDisplayMetrics().widthPixels - Utils.dipToPixels(this, 140)) / 4;
        mAlbumGridView = (GridView) findViewById(R.id.photo_album);
        // The adapter reads mAlbumArr when the grid asks for data, so filling mAlbumArr later and
        // calling notifyDataSetChanged is enough to refresh it.
        mAlbumGridView.setAdapter(mAlbumAdapter = new ContentAdapter() {

            @Override
            public int getCount() {
                return mAlbumArr == null ? 0 : mAlbumArr.length();
            }

            @Override
            public View getView(int position, View contentView, ViewGroup parent) {
                // Recycles the cell view when the grid passes one in, and inflates a new one only
                // on first use.
                if (contentView == null) {
                    contentView = View.inflate(PersonPageActivity.this, R.layout.listcell_index_album, null);
                }
                ImageView imgView = (ImageView) contentView.findViewById(R.id.image);
                // Each image is forced to a square of iconWidth.
                ViewGroup.LayoutParams params = imgView.getLayoutParams();
                params.width = iconWidth;
                params.height = iconWidth;
                JSONObject item = mAlbumArr.optJSONObject(position);
                // A null entry loads no image into the cell.
                if (item != null) {
                    ImageLoader.getInstance().displayImage(item.optString("path"), imgView, ImageLoaderConfigs.displayImageOptionsBg);
                }
                return contentView;
            }
        });
        //好友
        if (mUserInfo.optBoolean("isFriend")) {
            findViewById(R.id.btn_atten_friend).setVisibility(View.GONE);
            findViewById(R.id.btn_add_friend).setVisibility(View.GONE);
            findViewById(R.id.btn_send_msg).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_delete_friend).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_add_friend).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_send_msg).setVisibility(View.GONE);
            findViewById(R.id.btn_delete_friend).setVisibility(View.GONE);
            if (userJson.optBoolean("attentionable")) {//是否可关注
                findViewById(R.id.btn_atten_friend).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_atten_friend).setVisibility(View.GONE);
            }
        }
        // When "favoriteStatus" is "0" the follow button shows the cancel text. When it is missing
        // or any other value, it shows the follow text. The text is set even when the button is
        // hidden.
        if (mUserInfo.has("favoriteStatus") && mUserInfo.optString("favoriteStatus").equalsIgnoreCase("0")) {
            ((TextView) findViewById(R.id.btn_atten_friend)).setText(getString(R.string.personal_page_cancel_atten));
        } else {
            ((TextView) findViewById(R.id.btn_atten_friend)).setText(getString(R.string.personal_page_atten_friend));
        }
        // The album container is set to the height of one thumbnail, so it holds a single row.
        RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) findViewById(R.id.photo_album_layout)
                .getLayoutParams();
        lay.height = iconWidth;
        findViewById(R.id.photo_album_layout).setLayoutParams(lay);
        // Listeners are attached only once the data has been shown, so taps before the user record
        // arrives do nothing.
        findViewById(R.id.photo_album_layout).setOnClickListener(this);
        findViewById(R.id.btn_add_friend).setOnClickListener(this);
        findViewById(R.id.btn_atten_friend).setOnClickListener(this);
        findViewById(R.id.btn_send_msg).setOnClickListener(this);
        findViewById(R.id.btn_delete_friend).setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_friend://添加好友
                if (mUserInfo != null) {
                    // The flag is set before the request so the shared UserApply result is handled
                    // as add-friend.
                    mIsAddFriend = true;
                    showDialogCustom();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("toUserIds", getIntent().getStringExtra("id"));
                    // Status "2" is sent for an add-friend request.
                    param.put("status", "2");//发送好友申请
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserApply, param, this);
                }
                break;
            case R.id.btn_atten_friend://关注
                // No flag is set here. The follow result therefore takes the final branch of
                // taskFinished and reloads the user, which refreshes the button text.
                if (mUserInfo != null) {
                    showDialogCustom();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("toUserIds", getIntent().getStringExtra("id"));
                    param.put("status", mUserInfo.has("favoriteStatus") && mUserInfo.optString("favoriteStatus").equalsIgnoreCase("0") ? "1" : "0");//关注
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserApply, param, this);
                }
                break;
            case R.id.btn_delete_friend://删除好友
                if (mUserInfo != null) {
                    // Asks for confirmation first and names the user from "item". Cancel has no
                    // listener, so it only closes the dialog.
                    new AlertDialog.Builder(this)
                            .setContent(String.format(getResources().getString(R.string.personal_page_delete_friend_dialog),mUserInfo.optJSONObject("item").optString("nickName")))
                            .setOption(R.string.cancel, null)
                            .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    showDialogCustom();
                                    // Set inside the confirm callback, so cancelling leaves the
                                    // flag false.
                                    mIsDeleteFriend = true;
                                    HashMap<String, Object> param = new HashMap<>();
                                    param.put("toUserIds", getIntent().getStringExtra("id"));
                                    param.put("status", "3");//删除好友
                                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserApply, param, PersonPageActivity.this);
                                }
                            })
                            .builder()
                            .show();
                }
                break;
            case R.id.btn_send_msg:// 发送信息
                // Passes the "item" profile to FeedbackActivity as a JSON string in the "data"
                // extra.
                if (mUserInfo != null && mUserInfo.length() > 0) {
                    Intent intent = new Intent(PersonPageActivity.this, FeedbackActivity.class);
                    intent.putExtra("data", mUserInfo.optJSONObject("item").toString());
                    startActivity(intent);
                }
                break;
            case R.id.photo_album_layout://相册
                // Unlike the other cases, this does not check mUserInfo. The listener is only
                // attached by initView, though, so it runs after a load.
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("friendId", getIntent().getStringExtra("id"));
                intent.putExtra("isDeleteOp", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isTaskCanceled) {
        // Every result removes the progress dialog first, whatever its type.
        super.taskFinished(taskType, data, isTaskCanceled);
        removeDialogCustom();
        // A failed or empty UserApply clears both flags, so the next UserApply result is not read
        // as a stale add or delete.
        if (taskType == TaskType.TaskOrMethod_UserApply && (data == null || data instanceof Error)) {
            mIsAddFriend = false;
            mIsDeleteFriend = false;
        }
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            // Any Error is only shown as a toast, whatever the task type.
            Toast.makeText(this, ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            switch (taskType) {
                case TaskOrMethod_UserGetPhoto:
                    if (data instanceof JSONObject) {
                        JSONArray m_AlbumArr = ((JSONObject) data).optJSONArray("items");
                        // An empty or missing "items" leaves mAlbumArr as it was. Example: seven
                        // items returned keeps items 0 to 3, because the loop stops at i < 4.
                        if (m_AlbumArr != null && m_AlbumArr.length() > 0) {
                            mAlbumArr = new JSONArray();
                            for (int i = 0; i < m_AlbumArr.length() && i < 4; i++) {
                                mAlbumArr.put(m_AlbumArr.optJSONObject(i));
                            }
                        }
                        if (mAlbumAdapter != null) {
                            mAlbumAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case  TaskOrMethod_UserGetUser:
                    if (data instanceof JSONObject) {
                        // The record is stored before initView runs, because initView reads
                        // mUserInfo.
                        mUserInfo = (JSONObject) data;
                        initView();
                        if (mUserInfo != null && mUserInfo.optJSONObject("item") != null) {//用户信息是否可见
                            // The album group is shown and photos are requested with "otherId"
                            // only when "imagesVisible" is present and true. If it is false, the
                            // group keeps its current visibility.
                            if(mUserInfo.optJSONObject("item").has("imagesVisible") && mUserInfo.optJSONObject("item").optBoolean("imagesVisible")) {//相册是否可见
                                findViewById(R.id.group_album).setVisibility(View.VISIBLE);
                                HashMap<String, Object> param = new HashMap<>();
                                param.put("otherId", getIntent().getStringExtra("id"));
                                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserGetPhoto, param, this);
                            }
                        } else {
                            // With no "item" the profile is treated as hidden and the album group
                            // is hidden as well.
                            removeDialogCustom();
                            findViewById(R.id.group_album).setVisibility(View.GONE);
                        }
                    }
                    break;
                case TaskOrMethod_UserApply:// 取消关注  加好友  删除好友
                    if (mIsAddFriend) {
                        mIsAddFriend = false;
                        JSONObject userJson = (mUserInfo != null && mUserInfo.has("item") ? mUserInfo.optJSONObject("item") : null);
                        // When the target requires approval, only the "in progress" toast appears
                        // and the buttons stay in non-friend state. Otherwise the buttons switch
                        // to the friend layout straight away.
                        if (userJson != null && userJson.has("needApproval") && userJson.optBoolean("needApproval", false)) {
                            Toast.makeText(this, getResources().getString(R.string.verification_friends_doing), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(this, getResources().getString(R.string.verification_friends_success), Toast.LENGTH_SHORT).show();
                            findViewById(R.id.btn_add_friend).setVisibility(View.GONE);
                            findViewById(R.id.btn_send_msg).setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_delete_friend).setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_atten_friend).setVisibility(View.GONE);
                        }
                    } else if (mIsDeleteFriend) {
                        mIsDeleteFriend = false;
                        // Clearing the record makes the click handlers that check for null ignore
                        // any further taps before the screen closes.
                        mUserInfo = null;
                        Toast.makeText(this, getResources().getString(R.string.personal_page_delete_friend_success), Toast.LENGTH_SHORT).show();
                        // Posts message 31 with value 1 through EventManager before closing the
                        // page.
                        EventManager.getInstance().sendMessage(31, 1);
                        finish();
                    } else {
                        // This is the follow/unfollow result. Reloading the user refreshes
                        // "favoriteStatus" and the follow button text through initView.
                        loadUserData(getIntent().getStringExtra("id"));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
