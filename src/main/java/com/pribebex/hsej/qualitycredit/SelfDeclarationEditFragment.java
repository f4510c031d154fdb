/*
 * Lets a user create or edit a self-declaration record: school year, term, declaration type,
 * credit, title, remark and up to five pictures. On view creation it shows a loading dialog and
 * asks DataLoader for the option lists. taskFinished parses that reply and, when a serialized
 * detail entity arrives in the arguments, switches to edit mode and fills the form. The pickers
 * write the chosen values into fields that startSend later reads. On submit the form is validated,
 * pictures not yet on the server are encoded on an io thread and uploaded one at a time, each
 * returned id is written back into selectList, and then a save or update request goes out; every
 * DataLoader result and failure comes back through taskFinished.
 */
package com.pribebex.hsej.qualitycredit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.common.entity.UploadPhotoBean;
import com.google.gson.Gson;
import com.hs.zhhs.common.utils.photo.GlideEngine;
import com.hs.zhhs.common.utils.photo.MultiStyleAddPhotoAdapter;
import com.hs.zhhs.common.utils.photo.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DensityUtil;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.DeclarationAddEntity;
import com.pribebex.hsej.entity.DeclarationDetailEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 *     desc    : 自主申报信息编辑（新增or编辑）
 * </pre>
 */

