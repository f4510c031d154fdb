/*
 * Checks the favourites list that opens from the Mine tab's collection row. The test logs in,
 * posts the login notice that the Mine tab listens for, and creates two favourites through the
 * app's own HTTP task. It then deletes one from the list and opens the other in ReadActivity. A
 * finally block removes both favourites so the server ends as it began.
 */
package com.hs.zhhs.channel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.home.ReadActivity;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.http.TaskListenerAdapter;
import com.hs.zhhs.common.widget.read.NewsBean;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.view.TabbarView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CollectActivityTest {

    @Test
    public void listsTheFavouritesAndDeletesOne() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs("13800000001", "123456");
        // As the login screen announces a login.
        ZCRxBus.getDefault().post(new NoticeEvent(10001, null));
        // a3 is added after a1.
        collect("a1", true);
        collect("a3", true);
        try {
            ((TabbarView) main.findViewById(R.id.tabbar_view_id)).getChildAt(3).performClick();
            TestSupport.settle();
            main.findViewById(R.id.ll_collection).performClick();
            TestSupport.settle();
            CollectActivity collect = TestSupport.next(main);
            TestSupport.settle();
            RecyclerView list = ((SwipeRecyclerView) collect.findViewById(R.id.sr_refresh)).getRecyclerView();
            String shown = TestSupport.texts(list);
            // a3's title must come before a1's, so the favourite added later is listed first.
            assertTrue(shown, shown.indexOf("人工智能前沿学术讲座预告") < shown.indexOf("示例大学举行2025级新生开学典礼"));

            // Row 0 is a3. Its delete button asks for confirmation.
            list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
            ((ViewGroup) TestSupport.latestDialog().findViewById(R.id.bottom_view_id)).getChildAt(1).performClick();
            TestSupport.settle();
            // The server keeps only a1, and the adapter shrinks to match.
            assertEquals(List.of("a1"), TestSupport.server().articleFavourites("13800000001"));
            assertEquals(1, list.getAdapter().getItemCount());

            // Tapping the remaining row opens the reader with that article's id.
            list.getChildAt(0).performClick();
            ReadActivity read = TestSupport.next(collect);
            assertEquals("a1", read.getIntent().getStringExtra("articleIdKey"));
        } finally {
            // Runs even when an assertion fails.
            collect("a1", false);
            collect("a3", false);
        }
    }

    /** Adds or removes a favourite of the logged-in user, as the reader does. */
    private static void collect(String articleId, boolean on) {
        HashMap<String, Object> article = new HashMap<>();
        // The request body is {param: {articleId, collect}}. collect is true to add and false to
        // remove.
        article.put("articleId", articleId);
        article.put("collect", on);
        HashMap<String, Object> params = new HashMap<>();
        params.put("param", article);
        // A one-element array lets the anonymous listener report back to this method.
        Object[] done = new Object[1];
        // The reply is parsed as a NewsBean. Only the finished callback records it.
        HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleCollect, new TaskListenerAdapter() {
            @Override
            public void taskFinished(HttpHelper.TaskType type, HttpItem item) {
                done[0] = item;
            }
        }, params, NewsBean.class);
        // Blocks until the reply has arrived.
        TestSupport.waitFor(() -> done[0] != null);
    }
}
