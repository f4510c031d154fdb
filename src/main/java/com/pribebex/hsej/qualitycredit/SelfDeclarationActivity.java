/*
 * Hosts one self-declaration fragment in R.id.fl_content, chosen by the "type" extra.
 * DECLARATION_EDIT_ADD shows the edit form, and any other value shows the detail view for the "id"
 * extra. replaceFragment switches from the detail view to an edit form filled with an existing
 * declaration. onActivityResult passes successful results on to the edit form.
 */
package com.pribebex.hsej.qualitycredit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.DeclarationDetailEntity;

public class SelfDeclarationActivity extends BaseActivity {

    /**
     * Values for the "type" extra read in init.
     */
    public static final int DECLARATION_EDIT_ADD = 1;
    public static final int DECLARATION_DETAIL = 2;


    /**
     * Started for a result with request code 101, so the calling activity receives this screen's
     * result.
     */
    public static void StartAct(Activity activity, int id, int type) {
        Intent intent = new Intent(activity, SelfDeclarationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 101);
    }

    private SelfDeclarationEditFragment selfDeclarationEditFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_declaration);
        init();
    }

    private void init() {
        setTitleText(R.string.credit_homepage_apply);
        int type = getIntent().getIntExtra("type", -1);
        if (type == DECLARATION_EDIT_ADD) {//添加自主申报表
            // After the activity is recreated, the fragment manager already holds the form.
            // Reusing it avoids adding a second copy on top.
            Object current = getSupportFragmentManager().findFragmentById(R.id.fl_content);
            if (current instanceof SelfDeclarationEditFragment) {
                selfDeclarationEditFragment = (SelfDeclarationEditFragment) current;
            } else {
                selfDeclarationEditFragment = new SelfDeclarationEditFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, selfDeclarationEditFragment).commit();
            }
        } else {//查看已上传的自主申报
            // A missing id arrives as -1.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, SelfDeclarationDetailFragment.newInstance(getIntent().getIntExtra("id", -1))).commit();
        }
    }

    /**
     * Puts the given detail under "declarationDetail" in a new edit fragment, which replaces the
     * detail view and becomes the fragment that receives results.
     */
    public void replaceFragment(DeclarationDetailEntity detail) {
        selfDeclarationEditFragment = new SelfDeclarationEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("declarationDetail", detail);
        selfDeclarationEditFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, selfDeclarationEditFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed to the edit form; all others are dropped here.
        if (resultCode == RESULT_OK) {
            selfDeclarationEditFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
