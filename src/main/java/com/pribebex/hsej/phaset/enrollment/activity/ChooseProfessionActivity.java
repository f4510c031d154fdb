/*
 * Shows an enrolling student's major and lets them pick and save one specialization direction.
 * startLoadTask builds the views and listeners, and taskSucceed reacts to three task results. The
 * enrolment-status result either shows the already saved direction or requests the list of
 * directions. The list result fills mItemBeanList. The save result swaps the picker for the
 * confirmed text. The picker writes mSelectIndex, and the submit dialog, confirmClick and the save
 * handler all read it against the same mItemBeanList, so the list must not change between picking
 * and saving.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.google.gson.Gson;
import com.priledor.NewcomersInformation;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.enrollment.Bean.ProfessionDirectionFindListResultBean;
import com.pribebex.hsej.phaset.widget.ApplySubmitDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 专业方向选择界面
 */

public class ChooseProfessionActivity extends EnrolStepBaseActivity implements ApplySubmitDialog.ConfirmCallback {

    /**
     * Launches this screen, putting id, code and title into the intent as string extras under
     * those same keys.
     */
    public static void StartChooseProfessionActivity(Context context, String id, String code, String title){
        Intent intent = new Intent(context, ChooseProfessionActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("code",code);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    private TextView mTvProfession;
    private TextView mTvProfessionDirection;
    private RelativeLayout mRlProfessionDirectionChoose;
    private TextView mTvProfessionDirectionChoose;
    private Button mBtnSubmit;
    /**
     * Null until the direction-list result arrives. Its order defines the indices used by
     * mSelectIndex.
     */
    private List<ProfessionDirectionFindListResultBean.ItemsBean> mItemBeanList;
    private OptionsPopupWindow mOptionsPopup;
    /**
     * Index into mItemBeanList. It stays 0 if the picker is never used, so submitting without
     * picking offers and saves the first direction.
     */
    private int mSelectIndex = 0;
    private TextView introl_tv;

    @Override
    protected void startLoadTask() {
        setContentView(R.layout.activity_choose_profession);

        contentView = findViewById(R.id.rl_view);
        contentView.setVisibility(View.GONE);// 初始化完成前不显示空白的界面.
        showTime = false;
        headerView = (NewcomersInformation) findViewById(R.id.information);
        headerView.isInformationDetail(true);

        getConfig();
        // initView must run before setWidgetListener, because the listeners attach to the views it
        // looks up.
        initView();
        setWidgetListener();
    }

    private void initView(){
        mTvProfession = (TextView) findViewById(R.id.tv_profession);
        mTvProfessionDirection = (TextView) findViewById(R.id.tv_profession_direction);
        mRlProfessionDirectionChoose = (RelativeLayout) findViewById(R.id.rl_profession_direction_choose);
        mTvProfessionDirectionChoose = (TextView) findViewById(R.id.tv_profession_direction_choose);
        introl_tv = (TextView) findViewById(R.id.dormitory_hint);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    private void setWidgetListener(){
        mRlProfessionDirectionChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list may still be null here. showDormSelectWindow then shows a toast instead
                // of a picker.
                showDormSelectWindow(mItemBeanList);
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submitting when the list has not loaded or is empty, because
                // mItemBeanList.get(mSelectIndex) below would otherwise fail.
                if(mItemBeanList == null || mItemBeanList.size() <= 0){
                    Toast.makeText(ChooseProfessionActivity.this, R.string.professional_no_profession, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog shows the selected direction's name. Passing this as the callback
                // means confirming runs confirmClick.
                ApplySubmitDialog dialog = new ApplySubmitDialog(mContext, getString(R.string.professional_direction_choose_confirm),
                        mItemBeanList.get(mSelectIndex).getDwmc(),getString(R.string.confirm), getString(R.string.cancel),ChooseProfessionActivity.this);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }
        });
    }

    private void showDormSelectWindow(final List<ProfessionDirectionFindListResultBean.ItemsBean> itemsBeans){
        // The popup is created once and reused, and each opening replaces its items and listeners.
        // It is created even when the list turns out to be empty.
        if(mOptionsPopup == null){
            mOptionsPopup = new OptionsPopupWindow(mContext);
        }
        if(itemsBeans == null || itemsBeans.size() <= 0){
            Toast.makeText(this, R.string.professional_no_profession, Toast.LENGTH_SHORT).show();
            return;
        }
        // Names are added in list order, so the picker's option index equals the index into
        // itemsBeans and mItemBeanList.
        List<String> dormList = new ArrayList<>();
        for (ProfessionDirectionFindListResultBean.ItemsBean b:itemsBeans) {
            String name = b.getDwmc();
            dormList.add(name);
        }

        mOptionsPopup.setPicker(dormList);
        // The wheel always opens on the first entry, not on the current mSelectIndex.
        mOptionsPopup.setSelectOptions(0);
        mOptionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first wheel is used. For example, choosing the third name gives
                // options1 = 2, which selects mItemBeanList.get(2).
                mSelectIndex = options1;
                mTvProfessionDirectionChoose.setText(itemsBeans.get(options1).getDwmc());
                mTvProfessionDirectionChoose.setTextColor(getResources().getColor(R.color.gray_333));
                mOptionsPopup.dismiss();
            }
        });
        mOptionsPopup.setOnOptionsCancelListener(new OptionsPopupWindow.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                mOptionsPopup.dismiss();
            }
        });
        mOptionsPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }
    @Override
    protected void taskSucceed(TaskType type, JSONObject res) {
        switch(type){
            case TaskOrMethod_ApiGetEnrol:
                DataLoader.getInstance().getUserInfoObj();
                // Fills the template string with the "major" value from config, or an empty string
                // if that key is absent.
                mTvProfession.setText(String.format(mContext.getString(R.string.your_professional),config.optString("major")));
                if(res.has("item")) {
                    JSONObject itemObj = res.optJSONObject("item");
                    introl_tv.setText(itemObj.optString("explain"));
                    // optInt gives 0 when completeStatus is missing, so a missing status is
                    // treated as not yet chosen.
                    if(itemObj.optInt("completeStatus") == 0){
                       // 尚未选择专业方向, 获取专业方向列表
                       DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiProfessionDirectionFindList,null,this);
                    }else{
                        // A direction is already saved, so the picker and submit button are hidden
                        // and the saved name from "zyfxmc" is shown instead.
                        mRlProfessionDirectionChoose.setVisibility(View.GONE);
                        mTvProfessionDirection.setText(String.format(mContext.getString(R.string.professional_direction),itemObj.optString("zyfxmc")));
                        mTvProfessionDirection.setVisibility(View.VISIBLE);
                        mBtnSubmit.setVisibility(View.GONE);
                    }
                }
                break;
            case TaskOrMethod_ApiProfessionDirectionFindList:
                Gson gson = new Gson();
                // The JSONObject is turned back into text so Gson can map it onto the bean
                // classes.
                ProfessionDirectionFindListResultBean bean  = gson.fromJson(String.valueOf(res), ProfessionDirectionFindListResultBean.class);
                // This stays null if the response has no matching items field. The click handlers
                // check for that.
                mItemBeanList = bean.getItems();
                break;
            case TaskOrMethod_ApiProfessionDirectionSave:
                mRlProfessionDirectionChoose.setVisibility(View.GONE);
                // Displays the name at the same index that confirmClick sent, which assumes
                // mSelectIndex was not changed while the save was pending.
                mTvProfessionDirection.setText(String.format(mContext.getString(R.string.professional_direction),mItemBeanList.get(mSelectIndex).getDwmc()));
                mTvProfessionDirection.setVisibility(View.VISIBLE);
                mBtnSubmit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void confirmClick() {
        // Sends the id of the currently selected direction as the save parameter. The result comes
        // back to taskSucceed as TaskOrMethod_ApiProfessionDirectionSave.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiProfessionDirectionSave,
                DataLoader.getInstance().getEnrolProfeesionDirectionSaveParams(mItemBeanList.get(mSelectIndex).getId()),this);
    }
}
