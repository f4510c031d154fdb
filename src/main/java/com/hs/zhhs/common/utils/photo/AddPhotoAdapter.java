/*
 * Grid adapter for picking media: it shows the LocalMedia items of a caller-supplied list plus a
 * trailing add cell, and binds itself to the RecyclerView in its constructor. maxImgSize acts as a
 * mode switch. When it equals MAX_IMG_SIZE the adapter is an image grid of up to nine items, and
 * any other value gives a single-cell video view. Taps come through an item-touch listener on the
 * RecyclerView and are forwarded, with position and holder, to the optional OnItemListener. The
 * adapter keeps the list reference it was given, so later changes to that list show up on the next
 * refresh.
 */
package com.hs.zhhs.common.utils.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.BaseActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.ViewHolder> {

    public static final int MAX_IMG_SIZE = 9;
    public static final int MAX_VIDEO_SIZE = 1;
    private final BaseActivity context;
    private final List<LocalMedia> mImgList;
    private final RecyclerView recyclerView;
    private OnItemListener itemListener;
    /**
     * Compared against MAX_IMG_SIZE to pick image or video mode in binding and counting.
     */
    private int maxImgSize = MAX_IMG_SIZE;

    public AddPhotoAdapter(RecyclerView recyclerView, BaseActivity context, List<LocalMedia> imgList, int maxSize) {
        this.context = context;
        this.mImgList = imgList;
        this.recyclerView = recyclerView;
        // Attaching here means creating the adapter is enough to display it; no separate
        // setAdapter call is needed.
        recyclerView.setAdapter(this);
        recyclerView.addOnItemTouchListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder) {
                // Taps before setItemListener are ignored. Positions include the add cell, so a
                // tap at index mImgList.size() in image mode is the add cell.
                if (itemListener != null) {
                    itemListener.onItemClick(position, holder);
                }
                if (maxImgSize == MAX_IMG_SIZE) {
                    if (position == mImgList.size() && mImgList.size() < maxImgSize) {
                        mImgList.size();
                    }
                } else {
                    mImgList.size();
                }
            }
        });
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public int getMaxImgSize() {
        return maxImgSize;
    }

    /**
     * AddPhotoAdapter.MAX_IMG_SIZE 图片模板    AddPhotoAdapter.MAX_VIDEO_SIZE 视频模板
     */
    public void setMaxImgSize(int maxImgSize) {
        // Any value other than MAX_IMG_SIZE, not only MAX_VIDEO_SIZE, selects the single-cell
        // video layout; the setter does not notify the adapter, so the count change appears only
        // after the next refresh.
        this.maxImgSize = maxImgSize;
    }

    @Override
    public AddPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddPhotoAdapter.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_add_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (maxImgSize == MAX_IMG_SIZE) {
            // The add cell is the slot just past the last item and exists only while fewer than
            // maxImgSize items are held; with 3 items, position 3 is the add cell.
            if (position == mImgList.size() && mImgList.size() < maxImgSize) {
                holder.mIvAddPic.setVisibility(View.VISIBLE);
                holder.mIvImg.setImageResource(R.color.color_fa);
            } else {
                holder.mIvAddPic.setVisibility(View.GONE);
                String path = mImgList.get(position).getPath();
                // Paths containing "http" are treated as remote and get the Normal placeholder;
                // anything else goes through LoadLocalImg with no placeholder.
                if (path.contains("http")) {
                    ImageHelper.loadImage(context, path, holder.mIvImg, ImageHelper.PlaceholderType.Normal);
                } else {
                    ImageHelper.LoadLocalImg(context, holder.mIvImg, path);
                }
            }
        } else {
            // Video mode binds list item 0, or shows the add cell while the list is empty, since
            // getItemCount reports 1 even when it is empty.
            if (mImgList.isEmpty()) {
                holder.mIvAddPic.setVisibility(View.VISIBLE);
                holder.mIvPlayVideo.setVisibility(View.GONE);
                holder.mIvImg.setImageResource(R.color.color_fa);
                return;
            }
            holder.mIvAddPic.setVisibility(View.GONE);
            holder.mIvPlayVideo.setVisibility(View.VISIBLE);
            String path = mImgList.get(position).getPath();
            if (path.contains("http")) {
                ImageHelper.loadImage(context, path, holder.mIvImg, ImageHelper.PlaceholderType.Normal);
            } else {
                ImageHelper.LoadLocalImg(context, holder.mIvImg, path);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Image mode: no items gives 1 (add cell only), 3 items give 4, and 9 or more give 9,
        // which hides the add cell and leaves items past the ninth unshown.
        if (maxImgSize == MAX_IMG_SIZE) {
            if (mImgList == null || mImgList.size() == 0) {
                return 1;
            } else {
                if (mImgList.size() >= maxImgSize) {
                    return maxImgSize;
                } else {
                    return mImgList.size() + 1;
                }
            }
        } else {
            // Video mode shows exactly one cell, the first item or the add cell.
            return 1;
        }
    }

    public interface OnItemListener {
        void onItemClick(int position, RecyclerView.ViewHolder holder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImg;
        ImageView mIvAddPic;
        ImageView mIvPlayVideo;


        public ViewHolder(View view) {
            super(view);
            mIvImg = view.findViewById(R.id.iv_img);
            mIvAddPic = view.findViewById(R.id.iv_add_pic);
            mIvPlayVideo = view.findViewById(R.id.iv_play_video);

        }
    }
}
