/*
 * Shows the detail screen for one activity. Once storage permission is granted, it loads the
 * activity record by the "id" intent extra and builds a list. The list header holds the title,
 * place and times, an HTML introduction, a join button and a comment count, and the rows show at
 * most three comments. Every DataLoader request returns to taskFinished, which dispatches on the
 * task type and uses the mIsJoin and mIsFavorite flags to tell a join or favorite result from a
 * first load. mHeaderObj is the shared record that the header, join, share and count code read and
 * patch locally. A handler registered with NewPhaseMessageManager reports comment-count changes,
 * and onResume then reloads the comment list.
 */
package com.pribebex.hsej;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.ActivityJoinDialog;
import com.priledor.AlertDialog;
import com.priledor.CommentSpecialView;
import com.priledor.ConsumeTextView;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.priledor.TouchableSpan;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.hs.zhhs.channel.mine.UserActivity;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.NewPhaseMessageManager;
import com.model.ShareHander;
import com.model.ShareItem;
import com.model.TaskType;
import com.hs.zhhs.channel.login.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.ContentAdapter;
import com.pribebex.hsej.phaset_unlinkage.CommentFooterView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the progress dialog helpers, the taskFinished callback and the
 * mHandler, mMainLayout and mIsNeedRefreshComment fields used below.
 */
public class ActivityDetailsActivity extends BaseActivity {
	ListView mListView;
	CommentSpecialView mCommentSpecialView;

	/**
	 * Activity record taken from the server's "item" object. It stays null until the first
	 * ActivityGetActivity result, and is patched in place for discussionNum and favoriteStatus so
	 * the header can update without a reload.
	 */
	JSONObject mHeaderObj;
	View mHeaderView;
	ContentAdapter mListAdapter;
	/**
	 * Comments from the last list request, up to 20 items, though the adapter shows only the first
	 * three. A sent comment is inserted at index 0 and a deleted one is removed by index.
	 */
	JSONArray mCommentListArr;

	CustomWebview mCustomWebView;

	String mimeType = "text/html";
	String encoding = "UTF-8";

	String mCommentReplyUserId = null; // 回复的用户ID
	String mCommentReplyId = null; // 回复的评论ID
	/**
	 * Row position recorded when the delete prompt opens. taskFinished removes that index when the
	 * delete result arrives, so it must still match the list at that time.
	 */
	int mCommentDeleteIndex = 0;

