/*
 * Full-screen photo viewer that shows a list of image paths in a swipeable banner of zoomable
 * PhotoViews, opened at a chosen page. The PopupWindow and its layout are built once, on the first
 * showPop, and then reused. Each call rebinds the banner to the new list and position, and tapping
 * any photo closes the viewer.
 */
package com.module.life.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.ConvenientBanner;
import com.hs.zhhs.common.widget.convenientbanner.holder.CBViewHolderCreator;
import com.hs.zhhs.common.widget.convenientbanner.holder.Holder;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.List;

public class MultiPhotoPopView {
    /**
     * Created lazily in showPop and kept for reuse, together with its inflated content view.
     */
    private PopupWindow mPopupWindow;
    private View inflate;

    public void showPop(Activity activity, List<String> imgPath, int pos) {
        if (mPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflate = inflater.inflate(R.layout.life_view_pop_multi_photo, null, false);
            // Fills the screen in both directions; the last argument makes the popup focusable so
            // it receives the back key.
            mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setAnimationStyle(R.style.style_pop_anim_alpha);
        }
        // Runs on every call, not only the first, so a reused window shows the latest images and
        // page.
        setListener(inflate, imgPath, pos);
        Utils.addBackground(activity, mPopupWindow);
        View rooView = LayoutInflater.from(activity).inflate(R.layout.activity_base, null);
        mPopupWindow.showAtLocation(rooView, Gravity.CENTER, 0, 0);
    }

    private void setListener(View inflate, List<String> imgPath, int pos) {
        ConvenientBanner cbPopMultiPhoto = inflate.findViewById(R.id.cb_pop_multi_photo);
        cbPopMultiPhoto.setPages(new CBViewHolderCreator() {
                                     @Override
                                     public Holder createHolder(View itemView) {
                                         return bannerHolder(itemView);
                                     }

                                     @Override
                                     public int getLayoutId() {
                                         return R.layout.life_view_photo;
                                     }
                                 }
                , imgPath);
        cbPopMultiPhoto.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mPopupWindow.dismiss();
            }
        });
        // Jumps to the requested page without a scroll animation; pos is an index into imgPath, so
        // 2 opens the third image.
        cbPopMultiPhoto.setCurrentItem(pos, false);
        cbPopMultiPhoto.setPageIndicator(new int[]{R.drawable.oval_gray_point_4, R.drawable.rec_white_point_4});
    }

    /**
     * Builds one page holder: initView finds the PhotoView in life_view_photo, and updateUI loads
     * that page's path into it.
     */
    private Holder bannerHolder(View itemview) {
        return new Holder<String>(itemview) {

            PhotoView photoView;

            @Override
            protected void initView(View itemView) {
                photoView = (PhotoView) itemView.findViewById(R.id.photoView_pop);
            }

            @Override
            public void updateUI(String imgPath) {
                ImageHelper.loadNormalImage(imgPath, photoView);
            }
        };
    }

}
