/*
 * Shows recruitment posts as SecondHandandLostRecruitItem rows and forwards row actions to
 * mClickListener with the row's position. isMySelf is fixed at construction. When it is set, posts
 * with status "1" show the in-progress tag and, outside selection mode, the edit buttons. setEdit
 * switches every row into a checkbox selection mode, which hides the edit buttons, and redraws the
 * list.
 */
package com.pribebex.hsej.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.RecruitServiceEntity;
import com.pribebex.hsej.view.SecondHandandLostRecruitItem;

public class RecruitServiceAdapter extends SHLBaseAdapter<RecruitServiceEntity.RecruitItemsEntity> {
	private boolean isEdit = false;
    private boolean isMySelf = false;
	public RecruitServiceAdapter(Context context, boolean isStore,
			boolean isRefresh,boolean isMySelf) {
		super(context);
		this.context = context;
        this.isMySelf = isMySelf;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RecruitServiceEntity.RecruitItemsEntity items = (RecruitServiceEntity.RecruitItemsEntity) getItem(position);
		if (convertView == null) {
			// Rows are only ever created here as SecondHandandLostRecruitItem, so the cast below
			// holds for views this adapter produced.
			convertView = new SecondHandandLostRecruitItem(context);
		}
		final SecondHandandLostRecruitItem itemView = (SecondHandandLostRecruitItem) convertView;
        if("1".equals(items.getStatus()) && isMySelf){
            itemView.shlrTvGoing.setVisibility(View.VISIBLE);
        }else{
            itemView.shlrTvGoing.setVisibility(View.GONE);
        }
		itemView.shlrTitle.setText(items.getName());
        String[] strArray = context.getResources().getStringArray(R.array.activity_publish_recruit_job_type);
		// Combines the people count formatted through text_job_num with a job-type label: the
		// first entry of the array when jobNature is 1, otherwise the second. For example, 3
		// people with nature 2 gives the formatted count followed by strArray[1].
		itemView.shlrStatus.setText(String.format(context.getResources().getString(R.string.text_job_num),items.getPeopleNum())+(items.getJobNature()==1?strArray[0]:strArray[1]));
		itemView.shlrContent.setText(items.getJobContent());
		itemView.shlrAddress.setText(items.getUserName());
		itemView.shlrDate.setText(Utils.getAlmostTime(items.getCreateDate()));
        if(isMySelf){
            if("1".equalsIgnoreCase(items.getStatus()) && !isEdit){
                itemView.shlrEditLayout.setVisibility(View.VISIBLE);
            }else{
                itemView.shlrEditLayout.setVisibility(View.GONE);
            }
        }else{
            itemView.shlrEditLayout.setVisibility(View.GONE);
        }
		// The old listener is cleared before setChecked, so restoring a recycled row's state does
		// not report a change for the wrong position. A fresh listener capturing this position is
		// attached afterwards.
		itemView.shlrCBox.setOnCheckedChangeListener(null);
		if(isEdit){
			itemView.shlrCBox.setVisibility(View.VISIBLE);
			itemView.shlrCBox.setChecked(items.isSelect());
		}else{
			itemView.shlrCBox.setVisibility(View.GONE);
		}
		itemView.shlrCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mClickListener != null) {
					mClickListener.onChecked(isChecked, position);
				}
			}
		});

		// The finish and edit clicks pass the button and the position bound in this call, so
		// recycled rows report the item they currently show.
		itemView.shlrBtnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.onFinishClick(itemView.shlrBtnFinish, position);
				}
			}
		});
		
		itemView.shlrBtnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.onEditClick(itemView.shlrBtnEdit, position);
				}
			}
		});

        // Page views are shown as the number followed by the second_hand_search_tv_person label.
        itemView.shlrViewNum.setText(String.valueOf(items.getPageView()) + context.getString(R.string.second_hand_search_tv_person));
		return convertView;
	}
	public boolean isEdit() {
		return isEdit;
	}
	/**
	 * Redraws every row, because the checkbox and edit-button visibility depend on isEdit.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
}
