/*
 * Lists card transactions in a ListView. Each row shows the description, a signed amount coloured
 * by direction, and a relative creation time from Utils.getAlmostTime. Rows reuse their child
 * views through the ViewHolder stored as the view tag.
 */
package com.pribebex.hsej.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.OneCardSolutionEntity;

public class OneCardSolutionAdapter extends MBaseAdapter<OneCardSolutionEntity> {

    protected int code,isSave;

    public OneCardSolutionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OneCardSolutionEntity entity = (OneCardSolutionEntity) getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_one_card_solution_list_item, null);
            holder = new ViewHolder();
            holder.listName = (TextView) convertView.findViewById(R.id.list_name);
            holder.listAmount = (TextView) convertView.findViewById(R.id.list_amount);
            holder.listDate = (TextView) convertView.findViewById(R.id.list_date);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.listName.setText(entity.getDescribe());
        int color;
        // Code 2 is shown as an addition in red with a plus sign, and every other code as a
        // deduction in green with a minus sign. For example, an opFare of 10 with code 2 puts
        // "+10" into list_amount_text, while code 1 gives "-10".
        if (entity.getCode() == 2) {
            color = Color.rgb(221, 81, 79);
            holder.listAmount.setText(String.format(context.getResources().getString(R.string.list_amount_text), "+" + entity.getOpFare()));
        }else {
            color = Color.rgb(1,153,1);
            holder.listAmount.setText(String.format(context.getResources().getString(R.string.list_amount_text), "-" + entity.getOpFare()));
        }
        // The colour is set on every bind, so a recycled row never keeps the colour of the entry
        // it showed before.
        holder.listAmount.setTextColor(color);
        holder.listDate.setText(Utils.getAlmostTime(entity.getCreateDate()));
        return convertView;
    }

    class ViewHolder{
        public TextView listName;
        public TextView listAmount;
        public TextView listDate;
    }
}
