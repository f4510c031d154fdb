/*
 * Shows a modal, uncancelable dialog that pages horizontally through a list of notices one at a
 * time, with a current-page / total label. A RecyclerView with a horizontal LinearLayoutManager
 * and a PagerSnapHelper gives the paging, and a scroll listener reads the settled position to
 * update the label. Callers hand in the list through setNotices, and the single confirm button
 * reports to the listener and closes the dialog.
 */
package com.hs.zhhs.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.hs.zhhs.R;

import java.util.ArrayList;
import java.util.List;

public class NoticesDialog extends Dialog {
    private ImageView mTvAgree;
    private OnConfirmListener mOnConfirmListener;
    private Context mContext;
    private RecyclerView mRecyclerView;
    public static final String Setting = "Setting";
    private String phone;
    private NoticeAdapter mAdapter;
    private TextView mPageTv;
    /**
     * The list the page label counts; setNotices replaces it with the caller's own list instead of
     * copying it.
     */
    private List<NoticeBean> mNoticeList = new ArrayList<>();
    private boolean refreshing = false;


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public NoticesDialog(@NonNull Context context) {
        super(context, R.style.pop_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pop_notices);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rc_page);
        mPageTv = findViewById(R.id.page_tv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mAdapter = new NoticeAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Makes each fling settle on a single item, so the strip behaves like a pager instead of
        // scrolling freely.
        SnapHelper mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The label is updated only once scrolling stops and the snap has settled, so it
                // does not run through intermediate positions.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Get current item index
                        int currentPosition = layoutManager.findFirstVisibleItemPosition();
                        updatePageText(currentPosition);
                    }
                }
            }
        });
        mTvAgree = findViewById(R.id.tv_pop_privacy_agree);
        initListener();
    }

    /**
     * Shows a 1-based page number: position 0 with three notices reads 1 / 3, and position 2 reads
     * 3 / 3. A null or empty list clears the label.
     */
    private void updatePageText(int currentPosition) {
        if (mNoticeList != null && mNoticeList.size() > 0) {
            mPageTv.setText((currentPosition + 1) + " / " + mNoticeList.size());
        } else {
            mPageTv.setText("");
        }
    }

    /**
     * Replaces the list and resets the label to the first page; the adapter is updated only if it
     * already exists, which happens in onCreate.
     */
    public void setNotices(List<NoticeBean> notices) {
        this.mNoticeList = notices;
        if (mAdapter != null)
            mAdapter.setData(notices);
        updatePageText(0);
    }

    private void initListener() {
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button passes an empty string, since this dialog collects no input,
                // and it closes the dialog even when no listener is set.
                if (mOnConfirmListener != null)
                    mOnConfirmListener.onConfirm("");
                NoticesDialog.this.dismiss();
            }
        });


    }


    public void setOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }


    public interface OnConfirmListener {
        void onConfirm(String text);

        void onDisagree();
    }
}
