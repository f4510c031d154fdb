/*
 * Shows one user's photos in a grid. onCreate connects the GridView to an adapter that reads
 * mPhotos, shows the waiting dialog and starts the photo request, passing the caller's friendId as
 * otherId. taskFinished closes the dialog, stores the reply's items array in mPhotos and refreshes
 * the grid. If no reply has arrived, or the reply failed, mPhotos is null and the grid stays
 * empty.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册：调用方以 "friendId" 给出用户，列出其照片（UserGetPhoto）；"isDeleteOp" 为 false 时只看不删。
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Stays null until a successful reply arrives; getCount and getView both read it.
     */
    private JSONArray mPhotos;
    private ContentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setTitleText(R.string.personal_page_album);
        ((GridView) findViewById(R.id.gridview)).setAdapter(mAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                // Reports 0 while mPhotos is null, so the grid asks for no cells before the data
                // arrives.
                return mPhotos == null ? 0 : mPhotos.length();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid passes one in; a new cell is inflated only
                // when none is given.
                if (convertView == null) {
                    convertView = View.inflate(AlbumActivity.this, R.layout.listcell_index_album, null);
                }
                JSONObject item = mPhotos.optJSONObject(position);
                // An entry that is not an object gives null, so an empty path is loaded for that
                // cell instead.
                ImageLoader.getInstance().displayImage(item == null ? "" : item.optString("path"),
                        (ImageView) convertView.findViewById(R.id.image), ImageLoaderConfigs.displayImageOptionsBg);
                return convertView;
            }
        });
        showDialogCustom();
        HashMap<String, Object> param = new HashMap<>();
        param.put("otherId", getIntent().getStringExtra("friendId"));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserGetPhoto, param, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        super.taskFinished(type, result, success);
        removeDialogCustom();
        if (!errorHandle(result) && result instanceof JSONObject) {
            // optJSONArray returns null when items is missing, and getCount then reports 0.
            mPhotos = ((JSONObject) result).optJSONArray("items");
            mAdapter.notifyDataSetChanged();
        }
    }
}
