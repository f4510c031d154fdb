/*
 * Renders a titled grid of image thumbnails from a JSON field description and a URL list, with an
 * optional trailing add cell (plus). setData rebuilds everything: it inflates the layout and sets
 * the title. It shows the empty placeholder when there is nothing to display, and attaches a
 * GridAdapter whose cell count and content depend on mIsNeedAdd and the list size against
 * MaxImgSize. Item clicks either open a PhotoViewer over the URL list or, on the add cell, pass
 * the clicked view to the listener from setOnShowListener. Callers set the list and the add flag
 * before setData, then call updateAdapter after changing the list.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.photoalbum.Bimp;
import com.priledor.photoview.PhotoViewer;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 图片上传自定义view，未满时末尾显示一个添加按钮（加号）
 *
 */
public class ImageUploadView extends FrameLayout {

	ViewGroup mGroupView;

	/**
	 * Caps the grid: once the list holds 6 URLs the add cell is dropped even when mIsNeedAdd is
	 * true, and the click handler copies this value into Bimp.imgMaxSize.
	 */
	public static final int MaxImgSize = 6;

	Context mContext;
	/**
	 * Replaced wholesale by setImgUrlList; the adapter and click handler read this field on every
	 * call, so a new or changed list shows after updateAdapter.
	 */
	ArrayList<String> mImgUrlList = new ArrayList<String>();

	OnClickListener mListener;
	GridAdapter mGridAdapter;
	boolean mIsNeedAdd = true;

	public ImageUploadView(Context context) {
		super(context);
	}

	public ImageUploadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inflating with this view as root attaches the layout and returns this view, so later
	 * findViewById calls on mGroupView search the freshly inflated children.
	 */
	private void initView(Context context) {
		mContext = context;
		mGroupView = (ViewGroup) View.inflate(context,
				R.layout.group_transact_imageupload, this);
	}

	public void setOnShowListener(OnClickListener listener) {
		this.mListener = listener;
	}

	public void setImgUrlList(ArrayList<String> list) {
		this.mImgUrlList = list;
	}

	/**
	 * Only audit statuses 4, 5 and 101 keep the add cell. Any other status turns it off.
	 */
	public void setAuditStatus(int auditStatus) {
		if (auditStatus == 4
				|| auditStatus == 5
				|| auditStatus == OnLineTransactFragment.AuditStatus101) {
			mIsNeedAdd = true;

		} else {
			mIsNeedAdd = false;
		}
	}
    
    public void setIsNeedAdd(boolean isNeedAdd){
        mIsNeedAdd = isNeedAdd;
    }

