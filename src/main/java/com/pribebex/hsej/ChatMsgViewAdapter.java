/*
 * Turns a JSONArray of chat messages into list rows, one per message. getItemViewType picks the
 * layout: a message whose fromUser id equals mFromId gets the right-hand layout, and every other
 * message gets the left-hand one. getView inflates a row or reuses one through ViewHolder. It then
 * fills in an optional date header, the image or emoji text, the avatar and two click handlers.
 * setData must supply the array before rows are requested. setMsgType only changes how left-side
 * avatars look and whether they can be clicked.
 */
package com.pribebex.hsej;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.channel.mine.UserActivity;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.emoji.EmojiTextView;
import com.priledor.photoview.PhotoViewer;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMsgViewAdapter extends BaseAdapter {
    /**
     * These values double as view-type ids, so they must stay in the range 0 to getViewTypeCount()
     * minus 1.
     */
    public final int ITEM_RIGHT = 0;
    public final int ITEM_LEFT = 1;

    private Context mContext;
    private JSONArray mChatData;
    private String mFromId;
    private String mHeaderUrl;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat HMFormat = new SimpleDateFormat("HH:mm");
    /**
     * Used only for left rows: 0 loads the sender's thumbnail, and 13 and 14 show fixed drawables.
     * Any other value leaves the avatar as it was.
     */
    private int mMsgType;

    public ChatMsgViewAdapter(Context mContext, String mFromId, String mHeaderUrl) {
        this.mContext = mContext;
        this.mFromId = mFromId;
        this.mHeaderUrl = mHeaderUrl;
    }

    public void setData(JSONArray chatArray) {
        this.mChatData = chatArray;
    }

    public void setMsgType(int msgType) {
        this.mMsgType = msgType;
    }

    @Override
    public int getCount() {
        return mChatData == null ? 0 : mChatData.length();
    }

    @Override
    public Object getItem(int position) {
        return mChatData.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle right rows only as right rows and left rows only as
        // left rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject entity = mChatData.optJSONObject(position);
        JSONObject fromUser = entity.optJSONObject("fromUser");
        // If fromUser is missing, or its id differs from mFromId, the message falls to the left
        // side.
        if (null != fromUser && mFromId.equals(fromUser.optString("id"))) {
            return ITEM_RIGHT;
        } else {
            return ITEM_LEFT;
        }
    }

    /**
     * Applies the same sender test as getItemViewType, but answers for a JSONObject instead of a
     * list position.
     */
    public boolean isMine(JSONObject entity) {
        JSONObject fromUser = entity.optJSONObject("fromUser");
        if (null != fromUser && mFromId.equals(fromUser.optString("id"))) {
            return true;
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no data, the given convertView is returned unchanged.
        if (mChatData != null && mChatData.length() > 0) {
            final JSONObject entity = mChatData.optJSONObject(position);
            final int cellType = getItemViewType(position);
            // A recycled convertView already has the right layout, because the ListView matches it
            // by getItemViewType.
            if (convertView == null) {
                View layoutView = null;
                if (cellType == ITEM_RIGHT) {
                    layoutView = View.inflate(mContext, R.layout.chatting_item_msg_text_right, null);
                } else {
                    layoutView = View.inflate(mContext, R.layout.chatting_item_msg_text_left, null);
                }
                holder = new ViewHolder();
                holder.userHead = (ImageView) layoutView.findViewById(R.id.iv_userhead);
                holder.msgTime = (TextView) layoutView.findViewById(R.id.tv_sendtime);
                holder.msgContent = (EmojiTextView) layoutView.findViewById(R.id.tv_chatcontent);
                holder.photoview = (ImageView) layoutView.findViewById(R.id.chat_img);
                convertView = layoutView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            long createDate = entity.optLong("createDate");
            // The first message always shows its date header. Each later message shows one only
            // when Utils.isShowTimeDay, comparing it with the previous message's createDate, says
            // so.
            if (position == 0) {
                holder.msgTime.setText(Utils.getAlmostTimeDay(mContext, entity.optLong("createDate")));
                holder.msgTime.setVisibility(View.VISIBLE);
            } else {
                JSONObject previousEntity = mChatData.optJSONObject(position - 1);
                long previousCreateDate = previousEntity.optLong("createDate");
                boolean isShowDate = Utils.isShowTimeDay(createDate, previousCreateDate);
                if (isShowDate) {
                    holder.msgTime.setText(Utils.getAlmostTimeDay(mContext, createDate));
                    holder.msgTime.setVisibility(View.VISIBLE);
                } else {
                    holder.msgTime.setVisibility(View.GONE);
                }
            }
            String type = entity.optString("type");
            // Type "2" marks an image message. Its content is either a web URL handed to
            // ImageLoader or a Base64 string decoded into a Bitmap.
            if (type.equalsIgnoreCase("2")) {
                holder.msgContent.setVisibility(View.GONE);
                holder.photoview.setVisibility(View.VISIBLE);
                String data = entity.optString("content");
                if (data.startsWith("http") || data.startsWith("https")) {
                    ImageLoader.getInstance().displayImage(entity.optString("content"), holder.photoview, ImageLoaderConfigs.displayImageOptions);
                } else {
                    Bitmap bitmap = Utils.getBitMapByBase64(entity.optString("content"));
                    holder.photoview.setImageBitmap(bitmap);
                }
            } else {
                // Both views are toggled each time because a reused row may last have shown the
                // other kind of message.
                holder.msgContent.setVisibility(View.VISIBLE);
                holder.photoview.setVisibility(View.GONE);
                holder.msgContent.setEmojiText(entity.optString("content"));
            }
            String headerImage = "";
            if (cellType == ITEM_RIGHT) {
                headerImage = mHeaderUrl;
                // Clears any background left on the avatar so that only the loaded image shows.
                holder.userHead.setBackgroundResource(0);
                ImageLoader.getInstance().displayImage(headerImage, holder.userHead, ImageLoaderConfigs.displayImageOptionsRound);
            } else {
                JSONObject fromUser = entity.optJSONObject("fromUser");
                // Without a thumbImage, headerImage stays "" and that empty URI is passed to the
                // loader.
                if (null != fromUser && fromUser.has("thumbImage")) {
                    headerImage = fromUser.optString("thumbImage");
                }

                switch (this.mMsgType) {
                    case 0:
                        holder.userHead.setBackgroundResource(0);
                        ImageLoader.getInstance().displayImage(headerImage, holder.userHead, ImageLoaderConfigs.displayImageOptionsRound);
                        break;
                    // The loader is called with an empty URI to reset the avatar image. The fixed
                    // background is set afterwards.
                    case 13:
                        ImageLoader.getInstance().displayImage("", holder.userHead, ImageLoaderConfigs.displayImageOptions);
                        holder.userHead.setBackgroundResource(R.drawable.consultationicon);
                        break;
                    case 14:
                        ImageLoader.getInstance().displayImage("", holder.userHead, ImageLoaderConfigs.displayImageOptions);
                        holder.userHead.setBackgroundResource(R.drawable.feedbackicon);
                        break;
                }

            }

            // A new listener is attached on every bind. It captures this position's entity and
            // cellType, so a recycled row never opens the previous message's target.
            holder.userHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    if (cellType == ITEM_RIGHT) {
                        intent = new Intent(mContext, UserActivity.class);
                    } else {
                        // Left avatars respond only when mMsgType is 0 and the message has a
                        // fromUser. The sender's id is passed as the "id" extra. In every other
                        // case intent stays null and nothing starts.
                        if (mMsgType == 0) {
                            int size = mChatData == null ? 0 : mChatData.length();
                            JSONObject jsonObject = entity.optJSONObject("fromUser");
                            if (jsonObject != null) {
                                intent = new Intent(mContext, PersonPageActivity.class);
                                intent.putExtra("id", jsonObject.optString("id"));
                            }
                        }
                    }
                    if (null != intent)
                        mContext.startActivity(intent);
                }
            });

            // The content area opens a PhotoViewer only for type "2" messages. It passes the raw
            // content, whether that is a URL or Base64. Text messages ignore the click.
            convertView.findViewById(R.id.chat_contentlayout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String type = entity.optString("type");
                    if (type.equalsIgnoreCase("2")) {
                        PhotoViewer pv = new PhotoViewer(mContext, 0);
                        pv.setBase64Url(entity.optString("content"));
                        pv.showPhotoViewer(v);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the four subviews found when the row was inflated, so a reused row skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        public ImageView userHead;
        public ImageView photoview;
        public TextView msgTime;
        public EmojiTextView msgContent;
    }
}
