/*
 * Shows one information item as a swipeable image gallery with a caption per page, a comment bar,
 * and share and favorite actions. onCreate sets up the pager and a message handler, shows a
 * progress dialog and requests the item by the "id" extra. taskFinished receives that result and
 * the results of later sends and favorites, keeps the item in mDataObj, and setData fills the
 * views from it. mImgList, taken from the item's "images" array, is read by the adapter, the page
 * listener, the caption builder and the save action, so each of them checks it for null. Sent
 * comments and pushed count changes both update "discussionNum" in mDataObj and refresh the
 * counter through setCommentNum.
 */
package com.pribebex.hsej.phaset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.AlertDialog.OnItemClickListener;
import com.priledor.CommentSpecialView;
import com.priledor.SaveImgDialog;
import com.priledor.SaveImgDialog.OnItemSelectListener;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.hs.zhhs.common.utils.CacheHandler;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.NewPhaseMessageManager;
import com.model.ShareHander;
import com.model.ShareHander.CustomMedia;
import com.model.ShareHander.ShareListener;
import com.model.ShareItem;
import com.model.ShareItem.ShareType;
import com.model.TaskType;
import com.hs.zhhs.channel.login.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.PageGuide;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.ContactListActivity;
import com.pribebex.hsej.R;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageTextActivity extends BaseActivity {

    ViewPager       mViewPager;

    PageGuide       mPageGuide;

    /**
     * Created in initViewPager. setData notifies it each time mImgList is replaced, so getCount
     * picks up the new size.
     */
    SamplePagerAdapter mSamplePagerAdapter;

    /**
     * Registered with NewPhaseMessageManager and kept so that onDestroy can unregister the same
     * instance.
     */
    Handler         mHandler;

    /**
     * Stays null until an item arrives, and also when the item has no "images" array, because
     * optJSONArray returns null then.
     */
    JSONArray       mImgList;
    
    /**
     * Stays null until a GetInformation result carries an "item". The share and comment-list
     * actions return early while it is null.
     */
    JSONObject      mDataObj;

    /**
     * Looked up in setData, so it stays null until the item data has been shown.
     */
    private CommentSpecialView mCommentSpecialView;
    
    /**
     * Built on the first share tap and reused for every later tap. It is released in onDestroy.
     */
    private ShareHander shareHander;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagetext);
        // The base activity's navigation bar is hidden, and back is handled through group_left in
        // onNavBarClick.
        getNavibar().setVisibility(View.GONE);

        // The pager and handler are set up before the request is sent, so the adapter already
        // exists with a count of 0 when the result arrives.
        initViewPager();
        // taskFinished removes this dialog first thing for every result, including errors.
        showDialogCustom();
        HashMap<String, Object> taskParams = new HashMap<String, Object>();
        // The same "id" extra is later sent as resourceId for comments and passed to the comment
        // list.
        taskParams.put("informationId", getIntent().getStringExtra("id"));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_InformationGetInformation, taskParams, this);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_photoview);
        // Leaves a 5dp gap between neighbouring pages.
        mViewPager.setPageMargin(Utils.dipToPixels(this, 5));
        mViewPager.setAdapter(mSamplePagerAdapter = new SamplePagerAdapter());
        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override                
            public void onPageSelected(int position) {
                // Nothing is shown until the item has loaded with at least one image.
                // optJSONObject returns null for an entry that is not an object.
                if(mImgList == null || mImgList.length() == 0){
                    return;
                }
                JSONObject obj = mImgList.optJSONObject(position);
                if(obj == null){
                    return;
                }
                // position is zero-based, and setPageIntroTag shows it as one-based.
                setPageIntroTag(position, obj.optString("intro"));
            }
        });
        
        // The handler is created on the main thread without an explicit Looper, so its messages
        // are handled on the UI thread, where touching views is allowed.
        NewPhaseMessageManager.getInstance().setHandlerListenner(mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is cast to Object[], and a null or empty array is ignored.
                Object[] objs = (Object[]) msg.obj;
                if(objs == null || objs.length == 0){
                    return;
                }
                switch (msg.what) {
                    // discussion count changed
                    case 2:
                        // For what 2, the first element is unboxed as the new discussion count.
                        int newnum = (Integer) objs[0];
                        if(mDataObj != null){
                            try {
                                mDataObj.put("discussionNum",newnum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // setCommentNum runs even when mDataObj is null, and its catch block
                        // absorbs the failed lookup.
                        setCommentNum();
                        break;

                    default:
                        break;
                }
                
            }
        });
    }

    /**
     * Runs after each GetInformation result. It returns at once when no item has been received.
     */
    private void setData(){
        if(mDataObj == null){
            return;
        }
        
        // A count of 0, or a missing key, hides the badge instead of showing "0".
        int comment_num = mDataObj.optInt("discussionNum", 0);
        if(comment_num == 0){
            findViewById(R.id.tv_comment_count).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tv_comment_count).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_comment_count)).setText(comment_num + "");
        }
        
        // A missing "allowComment" counts as false here, so the bottom bar stays hidden.
        if(!mDataObj.optBoolean("allowComment", false)){
            findViewById(R.id.group_bottom).setVisibility(View.GONE);
        }else{
            findViewById(R.id.group_bottom).setVisibility(View.VISIBLE);
        }
        
        // The list is replaced before notifyDataSetChanged so that the adapter's count matches the
        // new array.
        mImgList = mDataObj.optJSONArray("images");
        
        if (mSamplePagerAdapter != null) {
            mSamplePagerAdapter.notifyDataSetChanged();
        }
        
        // When the item has at least one image, the caption for the first page is shown and the
        // pager jumps back to page 0.
        JSONObject obj = mImgList == null ? null : mImgList.optJSONObject(0);
        if (obj != null) {
            setPageIntroTag(0, obj.optString("intro"));
            mViewPager.setCurrentItem(0);
        }
        
        mCommentSpecialView = (CommentSpecialView) findViewById(R.id.view_comment_special);
        // Unlike the check above, only an explicit false hides these groups. For example, an item
        // with no "allowComment" key hides group_bottom but shows the default and count groups.
        if (mDataObj != null && mDataObj.has("allowComment") && !mDataObj.optBoolean("allowComment")) {
            findViewById(R.id.group_comment_default).setVisibility(View.GONE);
            findViewById(R.id.group_comment_num).setVisibility(View.GONE);
        } else {
            findViewById(R.id.group_comment_default).setVisibility(View.VISIBLE);
            findViewById(R.id.group_comment_num).setVisibility(View.VISIBLE);
        }

        // Tapping the placeholder comment area moves focus to the comment editor.
        findViewById(R.id.group_comment_default).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCommentSpecialView != null) {
                    mCommentSpecialView.requestFouce();
                }
            }
        });

        mCommentSpecialView.setActivity(this);
        // Pressing send in the comment view goes through onSendClick with all of its checks.
        mCommentSpecialView.setOnSendListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onSendClick(v);
            }
        });
    }
    
    /**
     * Checks run in this order: login, then network, then length, and each failure stops the send.
     * Only after all three pass is the progress dialog shown and the discussion request sent.
     */
    public void onSendClick(View v) {
        if (!DataLoader.getInstance().isLogin()) {
            // A logged-out user gets a confirm dialog whose confirm option opens LoginActivity
            // with a slide-up animation.
            new AlertDialog.Builder(this)
                    .setContent(this.getResources().getString(R.string.login_notify))
                    .setOption(R.string.cancel, null)
                    .setOption(R.string.confirm, new OnItemClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {
                            ImageTextActivity.this.startActivity(new Intent(ImageTextActivity.this,
                                    LoginActivity.class));
                            ImageTextActivity.this.overridePendingTransition(R.anim.push_bottom_in,
                                    R.anim.push_bottom_out);
                        }
                    }).builder().show();
            return;
        }
        if (!Utils.isInternetAvaiable(this)) {
            Toast.makeText(ImageTextActivity.this,
                    ImageTextActivity.this.getResources().getString(R.string.internet_avaiable_false),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        String text = mCommentSpecialView.getEditView().getText().toString();

        // The raw editor text is measured before emoji conversion, so 300 characters is accepted
        // and 301 is rejected.
        if (text.length() > 300) {
            Toast.makeText(ImageTextActivity.this,
                    ImageTextActivity.this.getResources().getString(R.string.publish_content_up),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showDialogCustom();

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The extra is read under the key "resouceType", spelled that way, with 4 as the default.
        // It is sent as an int here.
        params.put("resourceType", getIntent().getIntExtra("resouceType", 4));
        params.put("resourceId", getIntent().getStringExtra("id"));
        // Emoji in the text are converted by EmojiUtils.convertToUnicode before sending.
        params.put("content", EmojiUtils.convertToUnicode(text));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DiscussSendDiscussion, params, this);
    }

    /**
     * Callers ensure mImgList is non-null before calling. Example: position 0 with 12 images gives
     * "1/12 intro". The span runs from index 2 to 4, covering "12" at a 10dp size, and tv_pagetag
     * shows just "1/12".
     */
    private void setPageIntroTag(int position, String intro) {
        String cur_name = position + 1 + "";
        String cou_name = mImgList.length() + "";
        // A missing intro comes back from optString as "", which leaves a trailing space after the
        // counter.
        SpannableStringBuilder sp = new SpannableStringBuilder(cur_name + "/" + cou_name + " "
                + intro);
        sp.setSpan(
                new TextAppearanceSpan(null, Typeface.NORMAL, Utils.dipToPixels(this, 10), null,
                        null), cur_name.length() + 1, cur_name.length() + cou_name.length() + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.tv_intro)).setText(sp);
        ((TextView) findViewById(R.id.tv_pagetag)).setText(cur_name + "/" + cou_name);
    }

    /**
     * Builds one PhotoView page per entry of mImgList, and each page reads the list again at event
     * time.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing or empty list gives zero pages.
            if(mImgList == null){
                return 0;
            }
            if(mImgList.length() <= 0){
                return 0;
            }
            return mImgList.length();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // The page is inflated without a parent and then added to the container below.
            FrameLayout view = (FrameLayout) ViewGroup.inflate(ImageTextActivity.this,
                    R.layout.photoview_cell, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
            
            if(mImgList != null && mImgList.length()>0){
                JSONObject obj = mImgList.optJSONObject(position);
                if(obj != null){
                    // displayImage loads "path" into the PhotoView using the background display
                    // options from ImageLoaderConfigs.
                    ImageLoader.getInstance().displayImage(obj.optString("path"), photoView ,ImageLoaderConfigs.displayImageOptionsBg);  
                }
            }
            // Each photo page fills the pager.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap toggles between showing the caption and bottom bar and showing only the page
            // counter.
            photoView.setOnViewTapListener(new OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    if (findViewById(R.id.group_intro_bottom).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.group_intro_bottom).setVisibility(View.GONE);
                        findViewById(R.id.group_bottom).setVisibility(View.GONE);
                        findViewById(R.id.tv_pagetag).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.group_intro_bottom).setVisibility(View.VISIBLE);
                        // When the caption comes back, the comment bar is restored only if
                        // allowComment is true. This matches the rule in setData.
                        findViewById(R.id.group_bottom).setVisibility(mDataObj != null && mDataObj.optBoolean("allowComment", false) ? View.VISIBLE : View.GONE);
                        findViewById(R.id.tv_pagetag).setVisibility(View.GONE);
                    }
                }
            });

            // A long press offers a save dialog. Whichever item is chosen, the handler saves the
            // image at the captured position, since the id is not checked.
            photoView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    SaveImgDialog dialog = new SaveImgDialog(ImageTextActivity.this);
                    dialog.setItemSelectListener(new OnItemSelectListener() {
                        @Override
                        public void onItemClick(int id) {
                            // The save runs synchronously on the UI thread, so the progress dialog
                            // is shown and removed around it.
                            showDialogCustom();
                            boolean success = false;
                            if(mImgList != null && mImgList.length()>0){
                                JSONObject obj = mImgList.optJSONObject(position);
                                if(obj != null){
                                    success = saveHttpImgUrl(ImageTextActivity.this, obj.optString("path"));
                                }
                            }
                            removeDialogCustom();
                            if(success){
                                Toast.makeText(ImageTextActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(ImageTextActivity.this, R.string.save_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press so it does not also count as a click.
                    return true;
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages beyond the pager's retained range are removed from the container here.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }
    }

    /**
     * Handles the navigation-bar clicks: share, open the comment list, and back.
     */
    public void onNavBarClick(View view) {
        switch (view.getId()) {
            case R.id.group_share: {
                if(mDataObj == null){
                    return;
                }
                // With no images, an empty object is used so that optString yields "" for the
                // intro and path.
                JSONObject firstImage = mImgList == null ? null : mImgList.optJSONObject(0);
                if(firstImage == null){
                    firstImage = new JSONObject();
                }
                // The ShareItem is built only once, from the data present at the first tap, and
                // later taps reopen the same board.
                if(shareHander == null){
                    ShareItem item = new ShareItem(ShareType.Share_Infomation, mDataObj.optString("name"), firstImage.optString("intro"), firstImage.optString("path"));
                    item.setResource("" + getIntent().getIntExtra("resouceType", 4), getIntent().getStringExtra("id"));
                    shareHander = ShareHander.openShare(this, item, new ShareListener() {
                        
                        @Override
                        public void onResult(CustomMedia media) {
                            if(media == CustomMedia.FAVORITE){
                                // An empty or null header user id is treated as logged out, and
                                // the user is sent to LoginActivity.
                                String userid = DataLoader.getInstance().getHeaderUsetId();
                                if(userid == null || userid.length() == 0){
                                    Toast.makeText(ImageTextActivity.this, getResources().getString(R.string.login_notify), Toast.LENGTH_SHORT).show();
                                    ImageTextActivity.this.startActivity(new Intent(ImageTextActivity.this, LoginActivity.class));
                                    ImageTextActivity.this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                                    return;
                                }
                                
                                // 收藏
                                if(mDataObj.has("favoriteStatus")){
                                    // A favoriteStatus of "0" counts as already favorited. A
                                    // successful FavoriteApply stores "0", so a second tap is
                                    // refused without a request.
                                    boolean alreadyFavorited = mDataObj.optString("favoriteStatus").equalsIgnoreCase("0") ? true : false;
                                    if(alreadyFavorited){
                                        Toast.makeText(ImageTextActivity.this, getResources().getString(R.string.favorite_already), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                showDialogCustom();
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                // Here the resource type is sent as a string, unlike the int sent
                                // with comments.
                                params.put("resourceType", "" + getIntent().getIntExtra("resouceType", 4));
                                params.put("resourceIds", mDataObj.optString("id"));
                                params.put("statuses", "0");
                                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, params, ImageTextActivity.this);
                                
                            }else if(media == CustomMedia.FRIEND){
                                // Sharing to a friend opens the contact list with the resource
                                // type and the item id, but only when logined() is true.
                                if(logined()){
                                    
                                    ContactListActivity.startupActivity(ImageTextActivity.this, "" + getIntent().getIntExtra("resouceType", 4), mDataObj.optString("id"));                                
                                }
                            }
                        }
                    });
                }
                shareHander.openSharboard();
            }
                break;
            case R.id.group_comment_num: {
                if(mDataObj == null){
                    return;
                }
                
                // The comment list gets the id, the current count, the resource type and the
                // allowComment flag, so it can match this screen.
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("discussionNum", mDataObj.optInt("discussionNum", 0));
                intent.putExtra("resouceType", getIntent().getIntExtra("resouceType", 4));
                intent.putExtra("allowComment", mDataObj.optBoolean("allowComment", false));
                startActivity(intent);
            }
                break;
            case R.id.group_left: {
                // Back closes the activity.
                finish();
            }
                
                break;
            default:
                break;
        }
    }
    
    /**
     * Copies the local file that ImageLoaderConfigs maps the URL to into the user's save-image
     * directory, named after that file with ".jpg" added. It then broadcasts a media-scanner
     * intent so other apps can index the copy.
     */
    public boolean saveHttpImgUrl(Context act , String str_url){
        boolean saved = false;
        File mPhotoFile = new File(ImageLoaderConfigs.getImgLocPath(str_url));
        try {
            File targetImageFile = new File(CacheHandler.getUserSaveImageCacheDir(act) + "/" + mPhotoFile.getName() + ".jpg"); 
            Utils.copyFile(mPhotoFile, targetImageFile);
            Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanner.setData(Uri.fromFile(targetImageFile));
            act.sendBroadcast(scanner);
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the paths, copying or broadcasting returns false, and
            // the caller shows the save-failed toast.
            saved = false;
        }
        
        return saved;
    }
    
    /**
     * Shows the stored count as text and hides the badge at 0. Any exception, including one from a
     * null mDataObj, is caught and printed.
     */
    private void setCommentNum(){
        try {
            ((TextView) findViewById(R.id.tv_comment_count)).setText(mDataObj.optString("discussionNum"));
            findViewById(R.id.tv_comment_count).setVisibility(mDataObj.optInt("discussionNum", 0) == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from delivering count changes to a destroyed activity.
        NewPhaseMessageManager.getInstance().removeHandlerListenner(mHandler);
        if(mCommentSpecialView != null) mCommentSpecialView.removeGlobalLayoutListener();
        if(shareHander != null) shareHander.releaseHander();
    }
    
    @Override
    public void taskFinished(TaskType task, Object result, boolean fromCacheData) {
        super.taskFinished(task, result, fromCacheData);
        // The dialog is dismissed before any checks run, so every result, including an error, ends
        // the wait.
        removeDialogCustom();
        if(result == null){
            return;
        }
        
        // An Exception, an Error or a String result is shown as a toast, and the task-specific
        // handling is skipped.
        if(result instanceof Exception){
            Toast.makeText(this, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }else if(result instanceof Error){
            Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }else if(result instanceof String){
            Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
            return;
        }
        
        switch (task) {
            case TaskOrMethod_InformationGetInformation:
            {
                if(result instanceof JSONObject){
                    JSONObject objdata = (JSONObject) result;
                    if(objdata.has("item")){
                        // Without an "item", the previous mDataObj is kept, and setData still
                        // redraws from it.
                        mDataObj = objdata.optJSONObject("item");
                    }
                }
                setData();
                
            }break;
                
            case TaskOrMethod_FavoriteApply:{
                if(mDataObj != null){
                    try {
                        // The local status is marked "0" so that the favorite check in the share
                        // callback refuses repeats.
                        mDataObj.put("favoriteStatus", "0");
                    } catch (Exception e) {
                    }
                }
                removeDialogCustom();
                Toast.makeText(this, this.getResources().getString(R.string.umeng_favorite_success), Toast.LENGTH_SHORT).show();
            }break;
            case TaskOrMethod_DiscussSendDiscussion:
            {
                if(result instanceof JSONObject){
                    JSONObject objdata = (JSONObject) result;
                    if(objdata.has("item")){
                        JSONObject obj = objdata.optJSONObject("item");
                        // The returned comment's emoji fields are passed to
                        // EmojiUtils.replaceEmoji.
                        EmojiUtils.replaceEmoji(obj);
                        try {
                            // The count is incremented locally, for example from 4 to 5, rather
                            // than reloaded.
                            mDataObj.put("discussionNum", mDataObj.optInt("discussionNum", 0) + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setCommentNum();

                    }
                }
                // The editor is reset after any non-error send result, even one without an "item".
                if (mCommentSpecialView != null) {
                    mCommentSpecialView.resetCustomEditview(this);
                }
            }break;
        default:
            break;
        }

    }


}
