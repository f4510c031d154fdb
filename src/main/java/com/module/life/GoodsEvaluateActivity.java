/*
 * Lets a user rate a product with stars, write a review and attach photos. Photos come back from
 * PictureSelector in onActivityResult, and each new one is marked with id -1 until it is uploaded.
 * The submit button checks that a score and some text are present, then uploadImages walks
 * pictureList using the shared cursor mIndex. Each photo with id -1 is Base64-encoded on an io
 * thread and sent as an upload task. taskFinished stores the returned id on that photo and moves
 * mIndex on. After the last photo, startSend posts the review with the comma-joined photo ids.
 */
package com.module.life;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.widget.view.RoundImageView;
import com.priledor.RatingBarView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.module.life.adapter.MultiStyleAddPhotoAdapter;
import com.hs.zhhs.common.utils.Base64;
import com.util.ImageHelper;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：商品评论Activity
 */
public class GoodsEvaluateActivity extends BaseActivity {

    /**
     * A photo with id -1 still needs uploading; any other id is the one stored after upload and is
     * reused on a later submit.
     */
    private List<LocalMedia> pictureList = new ArrayList<>();
    private MultiStyleAddPhotoAdapter mPictureAdapter;
    private Disposable mSubscribe;

    /**
     * Stays 0 until the user rates, and submission is refused while it is 0.
     */
    private int mRatingScore;
    private String mGoodsId;
    private String mImg;
    private String mGoodsName;
    private String mFrom;

