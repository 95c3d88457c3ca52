/*
 * Checks that a paid answer from PayTask reaches the success method of PayDoneCallback with the
 * order's fields filled in. The static flag PayTask.answerPaid switches the answer, and it is set
 * back to false after the test.
 */
package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.calleto.GameRun;
import net.calleto.ttzsj.jallara.pinball;
import net.jallara.mobile.game.JallaraGameSDK;
import net.jallara.mobile.game.callback.PayDoneCallback;
import net.jallara.mobile.game.model.Order;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay, paid: only this test makes the pay service's stand-in answer paid. */
@RunWith(RobolectricTestRunner.class)
public class PaidAnswerTest {

    @After
    public void unpaidAgain() {
        // The flag is static, so it is put back here even when the test fails.
        PayTask.answerPaid = false;
    }

    @Test
    public void paidOrderReachesTheGamesSuccessCallback() throws Exception {
        new GameRun().loggedIn();
        PayTask.answerPaid = true;
        List<Order> paid = new ArrayList<>();
        JallaraGameSDK.getDefaultSDK(null, null).chargeOrder(pinball.actInstance, "A1", "Gems", "Big gems", "600", null, "1",
                new PayDoneCallback() {
                    @Override
                    public void onPaySucess(Order order) {
                        paid.add(order);
                    }

                    @Override
                    public void onPayFailure(String callback, String errorCode, String errorMsg) {
                    }
                });
        // The answer reaches the callback only once the main looper runs, so the test polls
        // instead of asserting at once.
        GameRun.waitUntil(() -> !paid.isEmpty());
        Order order = paid.get(0);
        // The amount goes in as "600" and comes back as "6.00", a hundredth of it with two
        // decimals. The trade number is exactly 18 digits, and the callback field carries the
        // first argument, "A1".
        assertTrue(order.out_trade_no.matches("\\d{18}"));
        assertEquals("Gems", order.subject);
        assertEquals("Big gems", order.body);
        assertEquals("6.00", order.total_fee);
        assertEquals("A1", order.callback);
    }
}
