/*
 * Screen that shows the fuller list of recommended goods: startAct passes a title and a show type,
 * and onCreate uses the title as the heading and, on first creation only, places a
 * GoodsRecommendMoreFragment built with the show type.
 */
package com.module.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

/**
 * Description：商品推荐更多
 * @Description : 商品推荐更多
 */
public class GoodsRecommendMoreActivity extends BaseActivity {

    public static void startAct(Context context,String title, int showType) {
        Intent intent = new Intent(context, GoodsRecommendMoreActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("showType", showType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_recommend_more_activity);
        setWhiteNavBar();
        setTitleText(getIntent().getStringExtra("title"));

        if (savedInstanceState == null) {
            // A missing showType extra falls back to 1, the same default the fragment applies when
            // it reads its arguments.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, GoodsRecommendMoreFragment.newInstance(getIntent().getIntExtra("showType",1)))
                    .commitNow();
        }
    }
}
