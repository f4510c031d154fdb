/*
 * Wraps a ConvenientBanner that pages through images whose URLs come from IBannerImage items. The
 * banner is set up once in initView and bound to mBannerList; setBannerList refills that same list
 * in place and notifies the banner, which is why the list object is never replaced. Each page
 * holder loads its item's image through ImageHelper, and the whole view hides itself while the
 * list is empty.
 */
package com.priledor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.ConvenientBanner;
import com.hs.zhhs.common.widget.convenientbanner.holder.CBViewHolderCreator;
import com.hs.zhhs.common.widget.convenientbanner.holder.Holder;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class CommonBanner extends LinearLayout{

    private ConvenientBanner mConvenientBanner;
    /**
     * Shared with the banner by reference; only cleared and refilled, never reassigned.
     */
    private List<IBannerImage> mBannerList = new ArrayList<>();

    public CommonBanner(Context context) {
        this(context,null);
    }

    public CommonBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ViewGroup viewGroup = (ViewGroup) ViewGroup.inflate(context, R.layout.view_banner,this);
        mConvenientBanner = (ConvenientBanner) viewGroup.findViewById(R.id.banner);

        mConvenientBanner.setPageIndicator(new int[]{R.drawable.oval_gray_point_4, R.drawable.rec_white_point_4});
        // The creator supplies view_home_banner as each page's layout and a holder built by
        // bannerHolder.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return bannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.view_home_banner;
            }
        }, mBannerList);

        mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    private Holder bannerHolder(View itemview) {
        // The holder finds ivPost once in initView and, on each updateUI, loads the bound item's
        // image URL into it with the Normal placeholder.
        return new Holder<IBannerImage>(itemview) {

            ImageView imageView;

            @Override
            protected void initView(View itemView) {
                imageView = (ImageView) itemView.findViewById(R.id.ivPost);
            }

            @Override
            public void updateUI(IBannerImage bannerImage) {
                ImageHelper.loadImage(imageView.getContext(), bannerImage.getImage(), imageView, ImageHelper.PlaceholderType.Normal);
            }
        };
    }

    /**
     * @描述：设置图片列表
     * @param iList
     */
    public void setBannerList(List<? extends IBannerImage> iList){
        // Clearing first means null or empty input leaves no pages: passing null after three
        // images gives an empty list and a hidden banner.
        mBannerList.clear();
        if(Utils.isNotEmpty(iList)){
            mBannerList.addAll(iList);
        }
        if(mConvenientBanner!=null){
            mConvenientBanner.notifyDataSetChanged();
        }
        setVisibility(mBannerList.isEmpty() ? GONE : VISIBLE);
    }
    /**
     * @描述：图片点击监听
     * @param onPageSelectListener
     */
    public void setOnItemClickListener(OnItemClickListener onPageSelectListener){
        // Every constructor runs initView, so mConvenientBanner is already set here.
        mConvenientBanner.setOnItemClickListener(onPageSelectListener);
    }

    public void startTurning(){
        if(mConvenientBanner != null){
            // Auto-advances every 3000 ms until stopTurning.
            mConvenientBanner.startTurning(3000);
        }
    }
    public void stopTurning(){
        if(mConvenientBanner != null){
            mConvenientBanner.stopTurning();
        }
    }

    public interface IBannerImage{
        String getImage();
    }
}
