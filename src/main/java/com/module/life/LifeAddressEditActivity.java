/*
 * Creates or edits one address made of a recipient name, a phone number, a dormitory number and a
 * building. The caller opens it with startAct, either with an address as JSON or with none. When
 * JSON is given, it is parsed into addressBean, which prefills the form and switches the screen to
 * edit mode. The list of buildings is fetched from the server at start. The picker reloads the
 * list when it is still empty and opens itself once the list arrives. Saving validates the form
 * and sends either an update or a save task. The server's reply, or the address being deleted, is
 * returned to the caller with an edit type, and the screen then finishes.
 */
package com.module.life;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.LifeUtil;
import com.module.life.Helper.ParamHelper;
import com.module.life.bean.SiteBean;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeAddressEditActivity extends BaseActivity {

    TextView titleView;
    TextView deleButton;
    TextView buildingView;
    EditText nameView;
    EditText phoneView;
    EditText detailView;

    /**
     * Result extra that holds 1 for a new address, 2 for an updated one and 3 for a deletion;
     * callBackAddress sets it.
     */
    public static final String EDITTYPE = "editType";
    /**
     * The same key carries the address JSON in the starting intent and in the result intent.
     */
    public static final String AddressInfo = "addressInfo";
    private List<String> buildings = new ArrayList<String>();
    private OptionsPopupWindow mOptionsPopup;
    /**
     * Set when the picker is asked for while the building list is still empty; taskFinished clears
     * it and opens the picker once the list loads.
     */
    private boolean retry;

    /**
     * A null addr opens the screen in add mode; the caller receives the outcome under
     * LifeUtil.REQUESTCODE_AddressManager.
     */
    public static void startAct(Activity activity, String addr){
        Intent intent = new Intent(activity, LifeAddressEditActivity.class);
        if(addr != null) intent.putExtra(AddressInfo, addr);
        activity.startActivityForResult(intent, LifeUtil.REQUESTCODE_AddressManager);
    }

    /**
     * Non-null only in edit mode; it decides the title, the prefilled fields, whether the delete
     * button shows, update versus save, and the result type.
     */
    private SiteBean.AddressBean addressBean;

    @Override
    protected void loadView() {
        setNavBarGone();
        setContentView(R.layout.life_address_edit_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // The building request is asynchronous, so its result is handled in taskFinished after
        // addressBean has been set below.
        loadBuilding();
        Intent intent = getIntent();
        if(intent != null){
            String addr = intent.getStringExtra(AddressInfo);
            if(!Utils.isTextEmptyNull(addr)){
                addressBean = JsonUtil.GsonToBean(addr, SiteBean.AddressBean.class);
            }
        }
        // The add title is set first and is replaced only when an address was passed in.
        titleView.setText(R.string.life_address_add_title);
        if(addressBean != null){
            titleView.setText(R.string.life_address_edit_title);
            nameView.setText(addressBean.getName());
            phoneView.setText(addressBean.getPhone());
            detailView.setText(addressBean.getAddress());
            buildingView.setText(addressBean.getBuilding());
            // The delete button is made visible only here, so deleteCheck is reached only while
            // addressBean is set.
            deleButton.setVisibility(View.VISIBLE);
        }
    }

    private void loadBuilding(){
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressGetBuildingList,
                null,
                this);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.bottom_add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAddress();
            }
        });

        findViewById(R.id.building_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpWindows();
            }
        });
    }

    /**
     * Wired by the view binding class to the back arrow and the delete button.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.dele_button_tv:
                deleteCheck();
                break;
        }
    }

    /**
     * 删除确认
     */
    private void deleteCheck() {
        // An address marked as selected cannot be deleted; the toast says so and nothing else
        // happens.
        if(addressBean.isSelected()){
            ToastUtils.toastS("当前地址处于已选状态暂无法删除。");
            return;
        }

        new AlertDialog.Builder(this)
                .setContent(getString(R.string.life_address_check_hit))
                .setOption(R.string.cancel, null)
                .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // Deletion sends no request from here; the current bean is serialized and
                        // returned with isDelete true, so the result type is 3.
                        callBackAddress(JsonUtil.toJson(addressBean), true);
                    }
                })
                .builder()
                .show();
    }

    /**
     * 保存地址信息
     */
    private void saveAddress(){
        String name = nameView.getText().toString();
        String phone = phoneView.getText().toString();
        String address = detailView.getText().toString();
        String building = buildingView.getText().toString();
        // Checks run in order (name, phone present, phone format, dormitory number, building); the
        // first one that fails shows a toast and stops the save.
        if(Utils.isTextEmpty(name)){
            ToastUtils.toastS("请填写收货人姓名");
            return;
        }
        if(Utils.isTextEmpty(phone)){
            ToastUtils.toastS("请填写联系电话");
            return;
        }
        if(!Utils.isMobileNO(phone)){
            ToastUtils.toastS(R.string.login_register_phone_valid);
            return;
        }
        if(Utils.isTextEmpty(address)){
            ToastUtils.toastS("请填写宿舍号");
            return;
        }
        if(Utils.isTextEmpty(building)){
            ToastUtils.toastS("请选择楼栋");
            return;
        }
        // An update reuses the bean's id and mark and passes an empty string in the fourth
        // position; a new address sends the literal "0" instead.
        if(addressBean != null){
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressUpdateUserAddress,
                    ParamHelper.setUpdateUserAddressTypeParams(addressBean.getId(),
                            name, phone,"", address,addressBean.getMark(), building),
                    this);
        }else {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressSaveUserAddress,
                    ParamHelper.setSaveUserAddressTypeParams(name, phone, address,"0", building),
                    this);
        }
    }

    @Override
    public void taskStarted(TaskType task) {
        // Paired with removeDialogCustom at the start of taskFinished.
        showDialogCustom();
    }

    private void callBackAddress(String data, boolean isDelete){
        Intent intent = new Intent();
        intent.putExtra(AddressInfo, data);
        // A delete always gives 3; otherwise edit mode gives 2 and add mode gives 1.
        int type = isDelete ? 3 : (addressBean != null ? 2 : 1);
        intent.putExtra(EDITTYPE, type);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void taskFinished(TaskType task, Object result, boolean isHistoryData) {
        // The dialog is removed before the error check so it does not stay up when a task fails.
        removeDialogCustom();
        if(errorHandle(result)) return;
        switch (task) {
            case TaskOrMethod_UserAddressSaveUserAddress:
            case TaskOrMethod_UserAddressUpdateUserAddress:
                // Only a JSONObject reply is handled; its "items" object is serialized and
                // returned to the caller as the saved address.
                if(result instanceof JSONObject){
                    ToastUtils.toastS("保存成功");
                    JSONObject object = (JSONObject) result;
                    callBackAddress(object.optJSONObject("items").toString(), false);
                }
                break;
            case TaskOrMethod_UserAddressGetBuildingList:
                // Cleared first so that a reload triggered by the picker does not duplicate
                // entries.
                buildings.clear();
                JSONObject jsonObject = (JSONObject) result;
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    buildings.add(jsonArray.optString(i));
                }
                // In add mode the first building becomes the default; in edit mode the bean's
                // building stays.
                if(buildings.size()>0 && addressBean == null) buildingView.setText(buildings.get(0));
                // Opens the picker that was asked for before the list had loaded.
                if(retry){
                    retry = false;
                    showPopUpWindows();
                }
                break;
        }
    }

    private void showPopUpWindows() {
        // With no buildings loaded, a reload is requested instead; the picker opens later from
        // taskFinished.
        if (buildings.size() == 0) {
            retry = true;
            loadBuilding();
            return;
        }
        // The popup and its listeners are created once, but the picker data is set again on every
        // call.
        if (mOptionsPopup == null) {
            mOptionsPopup = new OptionsPopupWindow(LifeAddressEditActivity.this);
            mOptionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Only the first wheel is used; options1 indexes directly into buildings.
                    buildingView.setText(buildings.get(options1));
                }

            });

            mOptionsPopup.setOnOptionsCancelListener(new OptionsPopupWindow.OnOptionsCancelListener() {
                @Override
                public void onOptionsCancel() {
                }
            });
        }
        mOptionsPopup.setPicker(buildings);
        // The wheel always starts at the first building, not at the one currently shown.
        mOptionsPopup.setSelectOptions(0);
        mOptionsPopup.showAtLocation((View) findViewById(R.id.tv_build), Gravity.BOTTOM,0, 0);
    }
}
