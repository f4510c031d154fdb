/*
 * Drives AddBankCard against the test server. bind builds the screen, waits for the bank list,
 * picks one bank, fills the name and card number, and submits. The test binds the same card twice.
 * It checks that the server holds it once and that the second attempt ends in the duplicate toast.
 * The server's deal state is reset after each test.
 */
package com.pribebex.hsej.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Binding a bank card: the banks come from PayCostBankList, the chosen one is bound once. */
@RunWith(AppTestRunner.class)
public class AddBankCardTest {
    private static final String PHONE = "13800000001";

    @After
    public void resetDeals() {
        // Resets the server's deal state so the next test starts from it afresh.
        TestSupport.server().resetDeals();
    }

    private static AddBankCard bind(String card) {
        AddBankCard screen = Robolectric.buildActivity(AddBankCard.class).setup().get();
        LinearLayout banks = screen.findViewById(R.id.bank_card_group);
        // The banks load from the server, so the taps wait until all three rows exist.
        TestSupport.waitFor(() -> banks.getChildCount() == 3);
        // Taps the row itself, the parent of the matched bank name text.
        TestSupport.tap((android.view.View) TestSupport.find(banks, "中国建设银行").getParent());
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_card_num)).setText(card);
        // Submitting sends the bind request; bind returns without waiting for the answer.
        screen.findViewById(R.id.btn_add_bank_card).performClick();
        return screen;
    }

    @Test
    public void chosenBankCardIsBoundOnce() {
        TestSupport.loginOlder(PHONE);
        AddBankCard screen = bind("6217000012345678901");
        // A successful bind finishes the screen, which may take a moment since the request is
        // asynchronous.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The server stores each card as the bank name and card number joined by a space.
        assertEquals(List.of("中国建设银行 6217000012345678901"), TestSupport.server().bankCards(PHONE));

        AddBankCard again = bind("6217000012345678901");
        // The second bind is refused, and the refusal is shown in a toast; the stored count stays
        // at 1.
        TestSupport.waitFor(() -> "该银行卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestSupport.server().bankCards(PHONE).size());
    }
}
