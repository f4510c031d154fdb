/*
 * Shows whether the whole leave-school process is done, based on the boolean status extra,
 * together with the user's name, number and grade. A missing extra reads as false, so the screen
 * then shows the unfinished title, icon and notice.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.DataLoader;

import org.json.JSONObject;

/**
 * 办理状态查看
 */
public class ESLeaveSchoolStatusActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_esleave_school_status);

        initView();
    }

    private void initView() {

        if(getIntent().getBooleanExtra("status",false) == true){//已经全部办理完毕
            setTitleText(R.string.leaveschool_finished);
            ((ImageView)findViewById(R.id.iv_status)).setImageDrawable(getResources().getDrawable(R.drawable.ico_wancheng));
            ((TextView)findViewById(R.id.tvStatusInfo)).setText(getString(R.string.esleave_school_finish_notify));
        }else{
            setTitleText(R.string.leaveschool_nofinish);
            ((ImageView)findViewById(R.id.iv_status)).setImageDrawable(getResources().getDrawable(R.drawable.ico_weiwancheng));
            ((TextView)findViewById(R.id.tvStatusInfo)).setText(getString(R.string.esleave_school_unfinish_notify));
        }

        ImageView vBack =(ImageView)getNavibar().findViewById(R.id.vbackicon);
        vBack.setImageDrawable(getResources().getDrawable(R.drawable.ico_back));

        initUserInfo();
    }

    /**
     * Leaves the three labels with their layout text when no user info is stored.
     */
    private void initUserInfo() {
        JSONObject js = DataLoader.getInstance().getUserInfoObj();
        if(js == null){
            return;
        }
        //姓名
        ((TextView)findViewById(R.id.tv_username)).setText(js.optString("xm"));
        //学号
        ((TextView)findViewById(R.id.tv_profession)).setText(String.format(getString(R.string.my_homepage_xh),js.optString("xh")));
        //年级
        ((TextView)findViewById(R.id.tv_grade)).setText(String.format(getString(R.string.grade),js.optString("yxmc"),js.optString("rxnj")));

    }

}
