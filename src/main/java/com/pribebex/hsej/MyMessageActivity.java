/*
 * Shows the user's messages as a paged pull-to-refresh list, draws each row according to its
 * "fromResource" code, and on a tap marks an unread message read and opens a screen for that code.
 * The refresh and load-more listeners send a MessageClassifiedMsgs request with a page number, and
 * taskFinished either replaces or extends mMsgArr before the adapter redraws from it. mPageNo and
 * mIsReadMore are shared between those listeners and taskFinished, which uses them to tell an
 * append from a reload and to undo a failed page. An OK result from the identity-verification
 * screen reloads the list from page one.
 */
package com.pribebex.hsej;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.PullToRefreshListView;
import com.priledor.emoji.EmojiTextView;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.Configs;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.StoreOrderListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.pribebex.hsej.pay.WaitPayCenterList;
import com.pribebex.hsej.phaset.IdentifyRequestActivity;
import com.pribebex.hsej.phaset.integral.IntegralWebViewActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests pass this activity to DataLoader as the callback, and their results come back through
 * the taskFinished override.
 */
public class MyMessageActivity extends BaseActivity {

	//消息列表
	private PullToRefreshListView mListView;
	//消息提示
	private ViewGroup mHeaderMsgNotifyView;
	//消息列表
	private JSONArray mMsgArr;
	//列表适配器
	private ContentAdapter mListAdapter;
	
