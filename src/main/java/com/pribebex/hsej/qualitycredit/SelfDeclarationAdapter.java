/*
 * Binds a list of declaration items into rows that show the title, a grade-and-term line and a
 * colored status label, with the delete icon visible only for statuses 1 and 3. Rows reuse their
 * inflated views through a Holder kept in the view's tag. Tapping the delete icon opens a
 * confirmation dialog, and confirming it dismisses the dialog and passes the item's id to the
 * IDeleteCallback given at construction. The adapter does not change its list itself, so removing
 * the item and refreshing the rows is up to the callback's owner.
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priledor.CommonDialog;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.DeclarationItemEntity;

import java.util.List;

public class SelfDeclarationAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, so changes the caller makes show up after
     * notifyDataSetChanged; may be null, which getCount treats as empty.
     */
    private List<DeclarationItemEntity.ItemsBean> mDeclarationItemList;

    private Context mContext;

    private IDeleteCallback mIDeleteCallback;

    public SelfDeclarationAdapter(Context context,List<DeclarationItemEntity.ItemsBean> declarationItemList,IDeleteCallback iDeleteCallback) {
        this.mContext = context;
        this.mDeclarationItemList = declarationItemList;
        this.mIDeleteCallback = iDeleteCallback;
    }

    @Override
    public int getCount() {
        return mDeclarationItemList == null ? 0 : mDeclarationItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDeclarationItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so callers must use getItem, not the id, to tell rows
        // apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A view is inflated only for a new row; a recycled row reuses the Holder stored in its
        // tag, avoiding repeated findViewById calls.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_self_declaration,null);
            holder = new Holder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mIvDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final DeclarationItemEntity.ItemsBean declarationItem = mDeclarationItemList.get(position);

        // 上半学期1 下半学期2
        String term = "" ;
        // Semester 1 maps to the first-term string, and any other value, not only 2, maps to the
        // second-term string.
        if(declarationItem.getSemester() == 1) {
            term = mContext.getString(R.string.one);
        } else {
            term = mContext.getString(R.string.two);
        }
        holder.mTvName.setText(declarationItem.getTitle());
        holder.mTvTime.setText(String.format(mContext.getString(R.string.semester_format),declarationItem.getGrade(),term));

        // "1:暂存；2:通过；3:不通过；4:提交"
        int status = Integer.valueOf(declarationItem.getStatus());
        // The status arrives as a string and is parsed with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException. A value outside 1 to 4 matches no case, so a
        // recycled row keeps the text, color and delete visibility of the item it showed before.
        switch (status) {
            case 1:
                holder.mTvStatus.setText(mContext.getString(R.string.temporary_storage));
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.blue_2796fe));
                holder.mIvDelete.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.mTvStatus.setText(mContext.getString(R.string.approval_adopt));
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_fe7f2a));
                holder.mIvDelete.setVisibility(View.GONE);
                break;
            case 3:
                holder.mTvStatus.setText(mContext.getString(R.string.approval_not_approved));
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.gray_999));
                holder.mIvDelete.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.mTvStatus.setText(R.string.pending_approval);
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.red_btn));
                holder.mIvDelete.setVisibility(View.GONE);
                break;
        }

        // The listener is set on every bind so that it captures this position's item, replacing
        // the listener a recycled row kept from its earlier item.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
                builder.setContent(mContext.getString(R.string.delete_declaration_or_not)).setBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs, and the id is passed
                        // on only when the builder has a dialog.
                        if(builder.getDialog() != null) {
                            builder.getDialog().dismiss();
                            mIDeleteCallback.delete(declarationItem.getId());
                        }
                    }
                }).setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null));
                builder.create().show();
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so that binding a recycled row does no view lookups.
     */
    static class Holder {
        TextView mTvName;
        TextView mTvTime;
        TextView mTvStatus;
        ImageView mIvDelete;
    }

    /**
     * Receives the id of the item the user confirmed for deletion.
     */
    public interface IDeleteCallback {
        void delete(int declarationId);
    }

}
