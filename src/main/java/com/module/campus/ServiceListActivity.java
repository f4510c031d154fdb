/*
 * Hosts ServiceListFragment in one of two modes: a read-only list of services, or an edit mode for
 * choosing common services. The "type" extra picks the title and the list query, "editable" turns
 * on edit mode, and "selectJson" holds the existing selection. On confirm, the ids selected in the
 * fragment are joined into a comma-separated string and sent as CAMPUSCOMMON_ADD through
 * DataLoader. A JSONObject result sets RESULT_OK and finishes, so the caller that started this
 * screen for a result sees success.
 */
package com.module.campus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.home.ServiceEntity;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ServiceListActivity extends BaseActivity {

    TextView tvConfirm;
    LinearLayout llAddCommonService;
    private String mType;
    private boolean mEditable;
    private ServiceListFragment mServiceListFragment;
    private String mSelectJson;

    /**
     * Read-only mode, because editable is left at its default of false when onCreate reads the
     * extras.
     */
    public static void startAct(Context context, String type) {
        Intent intent = new Intent(context, ServiceListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * context is cast to Activity, so the caller must be an Activity. The result comes back to it
     * under requestCode.
     */
    public static void startAct(Context context, String type, boolean editable, String selectJson, int requestCode) {
        Intent intent = new Intent(context, ServiceListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("editable", editable);
        intent.putExtra("selectJson", selectJson);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_common_service);
        ButterKnife.bind(this);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        llAddCommonService = (LinearLayout) findViewById(R.id.ll_add_common_service);
        Intent intent = getIntent();
        // Without an intent, every mode field keeps its default, which gives read-only mode with a
        // null type.
        if (intent != null) {
            mType = intent.getStringExtra("type");
            mEditable = intent.getBooleanExtra("editable", false);
            mSelectJson = intent.getStringExtra("selectJson");
        }
        // Edit mode hides the navigation bar and keeps the confirm block. Read-only mode hides
        // that block and sets the title: "1" gives the all-services title, and any other value,
        // null included, gives the more-services title.
        if (mEditable) {
            getNavibar().setVisibility(View.GONE);
        } else {
            llAddCommonService.setVisibility(View.GONE);
            if (TextUtils.equals(mType, "1")) {
                setTitleText("全部服务");
            } else {
                setTitleText("更多服务");
            }
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        mServiceListFragment = ServiceListFragment.getInstance(mType, mEditable);
        if (mEditable) {
            // The selection is passed in before the fragment is added, so it is ready when the
            // fragment builds its rows.
            mServiceListFragment.setSelectJson(mSelectJson);
        }
        beginTransaction.add(R.id.fl_container, mServiceListFragment, "ServiceListFragment");
        // commitAllowingStateLoss commits even if the activity's state has already been saved, and
        // the addition can then be lost if that state is restored.
        beginTransaction.commitAllowingStateLoss();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (mServiceListFragment == null) return;
            // The progress dialog shown here is removed in taskFinished when the add request
            // returns.
            showDialogCustom();
            List<ServiceEntity> selectService = mServiceListFragment.getSelectService();
            StringBuffer buffer = new StringBuffer();
            if (Utils.isNotEmpty(selectService)) {
                for (int i = 0; i < selectService.size(); i++) {
                    ServiceEntity entity = selectService.get(i);
                    // Entries with id 0 are skipped, and a comma is added only when the buffer
                    // already has text. For example, ids 5, 0 and 9 give "5,9", and an empty
                    // selection sends "".
                    if (entity.getId() == 0) continue;
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(entity.getId());
                }
            }
            HashMap<String, Object> tmpData = new HashMap<>();
            tmpData.put("newIds", buffer.toString());
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CAMPUSCOMMON_ADD, tmpData, this);
        }
    }

    @Override
    public void taskFinished(TaskType taskId, Object rs, boolean isHistory) {
        super.taskFinished(taskId, rs, isHistory);
        // errorHandle runs on every result, before the task is matched.
        errorHandle(rs);
        switch (taskId) {
            case TaskOrMethod_CAMPUSCOMMON_ADD:
                // The dialog is removed whatever the result. Only a JSONObject counts as success;
                // any other result keeps the screen open.
                removeDialogCustom();
                if (rs instanceof JSONObject) {
                    ToastUtils.toastS("添加成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
