/*
 * Screen that hosts the review list of goods for one order: startAct puts the order number in the
 * intent, and onCreate builds a GoodsListEvaluateFragment from it and places it in the container
 * on first creation only.
 */
package com.module.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

/**
 * @Description : 商品评论列表
 */
public class GoodsListEvaluateActivity extends BaseActivity {

    /**
     * The order number goes under the "orderNum" key, which onCreate reads back.
     */
    public static void startAct(Context context, String orderNum) {
        Intent intent = new Intent(context, GoodsListEvaluateActivity.class);
        intent.putExtra("orderNum", orderNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_goods_comment_list_activity);
        setWhiteNavBar();
        setTitleText(getString(R.string.stores_goods_evaluate));

        // Skipped on recreation, because the fragment manager restores the fragment already in
        // place and replacing it would lose its state.
        if (savedInstanceState == null) {
            String orderNum = getIntent().getStringExtra("orderNum");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, GoodsListEvaluateFragment.newInstance(orderNum))
                    .commitNow();
        }
    }
}
