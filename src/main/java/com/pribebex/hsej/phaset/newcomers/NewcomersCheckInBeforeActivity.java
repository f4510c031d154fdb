/*
 * Shows a newcomer's enrolment steps as a header inside a pull-to-refresh list whose adapter holds
 * no rows. Each refresh hides the header, empties both step containers and asks DataLoader for the
 * enrolment list with this activity as the callback. taskFinished stores the returned items and
 * nextTache in fields, and populateViews rebuilds the header from them and the cached user info
 * before the header is shown and the refresh completes. Each step row opens a screen chosen by its
 * code through startActivityForResult. An OK result from that screen starts a new refresh, so the
 * step states are requested again.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.NewcomersInformation;
import com.priledor.PullToRefreshListView;
import com.model.DefineHandler;
import com.model.Configs;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewcomersCheckInBeforeActivity extends BaseActivity {

    /**
     * Its adapter reports zero items, so the header view is the only content the list shows.
     */
    private PullToRefreshListView listView;

    private NewcomersInformation informationView;

    /**
     * Inflated once in setupListView and reused by every rebuild. The refresh listener reads it,
     * so it has to be assigned before the first refresh fires, and setupListView assigns it before
     * calling startRefresh.
     */
    private View headerView;

    /**
     * Steps from the latest enrolment list result. It is replaced only when a result contains
     * items, so otherwise the previous array is rebuilt again.
     */
    private JSONArray items;

    /**
     * Read from DataLoader on each rebuild. Row click handlers read it later to decide where a
     * ZDY_008 step leads.
     */
    private JSONObject studentInfo;

    /**
     * Stays true until a row is given the arrow, and populateViews sets it back to true before
     * each rebuild.
     */
    private boolean firstPending = true;

    /**
     * Holds the nextTache object from the latest result. Like items, it keeps its old value when a
     * result lacks that key.
     */
    private JSONObject nextTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrol_list_before);
        // Must run before the title is set. It attaches the header and starts the first load.
        setupListView();
        setTitleText(R.string.enrol_enroll_step_handle);
    }

    private void setupListView() {
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        });

        // 下拉刷新
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Hides and empties the header before the request so the old steps don't show
                // during loading. taskFinished makes it visible again once the new data is filled
                // in.
                headerView.findViewById(R.id.all_view).setVisibility(View.GONE);
                ((LinearLayout) headerView.findViewById(R.id.layout_live_step)).removeAllViews();
                ((LinearLayout) headerView.findViewById(R.id.layout_other_step)).removeAllViews();
                // This activity is passed as the callback, so the result arrives in taskFinished.
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_NewcomersEnrollist, DataLoader.getInstance().getNewcomersEnrollist(1),
                        NewcomersCheckInBeforeActivity.this);
            }
        });
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_before, null);
        // Stays hidden until the first successful result arrives in taskFinished.
        headerView.findViewById(R.id.all_view).setVisibility(View.GONE);
        listView.addHeaderView(headerView);
        // Starts the first load at once. Later loads come from a pull gesture or from an OK result
        // in onActivityResult.
        listView.startRefresh();

    }

    /**
     * Rebuilds the header from the latest result. A missing items or nextTask leaves its part
     * empty.
     */
    private void populateViews() {
        informationView = (NewcomersInformation) headerView.findViewById(R.id.information);
        studentInfo = DataLoader.getInstance().getUserInfoObj();
        if (studentInfo != null) {
            informationView.setFirstText(studentInfo.optString("xm"));
            informationView.setSecondText(String.format(getString(R.string.enrol_inform_book_number), studentInfo.optString("lqh")));
            informationView.setThirdText(String.format(getString(R.string.enrol_inform_specialty), studentInfo.optString("zymc")));
            if (studentInfo.has("gktx")) {
                informationView.setPicture(studentInfo.optString("gktx"));
            }
            // The xxdm user info key picks the report-time key for the fourth line. For example,
            // "3" reads z_report_time, while "2" and any other value read report_time.
            String flag = DataLoader.getInstance().getUsetInfoKey("xxdm");
            String key = "report_time";
            if (flag.equalsIgnoreCase("2")) {
                key = "report_time";
            } else if (flag.equalsIgnoreCase("3")) {
                key = "z_report_time";
            } else {
                key = "report_time";
            }
            informationView.setFourthText(String.format(getString(R.string.enrol_inform_time), DataLoader.getInstance().getUsetInfoKey(key)));
            informationView.setFifthTextVisibility(View.GONE);
            informationView.setLeftButtonVisibility(View.VISIBLE);

            // A nextTache with finish true gets the finish text, the teal colour and the outlined
            // background. One without it names the next step. With no nextTache the button keeps
            // its current text.
            if (nextTask != null && nextTask.optBoolean("finish", false)) {
                informationView.setLeftButtonText(getString(R.string.enrol_enroll_finish));
                informationView.setLeftButtonTextColour(Color.parseColor("#45C8C4"));
                informationView.setLeftButtonBackground(R.drawable.shape_newcomers_transparent_blueline);
            } else if (nextTask != null) {
                informationView.setLeftButtonText(String.format(getString(R.string.enrol_enroll_next), nextTask.optString("name")));
            }
        }
        // Both containers are cleared here as well as in onRefresh, so a repeated rebuild doesn't
        // add the rows twice.
        LinearLayout layoutOther = (LinearLayout) headerView.findViewById(R.id.layout_other_step);
        layoutOther.removeAllViews();
        LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.layout_live_step);
        layout.removeAllViews();
        // the arrow marks the first unfinished step of each rebuilt list
        firstPending = true;
        // Null items lists nothing. An entry that isn't a JSON object ends the loop, so the
        // entries after it aren't shown.
        for (int i = 0; items != null && i < items.length(); i++) {
            final JSONObject item = items.optJSONObject(i);
            if (item == null) {
                break;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_before_item, null);
            // The listener captures this row's item, so each row opens its own step with its own
            // id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // The step code is mapped through DefineHandler.getNewcomersType. Codes with no case
                    // start nothing.
                    switch (DefineHandler.getNewcomersType(item.optString("code"))) {
                        case Type_HS_001:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersInformationReportActivity.class);
                            intent.putExtra("id", item.optString("id"));
                            break;
                        // NewcomersInformBookActivity gets a different type extra per code: HS_002
                        // sends 7, ZDY_001 sends 8, and ZDY_015 and ZDY_026 send 6, each with its
                        // own title.
                        case Type_HS_002:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersInformBookActivity.class);
                            intent.putExtra("type", 7);
                            intent.putExtra("title", getString(R.string.enrol_title2));
                            break;
                        case Type_HS_003:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersMealCardActivity.class);
                            intent.putExtra("id", item.optString("id"));
                            break;
                        case Type_GD_002:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersCollegeRegisterForDormitoryActivity.class);
                            intent.putExtra("id", item.optString("id"));
                            break;
                        case Type_GD_003:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersFinancePayActivity.class);
                            intent.putExtra("id", item.optString("id"));
                            break;
                        case Type_GD_004:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersCollegeRegisterForDormitoryActivity.class);
                            intent.putExtra("id", item.optString("id"));
                            break;
                        case Type_ZDY_001:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersInformBookActivity.class);
                            intent.putExtra("type", 8);
                            intent.putExtra("title", getString(R.string.enrol_title1));
                            break;
                        case Type_ZDY_008:
                            // ZDY_008 depends on the cached xxdm. A value of 2 opens the payment
                            // screen with the step id, 3 opens the notice screen with type 8, and
                            // any other value or a null studentInfo leaves intent null, so the tap
                            // does nothing.
                            if (studentInfo != null && studentInfo.optInt("xxdm") == 2) {
                                intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersFinancePayActivity.class);
                                intent.putExtra("id", item.optString("id"));
                            }
                            if (studentInfo != null && studentInfo.optInt("xxdm") == 3) {
                                intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersInformBookActivity.class);
                                intent.putExtra("type", 8);
                                intent.putExtra("title", getString(R.string.enrol_title1));
                            }
                            break;
                        case Type_ZDY_012:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersSchoolNetOpenActivity.class);
                            intent.putExtra("id", item.optString("id"));
                            break;
                        case Type_ZDY_014:
                            // ZDY_014 passes a title to the dormitory check-in screen, while
                            // ZDY_023 opens the same screen with only the id.
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersDormitoryCheckInActivity.class);
                            intent.putExtra("title", getString(R.string.enrol_title4));
                            intent.putExtra("id", item.optString("id"));
                            break;
                        case Type_ZDY_015:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersInformBookActivity.class);
                            intent.putExtra("type", 6);
                            intent.putExtra("title", getString(R.string.enrol_title3));
                            break;
                        case Type_ZDY_025:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersSchoolNetOpenActivity.class);
                            intent.putExtra("id", item.optString("id"));
                            break;
                        case Type_ZDY_023:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersDormitoryCheckInActivity.class);
                            intent.putExtra("id", item.optString("id"));
                            break;
                        case Type_ZDY_026:
                            intent = new Intent(NewcomersCheckInBeforeActivity.this, NewcomersInformBookActivity.class);
                            intent.putExtra("type", 6);
                            intent.putExtra("title", getString(R.string.enrol_title3));
                            break;
                        default:
                            break;
                    }
                    if (intent != null) {
                        // onActivityResult doesn't check this request code. Any RESULT_OK coming
                        // back reloads the list.
                        startActivityForResult(intent, Configs.Newcomers_Request);
                    }
                }
            });
            // firstPending is shared by both containers, so only one shown row in the whole header
            // gets the arrow. A missing completeStatus reads as 0 and counts as unfinished.
            if (firstPending && item.optInt("completeStatus") == 0
                    && (item.optInt("transactType") == 1 || item.optInt("transactType") == 2)) {
                // Worked case: three transactType 1 rows with completeStatus 1, 0 and 0 give the
                // arrow only to the second. A pending row with transactType 3 can't take it,
                // because the condition excludes that type.
                view.findViewById(R.id.left_jiantou).setVisibility(View.VISIBLE);
                firstPending = false;
            } else {
                view.findViewById(R.id.left_jiantou).setVisibility(View.GONE);
            }
            // Icons follow the raw code string, separately from the click mapping. An unlisted
            // code keeps the icon the item layout starts with, and ZDY_008 again follows xxdm 2 or
            // 3.
            switch (item.optString("code")) {
                case "GD_002":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
                    break;
                case "GD_003":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaofei_newcomers);
                    break;
                case "GD_004":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
                    break;
                case "HS_002":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_fanka);
                    break;
                case "HS_001":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_xinxi);
                    break;
                case "HS_003":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_fanka);
                    break;
                case "ZDY_001":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaowuchu);
                    break;
                case "ZDY_008":
                    if (studentInfo != null && studentInfo.optInt("xxdm") == 2) {
                        view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaofei_newcomers);
                    }
                    if (studentInfo != null && studentInfo.optInt("xxdm") == 3) {
                        view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaowuchu);
                    }
                    break;
                case "ZDY_012":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
                    break;
                case "ZDY_015":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
                    break;
                case "ZDY_014":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
                    break;
                case "ZDY_025":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
                    break;
                case "ZDY_023":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
                    break;
                case "ZDY_026":
                    view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
                    break;
                default:
                    break;
            }
            // transactType 1 goes to the live-step container and 2 to the other container. Any
            // other value, including a missing one read as 0, is inflated but never added.
            switch (item.optInt("transactType")) {
                // Cases 1 and 2 fill the title and status the same way and differ only in the
                // container the row joins. A row without name keeps the layout's title text.
                case 1:
                    if (item.has("name")) {
                        ((TextView) view.findViewById(R.id.tv_title)).setText(item.optString("name"));
                    }
                    // Only 0 and 1 change the status. Any other completeStatus leaves the status
                    // text and colour as inflated.
                    switch (item.optInt("completeStatus")) {
                        case 0:
                            ((TextView) view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_no_finish);
                            ((TextView) view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#bababa"));
                            break;
                        case 1:
                            ((TextView) view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_finish);
                            ((TextView) view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#2cc0bb"));
                            break;
                    }
                    layout.addView(view);
                    break;
                case 2:
                    if (item.has("name")) {
                        ((TextView) view.findViewById(R.id.tv_title)).setText(item.optString("name"));
                    }
                    switch (item.optInt("completeStatus")) {
                        case 0:
                            ((TextView) view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_no_finish);
                            ((TextView) view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#bababa"));
                            break;
                        case 1:
                            ((TextView) view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_finish);
                            ((TextView) view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#2cc0bb"));
                            break;
                    }
                    layoutOther.addView(view);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other result codes leave the current list in place.
        if (resultCode == RESULT_OK) {
            listView.startRefresh();
        }
    }

    private void onDataLoaded() {

    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean success) {
        super.taskFinished(taskType, result, success);
        // Null and Error results return before the header is shown. An Error ends the refresh.
        if (result == null) {
            return;
        }

        if (result instanceof Error) {
            Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            listView.complete();
            return;
        }
        // After the base class has seen the result, only the enrolment list task is handled here.
        switch (taskType) {
            case TaskOrMethod_NewcomersEnrollist:
                // Each field is replaced only when the result has that key, so populateViews may
                // mix fresh and older data.
                if (result instanceof JSONObject && ((JSONObject) result).has("items")) {
                    items = ((JSONObject) result).optJSONArray("items");
                }
                if (result instanceof JSONObject && ((JSONObject) result).has("nextTache")) {
                    nextTask = ((JSONObject) result).optJSONObject("nextTache");
                }
                // The fields must be set before this call reads them. The header is shown only
                // after it is filled, and then complete ends the refresh started by startRefresh
                // or a pull.
                populateViews();
                onDataLoaded();
                headerView.findViewById(R.id.all_view).setVisibility(View.VISIBLE);
                listView.complete();
                break;
        }
    }

}
