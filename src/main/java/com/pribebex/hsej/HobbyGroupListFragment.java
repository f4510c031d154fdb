/*
 * Shows the posts of one hobby group in a pull-to-refresh list, loaded 20 at a time through
 * DataLoader, with every result handled in taskFinished. The type field chooses the query. Type 0
 * first loads the group itself to fill a header with its image, name, member count and follow
 * button, and only then loads posts. Other types refresh the list at once, and types 1 and 2 need
 * a login. The loaded posts are held in items, which the adapter, the item-click handler and the
 * EventManager handler all read and update. pageNo and isLoadingMore link a load-more request to
 * its result, so a page is either appended or rolled back.
 */
package com.pribebex.hsej;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.priledor.PullToRefreshListView;
import com.priledor.emoji.EmojiTextView;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.Configs;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.BaseListAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the layouts inflated with a null parent here, in addHeader and in
 * getView.
 */
@SuppressLint("InflateParams")
public class HobbyGroupListFragment extends BaseFragment {

	/**
	 * Built in initList. taskFinished stops its refresh indicator after every task result and
	 * turns load-more on or off.
	 */
	private PullToRefreshListView listView;
	private BaseListAdapter adapter;

	/**
	 * Kept in a field so that onDestroy can unregister the same instance from EventManager.
	 */
	private Handler handler;

	/**
	 * True only while a load-more request is pending.
	 */
	private boolean isLoadingMore = false;

	/**
	 * When true, the next group result rebinds only the header and does not start a list refresh.
	 */
	private boolean isLoginRefresh = false;

	private RelativeLayout headerView;

	/**
	 * The code also handles type 3, which loads replied posts with no user id and no login check.
	 * initList reads type inside onCreate, so setType must be called before that.
	 */
	private int type = 0; // 0所有，1我的发帖，2回复帖子
	/**
	 * Null until the first page arrives. The adapter shows zero rows while it is null.
	 */
	private JSONArray items;
	/**
	 * When null, each request takes hobbyGroupId from the host activity's intent extra "id". For
	 * type 0 it is replaced by the "item" object from the group request.
	 */
	private JSONObject hobbyGroup;