	public void setData(Context context, JSONObject obj) {
		// Clearing first keeps repeated setData calls from stacking layouts; a null obj therefore
		// leaves the view empty.
		removeAllViews();
		if (obj == null) {
			return;
		}
		initView(context);
		mGroupView.findViewById(R.id.tv_null).setVisibility(View.GONE);

		// The placeholder appears only when there are no images and no add cell; with the add cell
		// on, the grid shows the plus cell instead.
		if ((mImgUrlList == null || mImgUrlList.size() == 0) && !mIsNeedAdd) {
			mGroupView.findViewById(R.id.tv_null).setVisibility(View.VISIBLE);
		}
		String title = obj.optString("name");

		if (obj.optBoolean("isRequired", false)) {
			title = title
					+ context.getResources().getString(R.string.text_need_full);
		}
		((TextView) mGroupView.findViewById(R.id.tv_name)).setText(title);
		StaticGridView gridView = (StaticGridView) mGroupView
				.findViewById(R.id.gridview);
		mGridAdapter = new GridAdapter();
		gridView.setAdapter(mGridAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// When the list is full, every cell is an image, so any click opens the viewer;
				// otherwise a position equal to the list size is the add cell.
				Bimp.imgMaxSize = MaxImgSize;
				if (mImgUrlList.size() == Bimp.imgMaxSize) {
					// Every image index is marked false before the map goes to the viewer, e.g. 3
					// images give {0:false, 1:false, 2:false}.
					HashMap<Integer, Boolean> selectionMap = new HashMap<Integer, Boolean>();
					for (int i = 0; i < mImgUrlList.size(); i++) {
						selectionMap.put(i, false);
					}
					PhotoViewer viewer = new PhotoViewer(mContext, pos);
					viewer.setOnlineImgList(mImgUrlList);
					viewer.setInvertSelectionMap(selectionMap);
					viewer.showPhotoViewer(view);
					if (mListener != null) {
						// The listener gets null after a viewer opens but gets the cell view for
						// the add cell, so the argument tells the two cases apart.
						mListener.onClick(null);
					}
				} else {
					if (pos == mImgUrlList.size()) {
						if (pos == Bimp.imgMaxSize) {
							Toast.makeText(
									mContext,
									String.format(
											mContext.getResources()
													.getString(
															R.string.photoalbum_most_pic),
											Bimp.imgMaxSize + ""), Toast.LENGTH_SHORT).show();
						} else {
							if (mListener != null) {
								mListener.onClick(view);
							}
						}
					} else {
						HashMap<Integer, Boolean> selectionMap = new HashMap<Integer, Boolean>();
						for (int i = 0; i < mImgUrlList.size(); i++) {
							selectionMap.put(i, false);
						}
						PhotoViewer viewer = new PhotoViewer(mContext, pos);
						viewer.setOnlineImgList(mImgUrlList);
						viewer.setInvertSelectionMap(selectionMap);
						viewer.showPhotoViewer(view);
						if (mListener != null) {
							mListener.onClick(null);
						}
					}
				}
			}
		});
	}

	/**
	 * Call after changing the list: it refreshes the cells and recomputes the placeholder with the
	 * same rule as setData. Before setData has run, mGroupView is null and the resulting exception
	 * is caught and printed.
	 */
	public void updateAdapter() {
		if (mGridAdapter != null) {
			mGridAdapter.notifyDataSetChanged();
		}
		try {
			mGroupView.findViewById(R.id.tv_null).setVisibility(View.GONE);
			if ((mImgUrlList == null || mImgUrlList.size() == 0)
					&& !mIsNeedAdd) {
				mGroupView.findViewById(R.id.tv_null).setVisibility(
						View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getImageUrlList() {
		return "";
	}

	public class GridAdapter extends ContentAdapter {
		@Override
		public int getCount() {
			// Example: add cell on with 2 images gives 3 cells, with 6 images gives 6; add cell
			// off always gives the list size.
			if (mIsNeedAdd) {
				if (mImgUrlList.size() == MaxImgSize) {
					return mImgUrlList.size();
				}
				return mImgUrlList.size() + 1;
			} else {
				return mImgUrlList.size();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.photoalbumitem_published_grid, null);
				// Each new cell gets a fixed 110 x 80 dp size converted to pixels; recycled cells
				// keep it.
				int width = Utils.dipToPixels(mContext, 110);
				int height = Utils.dipToPixels(mContext, 80);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						width, height);
				convertView.setLayoutParams(params);
			}
			// Cells are recycled, so each branch resets the background: image cells clear it to 0,
			// and the add cell loads an empty URI so no earlier thumbnail stays under the plus
			// background.
			if (mIsNeedAdd) {
				if (mImgUrlList.size() == MaxImgSize) {
					convertView.findViewById(R.id.image).setBackgroundResource(
							0);
					ImageLoader.getInstance().displayImage(
							mImgUrlList.get(position),
							(ImageView) convertView.findViewById(R.id.image),
							ImageLoaderConfigs.displayImageOptionsBg);
				}

				else if (position == mImgUrlList.size()) {
					ImageLoader
							.getInstance()
							.displayImage(
									"",
									(ImageView) convertView
											.findViewById(R.id.image),
									ImageLoaderConfigs.displayImageOptions);
					convertView.findViewById(R.id.image).setBackgroundResource(
							R.drawable.btn_addpicture);
				} else {
					convertView.findViewById(R.id.image).setBackgroundResource(
							0);
					ImageLoader.getInstance().displayImage(
							mImgUrlList.get(position),
							(ImageView) convertView.findViewById(R.id.image),
							ImageLoaderConfigs.displayImageOptionsBg);
				}
			} else {
				convertView.findViewById(R.id.image).setBackgroundResource(0);
				ImageLoader.getInstance().displayImage(
						mImgUrlList.get(position),
						(ImageView) convertView.findViewById(R.id.image),
						ImageLoaderConfigs.displayImageOptionsBg);
			}
			return convertView;
		}
	}
}
