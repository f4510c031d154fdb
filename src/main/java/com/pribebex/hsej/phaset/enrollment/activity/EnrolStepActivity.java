/*
 * Shows a new student's enrolment steps as rows inside a header view of a pull-to-refresh list
 * whose adapter has no items, so the header is the whole screen. Each refresh requests the
 * enrolment config and the step list. taskFinished clears the old rows, and setupStepIcon rebuilds
 * them from the response's items, putting each into the live or the other section. Tapping a row
 * goes through handleClickListener, which picks a target screen by the step's code and starts it
 * for a result; a RESULT_OK return refreshes again. The base class's onCreate calls startLoadTask
 * before this class sets its layout, so content_vi and headerView exist by the time initListView
 * adds the header.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.NewcomersInformation;
import com.priledor.PullToRefreshListView;
import com.model.Configs;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.NewcomersType;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnrolStepActivity extends EnrolStepBaseActivity {

    protected PullToRefreshListView pullToRefreshListView;
    /**
     * Stays true until a step list with items has been shown. Until then onResume does not reload,
     * which leaves the first load to the refresh that initListView starts.
     */
    private Boolean firstloading = true;
    /**
     * Header view inflated in startLoadTask with no parent. It holds the user header, the barcode
     * and both step sections, and it is the only visible content of the list.
     */
    protected View content_vi;
    /**
     * Holds at most two entries: the id, then the code, of the first dormitory-type step seen. It
     * is only ever added to, so the values from the first load stay across refreshes. It is passed
     * to the dormitory check-in screen.
     */
    private ArrayList<String> dormMess = new ArrayList<>();

    /**
     * Turns the header's left button into either a finished badge or a next-step label. With
     * finish true it shows the finish string in teal on the outlined background; with finish false
     * and name X it formats the next-step string with X. obj is the response's nextTache and its
     * fields are read directly, so it must not be null.
     */
    protected void setupHeaderView(JSONObject obj) {
        headerView.setFifthTextVisibility(View.GONE);
        headerView.setLeftButtonVisibility(View.VISIBLE);
        if (obj.optBoolean("finish", false)) {
            headerView.setLeftButtonText(getString(R.string.enrol_enroll_finish));
            headerView.setLeftButtonTextColour(Color.parseColor("#45C8C4"));
            headerView.setLeftButtonBackground(R.drawable.shape_newcomers_transparent_blueline);
        } else {
            headerView.setLeftButtonText(String.format(getString(R.string.enrol_enroll_next), obj.optString("name")));
        }
    }

    /**
     * Runs from the base class's loadTask during super.onCreate, before this activity's
     * setContentView, so content_vi is inflated without a parent. all_view stays hidden until
     * setupStepIcon shows it. Setting showTime makes setupUserInformation show the report time
     * line rather than the college.
     */
    @Override
    protected void startLoadTask() {
        content_vi = LayoutInflater.from(mContext).inflate(R.layout.activity_enroll_step, null);
        content_vi.findViewById(R.id.all_view).setVisibility(View.GONE);
        showTime = true;
        headerView = (NewcomersInformation) content_vi.findViewById(R.id.information);
        headerView.isInformationDetail(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.enrol_enroll_step_handle);
        setContentView(R.layout.activity_enrol_step_list);
        // Must come after super.onCreate, because it adds content_vi, which startLoadTask creates
        // there, as the list header.
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on a return to the screen only after a first successful load. This keeps the
        // resume that follows onCreate from sending a second request alongside the initial
        // refresh.
        if (!firstloading) {
            startTask();
        }
    }

    //初始化
    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv);
        // The adapter reports no items. The list exists only to host content_vi as a header and to
        // provide pull-to-refresh.
        pullToRefreshListView.setAdapter(new BaseAdapter() {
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
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull calls startTask, which sends both the config request and the step list
                // request.
                startTask();
            }
        });
        pullToRefreshListView.addHeaderView(content_vi);
        // Starts the first refresh only once the header is attached.
        pullToRefreshListView.startRefresh();
    }

    private void startTask() {
        // Requests the config again so that the header's name, number and report time follow any
        // change, then requests the step list. Both results come back through taskFinished; the
        // config is handled by the base class.
        getConfig();

        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiEnrollist,
                DataLoader.getInstance().getNewcomersEnrollist(1), this);
    }

    //初始化item
    private View setupLiveStepIcon(final JSONObject obj, NewcomersType type, LinearLayout layout) {
        // Builds one 40dp row for a step, appends it to layout and returns it so the caller can
        // set its arrow. The icon is chosen by the step's type. Types with no case here, such as
        // Type_ZDY_016, keep the layout's default icon.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_newcomers_check_in_before_item, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickListener(obj);
            }
        });
        if (obj.has("name")) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(obj.optString("name"));
        }
        switch (type) {
            case Type_GD_002:
            case Type_GD_004:
            case Type_ZCB_002:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
                break;
            case Type_GD_003:
            case Type_ZCB_003:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaofei);
                break;
            case Type_HS_001:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_xinxi);
                break;
            case Type_HS_002:
            case Type_HSEJ_001:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_fanka);
                break;
            case Type_HS_003:
            case Type_ZCB_005:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_fanka);
                break;
            case Type_HS_007:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluobanli);
                break;
            case Type_ZDY_001:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_yuanxi);
                break;
            case Type_ZDY_008:
                // Shows the payment icon when isHSWithUSerInfo is true. This matches
                // handleClickListener, which then opens the finance pay screen instead of the
                // inform book.
                view.findViewById(R.id.image_icon).setBackgroundResource(DataLoader.getInstance().isHSWithUSerInfo() ? R.drawable.icon_jiaofei : R.drawable.icon_yuanxi);
                break;
            case Type_ZDY_012:
            case Type_ZDY_025:
            case Type_ZCB_004:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluojiaofei);
                break;
            case Type_ZDY_015:
            case Type_ZDY_026:
            case Type_ZCB_007:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
                break;
            case Type_ZDY_014:
            case Type_ZDY_023:
            case Type_ZCB_006:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_lingyaoshi);
                break;
            case Type_ZDY_027:
            case Type_ZCB_001:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaowuchu);
                break;
            case Type_ZDY_028:
                view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_zhuanye);
                break;
            default:
                break;
        }
        // Only completeStatus 1 counts as finished. Any other value, including a missing field
        // read as 0, shows the red unfinished text.
        if (obj.optInt("completeStatus") != 1) {
            ((TextView) view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_no_finish);
            ((TextView) view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#de504f"));
        } else {
            ((TextView) view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_finish);
            ((TextView) view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#2cc0bb"));
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.dipToPixels(mContext, 40)));
        layout.addView(view);
        return view;
    }

    /**
     * Fills content_vi from one step list response. obj must carry a nextTache object, which
     * drives the header button and whether the barcode shows. Items are then walked in order, and
     * the first entry that is not an object ends the loop, so every item after it is dropped.
     */
    private void setupStepIcon(JSONObject obj) {
        content_vi.findViewById(R.id.all_view).setVisibility(View.VISIBLE);
        if (obj.has("info")) {
            ((TextView) content_vi.findViewById(R.id.tv_checkin_live_hint)).setText(obj.optString("info"));
        }
        final JSONObject nextObj = obj.optJSONObject("nextTache");
        setupHeaderView(nextObj);

        //代码类型列表
        JSONArray items = obj.optJSONArray("items");
        //是否显示条码
        Boolean isOpen = nextObj.optBoolean("isOpen");
        // nextTache's isOpen controls the barcode. When it is true, the barcode URL from the
        // stored user info is loaded into image_code; otherwise the my_bar_code block is hidden.
        if (isOpen) {
            JSONObject userInfoJsonObject = DataLoader.getInstance().getUserInfoObj();
            if (userInfoJsonObject.optString("barcode") != null) {
                ImageLoader.getInstance().displayImage(userInfoJsonObject.optString("barcode"), (ImageView) content_vi.findViewById(R.id.image_code));
            }
        } else {
            findViewById(R.id.my_bar_code).setVisibility(View.GONE);
        }
        // Records whether an unfinished step that has not opened has already been seen, so that
        // only the first such step can get the arrow.
        boolean isFirstNoFinish = false;
        for (int i = 0; i < items.length(); i++) {
            final JSONObject jsonObject = items.optJSONObject(i);
            if (jsonObject == null) {
                break;
            }
            NewcomersType type = DefineHandler.getNewcomersType(jsonObject.optString("code"));
            // An opened step with isReport 1 gets the 45dp check-mark row in the live section. Any
            // other opened step gets a normal row in the other section.
            if (jsonObject.optBoolean("isOpen")) {//如果已经开始了
                //live
                if (jsonObject.optInt("isReport") == 1) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.activity_newcomers_check_in_live_item, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClickListener(jsonObject);
                        }
                    });

                    if (jsonObject.has("name")) {
                        ((TextView) view.findViewById(R.id.tv_title)).setText(jsonObject.optString("name"));
                    }
                    // A status other than 0 or 1 leaves the row's text and check mark as the
                    // layout defines them.
                    int status = jsonObject.optInt("completeStatus");
                    if (status == 0) {
                        ((TextView) view.findViewById(R.id.tv_status)).setText(R.string.enrol_complete_status_no_finish);
                        view.findViewById(R.id.View_gou).setBackgroundResource(R.drawable.icon_gouxuan);
                        ((TextView) view.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#de504f"));
                    } else if (status == 1) {
                        ((TextView) view.findViewById(R.id.tv_status)).setText(R.string.enrol_complete_status_finish);
                        view.findViewById(R.id.View_gou).setBackgroundResource(R.drawable.icon_gouxuan_p);
                        ((TextView) view.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#2cc0bb"));
                    }
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            Utils.dipToPixels(mContext, 45)));
                    ((LinearLayout) content_vi.findViewById(R.id.layout_live_step)).addView(view);

                } else {
                    setupLiveStepIcon(jsonObject, type, (LinearLayout) content_vi.findViewById(R.id.layout_other_step));
                }
            } else {
                // The first unopened step with completeStatus 0 gets isClickNow. For example, with
                // unopened items of status 1, 0, 0, only the second qualifies. The flag is used up
                // even when that step is not transactType 1, and in that case no row shows an
                // arrow.
                Boolean isClickNow = false;
                if (jsonObject.optInt("completeStatus") == 0 && !isFirstNoFinish) {
                    isFirstNoFinish = true;
                    isClickNow = true;
                }
                // transactType 1 puts the row in the live section under the ahead-of-schedule
                // title, with the arrow only on the isClickNow row. Any other value puts it in the
                // other section under the on-site title, always without the arrow.
                if (jsonObject.optInt("transactType") == 1) {
                    ((TextView) content_vi.findViewById(R.id.step_title_one)).setText(R.string.enrol_ahead_of_schedule);
                    View view = setupLiveStepIcon(jsonObject, type, (LinearLayout) content_vi.findViewById(R.id.layout_live_step));
                    view.findViewById(R.id.left_jiantou).setVisibility(isClickNow ? View.VISIBLE : View.GONE);
                } else {
                    ((TextView) content_vi.findViewById(R.id.step_title_two)).setText(R.string.enrol_work_site);
                    View view = setupLiveStepIcon(jsonObject, type, (LinearLayout) content_vi.findViewById(R.id.layout_other_step));

                    view.findViewById(R.id.left_jiantou).setVisibility(View.GONE);
                }
            }
            // Keeps the first dormitory-selection step's id and code for the check-in screen. The
            // size check stops later dormitory steps from adding more.
            if ((type == NewcomersType.Type_GD_002 || type == NewcomersType.Type_GD_004 || type == NewcomersType.Type_ZCB_002) && dormMess.size() <= 0) {
                dormMess.add(jsonObject.optString("id"));
                dormMess.add(jsonObject.optString("code"));
            }
        }
    }

    /**
     * Opens the screen for a tapped step. type 1 opens the intro URL in WebViewActivity; otherwise
     * the step code decides the screen and its extras. A code with no case leaves intent null, so
     * the tap does nothing.
     */
    private void handleClickListener(JSONObject jsonObject) {
        Intent intent = null;
        if (jsonObject.optInt("type") == 1) {
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", jsonObject.optString("intro"));
        } else {
            NewcomersType type = DefineHandler.getNewcomersType(jsonObject.optString("code"));
            String title = jsonObject.optString("name");
            switch (type) {
                case Type_ZDY_027:
                case Type_ZCB_001:
                case Type_ZDY_001:
                case Type_ZDY_008:
                    // ZDY_008 shares this group but goes to the finance pay screen when
                    // isHSWithUSerInfo is true. Every other code here, and ZDY_008 otherwise,
                    // opens the inform book with a title.
                    if (type == NewcomersType.Type_ZDY_008 && DataLoader.getInstance().isHSWithUSerInfo()) {
                        intent = new Intent(mContext, NewcomersFinancePayActivity.class);
                        intent.putExtra("id", jsonObject.optString("id"));
                        intent.putExtra("code", jsonObject.optString("code"));
                    } else {
                        intent = new Intent(mContext, NewcomersInformBookActivity.class);
                        intent.putExtra("id", jsonObject.optString("id"));
                        intent.putExtra("code", jsonObject.optString("code"));
                        intent.putExtra("title", title);
                    }
                    break;
                case Type_ZDY_025:
                case Type_ZCB_004:
                case Type_ZDY_012:
                    intent = new Intent(mContext, NewcomersSchoolNetOpenActivity.class);
                    intent.putExtra("id", jsonObject.optString("id"));
                    intent.putExtra("code", jsonObject.optString("code"));
                    break;
                case Type_GD_002:
                case Type_GD_004:
                case Type_ZCB_002:
                    intent = new Intent(mContext, NewcomersDormitorySelectActivity.class);
                    intent.putExtra("id", jsonObject.optString("id"));
                    intent.putExtra("code", jsonObject.optString("code"));
                    break;
                case Type_ZDY_014:
                case Type_ZDY_023:
                case Type_ZCB_006:
                    intent = new Intent(mContext, NewcomersDormitoryCheckInActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("id", jsonObject.optString("id"));
                    intent.putExtra("code", jsonObject.optString("code"));
                    // Passes the id and code saved from the first dormitory-selection step, or an
                    // empty list if no such step was seen.
                    intent.putStringArrayListExtra("dormMess", dormMess);
                    break;
                case Type_ZDY_028:
                case Type_ZDY_016:
                case Type_ZCB_008:
                    // Started through its own helper rather than with Newcomers_Request, so
                    // onActivityResult does not refresh after it closes.
                    ChooseProfessionActivity.StartChooseProfessionActivity(mContext, jsonObject.optString("id"), jsonObject.optString("code"), title);
                    break;
                case Type_ZDY_015:
                case Type_ZCB_007:
                    intent = new Intent(mContext, EnrolWebActivity.class);
                    // Both web cases send type 6 and the title, but no id or code.
                    intent.putExtra("type", 6);
                    intent.putExtra("title", title);
                    break;
                case Type_ZDY_026:
                    intent = new Intent(mContext, EnrolWebActivity.class);
                    intent.putExtra("type", 6);
                    intent.putExtra("title", title);
                    break;
                case Type_GD_003:
                case Type_ZCB_003:
                    intent = new Intent(mContext, NewcomersFinancePayActivity.class);
                    intent.putExtra("id", jsonObject.optString("id"));
                    intent.putExtra("code", jsonObject.optString("code"));
                    break;
                case Type_HS_001:
                    intent = new Intent(mContext, NewcomersInformationReportActivity.class);
                    intent.putExtra("id", jsonObject.optString("id"));
                    intent.putExtra("code", jsonObject.optString("code"));
                    intent.putExtra("completeStatus", jsonObject.optInt("completeStatus"));
                    break;
                case Type_HS_003:
                case Type_ZCB_005:
                    intent = new Intent(mContext, EnrolMealCardActivity.class);
                    intent.putExtra("id", jsonObject.optString("id"));
                    break;
                case Type_HS_002:
                    intent = new Intent(mContext, NewcomersFinancePayActivity.class);
                    intent.putExtra("id", jsonObject.optString("id"));
                    intent.putExtra("code", jsonObject.optString("code"));
                    // HS_002 and HSEJ_001 open the same finance pay screen and differ only in the
                    // type extra.
                    intent.putExtra("type", NewcomersType.Type_HS_002);
                    intent.putExtra("title", title);
                    break;
                case Type_HSEJ_001:
                    intent = new Intent(mContext, NewcomersFinancePayActivity.class);
                    intent.putExtra("id", jsonObject.optString("id"));
                    intent.putExtra("code", jsonObject.optString("code"));
                    intent.putExtra("type", NewcomersType.Type_HSEJ_001);
                    intent.putExtra("title", title);
                    break;
                default:
                    break;
            }
        }
        if (intent != null) {
            // Newcomers_Request is matched in onActivityResult. A RESULT_OK return refreshes the list.
            EnrolStepActivity.this.startActivityForResult(intent, Configs.Newcomers_Request);
        }
    }

    /**
     * Runs after the base class has handled the same result. The base has already removed the
     * dialog and toasted errors and exceptions, and for a JSON result it has either shown the
     * result 3 dialog or called taskSucceed.
     */
    @Override
    public void taskFinished(TaskType taskType, Object result, boolean fromHistory) {
        super.taskFinished(taskType, result, fromHistory);
        removeDialogCustom();
        // A failed or empty step list must still end the refresh, because the switch below is
        // never reached for these results.
        if ((result == null || result instanceof Error) && taskType == TaskType.TaskOrMethod_ApiEnrollist) {
            pullToRefreshListView.complete();
        }
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Toast.makeText(mContext, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (taskType) {
            case TaskOrMethod_ApiEnrollist:
                // Reached for any step list result that is neither null nor an Error, including an
                // Exception, so the old rows are always removed first. Rows are rebuilt only from
                // a JSON object that has items.
                clearContentView();
                pullToRefreshListView.complete();
                if (result instanceof JSONObject) {
                    JSONObject obj = (JSONObject) result;
                    if (obj.has("items")) {
                        // From here on, onResume is allowed to reload.
                        firstloading = false;
                        setupStepIcon(obj);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Left empty because the step list is handled in taskFinished. The base class calls this for
     * JSON results that are neither config nor result 3.
     */
    @Override
    protected void taskSucceed(TaskType taskType, JSONObject result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only screens started from handleClickListener with Newcomers_Request, and returning
        // RESULT_OK, restart the list refresh, in the same way initListView does.
        if (requestCode == Configs.Newcomers_Request && resultCode == RESULT_OK) {
            pullToRefreshListView.startRefresh();
        }
    }

    /**
     * Hides the content and empties both step sections so that a rebuild does not stack new rows
     * on top of the old ones.
     */
    private void clearContentView() {
        content_vi.findViewById(R.id.all_view).setVisibility(View.GONE);
        ((LinearLayout) content_vi.findViewById(R.id.layout_live_step)).removeAllViews();
        ((LinearLayout) content_vi.findViewById(R.id.layout_other_step)).removeAllViews();
    }
}