	/**
	 * Counts from 1. It is reset to 1 on refresh, raised on load-more and lowered again when
	 * load-more fails.
	 */
	private int pageNo = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initList looks up views inside rootView, so rootView must be inflated first.
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_hobbygrouplist, null);
		initList();
		// This handler is registered with EventManager and unregistered in onDestroy. Message 12
		// carries a post id and its new comment count.
		EventManager.getInstance().setHandlerListenner(handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.obj is read as an Object[]. When it is null, the message is ignored.
				Object[] resu = (Object[]) msg.obj;
				if (resu != null) {
					switch (msg.what) {
					case 12: {
						if (items != null && items.length() != 0) {
							for (int i = 0; i < items.length(); i++) {
								JSONObject item = items.optJSONObject(i);
								// The ids are compared ignoring case. resu[0] must be a String, or
								// the cast fails.
								if (item != null
										&& item.optString("id")
												.equalsIgnoreCase(
														(String) resu[0])) {
									try {
										// Stores resu[1] as the post's new comment count in place,
										// and the next adapter refresh shows it.
										item.put("discussionNum", resu[1]);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Only the first post with a matching id is updated.
									break;
								}
							}

							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
					}
						break;
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * Selects which list the fragment loads. See the rules on the type field.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * May be left null, so that the group id comes from the activity intent.
	 */
	public void setHobbyGroup(JSONObject hobbyGroup) {
		this.hobbyGroup = hobbyGroup;
	}

	/**
	 * Called only for type 0, so only that type has the group header and the publish button.
	 */
	private void addHeader() {
		headerView = (RelativeLayout) LayoutInflater.from(activity).inflate(
				R.layout.fragment_hobbygrouplist_header, null);
		// The header keeps a fixed 105 dp height even while its children are hidden.
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPixels(activity, 105)));
		// Only the children are hidden, so an empty 105 dp space stays until bindHeader shows
		// them.
		setHeaderVisibility(View.GONE);
		listView.addHeaderView(headerView);

		// The bottom view stays visible for as long as the fragment lives.
		rootView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.bottom).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 有登录的账户
						if (!DataLoader.getInstance().isLogin()) {
							startActivity(new Intent(activity,
									LoginActivity.class));
							activity.overridePendingTransition(
									R.anim.push_bottom_in,
									R.anim.push_bottom_out);
						} else {
							// The stored agreement flag is kept per user id. Another account on
							// the same device goes through the protocol check again.
							if (SharedPreferenceHandler.getPublishProtocolPost(activity, DataLoader.getInstance()
									.getUsetInfoKey("id"))) {

								Intent intent = new Intent(activity,
										PublishActivity.class);
								intent.putExtra("hobbyGroupId",
										hobbyGroup.optString("id"));
								// Resource type 9 marks a post. The detail intent in onItemClick
								// passes the same value.
								intent.putExtra("resouceType",
										9);

								startActivityForResult(intent,
										Configs.REQUESTCODE_Publish);
							} else {
								// The server says this user already agreed. Saving the flag
								// locally lets later clicks skip this check.
								if (DataLoader.getInstance().isPostAgree()) {//已经同意过社区公约了
									SharedPreferenceHandler.savePublishProtocol(activity, DataLoader
											.getInstance().getUsetInfoKey("id"));

									Intent intent = new Intent(activity,
											PublishActivity.class);
									intent.putExtra("hobbyGroupId",
											hobbyGroup.optString("id"));
									intent.putExtra("resouceType",
											9);

									startActivityForResult(intent,
											Configs.REQUESTCODE_Publish);
								} else {
									// The protocol screen is shown first. Its OK result, code
									// Configs.REQUESTCODE_Publish_Protocol, opens PublishActivity in onActivityResult.
									Intent i = new Intent(activity,
											PublishProtocolActivity.class);
									i.putExtra("protocol", Configs.Protocol_Post);
									startActivityForResult(
											i,
											Configs.REQUESTCODE_Publish_Protocol);
								}

							}
						}
					}
				});
	}

	/**
	 * Changes only the direct children of the header. Nested views keep their own visibility.
	 */
	private void setHeaderVisibility(int visibility) {
		if (headerView != null) {
			for (int i = 0; i < headerView.getChildCount(); i++) {
				headerView.getChildAt(i).setVisibility(visibility);
			}
		}
	}

	/**
	 * Does nothing until both the group data and the header exist, so for types other than 0 it
	 * has no effect.
	 */
	private void bindHeader() {
		if (hobbyGroup != null && headerView != null) {
			setHeaderVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(hobbyGroup.optString("image"),
					(ImageView) headerView.findViewById(R.id.imageview),
					ImageLoaderConfigs.displayImageOptionsPreRound);

			((TextView) headerView.findViewById(R.id.textview_name))
					.setText(hobbyGroup.optString("name"));

			// The title is set only when the host is a HobbyGroupListActivity. With any other host
			// the cast fails, and the empty catch skips the title.
			try {
				((HobbyGroupListActivity) activity).setTitleText(hobbyGroup
						.optString("name"));
			} catch (Exception e) {
			}

			// The applicants value is inserted into the hobbygroup_count string as a string
			// argument.
			try {
				((TextView) headerView.findViewById(R.id.textview_count))
						.setText(String.format(activity.getResources()
								.getString(R.string.hobbygroup_count),
								hobbyGroup.optString("applicants")));
			} catch (Exception e) {
			}

			try {
				// A favoriteStatus of "0" shows the cancel-follow text. A missing key or any other
				// value shows the follow text.
				if (hobbyGroup.has("favoriteStatus")
						&& hobbyGroup.optString("favoriteStatus")
								.equalsIgnoreCase("0"))
					((TextView) headerView.findViewById(R.id.textview_attention))
							.setText(activity.getResources().getString(
									R.string.hobbygroup_attention_cancle));
				else
					((TextView) headerView.findViewById(R.id.textview_attention))
							.setText(activity.getResources().getString(
									R.string.hobbygroup_attention));
			} catch (Exception e) {
			}

			headerView.findViewById(R.id.textview_attention)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 有登录的账户
							if (!DataLoader.getInstance().isLogin()) {
								startActivity(new Intent(activity,
										LoginActivity.class));
								activity.overridePendingTransition(
										R.anim.push_bottom_in,
										R.anim.push_bottom_out);
							} else {
								// The progress dialog stays open through both the favorite request
								// and the group reload that follows it. It is closed only when the
								// group result arrives.
								showDialogCustom();

								HashMap<String, Object> req = new HashMap<String, Object>();
								req.put("resourceType", "8");

								// The status sent is the opposite of the current one. For example,
								// favoriteStatus "0" sends statuses 1, and a missing status or "1"
								// sends 0.
								req.put("resourceIds", hobbyGroup
										.optString("id"));
								// 收藏 0 取消收藏 1
								if (hobbyGroup.has("favoriteStatus")
										&& hobbyGroup
												.optString("favoriteStatus")
												.equalsIgnoreCase("0"))
									req.put("statuses", 1);
								else
									req.put("statuses", 0);

								// The result comes back in taskFinished as
								// TaskOrMethod_FavoriteApply, which then reloads the group.
								DataLoader.getInstance()
										.startTaskForResult(TaskType.TaskOrMethod_FavoriteApply,
												req, HobbyGroupListFragment.this);
							}
						}
					});
		}
	}

	/**
	 * Builds the adapter and the refresh, load-more and click listeners, then starts the first
	 * load for the current type.
	 */
	private void initList() {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.pullto_listview);
		// The header must be added before setAdapter. This is a rule of ListView on older Android
		// versions.
		if (type == 0) {
			addHeader();
		}
		listView.setAdapter(adapter = new BaseListAdapter() {

			@Override
			public int getCount() {
				// Returns 0 for a null or empty array, so the list shows only its header rows.
				return items != null && items.length() > 0 ? items.length() : 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows keep the state of the post they showed before. That is why every
				// field below is set again, including visibility.
				if (convertView == null) {
					convertView = View.inflate(activity,
							R.layout.listcell_post, null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}

				JSONObject item = items.optJSONObject(position);

				String imageUrl = "";
				String imageCount = "";
				// The image count is hidden by default and shown again only for posts with two or
				// more images.
				convertView.findViewById(R.id.textview_imagecount)
						.setVisibility(View.GONE);
				if (item != null) {
					// 帖子image
					if (item.has("images")) {
						JSONArray images = item.optJSONArray("images");
						if (images != null && images.length() > 0) {
							JSONObject image = images.optJSONObject(0);
							if (image != null)
								imageUrl = image.optString("path");
							// For example, a post with 3 images shows the first image's path,
							// makes the label visible and formats the count 3 into the
							// mypost_imagecount string.
							convertView.findViewById(R.id.textview_imagecount)
									.setVisibility(
											images.length() > 1 ? View.VISIBLE
													: View.GONE);
							imageCount = String
									.format(activity.getResources().getString(
											R.string.mypost_imagecount),
											images.length());
						}
					}

					ImageLoader.getInstance().displayImage(imageUrl,
							(ImageView) convertView
									.findViewById(R.id.imageview),
							ImageLoaderConfigs.displayImageOptionsBg);

					// 有sequence时，标题前添加retract文字并显示红旗
					String title = item.optString("name");
					// A non-empty sequence shows the red flag and adds the retract string in front
					// of the title. Otherwise the flag is hidden, so a reused row does not keep
					// it.
					if (item.has("sequence")
							&& !Utils.isTextEmpty(item.optString("sequence"))) {
						convertView.findViewById(R.id.view_hongqi).setVisibility(View.VISIBLE);
						title = activity.getResources().getString(
								R.string.retract)
								+ title;
					}else{
						convertView.findViewById(R.id.view_hongqi).setVisibility(View.GONE);
					}

					((TextView) convertView.findViewById(R.id.textview_title))
							.setText(title);

					((EmojiTextView) convertView.findViewById(R.id.textview_desc))
							.setEmojiText(EmojiUtils.convertToTag(item
									.has("digest") ? item
									.optString("digest") : item
									.optString("intro")));

					((TextView) convertView.findViewById(R.id.textview_imagecount))
							.setText(imageCount);

					((TextView) convertView.findViewById(R.id.textview_date))
							.setText(Utils.friendlyTime(activity,
									item.optLong("createDate")));

					((TextView) convertView.findViewById(R.id.textview_readcount))
							.setText(Utils.getChangeCount(item.optInt("clickAmount",
									0)));

					((TextView) convertView
							.findViewById(R.id.textview_commentcount))
							.setText(Utils.getChangeCount(item.optInt(
									"discussionNum", 0)));
				}
				return convertView;
			}

		});
		// A pull-to-refresh always asks for page 1 and clears any pending load-more, so the result
		// replaces items.
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNo = 1;
				isLoadingMore = false;
				HashMap<String, Object> req = new HashMap<String, Object>();
				req.put("pageNo", pageNo);
				// The page size is 20, and load-more is turned on only when a page returns more
				// than 10 posts.
				req.put("pageSize", 20);

				switch (type) {
				case 0: {
					// The same fallback to the intent's "id" extra is repeated in each branch
					// below.
					if (hobbyGroup == null)
						req.put(
								"hobbyGroupId",
								activity.getIntent()
										.getStringExtra("id"));
					else
						req.put("hobbyGroupId",
								hobbyGroup.optString("id"));

					DataLoader.getInstance().startTaskForResult(
							TaskType.TaskOrMethod_HobbygroupListPosts,
							req, HobbyGroupListFragment.this);
				}
					break;
				// Own posts need a login. When logged out, the spinner is stopped after 500 ms and
				// a login prompt appears instead of a request.
				case 1: {
					
					// 如果当前没有登录
					if (!DataLoader.getInstance().isLogin()) {
						// 结束刷新状态
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								listView.complete();
							}
						}, 500);

						// The prompt cannot be dismissed by tapping outside. Confirm opens the
						// login screen, and cancel only closes the prompt.
						new AlertDialog.Builder(activity)
								.setCancelable(false)
								.setMessage(
										activity.getResources().getString(
												R.string.login_notify))
								.setPositiveButton(
										activity.getResources().getString(
												R.string.confirm),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												startActivity(new Intent(
														activity,
														LoginActivity.class));
												activity.overridePendingTransition(
														R.anim.push_bottom_in,
														R.anim.push_bottom_out);
											}
										})
								.setNegativeButton(
										activity.getResources().getString(
												R.string.cancel), null).show();

						return;
					}

					// Filters the list to posts written by the current user.
					req.put("fromId", DataLoader.getInstance()
							.getHeaderUsetId());

					if (hobbyGroup == null)
						req.put(
								"hobbyGroupId",
								activity.getIntent()
										.getStringExtra("id"));
					else
						req.put("hobbyGroupId",
								hobbyGroup.optString("id"));

					DataLoader.getInstance().startTaskForResult(
							TaskType.TaskOrMethod_HobbygroupListPosts,
							req, HobbyGroupListFragment.this);
				}
					break;
				// Same login handling as type 1, but it loads replied posts filtered by replierId.
				case 2: {
					
					// 如果当前没有登录
					if (!DataLoader.getInstance().isLogin()) {
						// 结束刷新状态
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								listView.complete();
							}
						}, 500);

						new AlertDialog.Builder(activity)
								.setCancelable(false)
								.setMessage(
										activity.getResources().getString(
												R.string.login_notify))
								.setPositiveButton(
										activity.getResources().getString(
												R.string.confirm),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												startActivity(new Intent(
														activity,
														LoginActivity.class));
												activity.overridePendingTransition(
														R.anim.push_bottom_in,
														R.anim.push_bottom_out);
											}
										})
								.setNegativeButton(
										activity.getResources().getString(
												R.string.cancel), null).show();

						return;
					}

					req.put("replierId", DataLoader.getInstance().getHeaderUsetId());

					if (hobbyGroup == null)
						req.put(
								"hobbyGroupId",
								activity.getIntent()
										.getStringExtra("id"));
					else
						req.put("hobbyGroupId",
								hobbyGroup.optString("id"));

					DataLoader.getInstance().startTaskForResult(
							TaskType.TaskOrMethod_HobbygroupRepliedPosts,
							req, HobbyGroupListFragment.this);
				}
					break;
				// Loads replied posts for the group with no user filter and no login check.
				case 3: {
					if (hobbyGroup == null)
						req.put(
								"hobbyGroupId",
								activity.getIntent()
										.getStringExtra("id"));
					else
						req.put("hobbyGroupId",
								hobbyGroup.optString("id"));

					DataLoader.getInstance().startTaskForResult(
							TaskType.TaskOrMethod_HobbygroupRepliedPosts,
							req, HobbyGroupListFragment.this);
				}
					break;
				default:
					break;
				}
			}
		});

		// Off until taskFinished sees a page of more than 10 posts.
		listView.setRemoreable(false);
		listView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener() {
			@Override
			public void onRemore() {
				// The page number is raised before the request, rolled back if the request
				// fails, and reset by pull-to-refresh. onRemore has no login check.
				pageNo++;
				// Tells taskFinished to append the result, or to roll pageNo back if the request
				// fails.
				isLoadingMore = true;
				HashMap<String, Object> req = new HashMap<String, Object>();
				req.put("pageNo", pageNo);
				req.put("pageSize", 20);
				switch (type) {
				case 0: {
					if (hobbyGroup == null)
						req.put(
								"hobbyGroupId",
								activity.getIntent()
										.getStringExtra("id"));
					else
						req.put("hobbyGroupId",
								hobbyGroup.optString("id"));

					DataLoader.getInstance().startTaskForResult(
							TaskType.TaskOrMethod_HobbygroupListPosts, req,
							HobbyGroupListFragment.this);
				}
					break;
				// Uses the same per-type filters as onRefresh, so each page matches the first
				// page's query.
				case 1: {
					req.put("fromId", DataLoader.getInstance()
							.getHeaderUsetId());

					if (hobbyGroup == null)
						req.put(
								"hobbyGroupId",
								activity.getIntent()
										.getStringExtra("id"));
					else
						req.put("hobbyGroupId",
								hobbyGroup.optString("id"));

					DataLoader.getInstance().startTaskForResult(
							TaskType.TaskOrMethod_HobbygroupListPosts, req,
							HobbyGroupListFragment.this);
				}
					break;
				case 2: {
					req.put("replierId", DataLoader.getInstance().getHeaderUsetId());

					if (hobbyGroup == null)
						req.put(
								"hobbyGroupId",
								activity.getIntent()
										.getStringExtra("id"));
					else
						req.put("hobbyGroupId",
								hobbyGroup.optString("id"));

					DataLoader.getInstance().startTaskForResult(
							TaskType.TaskOrMethod_HobbygroupRepliedPosts,
							req, HobbyGroupListFragment.this);
				}
					break;
				case 3: {
					if (hobbyGroup == null)
						req.put(
								"hobbyGroupId",
								activity.getIntent()
										.getStringExtra("id"));
					else
						req.put("hobbyGroupId",
								hobbyGroup.optString("id"));

					DataLoader.getInstance().startTaskForResult(
							TaskType.TaskOrMethod_HobbygroupRepliedPosts,
							req, HobbyGroupListFragment.this);
				}
					break;
				default:
					break;
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks on header rows before any posts are loaded do nothing.
				if (items == null || items.length() == 0)
					return;
				// The position counts header rows. Type 0 subtracts two and other types one, so
				// with type 0 position 2 maps to items index 0. Header positions give a negative
				// index, for which optJSONObject returns null.
				JSONObject item = items.optJSONObject(type == 0 ? position - 2
						: position - 1);
				if (item != null) {
					Intent intent = new Intent(activity,
							PostDetailsActivity.class);
					intent.putExtra("id", item.optString("id"));
					intent.putExtra("resouceType", 9);
					startActivity(intent);

					try {
						// The read count goes up by one locally, without a server call, so the row
						// shows the new view.
						item.put("clickAmount",
								item.optInt("clickAmount", 0) + 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The refresh is delayed by 800 ms.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (adapter != null)
								adapter.notifyDataSetChanged();
						}
					}, 800);
				}
			}
		});

		// Type 0 must load the group first. Its result in taskFinished starts the first list
		// refresh. Other types refresh at once.
		switch (type) {
		case 0: {
			showDialogCustom();
			HashMap<String, Object> req = new HashMap<String, Object>();
			if (hobbyGroup == null)
				req.put(
						"hobbyGroupId",
						activity.getIntent().getStringExtra(
								"id"));
			else
				req.put("hobbyGroupId",
						hobbyGroup.optString("id"));
			DataLoader.getInstance().startTaskForResult(
					TaskType.TaskOrMethod_HobbygroupGetHobbyGroup, req,
					this);
		}
			break;
		default:
			listView.startRefresh();
			break;
		}
	}

	@Override
	protected void onReceive(String action) {
		super.onReceive(action);
		// A login change reloads the group so the follow state in the header matches the new
		// account, and the lists of the account's own or replied posts are reloaded.
		if (action.equalsIgnoreCase("LoginStateChange")) {
			// Makes the group result rebind only the header and not refresh the list.
			isLoginRefresh = true;
			showDialogCustom();
			HashMap<String, Object> req = new HashMap<String, Object>();
			if (hobbyGroup == null)
				req.put("hobbyGroupId",
						activity.getIntent().getStringExtra("id"));
			else
				req.put("hobbyGroupId", hobbyGroup.optString("id"));
			DataLoader.getInstance().startTaskForResult(
					TaskType.TaskOrMethod_HobbygroupGetHobbyGroup, req, this);
			// Type 0 is not refreshed here, because its posts do not depend on the account.
			if (type == 1 || type == 2)
				listView.startRefresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			}

			switch (requestCode) {
			// The user accepted the posting protocol, so the publish screen opens with the same
			// extras as a direct publish.
			case Configs.REQUESTCODE_Publish_Protocol:
				Intent intent = new Intent(activity, PublishActivity.class);
				intent.putExtra("hobbyGroupId", hobbyGroup.optString("id"));
				intent.putExtra("resouceType", 9);
				startActivityForResult(intent,
						Configs.REQUESTCODE_Publish);
				break;
			// After a successful publish, the list ends with stackFromBottom set to false and
			// reloads page 1 so the new post appears.
			case Configs.REQUESTCODE_Publish:
				if (listView != null) {
					if (!listView.isStackFromBottom())
						listView.setStackFromBottom(true);
					listView.setStackFromBottom(false);
					listView.startRefresh();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this, EventManager would still hold the handler after the fragment is gone.
		EventManager.getInstance().removeHandlerListenner(handler);
	}

	@Override
	public void taskFinished(TaskType taskType, Object resu, boolean isExpireDataTard) {
		super.taskFinished(taskType, resu, isExpireDataTard);

		// Stops the refresh or load-more indicator for every task, whether it succeeded or failed.
		if (listView != null)
			listView.complete();

		// Only a failed load-more of a post list is rolled back. For example, a failure while
		// fetching page 3 returns pageNo to 2, so the next load-more asks for page 3 again.
		if ((resu == null || resu instanceof Error)
				&& isLoadingMore
				&& (taskType == TaskType.TaskOrMethod_HobbygroupListPosts
						|| taskType == TaskType.TaskOrMethod_HobbygroupRepliedPosts)) {
			isLoadingMore = false;
			pageNo--;
		}

		// A null result only closes the loading dialog. A failed load-more has been rolled back
		// above.
		if (resu == null) {
			removeDialogCustom();
			return;
		}
		if (resu instanceof Error) {
			removeDialogCustom();
			try {
				// Shows the error's message. Any exception from showing the toast is ignored.
				Toast.makeText(activity, ((Error) resu).getMessage(),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}
		} else {
			switch (taskType) {
			case TaskOrMethod_HobbygroupGetHobbyGroup: {
				removeDialogCustom();
				// If the result has no "item", the previous hobbyGroup is kept and bound again.
				if (resu instanceof JSONObject) {
					if (((JSONObject) resu).has("item")) {
						hobbyGroup = ((JSONObject) resu).optJSONObject("item");
					}
				}
				bindHeader();
				// isLoginRefresh is set after a login change or a favorite toggle. Then only the
				// header is rebound here (a login change refreshes the list of types 1 and 2 in
				// onReceive). Only the first group load goes on to refresh the list.
				if (isLoginRefresh){
					isLoginRefresh = false;
				}else
					listView.startRefresh();
			}
				break;
			case TaskOrMethod_HobbygroupListPosts: {
				if (resu instanceof JSONObject) {
					if (((JSONObject) resu).has("items")) {
						JSONArray temp = ((JSONObject) resu)
								.optJSONArray("items");
						// For example, 20 posts turn load-more on, and 8 posts turn it off, which
						// marks the last page.
						if (temp != null && temp.length() > 10)
							listView.setRemoreable(true);
						else
							listView.setRemoreable(false);
						
						EmojiUtils.replaceEmojiIntro(temp);

						// isLoadingMore is set in onRemore. It decides whether the page is
						// appended to items or replaces them, and it is cleared when a page
						// arrives, when the request fails, or on pull-to-refresh.
						if (isLoadingMore) {
							isLoadingMore = false;
							// joinJSONArray combines the existing items with the new page.
							// Otherwise the new page replaces the whole list.
							items = DataLoader.getInstance().joinJSONArray(
									items, temp);
						} else
							items = temp;
					}
				}
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
				break;
			case TaskOrMethod_HobbygroupRepliedPosts: {
				// Unlike the posts branch, a result without "items" also turns load-more off here.
				// items is left unchanged.
				if (resu instanceof JSONObject && ((JSONObject) resu).has("items")) {
					JSONArray temp = ((JSONObject) resu)
							.optJSONArray("items");
					if (temp != null && temp.length() > 10)
						listView.setRemoreable(true);
					else
						listView.setRemoreable(false);
					
					EmojiUtils.replaceEmojiIntro(temp);

					if (isLoadingMore) {
						isLoadingMore = false;
						items = DataLoader.getInstance().joinJSONArray(
								items, temp);
					} else
						items = temp;
				} else
					listView.setRemoreable(false);

				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
				break;
			case TaskOrMethod_FavoriteApply: {
				// A successful follow toggle reloads the group so the header shows the new status.
				// The flag keeps that reload from refreshing the post list.
				isLoginRefresh = true;
				HashMap<String, Object> req = new HashMap<String, Object>();
				// hobbyGroup is used here directly, with no fallback to the intent id.
				req.put("hobbyGroupId", hobbyGroup.optString("id"));
				DataLoader.getInstance().startTaskForResult(
						TaskType.TaskOrMethod_HobbygroupGetHobbyGroup, req,
						this);
			}
				break;
			default:
				break;
			}
		}
	}
}
