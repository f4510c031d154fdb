/*
 * Lists orders filtered by one status string taken from the launching intent. It hosts a
 * StoreOrderFragment for that status in R.id.container and sets the screen title to match. The
 * back control finishes the activity, and the search control opens OrderSearchActivity.
 */
package com.module.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

/**
 * Function: 按订单状态查看订单；状态"6"为待评价，"7,8"为退货单
 */

public class OrderStatueActivity extends BaseActivity {
    FrameLayout flBack;
    TextView tvTitle;
    FrameLayout flSearch;
    FrameLayout container;

    public static void startAct(Context context, String orderStatue) {
        Intent intent = new Intent(context, OrderStatueActivity.class);
        // The status goes out under the key "statue", which onCreate reads back.
        intent.putExtra("statue", orderStatue);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_statue_activity);
        ButterKnife.bind(this);
        // no _ViewBinding: the views are looked up here
        flBack = findViewById(R.id.fl_back);
        tvTitle = findViewById(R.id.tv_title);
        flSearch = findViewById(R.id.fl_search);
        container = findViewById(R.id.container);
        flBack.setOnClickListener(this::onClick);
        flSearch.setOnClickListener(this::onClick);
        setNavBarGone();
        String statue = getIntent().getStringExtra("statue");
        // Only on first creation: after recreation the fragment manager restores the fragment it
        // already holds, so replacing again would build a second one. commitNow runs the
        // transaction before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, StoreOrderFragment.newInstance(statue))
                    .commitNow();
        }
        tvTitle.setText(getStatueTitle(statue));
    }

    /**
     * Maps "7,8" to the return-orders title, "6" to the pending-review title and any other value
     * to the general order-list title. A null statue throws NullPointerException, because a switch
     * on a String calls hashCode.
     */
    private String getStatueTitle(String statue){
       switch (statue){
           case "7,8":
               return "退货单";
           case  "6":
           return "待评价";
           default:
               return "订单列表";
       }
    }

    /**
     * Shared handler for both method references set in onCreate; it dispatches by view id.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_search:
                Intent intent = new Intent(mContext, OrderSearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
