/*
 * Adapts a JSON array of entries to list rows, drawing each entry with one of three layouts chosen
 * by its "styleCode" field: a small single picture, a big single picture, or three pictures.
 * setData replaces the array and notifies the list, and getCount and getItemViewType read that
 * array. getView inflates a view for the entry's type, or reuses one, and keeps a per-type holder
 * in the view's tag. It then binds the name, the images and a HomePageTypeBar that receives the
 * whole entry. Images load through Universal Image Loader using the shared ImageLoaderConfigs
 * background options.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolMateListAdapter extends ContentAdapter {

    /**
     * Used for inflating rows and for reading screen metrics when sizing pictures.
     */
    Context mContext;

    /**
     * Set only by setData; null is treated as an empty list.
     */
    JSONArray mDataList;

    public SchoolMateListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole array rather than appending, then redraws the list.
     */
    public void setData(JSONArray datas) {
        mDataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null or empty array gives zero rows.
        if (mDataList != null && mDataList.length() > 0) {
            return mDataList.length();
        } else {

            return 0;
        }
    }
    
    /**
     * View types run from 1 to 3, one per layout inflated in getView; type 0 is unused.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from "styleCode", and optInt falls back to 1 when the value is not a
        // number. For example {"styleCode":3} gives 3, {} gives 1 and {"styleCode":"x"} gives 1.
        if (mDataList != null && mDataList.length() > 0) {
            JSONObject object = mDataList.optJSONObject(position);
            if (object.has("styleCode")) {
                return object.optInt("styleCode", 1);
            }else {
                return 1;
            }
        } else {

            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        
        // The type is resolved first so that a recycled view's tag is cast to the holder of the
        // same type; the list only passes back views that were created for that type.
        int type = getItemViewType(position);
        ViewHolderOnePic_Big viewHolderOnePic_Big = null;
        ViewHolderOnePic_Small viewHolderOnePic_Small = null;
        ViewHolderThreePic viewHolderThreePic = null;
        
        // The holders only wrap the row view, so child views are still looked up by id on every
        // bind.
        if (convertView == null) {
            if (type == 1) {
                convertView = View.inflate(mContext, R.layout.itemcell_unlinkage_homepage_type_onepic_small, null);
                viewHolderOnePic_Small = new ViewHolderOnePic_Small();
                viewHolderOnePic_Small.convertView = convertView;
                convertView.setTag(viewHolderOnePic_Small);
            }else if (type == 2) {
                convertView = View.inflate(mContext, R.layout.itemcell_unlinkage_homepage_type_onepic_big, null);
                viewHolderOnePic_Big = new ViewHolderOnePic_Big();
                viewHolderOnePic_Big.convertView = convertView;
                convertView.setTag(viewHolderOnePic_Big);
            }else if (type == 3) {
                convertView = View.inflate(mContext, R.layout.itemcell_unlinkage_homepage_type_threepic, null);
                viewHolderThreePic = new ViewHolderThreePic();
                viewHolderThreePic.convertView = convertView;
                convertView.setTag(viewHolderThreePic);
            }
        }else {
            if (type == 1) {
                viewHolderOnePic_Small = (ViewHolderOnePic_Small) convertView.getTag();
            }else if (type == 2) {
                viewHolderOnePic_Big = (ViewHolderOnePic_Big) convertView.getTag();
            }else if (type == 3) {
                viewHolderThreePic = (ViewHolderThreePic) convertView.getTag();
            }
        }

        
        JSONObject object = mDataList.optJSONObject(position);
        if (object != null) {
            // A missing or empty "image" array is replaced by three empty strings so that types 2
            // and 3 can read indexes 0 to 2. A shorter non-empty array is not padded, but
            // optString returns "" for a missing index.
            JSONArray imgsArray = object.optJSONArray("image");
            if (imgsArray == null || imgsArray.length() == 0) {
                imgsArray = new JSONArray();
                imgsArray.put("");
                imgsArray.put("");
                imgsArray.put("");
            }
            switch (type) {
                case 1:
                    RelativeLayout.LayoutParams head_params = (RelativeLayout.LayoutParams) viewHolderOnePic_Small.convertView.findViewById(R.id.group_img).getLayoutParams();
                    // The picture group takes a third of the screen width after 30dp of margins.
                    // For example, on a 1080px screen where 30dp is 90px, the width is (1080 - 90)
                    // / 3 = 330px.
                    head_params.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels - Utils.dipToPixels(mContext, 10*3)) / 3.0f);
                    viewHolderOnePic_Small.convertView.findViewById(R.id.group_img).setLayoutParams(head_params);

                    // A loading failure is only logged, and the row still gets its name and type
                    // bar.
                    try {
                        ImageLoader.getInstance().displayImage(object.optString("image"), (ImageView)viewHolderOnePic_Small.convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptionsBg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    ((TextView)viewHolderOnePic_Small.convertView.findViewById(R.id.tv_name)).setText(object.optString("name"));
                    ((HomePageTypeBar)viewHolderOnePic_Small.convertView.findViewById(R.id.view_typebar)).setData(object);
                    break;
                case 2:
                    LinearLayout.LayoutParams head_params_2 = (LinearLayout.LayoutParams) viewHolderOnePic_Big.convertView.findViewById(R.id.img).getLayoutParams();
                    // Only the big picture's height is set, from Utils.realUnlinkageOnePicHeight;
                    // its width comes from the layout.
                    head_params_2.height = Utils.realUnlinkageOnePicHeight(mContext);
                    viewHolderOnePic_Big.convertView.findViewById(R.id.img).setLayoutParams(head_params_2);

                    try {
                        ImageLoader.getInstance().displayImage(imgsArray.optString(0), (ImageView)viewHolderOnePic_Big.convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptionsBg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    ((TextView)viewHolderOnePic_Big.convertView.findViewById(R.id.tv_name)).setText(object.optString("name"));
                    ((HomePageTypeBar)viewHolderOnePic_Big.convertView.findViewById(R.id.view_typebar)).setData(object);
                    break;
                case 3:
                    ((TextView)viewHolderThreePic.convertView.findViewById(R.id.tv_name)).setText(object.optString("name"));
                    ((HomePageTypeBar)viewHolderThreePic.convertView.findViewById(R.id.view_typebar)).setData(object);
                    
                    // One try block covers all three loads, so a failure on one picture skips the
                    // ones after it without any log.
                    try {
                        ImageLoader.getInstance().displayImage(imgsArray.optString(0), (ImageView)viewHolderThreePic.convertView.findViewById(R.id.img_1),ImageLoaderConfigs.displayImageOptionsBg);
                        ImageLoader.getInstance().displayImage(imgsArray.optString(1), (ImageView)viewHolderThreePic.convertView.findViewById(R.id.img_2),ImageLoaderConfigs.displayImageOptionsBg);
                        ImageLoader.getInstance().displayImage(imgsArray.optString(2), (ImageView)viewHolderThreePic.convertView.findViewById(R.id.img_3),ImageLoaderConfigs.displayImageOptionsBg);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
        
        return convertView;
    }

    /**
     * All three holders carry only the row view, and each row's tag holds the holder matching the
     * row's type.
     */
    class ViewHolderOnePic_Big {
        View convertView;

    }

    class ViewHolderOnePic_Small {
        View convertView;

    }
    
    class ViewHolderThreePic {
        View convertView;

    }
}
