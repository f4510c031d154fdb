/*
 * Tests two shared screens. CommentListActivity is started for an info item with set counts and
 * flags. The test checks the numbers and the like and collect states it shows, then presses back
 * and reads the item returned as JSON in the result. ImageShowActivity gets three image URLs on
 * the test server; the test checks that tapping a cell opens the picture selector's preview.
 */
package com.hs.zhhs.common.widget.commonactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.widget.commonactivity.emtity.BaseCommentEmtity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CommonActivityTest {

    @Test
    public void commentListShowsTheItemsCountsAndHandsItBack() throws Exception {
        MainActivity main = TestSupport.startMain();
        BaseCommentEmtity item = new BaseCommentEmtity();
        item.setFrom(CommentListActivity.FROM_INFO);
        item.setInfoId("a1");
        item.setCommentCount(7);
        item.setAwesomeCount(3);
        // isAwesome 1 must show the like icon selected; isCollection "0" must leave the collection
        // icon unselected.
        item.setIsAwesome(1);
        item.setIsCollection("0");
        CommentListActivity.startAct(main, item, CommentListActivity.REQUESTCODE_INFO_COMMENT);
        CommentListActivity list = TestSupport.next(main);
        TestSupport.settle();

        assertTrue(TestSupport.texts(list.getWindow().getDecorView()).contains("全部评论"));
        assertEquals("7", ((TextView) list.findViewById(R.id.tv_comment_list_commentCount)).getText().toString());
        assertEquals("3", ((TextView) list.findViewById(R.id.tv_comment_list_likeCount)).getText().toString());
        assertTrue(list.findViewById(R.id.iv_comment_list_like).isSelected());
        assertTrue(!list.findViewById(R.id.iv_comment_list_collection).isSelected());

        // Back finishes with RESULT_OK and puts the item, serialised to JSON, under the
        // CommentEmtity key; the id and counts must survive that round trip.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        BaseCommentEmtity back = JsonUtil.GsonToBean(
                shadowOf(list).getResultIntent().getStringExtra(CommentListActivity.CommentEmtity), BaseCommentEmtity.class);
        assertEquals("a1", back.getInfoId());
        assertEquals(7, back.getCommentCount());
    }

    @Test
    public void imageGridOpensThePicturePreview() throws Exception {
        MainActivity main = TestSupport.startMain();
        String base = TestSupport.server().baseUrl();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(base + "img/1.png", base + "img/2.png", base + "img/3.png"));
        main.startActivity(new Intent(main, ImageShowActivity.class).putStringArrayListExtra(ImageShowActivity.URL_LIST, urls));
        ImageShowActivity grid = TestSupport.next(main);
        // Gives the grid time to lay out and bind its cells.
        TestSupport.advance(100);

        assertTrue(TestSupport.texts(grid.getWindow().getDecorView()).contains("所有图片"));
        RecyclerView rv = grid.findViewById(R.id.rv_image);
        // getChildCount counts only laid-out cells, so all three images must be placed.
        assertEquals(3, rv.getChildCount());
        rv.getChildAt(1).performClick();
        Intent preview = shadowOf(grid).getNextStartedActivity();
        // Compared by class name, so the test needs nothing from the picture library beyond its
        // activity's name.
        assertEquals("com.luck.picture.lib.basic.PictureSelectorTransparentActivity", preview.getComponent().getClassName());
    }
}
