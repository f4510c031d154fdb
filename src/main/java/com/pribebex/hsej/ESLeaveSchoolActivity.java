/*
 * Lists the steps of the leave-school process with their completion state and shows the user's
 * profile. loadData shows a progress dialog and requests the process through DataLoader;
 * taskFinished stores the returned items, refreshes the list and derives mLeaveStatus from the
 * item statuses. Tapping a row passes that item as a JSON string to ESLeaveSchoolDetailsActivity,
 * and tapping the status icon passes mLeaveStatus to ESLeaveSchoolStatusActivity. When the
 * response has no items, a dialog is shown whose confirm button closes the screen.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 离校办理页面
 */
public class ESLeaveSchoolActivity extends BaseActivity {
    ListView mListView;
    /**
     * Kept so taskFinished can refresh the list after mItems is replaced.
     */
    BaseAdapter mListAdapter;
    /**
     * Last response object received for this screen.
     */
    JSONObject mJsObj;
    /**
     * Rows of the list; null until the first response, and the adapter reports zero rows while it
     * is null.
     */
    JSONArray mItems;
    //离校办理是否全部完成
    private boolean mLeaveStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_esleave_school);

        initView();
    }

    /**
     * Shows the progress dialog that taskFinished removes, then starts the request with no
     * parameters.
     */
    @Override
    protected void loadData() {
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_LeaveSchoolActivity, null, this);
    }

    private void initView() {
        setTitleText(R.string.leave_school_title);
        ImageView vBack =(ImageView)getNavibar().findViewById(R.id.vbackicon);
        vBack.setImageDrawable(getResources().getDrawable(R.drawable.ico_back));

        findViewById(R.id.iv_status).setOnClickListener(new View.OnClickListener() {// 设置点击事件,跳转状态页
            @Override
            public void onClick(View v) {

                // Passes the flag as it is at tap time, so a tap before any response reports the
                // process as unfinished.
                startActivity(new Intent(ESLeaveSchoolActivity.this,ESLeaveSchoolStatusActivity.class).putExtra("status",mLeaveStatus));
            }
        });


        initUserInfo();
        initListView();
    }

    private void initListView() {
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setSelector(R.drawable.bg_white_gray_selector);
        mListView.setAdapter (mListAdapter= new ContentAdapter() {
            @Override
            public int getCount() {
                // Zero rows while there is no data, so getView and the click listener never read a
                // null mItems.
                return (mItems == null) ? 0 : mItems.length();
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = View.inflate(ESLeaveSchoolActivity.this, R.layout.listcell_leaveschool, null);
                }
               JSONObject js = mItems.optJSONObject(i);
                if (js != null) {
                    TextView label = (TextView) view.findViewById(R.id.tv_address);
                    label.setText(js.optString("proceduresName"));
                    TextView status = (TextView) view.findViewById(R.id.tv_status);
                    // Status 1 is finished; any other value, including a missing key for which
                    // optInt yields 0, shows as unfinished.
                    if (js.optInt("status") == 1){
                        status.setText(getString(R.string.leaveschool_finished));
                        status.setTextColor(Color.parseColor("#cccccc"));
                    }else{
                        status.setText(getString(R.string.leaveschool_nofinish));
                        status.setTextColor(Color.parseColor("#DB393D"));
                    }

                    ImageLoader.getInstance().displayImage(js.optString("logoimg"),(ImageView)view.findViewById(R.id.icon), ImageLoaderConfigs.displayImageOptionsBg);
                }

                return view;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row positions match mItems indices, since the adapter draws one row per item.
                JSONObject js = mItems.optJSONObject(i);
                 if(js != null){
                     Intent intent = new Intent(ESLeaveSchoolActivity.this,ESLeaveSchoolDetailsActivity.class);
                     // The item is sent as a string and parsed back into a JSONObject by the
                     // details screen.
                     intent.putExtra("js",js.toString());
                     startActivity(intent);

                 }

            }
        });


    }

    /**
    * @Title: initUserInfo
    * @Description: 设置个人信息
    */
    private void initUserInfo() {
        // With no stored user info the header stays blank and full_layout keeps the visibility set
        // in the layout.
        JSONObject js = DataLoader.getInstance().getUserInfoObj();
        if(js == null){
            return;
        }

        //头像
        ImageLoader.getInstance().displayImage(js.optString("headImage"),(ImageView)findViewById(R.id.iv_header), ImageLoaderConfigs.displayImageOptionsRound);
        //姓名
        ((TextView)findViewById(R.id.tv_username)).setText(js.optString("xm"));
        //专业班级
        ((TextView)findViewById(R.id.tv_profession)).setText(String.format(getString(R.string.profession),js.optString("zymc")));
        //年级
        ((TextView)findViewById(R.id.tv_grade)).setText(String.format(getString(R.string.grade),js.optString("yxmc"),js.optString("rxnj")));

        // Hidden until a response with items arrives; taskFinished makes it visible again.
        findViewById(R.id.full_layout).setVisibility(View.GONE);
    }

    /**
     * Only the online-consultant button is handled; any other view id is ignored.
     */
    public void onClick(View v) {
        if(v.getId() == R.id.btn_online_consultant){
            //QA
            Intent intent = new Intent(this,SingleOnLineConsultChatActivity.class);
            // Opens the chat screen with a fixed resource type of 13, the QAType_LXBL type and a
            // true fromLxbl_Rxbl flag.
            intent.putExtra("resourceType",13);
            intent.putExtra("type", DefineHandler.QAType_LXBL);
            intent.putExtra("fromLxbl_Rxbl",true);
            startActivity(intent);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object resultObj, boolean isFromLocal) {
        super.taskFinished(type, resultObj, isFromLocal);
        // The dialog is removed before any check, so it also closes on null and error results.
        removeDialogCustom();
        if(resultObj == null){
            return;
        }else if(resultObj instanceof Error){
            Toast.makeText(this,((Error)resultObj).getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }

        switch (type){
            case TaskOrMethod_LeaveSchoolActivity:
                if(resultObj instanceof JSONObject) {
                    mJsObj = (JSONObject) resultObj;
                    //显示离校日期
                    String date = String.format(getString(R.string.leaveschool_leav),mJsObj.optString("leaveSchoolDate")) ;
                    ((TextView)findViewById(R.id.tv_date)).setText(date);
                    //具体事项
                    mItems = mJsObj.optJSONArray("items");
                    // The refresh runs before the empty check, so a response without items also
                    // clears rows shown earlier.
                    mListAdapter.notifyDataSetChanged();
                    // Missing or empty items end the flow here: full_layout stays hidden and
                    // confirming the dialog finishes the activity.
                    if ((mItems == null)||(mItems.length() <= 0)) {
                        new AlertDialog.Builder(this)
                                .setContent(getString(R.string.no_data_inmediatery))
                                .setOption(getString(R.string.confirm), new AlertDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(AlertDialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).builder().show();
                        return;
                    }
                    // Shown only once there is at least one item.
                    findViewById(R.id.full_layout).setVisibility(View.VISIBLE);
                    //判断是否全部完成
                    for (int i = 0; i < mItems.length(); i++) {

                        // Any item with a status other than 1 marks the whole process unfinished and
                        // stops the scan. mLeaveStatus ends true only if every item has status 1.
                        if (mItems.optJSONObject(i).optInt("status") != 1) {
                            ((ImageView) findViewById(R.id.iv_status)).setImageDrawable(getResources().getDrawable(R.drawable.ico_unfinished));
                            mLeaveStatus = false;
                            break;
                        }else{
                            ((ImageView) findViewById(R.id.iv_status)).setImageDrawable(getResources().getDrawable(R.drawable.ico_accomplish));
                            // The icon and the flag are rewritten for each finished item, so only
                            // a full pass leaves them in the finished state; for statuses 1, 1, 0
                            // the scan stops at index 2 with the unfinished icon.
                            mLeaveStatus = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
