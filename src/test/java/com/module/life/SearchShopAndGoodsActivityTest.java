/*
 * Opens the search screen with a keyword and a history key in its intent, then checks the goods
 * results, the shop results on the 店铺 tab, the refusal of a blank keyword and a second search that
 * is saved first in the history. Results are polled because both tabs load asynchronously.
 */
package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.common.utils.PreferencesUtils;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching the mall: the goods tab (GoodsListGoods) and the shops tab (ShopListShop) for the
 * keyword; a new keyword searches both again and goes first in the history; an empty one is refused.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchShopAndGoodsActivityTest {

    @Test
    public void searchesGoodsAndShops() {
        TestSupport.loginOlder("13800000001");
        // searchType is the preference key that the history is kept under; the last assertion
        // reads it back.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), SearchShopAndGoodsActivity.class)
                .putExtra("searchKey", "奶茶").putExtra("searchType", "SEARCH_STORE_HISTORY");
        SearchShopAndGoodsActivity search = Robolectric.buildActivity(SearchShopAndGoodsActivity.class, intent).setup().get();
        View root = search.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("珍珠奶茶"));
        assertFalse(TestSupport.texts(root).contains("红烧肉盖饭"));

        TestSupport.tap(root, "店铺");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("南门奶茶"));

        EditText box = search.findViewById(R.id.et_search_content);
        // Whitespace alone counts as empty; the toast is read straight after the action with no
        // wait.
        box.setText("  ");
        // onEditorAction with IME_ACTION_SEARCH plays the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索不能为空", TestSupport.texts(ShadowToast.getLatestToast().getView()).trim());

        box.setText("面");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("北苑面馆"));
        // The history is stored as a JSON array string, with the newest keyword at its head.
        assertTrue(PreferencesUtils.getString("SEARCH_STORE_HISTORY").startsWith("[\"面\""));
    }
}
