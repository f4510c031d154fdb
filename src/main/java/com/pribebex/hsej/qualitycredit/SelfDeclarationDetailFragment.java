/*
 * Shows a single self-declaration. newInstance stores the id in the arguments, onCreateView binds
 * the views, then requests TaskOrMethod_DeclarationDetails from DataLoader behind a progress
 * dialog. taskFinished turns Exceptions, Errors and String results into toasts, parses a JSON
 * reply with Gson, and fills the views through setup only when the result code is "1". The numeric
 * status decides whether the modify button, approval-opinion section and agreed-credit section are
 * shown, and the modify button hands the loaded entity back to SelfDeclarationActivity. Proof
 * images fill a grid, and tapping one opens PhotoViewer over all image paths.
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.google.gson.Gson;
import com.priledor.photoview.PhotoViewer;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.StaticGridView;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.DeclarationDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SelfDeclarationDetailFragment extends BaseFragment {

    /**
     * Assigned in initData from getActivity, then used by taskFinished, setup, the grid click
     * handler and GridAdapter.
     */
    private Context mContext;

    private LinearLayout mLlApprovalOpinion, mLlAgreeCredit, mLlImg;
    private Button mBtnModify;
    private TextView mTvYear ,mTvTerm , mTvType ,mTvApplyCredit , mTvAgreeCredit,
            mTvTitle,mTvRemark,mTvStatus ,mTvApprovalOpinion;

    private StaticGridView mGvImg;

    /**
     * Stays null until setup finds at least one image. Until then the grid has no adapter and so
     * no items to click.
     */
    private GridAdapter mAdapter;

    /**
     * The id is read back from the arguments in initData and sent as the "id" request parameter.
     */
    public static SelfDeclarationDetailFragment newInstance(int id) {
        SelfDeclarationDetailFragment fragment = new SelfDeclarationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_declaration_detail,container,false);
        // initView has to run before initData, because the request initData starts reports to
        // taskFinished, which writes into these views.
        this.initView(view);
        this.initData();
        return view;
    }

    private void initView(View view) {
        mTvType = (TextView) view.findViewById(R.id.tv_type);
        mTvYear = (TextView) view.findViewById(R.id.tv_year);
        mTvTerm = (TextView) view.findViewById(R.id.tv_term);
        mTvApplyCredit = (TextView) view.findViewById(R.id.tv_apply_credit);
        mTvAgreeCredit = (TextView) view.findViewById(R.id.tv_agree_credit);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvRemark = (TextView) view.findViewById(R.id.tv_remark);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        mTvApprovalOpinion = (TextView) view.findViewById(R.id.tv_approval_opinion);
        mLlAgreeCredit = (LinearLayout) view.findViewById(R.id.ll_agree_credit);
        mLlApprovalOpinion = (LinearLayout)view.findViewById(R.id.ll_approval_opinion);
        mLlImg = (LinearLayout) view.findViewById(R.id.ll_img);
        mGvImg = (StaticGridView)view.findViewById(R.id.gv_img);
        mBtnModify = (Button)view.findViewById(R.id.btn_modify);

        mGvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position is the tapped cell, which is also the index in the path list, because
                // getImgPathList keeps the grid's image order.
                PhotoViewer photoViewer = new PhotoViewer(mContext, position);
                // getImgPathList builds an ArrayList, so this cast holds.
                photoViewer.setOnlineImgList((ArrayList<String>) mAdapter.getImgPathList());
                photoViewer.showPhotoViewer(view);
                Utils.removeSoftKeyboard(mActivity);
            }
        });
    }

    private void initData() {
        // Set here, before the request starts, so the toasts in taskFinished have a context.
        mContext = getActivity();
        int id = getArguments().getInt("id");
        showDialogCustom();
        HashMap<String,Object> map = new HashMap<>();
        map.put("id",id);

        // Passes this fragment as the listener, so the reply arrives in taskFinished.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationDetails, map, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean loadLocalData) {
        super.taskFinished(type, result, loadLocalData);
        // The progress dialog is removed before the result is checked, so it also closes when the
        // request fails.
        removeDialogCustom();
        if (result instanceof Exception) {
            Toast.makeText(mContext, ((Exception)result).getMessage(), Toast.LENGTH_SHORT).show();
            return ;
        } else if (result instanceof Error) {
            Toast.makeText(mContext, ((Error)result).getMessage(), Toast.LENGTH_SHORT).show();
            return ;
        } else if( result instanceof String) {
            Toast.makeText(mContext, (String)result, Toast.LENGTH_SHORT).show();
            return ;
        } else if ( !(result instanceof JSONObject)) {
            return ;
        }

        switch (type) {
            case TaskOrMethod_DeclarationDetails:
                // result is a JSONObject at this point, so toString gives JSON text that Gson maps
                // onto the entity.
                DeclarationDetailEntity declarationDetail = new Gson().fromJson(result.toString(),DeclarationDetailEntity.class);

                // For any other result code the views keep their inflated contents and no message
                // is shown.
                if (declarationDetail.getResult().equals("1")) {
                    setup(declarationDetail);
                }

                break;
        }

    }

    private void setup(final DeclarationDetailEntity declarationDetail) {
        DeclarationDetailEntity.ItemsBean items = declarationDetail.getItems();
        // 学年
        mTvYear.setText(String.format(mContext.getString(R.string.year_format),items.getYear(),items.getYear() + 1));
        // 学期
        mTvTerm.setText(String.format(mContext.getString(R.string.term_format),items.getSemester() == 1 ? mContext.getString(R.string.one) : mContext.getString(R.string.two)));
        // 类型
        mTvType.setText(items.getTypeName());
        // 申报学分
        mTvApplyCredit.setText(String.valueOf(items.getDeclarationScore()));
        // 同意加分
        mTvAgreeCredit.setText(String.valueOf(items.getAgreeScore()));
        // 标题
        mTvTitle.setText(items.getTitle());
        // 备注
        mTvRemark.setText(items.getRemark());

        // 审批意见
        if(TextUtils.isEmpty(items.getSuggestion())) {
            // An empty or null suggestion hides only the text view; whether its container shows is
            // decided by the status switch below.
            mTvApprovalOpinion.setVisibility(View.GONE);
        } else {
            mTvApprovalOpinion.setVisibility(View.VISIBLE);
            mTvApprovalOpinion.setText(items.getSuggestion());
        }

        // "1:暂存；2:通过；3:不通过；4:提交"
        String status = "" ;
        // As in the list adapter, a non-numeric status throws. A status outside 1 to 4 leaves
        // status empty and the button and section visibility as the layout inflated them.
        int declarationStatus = Integer.valueOf(items.getStatus());
        switch (declarationStatus) {
            case 1:
                status = mContext.getString(R.string.temporary_storage);
                mBtnModify.setVisibility(View.VISIBLE);
                mLlApprovalOpinion.setVisibility(View.GONE);
                break;
            case 2:
                status = mContext.getString(R.string.approval_adopt);
                mBtnModify.setVisibility(View.GONE);
                // The agreed-credit row is made visible only for status 2; other statuses leave it
                // as the layout set it.
                mLlAgreeCredit.setVisibility(View.VISIBLE);
                break;
            case 3:
                status = mContext.getString(R.string.approval_not_approved);
                mBtnModify.setVisibility(View.VISIBLE);
                break;
            case 4:
                status = mContext.getString(R.string.pending_approval);
                mBtnModify.setVisibility(View.GONE);
                mLlApprovalOpinion.setVisibility(View.GONE);
                break;
        }
        mTvStatus.setText(status);
        // 证明图片
        if(declarationDetail.getItems().getImages() != null && declarationDetail.getItems().getImages().size() > 0) {
            // A new adapter is built only when the image list is non-empty; otherwise the whole
            // image block is hidden.
            mAdapter = new GridAdapter(mContext, declarationDetail.getItems().getImages());
            mGvImg.setAdapter(mAdapter);
            mLlImg.setVisibility(View.VISIBLE);
        } else {
            mLlImg.setVisibility(View.GONE);
        }

        // 去修改
        mBtnModify.setOnClickListener(new View.OnClickListener() {
            // The cast requires the hosting activity to be SelfDeclarationActivity. The full
            // loaded entity, not only its id, is passed to replaceFragment.
            @Override
            public void onClick(View v) {
                ((SelfDeclarationActivity)getActivity()).replaceFragment(declarationDetail);
            }
        });

    }


    /**
     * Lays out proof images as cells sized from the screen width and loads each one by its path
     * through ImageLoader.
     */
    static class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mContext;

        private List<DeclarationDetailEntity.ItemsBean.ImagesBean> mImgList;

        /**
         * Rebuilt from mImgList on every call to getImgPathList.
         */
        private List<String> mImgPathList;
        private int screenWidth;

        GridAdapter(Context context, List<DeclarationDetailEntity.ItemsBean.ImagesBean> imgPathList) {
            mContext = context;
            inflater = LayoutInflater.from(context);
            // The cast requires the context to be SelfDeclarationActivity. The display width in
            // pixels is read once here and reused for every cell.
            screenWidth = ((SelfDeclarationActivity)mContext).getWindowManager().getDefaultDisplay().getWidth();
            mImgList = imgPathList;
        }

        /**
         * Builds a fresh list of paths in the same order as mImgList, so a grid position indexes
         * the same image in PhotoViewer.
         */
        List<String> getImgPathList(){
            mImgPathList = new ArrayList<>();
            for (DeclarationDetailEntity.ItemsBean.ImagesBean imagesBean : mImgList) {
                mImgPathList.add(imagesBean.getPath());
            }
            return mImgPathList;
        }


        @Override
        public int getCount() {
            return mImgList == null ? 0:mImgList.size();
        }

        @Override
        public Object getItem(int position) {
            return mImgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Unlike the list adapter, each cell reports its image entity's id.
            return mImgList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.photoalbumitem_published_grid, parent,false);
                // The 40 dp helper's value is subtracted from the width and the remainder is split
                // into four with integer division. For example, a screen 1080 px wide and a 120 px
                // helper result give (1080 − 120) / 4 = 240, so the cell is 240 px high and 240
                // plus the 10 dp helper's value wide.
                int itemWidth = (screenWidth - Utils.dipToPixels(mContext,40))/4 ;
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth + Utils.dipPx(mContext,10), itemWidth);
                // The layout params are set only on first inflation; recycled cells keep the size
                // they already have.
                convertView.setLayoutParams(lp);
                holder=new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image is requested on every bind, so a recycled cell is reloaded with its new
            // position's path.
            ImageLoader.getInstance().displayImage(mImgList.get(position).getPath(),holder.image, ImageLoaderConfigs.displayImageOptionsBg);
            return convertView;
        }

        class ViewHolder {
            ImageView image;
        }

    }

}
