/*
 * Shows a dialog listing schools parsed from the JSON in the "idList" argument, lets the user pick
 * one, and passes the picked user id to a registered callback. init marks every item whose title
 * contains a fixed substring as selected and stores that item's user id in mSelectId. Taps on
 * usable items then move the selection, and the adapter redraws from the same shared list. Confirm
 * dismisses the dialog and then calls the callback, so setOnSelectCallback must run before the
 * user can press it. onStart sets the window width to 80% of the screen.
 */
package com.pribebex.hsej;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.JsonUtil;
import com.module.login.SchoolBean;
import com.hs.zhhs.common.utils.photo.OnRecyclerViewItemClickListener;

import java.util.List;

public class SelectLoginDialogFragment extends DialogFragment {

    private RecyclerView mRvSchool;
    private Button mBtnConfirm;
    private ImageView mIvClose;
    private SchoolRvAdapter mAdapter;
    private List<SchoolBean.DataBean> mItems;
    private OnSelectCallBack mOnSelectCallBack;
    private Context mContext;
    /**
     * User id of the current selection. It stays 0 if no title matched in init and no usable item
     * was tapped, and confirm then reports 0.
     */
    private long mSelectId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // Removing the title and making the window background transparent leave only the inflated
        // layout visible as the dialog's shape.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View mView = inflater.inflate(R.layout.fragment_select_login_dialog, container, false);

        // mContext must be set before init, because the adapter and the layout manager are built
        // with it.
        mContext = getActivity();
        init(mView);
        return mView;
    }

    private void init(View mView) {
        mRvSchool = (RecyclerView) mView.findViewById(R.id.rv_school);
        mBtnConfirm = (Button) mView.findViewById(R.id.btn_confirm);
        mIvClose = (ImageView) mView.findViewById(R.id.iv_close);

        // If parsing returns null, mItems stays null and getItemCount reports zero rows.
        String idsStr = getArguments().getString("idList");
        final SchoolBean schools = JsonUtil.GsonToBean(idsStr, SchoolBean.class);
        if (schools != null) {

            mItems = schools.getData();
            // Every item's flag is rewritten here: titles containing the substring are selected
            // and all others cleared. With several matches, all of them show as selected, but
            // mSelectId keeps the user id of the last one.
            for (SchoolBean.DataBean item : mItems) {
                item.setSelect(item.getTitle().contains("华商学院"));
                if (item.isSelect()) {
                    mSelectId = item.getUserId();
                }
            }
        }


        // The adapter keeps this same list reference, so setSelect calls made in the click handler
        // appear once notifyDataSetChanged runs.
        mAdapter = new SchoolRvAdapter(mContext, mItems);
        mRvSchool.setAdapter(mAdapter);
        mRvSchool.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvSchool.addOnItemTouchListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder vh) {
                SchoolBean.DataBean item = mItems.get(position);
                // Taps on items that are not usable are ignored, so the current selection and
                // mSelectId stay as they were.
                if (item.isCanUser()) {
                    for (SchoolBean.DataBean dataBean : mItems) {
                        // Each item is selected only if it equals the tapped one, which keeps at
                        // most one selection after a tap.
                        dataBean.setSelect(item.equals(dataBean));
                    }
                    mSelectId = item.getUserId();
                    mAdapter.notifyDataSetChanged();
                }


            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback fires after
                // the dialog has closed.
                getDialog().dismiss();
                mOnSelectCallBack.onSelectCallBack(mSelectId);
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }


    public void setOnSelectCallback(OnSelectCallBack onSelectCallback) {
        mOnSelectCallBack = onSelectCallback;

    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // The width is 80% of the display width, for example 1080 px × 0.8 = 864 px. The
            // height wraps the content.
            dialog.getWindow().setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }


    public interface OnSelectCallBack {
        void onSelectCallBack(long id);
    }

    /**
     * Binds each school row from the list it is given; the selection state is read from each
     * item's select flag.
     */
    static class SchoolRvAdapter extends RecyclerView.Adapter<SchoolRvAdapter.SchoolViewHolder> {

        Context mContext;
        List<SchoolBean.DataBean> mSelectItemList;

        SchoolRvAdapter(Context context, List<SchoolBean.DataBean> selectItemList) {
            mContext = context;
            mSelectItemList = selectItemList;
        }

        @Override
        public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SchoolViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_choice, parent, false));
        }



        @Override
        public void onBindViewHolder(final SchoolViewHolder holder, int position) {
            SchoolBean.DataBean item = mSelectItemList.get(position);
            holder.mIvSelectSchool.setSelected(item.isSelect());
            holder.mTvSchoolName.setText(item.getTitle());
            // The logo uses the same title substring test as the preselection in init: matching
            // titles get one logo and every other title gets the second.
            int drawableResId = item.getTitle().contains("华商学院") ? R.drawable.logo_huashang : R.drawable.logo_huazhi;
            holder.mIvSchoolLogo.setImageDrawable(mContext.getResources().getDrawable(drawableResId));
            // A null user address greys out the name; any non-null address uses the darker text
            // colour.
            int textColor =item.getUserAddress()==null?R.color.gray_9f9f9f:R.color.gray_333;
            holder.mTvSchoolName.setTextColor(mContext.getResources().getColor(textColor));
        }

        @Override
        public int getItemCount() {
            // A null list, which happens when the arguments failed to parse, is shown as an empty
            // list.
            return mSelectItemList == null ? 0 : mSelectItemList.size();
        }


        /**
         * Caches the row's three views so that binding does not look them up again.
         */
        static class SchoolViewHolder extends RecyclerView.ViewHolder {
            ImageView mIvSelectSchool;
            ImageView mIvSchoolLogo;
            TextView mTvSchoolName;

            SchoolViewHolder(View itemView) {
                super(itemView);
                mIvSchoolLogo = (ImageView) itemView.findViewById(R.id.iv_school_logo);
                mTvSchoolName = (TextView) itemView.findViewById(R.id.tv_school_name);
                mIvSelectSchool = (ImageView) itemView.findViewById(R.id.iv_select_school);
            }
        }
    }
}