	int mPageNo = 1;
	boolean mIsReadMore = false;
	/**
	 * Set before a join or cancel-join request, so that the follow-up ActivityGetActivity reload
	 * only removes the dialog and redraws the header instead of rebuilding the list.
	 */
	boolean mIsJoin = false;
	/**
	 * Set before a favorite request so that the FavoriteApply result is treated as a favorite, not
	 * a join. It is also cleared on null or error results.
	 */
	boolean mIsFavorite = false;
	boolean mIsNotifyToFriends = false;
	private ShareHander shareHander;
	private CommentFooterView mFooterView;// 底部--全部评论
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitydetails);
		setTitleText(R.string.activitydetails_title);
		// Everything else waits for the permission result: load() runs only when storage access is
		// granted, otherwise the screen closes.
		chenkPermissions();
		// The handler is kept in mHandler so onDestroy can unregister the same instance from the
		// manager.
		NewPhaseMessageManager.getInstance().setHandlerListenner(
				mHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// A null or empty Object[] payload is ignored. For what 2, the first
						// element must be an Integer count, because the cast to int unboxes it.
						Object[] obj = (Object[]) msg.obj;
						if (obj == null || obj.length == 0)
							return;
						switch (msg.what) {
						case 2: // 评论数变化
							// Marks the comment list as stale; the next onResume reloads it from
							// page 1.
							mIsNeedRefreshComment = true;
							int count = (int) obj[0];
							// The record may not be loaded yet. setCommentNum still runs, and its
							// own try block absorbs the failure in that case.
							if (mHeaderObj != null) {
								try {
									mHeaderObj.put("discussionNum", count);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							setCommentNum();
							break;
						default:
							break;
						}
					}
				});
	}

	private void chenkPermissions() {
		RxPermissions rxPermissions = new RxPermissions(this);
		// The callback receives true only when the permission is granted.
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
			if (granted) {
				load();
			} else {
				finish();
			}
		});
	}

	private void load() {
		// The progress dialog stays up through the chained requests and is removed from
		// taskFinished.
		showDialogCustom();

		HashMap<String, Object> data = new HashMap<String, Object>();
		// The activity id always comes from the launching Intent's "id" extra. The comment list,
		// send, share, resume and reload requests reuse the same extra.
		data.put("activityId", getIntent().getStringExtra("id"));
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_ActivityGetActivity, data, this);
	}

	/**
	 * Must run before setHeaderData, which finds every header widget through mHeaderView.
	 */
	private void initHeaderView() {

		mHeaderView = View.inflate(this,
				R.layout.listcell_activitydetails_header, null);

		mListView.addHeaderView(mHeaderView);

		// The comment input is looked up in the activity layout, not in the header, so it sits
		// outside the scrolling list.
		mCommentSpecialView = (CommentSpecialView) findViewById(R.id.view_comment_special);
		mCommentSpecialView.setActivity(this);
		mCommentSpecialView
				.setOnResetViewListener(new CommentSpecialView.OnResetViewListener() {

					@Override
					public void onResetView() {
						// Resetting the input drops any pending reply target, so the next send
						// posts a top-level comment on the activity.
						mCommentReplyUserId = null;
						mCommentReplyId = null;
					}
				});

	}

	/* 设置数据 */
	@SuppressWarnings("deprecation")
	private void setHeaderData() {
		// Nothing can be drawn until an ActivityGetActivity result has supplied the record.
		if (mHeaderObj == null) {
			return;
		}

		// The date pattern comes from a string resource. A missing startTime or endTime falls back
		// to 0, which formats as the epoch.
		SimpleDateFormat format = new SimpleDateFormat(getResources()
				.getString(R.string.time_format1));

		((TextView) mHeaderView.findViewById(R.id.textview_title))
				.setText(mHeaderObj.optString("name"));

		((TextView) mHeaderView.findViewById(R.id.textview_date))
				.setText(String.format(getResources().getString(R.string.activitydetails_addresstimeend), mHeaderObj.optString("address"),
						format.format(new Date(mHeaderObj
								.optLong("startTime", 0))), format
								.format(new Date(mHeaderObj.optLong(
										"endTime", 0)))));


		setCommentNum();

		((TextView) mHeaderView.findViewById(R.id.textview_title))
				.setText(mHeaderObj.optString("name"));

		mCustomWebView = (CustomWebview) mHeaderView
				.findViewById(R.id.webview);
		// The introduction field is HTML and is rendered in the header's web view, which onResume,
		// onPause and onDestroy also drive.
		mCustomWebView.loadUrlHtml(this,
				mHeaderObj.optString("introduction"));

		// Re-enabled first because a reload after joining redraws the same view. Branches showing
		// a final state disable it again, and a startStatus outside 0, 1, 2 and 8 keeps the
		// previous look but stays enabled.
		mHeaderView.findViewById(R.id.textview_join).setEnabled(true);
		// startStatus picks the button look: 0 offers joining, refined below by applyStatus, while
		// 1, 2 and 8 each show a disabled status label.
		int status = mHeaderObj.optInt("startStatus", 0);
		switch (status) {
		case 0:
			mHeaderView.findViewById(R.id.textview_join).setBackgroundResource(
					R.drawable.btn_red_button_selector);
			((TextView) mHeaderView.findViewById(R.id.textview_join))
					.setTextColor(Color.argb(255, 240, 240, 240));
			((TextView) mHeaderView.findViewById(R.id.textview_join))
					.setText(getResources().getString(
							R.string.activitydetails_join));
			// The join label is replaced only when applyStatus is present. applyStatus 2 keeps the
			// button enabled so a second tap lets onJoinClick send the cancel request, while 4, 5
			// and 6 disable it.
			if (mHeaderObj.has("applyStatus")) {
				int applyStatus = mHeaderObj.optInt("applyStatus", 0);
				switch (applyStatus) {
				case 2: // 未处理
					((TextView) mHeaderView.findViewById(R.id.textview_join))
							.setText(getResources().getString(
									R.string.activitydetails_auditing));
					break;
				case 5: // 未通过
					mHeaderView
							.findViewById(R.id.textview_join)
							.setBackgroundResource(
									R.drawable.bg_activity_statu_finish);
					((TextView) mHeaderView.findViewById(R.id.textview_join))
							.setTextColor(Color.argb(255, 190, 190, 190));
					((TextView) mHeaderView.findViewById(R.id.textview_join))
							.setText(getResources().getString(
									R.string.activitydetails_refuse));
					mHeaderView.findViewById(R.id.textview_join).setEnabled(
							false);
					break;
				case 4: // 已通过
					mHeaderView
							.findViewById(R.id.textview_join)
							.setBackgroundResource(
									R.drawable.bg_activity_statu_finish);
					((TextView) mHeaderView.findViewById(R.id.textview_join))
							.setTextColor(Color.argb(255, 190, 190, 190));
					((TextView) mHeaderView.findViewById(R.id.textview_join))
							.setText(getResources().getString(
									R.string.activitydetails_join_already));
					mHeaderView.findViewById(R.id.textview_join).setEnabled(
							false);
					break;
				case 6:
					mHeaderView
							.findViewById(R.id.textview_join)
							.setBackgroundResource(
									R.drawable.bg_activity_statu_finish);
					((TextView) mHeaderView.findViewById(R.id.textview_join))
							.setTextColor(Color.argb(255, 190, 190, 190));
					((TextView) mHeaderView.findViewById(R.id.textview_join))
							.setText(getResources().getString(
									R.string.activitydetails_join_partin));
					mHeaderView.findViewById(R.id.textview_join).setEnabled(
							false);
					break;
				}
			}

			break;

		case 1: // 进行中
			mHeaderView
					.findViewById(R.id.textview_join)
					.setBackgroundResource(
							R.drawable.bg_activity_statu_going);
			((TextView) mHeaderView.findViewById(R.id.textview_join))
					.setTextColor(Color.argb(255, 233, 78, 81));
			((TextView) mHeaderView.findViewById(R.id.textview_join))
					.setText(getResources().getString(
							R.string.activitylist_going));
			mHeaderView.findViewById(R.id.textview_join).setEnabled(false);
			break;

		case 2: // 已结束
			mHeaderView
					.findViewById(R.id.textview_join)
					.setBackgroundResource(
							R.drawable.bg_activity_statu_finish);
			((TextView) mHeaderView.findViewById(R.id.textview_join))
					.setTextColor(Color.argb(255, 190, 190, 190));
			((TextView) mHeaderView.findViewById(R.id.textview_join))
					.setText(getResources().getString(
							R.string.activitylist_finish));
			mHeaderView.findViewById(R.id.textview_join).setEnabled(false);
			break;
		case 8: // 中止
			mHeaderView
					.findViewById(R.id.textview_join)
					.setBackgroundResource(
							R.drawable.bg_activity_statu_finish);
			((TextView) mHeaderView.findViewById(R.id.textview_join))
					.setTextColor(Color.argb(255, 190, 190, 190));
			((TextView) mHeaderView.findViewById(R.id.textview_join))
					.setText(getResources().getString(
							R.string.activitylist_aborted));
			mHeaderView.findViewById(R.id.textview_join).setEnabled(false);
			break;
		}

		// The comment bar is hidden only when allowComment is present and false; a missing key
		// keeps comments open.
		if (mHeaderObj != null && mHeaderObj.has("allowComment")
				&& !mHeaderObj.optBoolean("allowComment")) {
			findViewById(R.id.group_comment_default).setVisibility(View.GONE);
		} else {
			findViewById(R.id.group_comment_default).setVisibility(View.VISIBLE);
		}

		// Tapping the placeholder bar moves focus to the real comment input.
		findViewById(R.id.group_comment_default).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mCommentSpecialView != null) {
							mCommentSpecialView.requestFouce();
						}
					}
				});

		// Tapping anywhere on the header clears the input and forgets any reply target.
		mHeaderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCommentSpecialView != null) {
					mCommentSpecialView.resetCustomEditview(ActivityDetailsActivity.this);
					mCommentReplyUserId = null;
					mCommentReplyId = null;
				}
			}
		});
	}

	/**
	 * Runs on a first load from taskFinished. The order is header, adapter, footer, then the
	 * comment request, because the footer and setHeaderData need the views created here.
	 */
	private void initListView() {
		mListView = (ListView) findViewById(R.id.pullto_listview);

		initHeaderView();

		mListView.setAdapter(mListAdapter = new ContentAdapter() {

			@Override
			public int getCount() {
				// Shows at most three comments: with 20 loaded, getCount returns 3, and the footer
				// is made visible by setFooterViewStatu.
				if (mCommentListArr != null && mCommentListArr.length() > 0) {
					return mCommentListArr.length() > 3 ? 3 : mCommentListArr
							.length();
				}
				return 0;
			}

			@Override
			public View getView(final int position, View convertView,
								ViewGroup parent) {
				View view;

				// The given convertView is reused. Otherwise a new row is inflated with
				// AbsListView layout params so the ListView can measure it.
				if (convertView == null) {
					view = View.inflate(ActivityDetailsActivity.this,
							R.layout.listcell_postdetails, null);
					view.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT));
				} else {
					view = convertView;
				}

				final JSONObject obj = mCommentListArr.optJSONObject(position);

				if (obj == null) {
					return view;
				}

				String name1 = null;
				JSONObject user1 = null;
				// fromUser is required to draw a row. toUser is optional and turns the row into a
				// reply.
				if (obj.has("fromUser")) {
					user1 = obj.optJSONObject("fromUser");
					name1 = user1.optString("nickName");
				}

				if (user1 == null) {
					return view;
				}

				String name2 = null;
				JSONObject user2 = null;
				if (obj.has("toUser")) {
					user2 = obj.optJSONObject("toUser");
					name2 = user2.optString("nickName");
				}

				SpannableString spanStr;
				// Replies format the sender, the recipient and the text with the
				// comment_reply_more pattern, and make both names tappable.
				if(user2!=null) {
					String commentContent = String.format(getResources().getString(R.string.comment_reply_more), name1, name2, obj.optString("content"));

					// EmojiUtils turns the formatted text into its displayable form before the
					// spans are attached.
					spanStr = new SpannableString(EmojiUtils.getEmojiCharSequence(commentContent));
					TouchableSpan fromSpan = new TouchableSpan(ActivityDetailsActivity.this, Color.argb(255, 82, 107, 146),
							Color.argb(255, 82, 107, 146), Color.argb(90, 0, 0, 0));
					// Each span carries the name and user id that it opens when pressed.
					fromSpan.setPressString(name1);
					fromSpan.setPressUserId(user1.optString("id"));
					spanStr.setSpan(fromSpan, commentContent.toString().indexOf(name1),
							name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					TouchableSpan toSpan = new TouchableSpan(ActivityDetailsActivity.this, Color.argb(255, 82, 107, 146),
							Color.argb(255, 82, 107, 146), Color.argb(90, 0, 0, 0));
					toSpan.setPressString(name2);
					toSpan.setPressUserId(user2.optString("id"));
					// The search for the recipient starts at the sender's length. So when both
					// nicknames match, such as "Ann" replying to "Ann", the occurrence at index 3
					// or later is picked rather than the sender's.
					spanStr.setSpan(toSpan, commentContent.toString().indexOf(name2, name1.length()),
							commentContent.toString().indexOf(name2, name1.length())+name2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else {
					// Top-level comments use the comment_reply pattern, with only the sender
					// tappable.
					String commentContent = String.format(
							getResources().getString(R.string.comment_reply),
							name1, obj.optString("content"));

					spanStr = new SpannableString(EmojiUtils.getEmojiCharSequence(commentContent));
					TouchableSpan fromSpan = new TouchableSpan(ActivityDetailsActivity.this, Color.argb(255, 82, 107, 146),
							Color.argb(255, 82, 107, 146), Color.argb(90, 0, 0, 0));
					fromSpan.setPressString(name1);
					fromSpan.setPressUserId(user1.optString("id"));
					spanStr.setSpan(fromSpan, commentContent.toString().indexOf(name1),
							name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				((ConsumeTextView) view.findViewById(R.id.textview_title))
						.setText(spanStr, TextView.BufferType.SPANNABLE);
				((ConsumeTextView) view.findViewById(R.id.textview_title))
						.setMovementMethod(ConsumeTextView.LocalLinkMovementMethod
								.getInstance());

				((TextView) view.findViewById(R.id.textview_date))
						.setText(Utils.friendlyTime(ActivityDetailsActivity.this,
								obj.optLong("createDate")));

				// The avatar comes from the sender's headImage URL, drawn with the round display
				// options.
				ImageLoader.getInstance().displayImage(
						user1.optString("headImage"),
						(ImageView) view.findViewById(R.id.imageview),
						ImageLoaderConfigs.displayImageOptionsRound);

				// An avatar tap needs a login. It opens UserActivity when the sender id equals the
				// logged-in id, ignoring case, otherwise PersonPageActivity with that id.
				view.findViewById(R.id.group_imageview).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!DataLoader.getInstance().isLogin()) {
									Toast.makeText(
											ActivityDetailsActivity.this,
											getResources()
													.getString(
															R.string.login_notify),
											Toast.LENGTH_SHORT).show();
									startActivity(new Intent(
											ActivityDetailsActivity.this,
											LoginActivity.class));

									overridePendingTransition(
											R.anim.push_bottom_in,
											R.anim.push_bottom_out);
									return;
								}

								String id = null;
								// A failure reading the sender id leaves id null, and the tap then
								// does nothing.
								try {
									id = obj.optJSONObject("fromUser")
											.optString("id");
								} catch (Exception e) {
								}

								if (id == null) {
									return;
								}

								Intent intent;
								if (id.equalsIgnoreCase(DataLoader
										.getInstance().getHeaderUsetId())) {
									intent = new Intent(
											ActivityDetailsActivity.this,
											UserActivity.class);
								} else {
									intent = new Intent(
											ActivityDetailsActivity.this,
											PersonPageActivity.class);
									intent.putExtra("id", id);
								}

								startActivity(intent);
							}
						});

				// Tapping the comment body either offers deletion or starts a reply, depending on
				// whether the logged-in user wrote it.
				view.findViewById(R.id.group_content).setOnClickListener(
						new OnListCommentClick(user1, obj.optString("id"),
								position));

				return view;
			}

		});

		// The footer is attached after the adapter is set; it is created once and then re-bound to
		// the record.
		addFooterView();

		// With comments disabled, no list request is made, so the dialog from load() is removed
		// here. Otherwise it stays up until the list result arrives.
		if (mHeaderObj != null && mHeaderObj.has("allowComment")
				&& !mHeaderObj.optBoolean("allowComment")) {
			removeDialogCustom();
			return;
		}

		// Requests the first page of 20 comments for resource type 3 with this activity's id;
		// onResume sends the same request.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("resourceType", "3");
		data.put("resourceId", getIntent().getStringExtra("id"));
		data.put("pageNo", 1);
		data.put("pageSize", "20");
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_DiscussListDiscussions, data, this);

	}

	/**
	* @Title: onShareClick 
	* @Description: 分享
	*/
	public void onShareClick(View view) {
		// The share handler is built once from the header record and then reused, so mHeaderObj
		// must already be loaded.
		if(shareHander == null){
			ShareItem item = new ShareItem(ShareItem.ShareType.Share_Infomation,
					mHeaderObj.optString("name"),
					mHeaderObj.optString("description"),
					mHeaderObj.optString("image"));
			item.setResource("3", getIntent().getStringExtra("id"));
			shareHander = ShareHander.openShare(this, item, new ShareHander.ShareListener() {
				@Override
				public void onResult(ShareHander.CustomMedia type) {
					// Besides share targets, the board reports favorite and friend actions back
					// through this listener.
					if(type == ShareHander.CustomMedia.FAVORITE){
						//收藏
						if(!logined()){
							return;
						}
						// favoriteStatus "0" counts as already favorited, matching the "0" that
						// taskFinished writes after a successful favorite request.
						if (mHeaderObj.has("favoriteStatus")
								&& mHeaderObj.optString("favoriteStatus")
								.equalsIgnoreCase("0")) {
							Toast.makeText(ActivityDetailsActivity.this,
									getResources().getString(
											R.string.favorite_already),
									Toast.LENGTH_SHORT).show();
							return;
						}

						// The flag makes taskFinished treat the FavoriteApply result as a
						// favorite, so no activity reload follows.
						mIsFavorite = true;
						showDialogCustom();

						HashMap<String, Object> data = new HashMap<String, Object>();
						data.put("resourceType", "3");
						data.put("resourceIds", mHeaderObj.optString("id"));
						// Status "0" is what this screen sends for a favorite; joining sends "2"
						// and cancelling sends "3" through the same task.
						data.put("statuses", "0");
						DataLoader
								.getInstance()
								.startTaskForResult(
										TaskType.TaskOrMethod_FavoriteApply,
										data, ActivityDetailsActivity.this);

					}else if(type == ShareHander.CustomMedia.FRIEND){
						//好友
						if(!logined()){
							return;
						}
						startActivity(new Intent(ActivityDetailsActivity.this, ContactListActivity.class));
					}

				}
			});
		}
		shareHander.openSharboard();
	}

	/**
	 * 点击参加活动
	 */

	public void onJoinClick(final View view) {
		// A null or empty header user id means no login, so the login screen opens instead.
		String userId = DataLoader.getInstance().getHeaderUsetId();

		if (userId == null || userId.length() == 0) {
			android.widget.Toast.makeText(this, getResources().getString(R.string.login_notify), android.widget.Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.push_bottom_in,
					R.anim.push_bottom_out);
			return;
		}

		if (mHeaderObj == null)
			return;

		// A missing applicants count reads as 0 and a missing maxNumber as 1000. For example, 50
		// applicants against a maxNumber of 50 stop here with a toast.
		if (mHeaderObj.optInt("applicants", 0) >= mHeaderObj.optInt(
				"maxNumber", 1000)) {
			Toast.makeText(
					this,
					String.format(
							getResources().getString(
									R.string.activitydetails_joincount_max),
							mHeaderObj.optString("maxNumber")),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// applyStatus "2" is the pending state. Tapping again sends status "3" on the same
		// FavoriteApply task without a dialog.
		if (mHeaderObj.has("applyStatus")
				&& mHeaderObj.optString("applyStatus").equalsIgnoreCase("2")) {
			// The button is disabled to block repeat taps and re-enabled 20 ms later by the posted
			// runnable. mIsJoin makes the result reload the header only.
			view.setEnabled(false);
			mIsJoin = true;
			showDialogCustom();

			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("resourceType", "3");
			data.put("resourceIds", mHeaderObj.optString("id"));
			if (mHeaderObj.has("applyStatus")
					&& mHeaderObj.optString("applyStatus")
					.equalsIgnoreCase("2")) {
				data.put("statuses", "3");
			} else {
				data.put("statuses", "2");
			}

			DataLoader.getInstance().startTaskForResult(
					TaskType.TaskOrMethod_FavoriteApply, data, this);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					view.setEnabled(true);
				}
			}, 20);

			return;
		}

		// Otherwise a confirmation dialog opens. Only its confirm button sends status "2",
		// together with the dialog's checkbox value as isInform.
		final ActivityJoinDialog dialog = new ActivityJoinDialog(this,
				mHeaderObj.optString("name"));
		dialog.setOnCheckListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.btn_confirm) {
					mIsJoin = true;
					showDialogCustom();

					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("resourceType", "3");
					data.put("resourceIds", mHeaderObj.optString("id"));
					data.put("statuses", "2");
					data.put("isInform", dialog.getIsCheck());
					DataLoader
							.getInstance()
							.startTaskForResult(
									TaskType.TaskOrMethod_FavoriteApply, data,
									ActivityDetailsActivity.this);
				}
			}

		});
		dialog.show();
	}

	/* 发送评论 */
	public void onSendClick(View view) {
		// Sending needs a login; the dialog's confirm option opens the login screen.
		if (!DataLoader.getInstance().isLogin()) {
			new AlertDialog.Builder(this)
					.setOption(R.string.cancel, null)
					.setContent(
							getResources()
									.getString(R.string.login_notify))
					.setOption(R.string.confirm,
							new AlertDialog.OnItemClickListener() {
								@Override
								public void onClick(AlertDialog dialog) {
									startActivity(new Intent(
											ActivityDetailsActivity.this,
											LoginActivity.class));

									overridePendingTransition(
											R.anim.push_bottom_in,
											R.anim.push_bottom_out);
								}
							}).builder().show();
			return;
		}

		if (!Utils.isInternetAvaiable(ActivityDetailsActivity.this)) {
			Toast.makeText(ActivityDetailsActivity.this,
					getResources().getString(R.string.internet_avaiable_false),
					Toast.LENGTH_SHORT).show();
			return;
		}

		String content = mCommentSpecialView.getEditView().getText()
				.toString();
		// Text over 300 characters is rejected. The check counts Java chars of the raw input,
		// before emoji conversion.
		if (content.length() > 300) {
			android.widget.Toast.makeText(ActivityDetailsActivity.this,
					getResources().getString(R.string.publish_content_up),
					android.widget.Toast.LENGTH_SHORT).show();
			return;
		}

		showDialogCustom();

		HashMap<String, Object> data = new HashMap<String, Object>();
		// With a reply target set, the comment is posted against the comment id as resource type 6
		// with toUserId; otherwise it is posted against the activity as type 3.
		if (mCommentReplyUserId != null) {
			data.put("toUserId", mCommentReplyUserId);
			data.put("resourceType", "6");
			data.put("resourceId", mCommentReplyId);
		} else {
			data.put("resourceType", "3");
			data.put("resourceId", getIntent().getStringExtra("id"));
		}

		// Content is sent in the form that EmojiUtils.convertToUnicode produces.
		data.put("content", EmojiUtils.convertToUnicode(content));
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_DiscussSendDiscussion, data,
				ActivityDetailsActivity.this);
	}

	/**
	 * 底部查看更多
	 */
	private void addFooterView() {
		// The footer is created and attached only once, hidden and not selectable;
		// setFooterViewStatu shows it later.
		if (mFooterView == null) {
			mFooterView = new CommentFooterView(this);
			Utils.setViewStatus(mFooterView, View.GONE);
			if (mListView != null) {
				mListView.addFooterView(mFooterView, null, false);
			}
		}
		mFooterView.setData(mHeaderObj, 3);
	}

	/**
	 * @Title: setFooterViewStatu
	 * @Description: 设置底部状态
	 */
	private void setFooterViewStatu() {
		if (mFooterView == null) {
			return;
		}
		// The footer is visible only when more than three comments are loaded: hidden at 3, shown
		// at 4.
		if (mCommentListArr != null && mCommentListArr.length() > 3) {
			Utils.setViewStatus(mFooterView, View.VISIBLE);
		} else {
			Utils.setViewStatus(mFooterView, View.GONE);
		}
	}

	/**
	 * Writes discussionNum, default 0, into the header count label. If the record or header view
	 * is not there yet, the exception is caught and printed.
	 */
	private void setCommentNum() {
		try {
			String strCount = ""+mHeaderObj.optInt("discussionNum", 0);
			((TextView) mHeaderView.findViewById(R.id.tv_comment_num))
					.setText(String.format(
							getResources().getString(R.string.unlinkage_info_comment_title),
							strCount));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a tap on a comment body. obj is the comment's fromUser object, postId is the comment
	 * id and position is its row.
	 */
	class OnListCommentClick implements View.OnClickListener{
		JSONObject obj;
		String postId;
		int position;
		public OnListCommentClick(JSONObject objr, String identity, int pos){
			super();
			obj = objr;
			postId = identity;
			position = pos;
		}
		@Override
		public void onClick(View view) {
			if (obj == null) {
				return;
			}

			String userId = DataLoader.getInstance().getHeaderUsetId();
			if (userId == null || userId.length() == 0) {
				new AlertDialog.Builder(ActivityDetailsActivity.this)
						.setContent(getResources().getString(R.string.login_notify))
						.setOption(R.string.cancel, null)
						.setOption(R.string.confirm,
								new AlertDialog.OnItemClickListener() {
									@Override
									public void onClick(AlertDialog dialog) {
										startActivity(new Intent(
												ActivityDetailsActivity.this,
												LoginActivity.class));

										overridePendingTransition(
												R.anim.push_bottom_in,
												R.anim.push_bottom_out);
									}
								}).builder().show();
				return;
			}

			// This is the sender's id from the fromUser object, compared with the logged-in id
			// ignoring case.
			String fromUserId = obj.optString("id");

			if (fromUserId.equalsIgnoreCase(userId)) {
				// The position is kept for the delete result, which removes that index from
				// mCommentListArr.
				mCommentDeleteIndex = position;
				new AlertDialog.Builder(ActivityDetailsActivity.this)
						.setContent(R.string.comment_detele)
						.setOption(R.string.cancel, null)
						.setOption(R.string.delete, new AlertDialog.OnItemClickListener() {
							@Override
							public void onClick(AlertDialog dialog) {
								showDialogCustom();

								HashMap<String, Object> data = new HashMap<String, Object>();
								data.put("discussionId", postId);
								DataLoader
										.getInstance()
										.startTaskForResult(
												TaskType.TaskOrMethod_DiscussDeleteDiscussion,
												data, ActivityDetailsActivity.this);
							}
						}).builder().show();


				// The keyboard is hidden while the delete prompt is shown.
				if (mCommentSpecialView != null) {
					mCommentSpecialView.hideKeyBoard(ActivityDetailsActivity.this);
				}
			} else {
				// Otherwise the tap sets the reply target that onSendClick reads, and empties the
				// input with a hint naming the sender.
				mCommentReplyUserId = obj.optString("id");
				mCommentReplyId = postId;
				if (mCommentSpecialView != null) {
					mCommentSpecialView.requestFouce();
					mCommentSpecialView.setEditViewHint(String.format(
							getResources().getString(R.string.custom_reply_user),
							obj.optString("nickName")));
					mCommentSpecialView.setEditViewText("");
				}
			}
		}
	}

	/**
	 * Clears the comment input through the comment view.
	 */
	public void onNavBuffleClick(View v) {
		if (mCommentSpecialView != null) {
			mCommentSpecialView.resetCustomEditview(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The web view is hidden, detached from mMainLayout when that exists, emptied and
		// destroyed.
		if (mCustomWebView != null) {
			mCustomWebView.setVisibility(View.GONE);
			if(mMainLayout!=null)
				mMainLayout.removeView(mCustomWebView);
			mCustomWebView.removeAllViews();
			mCustomWebView.destroy();
		}

		if (mCommentSpecialView != null) {
			mCommentSpecialView.removeGlobalLayoutListener();
		}
		// Unregisters the handler registered in onCreate, so the manager no longer posts to this
		// screen.
		NewPhaseMessageManager.getInstance().removeHandlerListenner(mHandler);
		if(shareHander != null){
			shareHander.releaseHander();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results go to the share handler, if one was created.
		if(shareHander != null){
			shareHander.shareResultWithActivity(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (mCustomWebView != null) {
			mCustomWebView.onCusResume();
		}
		
		// The flag is set by the count-change handler and cleared before reloading, so one change
		// triggers one reload.
		if(mIsNeedRefreshComment) {
			mIsNeedRefreshComment = false;

			showDialogCustom();

			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("resourceType", "3");
			data.put("resourceId", getIntent().getStringExtra("id"));
			data.put("pageNo", 1);
			data.put("pageSize", "20");
			DataLoader.getInstance().startTaskForResult(
					TaskType.TaskOrMethod_DiscussListDiscussions, data, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mCustomWebView!=null){
			mCustomWebView.onCusPause(this);
		}
	}

	@Override
	public void taskFinished(TaskType tasktype, Object result,
			boolean isFromCache) {
		super.taskFinished(tasktype, result, isFromCache);

		// Null results clear the favorite flag and the dialog; error results also show their
		// message.
		if (result == null) {
			mIsFavorite = false;
			removeDialogCustom();
			return;
		} else if (result instanceof Error) {
			mIsFavorite = false;
			removeDialogCustom();
			Toast.makeText(this, ((Error) result).getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}

		switch (tasktype) {
		// First loads and post-join reloads both end here. Only a first load, with mIsJoin false,
		// builds the list, and both redraw the header. A result without "item" keeps the previous
		// record.
		case TaskOrMethod_ActivityGetActivity:
			if (result instanceof JSONObject) {
				JSONObject data = (JSONObject) result;

				if (data.has("item")) {
					mHeaderObj = data.optJSONObject("item");
				}
			}

			if (mIsJoin) {
				mIsJoin = false;
				removeDialogCustom();
			} else {
				initListView();
			}

			setHeaderData();
			break;

		// Replaces the whole comment array with the first page, converts its emoji, and refreshes
		// the footer and rows.
		case TaskOrMethod_DiscussListDiscussions:
			removeDialogCustom();

			if (result instanceof JSONObject) {
				JSONObject data = (JSONObject) result;

				if (data.has("items")) {
					mCommentListArr = data.optJSONArray("items");
					EmojiUtils.replaceEmoji(mCommentListArr);
				}
			}
			setFooterViewStatu();

			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
			break;
		// A sent comment clears the reply target and is inserted at the top of the local list. It
		// raises discussionNum by one without reloading.
		case TaskOrMethod_DiscussSendDiscussion:
			mCommentReplyUserId = null;
			mCommentReplyId = null;

			removeDialogCustom();

			if (result instanceof JSONObject) {
				JSONObject data = (JSONObject) result;
				if(data.has("item")){
					JSONObject item = data.optJSONObject("item");
					EmojiUtils.replaceEmoji(item);
					mCommentListArr = DataLoader.getInstance().insertStacktop(mCommentListArr, item);
					try {
						mHeaderObj.put("discussionNum", mHeaderObj.optInt("discussionNum",0) + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					setCommentNum();
				}
			}
			setFooterViewStatu();

			if (mCommentSpecialView != null) {
				mCommentSpecialView.resetCustomEditview(this);
			}

			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
			break;
		// A favorite result only patches favoriteStatus locally. A join or cancel result reloads
		// the activity to redraw the button, and the dialog stays up until that reload returns.
		case TaskOrMethod_FavoriteApply:
			if (mIsFavorite) {
				mIsFavorite = false;
				if (mHeaderObj != null) {
					try {
						mHeaderObj.put("favoriteStatus", "0");
					} catch (Exception e) {
					}
				}
				removeDialogCustom();
				Toast.makeText(
						ActivityDetailsActivity.this,
						getResources().getString(
								R.string.umeng_favorite_success),
						Toast.LENGTH_SHORT).show();
			} else {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("activityId", getIntent().getStringExtra("id"));
				DataLoader.getInstance().startTaskForResult(
						TaskType.TaskOrMethod_ActivityGetActivity, data, this);

			}
			break;
		// Removes the row recorded in mCommentDeleteIndex and lowers discussionNum by one locally.
		case TaskOrMethod_DiscussDeleteDiscussion:
			removeDialogCustom();

			if (mCommentListArr != null) {
				Utils.removeIndex(mCommentListArr, mCommentDeleteIndex);
				try {
					mHeaderObj.put("discussionNum", mHeaderObj.optInt("discussionNum",0) - 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				setCommentNum();
			}

			setFooterViewStatu();
			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
