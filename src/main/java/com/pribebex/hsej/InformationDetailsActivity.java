/*
 * Shows an information item's details screen: once storage permission is granted it requests the
 * item, then builds a list whose header holds the title, date, HTML body, image gallery and
 * comment count, followed by at most three comments. Every network result comes back through
 * taskFinished, which dispatches on the task type; the item result calls initListView, which
 * builds the header and requests the comments. Sending, deleting, replying and favoriting all read
 * or update the shared mHeaderObj and mCommentArr. A handler registered with
 * NewPhaseMessageManager updates the comment count and flags a refetch that onResume carries out.
 */
package com.pribebex.hsej;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.CommentSpecialView;
import com.priledor.ConsumeTextView;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.priledor.PullToRefreshListView;
import com.priledor.TouchableSpan;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.priledor.photoview.PhotoViewer;
import com.hs.zhhs.channel.mine.UserActivity;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.NewPhaseMessageManager;
import com.model.ShareHander;
import com.model.ShareItem;
import com.model.TaskType;
import com.model.UmengStatHandler;
import com.hs.zhhs.channel.login.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.AutoGallery;
import com.util.ContentAdapter;
import com.util.PageGuide;
import com.pribebex.hsej.phaset_unlinkage.CommentFooterView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationDetailsActivity extends BaseActivity {
	
	/**
	 * Item object taken from the "item" key of the information result; later updated in place with
	 * "discussionNum" and "favoriteStatus" so the header text and the favorite check stay current
	 * without refetching.
	 */
	private JSONObject mHeaderObj;						//顶部数据
	/**
	 * Replaced whole when the comment list arrives, grown at the top when a comment is sent, and
	 * shrunk by index when a delete succeeds.
	 */
	private JSONArray mCommentArr;						//评论列表
	
	private View mHeaderView;
	private ContentAdapter mListAdapter;
	private PullToRefreshListView mListView;
	private CommentSpecialView mCommentSpecialView;
	private CommentFooterView mFooterView;
	
	
	/**
	 * Shared by the gallery adapter and PhotoViewer, so the page opened in the viewer matches the
	 * tapped gallery position.
	 */
	private JSONArray mImagesPathArr;					//大图路径
	private PageGuide mPageGuide;
	private AutoGallery mAutoGallery;
	private CustomWebview mCustomWebView;
	
	/**
	 * Sent as pageNo with each comment list request, both the first one and the refresh in
	 * onResume.
	 */
	private int mPageNo = 1;
	/**
	 * When non-null, onSendClick posts a reply with resourceType "6" instead of a top-level
	 * comment; cleared by a header tap, an input reset or a finished send.
	 */
	private String mCommentReplyUserId = null;						//回复的用户id
	private String mCommentReplyId = null;							//回复评论或帖子的id
	/**
	 * Set when the delete dialog opens and read only when the delete result arrives, so it must
	 * still be the row's position at that moment.
	 */
	private int mCommentDeleteIndex = 0;
	
	private ShareHander shareHander;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_information_details);
		setTitleText(R.string.postdetails_title);
		mMainLayout.findViewById(R.id.ico_share).setVisibility(View.VISIBLE);
		
		// Denial finishes the screen; nothing loads until permission is granted.
		chenkPermissions();
	}
	
	private void chenkPermissions()
	{
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
			if(granted)
				loadInfo();
			else
				finish();
		});		
	}
	
	private void loadInfo()
	{
		UmengStatHandler.getInstance().statEventVisit(this, "Information_", getIntent().getStringExtra("id"));
		
		// Only messages with what == 2 and an Integer comment count in obj[0] are handled; the
		// flag makes the next onResume refetch the comment list.
		mHandler = new Handler()//监听是否新评论和赞的数量
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Object[] obj = (Object[]) msg.obj;
				if(obj == null || obj.length == 0)
					return;
				
				if(msg.what == 2)
				{
					mIsNeedRefreshComment = true;
					int commentNum = (Integer) obj[0];
					
					// The header may not have arrived yet; setCommentNum then fails inside its own
					// try/catch, because mHeaderView is still null.
					if(mHeaderObj != null)
					{
						try {
							mHeaderObj.put("discussionNum", commentNum);
						} catch (Exception e) {e.printStackTrace();}
					}
					setCommentNum();
				}
			}
		};
		// Unregistered in onDestroy so the manager stops sending to this screen.
		NewPhaseMessageManager.getInstance().setHandlerListenner(mHandler);
		
		// Not closed by the information result; it stays up until the comment list answers or
		// initListView finds comments disabled.
		showDialogCustom();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("informationId", getIntent().getStringExtra("id"));
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_InformationGetInformation, params, this);
	}
	
	/**
	 * Relies on mListView already being set, because the header is attached to it straight away;
	 * initListView assigns it first.
	 */
	private void initHeaderView()
	{
		mHeaderView = View.inflate(this, R.layout.listcell_informationdetails_header, null);
		mListView.addHeaderView(mHeaderView);
		
		// A tap on the header abandons any pending reply: the input is reset and the reply target
		// cleared, so the next send becomes a top-level comment.
		mHeaderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCommentSpecialView != null)
				{
					mCommentSpecialView.resetCustomEditview(InformationDetailsActivity.this);
					mCommentReplyUserId = null;
					mCommentReplyId = null;
				}
			}
		});
		
		if(mHeaderObj != null)
		{
			((TextView)mHeaderView.findViewById(R.id.textview_title)).setText(mHeaderObj.optString("name"));
			((TextView)mHeaderView.findViewById(R.id.textview_date)).setText(Utils.getAlmostTime(this,mHeaderObj.optLong("createDate")));
			
			setCommentNum();//显示评论数量
			
			mCustomWebView = (CustomWebview)mHeaderView.findViewById(R.id.webview);
			mCustomWebView.setVisibility(View.VISIBLE);
			// The body comes from "content" when that key exists and falls back to "intro"
			// otherwise.
			mCustomWebView.loadUrlHtml(this, mHeaderObj.has("content") ? mHeaderObj.optString("content") : mHeaderObj.optString("intro"));
			
			if(mHeaderObj.has("images"))
			{
				mImagesPathArr = mHeaderObj.optJSONArray("images");
				mPageGuide = (PageGuide)mHeaderView.findViewById(R.id.pageguide);
				// One guide dot per image, each dot 7dp wide and high.
				mPageGuide.setParams(mImagesPathArr.length(), Utils.dipToPixels(this, 7.0f), Utils.dipToPixels(this, 7.0f));
				
				mAutoGallery = (AutoGallery)mHeaderView.findViewById(R.id.gallery);
				mAutoGallery.setAdapter(new ContentAdapter()
				{
					@Override
					public int getCount() {
						if(mImagesPathArr == null || mImagesPathArr.length()<=0)
							return 0;
						return mImagesPathArr.length();
					}

					@Override
					public View getView(int position, View convertView,ViewGroup parent) {
						if(convertView == null)
						{
							convertView = View.inflate(InformationDetailsActivity.this, R.layout.listcell_myschoolyard_headercell, null);
							// Each gallery cell fills the width and is scaled from a base height
							// of 350 by Utils.realHeight.
							convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,Utils.realHeight(InformationDetailsActivity.this, 350)));	
						}
						
						convertView.findViewById(R.id.preview).setVisibility(View.GONE);
						
						JSONObject obj = mImagesPathArr.optJSONObject(position);
						if(obj != null)
							ImageLoader.getInstance().displayImage(obj.optString("path"), (ImageView)convertView.findViewById(R.id.imageview),ImageLoaderConfigs.displayImageOptionsBg);
						
						return convertView;
					}
				});
				mAutoGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						// Keeps the highlighted dot in step with the gallery page.
						mPageGuide.setSelect(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				mAutoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Closes the input before the full-screen viewer opens at the tapped
						// position.
						if(mCommentSpecialView != null)
							mCommentSpecialView.resetCustomEditview(InformationDetailsActivity.this);
						
						PhotoViewer photoViewer = new PhotoViewer(InformationDetailsActivity.this, position);
						photoViewer.setPathArr(mImagesPathArr);
						photoViewer.showPhotoViewer(view);
					}
				});
				
				mAutoGallery.setSelection(0);
			}
		}
		
		mCommentSpecialView = (CommentSpecialView)findViewById(R.id.view_comment_special);
		// Comments are hidden only when "allowComment" is present and false; a missing key leaves
		// them visible.
		if(mHeaderObj != null && mHeaderObj.has("allowComment") && !mHeaderObj.optBoolean("allowComment"))
		{
			findViewById(R.id.group_comment_default).setVisibility(View.GONE);
			findViewById(R.id.group_comment_num).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.group_comment_default).setVisibility(View.VISIBLE);
			findViewById(R.id.group_comment_num).setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.group_comment_default).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mCommentSpecialView != null)
					mCommentSpecialView.requestFouce();
			}
		});
		
		// The send button is routed to onSendClick, and any reset of the input clears the reply
		// target.
		mCommentSpecialView.setActivity(this);
		mCommentSpecialView.setOnSendListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSendClick(view);
			}
		});
		mCommentSpecialView.setOnResetViewListener(new CommentSpecialView.OnResetViewListener() {
			@Override
			public void onResetView() {
				mCommentReplyUserId = null;
				mCommentReplyId = null;
			}
		});
	}
	
	private void initListView()
	{
		mListView = (PullToRefreshListView)findViewById(R.id.pullto_listview);
		// Must come before setAdapter, because the header view is added before the adapter is set.
		initHeaderView();
		
		mListView.setAdapter(mListAdapter = new ContentAdapter()
		{
			@Override
			public int getCount() {
				if(mCommentArr == null || mCommentArr.length()<=0)
					return 0;
				// No more than three comments are shown; setFooterViewStatu shows the footer when
				// there are more.
				if(mCommentArr.length() > 3)
					return 3;
				return mCommentArr.length();
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if(convertView == null)
				{
					convertView = View.inflate(InformationDetailsActivity.this, R.layout.listcell_postdetails, null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));	
				}
				
				final JSONObject obj = mCommentArr.optJSONObject(position);
				if(obj != null)
				{
					JSONObject fromObj = null;
					JSONObject toObj = null;
					
					String fromUserName = null;
					String toUserName = null;
					
					if(obj.has("fromUser"))
					{
						fromObj = obj.optJSONObject("fromUser");
						fromUserName = fromObj.optString("nickName");
					}
					
					// A comment without "fromUser" leaves the row view as it was passed in.
					if(fromObj == null)
						return convertView;
					
					if(obj.has("toUser"))
					{
						toObj = obj.optJSONObject("toUser");
						toUserName = toObj.optString("nickName");
					}
					
					SpannableString spannableString = null;
					if(toObj != null)
					{
						// A reply is formatted from the from-name, the to-name and the text, then
						// emoji codes become their images before the name spans are laid on.
						String commentContent = String.format(getResources().getString(R.string.comment_reply_more), fromUserName,toUserName, obj.optString("content"));
						CharSequence emojiCharSequence = EmojiUtils.getEmojiCharSequence(commentContent);
						
						spannableString = new SpannableString(emojiCharSequence);
						TouchableSpan fromSpan = new TouchableSpan(InformationDetailsActivity.this, Color.argb(255, 82, 107, 146), Color.argb(255, 82, 107, 146), Color.argb(90, 0, 0, 0));
						fromSpan.setPressString(fromUserName);
						fromSpan.setPressUserId(fromObj.optString("id"));
						// The span starts at the first occurrence of the from-name and ends at an
						// index equal to its length; with "Ann" at index 0 it covers 0 to 3.
						spannableString.setSpan(fromSpan, commentContent.toString().indexOf(fromUserName), fromUserName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						TouchableSpan toSpan = new TouchableSpan(InformationDetailsActivity.this, Color.argb(255, 82, 107, 146), Color.argb(255, 82, 107, 146), Color.argb(90, 0, 0, 0));
						toSpan.setPressString(toUserName);
						toSpan.setPressUserId(toObj.optString("id"));
						// The to-name search starts at fromUserName.length(), so a to-name equal
						// to the from-name skips the first copy: from "Ann", to "Ann" searches
						// from index 3.
						spannableString.setSpan(toSpan, commentContent.toString().indexOf(toUserName,fromUserName.length()), commentContent.toString().indexOf(toUserName,fromUserName.length()) + toUserName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
					{
						String commentContent = String.format(getResources().getString(R.string.comment_reply), fromUserName,obj.optString("content"));
						CharSequence emojiCharSequence = EmojiUtils.getEmojiCharSequence(commentContent);
						
						spannableString = new SpannableString(emojiCharSequence);
						TouchableSpan fromSpan = new TouchableSpan(InformationDetailsActivity.this, Color.argb(255, 82, 107, 146), Color.argb(255, 82, 107, 146), Color.argb(90, 0, 0, 0));
						fromSpan.setPressString(fromUserName);
						fromSpan.setPressUserId(fromObj.optString("id"));
						spannableString.setSpan(fromSpan, commentContent.toString().indexOf(fromUserName), fromUserName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					((ConsumeTextView)convertView.findViewById(R.id.textview_title)).setText(spannableString, TextView.BufferType.SPANNABLE);
					((ConsumeTextView)convertView.findViewById(R.id.textview_title)).setMovementMethod(ConsumeTextView.LocalLinkMovementMethod.getInstance());
					
					((TextView)convertView.findViewById(R.id.textview_date)).setText(Utils.friendlyTime(InformationDetailsActivity.this,obj.optLong("createDate")));
					
					final JSONObject replyObj = fromObj;
					ImageLoader.getInstance().displayImage(replyObj.optString("headImage"),(ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsRound);
					convertView.findViewById(R.id.group_imageview).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opening a profile needs a login; otherwise a toast shows and the
							// login screen slides up from the bottom.
							if(!DataLoader.getInstance().isLogin())
							{
								Toast.makeText(InformationDetailsActivity.this, getResources().getString(R.string.login_notify), Toast.LENGTH_SHORT).show();
								startActivity(new Intent(InformationDetailsActivity.this,LoginActivity.class));
								overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
								return;
							}
							
							String userid = null;
							try {
								userid = obj.optJSONObject("fromUser").optString("id");
							} catch (Exception e) {}
							
							if(userid == null)
								return;
							
							Intent intent = null;
							// The user's own id opens UserActivity; any other id opens
							// PersonPageActivity with that id.
							if(userid.equalsIgnoreCase(DataLoader.getInstance().getHeaderUsetId()))
								intent = new Intent(InformationDetailsActivity.this,UserActivity.class);
							else
							{
								intent = new Intent(InformationDetailsActivity.this,PersonPageActivity.class);
								intent.putExtra("id", userid);
							}
							startActivity(intent);
						}
						
					});
					// Passes the comment author, the comment id and the row position;
					// OnListCommentClick uses them to choose between delete and reply.
					convertView.findViewById(R.id.group_content).setOnClickListener(new OnListCommentClick(replyObj,obj.optString("id"),position));
				}
				return convertView;
			}
		});
		
		// Runs before the comment request so the footer is in place when the result decides
		// whether it shows.
		addFooterView();
		
		//是否是评论隐藏
		if(mHeaderObj != null && mHeaderObj.has("allowComment") && !mHeaderObj.optBoolean("allowComment"))
			removeDialogCustom();
		else
		{
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The resource type comes from the "resouceType" extra and defaults to 4; pageSize is
			// sent as the string "20" while pageNo is an int.
			params.put("resourceType", getIntent().getIntExtra("resouceType", 4));
			params.put("resourceId", getIntent().getStringExtra("id"));
			params.put("pageNo", mPageNo);
			params.put("pageSize", "20");
			
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DiscussListDiscussions, params, this);
		}
	}
	
	public void onShareClick(View v)
	{
		if(mHeaderObj == null)
			return;
		// The share panel is built once on first tap and reused on later taps.
		if(shareHander == null)
		{
			ShareItem dateItem = new ShareItem(ShareItem.ShareType.Share_Infomation, mHeaderObj.optString("name"),null,mHeaderObj.optString("image"));
			dateItem.setResource(getIntent().getIntExtra("resouceType",4)+"", getIntent().getStringExtra("id"));
			
			shareHander = ShareHander.openShare(this,dateItem, new ShareHander.ShareListener() {
				@Override
				public void onResult(ShareHander.CustomMedia media) {
					if(media == ShareHander.CustomMedia.FRIEND)
					{
						if(logined())
							ContactListActivity.startupActivity(InformationDetailsActivity.this, "4", getIntent().getStringExtra("id"));
					}
					else if(media == ShareHander.CustomMedia.FAVORITE)
					{
						if(logined())
						{
							// A "favoriteStatus" of "0" counts as already favorited, and the
							// FavoriteApply result writes "0", so a second favorite attempt only
							// shows a toast.
							if(mHeaderObj.has("favoriteStatus") && mHeaderObj.optString("favoriteStatus").equalsIgnoreCase("0"))
								Toast.makeText(InformationDetailsActivity.this, getResources().getString(R.string.favorite_already), Toast.LENGTH_SHORT).show();
							else
							{
								showDialogCustom();
								HashMap<String, Object> params = new HashMap<String, Object>();
								// The same default type of 4, here sent as a string, together with
								// the header's own "id".
								params.put("resourceType", getIntent().getIntExtra("resouceType",4)+"");
								params.put("resourceIds", mHeaderObj.optString("id"));
								params.put("statuses", "0");
								
								DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, params,InformationDetailsActivity.this);
							}
						}
					}
				}
			});
		}
		
		shareHander.openSharboard();
	}
	
	private void popLogin()
	{
		// The confirm option hands over to logined(); cancel just closes the dialog.
		new AlertDialog.Builder(this)
		.setContent(getResources().getString(R.string.login_notify))
		.setOption(R.string.cancel,null)
		.setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
			@Override
			public void onClick(AlertDialog dialog) {
				logined();
			}
		}).builder().show();
	}

	public void onSendClick(View v) 
	{
		// Checks run in order: login, network, then a limit of 300 characters; a failed check
		// stops before the progress dialog opens.
		if(!DataLoader.getInstance().isLogin())
			popLogin();
		else
		{
			if(!Utils.isInternetAvaiable(this))
			{
				Toast.makeText(this, getResources().getString(R.string.internet_avaiable_false), Toast.LENGTH_SHORT).show();
				return;
			}
			
			String comment = mCommentSpecialView.getEditView().getText().toString();
			if(comment.length()>300)
			{
				Toast.makeText(this, getResources().getString(R.string.publish_content_up), Toast.LENGTH_SHORT).show();
				return;
			}
			
			showDialogCustom();
			
			HashMap<String, Object> params = new HashMap<String, Object>();
			// A reply targets the comment id with type "6" and names the user answered; a
			// top-level comment targets the item with the intent's type and id.
			if(mCommentReplyUserId != null)
			{
				params.put("toUserId", mCommentReplyUserId);
				params.put("resourceType", "6");
				params.put("resourceId", mCommentReplyId);
			}
			else
			{
				params.put("resourceType", getIntent().getIntExtra("resouceType", 4));
				params.put("resourceId", getIntent().getStringExtra("id"));
			}

			// Emoji in the input are converted to unicode form before sending.
			params.put("content", EmojiUtils.convertToUnicode(comment));
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DiscussSendDiscussion, params, this);
		}
	}
	
	private void addFooterView()
	{
		// Created and attached once, hidden at first, and added as a non-selectable row; only its
		// data is refreshed on later calls.
		if(mFooterView == null)
		{
			mFooterView = new CommentFooterView(this);
			Utils.setViewStatus(mFooterView, View.GONE);
			if(mListView != null)
				mListView.addFooterView(mFooterView,null, false);
		}
		mFooterView.setData(mHeaderObj,4);
	}
	
	private void setFooterViewStatu()
	{
		if(mFooterView == null)
			return;
		
		// Visible only when comments exceed the three rows the adapter shows; for example five
		// comments show three rows plus the footer.
		if(mCommentArr != null && mCommentArr.length()>3)
			Utils.setViewStatus(mFooterView, View.VISIBLE);
		else
			Utils.setViewStatus(mFooterView, View.GONE);
	}
	
	/**
	 * The exception catch also covers a call before the header exists, such as a handler message
	 * arriving before the item has loaded.
	 */
	private void setCommentNum()
	{
		//显示评论数量
		try {
			((TextView)mHeaderView.findViewById(R.id.tv_comment_num)).setText(String.format(getResources().getString(R.string.unlinkage_info_comment_title), ""+mHeaderObj.optInt("discussionNum", 0)));					
		} catch (Exception e) {e.printStackTrace();}
	}
	
	public void onNavBuffleClick(View v)
	{
		if(mCommentSpecialView != null)
			mCommentSpecialView.resetCustomEditview(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The web view is hidden, detached and destroyed so it does not outlive the screen.
		if(mCustomWebView != null)
		{
			mCustomWebView.setVisibility(View.GONE);
			if(mMainLayout != null)
				mMainLayout.removeView(mCustomWebView);
			
			mCustomWebView.removeAllViews();
			mCustomWebView.destroy();
		}
		
		if(mCommentSpecialView != null)
			mCommentSpecialView.removeGlobalLayoutListener();
		
		// Matches the registration in loadInfo, so the manager stops delivering messages to this
		// handler.
		NewPhaseMessageManager.getInstance().removeHandlerListenner(mHandler);
		
		if(shareHander != null)
			shareHander.releaseHander();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from activities opened by sharing go back to the share handler.
		if(shareHander != null)
			shareHander.shareResultWithActivity(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(mCustomWebView != null)
			mCustomWebView.onCusResume();
		
		// The flag is cleared before the request so that one message causes only one refetch.
		if(mIsNeedRefreshComment)
		{
			mIsNeedRefreshComment = false;
			showDialogCustom();
			
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("resourceType", getIntent().getIntExtra("resouceType", 4));
			params.put("resourceId", getIntent().getStringExtra("id"));
			params.put("pageNo", mPageNo);
			params.put("pageSize", "20");
			
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DiscussListDiscussions, params, this);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mCustomWebView != null)
			mCustomWebView.onCusPause(this);
	}
	

	@Override
	public void taskFinished(TaskType taskType, Object result,boolean isFromCache) 
	{
		super.taskFinished(taskType, result, isFromCache);
		// Ends any pull-to-refresh in progress, whatever the task.
		if(mListView != null)
			mListView.complete();
		
		// A null result only closes the dialog, so the information result builds no list in that
		// case.
		if(result == null)
			removeDialogCustom();
		else
		{
			// Failures close the dialog and show their message; no case below runs.
			if(result instanceof Error)
			{
				removeDialogCustom();
				
				try {
					Toast.makeText(this, ((Error)result).getMessage(), Toast.LENGTH_SHORT).show();					
				} catch (Exception e) {}
				return;
			}
			
			switch(taskType)
			{
				case TaskOrMethod_DiscussSendDiscussion:
				{
					//刷新列表
					mCommentReplyUserId = null;
					mCommentReplyId = null;
					
					removeDialogCustom();
					if(result instanceof JSONObject)
					{
						JSONObject resultObj = (JSONObject)result;
						if(resultObj.has("item"))
						{
							JSONObject item = resultObj.optJSONObject("item");
							EmojiUtils.replaceEmoji(item);
							// The new comment goes to the top and the count rises by one, so it
							// shows at once without a refetch.
							mCommentArr = DataLoader.getInstance().insertStacktop(mCommentArr, item);
							try {
								mHeaderObj.put("discussionNum", mHeaderObj.optInt("discussionNum",0)+1);//修改评论数量
							} catch (Exception e) {e.printStackTrace();}
							//显示评论数量
							setCommentNum();
						}
					}
					
					if(mCommentSpecialView != null)
						mCommentSpecialView.resetCustomEditview(this);
					
					setFooterViewStatu();
					if(mListAdapter != null)
						mListAdapter.notifyDataSetChanged();
				}
				break;
				case TaskOrMethod_DiscussListDiscussions:
				{
					removeDialogCustom();
					if(result instanceof JSONObject)
					{
						JSONObject resultObj = (JSONObject)result;
						if(resultObj.has("items"))
						{
							// Replaces the whole array; a result without "items" keeps the earlier
							// comments.
							mCommentArr = resultObj.optJSONArray("items");
							EmojiUtils.replaceEmoji(mCommentArr);
						}
					}
					
					setFooterViewStatu();
					if(mListAdapter != null)
						mListAdapter.notifyDataSetChanged();
				}
				break;
				case TaskOrMethod_DiscussDeleteDiscussion:
				{
					removeDialogCustom();
					if(mCommentArr != null && mCommentArr.length() >0)
					{
						// Removes the row saved when the dialog opened and lowers the count by
						// one, for example from 5 to 4.
						Utils.removeIndex(mCommentArr, mCommentDeleteIndex);
						//修改评论数量
						try {
							mHeaderObj.put("discussionNum", mHeaderObj.optInt("discussionNum",0)-1);
						} catch (Exception e) {e.printStackTrace();}
						
						//显示评论数量
						setCommentNum();
					}
					
					setFooterViewStatu();
					if(mListAdapter != null)
						mListAdapter.notifyDataSetChanged();
				}
				break;
				case TaskOrMethod_FavoriteApply:
				{
					if(mHeaderObj != null)
					{
						try {
							// Marks the item as favorited so a later FAVORITE tap shows the
							// "already" toast.
							mHeaderObj.put("favoriteStatus", "0");
						} catch (Exception e) {
						}
					}
					removeDialogCustom();
					Toast.makeText(this, getResources().getString(R.string.umeng_favorite_success), Toast.LENGTH_SHORT).show();					
				}
				break;
				case TaskOrMethod_InformationGetInformation:
				{
					if(result instanceof JSONObject)
					{
						JSONObject jsonObject = (JSONObject)result;
						if(jsonObject.has("item"))
							mHeaderObj = jsonObject.optJSONObject("item");
					}
					// Called even when "item" is missing; the header then stays null and the
					// title, body and gallery are not filled.
					initListView();
				}
				break;
				default:
				break;
			}	
		}
	}
	
	/**
	 * Handles a tap on a comment body: the author's id decides whether the user is offered
	 * deletion or starts a reply.
	 */
	class OnListCommentClick implements View.OnClickListener
	{
		/**
		 * The comment author's object, not the comment itself; postId holds the comment id.
		 */
		JSONObject obj;
		String postId;
		int position;
		
		public OnListCommentClick(JSONObject obj,String postId,int position)
		{
			this.obj = obj;
			this.postId = postId;
			this.position = position;
		}
		
		
		@Override
		public void onClick(View v) {
			if(obj == null)
				return;
			
			String mUserId = DataLoader.getInstance().getHeaderUsetId();
			// An empty or missing current user id means no login, so the login prompt shows
			// instead.
			if(mUserId == null || mUserId.length() == 0)
				popLogin();
			else
			{
				if(obj.optString("id").equalsIgnoreCase(mUserId))
				{
					// Saved before the dialog so the delete result in taskFinished knows which row
					// to remove.
					mCommentDeleteIndex = position;
					AlertDialog dialog = new AlertDialog.Builder(InformationDetailsActivity.this)
	                		.setContent(R.string.comment_detele)
	                 		.setOption(R.string.cancel, null)
	                 		.setOption(R.string.delete, new AlertDialog.OnItemClickListener() {
	                 			@Override
	                 			public void onClick(AlertDialog dialog) {
	                 				showDialogCustom();
	                 				
	                 				HashMap<String, Object> params = new HashMap<String, Object>();
	                 				params.put("discussionId", postId);
	                 				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DiscussDeleteDiscussion, params, InformationDetailsActivity.this);
	                 			}
	            		}).builder();
	                dialog.show();
							
	                // The keyboard is hidden so the delete dialog is not covered.
	                if(mCommentSpecialView != null)
						mCommentSpecialView.hideKeyBoard(InformationDetailsActivity.this);
				}
				else
				{
					// Reply mode: the author and comment become the target, the input gets focus
					// and a hint with the author's nickname, and its text is cleared.
					mCommentReplyUserId = obj.optString("id");
					mCommentReplyId = postId;
					if(mCommentSpecialView != null)
					{
						mCommentSpecialView.requestFouce();
						mCommentSpecialView.setEditViewHint(String.format(getResources().getString(R.string.custom_reply_user), obj.optString("nickName")));
						mCommentSpecialView.setEditViewText("");
					}
				}
			}
		}
	}
}
