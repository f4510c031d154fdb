/*
 * Lays out images from a JSON array vertically, one ImageView for each entry that has a path, and
 * opens a PhotoViewer when one is tapped. setData rebuilds the children, sizing each from an
 * optional "WxH" style value in dp that getRealWh caps to the screen width, and loads the image
 * with Universal Image Loader. Local paths from setLocalImgList come before the online images:
 * setData merges both into mMixObjs, so setLocalImgList must be called first, and a tap on entry i
 * opens the viewer at the local count plus i.
 */
package com.priledor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.photoview.PhotoViewer;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @描述 : 图片列表样式布局
 *
 */
public class ImageListGroup extends LinearLayout {
	
	/**
	 * May stay null; the click handler then counts no local images.
	 */
	ArrayList<String> mLocalPathList;
	ArrayList<String> mMixObjs;
	


	public ImageListGroup(Context context) {
		super(context);
        setOrientation(LinearLayout.VERTICAL);
	}

	public ImageListGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
	}

	public void setData(final Context ctx, final JSONArray imgs) {
        // Old images go first, so a null or empty array leaves the group empty.
        removeAllViews();
        if (imgs == null || imgs.length() == 0) {
            return;
        }
        for (int i = 0; i < imgs.length(); i++) {
            JSONObject imgobj = imgs.optJSONObject(i);
            // Entries that are not objects or lack a path are skipped, yet the click position is
            // still the entry's index in imgs, not its place among added views.
            if (imgobj == null || !imgobj.has("path")) {
                continue;
            }
            // Default size: full width, height from the image, 10 dp gap below.
            LayoutParams imgParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgParams.bottomMargin = Utils.dipToPixels(ctx, 10);
            ImageView imgview = new ImageView(ctx);
            imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String style = imgobj.optString("style");
            if (!Utils.isTextEmpty(style) && style.contains("x")) {
                // Any parse failure, such as a non-numeric part, is swallowed and the default
                // params with FIT_CENTER stay.
                try {
					String[] array = style.split("x");
					if (array != null && array.length > 0) {
						int width = Utils.dipToPixels(ctx, Integer.parseInt(array[0]));
						int height = Utils.dipToPixels(ctx, Integer.parseInt(array[1]));
						int[] validWH = getRealWh(ctx, width, height);
						imgParams = new LayoutParams(validWH[0],validWH[1]);
						try {
			                imgParams.bottomMargin = Utils.dipToPixels(ctx, 10);
			                // With an explicit size the image is stretched to fill exactly that
			                // box.
			                imgview.setScaleType(ImageView.ScaleType.FIT_XY);
						} catch (Exception e1) {
						}
					}
				} catch (Exception e) {
				}
            }
            imgParams.gravity = Gravity.CENTER_HORIZONTAL;
            addView(imgview, imgParams);
            // Adjusting view bounds is enabled only on API level 20 and below.
            if(Utils.getAndroidSDKVersion() <= 20){
            	imgview.setAdjustViewBounds(true);
            }
            ImageLoader.getInstance().displayImage(imgobj.optString("path"), imgview,ImageLoaderConfigs.displayImageOptionsBg);
            imgview.setOnClickListener(new OnImgClick(ctx, i));
            
        }
        mMixObjs = Utils.getMixObjList(mLocalPathList, imgs);
        
        
	}

    class OnImgClick implements OnClickListener{
        Context context;
        int position;
        public OnImgClick(Context ctx, int pos) {
            context = ctx;
            position = pos;
        }
        @Override
        public void onClick(View v) {
        	// If mLocalPathList is null, size() throws, the catch keeps the count at 0; with 2
        	// local paths a tap on entry 1 opens position 3.
        	int localImgSize = 0;
        	try {
        		localImgSize = mLocalPathList.size();
			} catch (Exception e) {
			}
        	
            PhotoViewer pv = new PhotoViewer(context, localImgSize + position);
            pv.setOnlineImgList(mMixObjs);
            pv.showPhotoViewer(v);
        }
    }

    public void setLocalImgList(ArrayList<String> pathList){
    	mLocalPathList = pathList;
    }
    
    /**
     * @描述：获取真实宽高
     */
    private int[] getRealWh(final Context ctx, final int w, final int h){
        // Widths within the screen width less 20 dp are kept; wider ones are cut to that width and
        // the height shrunk by the same ratio, e.g. limit 1020 px and 2040x1000 gives scale 2.0,
        // so 1020x500.
        int validW;
        int validH;
        int[] validwh = new int[2];
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int screenW = dm.widthPixels - Utils.dipToPixels(ctx, 20);
        int screenH = dm.heightPixels;
        if (w <= screenW) {
            validW = w;
            validH = h;
            validwh[0] = validW;
            validwh[1] = validH;
        } else {
            if (w > screenW) {
                float scale = (float) w / screenW;
                validW = screenW;
                validH = (int) (h / scale);
                validwh[0] = validW;
                validwh[1] = validH;
            }
        }
        return validwh;
    }
}
