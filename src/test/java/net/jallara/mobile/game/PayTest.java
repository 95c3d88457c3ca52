/*
 * Tests payment as the game engine starts it through sdkPay, and how Result parses the pay
 * service's answer strings. history() reads the logged-in user's orders back from the server, so a
 * test can see which order sdkPay created.
 */
package net.jallara.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.calleto.GameRun;
import net.calleto.ttzsj.jallara.pinball;
import net.jallara.mobile.game.model.ChargeHistory;
import net.jallara.mobile.game.pay.Result;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pay, through the engine's sdkPay; and the pay service's answers. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static List<ChargeHistory> history() {
        JallaraGameSDK sdk = JallaraGameSDK.getDefaultSDK(null, null);
        List<List<ChargeHistory>> answer = new ArrayList<>();
        // The UID and token come from the SDK's login state, so this needs loggedIn() to have run.
        sdk.getSdkRemote(pinball.actInstance).getChargeHistory(sdk.getAccountVerify().getUID(),
                sdk.getAccountVerify().getToken(), answer::add);
        GameRun.waitUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    @Test
    public void unpaidOrderIsToastedAndWaitsInTheHistory() throws Exception {
        pinball game = new GameRun().loggedIn();
        // Two entries are too few: no order is created, as the empty history shows.
        game.sdkPay(new JSONArray("[\"A1\",\"Gems\"]"));
        assertTrue(history().isEmpty());

        game.sdkPay(new JSONArray("[\"A1\",\"Gems\",\"600\"]"));
        // PayTask answers unpaid here, so the failure message is toasted and the order stays in
        // the history with status 0 and the money as sent, "600".
        GameRun.waitUntil(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        List<ChargeHistory> orders = history();
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).getStatus());
        assertEquals("600", orders.get(0).getMoney());
    }

    @Test
    public void resultParsesPaidAndUnpaidAnswers() {
        // Values sit in braces: resultStatus 6001 is not OK, it becomes the error code, and
        // getResult returns the memo.
        Result unpaid = new Result("resultStatus={6001};memo={用户取消支付};result={}");
        assertFalse(unpaid.isOK());
        assertEquals("6001", unpaid.getErrorCode());
        assertEquals("用户取消支付", unpaid.getResult());

        // The result part holds key="value" pairs joined by &; Result strips the quotes, and
        // status 9000 counts as OK.
        Result paid = new Result("resultStatus={9000};memo={};result={out_trade_no=\"N1\"&subject=\"Gems\"&body=\"Big gems\""
                + "&total_fee=\"6.00\"&notify_url=\"http://host.example/n?a=1\"&sign=\"s\"&sign_type=\"RSA\"}");
        assertTrue(paid.isOK());
        assertEquals("N1", paid.getmOrderNo());
        assertEquals("Gems", paid.getmSubject());
        assertEquals("Big gems", paid.getmBody());
        assertEquals("6.00", paid.getmTotalFee());
    }
}
