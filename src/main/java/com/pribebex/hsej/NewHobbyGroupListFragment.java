/*
 * Shows one group's posts as a paged, pull-to-refresh list in one of four tab modes (0 group
 * posts, 1 own posts, 2 own replies, 3 latest replies). onCreate inflates the layout and runs
 * initListView, which builds the header (tab 0 only), the adapter and the refresh and load-more
 * listeners, then starts the first load. Every request goes through DataLoader.startTaskForResult
 * with this fragment as the callback, and taskFinished dispatches each result by TaskType. On tab
 * 0 the group-info result fills the header and then starts the list refresh. mDataArr, mPageNo,
 * mIsReadMore, mIsChangeLogin and mHeaderObj are shared between the listeners and taskFinished,
 * and an EventManager handler patches comment counts into loaded rows.
 */
package com.pribebex.hsej;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.PullToRefreshListView;
import com.priledor.emoji.EmojiTextView;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.Configs;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.hs.zhhs.channel.login.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHobbyGroupListFragment extends BaseFragment {

	/**
	 * Created in initListView; its refresh and load-more indicators are closed in taskFinished for
	 * every finished task.
	 */
	private PullToRefreshListView mListView;
	private ContentAdapter mAdapter;
	/**
	 * Group info, given up front by setGetDataObj or replaced by the "item" object of a group-info
	 * response. While it is null, requests take the group id from the host activity's intent extra
	 * "id".
	 */
	private JSONObject mHeaderObj;
	/**
	 * Rows read directly by the adapter: null until the first list response, replaced on refresh
	 * and appended to on load-more.
	 */
	private JSONArray mDataArr;
	/**
	 * Exists only on tab 0; on other tabs it stays null, so setHeaderVisible and setHeaderData
	 * return early.
	 */
	private RelativeLayout mHeaderView;
	/**
	 * Set by onRemore so the next list result is appended rather than replacing rows;
	 * resetReadMore clears it and undoes the page step when the request fails.
	 */
	private boolean mIsReadMore = false;
	/**
	 * When true, the next group-info result only refreshes the header and skips reloading the
	 * list; it is cleared as that result is handled.
	 */
	private boolean mIsChangeLogin = false;
	/**
	 * Kept so onDestroy can unregister the same handler from EventManager.
	 */
	private Handler mHandler;

	private int mTabType = 0; // 0:帖子圈；1:我的发帖；2:我的回复；3:最新回复
	/**
	 * Reset to 1 on refresh, raised by load-more, and lowered again by resetReadMore after a
	 * failed load-more.
	 */
	private int mPageNo = 1;

	/**
	 * @param type
	 *            0:帖子圈；1:我的发帖；2:我的回复；3:最新回复
	 */
	public void setTabType(int type) {
		// Must be called before onCreate, because initListView reads it there to decide whether to
		// add the header and which first load to run.
		mTabType = type;
	}

	public void setGetDataObj(JSONObject obj) {
		// Gives the header data before any request; its "id" then replaces the intent extra as the
		// group id in requests.
		mHeaderObj = obj;
	}

	/** 初始化圈子信息 **/
	private void initHeaderView() {
		// Inflated without a parent, so list layout params are set by hand with a fixed 105dp
		// height; its children stay hidden until setHeaderData has data.
		mHeaderView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.fragment_hobbygrouplist_header, null);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPixels(mActivity, 105)));
		setHeaderVisible(View.GONE);
		mListView.addHeaderView(mHeaderView);

		// Bottom bar acting as the publish button; it needs a login and loaded group info.
		mMainLayout.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
		mMainLayout.findViewById(R.id.bottom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!DataLoader.getInstance().isLogin()) {
					startActivity(new Intent(mActivity, LoginActivity.class));
					mActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
					return;
				}
				// No group info loaded yet means there is no group id to publish to, so the tap is
				// ignored.
				if (mHeaderObj == null) {
					return;
				}
				String id = DataLoader.getInstance().getUsetInfoKey("id");
				// The agreement check is stored per user id. If the server already reports
				// agreement, it is recorded locally and the publisher opens. Otherwise the
				// agreement screen opens, and its result (Configs.REQUESTCODE_Publish_Protocol) then opens the publisher.
				if (!SharedPreferenceHandler.getPublishProtocolPost(mActivity, id)) {
					if (DataLoader.getInstance().isPostAgree()) {
						SharedPreferenceHandler.savePublishProtocol(mActivity, id);
						Intent intent = new Intent(mActivity, PublishActivity.class);
						intent.putExtra("hobbyGroupId", mHeaderObj.optString("id"));
						// onActivityResult builds the same three extras after the agreement
						// screen, so both places must be kept in step.
						intent.putExtra("resouceType", 9);
						intent.putExtra("name", mHeaderObj.optString("name"));
						startActivityForResult(intent, Configs.REQUESTCODE_Publish);
					} else {
						Intent intent = new Intent(mActivity, PublishProtocolActivity.class);
						intent.putExtra("protocol", Configs.Protocol_Post);
						startActivityForResult(intent, Configs.REQUESTCODE_Publish_Protocol);
					}
				} else {
					Intent intent = new Intent(mActivity, PublishActivity.class);
					intent.putExtra("hobbyGroupId", mHeaderObj.optString("id"));
					intent.putExtra("resouceType", 9);
					intent.putExtra("name", mHeaderObj.optString("name"));
					startActivityForResult(intent, Configs.REQUESTCODE_Publish);
				}
			}
		});
	}

	/**
	 * Hides or shows the children rather than the header itself, so the header row keeps its 105dp
	 * slot while empty.
	 */
	private void setHeaderVisible(int visible) {
		if (mHeaderView == null) {
			return;
		}
		for (int i = 0; i < mHeaderView.getChildCount(); i++) {
			mHeaderView.getChildAt(i).setVisibility(visible);
		}
	}

	/**
	 * Runs after each group-info result; it does nothing on tabs 1–3 or before any group info
	 * exists.
	 */
	private void setHeaderData() {
		if (mHeaderObj == null || mHeaderView == null) {
			return;
		}
		setHeaderVisible(View.VISIBLE);
		// 圈子图片
		ImageLoader.getInstance().displayImage(mHeaderObj.optString("image"), (ImageView) mHeaderView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsPreRound);
		// 圈子名称
		((TextView) mHeaderView.findViewById(R.id.textview_name)).setText(mHeaderObj.optString("name"));
		// The cast fails when the host is not HobbyGroupListActivity; the exception is swallowed
		// and only the title update is skipped.
		try {
			((HobbyGroupListActivity) mActivity).setTopTitle(mHeaderObj.optString("name"));
		} catch (Exception e) {
		}
		// 圈子人数
		try {
			((TextView) mHeaderView.findViewById(R.id.textview_count)).setText(String.format(mActivity.getResources().getString(R.string.hobbygroup_count), mHeaderObj.optString("applicants")));
		} catch (Exception e) {
		}
		// 圈子关注
		try {
			// A favoriteStatus of "0" shows the cancel label; a missing status or any other value
			// shows the follow label.
			if (mHeaderObj.has("favoriteStatus") && mHeaderObj.optString("favoriteStatus").equalsIgnoreCase("0")) {
				((TextView) mHeaderView.findViewById(R.id.textview_attention)).setText(mActivity.getResources().getString(R.string.hobbygroup_attention_cancle));
			} else {
				((TextView) mHeaderView.findViewById(R.id.textview_attention)).setText(mActivity.getResources().getString(R.string.hobbygroup_attention));
			}
		} catch (Exception e) {
		}
		// Assigned again on every header refresh, replacing the earlier listener so it reads the
		// current mHeaderObj.
		mHeaderView.findViewById(R.id.textview_attention).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!DataLoader.getInstance().isLogin()) {
					startActivity(new Intent(mActivity, LoginActivity.class));
					mActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
					return;
				}
				// The dialog stays up through the favorite request and the group-info reload it
				// triggers, and is removed when that reload is handled.
				showDialogCustom();
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("resourceType", "8");
				param.put("resourceIds", mHeaderObj.optString("id"));

				// Sends the opposite flag: a status of "0" sends statuses 1, anything else sends
				// 0.
				if (mHeaderObj.has("favoriteStatus") && mHeaderObj.optString("favoriteStatus").equalsIgnoreCase("0")) {
					param.put("statuses", 1);
				} else {
					param.put("statuses", 0);
				}
				// The result arrives in taskFinished under TaskOrMethod_FavoriteApply.
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, param, NewHobbyGroupListFragment.this);
			}
		});
	}

	/** 提示用户登录 **/
	private void popLogin() {
		// Shown when tabs 1 or 2 are refreshed while logged out; cancel only closes the dialog.
		new com.priledor.AlertDialog.Builder(mActivity).setContent(mActivity.getResources().getString(R.string.login_notify)).setOption(R.string.cancel, null)
				.setOption(R.string.confirm, new com.priledor.AlertDialog.OnItemClickListener() {
					@Override
					public void onClick(com.priledor.AlertDialog dialog) {
						startActivity(new Intent(mActivity, LoginActivity.class));
						mActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
					}
				}).builder().show();
	}

	/** 初始化列表控件 **/
	private void initListView() {
		mListView = (PullToRefreshListView) mMainLayout.findViewById(R.id.pullto_listview);
		if (mTabType == 0) { // 帖子圈的时候添加
			initHeaderView();
		}

		// The adapter reads mDataArr on every call, so reassigning the array and calling
		// notifyDataSetChanged is enough to redraw.
		mListView.setAdapter(mAdapter = new ContentAdapter() {
			@Override
			public int getCount() {
				if (mDataArr != null && mDataArr.length() > 0) {
					return mDataArr.length();
				}
				return 0;
			}

			@Override
			public int getItemViewType(int position) {
				if (mDataArr == null || mDataArr.length() == 0) {
					return 0;
				}
				JSONObject obj = mDataArr.optJSONObject(position);
				if (obj == null || !obj.has("images")) {
					return 0;
				}
				JSONArray imgArr = obj.optJSONArray("images");
				if (imgArr != null) {
					if (imgArr.length() >= 3) {
						return 1; // three-image type
					} else {
						return 0; // single-image type
					}
				}
				return 0;
			}

			// Returns null when there are no rows, the row is not an object, or it lacks "images".
			public JSONArray getImgs(int position) {
				if (mDataArr == null || mDataArr.length() == 0) {
					return null;
				}
				JSONObject obj = mDataArr.optJSONObject(position);
				if (obj == null || !obj.has("images")) {
					return null;
				}
				return obj.optJSONArray("images");
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				int itemType = getItemViewType(position);
				TextViewHolder textvHolder = null;
				ImagesViewHolder imguHolder = null;
				// A recycled view's tag matches itemType because ListView only passes back views
				// of the same view type.
				if (convertView == null) {
					if (itemType == 0) { // single-image type
						convertView = View.inflate(mActivity, R.layout.listcell_post, null);
						convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						textvHolder = new TextViewHolder();
						textvHolder.convertView = convertView;
						convertView.setTag(textvHolder);
					} else if (itemType == 1) { // three-image type
						convertView = View.inflate(mActivity, R.layout.itemcell_new_postlis_3t, null);
						convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						imguHolder = new ImagesViewHolder();
						imguHolder.convertView = convertView;
						convertView.setTag(imguHolder);
					}
				} else {
					if (itemType == 0) { // single-image type
						textvHolder = (TextViewHolder) convertView.getTag();
					} else if (itemType == 1) { // three-image type
						imguHolder = (ImagesViewHolder) convertView.getTag();
					}
				}
				// Positions here are adapter positions, with no header offset, unlike the item
				// click handler.
				JSONObject obj = mDataArr.optJSONObject(position);
				String title = obj.optString("name");
				JSONArray imgUrs = getImgs(position);
				if (itemType == 0) { // single-image type
					if (imgUrs != null && imgUrs.length() != 0) {
						ImageLoader.getInstance().displayImage(imgUrs.optJSONObject(0).optString("path"), (ImageView) textvHolder.convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
						textvHolder.convertView.findViewById(R.id.textview_imagecount).setVisibility(View.VISIBLE);
						((TextView) textvHolder.convertView.findViewById(R.id.textview_imagecount)).setText(imgUrs.length() + "");
					} else {
						ImageLoader.getInstance().displayImage("", (ImageView) textvHolder.convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
						textvHolder.convertView.findViewById(R.id.textview_imagecount).setVisibility(View.GONE);
					}
					// A non-empty "sequence" shows the view_hongqi marker and prefixes the title
					// with the R.string.retract text; the three-image layout shows only the
					// marker.
					if (obj.has("sequence") && !Utils.isTextEmpty(obj.optString("sequence"))) {
						textvHolder.convertView.findViewById(R.id.view_hongqi).setVisibility(View.VISIBLE);
						title = mActivity.getResources().getString(R.string.retract) + title;
					} else {
						textvHolder.convertView.findViewById(R.id.view_hongqi).setVisibility(View.GONE);
					}
					((TextView) textvHolder.convertView.findViewById(R.id.textview_title)).setText(title);
					((EmojiTextView) textvHolder.convertView.findViewById(R.id.textview_desc)).setEmojiText(EmojiUtils.convertToTag(obj.optString(obj.has("digest") ? "digest" : "intro")));
					((TextView) textvHolder.convertView.findViewById(R.id.textview_date)).setText(Utils.friendlyTime(mActivity, obj.optLong("createDate")));
					((TextView) textvHolder.convertView.findViewById(R.id.textview_readcount)).setText(Utils.getChangeCount(obj.optInt("clickAmount", 0)));
					((TextView) textvHolder.convertView.findViewById(R.id.textview_commentcount)).setText(Utils.getChangeCount(obj.optInt("discussionNum", 0)));
				} else if (itemType == 1) { // three-image type
					if (obj.has("sequence") && !Utils.isTextEmpty(obj.optString("sequence"))) {
						imguHolder.convertView.findViewById(R.id.view_hongqi).setVisibility(View.VISIBLE);
					} else {
						imguHolder.convertView.findViewById(R.id.view_hongqi).setVisibility(View.GONE);
					}
					((TextView) imguHolder.convertView.findViewById(R.id.tv_title)).setText(title);
					((TextView) imguHolder.convertView.findViewById(R.id.textview_date)).setText(Utils.friendlyTime(mActivity, obj.optLong("createDate")));
					((TextView) imguHolder.convertView.findViewById(R.id.textview_readcount)).setText(Utils.getChangeCount(obj.optInt("clickAmount", 0)));
					((TextView) imguHolder.convertView.findViewById(R.id.textview_commentcount)).setText(Utils.getChangeCount(obj.optInt("discussionNum", 0)));

					// optJSONObject returns null for a non-object entry, and the next call on it
					// throws; the catch then leaves the remaining image views as they were.
					try {
						ImageLoader.getInstance().displayImage(imgUrs.optJSONObject(0).optString("path"), (ImageView) imguHolder.convertView.findViewById(R.id.img_1), ImageLoaderConfigs.displayImageOptionsBg);
						ImageLoader.getInstance().displayImage(imgUrs.optJSONObject(1).optString("path"), (ImageView) imguHolder.convertView.findViewById(R.id.img_2), ImageLoaderConfigs.displayImageOptionsBg);
						ImageLoader.getInstance().displayImage(imgUrs.optJSONObject(2).optString("path"), (ImageView) imguHolder.convertView.findViewById(R.id.img_3), ImageLoaderConfigs.displayImageOptionsBg);
					} catch (Exception e) {

					}
				}
				return convertView;
			}

			@Override
			public int getViewTypeCount() {
				// Two layouts, matching the only values getItemViewType returns: 0 and 1.
				return 2;
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Always restarts at page 1 with 20 rows per page; the group id comes from
				// mHeaderObj or the intent extra.
				mPageNo = 1;
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("pageNo", mPageNo);
				param.put("pageSize", 20);
				// Tab 0 lists the group's posts; tab 1 lists them filtered by fromId (the current
				// user); tab 2 lists replied posts filtered by replierId; tab 3 lists the group's
				// replied posts unfiltered.
				switch (mTabType) {
				case 0:
					if (mHeaderObj == null) {
						param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
					} else {
						param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
					}
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupListPosts, param, NewHobbyGroupListFragment.this);
					break;
				case 1:
					if (!DataLoader.getInstance().isLogin()) {
						// No request is sent, so taskFinished never closes the pull indicator; it
						// is closed after 500 ms, and the login prompt opens.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mListView.complete();
							}
						}, 500);
						popLogin();
						return;
					}
					param.put("fromId", DataLoader.getInstance().getHeaderUsetId());
					if (mHeaderObj == null) {
						param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
					} else {
						param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
					}
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupListPosts, param, NewHobbyGroupListFragment.this);
					break;
				case 2:
					if (!DataLoader.getInstance().isLogin()) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mListView.complete();
							}
						}, 500);
						popLogin();
						return;
					}
					param.put("replierId", DataLoader.getInstance().getHeaderUsetId());
					if (mHeaderObj == null) {
						param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
					} else {
						param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
					}
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupRepliedPosts, param, NewHobbyGroupListFragment.this);
					break;
				case 3:
					if (mHeaderObj == null) {
						param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
					} else {
						param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
					}
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupRepliedPosts, param, NewHobbyGroupListFragment.this);
					break;
				default:
					break;
				}

			}
		});
		mListView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener() {
			@Override
			public void onRemore() {
				// The page is raised before the request; a failed result makes resetReadMore lower
				// it again, so a failed page 2 leaves mPageNo at 1 and the next load retries page
				// 2.
				mPageNo++;
				mIsReadMore = true;
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("pageNo", mPageNo);
				param.put("pageSize", 20);
				switch (mTabType) {
				case 0:
					if (mHeaderObj == null) {
						param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
					} else {
						param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
					}
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupListPosts, param, NewHobbyGroupListFragment.this);
					break;
				case 1:
					// Unlike refresh, load-more sends the current user id without checking the
					// login state.
					param.put("fromId", DataLoader.getInstance().getHeaderUsetId());
					if (mHeaderObj == null) {
						param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
					} else {
						param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
					}
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupListPosts, param, NewHobbyGroupListFragment.this);
					break;
				case 2:
					param.put("replierId", DataLoader.getInstance().getHeaderUsetId());
					if (mHeaderObj == null) {
						param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
					} else {
						param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
					}
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupRepliedPosts, param, NewHobbyGroupListFragment.this);
					break;
				case 3:
					if (mHeaderObj == null) {
						param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
					} else {
						param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
					}
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupRepliedPosts, param, NewHobbyGroupListFragment.this);
					break;
				default:
					break;
				}

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mDataArr == null || mDataArr.length() == 0) {
					return;
				}
				// List positions count header rows before the data: two are skipped on tab 0,
				// which adds mHeaderView, and one on the other tabs. On tab 0, position 2 maps to
				// row 0; header taps give an out-of-range index, so optJSONObject returns null and
				// nothing happens.
				JSONObject obj = mDataArr.optJSONObject(mTabType == 0 ? position - 2 : position - 1);
				if (obj != null) {
					Intent intent = new Intent(mActivity, PostDetailsActivity.class);
					intent.putExtra("id", obj.optString("id"));
					intent.putExtra("resouceType", 9);
					startActivity(intent);
					try {
						// Raises the local read count so the row shows the extra view; the redraw
						// runs 800 ms later, after the detail screen has started.
						obj.put("clickAmount", obj.optInt("clickAmount", 0) + 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						}
					}, 800);
				}
			}
		});
		// Tabs 1–3 load the list at once; tab 0 loads group info first, and its result calls
		// startRefresh because mIsChangeLogin is false.
		if (mTabType != 0) {
			mListView.startRefresh();
		} else {
			showDialogCustom();
			HashMap<String, Object> param = new HashMap<String, Object>();
			if (mHeaderObj == null) {
				param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
			} else {
				param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
			}
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupGetHobbyGroup, param, NewHobbyGroupListFragment.this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is built here, not in onCreateView; mMainLayout must be set before
		// initListView, which looks views up in it.
		mMainLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hobbygrouplist, null);

		initListView();

		// Message 12 carries an Object[] of {post id as String, new comment count}, which is
		// written into the matching loaded row.
		EventManager.getInstance().setHandlerListenner(mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages without an Object[] payload are ignored.
				Object[] objs = (Object[]) msg.obj;
				if (objs == null) {
					return;
				}
				if (msg.what == 12) { // 删除评论添加评论
					if (mDataArr != null && mDataArr.length() != 0) {
						// Only the first row whose id matches (ignoring case) is updated; if no
						// row matches, the list is redrawn unchanged.
						for (int i = 0; i < mDataArr.length(); i++) {
							JSONObject obj = mDataArr.optJSONObject(i);
							if (obj != null && obj.optString("id").equalsIgnoreCase((String) objs[0])) {
								try {
									obj.put("discussionNum", objs[1]);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							}
						}
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
	}

	@Override
	protected void onReceive(String broadcast) {
		super.onReceive(broadcast);
		// Follow status depends on the user, so group info is reloaded; mIsChangeLogin stops that
		// result from also reloading the list.
		if (broadcast.equalsIgnoreCase("LoginStateChange")) {
			mIsChangeLogin = true;
			showDialogCustom();
			HashMap<String, Object> param = new HashMap<String, Object>();
			if (mHeaderObj == null) {
				param.put("hobbyGroupId", mActivity.getIntent().getStringExtra("id")); // hobbyGroupId
			} else {
				param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
			}
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupGetHobbyGroup, param, NewHobbyGroupListFragment.this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			}
			// After a successful publish the list is reloaded from page 1.
			if (requestCode == Configs.REQUESTCODE_Publish) {
				if (mListView != null) {
					if (!mListView.isStackFromBottom()) {
						mListView.setStackFromBottom(true);
					}
					mListView.setStackFromBottom(false);
					mListView.startRefresh();
				}
			} else if (requestCode == Configs.REQUESTCODE_Publish_Protocol) { // 类型：发帖前先同意协议
				// Reached after the agreement screen returns OK; the bottom button returned early
				// when mHeaderObj was null, so group info was present when that screen opened.
				Intent intent = new Intent(mActivity, PublishActivity.class);
				intent.putExtra("hobbyGroupId", mHeaderObj.optString("id"));
				intent.putExtra("resouceType", 9);
				intent.putExtra("name", mHeaderObj.optString("name"));
				startActivityForResult(intent, Configs.REQUESTCODE_Publish);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops comment-count messages from reaching this fragment after it is
		// destroyed.
		EventManager.getInstance().removeHandlerListenner(mHandler);
	}

	private void resetReadMore(TaskType taskType) {
		// Only the two list tasks take part in paging; failures of group-info or favorite requests
		// leave mPageNo alone.
		if (mIsReadMore && (taskType == TaskType.TaskOrMethod_HobbygroupListPosts || taskType == TaskType.TaskOrMethod_HobbygroupRepliedPosts)) {
			mIsReadMore = false;
			mPageNo--;
		}
	}

	@Override
	public void taskFinished(TaskType taskType, Object result, boolean isHistory) {
		super.taskFinished(taskType, result, isHistory);
		if (mListView != null) {
			// Closes the refresh and load-more indicators for every task type, including failures,
			// before the result is checked.
			mListView.complete();
		}
		// A null result and an Error are handled the same way: the dialog is removed and a pending
		// load-more is rolled back; only an Error shows a toast with its message.
		if (result == null) {
			removeDialogCustom();
			resetReadMore(taskType);
			return;
		}
		if (result instanceof Error) {
			removeDialogCustom();
			resetReadMore(taskType);
			try {
				Toast.makeText(mActivity, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}
			return;
		}
		boolean noData;
		JSONObject obj;
		JSONArray arr;
		switch (taskType) {
		case TaskOrMethod_HobbygroupGetHobbyGroup:
			removeDialogCustom();
			if (result instanceof JSONObject) {
				obj = (JSONObject) result;
				// A response without "item" keeps the earlier mHeaderObj, and the header is
				// redrawn from it.
				if (obj.has("item")) {
					mHeaderObj = obj.optJSONObject("item");
				}
			}
			setHeaderData();
			if (mIsChangeLogin) {
				mIsChangeLogin = false;
			} else {
				mListView.startRefresh();
			}
			break;
		case TaskOrMethod_HobbygroupListPosts:
		case TaskOrMethod_HobbygroupRepliedPosts:
			if (result instanceof JSONObject) {
				obj = (JSONObject) result;
				if (obj.has("items")) {
					arr = obj.optJSONArray("items");
					// The list is treated as finished when a page returns fewer than 10 items,
					// although 20 are requested: 15 items still allow load-more, 9 do not. A
					// response without "items" leaves mDataArr and the load-more state unchanged.
					if (arr != null && arr.length() >= 10) {
						noData = false;
					} else {
						noData = true;
					}
					mListView.loadMoreComplete(noData);

					EmojiUtils.replaceEmojiIntro(arr);
					// Load-more results are appended to the loaded rows; refresh results replace
					// them.
					if (mIsReadMore) {
						mIsReadMore = false;
						mDataArr = DataLoader.getInstance().joinJSONArray(mDataArr, arr);
					} else {
						mDataArr = arr;
					}
				}
			}
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			break;
		case TaskOrMethod_FavoriteApply:
			// After a follow toggle, group info is reloaded to update the label; the flag keeps
			// the list from reloading, and that reload's result removes the dialog shown by the
			// click.
			mIsChangeLogin = true;
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("hobbyGroupId", mHeaderObj.optString("id")); // hobbyGroupId
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupGetHobbyGroup, param, NewHobbyGroupListFragment.this);
			break;
		}
	}

	/**
	 * Both holders keep only the row's root view; child views are looked up with findViewById on
	 * each getView.
	 */
	class TextViewHolder {
		View convertView;
	}

	class ImagesViewHolder {
		View convertView;
	}
}
