/*
 * Hosts a product's comment list: startAct puts the goods id in the "goodsId" extra, and onCreate
 * passes it to a GoodsCommentListFragment placed in R.id.container.
 */
package com.module.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

/**
 * 功能描述：商品-评论列表Activity
 */
public class GoodsCommentListActivity extends BaseActivity {

    public static void startAct(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsCommentListActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteNavBar();
        setContentView(R.layout.life_goods_comment_list_activity);
        String goodsId = getIntent().getStringExtra("goodsId");
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a fresh start avoids a duplicate; commitNow applies the replace right away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, GoodsCommentListFragment.newInstance(goodsId))
                    .commitNow();
        }
    }
}
