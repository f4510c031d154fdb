/*
 * Lists the current user's self-declarations in a ListView backed by mItems, opens the detail
 * screen when a row is tapped and the add screen from the button. The list is requested from
 * DataLoader on every onResume, so returning from the detail or edit screens reloads it. The
 * adapter calls delete through IDeleteCallback; a delete result that is not an Error shows a toast
 * and requests the list again. taskFinished routes each result by task type and drops results once
 * the fragment has no activity.
 */
package com.pribebex.hsej.qualitycredit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.DeclarationItemEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 素质学分服务中心的“自主申报”页：当前用户的自主申报（DeclarationList），点一条看详情，按钮新增一条；
 * 删除（DeclarationDelete）后、从详情或编辑回到本页时重新加载。
 */
public class QualityCreditApplyFragment extends BaseFragment implements SelfDeclarationAdapter.IDeleteCallback {
    /**
     * The same list instance is handed to the adapter, so taskFinished must change it in place
     * with clear and addAll and then notify, not replace it.
     */
    private final List<DeclarationItemEntity.ItemsBean> mItems = new ArrayList<>();
    private SelfDeclarationAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quality_credit_apply, container, false);
        ListView list = (ListView) view.findViewById(R.id.list);
        mAdapter = new SelfDeclarationAdapter(getActivity(), mItems, this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // No header rows are added to this ListView, so position indexes mItems directly.
                SelfDeclarationActivity.StartAct(getActivity(), mItems.get(position).getId(), SelfDeclarationActivity.DECLARATION_DETAIL);
            }
        });
        view.findViewById(R.id.btn_add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no existing declaration to open, so 0 is passed as the id together with
                // the add mode.
                SelfDeclarationActivity.StartAct(getActivity(), 0, SelfDeclarationActivity.DECLARATION_EDIT_ADD);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is both fetched at the start and
        // refreshed after coming back from another screen.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationList, null, this);
    }

    @Override
    public void delete(int declarationId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", declarationId);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationDelete, params, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        // Results can arrive after the fragment is detached; with no activity there is no context
        // for toasts, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        // An Error result, from either task, is shown as a toast and leaves mItems unchanged.
        if (result instanceof Error) {
            Toast.makeText(getActivity(), ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (type == TaskType.TaskOrMethod_DeclarationList && result instanceof JSONObject) {
            mItems.clear();
            // Parses the whole JSON object through its string form into DeclarationItemEntity and
            // takes its item list.
            mItems.addAll(new Gson().fromJson(result.toString(), DeclarationItemEntity.class).getItems());
            mAdapter.notifyDataSetChanged();
        } else if (type == TaskType.TaskOrMethod_DeclarationDelete) {
            Toast.makeText(getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
            // Reloading after a delete is what removes the deleted row from the adapter.
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeclarationList, null, this);
        }
    }
}
