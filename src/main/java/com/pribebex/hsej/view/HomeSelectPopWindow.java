/*
 * Builds a popup whose vertical list is filled from a JSON array, and turns a tap on a row into
 * that entry's action, chosen by its "jumptype" value. The adapter and the touch listener read the
 * same array by the same position, so row n always runs entry n. After any handled tap the popup
 * dismisses itself. Its dismiss listener then sets the host activity's background alpha back to
 * fully opaque.
 */
package com.pribebex.hsej.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.utils.QRcodeUtils;
import com.hs.zhhs.common.utils.Utils;
import com.model.Configs;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.utils.photo.OnRecyclerViewItemClickListener;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dropdown menu that lists the entries of a JSON array and runs each entry's action when tapped.
 * The context must be an Activity, because the login branch and the dismiss listener cast it to
 * that class, and a FragmentActivity for the scan entry.
 */
public class HomeSelectPopWindow extends PopupWindow {

    private HomeSelectListner mSelectListner;

    public void setSelectListner(HomeSelectListner listner) {
        mSelectListner = listner;
    }

    public HomeSelectPopWindow(final Context context, final JSONArray dataArray) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_home_select, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_type);
        recyclerView.setAdapter(new HomeSelectAdapter(context, dataArray));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnItemTouchListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder vh) {
                // Position is used directly as the array index, because the adapter binds the
                // entries in array order.
                JSONObject itemJson = dataArray.optJSONObject(position);
                int jumpType = itemJson.optInt("jumptype");
                // optInt gives 0 when "jumptype" is absent, so such an entry takes the first
                // branch. Values other than 0, 1 or 2 run nothing and only reach the dismiss
                // below.
                switch (jumpType) {
                    case 0:
                        // Passes the whole entry object to DataLoader, which decides how the page
                        // is opened; the false flag is handed on unchanged.
                        DataLoader.getInstance().openNativeOrThirdWeb(context, itemJson, false);
                        break;
                    case 1:
                        QRcodeUtils.startScan((FragmentActivity) context);
                        break;
                    case 2:
                        // Logged-out users go to login instead, and the result comes back to
                        // the host activity with request code Configs.REQUESTCODE_ChannelLogin. The early return skips the
                        // shared dismiss() below, so the menu is closed only once.
                        if(!DataLoader.getInstance().isLogin()){
                            ((Activity)context).startActivityForResult(new Intent(context, LoginActivity.class), Configs.REQUESTCODE_ChannelLogin);
                            ((Activity)context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                            dismiss();
                            return;
                        }
                        Intent mIntent = new Intent(context, WebViewActivity.class);
                        mIntent.putExtra("title", context.getResources().getString(R.string.mycenter_cell9));
                        mIntent.putExtra("isQues", true);
                        mIntent.putExtra("ScreenBrightness", "1");
                        // The card page gets the user's codes, user type and stored token as query
                        // parameters, e.g.
                        // MyCardUrl?qrcode=A&barcode=B&barcodeByXh=C&userType=D&token=E.
                        mIntent.putExtra("url", Configs.MyCardUrl
                                + "?qrcode="
                                + DataLoader.getInstance().getUsetInfoKey("qrcode")
                                + "&barcode="
                                + DataLoader.getInstance().getUsetInfoKey("barcode")
                                + "&barcodeByXh="
                                + DataLoader.getInstance().getUsetInfoKey("barcodeByXh")
                                + "&userType="
                                + DataLoader.getInstance().getUserType()
                                + "&token="
                                + SharedPreferenceHandler.getXPSToken(context));
                        context.startActivity(mIntent);
                        break;
                }
                // Reached after each handled jump type and after unknown ones, so the menu closes
                // on every tap except the early login return above.
                dismiss();
            }
        });
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is fixed at 100 dp converted to pixels, while the height wraps the rows, so a
        // longer array gives a taller menu.
        setWidth(Utils.dipPx(100.0f));
        setContentView(view);
        // Outside-touchable together with focusable lets a tap outside the popup or the back key
        // dismiss it, which also fires the listener below.
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha((Activity) context, 1.0f);
            }
        });
    }

    public interface HomeSelectListner {
        void openQRcode();
    }

    /**
     * Binds each entry's "name" to a row and holds no state beyond the array and context it was
     * given.
     */
    static class HomeSelectAdapter extends RecyclerView.Adapter<HomeSelectAdapter.HomeSelectViewHolder> {
        private JSONArray mDataArray;
        private Context mContext;

        HomeSelectAdapter(Context context, JSONArray dataArray) {
            mContext = context;
            mDataArray = dataArray;
        }

        @Override
        public HomeSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeSelectViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_home_select_pop, parent, false));
        }

        @Override
        public void onBindViewHolder(HomeSelectViewHolder holder, int position) {
            holder.mTvType.setText(mDataArray.optJSONObject(position).optString("name"));
            // The separator is hidden on the last row only, so the list does not end with a
            // dividing line.
            if(position == mDataArray.length() - 1) {
                holder.mLine.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null array yields an empty list instead of an exception.
            return mDataArray == null ? 0 : mDataArray.length();
        }

        static class HomeSelectViewHolder extends RecyclerView.ViewHolder {
            TextView mTvType;
            View mLine;
            HomeSelectViewHolder(View itemView) {
                super(itemView);
                mTvType = itemView.findViewById(R.id.tv_type);
                mLine = itemView.findViewById(R.id.line);
            }
        }
    }

}
