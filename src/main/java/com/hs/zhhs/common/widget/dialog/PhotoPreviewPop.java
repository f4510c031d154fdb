/*
 * A popup that pages through images in a ConvenientBanner and shows a current/total counter. The
 * constructor inflates the layout and binds the banner, the counter and the save button.
 * setImageList loads the paths, installs a holder that draws each path into a zoomable PhotoView,
 * and links page changes to the counter. Call setPosition after setImageList, because the
 * counter's total comes from the list size and the banner needs its pages before it can jump.
 */
package com.hs.zhhs.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.ImageHelper;
import com.hs.zhhs.common.widget.convenientbanner.ConvenientBanner;
import com.hs.zhhs.common.widget.convenientbanner.holder.CBViewHolderCreator;
import com.hs.zhhs.common.widget.convenientbanner.holder.Holder;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnPageChangeListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PhotoPreviewPop extends BasePopupWindow {
    /**
     * The caller's list is copied in, so later changes to it do not reach the banner.
     */
    private List<String> mImgPath = new ArrayList<>();
    private ConvenientBanner mCb;
    private TextView mTvIndex;

    public PhotoPreviewPop(Context context) {
        super(context);
        View view = createPopupById(R.layout.view_photo_preview);
        setListener(view);
        setContentView(view);
    }

    private void setListener(View view) {
        mCb = view.findViewById(R.id.cb_photo_preview);
        mTvIndex = view.findViewById(R.id.tv_index);
        view.findViewById(R.id.save_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });
    }

    private void savePhoto() {

    }

    public void setImageList(List<String> imgPath) {
        // Clearing first makes repeat calls replace the images rather than append to them.
        mImgPath.clear();
        mImgPath.addAll(imgPath);
        mCb.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return bannerHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.view_photo;
                    }
                }, mImgPath);
        mCb.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping any page closes the popup.
                dismiss();
            }
        });
        mCb.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based. Position 0 with three images shows 1/3.
                mTvIndex.setText(position + 1 + "/" + mImgPath.size());
            }
        });
        // Paging stops at the first and last image instead of wrapping around.
        mCb.setCanLoop(false);
    }

    public void setPosition(int position) {
        mCb.setCurrentItem(position, false);
        // Sets the label directly, since jumping to a page here is not relied on to fire
        // onPageSelected.
        mTvIndex.setText(position + 1 + "/" + mImgPath.size());
    }

    private Holder bannerHolder(View itemView) {
        return new Holder<String>(itemView) {
            PhotoView photoView;

            @Override
            protected void initView(View itemView) {
                photoView = (PhotoView) itemView.findViewById(R.id.photoView_pop);
                photoView.setZoomable(true);
            }

            @Override
            public void updateUI(String data) {
                // Each page loads its path through ImageHelper with the app context and the Normal
                // placeholder.
                ImageHelper.loadDefaultImage(Utils.getContext(), data, photoView, ImageHelper.PlaceholderType.Normal);
            }
        };
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The modal_in and modal_out animations are played when the popup shows and dismisses.
        return AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
    }
    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
    }
}
