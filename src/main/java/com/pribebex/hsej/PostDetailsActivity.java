/*
 * Shows one post with its newest comments, and lets the user comment, reply, delete their own
 * comments, share, report and favorite the post. onCreate asks DataLoader for the post named by
 * the intent's "id" extra. Every request names this activity as its callback, so all results come
 * back through taskFinished. The post result fills mHeaderObj, and then initListView builds the
 * header and the list and asks for the comments. Later results update mCommentArr and the
 * "discussionNum" count, then redraw the list. The reply target fields are shared by row clicks,
 * onSendClick and the various resets, and a handler message sets a flag that onResume uses to
 * reload the comments.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.channel.mine.UserActivity;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.priledor.AlertDialog;
import com.priledor.CommentSpecialView;
import com.priledor.ConsumeTextView;
import com.priledor.ImageListGroup;
import com.priledor.Mdialog;
import com.priledor.TouchableSpan;
import com.priledor.emoji.EmojiTextView;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.NewPhaseMessageManager;
import com.model.ShareHander;
import com.model.ShareItem;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.pribebex.hsej.phaset_unlinkage.CommentFooterView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// 帖子 详细
public class PostDetailsActivity extends BaseActivity {
	/**
	 * Sent as pageNo. Nothing in this class changes it, so every fetch asks for the first page.
	 */
	private int mPageNo = 1;
	/**
	 * A non-null value puts onSendClick into reply mode. It is cleared by a header tap, by the
	 * comment view's reset listener and after a send result, and it is also passed to the report
	 * dialog.
	 */
	private String mCommentReplyUserId = null;
	/**
	 * Id of the comment being replied to. In reply mode it is sent as resourceId, alongside
	 * mCommentReplyUserId.
	 */
	private String mCommentReplyId = null;
	/**
	 * Row index saved when the delete dialog opens. It is read only when the delete result
	 * arrives, so only the latest choice counts.
	 */
	private int mCommentDeleteIndex = 0;

	private ContentAdapter mListAdapter;

	private ListView mListView; // 列表

	private View mHeaderView;
	/**
	 * The "item" object from the get-post response, or null until that response arrives or when it
	 * has no "item". The header, the allowComment gate, the share item, favoriteStatus and
	 * discussionNum are all read from it.
	 */
	private JSONObject mHeaderObj;
	private CommentSpecialView mCommentSpecialView;

	private JSONArray mImagesPathList;
	ImageListGroup mImageListGroup;// 底部图片列表

	CustomWebview mCustomWebView; // 动态说明

	// 评论列表
	private CommentFooterView mFooterView;
	/**
	 * Replaced as a whole by each comment-list response and grown at the top by sends. It is null
	 * before the first list arrives, and the adapter then reports zero rows.
	 */
	private JSONArray mCommentArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_postdetails);
		setTitleText(R.string.postdetails_title);

		mMainLayout.findViewById(R.id.ico_share).setVisibility(View.VISIBLE);

		// This progress dialog stays up through both the post request and the comment request.
		// taskFinished removes it, or initListView removes it when comments are turned off.
		showDialogCustom();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postId", getIntent().getStringExtra("id"));
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_hobbygroupGetPost, params, this);

		// The handler is unregistered in onDestroy, so it gets no messages after the activity is
		// gone.
		NewPhaseMessageManager.getInstance().setHandlerListenner(
				mHandler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

						// An empty or null argument array is ignored before the switch, so
						// params[0] is always present in the case below.
						Object[] params = (Object[]) msg.obj;

						if (params == null || params.length == 0) {
							return;
						}

						switch (msg.what) {
						// This case only updates the header count and sets the flag. The comment
						// list itself is reloaded later, in onResume.
						case 2:
							mIsNeedRefreshComment = true;

							// params[0] must be an Integer. It overwrites discussionNum, and
							// setCommentNum redraws the count, which does nothing visible if the
							// header is not built yet.
							int coment = (Integer) params[0];
							if (mHeaderObj != null) {
								try {
									mHeaderObj.put("discussionNum", coment);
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

	// 填充 head 数据
	private void initHeaderView() {
		mHeaderView = View.inflate(this,
				R.layout.listcell_postdetails_header, null);

		mHeaderView.setFocusable(true);
		mHeaderView.requestFocus();

		// The header is added before initListView calls setAdapter, an order that older Android
		// versions require. Passing false as isSelectable keeps the header from being a selectable
		// row.
		mListView.addHeaderView(mHeaderView, null, false);

		// Tapping anywhere on the header leaves reply mode, so the next send becomes a top-level
		// comment on the post.
		mHeaderView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCommentSpecialView != null) {
					mCommentSpecialView.resetCustomEditview(PostDetailsActivity.this);
					mCommentReplyUserId = null;
					mCommentReplyId = null;
				}
			}
		});

		// With a null mHeaderObj the header stays unfilled, but the comment input below is still
		// wired up.
		if (mHeaderObj != null) {

			String image = "";
			String name = "";
			String creat_name = "";

			if (mHeaderObj.has("user")) {
				JSONObject tempObj = mHeaderObj.optJSONObject("user");
				if (tempObj != null) {
					image = tempObj.optString("headImage");
					creat_name = tempObj.optString("nickName");
				}

			}

			// Long nicknames are cut to 10 characters plus "...". For example, a 12-character name
			// shows its first 10 characters followed by "...", 13 characters in all.
			if (!Utils.isTextEmpty(creat_name) && creat_name.length() > 10) {
				name = creat_name.substring(0, 10) + "...";
			} else {
				name = creat_name;
			}

			((TextView) mHeaderView.findViewById(R.id.textview_owner))
					.setText(name);
			((TextView) mHeaderView.findViewById(R.id.textview_ownerdate))
					.setText(Utils.getAlmostTime(this,
							mHeaderObj.optLong("createDate")));

			setCommentNum();

			try {
				// Avatar load failures, including Errors, are swallowed so that the rest of the
				// header still gets built.
				ImageLoader.getInstance().displayImage(
						image,
						(ImageView) mHeaderView.findViewById(R.id.imageview),
						ImageLoaderConfigs.displayImageOptionsRound);
			} catch (Exception e) {
			} catch (Error e) {
			}

			String tempContent = "";
			// A missing "type" defaults to 2. So only an explicit type 1 renders its body as HTML
			// in the web view, and every other type shows a title with emoji text.
			if (mHeaderObj.optInt("type", 2) != 1) {
				mHeaderView.findViewById(R.id.webview).setVisibility(View.GONE);
				mHeaderView.findViewById(R.id.group_details_type2).setVisibility(View.VISIBLE);
				((TextView) mHeaderView.findViewById(R.id.textview_title)).setText(mHeaderObj.optString("name"));

				// "content" wins over "intro". If neither key exists, optString returns "" and the
				// body is blank.
				tempContent = mHeaderObj.has("content") ? mHeaderObj
						.optString("content") : mHeaderObj.optString("intro");

				((EmojiTextView) mHeaderView.findViewById(R.id.textview_content)).setEmojiText(EmojiUtils.convertToTag(tempContent));
			} else {
				mHeaderView.findViewById(R.id.webview).setVisibility(View.VISIBLE);
				mHeaderView.findViewById(R.id.group_details_type2).setVisibility(View.GONE);

				// mCustomWebView is set only in this branch. Its null or non-null state later
				// picks the image handling below and the lifecycle calls in onResume, onPause and
				// onDestroy.
				mCustomWebView = (CustomWebview) mHeaderView.findViewById(R.id.webview);
				mCustomWebView.setVisibility(View.VISIBLE);
				tempContent = mHeaderObj.has("content") ? 
						mHeaderObj.optString("content") : mHeaderObj.optString("intro");
			}

			if (mHeaderObj.has("images")) {
				mImagesPathList = mHeaderObj.optJSONArray("images");
				mImageListGroup = (ImageListGroup) mHeaderView.findViewById(R.id.group_imglist);
				
				// The web view previews the pictures of its HTML itself; the image list gets them as
				// its local list.
				if (mCustomWebView != null) {
					mCustomWebView.loadUrlHtml(this, tempContent);

					mImageListGroup.setLocalImgList(mCustomWebView.findImgWithHtml(tempContent));
				}

				// For HTML posts this runs after setLocalImgList, so the image group already holds
				// the images found in the HTML when it receives the "images" array.
				mImageListGroup.setData(this, mImagesPathList);
			} else {
				// A post without "images" still loads its HTML, but the image group is left
				// untouched.
				if (mCustomWebView != null) {
					mCustomWebView.loadUrlHtml(this, tempContent);
				}
			}
		}

		// The comment input bar comes from the activity layout, not from the header, so it must be
		// looked up with findViewById on the activity.
		mCommentSpecialView = (CommentSpecialView) findViewById(R.id.view_comment_special);
		// Comments are hidden only when "allowComment" is present and false. A missing key or a
		// null post shows both comment areas.
		if (mHeaderObj != null
				&& mHeaderObj.has("allowComment")
				&& !mHeaderObj.optBoolean("allowComment")) {
			mHeaderView.findViewById(R.id.group_comment).setVisibility(View.GONE);
			findViewById(R.id.group_comment_default).setVisibility(View.GONE);
		} else {
			findViewById(R.id.group_comment_default).setVisibility(View.VISIBLE);
			mHeaderView.findViewById(R.id.group_comment).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.group_comment_default)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mCommentSpecialView != null) {
							mCommentSpecialView.requestFouce();
						}
					}
				});

		mCommentSpecialView.setActivity(this);
		mCommentSpecialView.setOnSendListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSendClick(v);
			}
		});
		// Resetting the input view also clears the reply target, so a later send goes to the post
		// itself.
		mCommentSpecialView
				.setOnResetViewListener(new CommentSpecialView.OnResetViewListener() {

					@Override
					public void onResetView() {
						mCommentReplyUserId = null;
						mCommentReplyId = null;
					}
				});

	}

	// 填充数据列表
	private void initListView() {
		// The steps must run in this order: find the list, add the header, set the adapter, add
		// the footer, then fetch the comments.
		mListView = (ListView) findViewById(R.id.pullto_listview);

		initHeaderView();

		mListView.setAdapter(mListAdapter = new ContentAdapter() {

			@Override
			public int getCount() {
				// The list never shows more than 3 rows. For example, with a page of 6 comments,
				// getCount returns 3, and setFooterViewStatu shows the footer because there are
				// more than 3.
				if (mCommentArr == null || mCommentArr.length() <= 0) {
					return 0;
				}

				if (mCommentArr.length() > 3) {
					return 3;
				}

				return mCommentArr.length();
			}

			@Override
			public View getView(final int index, View view, ViewGroup parent) {

				// Recycled rows are reused as they come. Newly inflated rows get list layout
				// params, so they fill the width and wrap their height.
				if (view == null) {
					view = View.inflate(PostDetailsActivity.this,
							R.layout.listcell_postdetails, null);
					view.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT));
				}

				JSONObject obj = mCommentArr.optJSONObject(index);
				if (obj != null) {

					String name = null;
					JSONObject tempObj = null;
					if (obj.has("fromUser")) {
						tempObj = obj.optJSONObject("fromUser");
						name = tempObj.optString("nickName");
					}

					// A comment without a "fromUser" object is returned unfilled, because both the
					// avatar and the clickable name depend on it.
					if (tempObj == null) {
						return view;
					}

					String name1 = null;
					JSONObject tempObj1 = null;
					if (obj.has("toUser")) {
						tempObj1 = obj.optJSONObject("toUser");
						name1 = tempObj1.optString("nickName");
					}

					SpannableString spannableString = null;
					// When "toUser" is present, the reply format string takes the sender name, the
					// receiver name and the content, and gets two clickable spans. Otherwise the
					// plain format takes the name and the content and gets one span.
					if (tempObj1 != null) {
						String temString = String.format(
								getResources().getString(
										R.string.comment_reply_more), name,
								name1, obj.optString("content"));

						spannableString = new SpannableString(
								EmojiUtils
										.getEmojiCharSequence(temString));

						TouchableSpan touchableSpan = new TouchableSpan(
								PostDetailsActivity.this, Color.argb(255, 82, 107, 146), Color
										.argb(255, 82, 107, 146), Color.argb(
										90, 0, 0, 0));
						// 配置我可以点击的文字
						touchableSpan.setPressString(name);
						touchableSpan.setPressUserId(tempObj.optString("id"));

						// 设置给SpannableString
						spannableString.setSpan(touchableSpan, temString
								.toString().indexOf(name), name.length(),
								SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

						TouchableSpan touchableSpan1 = new TouchableSpan(
								PostDetailsActivity.this, Color.argb(255, 82, 107, 146), Color
										.argb(255, 82, 107, 146), Color.argb(
										90, 0, 0, 0));
						// 配置我可以点击的文字

						touchableSpan1.setPressString(name1);
						touchableSpan1.setPressUserId(tempObj1.optString("id"));

						// The search for the receiver's name starts at name.length(), so a match
						// at the start of the text is skipped. For example, if the text starts
						// with "Ann" and the receiver is also "Ann", the second occurrence is the
						// one marked.
						spannableString.setSpan(touchableSpan1, temString
								.toString().indexOf(name1, name.length()),
								temString.toString().indexOf(name1,
										name.length())
										+ name1.length(),
								SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						String temString = String.format(
								getResources().getString(
										R.string.comment_reply), name,
								obj.optString("content"));

						spannableString = new SpannableString(
								EmojiUtils
										.getEmojiCharSequence(temString));
						TouchableSpan touchableSpan = new TouchableSpan(
								PostDetailsActivity.this, Color.argb(255, 82, 107, 146), Color
										.argb(255, 82, 107, 146), Color.argb(
										90, 0, 0, 0));
						// 配置我可以点击的文字

						touchableSpan.setPressString(name);
						touchableSpan.setPressUserId(tempObj.optString("id"));

						// 设置给SpannableString
						spannableString.setSpan(touchableSpan, temString
								.toString().indexOf(name), name.length(),
								SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

					}

					((ConsumeTextView) view.findViewById(R.id.textview_title))
							.setText(spannableString, TextView.BufferType.SPANNABLE);

					((ConsumeTextView) view.findViewById(R.id.textview_title))
							.setMovementMethod(ConsumeTextView.LocalLinkMovementMethod
									.getInstance());

					((TextView) view.findViewById(R.id.textview_date))
							.setText(Utils.friendlyTime(
									PostDetailsActivity.this,
									obj.optLong("createDate")));

					ImageLoader.getInstance()
							.displayImage(
									tempObj.optString("headImage"),
									(ImageView) view
											.findViewById(R.id.imageview),
									ImageLoaderConfigs.displayImageOptionsRound);

					// A final copy of the row's JSON lets the click listener below read the
					// comment it was built for.
					final JSONObject commentObj = obj;

					view.findViewById(R.id.group_imageview)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (logined()) {
										String curentUser = null;
										// A missing "fromUser" makes this throw. The exception is
										// swallowed, curentUser stays null and the tap is ignored.
										try {
											curentUser = commentObj
													.optJSONObject("fromUser")
													.optString("id");
										} catch (Exception e) {
										}

										if (curentUser == null) {
											return;
										}

										Intent intent = null;
										// The current user's own avatar opens UserActivity (my profile)
										// without an id. Anyone else opens PersonPageActivity with
										// their id.
										if (curentUser
												.equalsIgnoreCase(DataLoader
														.getInstance()
														.getHeaderUsetId())) {
											intent = new Intent(
													PostDetailsActivity.this,
													UserActivity.class);
										} else {
											intent = new Intent(
													PostDetailsActivity.this,
													PersonPageActivity.class);
											intent.putExtra("id", curentUser);
										}
										startActivity(intent);
									}
								}
							});

					// The third argument gets the comment's own "id", even though the parameter is
					// called postId. OnListCommentClick uses it as the discussion to delete or
					// reply to.
					view.findViewById(R.id.group_content).setOnClickListener(
							new OnListCommentClick(tempObj, obj
									.optString("id"), index));
				}
				return view;
			}
		});

		addFooterView();

		// With comments turned off no list request is made, so the dialog has to be removed here.
		// Otherwise the list result removes it.
		if (mHeaderObj != null
				&& mHeaderObj.has("allowComment")
				&& !mHeaderObj.optBoolean("allowComment")) {
			removeDialogCustom();
		} else {
			startGetDiscussList(); // 获取评论
		}
	}

	/**
	 * Handles a tap on a comment's body. If the sender (obj) is the logged-in user, it offers
	 * deletion. Otherwise it makes that sender and comment the reply target.
	 */
	class OnListCommentClick implements View.OnClickListener {
		JSONObject obj;
		String postId;
		int position;

		public OnListCommentClick(JSONObject obj, String postId, int position) {
			super();
			this.obj = obj;
			this.postId = postId;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			if (obj == null) {
				return;
			}

			if (logined()) {
				String curentUser = DataLoader.getInstance().getHeaderUsetId();
				// Ids are compared ignoring case, matching the own-profile checks on avatar taps.
				if (obj.optString("id").equalsIgnoreCase(curentUser)) {
					mCommentDeleteIndex = position;
					new AlertDialog.Builder(PostDetailsActivity.this)
							.setContent(R.string.comment_detele)
							.setOption(R.string.cancel, null)
							.setOption(R.string.delete,
									new AlertDialog.OnItemClickListener() {

										@Override
										public void onClick(AlertDialog dlg) {
											showDialogCustom();
											HashMap<String, Object> params = new HashMap<String, Object>();
											// postId holds the comment's id here, so this deletes
											// that single comment.
											params.put("discussionId", postId);
											DataLoader
													.getInstance()
													.startTaskForResult(
															TaskType.TaskOrMethod_DiscussDeleteDiscussion,
															params, PostDetailsActivity.this);
										}
									}).builder().show();

					// The input is reset at once, while the confirmation dialog is still open.
					if (mCommentSpecialView != null) {
						mCommentSpecialView.resetCustomEditview(PostDetailsActivity.this);
					}
				} else {

					// From now on, onSendClick sends a reply to this sender and comment until some
					// reset clears these fields.
					mCommentReplyUserId = obj.optString("id");
					mCommentReplyId = postId;

					if (mCommentSpecialView != null) {
						mCommentSpecialView.requestFouce();
						mCommentSpecialView.setEditViewHint(String.format(
								getResources().getString(
										R.string.custom_reply_user), obj
										.optString("nickName")));
						// The typed text is cleared and the hint names the user being replied to.
						mCommentSpecialView.setEditViewText("");
					}
				}
			}
		}
	}

	private void addFooterView() {
		// The footer is created and added to the list only once, and it starts hidden. setData
		// below still runs on every call with the current mHeaderObj.
		if (mFooterView == null) {
			mFooterView = new CommentFooterView(this);
			Utils.setViewStatus(mFooterView, View.GONE);
			if (mListView != null) {
				mListView.addFooterView(mFooterView, null, false);
			}
		}

		mFooterView.setData(mHeaderObj, 9); // 9 表示帖子性质的
	}

	private void setFooterViewStatu() {
		if (mFooterView == null) {
			return;
		}
		// The footer shows exactly when there are more rows than getCount's cap of 3. For example,
		// 4 comments show it and 3 hide it.
		if (mCommentArr != null && mCommentArr.length() > 3) {
			Utils.setViewStatus(mFooterView, View.VISIBLE);
		} else {
			Utils.setViewStatus(mFooterView, View.GONE);
		}
	}

	// 获取帖子评论
	private void startGetDiscussList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The intent extra is read under the key "resouceType", default 9. Sharing, favoriting and
		// sending read the same key with the same default.
		params.put("resourceType",
				getIntent().getIntExtra("resouceType", 9));
		params.put("resourceId", getIntent().getStringExtra("id"));
		params.put("pageNo", mPageNo);
		// pageSize goes as the string "6", while pageNo goes as an int.
		params.put("pageSize", "6");
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_DiscussListDiscussions, params, this);
	}

	private ShareHander shareHander;

	public void onShareClick(View v) {
		// The share handler is built once and reused. Its ShareItem keeps the name, description
		// and image as they were on the first tap, and the listener reads mHeaderObj live. This
		// code expects the post to have loaded.
		if (shareHander == null) {
			String url = mHeaderObj.optString("image");
			JSONArray arr = mHeaderObj.optJSONArray("images");
			// The first entry of "images" overrides "image". For example, images
			// [{"path":"a.jpg"}] gives the url "a.jpg".
			if (arr != null && arr.optJSONObject(0) != null) {
				url = arr.optJSONObject(0).optString("path");
			}

			ShareItem item = new ShareItem(ShareItem.ShareType.Share_Post, mHeaderObj.optString("name"), 
					mHeaderObj.optString("description"), url);
			item.setResource("" + getIntent().getIntExtra("resouceType", 9), getIntent().getStringExtra("id"));
			
			shareHander = ShareHander.openShare(this, item, new ShareHander.ShareListener() {
				
				@Override
				public void onResult(ShareHander.CustomMedia customMedia) {
					switch (customMedia) {
					case REPORT: {
						if (logined()) {
							// The report dialog gets mCommentReplyUserId, which is null unless a
							// reply target is set, together with the post id from the intent.
							Mdialog mdialog = new Mdialog(PostDetailsActivity.this, mCommentReplyUserId, getIntent().getStringExtra("id"));
							mdialog.setCancelable(true);
							mdialog.show();
						}
					}
						break;
					case FAVORITE: {
						if (logined()) {

							// A favoriteStatus of "0" means the post is already favorited, so only
							// a toast shows and no request is sent. The duration 0 is
							// LENGTH_SHORT.
							if (mHeaderObj.has("favoriteStatus")
									&& mHeaderObj.optString("favoriteStatus")
											.equalsIgnoreCase("0")) {
								Toast.makeText(
										PostDetailsActivity.this,
										getResources().getString(
												R.string.favorite_already), 0)
										.show();
								return;
							}

							showDialogCustom();
							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put(
									"resourceType",
									""
											+ getIntent().getIntExtra(
													"resouceType", 9));
							// The post's own "id" from mHeaderObj is sent here, not the intent
							// extra.
							params.put("resourceIds", mHeaderObj.optString("id"));
							params.put("statuses", "0"); // 0表示收藏
							DataLoader.getInstance().startTaskForResult(
									TaskType.TaskOrMethod_FavoriteApply, params,
									PostDetailsActivity.this);
						}
					}
						break;
					case FRIEND: {
						if (logined()) {
							ContactListActivity.startupActivity(
									PostDetailsActivity.this, ""
											+ getIntent().getIntExtra(
													"resouceType", 9),
									getIntent().getStringExtra("id"));

						}
					}
						break;
					default:
						break;
					}
					
					
				}
			});
		}
		
		shareHander.openSharboard();
		
	}

	// 发送评论
	public void onSendClick(View v) {
		if (logined()) {

			if (!Utils.isInternetAvaiable(this)) {
				Toast.makeText(
						this,
						getResources()
								.getString(R.string.internet_avaiable_false),
						Toast.LENGTH_SHORT).show();

				return;
			}

			// The length is checked on the raw text before emoji conversion. For example, 301
			// characters are rejected and 300 are sent.
			String content = mCommentSpecialView.getEditView().getText().toString();
			if (content.length() > 300) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.publish_content_up),
						Toast.LENGTH_SHORT).show();
				return;
			}

			showDialogCustom();
			HashMap<String, Object> params = new HashMap<String, Object>();
			// In reply mode the resource becomes the comment being replied to. Otherwise it is the
			// post named by the intent.
			if (mCommentReplyUserId != null) { // 二级
				params.put("toUserId", mCommentReplyUserId);
				params.put("resourceType", "6");
				params.put("resourceId", mCommentReplyId);
			} else {
				params.put("resourceType", getIntent().getIntExtra(
						"resouceType", 9));
				params.put("resourceId", getIntent().getStringExtra("id"));
			}
			// Emoji are converted to Unicode before sending. Incoming items are converted back
			// with replaceEmoji in taskFinished.
			params.put("content", EmojiUtils.convertToUnicode(content));

			DataLoader.getInstance().startTaskForResult(
					TaskType.TaskOrMethod_DiscussSendDiscussion, params, this);
		}
	}

	// 点击头像
	public void onHeaderImgClick(View v) {
		if (logined()) {
			if (mHeaderObj != null && mHeaderObj.has("user")) {
				// This uses the same own-profile rule as the comment avatars: the poster's own id
				// opens UserActivity, and anyone else's opens PersonPageActivity with their id.
				String curentUser = mHeaderObj.optJSONObject("user").optString(
						"id");

				Intent intent = null;
				if (curentUser.equalsIgnoreCase(DataLoader.getInstance()
						.getHeaderUsetId())) {
					intent = new Intent(PostDetailsActivity.this,
							UserActivity.class);
				} else {
					intent = new Intent(PostDetailsActivity.this,
							PersonPageActivity.class);
					intent.putExtra("id", curentUser);
				}
				startActivity(intent);
			}
		}
	}
	
	/**
	 * discussionNum defaults to 0. Any exception, such as a call made before mHeaderView exists,
	 * is printed and otherwise ignored.
	 */
	private void setCommentNum() {
		try {
			((TextView) mHeaderView.findViewById(R.id.tv_comment_num)).setText(String.format(getResources().getString(R.string.unlinkage_info_comment_title), "" + mHeaderObj.optInt("discussionNum", 0)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 非评论区隐藏

	public void onNavBuffleClick(View v) {
		if (mCommentSpecialView != null) {
			mCommentSpecialView.resetCustomEditview(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The web view is hidden and detached from mMainLayout, its children are removed, and only
		// then is it destroyed.
		if (mCustomWebView != null) {
			mCustomWebView.setVisibility(View.GONE);
			if (mMainLayout != null) {
				mMainLayout.removeView(mCustomWebView);
			}
			mCustomWebView.removeAllViews();
			mCustomWebView.destroy();
		}

		if (mCommentSpecialView != null) {
			mCommentSpecialView.removeGlobalLayoutListener();
		}
		// Unregistering stops NewPhaseMessageManager from delivering to this activity's handler
		// after destroy.
		if (mHandler != null) {
			NewPhaseMessageManager.getInstance().removeHandlerListenner(
					mHandler);
		}

		if (shareHander != null) {
			shareHander.releaseHander();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mCustomWebView != null) {
			mCustomWebView.onCusResume();
		}

		// The flag set by the handler message is cleared before the fetch, so a single message
		// triggers only one reload.
		if (mIsNeedRefreshComment) {
			mIsNeedRefreshComment = false;
			showDialogCustom();
			startGetDiscussList();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCustomWebView != null) {
			mCustomWebView.onCusPause(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is forwarded to the share handler once it exists, whatever the request
		// code.
		if (shareHander != null) {
			shareHander.shareResultWithActivity(requestCode, resultCode, data);
		}
	}

	@Override
	public void taskFinished(TaskType id, Object object, boolean bool) {
		super.taskFinished(id, object, bool);

		// A null or Error result ends handling here, with no case-specific work. So a failed post
		// load never builds the list, and a failed send keeps the reply target.
		if (object == null) {
			removeDialogCustom();
			return;
		}

		if (object instanceof Error) {
			removeDialogCustom();

			try {
				Toast.makeText(this, ((Error) object).getMessage(),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}
			return;
		}

		switch (id) {
		// initListView runs even when the response has no "item". mHeaderObj then stays null, and
		// the list and comment bar are built without post data.
		case TaskOrMethod_hobbygroupGetPost: {
			if (object instanceof JSONObject) {
				JSONObject tempObj = (JSONObject) object;

				if (tempObj.has("item")) {
					mHeaderObj = tempObj.optJSONObject("item"); // 除了界面填充需要的
				}
			}

			initListView();
		}
			break;
		case TaskOrMethod_DiscussListDiscussions: {
			removeDialogCustom();

			if (object instanceof JSONObject) {
				JSONObject obj = (JSONObject) object;

				// A response without "items" keeps the old array. replaceEmoji converts emoji in
				// place before the adapter reads the array.
				if (obj.has("items")) {
					mCommentArr = obj.optJSONArray("items");
					EmojiUtils.replaceEmoji(mCommentArr);
				}
			}
			setFooterViewStatu();
			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
		}
			break;
		case TaskOrMethod_DiscussSendDiscussion: {

			// 回复完后回复者的id,还有回复动态的id值要清空
			mCommentReplyUserId = null;
			// The reply target is cleared before the result is checked, so any non-error result
			// leaves reply mode.
			mCommentReplyId = null;

			removeDialogCustom();

			if (object instanceof JSONObject) {
				JSONObject obj = (JSONObject) object;

				if (obj.has("item")) {
					JSONObject tempObj = obj.optJSONObject("item");
					EmojiUtils.replaceEmoji(tempObj);
					
					// The new comment goes to the top, so it takes the first of the 3 visible
					// rows.
					mCommentArr = DataLoader.getInstance().insertStacktop(mCommentArr, tempObj);

					// The count sent is the length of the loaded array, not discussionNum. For
					// example, 6 loaded comments plus the new one sends 7.
					EventManager.getInstance().sendMessage(
							12,
							getIntent().getStringExtra("id"), mCommentArr.length());
					
					try {
						// The count is updated locally rather than fetched again. For example, 5
						// becomes 6.
						mHeaderObj.put("discussionNum", mHeaderObj.optInt("discussionNum", 0) + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					setCommentNum();
				}
			}

			if (mCommentSpecialView != null) {
				mCommentSpecialView.resetCustomEditview(this);
			}

			setFooterViewStatu();
			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
		}
			break;
		case TaskOrMethod_DiscussDeleteDiscussion: {
			removeDialogCustom();
			if (mCommentArr != null) {
				// The comment is removed by the saved row index, without matching ids.
				// discussionNum then drops by one, for example from 6 to 5.
				Utils.removeIndex(mCommentArr, mCommentDeleteIndex);
				
				try {
					mHeaderObj.put("discussionNum", mHeaderObj.optInt("discussionNum", 0) - 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				setCommentNum();
			}

			setFooterViewStatu();
			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
		}
			break;
		case TaskOrMethod_FavoriteApply: {

			if (mHeaderObj != null) {
				try {
					// Marking the post "0" makes the next favorite tap show the already-favorited
					// toast instead of sending another request.
					mHeaderObj.put("favoriteStatus", "0");
				} catch (Exception e) {
				}
			}

			removeDialogCustom();

			Toast.makeText(this,
					getResources().getString(R.string.umeng_favorite_success),
					Toast.LENGTH_SHORT).show();

		}
			break;
		default:
			break;
		}
	}
}