    /**
     * Filled by GoodsEvaluateActivity_ViewBinding, so these fields must stay visible to it rather
     * than private.
     */
    RoundImageView ivGoodsEvaluateLogo;
    TextView tvGoodsEvaluateName;
    TextView tvGoodsEvaluateLevel;
    RatingBarView rbGoodsEvaluate;
    EditText etGoodsEvaluate;
    Button btnGoodsEvaluate;
    RecyclerView rvAddPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_activity_goods_evaluate);

        // Must run before initView and initListener, which use the bound view fields.
        ButterKnife.bind(this);

        setTitleText(getResources().getString(R.string.stores_publish_evaluate));
        setWhiteNavBar();
        initParam();
        initView();
        initListener();
    }

    protected void initParam() {
        mGoodsName = getIntent().getStringExtra("goodsName");
        mImg = getIntent().getStringExtra("img");
        // The goods id is read from the "goodId" extra, so the caller has to use that exact key.
        mGoodsId = getIntent().getStringExtra("goodId");
    }

    protected void initView() {
        ImageHelper.loadNormalImage(mImg, ivGoodsEvaluateLogo);
        tvGoodsEvaluateName.setText(mGoodsName);

        rvAddPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvAddPhoto.setNestedScrollingEnabled(false);
        mPictureAdapter = new MultiStyleAddPhotoAdapter(rvAddPhoto, this, pictureList, "SHAPE");
    }

    protected void initListener() {
        // The star count, from 1 to 5, is kept for submission and shown as a text label from
        // getScoreStr.
        rbGoodsEvaluate.setOnRatingListener((bindObject, ratingScore) -> {
            mRatingScore = ratingScore;
            tvGoodsEvaluateLevel.setText(getScoreStr(ratingScore));
        });
        mPictureAdapter.setItemListener(new MultiStyleAddPhotoAdapter.OnItemListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // Removing the photo here also removes it from what getImageIds will send.
                pictureList.remove(position);
                mPictureAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder viewHolder) {

            }
        });
    }

    /**
     * Called by the generated binding's debounced listener for btn_goods_evaluate.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_goods_evaluate:
                if (mRatingScore == 0) {
                    ToastUtils.toastS(R.string.stores_goods_evaluate_mes_grade);
                    return;
                }
                if (TextUtils.isEmpty(etGoodsEvaluate.getText().toString().trim())) {
                    ToastUtils.toastS(R.string.stores_goods_evaluate_mes_review);
                    return;
                }

                // mIndex is reset so each submit starts from the first photo; photos uploaded by
                // an earlier attempt still carry their id and are skipped.
                showDialogCustom();
                mIndex = 0;
                uploadImages();
                break;
        }
    }

    private int mIndex = 0;//上传图片索引

    private void uploadImages() {
        // Also covers an empty photo list: 0 == 0, so the review is sent straight away.
        if (mIndex == pictureList.size()) {
            startSend();
            return;
        }
        // A photo that already has an id is skipped by recursing to the next one; the recursion
        // only goes as deep as the number of photos skipped in a row.
        if (pictureList.get(mIndex).getId() != -1) {
            mIndex++;
            uploadImages();
            return;
        }
        // Wraps the single compressed path so the Base64 encoding runs on Schedulers.io and the
        // result is handled on the main thread.
        mSubscribe = Observable.fromArray(pictureList.get(mIndex).getCompressPath())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String path) {
                        // If encoding fails, an empty string is returned; the subscriber then
                        // removes the dialog and no further photos or review are sent for this
                        // attempt.
                        try {
                            return Base64.encodeBase64Photo(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                            removeDialogCustom();
                            ToastUtils.toastS(R.string.life_error_photo);
                        }
                        return "";
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> {
                    if (!TextUtils.isEmpty(str)) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("imgStr", str);
                        hashMap.put("resourceType", "6");
                        // The reply comes back through taskFinished as
                        // TaskOrMethod_UserUploadPhoto, which continues the chain.
                        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserUploadPhoto, hashMap, this);
                    } else {
                        removeDialogCustom();
                    }
                });
    }

    /**
     * 提交评论
     */
    private void startSend() {
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_OrdersEvaluateOrders,
                DataLoader.getInstance().setOrdersEvaluateOrdersTypeParams(mGoodsId, etGoodsEvaluate.getText().toString().trim(), getImageIds(), mRatingScore), this);
    }

    /**
     * 拼接图片ID
     */
    private String getImageIds() {
        // Joins ids in list order; ids 11, 12 and 13 give "11,12,13", and an empty list gives "".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < pictureList.size(); i++) {
            stringBuffer.append(pictureList.get(i).getId());
            if (i != pictureList.size() - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void taskFinished(TaskType what, Object result, boolean isHistory) {
        // errorHandle receives every result before the task type is checked.
        errorHandle(result);
        switch (what) {
            case TaskOrMethod_OrdersEvaluateOrders:
                if (result instanceof JSONObject) {
                    removeDialogCustom();
                    // Broadcasts event 21 through EventManager, then returns RESULT_OK and closes
                    // the screen.
                    EventManager.getInstance().sendMessage(21, new Object());
                    ToastUtils.toastS(R.string.vote_commit_success);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case TaskOrMethod_UserUploadPhoto:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    if (jsonObject.has("item")) {
                        JSONObject item = jsonObject.optJSONObject("item");
                        // The current photo's id is set from "item.id", replacing -1 (optInt gives
                        // 0 if that field is missing); if the reply has no "item", mIndex does not
                        // move and nothing more is sent.
                        pictureList.get(mIndex).setId(item.optInt("id"));
                        mIndex++;
                        if (mIndex == pictureList.size()) {
                            startSend();
                        } else {
                            uploadImages();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
                // Photos not already in pictureList, compared with LocalMedia's equals, are marked
                // -1 for upload; photos that were already present keep their stored id, and the
                // list is then replaced by the new selection.
                for (LocalMedia media : list) if (!pictureList.contains(media)) media.setId(-1);
                pictureList.clear();
                pictureList.addAll(list);
                mPictureAdapter.notifyDataSetChanged();
                break;
            // For request code 3 the selection replaces the list without touching any ids.
            case 3:
                List<LocalMedia> list1 = PictureSelector.obtainSelectorList(data);
                pictureList.clear();
                pictureList.addAll(list1);
                mPictureAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending encode so its callback does not run after the screen is
        // destroyed.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
    }

    /**
     * Maps star counts 1 to 5 to quoted labels; any other value, such as 0, gives an empty string.
     */
    private String getScoreStr(int ratingScore) {
        String scoreStr = "";
        switch (ratingScore) {
            case 5:
                scoreStr = "\"无可挑剔\"";
                break;
            case 4:
                scoreStr = "\"非常满意\"";
                break;
            case 3:
                scoreStr = "\"满足需求\"";
                break;
            case 2:
                scoreStr = "\"有点失望\"";
                break;
            case 1:
                scoreStr = "\"差强人意\"";
                break;
        }
        return scoreStr;
    }
}
