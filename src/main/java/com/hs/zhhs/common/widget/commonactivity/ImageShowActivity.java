/*
 * Shows the image URLs passed in the launching intent as a four-column grid and opens a picture
 * preview at the tapped image. initParam reads the list from the extras, initView builds the grid
 * and its adapter over that list, and initListener attaches the tap handler to the adapter that
 * initView created, so initView has to run before initListener. The grid and the preview share the
 * same mUrlList instance, so a grid position is also a valid index into the previewed list.
 */
package com.hs.zhhs.common.widget.commonactivity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.ScreenUtil;
import com.hs.zhhs.common.utils.photo.ImageHelper;
import com.hs.zhhs.common.widget.commonactivity.adapter.ImageListAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;

public class ImageShowActivity extends NavbarActivity {

    /**
     * Extras key under which the caller puts a string ArrayList of image URLs.
     */
    public static String URL_LIST = "UrlList";
    private RecyclerView rvImage;
    /**
     * Empty default that is kept when the activity starts without any extras.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    private ImageListAdapter mGridImageAdapter;

    @Override
    protected void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrlList = bundle.getStringArrayList(URL_LIST);
        }
    }

    @Override
    protected void initView() {
        titleText("所有图片");
        rvImage = (RecyclerView) findViewById(R.id.rv_image);
        // The decoration and the layout manager both use this value, so changing the column count
        // here changes the spacing and the grid together.
        int spanCount = 4;
        // The 4dp gap is converted to pixels for the current screen density before it is used.
        rvImage.addItemDecoration(
                new GridSpacingItemDecoration(spanCount, ScreenUtil.dip2px(this, 4.0F), false));

        mGridImageAdapter = new ImageListAdapter(ImageShowActivity.this, mUrlList);
        rvImage.setLayoutManager(new GridLayoutManager(ImageShowActivity.this, spanCount));
        rvImage.setAdapter(mGridImageAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mGridImageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped position indexes the same mUrlList the grid shows, so the preview
                // opens on the image that was tapped.
                ImageHelper.showPicturesPreview(ImageShowActivity.this, position, mUrlList);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_show;
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }
}
