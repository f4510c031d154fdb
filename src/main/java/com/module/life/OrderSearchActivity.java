/*
 * Lets the user search orders by keyword. After binding, the search field gets focus and the
 * keyboard. Pressing the keyboard's search action either warns about an empty keyword or shows
 * results. The first non-empty search adds a StoreOrderFragment built from the keyword to
 * R.id.container, and later searches pass the new keyword to that same fragment instead of adding
 * another.
 */
package com.module.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

/**
 * Function: 搜索订单
 */
public class OrderSearchActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind through OrderSearchActivity_ViewBinding, so these are null
     * until onCreate binds.
     */
    EditText etSearchContent;
    ImageView ivSearchContentDelete;
    TextView tvSearchContentCancel;
    private StoreOrderFragment mStoreOrderFragment;
    public static void startAct(Context context) {
        Intent intent = new Intent(context, OrderSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        // Must run before initView and initListener, which both use etSearchContent.
        ButterKnife.bind(this);
        initView();
        initListener();
    }
    private void initView() {
        setNavBarGone();
        etSearchContent.setHint("请输入订单关键字");
        Utils.getSoftInput(etSearchContent);
    }
    private void initListener() {
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // 执行搜索事件
                    String searchKey = etSearchContent.getText().toString().trim();
                    // The keyword is trimmed first, so input of only spaces counts as empty and
                    // just shows a toast.
                    if(TextUtils.isEmpty(searchKey)){
                        ToastUtils.toastS("搜索不能为空");
                    }else{
                        Utils.removeSoftKeyboard(OrderSearchActivity.this);
                        // mStoreOrderFragment is null only until the first successful search.
                        // Reusing it keeps a second fragment from being stacked in the container.
                        if(mStoreOrderFragment == null){
                            mStoreOrderFragment = StoreOrderFragment.newInstanceBySearchKey(searchKey);
                            Utils.addFragmentToView(OrderSearchActivity.this, R.id.container, mStoreOrderFragment);
                        }else{
                            mStoreOrderFragment.setSearchKey(searchKey);
                        }
                    }
                   // Returning true marks the search action as handled, including the
                   // empty-keyword case. Other editor actions return false and keep their default
                   // handling.
                   return  true;
                }
                return  false;
            }
        });
    }

    /**
     * Target of the binding's click listeners for the clear icon and the cancel text. The clear
     * icon empties the field and the cancel text closes the screen.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_search_content_delete:
                etSearchContent.setText("");
                break;
            case R.id.tv_search_content_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}
