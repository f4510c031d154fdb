/*
 * Shows a paged list of comments for one resource and lets the user post a comment, reply to
 * another user, or delete their own comment. Pull-to-refresh and load-more both send a list task
 * through DataLoader with this activity as callback. taskFinished gets every result, replaces or
 * extends mCommentList, and notifies the adapter. Tapping a row either arms a reply by setting
 * mCommentReplyUserId and mCommentReplyId, which onSendClick reads, or stores mCommentDeleteId and
 * asks to delete the comment. mDiscussionNum is seeded from the intent, drives the title, and is
 * broadcast through NewPhaseMessageManager after each send or delete result.
 */
package com.pribebex.hsej.phaset;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.CommentSpecialView;
import com.priledor.ConsumeTextView;
import com.priledor.PullToRefreshListView;
import com.priledor.TouchableSpan;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.NewPhaseMessageManager;
import com.model.TaskType;
import com.hs.zhhs.channel.login.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.channel.mine.UserActivity;
import com.pribebex.hsej.PersonPageActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListActivity extends BaseActivity{
	
	PullToRefreshListView mListView;
	ContentAdapter mListAdapter;
	
	/**
	 * Comment objects shown by the adapter. It is null until the first list result, replaced on
	 * refresh, extended on load-more, and changed in place by send and delete results.
	 */
	JSONArray mCommentList;
	
	/**
	 * A non-null value switches onSendClick into reply mode. It is set when another user's row is
	 * tapped, and cleared by the reset listener or when a send result reaches the switch in
	 * taskFinished.
	 */
	String mCommentReplyUserId = null;
	String mCommentReplyId = null;
	CommentSpecialView mCommentSpecialView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newphase_commentlist);
		
		// The title count comes from the "discussionNum" extra, default 0. Later sends and deletes
		// adjust this stored count by one.
		mDiscussionNum = getIntent().getIntExtra("discussionNum", 0);
		String title = String.format(getResources()
				.getString(R.string.unlinkage_info_commentlist_title), ""+mDiscussionNum);
		setTitleText(title);
		
		initCommentView();
		
		initListview();
	}
	

	private void initCommentView() {
		mCommentSpecialView = (CommentSpecialView) findViewById(R.id.view_comment_special);
		
		// The comment bar stays hidden unless the "allowComment" extra is true.
		if(getIntent().getBooleanExtra("allowComment", false)){
			findViewById(R.id.group_comment_default).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.group_comment_default).setVisibility(View.GONE);
		}
		
		mCommentSpecialView.setActivity(this);
		// Clearing the reply target here makes the next send a top-level comment again.
		mCommentSpecialView.setOnResetViewListener(new CommentSpecialView.OnResetViewListener() {
			
			@Override
			public void onResetView() {
				mCommentReplyUserId = null;
				mCommentReplyId = null;
			}
		});
		
		findViewById(R.id.group_comment_default).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCommentSpecialView!=null){
					mCommentSpecialView.requestFouce();
				}
			}
		});
	}
	
	private void initListview(){
		mListView = (PullToRefreshListView) findViewById(R.id.pullto_listview);
		mListView.setAdapter(mListAdapter = new ContentAdapter() {
			
			@Override
			public int getCount() {
				// A null or empty list both give 0 rows.
				return mCommentList!=null&&mCommentList.length()>0?mCommentList.length():0;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = View.inflate(CommentListActivity.this, R.layout.listcell_postdetails, null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				}
				
				// optJSONObject gives null for non-object entries, and such a row is returned
				// without being rebound.
				JSONObject commentObj = mCommentList.optJSONObject(position);
				if(commentObj!=null){
					String fromNickName =  null;
					JSONObject object = null;
					JSONObject toObject = null;
					String toNickName = null;
					if(commentObj.has("fromUser")){
						object = commentObj.optJSONObject("fromUser");
						fromNickName = object!=null?object.optString("nickName"):null;
					}
					
					// A comment without a fromUser object has no author to render, so the row is
					// returned unbound.
					if(object==null)
						return convertView;
					if(commentObj.has("toUser")){
						toObject = commentObj.optJSONObject("toUser");
						toNickName = toObject!=null?toObject.optString("nickName"):null;
					}
					
					SpannableString consume = null;
					// With a toUser object the text names both users and gets two tappable spans.
					// Without one, only the author's name is tappable.
					if(toObject!=null){
						String fromContent = String.format(getResources().getString(R.string.comment_reply_more), 
								fromNickName,toNickName,commentObj.optString("content"));
						CharSequence charSequence = EmojiUtils.getEmojiCharSequence(fromContent);
						consume = new SpannableString(charSequence);
						
						TouchableSpan fromTouchable = new TouchableSpan(CommentListActivity.this, 
								Color.argb(255, 82, 107, 146),Color.argb(255, 82, 107, 146),
								Color.argb(90,0,0,0) );
						fromTouchable.setPressString(fromNickName);
						fromTouchable.setPressUserId(object.optString("id"));
						consume.setSpan(fromTouchable, fromContent.toString().indexOf(fromNickName), fromNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						TouchableSpan toTouchable = new TouchableSpan(CommentListActivity.this, 
								Color.argb(255, 82, 107, 146),Color.argb(255, 82, 107, 146),
								Color.argb(90,0,0,0) );
						toTouchable.setPressString(toNickName);
						toTouchable.setPressUserId(toObject.optString("id"));
						// The search for the to-name starts at offset fromNickName.length(). When
						// the from-name sits at offset 0, this skips it. For example, if both
						// names are "Ann", the to-span lands on the second "Ann".
						consume.setSpan(toTouchable, fromContent.toString().indexOf(toNickName,fromNickName.length()), 
								fromContent.toString().indexOf(toNickName,fromNickName.length())+toNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else{
						String fromContent = String.format(getResources().getString(R.string.comment_reply), 
								fromNickName,commentObj.optString("content"));
						CharSequence charSequence = EmojiUtils.getEmojiCharSequence(fromContent);
						consume = new SpannableString(charSequence);
						
						TouchableSpan fromTouchable = new TouchableSpan(CommentListActivity.this, 
								Color.argb(255, 82, 107, 146),Color.argb(255, 82, 107, 146),
								Color.argb(90,0,0,0) );
						fromTouchable.setPressString(fromNickName);
						fromTouchable.setPressUserId(object.optString("id"));
						consume.setSpan(fromTouchable, fromContent.toString().indexOf(fromNickName), fromNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					((ConsumeTextView)convertView.findViewById(R.id.textview_title)).setText(consume,TextView.BufferType.SPANNABLE);
					((ConsumeTextView)convertView.findViewById(R.id.textview_title)).setMovementMethod(ConsumeTextView.LocalLinkMovementMethod.getInstance());
					
					((TextView)convertView.findViewById(R.id.textview_date)).setText(Utils.friendlyTime(CommentListActivity.this, 
							commentObj.optLong("createDate")));
					// The avatar comes from the author's headImage, drawn with the rounded display
					// options.
					ImageLoader.getInstance().displayImage(object.optString("headImage"), (ImageView)convertView.findViewById(R.id.imageview), 
							ImageLoaderConfigs.displayImageOptionsRound);
					
					final JSONObject obj = commentObj;
					convertView.findViewById(R.id.group_imageview).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// An avatar tap needs a login. Without one, it toasts and opens
							// LoginActivity instead.
							if(!DataLoader.getInstance().isLogin()){
								Toast.makeText(CommentListActivity.this, getResources().getString(R.string.login_notify), Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(CommentListActivity.this,LoginActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
								return;
							}
							
							String userId = null;
							// If fromUser is missing, optJSONObject gives null and the chained
							// call throws. The catch leaves userId null, so the tap is ignored.
							try {
								userId = obj.optJSONObject("fromUser").optString("id");
							} catch (Exception e) {}
							if(userId==null){
								return;
							}
							Intent intent = null;
							// Tapping your own avatar opens your account page (UserActivity). Any other user
							// opens PersonPageActivity with that user's id.
							if(userId.equalsIgnoreCase(DataLoader.getInstance().getHeaderUsetId())){
								intent = new Intent(CommentListActivity.this, UserActivity.class);
							}else{
								intent = new Intent(CommentListActivity.this, PersonPageActivity.class);
								intent.putExtra("id", userId);
							}
							startActivity(intent);
						}
					});
					
					// Content taps get the author object and the comment id, which decide between
					// reply and delete.
					convertView.findViewById(R.id.group_content).setOnClickListener(new OnListCommentClick(object, commentObj.optString("id")));
				}
				return convertView;
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1 and clears mIsReadMore, so taskFinished replaces
				// the list rather than appending.
				mPageNo =1;
				mIsReadMore = false;
				HashMap<String, Object> params = new HashMap<>();
				// The resource type is read from the "resouceType" extra as spelled, with default
				// 4 here. onSendClick reads the same extra with default 9.
				params.put("resourceType", getIntent().getIntExtra("resouceType", 4));
				params.put("resourceId", getIntent().getStringExtra("id"));
				params.put("pageNo", mPageNo);
				params.put("pageSize", "20");
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DiscussListDiscussions, params, CommentListActivity.this);
			}
		});
		
		mListView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener() {
			
			@Override
			public void onRemore() {
				// The page number is advanced before the request, and mIsReadMore makes
				// taskFinished append the returned items.
				mPageNo++;
				mIsReadMore = true;
				HashMap<String, Object> params = new HashMap<>();
				params.put("resourceType", getIntent().getIntExtra("resouceType", 4));
				params.put("resourceId", getIntent().getStringExtra("id"));
				params.put("pageNo", mPageNo);
				params.put("pageSize", "20");
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DiscussListDiscussions, params, CommentListActivity.this);
			}
		});
		
		mListView.startRefresh();
	}
	
	/**
	 * Holds the author object of one comment (obj) and that comment's id (postId). It is built
	 * anew for each bound row.
	 */
	class OnListCommentClick implements View.OnClickListener {
		JSONObject obj;
		String postId;
		public OnListCommentClick(JSONObject obj,String postId) {
			this.obj = obj;
			this.postId = postId;
		}
		@Override
		public void onClick(View v) {
			if(obj==null)
				return;
			String userId = DataLoader.getInstance().getHeaderUsetId();
			// An empty or null header user id counts as logged out. The dialog's confirm option
			// opens LoginActivity.
			if(userId==null||userId.length() == 0){
				new AlertDialog.Builder(CommentListActivity.this)
				.setContent(getResources().getString(R.string.login_notify))
				.setOption(R.string.cancel,null)
				.setOption(R.string.confirm,  new AlertDialog.OnItemClickListener() {
					@Override
					public void onClick(AlertDialog dialog) {
						Intent intent = new Intent(CommentListActivity.this,LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
					}
				}).builder()
				.show();
				return;
			}
			
			// The author id is compared with the current user's id, ignoring case. A match offers
			// delete, and anything else starts a reply to that author.
			if(obj.optString("id").equalsIgnoreCase(userId)){
				// The comment id is stored now. It is read back when the delete task finishes to
				// find which entry to remove locally.
				mCommentDeleteId = postId;
				new AlertDialog.Builder(CommentListActivity.this)
				.setContent(R.string.comment_detele)
				.setOption(R.string.cancel,null)
				.setOption(R.string.delete,  new AlertDialog.OnItemClickListener() {
					@Override
					public void onClick(AlertDialog dialog) {
						showDialogCustom(); 
						HashMap<String, Object> params = new HashMap<>();
						params.put("discussionId", postId);
						DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DiscussDeleteDiscussion, 
								params, CommentListActivity.this);
					}
				}).builder()
				.show();
				
				// The keyboard is hidden while the delete confirmation is up.
				if(mCommentSpecialView !=null)
					mCommentSpecialView.hideKeyBoard(CommentListActivity.this);
				
			}else{
				// The author and comment ids are kept until a send result or a view reset clears
				// them. The hint shows the author's nickName.
				mCommentReplyUserId = obj.optString("id");
				mCommentReplyId = postId;
				if(mCommentSpecialView != null){
					mCommentSpecialView.requestFouce();
					mCommentSpecialView.setEditViewHint(String.format(getResources().getString(R.string.custom_reply_user), obj.optString("nickName")));
					mCommentSpecialView.setEditViewText("");
				}
			}
		}
	}
	
	/**
	 * Checks run in order: login, then network, then length. Text longer than 300 chars is
	 * refused, so 301 chars toasts while 300 is sent.
	 */
	public void onSendClick(View v){
		if(!DataLoader.getInstance().isLogin()){
			new AlertDialog.Builder(this)
			.setContent(getResources().getString(R.string.login_notify))
			.setOption(R.string.cancel,null)
			.setOption(R.string.confirm,  new AlertDialog.OnItemClickListener() {
				@Override
				public void onClick(AlertDialog dialog) {
					Intent intent = new Intent(CommentListActivity.this,LoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				}
			}).builder()
			.show();
			return;
		}
		
		if(!Utils.isInternetAvaiable(this)){
			Toast.makeText(this, getResources().getString(R.string.internet_avaiable_false), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String inputString = mCommentSpecialView.getEditView().getText().toString();
		if(inputString.length()>300){
			Toast.makeText(this, getResources().getString(R.string.publish_content_up), Toast.LENGTH_SHORT).show();
			return;
		}
		
		showDialogCustom();
		HashMap<String, Object> map = new HashMap<>();
		// A reply posts against the tapped comment, with resourceType "6" and that comment's id.
		// Otherwise it posts against the resource from the intent extras.
		if(mCommentReplyUserId != null){
			map.put("toUserId", mCommentReplyUserId);
			map.put("resourceType", "6");
			map.put("resourceId", mCommentReplyId);
		}else{
			map.put("resourceType", getIntent().getIntExtra("resouceType", 9));
			map.put("resourceId", getIntent().getStringExtra("id"));
		}
		// Emoji in the input are converted by EmojiUtils before sending.
		map.put("content", EmojiUtils.convertToUnicode(inputString));
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DiscussSendDiscussion, map, this);
	}
	
	public void onNavBuffleClick(View view){
		if(mCommentSpecialView != null){
			mCommentSpecialView.resetCustomEditview(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view's global layout listener is detached when the activity is destroyed.
		mCommentSpecialView.removeGlobalLayoutListener();
	}
	
	/**
	 * The page requested last. Refresh resets it to 1, and load-more increments it.
	 */
	int mPageNo = 1;
	@Override
	public void taskFinished(TaskType taskType, Object result,
			boolean fromCache) {
		// The list's loading state ends for every task. Null, Exception, Error and String results
		// each dismiss the progress dialog, and the last three also toast a message.
		super.taskFinished(taskType, result, fromCache);
		if(mListView != null){
			mListView.complete();
		}
		
		if(result == null){
			removeDialogCustom();
			
			return;
		}
		
		if(result instanceof Exception){
			removeDialogCustom();
			Toast.makeText(this, ((Exception)result).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if(result instanceof  Error){
			removeDialogCustom();
			Toast.makeText(this, ((Error)result).getMessage(),Toast.LENGTH_SHORT).show();
			return;
		}
		if(result instanceof String){
			removeDialogCustom();
			Toast.makeText(this, (String)result, Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (taskType) {
		case TaskOrMethod_DiscussListDiscussions:
			removeDialogCustom();
			if(result instanceof JSONObject){
				JSONObject dataObj = (JSONObject)result;
				if(dataObj.has("items")){
					JSONArray mArray = dataObj.optJSONArray("items");
					// A page with fewer than 20 items, or no items array, signals the last page.
					// For example, 20 items keeps load-more on, while 19 ends it.
					mListView.loadMoreComplete(mArray==null||mArray.length()<20?true:false);
					// Emoji in the page are replaced before it is stored, so the adapter renders
					// converted text.
					EmojiUtils.replaceEmoji(mArray);
					if(mIsReadMore){
						mIsReadMore = false;
						mCommentList = DataLoader.getInstance().joinJSONArray(mCommentList, mArray);
					}else{
						mCommentList = mArray;
					}
				}
			}
			if(mListAdapter!=null){
				mListAdapter.notifyDataSetChanged();
			}
			break;
			
		case TaskOrMethod_DiscussSendDiscussion:
			mCommentReplyUserId = null;
			mCommentReplyId = null;
			removeDialogCustom();
			if(result instanceof JSONObject){
				JSONObject dataObj = (JSONObject)result;
				if(dataObj.has("item")){
					JSONObject object = dataObj.optJSONObject("item");
					EmojiUtils.replaceEmoji(object);
					// The new comment is merged into mCommentList with insertStacktop. The count,
					// broadcast and title are updated only when the result carries an "item".
					mCommentList = DataLoader.getInstance().insertStacktop(mCommentList, object);
					// The broadcast count is the current count plus one.
					mDiscussionNum++;
					NewPhaseMessageManager.getInstance().sendMessage(2, mDiscussionNum);
					
					String title = String.format(getResources()
							.getString(R.string.unlinkage_info_commentlist_title), ""+mDiscussionNum);
					setTitleText(title);
				}
			}
			if(mCommentSpecialView != null){
				mCommentSpecialView.resetCustomEditview(this);
			}
			if(mListAdapter!=null){
				mListAdapter.notifyDataSetChanged();
			}
			break;
			
		// The count is decremented whenever a list exists, even if the stored id is not found
		// (index -1). For example, a title count of 5 becomes 4.
		case TaskOrMethod_DiscussDeleteDiscussion:
			removeDialogCustom();
			if(mCommentList!=null){
				// The entry removed is the one whose id was stored when the delete dialog was opened.
				int deleteIndex = findCommentIndex(mCommentDeleteId);
				if(deleteIndex>=0){
					Utils.removeIndex(mCommentList, deleteIndex);
				}
				mDiscussionNum--;
				NewPhaseMessageManager.getInstance().sendMessage(2, mDiscussionNum);
				String title = String.format(getResources()
						.getString(R.string.unlinkage_info_commentlist_title), ""+mDiscussionNum);
				setTitleText(title);
			}
			
			if(mListAdapter!=null){
				mListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Set true by load-more and reset when its page arrives or on refresh. It decides between
	 * append and replace.
	 */
	boolean mIsReadMore = false;
	String mCommentDeleteId = null;
	int mDiscussionNum = 0;
	
	/**
	 * Linear scan that returns the first entry whose "id" string equals id exactly. It returns -1
	 * for a null list, a null id, or no match.
	 */
	private int findCommentIndex(String id){
		if(mCommentList==null||id==null)
			return -1;
		for(int i=0;i<mCommentList.length();i++){
			JSONObject item = mCommentList.optJSONObject(i);
			if(item!=null&&id.equals(item.optString("id")))
				return i;
		}
		return -1;
	}
}