public class SelfDeclarationEditFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Set in onCreateView to the hosting activity, so it is null before the view is created.
     */
    private Context mContext;
    /**
     * 选择的学年实体
     */
    private DeclarationAddEntity.YearsBean mSelectedYear;
    /**
     * 申报信息实体
     */
    private DeclarationAddEntity mDeclarationAdd;
    /**
     * One popup is shared by all four pickers: it is created on first use, and each
     * showDormSelectWindow call replaces its items and listeners.
     */
    private OptionsPopupWindow mOptionsPopupWindow;
    private RelativeLayout mRlYear;
    private TextView mTvYear;
    private RelativeLayout mRlTerm;
    private TextView mTvTerm;
    private RelativeLayout mRlType;
    private TextView mTvType;
    private RelativeLayout mRlCredit;
    private TextView mTvCredit;
    private EditText mEtTitle;
    private EditText mEtRemark;
    private LinearLayout mLlAddNew;
    private Button mBtnSave;
    private Button mBtnSubmit;
    private Button mBtnEditSubmit;
    /**
     * 编辑：id
     */
    private int mId;
    /**
     * 编辑：申报状态 1保存，4提交
     */
    private int mStatus;
    private View mView;
    private RecyclerView mRecyclerView;
    private MultiStyleAddPhotoAdapter mImageAdapter;
    /**
     * Position in upLoadBase64List of the picture currently being uploaded; reset to 0 for each
     * submit and advanced after each successful upload reply.
     */
    private int mUploadIndex = 0;
    /**
     * Limit handed to the adapter and checked by the add-picture runnable; the gallery call passes
     * its own literal 5.
     */
    private final int maxSelectNum = 5;
    /**
     * Shared picture list that is changed in place and passed to the adapter. An id of -1 marks a
     * locally picked picture not yet uploaded; any other id is the server id that startSend joins
     * into imageIdParam. Upload entries refer to items by position, so the order matters.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 选中的申报类型实体
     */
    private DeclarationAddEntity.ItemsBean mSelectedType;
    /**
     * 选中的学期
     */
    private int mSelectedTerm;
    /**
     * 选中的学分
     */
    private int mSelectedCredit;
    /**
     * Label of the chosen credit option. When it is non-empty startSend sends it as scoresStatus
     * instead of declarationScore. It is cleared when the type changes and stays null after
     * setEditUp, so an edited record resends its stored score unless the credit is picked again.
     */
    private String mSelectedCreditStr;
    /**
     * Pictures waiting to upload from the last submit; each entry holds its base64 text and its
     * position in selectList.
     */
    private List<UploadPhotoBean> upLoadBase64List = new ArrayList<>();
    /**
     * 是否为编辑
     */
    private boolean isEdit;
    /**
     * 任务开启、关闭时使用到
     */
    private Disposable mDisposable;

    /**
     * Binds the views and then starts loading the options; the form stays empty until the
     * DeclarationAdd reply reaches taskFinished.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.fragment_self_declaration_edit, container, false);
        init(mView);
        initData();
        return mView;
    }

    /**
     * Routes every picker row and button to mViewClickListener, and routes touches on the remark
     * box to onTouch.
     */
    private void init(View view) {
        mRlYear = view.findViewById(R.id.rl_year);
        mTvYear = view.findViewById(R.id.tv_year);
        mRlTerm = view.findViewById(R.id.rl_term);
        mTvTerm = view.findViewById(R.id.tv_term);
        mRlType = view.findViewById(R.id.rl_type);
        mTvType = view.findViewById(R.id.tv_type);
        mRlCredit = view.findViewById(R.id.rl_credit);
        mTvCredit = view.findViewById(R.id.tv_credit);
        mEtTitle = view.findViewById(R.id.et_title);
        mEtRemark = view.findViewById(R.id.et_remarks);
        mLlAddNew = view.findViewById(R.id.ll_add_new);
        mBtnSave = view.findViewById(R.id.btn_save);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mBtnEditSubmit = view.findViewById(R.id.btn_edit_submit);

        initStaticRecyclerView(view);
        mRlYear.setOnClickListener(mViewClickListener);
        mRlTerm.setOnClickListener(mViewClickListener);
        mRlType.setOnClickListener(mViewClickListener);
        mRlCredit.setOnClickListener(mViewClickListener);
        mBtnSave.setOnClickListener(mViewClickListener);
        mBtnSubmit.setOnClickListener(mViewClickListener);
        mBtnEditSubmit.setOnClickListener(mViewClickListener);
        mEtRemark.setOnTouchListener(this);
    }

    /**
     * 初始化静态RecyclerView
     */
    private void initStaticRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_photo);
        // Three-column grid with 5dp spacing; the adapter shows one cell per picture plus the add
        // cell.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                DensityUtil.dip2px(mContext, 5), false));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter is built on selectList itself, so the add, delete and edit-fill code calls
        // notifyDataSetChanged after changing the list.
        mImageAdapter = new MultiStyleAddPhotoAdapter(mRecyclerView, mContext, selectList);
        mImageAdapter.setMAX_IMG_SIZE(maxSelectNum);
        mRecyclerView.setAdapter(mImageAdapter);
        mImageAdapter.setItemListener(new MultiStyleAddPhotoAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder) {
                // The cell after the last picture adds pictures; a picture opens the preview.
                if (position == selectList.size())
                    onAddPicClickListener.run();
                else if (selectList.size() > 0)
                    // 外部预览图片
                    PictureSelector.create(mActivity).openPreview().setImageEngine(GlideEngine.createGlideEngine())
                            .startActivityPreview(position, false, new ArrayList<>(selectList));
            }

            @Override
            public void onItemDeleteClick(int position) {
                // Removing here shifts the later pictures down; the upload entries are built only
                // at submit time, so their stored positions still match.
                selectList.remove(position);
                mImageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The dialog stays up until taskFinished handles the reply or the failure.
     */
    private void initData() {
        showDialogCustom();
        // Passing this as the callback makes the option lists arrive in taskFinished under
        // TaskOrMethod_DeclarationAdd.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationAdd, null, this);
    }

    /**
     * 设置编辑状态下，申报信息
     *
     * @param declarationDetail
     */
    private void setEditUp(DeclarationDetailEntity declarationDetail) {
        // Runs only after mDeclarationAdd has been parsed, because the type lookup below reads its
        // items.
        DeclarationDetailEntity.ItemsBean item = declarationDetail.getItems();
        mId = item.getId();
        mLlAddNew.setVisibility(View.GONE);
        mBtnEditSubmit.setVisibility(View.VISIBLE);
        // The record's year and the year after it are passed as the two format arguments, so the
        // field shows a span of two years.
        mTvYear.setText(String.format(mContext.getString(R.string.year_format2), item.getYear(), item.getYear() + 1));
        // A semester of 1 shows the "one" string; any other value shows "two".
        mTvTerm.setText(String.format(mContext.getString(R.string.term_format2), item.getSemester() == 1 ? mContext.getString(R.string.one) : mContext.getString(R.string.two)));
        mTvType.setText(String.valueOf(item.getTypeName()));
        mTvCredit.setText(String.valueOf(item.getDeclarationScore()));
        mEtTitle.setText(item.getTitle());
        mEtRemark.setText(item.getRemark());
        //编辑时设置学年和申报类型的初始值
        mSelectedYear = new DeclarationAddEntity.YearsBean();
        mSelectedYear.setYear(String.valueOf(item.getYear()));
        mSelectedYear.setName(String.format(mContext.getString(R.string.year_format), item.getYear(), item.getYear() + 1));
        mSelectedType = new DeclarationAddEntity.ItemsBean();
        mSelectedType.setId(item.getTypeId());
        mSelectedType.setName(item.getTypeName());
        // Copies the score options and the limits from the loaded type with the same id. If no
        // type matches, the score fields stay unset and the credit picker falls back to a single
        // "0".
        for (DeclarationAddEntity.ItemsBean itemsBean : mDeclarationAdd.getItems()) {
            if (itemsBean.getId() == mSelectedType.getId()) {
                if (!TextUtils.isEmpty(itemsBean.getScoresStatus())) {
                    mSelectedType.setScoresStatus(itemsBean.getScoresStatus());
                    mSelectedType.setScores(itemsBean.getScores());
                } else {
                    // A type with no scoresStatus gets "0" for both lists, so the credit picker
                    // offers a single "0" option.
                    mSelectedType.setScores("0");
                    mSelectedType.setScoresStatus("0");
                }
                mSelectedType.setMaxScore(itemsBean.getMaxScore());
                mSelectedType.setMinScore(itemsBean.getMinScore());
                break;
            }
        }
        mSelectedTerm = item.getSemester();
        mSelectedCredit = item.getDeclarationScore();
        // The status arrives as a string; a value that is not a number makes parseInt throw.
        mStatus = Integer.parseInt(item.getStatus());
        //修改图片
        List<DeclarationDetailEntity.ItemsBean.ImagesBean> itemsBeanImages = declarationDetail.getItems().getImages();
        // Server pictures enter the list with their server id, so the submit step skips encoding
        // them and their id goes straight into imageIdParam.
        if (itemsBeanImages != null && itemsBeanImages.size() > 0) {
            for (DeclarationDetailEntity.ItemsBean.ImagesBean images : itemsBeanImages) {
                //已设置id是因为判断时需要用到
                LocalMedia localMedia = LocalMedia.generateHttpAsLocalMedia(images.getPath());
                localMedia.setId(images.getId());
                selectList.add(localMedia);
            }
            mImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交数据
     *
     * @param status 状态（ 1保存，4提交）
     */
    private void submitData(int status) {
        // Checks the shown texts in form order; the first empty one shows its toast and stops the
        // submit.
        if (TextUtils.isEmpty(mTvYear.getText().toString().trim())) {
            Toast.makeText(mContext, mContext.getString(R.string.year_not_null), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mTvTerm.getText().toString().trim())) {
            Toast.makeText(mContext, mContext.getString(R.string.term_not_null), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mTvType.getText().toString().trim())) {
            Toast.makeText(mContext, mContext.getString(R.string.type_not_null), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mTvCredit.getText().toString().trim())) {
            Toast.makeText(mContext, mContext.getString(R.string.credit_not_null), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            Toast.makeText(mContext, mContext.getString(R.string.title_not_null), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mEtRemark.getText().toString().trim())) {
            Toast.makeText(mContext, mContext.getString(R.string.remark_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        // In edit mode the argument is ignored and the status loaded from the record is kept.
        if (!isEdit) {
            mStatus = status;
        }
        // The dialog is removed by the error consumer below or by taskFinished once the send or a
        // failure comes back.
        showDialogCustom();
        // Runs off the main thread and encodes only pictures whose id is -1, meaning picked
        // locally and not yet on the server. Each entry keeps its position in selectList so the
        // returned server id can be written back to the right item. If a picture's encoding
        // throws, the submit stops and the error is shown.
        mDisposable = Observable.fromArray(selectList).map(baseBeans -> {
            List<UploadPhotoBean> entityList = new ArrayList<>();
            for (int i = 0; i < baseBeans.size(); i++) {
                try {
                    if (baseBeans.get(i).getId() == -1) {
                        // The compressed path is encoded, which is the file the gallery's compress
                        // engine produced.
                        String base64 = com.hs.zhhs.common.utils.Base64.encodeBase64Photo(baseBeans.get(i).getCompressPath());
                        entityList.add(new UploadPhotoBean(i, base64));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            return entityList;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(uploadPhotoBeans -> {
            // Each submit starts a fresh upload pass over only the newly encoded pictures.
            mUploadIndex = 0;
            upLoadBase64List.clear();
            upLoadBase64List.addAll(uploadPhotoBeans);
            // With nothing to upload, the declaration is sent at once, since every remaining id is
            // already a server id.
            if (upLoadBase64List != null && upLoadBase64List.size() > 0)
                startUpload();
            else startSend();
        }, throwable -> {
            // An encoding failure ends the submit here; no request has been sent yet.
            removeDialogCustom();
            Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * 添加图片
     */
    private Runnable onAddPicClickListener = new Runnable() {
        @Override
        public void run() {
            // When five pictures are already chosen, the add cell does nothing.
            if (maxSelectNum - selectList.size() == 0) {
                return;
            }
            // 进入照片选择
            PictureSelector.create(mActivity).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(5).setSelectedData(selectList).setCompressEngine(PictureSelectorHelper.compressFile()).forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Uploads only the picture at mUploadIndex; the next one starts from taskFinished after a
     * reply, so uploads run one after another.
     */
    private void startUpload() {
        HashMap<String, Object> request = new HashMap<>();
        request.put("imgStr", getImgPath());
        request.put("resourceType", "50");
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserUploadPhoto, request, this);
    }

    /**
     * 开始发送申报
     */
    private void startSend() {
        // Builds the save or update request from the picked fields, the trimmed text and the
        // joined image ids.
        HashMap<String, Object> request = new HashMap<>();
        if (isEdit) {//是否是编辑状态
            // The record id is included only when editing, together with the update task below.
            request.put("id", mId);
        }
        request.put("year", mSelectedYear.getYear());
        request.put("semester", mSelectedTerm);
        request.put("typeId", mSelectedType.getId());
        request.put("title", mEtTitle.getText().toString().trim());
        request.put("remark", mEtRemark.getText().toString().trim());
        request.put("imageIdParam", getImgIds());
        request.put("status", mStatus);
        // With a chosen credit label only scoresStatus is sent; otherwise the numeric
        // mSelectedCredit goes as declarationScore.
        if (TextUtils.isEmpty(mSelectedCreditStr)) {
            request.put("declarationScore", mSelectedCredit);
        } else {
            request.put("scoresStatus", mSelectedCreditStr);
        }
        if (isEdit) {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationUpdate, request, this);
        } else {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationSave, request, this);
        }
    }

    /**
     * Returns the base64 text of the current picture, or an empty string when the index is past
     * the list.
     */
    private String getImgPath() {
        try {
            return upLoadBase64List.get(mUploadIndex).getBase64Str();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取图片id的拼接
     *
     * @return
     */
    private String getImgIds() {
        // Joins the ids in list order, for example ids 12, 7 and 30 give "12,7,30". An empty list
        // gives an empty string.
        StringBuffer ids = new StringBuffer();
        for (int j = 0; j < selectList.size(); j++) {
            ids.append(selectList.get(j).getId());
            if (j != selectList.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    /**
     * selectType 1 is year, 2 is term, 3 is type and 4 is credit. The method builds the option
     * labels, shows them in the bottom popup and, on selection, maps the chosen position back to
     * the matching field. Any other value shows an empty picker.
     */
    private void showDormSelectWindow(final int selectType) {
        final List<String> pickList = new ArrayList<>();
        // Holds the numeric scores for the credit picker, position for position with the labels in
        // pickList.
        List<String> scoreList = new ArrayList<>();
        switch (selectType) {
            default:
                break;
            case 1:
                // Labels are added in list order, so a picked position also indexes getYears() in
                // the selection callback.
                if (mDeclarationAdd.getYears() != null && mDeclarationAdd.getYears().size() > 0) {
                    for (DeclarationAddEntity.YearsBean yearsBean : mDeclarationAdd.getYears()) {
                        pickList.add(yearsBean.getName());
                    }
                }
                break;
            case 2:
                // The term labels are fixed; position 0 becomes term 1 and position 1 becomes term
                // 2 on selection.
                pickList.add("第一学期");
                pickList.add("第二学期");
                break;
            case 3:
                if (mDeclarationAdd.getItems() != null && mDeclarationAdd.getItems().size() > 0) {
                    for (DeclarationAddEntity.ItemsBean itemsBean : mDeclarationAdd.getItems()) {
                        pickList.add(itemsBean.getName());
                    }
                }
                break;
            case 4:
                // Credit options depend on the type, so the credit picker refuses to open until a
                // type is chosen.
                if (mSelectedType == null) {
                    Toast.makeText(mContext, "请先选择自主申报类型！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // scoresStatus holds comma-separated labels and scores holds the matching
                    // numbers. For example, labels "x,y" with scores "2,4" give two options, and
                    // picking the second sets label y and credit 4.
                    if (!TextUtils.isEmpty(mSelectedType.getScoresStatus())) {
                        if (mSelectedType.getScoresStatus().contains(",")) {
                            pickList.addAll(Arrays.asList(mSelectedType.getScoresStatus().split(",")));
                        } else {
                            pickList.add(mSelectedType.getScoresStatus());
                        }
                    } else {
                        pickList.add("0");
                    }
                    if (!TextUtils.isEmpty(mSelectedType.getScores())) {
                        if (mSelectedType.getScores().contains(",")) {
                            scoreList.addAll(Arrays.asList(mSelectedType.getScores().split(",")));
                        } else {
                            scoreList.add(mSelectedType.getScores());
                        }
                    } else {
                        scoreList.add("0");
                    }
                }
                break;
        }
        // Created lazily and kept for later pickers.
        if (mOptionsPopupWindow == null) {
            mOptionsPopupWindow = new OptionsPopupWindow(mContext);
        }
        mOptionsPopupWindow.setPicker(pickList);
        // Every picker opens with its first option highlighted.
        mOptionsPopupWindow.setSelectOptions(0);
        mOptionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                switch (selectType) {
                    default:
                        break;
                    case 1:
                        // The position indexes the same list the labels were built from, so label
                        // and entity stay in step.
                        mSelectedYear = mDeclarationAdd.getYears().get(options1);
                        mTvYear.setText(pickList.get(options1));
                        break;
                    case 2:
                        mSelectedTerm = options1 + 1;//1或2
                        mTvTerm.setText(pickList.get(options1));
                        break;
                    case 3:
                        // A new type invalidates the old credit, because the credit options come
                        // from the type.
                        mSelectedType = mDeclarationAdd.getItems().get(options1);
                        mTvType.setText(pickList.get(options1));
                        mSelectedCredit = 0;
                        mSelectedCreditStr = null;
                        mTvCredit.setText("");
                        break;
                    case 4:
                        // The number comes from the parallel scores list and the label from
                        // pickList; a score that is not an integer makes parseInt throw.
                        mSelectedCredit = Integer.parseInt(scoreList.get(options1));
                        mTvCredit.setText(pickList.get(options1));
                        mSelectedCreditStr = pickList.get(options1);
                        break;
                }
                mOptionsPopupWindow.dismiss();
            }
        });
        mOptionsPopupWindow.setOnOptionsCancelListener(new OptionsPopupWindow.OnOptionsCancelListener() {

            @Override
            public void onOptionsCancel() {
                mOptionsPopupWindow.dismiss();
            }
        });
        // Shown at the bottom of the fragment's root view.
        mOptionsPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    private View.OnClickListener mViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picker rows open showDormSelectWindow with their type number; save sends status 1
            // and submit sends status 4.
            switch (v.getId()) {
                default:
                    break;
                case R.id.rl_year:
                    showDormSelectWindow(1);
                    break;
                case R.id.rl_term:
                    showDormSelectWindow(2);
                    break;
                case R.id.rl_type:
                    showDormSelectWindow(3);
                    break;
                case R.id.rl_credit:
                    showDormSelectWindow(4);
                    break;
                case R.id.btn_save:
                    submitData(1);
                    break;
                case R.id.btn_submit:
                    submitData(4);
                    break;
                case R.id.btn_edit_submit:
                    // The edit button resends the status loaded from the record.
                    submitData(mStatus);
                    break;
            }
        }
    };

    /**
     * When the remark box can scroll, this stops the parent from taking the touch so the text
     * scrolls instead of the page, and gives control back on ACTION_UP. Returning false lets the
     * EditText handle the event as usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.et_remarks && canVerticalScroll(mEtRemark)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * EditText竖直方向能否够滚动
     *
     * @param editText 须要判断的EditText
     * @return true：能够滚动 false：不能够滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // A difference of 0 means the text exactly fills the box. For example, content 300 high in
        // a 200 box gives 100, and scrollY 0 returns true since 0 is below 99; content 150 high
        // gives -50, and scrollY 0 returns false.
        if (scrollDifference==0){
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled gallery or preview leaves selectList
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调；新选的图片（原来的列表里没有）还没有上传，id 记为 -1
                    List<LocalMedia> resultPhoto = PictureSelector.obtainSelectorList(data);
                    // Pictures that the list already contains by equals keep their id; the others
                    // get -1 so the next submit encodes and uploads them. The list is then
                    // replaced wholesale by the gallery result.
                    for (LocalMedia media : resultPhoto) if (!selectList.contains(media)) media.setId(-1);
                    selectList.clear();
                    selectList.addAll(resultPhoto);
                    mImageAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // 预览图片返回
                    mImageAdapter.setImgList(PictureSelector.obtainSelectorList(data));
                    break;
            }
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object valueObj, boolean isHistoryData) {
        super.taskFinished(taskType, valueObj, isHistoryData);
        if (valueObj instanceof Exception) {
            removeDialogCustom();
            Toast.makeText(mContext, ((Exception) valueObj).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (valueObj instanceof Error) {
            removeDialogCustom();
            Toast.makeText(mContext, ((Error) valueObj).getMessage(), Toast.LENGTH_SHORT).show();
            // A failed upload keeps its index; any other failed task resets it to 0.
            if (taskType != TaskType.TaskOrMethod_UserUploadPhoto) {
                mUploadIndex = 0;
            }
        } else if (valueObj instanceof String) {
            removeDialogCustom();
            Toast.makeText(mContext, (String) valueObj, Toast.LENGTH_SHORT).show();
        } else if (valueObj instanceof JSONObject) {
            switch (taskType) {
                case TaskOrMethod_DeclarationAdd:
                    removeDialogCustom();
                    Gson mGson = new Gson();
                    mDeclarationAdd = mGson.fromJson(valueObj.toString(), DeclarationAddEntity.class);
                    // Edit mode is entered only when the options loaded with result "1", so
                    // setEditUp always has types to match against.
                    if (mDeclarationAdd.getResult().equals("1")) {
                        Bundle arguments = getArguments();
                        // A serialized detail entity under "declarationDetail" is what switches
                        // the fragment into edit mode.
                        if (arguments != null && arguments.containsKey("declarationDetail")) {
                            DeclarationDetailEntity item = (DeclarationDetailEntity) arguments.getSerializable("declarationDetail");
                            if (item != null) {
                                isEdit = true;
                                setEditUp(item);
                            }
                        }
                    }
                    break;
                case TaskOrMethod_DeclarationSave:
                case TaskOrMethod_DeclarationUpdate:
                    removeDialogCustom();
                    Toast.makeText(mContext, mContext.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                    // The host activity is closed with RESULT_OK after a save or update.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
                case TaskOrMethod_UserUploadPhoto:
                    JSONObject jsonObject = (JSONObject) valueObj;
                    // Only a reply that contains an item moves the upload chain forward.
                    if (jsonObject.has("item")) {
                        JSONObject itemJson = jsonObject.optJSONObject("item");
                        int imgId = itemJson.optInt("id");
                        // The stored position maps the returned id onto the right picture in
                        // selectList, replacing its -1.
                        selectList.get(upLoadBase64List.get(mUploadIndex).getIndex()).setId(imgId);
                        mUploadIndex++;
                        // After the last picture is uploaded the declaration itself is sent;
                        // otherwise the next picture is uploaded.
                        if (mUploadIndex == upLoadBase64List.size()) {
                            startSend();
                        } else {
                            startUpload();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a still-running encode, so its callbacks no longer reach views that are
        // gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
