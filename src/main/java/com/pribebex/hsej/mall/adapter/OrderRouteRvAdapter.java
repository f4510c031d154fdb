/*
 * Draws an order's tracking route as a vertical timeline in a RecyclerView. Each JSON entry
 * becomes one row. The row's connector lines and dot icon depend on whether it is the first or
 * last entry. Each row has a formatted name/time line plus optional contact and message sections,
 * shown only when their keys exist. Tapping either phone field opens the dialer with that row's
 * number. The array is fixed at construction, and a null array counts as zero rows.
 */
package com.pribebex.hsej.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRouteRvAdapter extends RecyclerView.Adapter<OrderRouteRvAdapter.OrderRouteHolder> {
    private Context mContext;
    private JSONArray mOrderRouteArray;

    public OrderRouteRvAdapter(Context mContext, JSONArray list) {
        this.mContext = mContext;
        this.mOrderRouteArray = list;
    }

    @Override
    public OrderRouteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderRouteHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_order_route, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderRouteHolder holder, int position) {

        // Only the first row gets the distinct dot and no top connector, so the line starts at
        // that dot.
        if (position == 0) {
            holder.mIvCirclePoint.setImageResource(R.drawable.icon_luyuan);
            holder.mTvCircleTopLine.setVisibility(View.GONE);
        } else {
            holder.mIvCirclePoint.setImageResource(R.drawable.icon_huiyuan2);
            holder.mTvCircleTopLine.setVisibility(View.VISIBLE);
        }

        // The last row swaps both bottom connectors for the last-row line. With a single entry,
        // both special cases apply to the same row.
        if (position == mOrderRouteArray.length() - 1) {
            holder.mTvCircleBottomLine.setVisibility(View.GONE);
            holder.mTvBottomLine.setVisibility(View.GONE);
            holder.mTvLastBottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCircleBottomLine.setVisibility(View.VISIBLE);
            holder.mTvBottomLine.setVisibility(View.VISIBLE);
            holder.mTvLastBottomLine.setVisibility(View.GONE);
        }
        // Declared final so the click listeners below capture this row's object.
        final JSONObject orderJb = mOrderRouteArray.optJSONObject(position);
        String trackName = orderJb.optString("trackName");
        String trackTime = orderJb.optString("trackTime");
        // optString turns a missing trackName or trackTime into an empty string, so the format
        // still gets two arguments.
        holder.mTvStatusTime.setText(String.format(mContext.getResources().getString(R.string.order_time_format), trackName, trackTime));
        // Presence is tested with has, so a "phone" key with an empty value still shows the
        // contact section.
        if (orderJb.has("phone")) {
            holder.mLlUser.setVisibility(View.VISIBLE);
            String phone = orderJb.optString("phone");
            holder.mTvPhone.setText(phone);
        } else {
            holder.mLlUser.setVisibility(View.GONE);
        }

        // The name is toggled on its own; the contact container's visibility depends only on
        // "phone".
        if (orderJb.has("userName")) {
            String userName = orderJb.optString("userName");
            holder.mTvName.setText(userName);
            holder.mTvName.setVisibility(View.VISIBLE);
        } else {
            holder.mTvName.setVisibility(View.GONE);
        }

        if (orderJb.has("msg")) {
            holder.mLlMsg.setVisibility(View.VISIBLE);
            String msg = orderJb.optString("msg");
            holder.mTvMsg.setText(msg);
            // A missing "msgPhone" yields an empty string here while the message section stays
            // visible.
            String msgPhone = orderJb.optString("msgPhone");
            holder.mTvMsgPhone.setText(msgPhone);
        } else {
            holder.mLlMsg.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a recycled holder dials the current row's
        // number, not one from a row it showed before.
        holder.mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderJb.optString("phone")));
                // NEW_TASK lets startActivity work when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);            }

        });
        holder.mTvMsgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderJb.optString("msgPhone")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);            }

        });

    }

    @Override
    public int getItemCount() {
        return mOrderRouteArray == null ? 0 : mOrderRouteArray.length();
    }

    /**
     * Caches each view lookup once per inflated row, so binding does no repeated findViewById
     * calls.
     */
    static class OrderRouteHolder extends RecyclerView.ViewHolder {

        TextView mTvCircleTopLine;
        ImageView mIvCirclePoint;
        TextView mTvCircleBottomLine;
        TextView mTvStatusTime;
        LinearLayout mLlUser;
        TextView mTvName;
        TextView mTvPhone;
        LinearLayout mLlMsg;
        TextView mTvMsg;
        TextView mTvMsgPhone;
        TextView mTvBottomLine;
        TextView mTvLastBottomLine;

        OrderRouteHolder(View itemView) {
            super(itemView);
            mTvCircleTopLine = (TextView) itemView.findViewById(R.id.tv_circle_top_line);
            mIvCirclePoint = (ImageView) itemView.findViewById(R.id.iv_circle_point);
            mTvCircleBottomLine = (TextView) itemView.findViewById(R.id.tv_circle_bottom_line);
            mTvStatusTime = (TextView) itemView.findViewById(R.id.tv_status_time);
            mLlUser = (LinearLayout) itemView.findViewById(R.id.ll_user);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mLlMsg = (LinearLayout) itemView.findViewById(R.id.ll_msg);
            mTvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            mTvMsgPhone = (TextView) itemView.findViewById(R.id.tv_msg_phone);
            mTvBottomLine = (TextView) itemView.findViewById(R.id.tv_bottom_line);
            mTvLastBottomLine = (TextView) itemView.findViewById(R.id.tv_last__bottom_line);
        }
    }
}
