/*
 * Shows one level of a JSON tree of choices passed in the "array" extra, and reports the picked
 * choice through EventManager message 4, tagged with the "index" extra. Each row is either an
 * object, labelled by its "name" or else its "title", or a plain string. While the "layer" extra
 * is above zero, tapping an object that has an "item" key opens another instance of this class on
 * that nested array, with layer one lower. At layer zero a tap sends the choice and closes every
 * open instance through BaseApplication. Each instance registers with BaseApplication in onCreate
 * and unregisters in onDestroy, so closing by class name can reach it.
 */
package com.pribebex.hsej;

import com.hs.zhhs.common.base.BaseApplication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.EventManager;
import com.util.ContentAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendAddSettingActivity extends ListViewActivity {
    private JSONArray mArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        ((BaseApplication) getApplication()).addActivity(this);
        // For nested levels, itemClick fills this extra with the tapped object's "name".
        setTitleText(getIntent().getStringExtra("name"));
        try {
            // If the text is missing or fails to parse, mArray stays null and the list shows no rows.
            String arrayText = getIntent().getStringExtra("array");
            if (arrayText != null) {
                mArray = new JSONArray(arrayText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter reads mArray lazily in getCount and getView, so a refresh is enough to show
        // the rows parsed above; the null check covers the case where the adapter does not exist
        // yet.
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHeaderView() {
    }

    @Override
    public void getFooterView() {
    }

    @Override
    public void getAdapter() {
        View headerView = LayoutInflater.from(FriendAddSettingActivity.this)
                .inflate(R.layout.header_friend_add_setting, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dipToPixels(
                FriendAddSettingActivity.this, 45)));
        TextView textView = (TextView) headerView.findViewById(R.id.name_header_setting);
        textView.setText(R.string.unlimited_setting_add_friend);
        // Tapping the header picks the "unlimited" label with a false flag. removeActivityByName
        // finishes every open instance of this class, the nested levels too.
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventManager.getInstance().sendMessage(4,
                        getIntent().getIntExtra("index", 0),
                        getResources().getString(R.string.unlimited_setting_add_friend), false);
                ((BaseApplication) getApplication())
                        .removeActivityByName(FriendAddSettingActivity.class.getName());
            }
        });
        // The header is added as not selectable, with null data. Because it takes list position 0,
        // every click position is shifted by one; see OnItemClickListener.
        mListView.addHeaderView(headerView, null, false);
        mListAdapter = new ContentAdapter() {

            @Override
            public int getCount() {
                // Returning 0 when there is no data means getView, which reads mArray without a
                // null check, is never asked for a row.
                if (mArray == null || mArray.length() <= 0) {
                    return 0;
                } else {
                    return mArray.length();
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(FriendAddSettingActivity.this);
                    convertView = inflater.inflate(R.layout.listcell_add_firend_setting, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            Utils.dipToPixels(FriendAddSettingActivity.this, 45)));
                }

                // optJSONObject returns null for a plain-string element, which then falls through
                // to optString. An object with neither "name" nor "title" leaves name null, and
                // the row shows empty text.
                JSONObject jsonObject = mArray.optJSONObject(position);
                String name = null;
                if (jsonObject != null) {
                    if (jsonObject.has("name")) {
                        name = jsonObject.optString("name");
                    } else if (jsonObject.has("title")) {
                        name = jsonObject.optString("title");
                    }
                } else {
                    name = mArray.optString(position);
                }

                // At layer zero a tap selects instead of drilling down, so the arrow is hidden.
                // Layer is fixed for each instance, so recycled cells never need the arrow shown
                // again.
                if (getIntent().getIntExtra("layer", 0) == 0) {
                    ImageView img = (ImageView) convertView.findViewById(R.id.arrow_setting);
                    img.setVisibility(View.GONE);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.name_setting);
                tv.setText(name);
                return convertView;
            }
        };
    }

    @Override
    public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        if (mArray != null && mArray.length() > 0) {
            // Subtract one for the header row: tapping the first data row arrives as position 1
            // and reads mArray index 0.
            itemClick(position - 1);
        }
    }

    private void itemClick(int position) {
        // Example: an instance opened at layer 2 starts a child at layer 1, which starts one at
        // layer 0, where taps select. "index" is forwarded unchanged, so the final message carries
        // the first opener's index.
        if (getIntent().getIntExtra("layer", 0) > 0) {// 开启另一个
            // At this level, an object without an "item" key does nothing when tapped. If "item"
            // is not an array, the child gets no "array" extra and shows an empty list.
            if (mArray.optJSONObject(position).has("item")) {
                JSONArray jsonArray = mArray.optJSONObject(position).optJSONArray("item");
                Intent intent = new Intent(this, FriendAddSettingActivity.class);
                if (jsonArray != null) {
                    intent.putExtra("array", jsonArray.toString());
                }
                int layer = getIntent().getIntExtra("layer", 0) - 1;
                intent.putExtra("name", mArray.optJSONObject(position).optString("name"));
                intent.putExtra("layer", layer);
                intent.putExtra("index", getIntent().getIntExtra("index", 0));
                startActivity(intent);
            }

        } else {// 选择关闭界面
            // An object choice is sent as its full JSON text with no flag; a string choice is sent
            // with true, unlike the header's false.
            if (mArray.optJSONObject(position) != null) {
                JSONObject object = mArray.optJSONObject(position);
                EventManager.getInstance().sendMessage(4,
                        getIntent().getIntExtra("index", 0), object.toString());
            } else {
                EventManager.getInstance().sendMessage(4,
                        getIntent().getIntExtra("index", 0), mArray.optString(position), true);
            }
            ((BaseApplication) getApplication())
                    .removeActivityByName(FriendAddSettingActivity.class.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivity(this);
    }

}
