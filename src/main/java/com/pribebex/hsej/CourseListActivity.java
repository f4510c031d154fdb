/*
 * Shows a timetable for one teaching week and lets the user pick another week from a dropdown
 * list. onCreate reads the settings config, picks one of two key sets by the user's xxdm value,
 * derives the current week from the start date through getDays, and labels the term. Every week
 * request goes through getWeekData, which records the selected week, retitles the screen and asks
 * DataLoader for that week's courses with this activity as the callback. taskFinished then fills
 * the five day views from the result's items keys "1" to "5", or blanks them on an Error. The
 * popup list is built once and reused, and it reads mXqSum, mCurrentWeek and mCurrentSelectedWeek
 * each time it draws.
 */
package com.pribebex.hsej;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.CourseListDayView;
import com.model.DataLoader;
import com.model.TaskType;
import com.util.ContentAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class CourseListActivity extends BaseActivity{
    /**
     * Week computed from today's date; its popup row gets an extra suffix.
     */
    int mCurrentWeek = 1;
    /**
     * Week whose data was last requested; its popup row is highlighted.
     */
    int mCurrentSelectedWeek = 1;
    View mPopupView;
    PopupWindow mPopupWindow;
    ContentAdapter mAdapter;
    /**
     * Number of weeks offered in the popup. It stays 21 only while no settings config exists,
     * because optInt below replaces it and yields 0 when the key is absent.
     */
    int mXqSum = 21;
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courselist);

        findViewById(R.id.group_kcb).setVisibility(View.VISIBLE);

        JSONObject js = DataLoader.getInstance().getSettingConfig();
        if(js != null){
            String xxdm = DataLoader.getInstance().getUsetInfoKey("xxdm");
            String xqsum = "xqsum";
            String startTime = "start_time";
            String xn ="xn";
            String xq ="xq";
            // The value "2", and any value other than "3", keeps the default keys; only "3"
            // switches all four lookups to the z_ prefixed keys.
            if(xxdm.equalsIgnoreCase("2")){
            }else if(xxdm.equalsIgnoreCase("3")){
                xqsum = "z_xqsum";
                startTime = "z_start_time";
                xn ="z_xn";
                xq ="z_xq";
            }

            mXqSum = js.optInt(xqsum);
            try {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(new Date());
                // Today is formatted with the same pattern getDays parses, so both ends of the
                // count are whole days at midnight.
                mCurrentWeek = getDays(js.optString(startTime),date);
                // Clamp so the current week never goes past the last row of the popup.
                if(mCurrentWeek > mXqSum){
                    mCurrentWeek = mXqSum ;//周数到期只显示最后一个
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            setBottomXnXq(js.optString(xn),js.optString(xq));
        }

        // Reached when mXqSum is 0, for example a config without the sum key: the clamp above sets
        // the week to 0, and this restores week 1.
        if(mCurrentWeek == 0)
            mCurrentWeek = 1;
        setTitleWeek(mCurrentWeek);

        // The progress dialog shown here is removed in taskFinished when the request returns.
        showDialogCustom();

        getWeekData(mCurrentWeek);
    }

    private void setTitleWeek(int week){
        TextView label =  (TextView)findViewById(R.id.textview_kcbweektop);
        label.setText( String.format(getResources().getString(R.string.kcb_djz),""+week));
    }

    private void setBottomXnXq(String xn,String xq){
        //xq=1,第一学期，xq=2，第二学期
        String _xq;
        // Any value other than "1", including the empty string optString gives for a missing key,
        // selects the second-term label.
        if(xq.equalsIgnoreCase("1")){
            _xq = getResources().getString(R.string.kcb_xq1);
        }else{
            _xq = getResources().getString(R.string.kcb_xq2);
        }
        TextView label =  (TextView)findViewById(R.id.textview_xnxq);
        label.setText(String.format(getResources().getString(R.string.kcb_xnxq),xn,_xq));
    }

    private void getWeekData(int week){
        // Stored before the request so the popup highlights the chosen week even while its data is
        // still loading.
        mCurrentSelectedWeek = week;
        setTitleWeek(week);
        HashMap<String,Object> param = new HashMap<String,Object>();
        param.put("qsz",week);
        // The result arrives later in taskFinished under the same TaskType.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CourseListCourse, param, this);
    }


    public  void onKcbWeekClick(View view){
        showPopup(view);
    }

    private void showPopup(View view){
        // The popup, its list and its adapter are created on the first opening only and reused for
        // later openings.
        if(mPopupWindow == null){
            mPopupView = View.inflate(this,R.layout.popupwin_kcbweek,null);
            mListView = (ListView)mPopupView.findViewById(R.id.listview);
            mListView.setAdapter(mAdapter = new ContentAdapter() {
                @Override
                public int getCount() {
                    // Rows map to weeks 1 through mXqSum, so position 0 is week 1.
                    return mXqSum;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if(convertView == null){
                        convertView = View.inflate(CourseListActivity.this, R.layout.listcell_kcbweek,null);
                        AbsListView.LayoutParams abParams = new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, Utils.dipToPixels(CourseListActivity.this, 50));
                        convertView.setLayoutParams(abParams);
                    }

                    TextView label;
                    /*
                      选中的周-红色背景
                      */
                    if((position + 1) == mCurrentSelectedWeek){
                        // Both branches set the background and the text color because convertView
                        // may be a recycled row that still carries the other style.
                        convertView.setBackgroundColor(Color.parseColor("#de504f"));
                        label = (TextView)convertView.findViewById(R.id.textview_week);
                        label.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        convertView.setBackgroundColor(Color.TRANSPARENT);
                        label = (TextView)convertView.findViewById(R.id.textview_week);
                        label.setTextColor(Color.parseColor("#4c4c4c"));
                    }

                    // The current week's row gets the kcb_bz text appended; with mCurrentWeek 3,
                    // the row at position 2 carries it.
                    if((position + 1) == mCurrentWeek){
                        label = (TextView)convertView.findViewById(R.id.textview_week);
                        label.setText(String.format(getResources().getString(R.string.kcb_djz),""+(position + 1)) + getResources().getString(R.string.kcb_bz));
                    }else{
                        label = (TextView)convertView.findViewById(R.id.textview_week);
                        label.setText(String.format(getResources().getString(R.string.kcb_djz),""+(position + 1)));
                    }
                    return convertView;
                }
            });

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissing runs the dismiss listener, which resets the arrow icon before the
                    // new week is requested.
                    mPopupWindow.dismiss();
                    showDialogCustom();
                    getWeekData(position + 1);
                }
            });

            // Fixed size of 150dp by 300dp; focusable and outside-touchable with a background set,
            // so a tap outside closes it.
            mPopupWindow = new PopupWindow(mPopupView,Utils.dipToPixels(this,150),Utils.dipToPixels(this,300));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.period_box));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    findViewById(R.id.view_arrow).setBackgroundResource(R.drawable.arrow_pack_up2);
                }
            });
        }
        // The offsets shift the popup 50dp left and 14dp up relative to the clicked view.
        mPopupWindow.showAsDropDown(view,-Utils.dipToPixels(this,50),-Utils.dipToPixels(this,14));
        mPopupWindow.update();
        // The arrow shows its unfolded state while the popup is open; the dismiss listener swaps
        // it back.
        findViewById(R.id.view_arrow).setBackgroundResource(R.drawable.arrow_unfold2);

        // Redraws the rows so the highlight and suffix reflect any week change made since the
        // popup was last open.
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the week number of enddate in a term starting at startdate: one plus the count of
     * Sundays from start to end inclusive. Example: start on a Monday and end on the Wednesday
     * nine days later; one Sunday falls between, so the result is 2. Returns 1 when either string
     * fails to parse, and also when end precedes start, because the loop then never runs.
     */
    public static int getDays(String startdate,String enddate) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

        Calendar sc  = Calendar.getInstance();
        Calendar ec = Calendar.getInstance();
        Date start = null;
        Date end = null;
        try
        {
            start = sdf.parse(startdate);
            end = sdf.parse(enddate);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        int j = 0;

        if(start!=null && end!=null)
        {
            // The walk advances one calendar day at a time, so its cost grows with the number of
            // days between the two dates.
            sc.setTime(start);
            ec.setTime(end);

            // 统计区间内的周日数
            while(sc.compareTo(ec) <= 0)
            {
                // A start date that is itself a Sunday is counted, so that day already reads as
                // week 2.
                if(sc.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                {
                    j = j + 1;
                }
                // Adding one to DATE on a lenient Calendar rolls over month and year ends.
                sc.set(Calendar.DATE, sc.get(Calendar.DATE) + 1);
            }
        }
        else return 1;

        return j + 1;
    }

    /**
     * Callback for DataLoader requests. The dialog is removed first so it closes on every outcome,
     * including a null result.
     */
    @Override
    public void taskFinished(TaskType type, Object resultObj, boolean isFromLocal) {
        super.taskFinished(type, resultObj, isFromLocal);
        removeDialogCustom();

        // A null result leaves the timetable as it was.
        if(resultObj == null){
            return;
        }else if(resultObj instanceof Error){
            ((CourseListDayView)findViewById(R.id.day_1)).setDayData(CourseListActivity.this,null);
            ((CourseListDayView)findViewById(R.id.day_2)).setDayData(CourseListActivity.this,null);
            ((CourseListDayView)findViewById(R.id.day_3)).setDayData(CourseListActivity.this,null);
            ((CourseListDayView)findViewById(R.id.day_4)).setDayData(CourseListActivity.this,null);
            ((CourseListDayView)findViewById(R.id.day_5)).setDayData(CourseListActivity.this,null);
            try{
                // Failures while showing the toast are swallowed, so the error path returns
                // normally.
                Toast.makeText(this,((Error)resultObj).getMessage(),Toast.LENGTH_SHORT).show();
            }catch (Exception e){}
            return;
        }
        switch (type){
            case TaskOrMethod_CourseListCourse:
                if(resultObj instanceof JSONObject){
                    JSONObject js = (JSONObject)resultObj;
                    // Each day view takes the array under its key, "1" to "5"; optJSONArray passes
                    // null to a view whose key is missing. If items is absent or not an object,
                    // the views keep the previous week's content.
                    if(js.has("items")){
                        JSONObject item2 = js.optJSONObject("items");
                        if(item2 == null){
                            return;
                        }
                        ((CourseListDayView)findViewById(R.id.day_1)).setDayData(CourseListActivity.this,item2.optJSONArray("1"));
                        ((CourseListDayView)findViewById(R.id.day_2)).setDayData(CourseListActivity.this,item2.optJSONArray("2"));
                        ((CourseListDayView)findViewById(R.id.day_3)).setDayData(CourseListActivity.this,item2.optJSONArray("3"));
                        ((CourseListDayView)findViewById(R.id.day_4)).setDayData(CourseListActivity.this,item2.optJSONArray("4"));
                        ((CourseListDayView)findViewById(R.id.day_5)).setDayData(CourseListActivity.this,item2.optJSONArray("5"));
                    }
                }
                break;
            default:
                break;
        }
    }


}
