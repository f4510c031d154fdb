/*
 * Loads a list of self-declarations through DataLoader and lets the user open, add or delete
 * entries. init and pull-to-refresh both start the list task. The adapter calls delete, which
 * starts the delete task. Both tasks report back to taskFinished with this activity as the
 * listener. An Exception, Error or String result ends as a toast. A list result is parsed into the
 * one list the adapter shares, and a delete result triggers a refresh.
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.DeclarationItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SelfDeclarationListActivity extends BaseActivity implements SelfDeclarationAdapter.IDeleteCallback {


    /**
     * Only a RESULT_OK reply that carries this request code reloads the list; other codes are
     * ignored.
     */
    public static final int DETAIL_REQUEST_CODE = 101;
    private PullToRefreshListView mLv;
    private Button mBtnAddNew;
    private SelfDeclarationAdapter mAdapter;
    /**
     * Handed to the adapter on the first load and never replaced after that, only cleared and
     * refilled, so notifyDataSetChanged is enough for the adapter to see new rows. It is null
     * until the first list result arrives.
     */
    private List<DeclarationItemEntity.ItemsBean> mDeclarationItemList;

    /**
     * Starts this screen from any context without extras.
     */
    public static void StartAct(Context context) {
        Intent intent = new Intent(context, SelfDeclarationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_declaration_list);
        init();
    }

    private void init() {
        mLv = (PullToRefreshListView) findViewById(R.id.list);
        mBtnAddNew = (Button) findViewById(R.id.btn_add_new);
        setTitleText(getString(R.string.credit_homepage_apply));
        setWidgetListener();
        // Whatever the result, taskFinished dismisses this dialog.
        showDialogCustom();
        // The list task takes no parameters, and its result comes back to taskFinished.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationList, null, this);
    }

    private void setWidgetListener() {
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 skips the pull-to-refresh header row
                SelfDeclarationActivity.StartAct((SelfDeclarationListActivity) mContext,
                        mDeclarationItemList.get(position - 1).getId(), 2);
            }
        });
        // A pull reloads the whole list with the same task that init uses.
        mLv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationList, null, SelfDeclarationListActivity.this);
            }
        });
        mBtnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button passes id 0 and mode 1, where an item click passes the row's id
                // and mode 2.
                SelfDeclarationActivity.StartAct((SelfDeclarationListActivity) mContext, 0, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DETAIL_REQUEST_CODE:
                    mLv.startRefresh();
                    break;
            }
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object eventResult, boolean isCache) {
        // The dialog and the refresh state are cleared before the result is checked, so they also
        // end on the early-return paths.
        super.taskFinished(taskType, eventResult, isCache);
        removeDialogCustom();
        mLv.complete();
        // Exception, Error and String results each become a toast and return here, so the switch
        // below only sees data results.
        if (eventResult instanceof Exception) {
            Toast.makeText(mContext, ((Exception) eventResult).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (eventResult instanceof Error) {
            Toast.makeText(mContext, ((Error) eventResult).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (eventResult instanceof String) {
            Toast.makeText(mContext, (String) eventResult, Toast.LENGTH_SHORT).show();
            return;
        }

        String response = "";
        switch (taskType) {
            case TaskOrMethod_DeclarationList:
                if (eventResult instanceof JSONObject) {
                    // The refresh indicator is also stopped above, on every outcome.
                    mLv.complete();
                    response = eventResult.toString();
                    Gson gson = new Gson();
                    DeclarationItemEntity declarationItemEntity = gson.fromJson(response, DeclarationItemEntity.class);
                    // Clearing and refilling instead of assigning a new list keeps the adapter
                    // bound to the same instance; for example, an empty items array leaves zero
                    // rows shown.
                    if (mDeclarationItemList == null)
                        mDeclarationItemList = new ArrayList<>();
                    mDeclarationItemList.clear();
                    mDeclarationItemList.addAll(declarationItemEntity.getItems());
                    if (mAdapter == null) {
                        mAdapter = new SelfDeclarationAdapter(mContext, mDeclarationItemList, this);
                        mLv.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case TaskOrMethod_DeclarationDelete:
                // Any result that passed the checks above counts as a successful delete, and the
                // list is then reloaded to drop the removed row.
                Toast.makeText(mContext, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                mLv.startRefresh();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventManager.getInstance().sendMessage(23, "1");
        super.onDestroy();
    }

    @Override
    public void delete(int id) {
        showDialogCustom();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationDelete, params, this);
    }
}
