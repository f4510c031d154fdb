/*
 * Hosts one enrolment fragment, sets the title from the intent, and forwards clicks and activity
 * results to that fragment.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.phaset.FragmentEnrol;

@Deprecated
public class NewEnrolActivity extends BaseActivity {

    /**
     * Holds either the fragment restored into frame_content or a new one, so it is non-null once
     * onCreate finishes.
     */
    FragmentEnrol enrolFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_enrol);

        if(this.getIntent() != null)
        {
            // A missing or empty "title" extra falls back to the default enrol title string.
            if(Utils.isTextEmptyNull(this.getIntent().getStringExtra("title")))
            {
                setTitleText(R.string.enrol_title);
            }
            else
            {
                setTitleText(this.getIntent().getStringExtra("title"));
            }
        }

        // The fragment is restored or created here, which the click and result forwarding below rely on.
        enrolFragment = (FragmentEnrol) this.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        if(enrolFragment == null){
            enrolFragment = new FragmentEnrol();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, enrolFragment).commit();
        }
    }

    public void onEnrolClick(View v){
        // Relies on enrolFragment having been assigned in onCreate.
        enrolFragment.onEnrolClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the fragment before the activity's own handling runs.
        if (enrolFragment != null)
            enrolFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