	/**
	 * One-based page number of the last page requested; load-more raises it before sending and
	 * taskFinished lowers it again if that page fails.
	 */
	private int mPageNo = 1;
	/**
	 * Set only by load-more, so taskFinished appends the next page instead of replacing the list;
	 * it is cleared when the result arrives.
	 */
	private boolean mIsReadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		
		initView();
	}
	
	protected void initView() {
		TextView titleTv = (TextView)findViewById(R.id.textview_navibar_title);
		titleTv.setText(getString(R.string.message_title));
		
		// The adapter keeps no copy of the data: it reads mMsgArr on every call, so replacing that
		// field and calling notifyDataSetChanged is enough to redraw.
		mListAdapter = new ContentAdapter() {
			
			@Override
			public int getCount() {
				// Before the first page arrives mMsgArr is null, and the list then shows no rows.
				return mMsgArr == null ? 0 : mMsgArr.length();
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so a reused view still has the last row's texts, visibility
				// and icon background; this is why the switch below sets visibility and background
				// again for each code.
				if(convertView == null){
					convertView = View.inflate(MyMessageActivity.this, R.layout.listcell_mymsg, null);
				}
				
				// A position whose entry is not a JSON object gives null, and the row is returned
				// as it is.
				JSONObject jsonObj = mMsgArr.optJSONObject(position);
				if (jsonObj != null) {
					((EmojiTextView)convertView.findViewById(R.id.textview_content)).setEmojiText(jsonObj.optString("content"));
					String date = Utils.friendlyTime(MyMessageActivity.this, jsonObj.optLong("createDate"));
					((TextView)convertView.findViewById(R.id.textview_date)).setText(date);
					JSONObject dataObj;
					// Title and picture come from "resource" when present, otherwise from
					// "fromUser"; the switch further down can still replace both for the codes it
					// lists.
					if (jsonObj.has("resource")) {
						dataObj = jsonObj.optJSONObject("resource");
						if (dataObj != null) {
							//商品聊天title取自message的content字段
							if (jsonObj.optInt("fromResource") != 15) {
								((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(dataObj.has("nickName") ? dataObj.optString("nickName") : dataObj.optString("name"));
							} else { //商品与回复
								((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(jsonObj.optString("content"));
								((EmojiTextView)convertView.findViewById(R.id.textview_content)).setEmojiText(dataObj.optString("name"));
							}
							// A resource with "nickName" is shown as a person, with its
							// "headImage" and round options; any other resource uses "image" with
							// the background options.
							ImageLoader.getInstance().displayImage(dataObj.has("headImage") ? dataObj.optString("headImage") : dataObj.optString("image"), (ImageView)convertView.findViewById(R.id.imageview), dataObj.has("nickName") ? ImageLoaderConfigs.displayImageOptionsRound : ImageLoaderConfigs.displayImageOptionsBg);
						}
					} else if (jsonObj.has("fromUser")) {
						dataObj = jsonObj.optJSONObject("fromUser");
						if (dataObj != null) {
							((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(dataObj.optString("nickName"));
							ImageLoader.getInstance().displayImage(dataObj.optString("headImage"), (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsRound);
						}
					} else if(jsonObj.optInt("fromResource")==1){
						// An empty URI is passed so the round display options decide what the
						// image shows, instead of the picture left by a recycled row.
						ImageLoader.getInstance().displayImage("", (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsRound);
					}
					// This runs after the branches above, so for the listed codes its title,
					// content and icon win over what they set.
					int resourceType=jsonObj.optInt("fromResource");
					switch (resourceType) {
					case 0:
						convertView.findViewById(R.id.textview_content).setVisibility(View.GONE);
						((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(jsonObj.optString("content"));
						ImageLoader.getInstance().displayImage("",(ImageView)convertView.findViewById(R.id.imageview),ImageLoaderConfigs.displayImageOptions);
						convertView.findViewById(R.id.imageview).setBackgroundResource(R.mipmap.information_system);
						break;
					case 14:
						//意见反馈
						convertView.findViewById(R.id.textview_content).setVisibility(View.GONE);
						((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(jsonObj.optString("content"));
						ImageLoader.getInstance().displayImage("", (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptions);
						convertView.findViewById(R.id.imageview).setBackgroundResource(R.drawable.feedbackicon);
						break;
					case 13://在线咨询回复消息
						convertView.findViewById(R.id.textview_content).setVisibility(View.GONE);
						((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(jsonObj.optString("content"));
						ImageLoader.getInstance().displayImage("", (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptions);
						convertView.findViewById(R.id.imageview).setBackgroundResource(R.drawable.consultationicon);
						break;
					case 26:
						convertView.findViewById(R.id.textview_content).setVisibility(View.VISIBLE);
						((EmojiTextView)convertView.findViewById(R.id.textview_content)).setEmojiText(jsonObj.optString("content"));
						((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(getResources().getString(R.string.identify_msg));
						ImageLoader.getInstance().displayImage("", (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptions);
						convertView.findViewById(R.id.imageview).setBackgroundResource(R.drawable.icon_verification);
						break;
					case 19:
						// Only the text before "_des_" is shown: "Leave request_des_details" shows
						// "Leave request". If no marker is present, split returns the whole
						// string.
						convertView.findViewById(R.id.textview_content).setVisibility(View.VISIBLE);
						try {
							((EmojiTextView)convertView.findViewById(R.id.textview_content)).setEmojiText(jsonObj.optString("content").split("_des_")[0]);
						} catch (Exception ex) {
							ex.printStackTrace();
							((EmojiTextView)convertView.findViewById(R.id.textview_content)).setEmojiText(jsonObj.optString("content"));
						}
						
						((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(getResources().getString(R.string.message_tybs));
						ImageLoader.getInstance().displayImage("", (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptions);
						convertView.findViewById(R.id.imageview).setBackgroundResource(R.drawable.icon_work);
						break;
					// The content text set earlier is kept; only the title and the icon background
					// change, and no image is loaded.
					case 52:
						convertView.findViewById(R.id.textview_content).setVisibility(View.VISIBLE);
						convertView.findViewById(R.id.imageview).setBackgroundResource(R.drawable.icon_dinngdan);
						((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(getResources().getString(R.string.message_take_meal));
						break;
					case 27:
						String content = jsonObj.optString("content");
						// The content is split on the full-width colon. "Gift：Mug" gives the title
						// "Gift：" and the content "Mug". "Gift：" alone splits to ["Gift"], because
						// split drops trailing empty strings, so only the title is shown.
						if (!Utils.isTextEmpty(content) && content.contains("：")) {
							String[] msgarr = content.split("：");
							if (msgarr != null) {
								if (msgarr.length == 1) {
									((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(msgarr[0]);
									convertView.findViewById(R.id.textview_content).setVisibility(View.GONE);
								} else {
									convertView.findViewById(R.id.textview_content).setVisibility(View.VISIBLE);
									((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(msgarr[0] + "：");
									((EmojiTextView)convertView.findViewById(R.id.textview_content)).setEmojiText(msgarr[1]);
								}
							}
						} else {
							convertView.findViewById(R.id.textview_content).setVisibility(View.GONE);
							((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(content);
						}
						break;
					case 46:
						//订单待支付
						convertView.findViewById(R.id.textview_content).setVisibility(View.VISIBLE);
						((EmojiTextView)convertView.findViewById(R.id.textview_content)).setEmojiText(jsonObj.optString("content"));
						((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(getResources().getString(R.string.message_charging));
						ImageLoader.getInstance().displayImage("",(ImageView)convertView.findViewById(R.id.imageview),ImageLoaderConfigs.displayImageOptions);
						convertView.findViewById(R.id.imageview).setBackgroundResource(R.drawable.icon_charging);
						break;
					case 47:
						//取消订单
						convertView.findViewById(R.id.textview_content).setVisibility(View.VISIBLE);
						((EmojiTextView)convertView.findViewById(R.id.textview_content)).setEmojiText(jsonObj.optString("content"));
						((EmojiTextView)convertView.findViewById(R.id.textview_title)).setEmojiText(getResources().getString(R.string.message_order));
						ImageLoader.getInstance().displayImage("",(ImageView)convertView.findViewById(R.id.imageview),ImageLoaderConfigs.displayImageOptions);
						convertView.findViewById(R.id.imageview).setBackgroundResource(R.drawable.icon_cancel_order);
						break;
					// Background 0 removes any icon that a recycled row had from one of the cases
					// above.
					default:
						convertView.findViewById(R.id.textview_content).setVisibility(View.VISIBLE);
						convertView.findViewById(R.id.imageview).setBackgroundResource(0);
						break;
					}
					
					// Only status "10" (any letter case) counts as read and hides the unread dot;
					// a missing status shows the dot.
					if (jsonObj.has("status") && jsonObj.optString("status").equalsIgnoreCase("10")) {
						convertView.findViewById(R.id.view_unread).setVisibility(View.GONE);
					} else {
						convertView.findViewById(R.id.view_unread).setVisibility(View.VISIBLE);
					}
				}
				
				return convertView;
			}
		};
		mListView = (PullToRefreshListView)findViewById(R.id.pullto_listview);
		// The empty-list notice is a header that starts hidden. It is added as not selectable, so
		// taps on it do not count as item clicks; taskFinished switches it on and off.
		mHeaderMsgNotifyView = (ViewGroup) View.inflate(this, R.layout.header_my_chat, null);
		((TextView)mHeaderMsgNotifyView.findViewById(R.id.textview_msgnull)).setText(getResources().getString(R.string.message_null));
		mHeaderMsgNotifyView.setVisibility(View.GONE);
		mListView.addHeaderView(mHeaderMsgNotifyView,null,false);
		mListView.setAdapter(mListAdapter);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh always restarts at page one; the page size of 20 must match the
				// end-of-list check in taskFinished.
				mPageNo = 1;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("pageNo", mPageNo);
				map.put("pageSize", 20);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_MessageClassifiedMsgs, map, MyMessageActivity.this);
			}
		});
		mListView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener() {
			@Override
			public void onRemore() {
				// The page number is raised before sending; if the request fails, taskFinished
				// lowers it again so the same page is asked for next time.
				mPageNo++;
				mIsReadMore = true;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("pageNo", mPageNo);
				map.put("pageSize", 20);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_MessageClassifiedMsgs, map, MyMessageActivity.this);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// 跳转到指定页面
				// 标记已读
				// MessageUpdateMsgStatus
				JSONObject jsonObj = mMsgArr.optJSONObject(position - 2);
				if (jsonObj == null) {
					return;
				}
				
				// The message is marked read locally first, in the JSON and on the dot, so a
				// redraw keeps it read while the update request is sent with status "11"; an Error
				// from that request is not toasted.
				if (!jsonObj.has("status") || !jsonObj.optString("status").equalsIgnoreCase("10")) {
					try {
						jsonObj.put("status", "10");
					} catch (Exception e) {
						e.printStackTrace();
					}
					(view.findViewById(R.id.view_unread)).setVisibility(View.GONE);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("messageId", jsonObj.optString("id"));
					// 设为已读
					map.put("status", "11");
					map.put("resourceType", jsonObj.optString("fromResource"));
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_MessageUpdateMsgStatus, map, MyMessageActivity.this);
				}
				
				// After the read marking, the code picks the target screen. Cases that find no
				// "resource" object return early and open nothing.
				int resourceType=jsonObj.optInt("fromResource");
				switch (resourceType) {
				case 0:
					//系统消息
					Intent intent = new Intent(MyMessageActivity.this, com.hs.zhhs.channel.mine.message.MessageActivity.class);
					startActivity(intent);
					break;
				case 14:
					//意见反馈
					intent = new Intent(MyMessageActivity.this, FeedbackActivity.class);
					intent.putExtra("isFeedback", true);
					startActivity(intent);
					break;
				case 13://在线咨询回复消息
					intent = new Intent(MyMessageActivity.this, SingleOnLineConsultChatActivity.class);
					intent.putExtra("resourceType", 13);
					intent.putExtra("typeNum", jsonObj.optString("typeNum"));
					startActivity(intent);
					break;
				case 17://二手失物招领
					if(jsonObj.has("resource")){
						JSONObject rsObj=jsonObj.optJSONObject("resource");
						if (rsObj == null) {
							return;
						}
						intent = new Intent(MyMessageActivity.this, SecondHandandLostDetailsActivity.class);
						intent.putExtra("goodsid", rsObj.optString("id"));
						intent.putExtra("nativeCode", rsObj.optInt("type", 1));
						startActivity(intent);
					}
					break;
				case 19://在线办公
					// The target id is the text after "_workId_": "Report_workId_42" opens id
					// "42". Content without the marker leaves one part and opens nothing.
					String[] workParts = jsonObj.optString("content").split("_workId_");
					if (workParts.length < 2) {
						break;
					}
					intent = new Intent(MyMessageActivity.this, OnlineOfficeActivity.class).putExtra("id", workParts[1]);
					startActivity(intent);
					break;
				case 21:
					if(jsonObj.has("resource")){
						JSONObject rsObj=jsonObj.optJSONObject("resource");
						if (rsObj == null) {
							return;
						}
						intent = new Intent(MyMessageActivity.this, PublishRecruitDetailsActivity.class);
						intent.putExtra("id", rsObj.optString("id"));
						startActivity(intent);
						
					}
					break;
				case 52:
					//外卖订单
					StoreOrderListActivity.startAct(mContext, "2,3,4,5");
					break;
				case 26:
					//实名认证
					intent = new Intent(MyMessageActivity.this, IdentifyRequestActivity.class);
					intent.putExtra("id", jsonObj.optString("id"));
					intent.putExtra("fromId", jsonObj.optString("fromId"));
					intent.putExtra("content", jsonObj.optString("content"));
					intent.putExtra("verifyStatus", jsonObj.optInt("verifyStatus", 1));
					// Started for a result so onActivityResult can reload the list after a
					// verification is handled.
					startActivityForResult(intent, Configs.REQUESTCODE_IdentityRequest);
					break;
				case 27:
					//积分兑换消息
					if(jsonObj.has("resource")){
						JSONObject rsObj=jsonObj.optJSONObject("resource");
						if (rsObj == null) {
							return;
						}
						intent = new Intent(MyMessageActivity.this, IntegralWebViewActivity.class);
						// The page URL carries the user id and token from DataLoader and
						// SharedPreferenceHandler as query parameters, followed by the resource
						// id.
						intent.putExtra("url", Configs.WebUrl + "integral/gift_details/gift_details.html?XPS-UserId=" + DataLoader.getInstance().getHeaderUsetId() + "&XPS-Token=" +
								SharedPreferenceHandler.getXPSToken(MyMessageActivity.this) + "&id="+rsObj.optString("id"));
						startActivity(intent);
					}
					break;
				case 46://去支付
					intent = new Intent(MyMessageActivity.this, WaitPayCenterList.class);
					startActivity(intent);
					break;
				case 47://取消订单
					break;
				case 15:
					//外卖商品，聊天消息
					if(jsonObj.has("resource")){
						JSONObject rsObj=jsonObj.optJSONObject("resource");
						if (rsObj == null) {
							return;
						}
						LifeGoodsDetailsActivity.startAct(mContext, rsObj.optString("id"));
					}
					break;
				default:
					// A message with neither "resource" nor "fromUser" opens the feedback screen
					// with the whole message as JSON; otherwise "resource" is preferred over
					// "fromUser".
					if (!jsonObj.has("resource") && !jsonObj.has("fromUser")) {
						// 如果没有附加数据，进入反馈页面
						intent = new Intent(MyMessageActivity.this, FeedbackActivity.class);
						intent.putExtra("data", jsonObj.toString());
						startActivity(intent);
						return;
					}
					DataLoader.getInstance().openResource(MyMessageActivity.this, jsonObj.optInt("fromResource"), jsonObj.has("resource") ? jsonObj.optJSONObject("resource") : jsonObj.optJSONObject("fromUser"));
					break;
				}
			}
		});
		// The first load is started last, after the adapter and every listener are attached.
		mListView.startRefresh();
	}
	
	/**
	 * Hides or shows each direct child as well as the group itself.
	 */
	private void setViewStatus(ViewGroup viewGroup, int visibility) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			viewGroup.getChildAt(i).setVisibility(visibility);
		}
		viewGroup.setVisibility(visibility);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from the identity-verification screen reloads the list.
		if(resultCode==Activity.RESULT_OK && requestCode==Configs.REQUESTCODE_IdentityRequest){
			if(mListView!=null){
				//刷新列表数据
				if(!mListView.isStackFromBottom()){
					mListView.setStackFromBottom(true);
				}
				mListView.setStackFromBottom(false);
				mListView.startRefresh();
			}
		}
	}
	
	@Override
	public void taskFinished(TaskType resp, Object result, boolean cancelled) {
		super.taskFinished(resp, result, cancelled);
		if (mListView != null) {
			// The refresh and load-more indicators are ended for every task result, including
			// null, errors and status updates.
			mListView.complete();
		}
		// A failed load-more is undone: if page 3 fails, mPageNo goes back to 2, so the next
		// load-more asks for page 3 again.
		if (resp == TaskType.TaskOrMethod_MessageClassifiedMsgs && mIsReadMore && (result == null || result instanceof Error)) {
			mIsReadMore = false;
			mPageNo--;
		}
		if(result == null){
			return;
		}
		// Errors from list loads are shown as a toast, while errors from the read-status update
		// are dropped silently; any exception thrown while showing the toast is ignored.
		if(result instanceof Error && resp!=TaskType.TaskOrMethod_MessageUpdateMsgStatus){
			try{
				Toast.makeText(this, ((Error)result).getMessage(), Toast.LENGTH_SHORT).show();
			}catch (Exception e) {}
			return;
		}
		switch (resp) {
		case TaskOrMethod_MessageClassifiedMsgs:
			// A result that is not a JSONObject, or that has no "items", leaves mMsgArr unchanged,
			// but the empty notice and the redraw below still run.
			if (result instanceof JSONObject) {
				JSONObject jsonObject2 = (JSONObject) result;
				if (jsonObject2.has("items")) {
					JSONArray jsonArray = jsonObject2.optJSONArray("items");
					// Load-more ends when the page is null or has fewer than 20 items, checked
					// against the requested pageSize of 20.
					mListView.loadMoreComplete(jsonArray == null || jsonArray.length() < 20);
					// Emoji in the new page are replaced before it is stored, so getView receives
					// the converted text.
					EmojiUtils.replaceEmoji(jsonArray);
					if (mIsReadMore) {
						mIsReadMore = false;
						// The new page is appended to the rows already held; a refresh instead
						// replaces them all with page one.
						mMsgArr = DataLoader.getInstance().joinJSONArray(mMsgArr, jsonArray);
					} else {
						mMsgArr = jsonArray;
					}
				}
			}
			// The "no messages" header appears whenever the list is null or empty after a load,
			// and is hidden otherwise.
			if (mMsgArr == null || mMsgArr.length() == 0) {
				setViewStatus(mHeaderMsgNotifyView, View.VISIBLE);
			} else {
				setViewStatus(mHeaderMsgNotifyView, View.GONE);
			}
			
			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
