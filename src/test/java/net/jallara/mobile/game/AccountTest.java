/*
 * Tests login, logout and the SDK's own screens, reached through the floating user-center button,
 * against the SdkServer. Each test starts from a fresh GameRun. SdkServer.reset() is called
 * mid-test so the server no longer accepts the saved token, and GameRun.newProcess() makes the app
 * restart while keeping its saved login. SDK screens are SdkActivity instances told apart by their
 * "content" extra, and run.screen must await them in the order the app opens them.
 */
package net.jallara.mobile.game;

import static net.calleto.GameRun.click;
import static net.calleto.GameRun.confirmDialog;
import static net.calleto.GameRun.dialogMessage;
import static net.calleto.GameRun.floatButton;
import static net.calleto.GameRun.text;
import static net.calleto.GameRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.calleto.GameRun;
import net.calleto.ttzsj.jallara.pinball;
import net.jallara.mobile.game.callback.PayDoneCallback;
import net.jallara.mobile.game.model.Order;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;

/** Game login, token invalid, enter game, user center and the SDK screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private GameRun run;

    @Before
    public void setUp() throws Exception {
        run = new GameRun();
    }

    private JallaraGameSDK sdk() {
        return JallaraGameSDK.getDefaultSDK(null, null);
    }

    @Test
    public void gameLoginActivatesAGuestThenVerifiesTheSavedToken() throws Exception {
        pinball game = run.startGame();
        game.sdkLogin();
        String first = run.lua("plat_login_result");
        // The result is a JSON array of two entries; a later test reads the token from index 1.
        JSONArray auth = new JSONArray(first);
        assertEquals(2, auth.length());
        assertNotNull(floatButton());

        // A new process that uses the saved login gets exactly the same result, so the saved token
        // is verified rather than a new guest being made.
        GameRun.newProcess();
        run.startGame().sdkLogin();
        assertEquals(first, run.lua("plat_login_result"));
    }

    @Test
    public void gameLoginFailsWhenTheServerCantBeReached() throws Exception {
        pinball game = run.startGame();
        SdkServer.stop();
        try {
            game.sdkLogin();
            assertEquals("[]", run.lua("plat_login_fail"));
        } finally {
            // Restarted in finally, so a failed assertion still leaves the server running.
            SdkServer.start();
        }
    }

    @Test
    public void refusedSavedTokenFailsThenOpensTheLoginScreen() throws Exception {
        run.loggedIn();
        // After the reset the saved token is refused; the SDK reports failure to Lua and then
        // opens its login screen.
        SdkServer.reset();
        GameRun.newProcess();
        run.startGame().sdkLogin();
        run.lua("plat_login_fail");
        run.screen("userLogin");
    }

    @Test
    public void anyLaterCallAnswered20001TellsLuaLoginOff() {
        run.loggedIn();
        // The reset comes after login, so the next server call, made when the user-info screen
        // opens, is refused and Lua is told the login is off.
        SdkServer.reset();
        click(floatButton());
        run.screen("userInfo");
        assertEquals("[]", run.lua("plat_login_off"));
    }

    @Test
    public void enterGameRemovesTheFloatingButton() {
        pinball game = run.loggedIn();
        game.sdkEnterGame();
        assertNull(floatButton());
    }

    @Test
    public void backgroundFloatingButtonKeepsOneWatcherWhenRecreated() {
        pinball game = run.loggedIn();
        List<Runnable> watchers = new ArrayList<>();
        // AsyncTasks handed to the executor are collected and never run, so each one started shows
        // up in the list.
        ShadowPausedAsyncTask.overrideExecutor(watchers::add);
        sdk().removeUIUserSetting();
        sdk().createFloatView(game, true);
        // Removing and recreating the background floating view must not start a second watcher
        // task.
        sdk().removeFloatView();
        sdk().createFloatView(game, true);
        assertEquals(1, watchers.size());
    }

    @Test
    public void userCenterOpensUserInfoWhenLoggedInElseLogin() {
        run.loggedIn();
        click(floatButton());
        run.screen("userInfo");
        // After logout, the same button opens the login screen instead.
        sdk().getAccountVerify().logout();
        click(floatButton());
        run.screen("userLogin");
    }

    /** Logs in a new guest and sets its password on the change password screen; returns the user info screen. */
    private SdkActivity guestWithPassword(String password) {
        run.loggedIn();
        click(floatButton());
        SdkActivity info = run.screen("userInfo");
        // A new guest has no password yet: the field ends with the empty marker, and the change
        // screen below hides the old-password field.
        GameRun.waitUntil(() -> text(info, R.id.jallara_userinfo_password).endsWith(info.getString(R.string.jallara_user_password_empty)));
        click(info, R.id.jallara_userinfo_changepassword);
        SdkActivity change = run.screen("changePwd");
        assertEquals(View.GONE, change.findViewById(R.id.jallara_changepwd_oldwpassword).getVisibility());
        type(change, R.id.jallara_changepwd_newpassword, password);
        type(change, R.id.jallara_changepwd_repassword, password);
        // Submitting returns to user info with a success toast; the test polls until the password
        // field shows the new password.
        click(change, R.id.jallara_changepwd_submit);
        SdkActivity shown = run.screen("userInfo");
        assertEquals(change.getString(R.string.jallara_changepwd_success), ShadowToast.getTextOfLatestToast());
        GameRun.waitUntil(() -> text(shown, R.id.jallara_userinfo_password).endsWith(password));
        return shown;
    }

    @Test
    public void guestSetsPasswordThenLogsInWithIt() throws Exception {
        SdkActivity shown = guestWithPassword("secret1");
        // The account text is the account label followed by the name, which is "guest" plus the
        // UID.
        String account = text(shown, R.id.jallara_userinfo_account).substring(shown.getString(R.string.jallara_user_account).length());
        assertEquals("guest" + sdk().getAccountVerify().getUID(), account);
        click(shown, R.id.jallara_userinfo_changeaccount);
        SdkActivity login = run.screen("userLogin");
        type(login, R.id.jallara_login_account, account);
        // A wrong password is refused with a dialog that must be confirmed before the next try.
        type(login, R.id.jallara_login_password, "wrong12");
        click(login, R.id.jallara_login_submit);
        GameRun.waitUntil(() -> "用户名或密码错误".equals(dialogMessage()));
        confirmDialog();
        type(login, R.id.jallara_login_password, "secret1");
        click(login, R.id.jallara_login_submit);
        String relogin = run.lua("plat_login_result");
        // Index 1 of the login result is the token the SDK now holds.
        assertEquals(sdk().getAccountVerify().getToken(), new JSONArray(relogin).getString(1));
        run.screen("userInfo");
    }

    @Test
    public void loginScreenValidatesInOrderAndBackCloses() {
        run.loggedIn();
        sdk().getAccountVerify().logout();
        click(floatButton());
        SdkActivity login = run.screen("userLogin");
        // Checks run in order, so each case fills in only enough to reach the next rule: empty
        // account, empty password, then a 5- and a 15-character password, both rejected by the
        // password pattern.
        String[][] cases = {
                {"", "", login.getString(R.string.jallara_validate_null_account)},
                {"guest1", "", login.getString(R.string.jallara_validate_null_password)},
                {"guest1", "12345", login.getString(R.string.jallara_validate_regx_password)},
                {"guest1", "123456789012345", login.getString(R.string.jallara_validate_regx_password)},
        };
        for (String[] c : cases) {
            type(login, R.id.jallara_login_account, c[0]);
            type(login, R.id.jallara_login_password, c[1]);
            click(login, R.id.jallara_login_submit);
            assertEquals(c[2], dialogMessage());
            confirmDialog();
            // Confirming must close the dialog, so the next case's message is read fresh.
            assertNull(dialogMessage());
        }
        click(login, R.id.jallara_login_back);
        // With no one logged in, back just closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginBackGoesToUserInfoWhenLoggedIn() {
        run.loggedIn();
        click(floatButton());
        click(run.screen("userInfo"), R.id.jallara_userinfo_changeaccount);
        SdkActivity login = run.screen("userLogin");
        // When logged in, back returns to user info instead.
        click(login, R.id.jallara_login_back);
        run.screen("userInfo");
    }

    @Test
    public void changePasswordValidatesInOrderAndShowsTheServersRefusal() throws Exception {
        click(guestWithPassword("secret1"), R.id.jallara_userinfo_changepassword);
        SdkActivity change = run.screen("changePwd");
        assertEquals(View.VISIBLE, change.findViewById(R.id.jallara_changepwd_oldwpassword).getVisibility());
        // The rules run in order: old password empty, old password pattern, new empty, new
        // pattern, repeat empty, repeat pattern, repeat differs from new, and new equal to old.
        // Each case passes every earlier rule and fails only the next one.
        String[][] cases = {
                {"", "", "", change.getString(R.string.jallara_validate_null_oldpassword)},
                {"123", "", "", change.getString(R.string.jallara_validate_regx_password)},
                {"secret1", "", "", change.getString(R.string.jallara_validate_null_newpassword)},
                {"secret1", "12", "", change.getString(R.string.jallara_validate_regx_password)},
                {"secret1", "secret2", "", change.getString(R.string.jallara_validate_null_repassword)},
                {"secret1", "secret2", "12", change.getString(R.string.jallara_validate_regx_password)},
                {"secret1", "secret2", "secret3", change.getString(R.string.jallara_validate_same_newpassword)},
                {"secret1", "secret1", "secret1", change.getString(R.string.jallara_validate_same_oldpassword)},
        };
        for (String[] c : cases) {
            type(change, R.id.jallara_changepwd_oldwpassword, c[0]);
            type(change, R.id.jallara_changepwd_newpassword, c[1]);
            type(change, R.id.jallara_changepwd_repassword, c[2]);
            click(change, R.id.jallara_changepwd_submit);
            assertEquals(c[3], dialogMessage());
            confirmDialog();
        }
        // Passing every local rule sends the change to the server, which refuses the wrong old
        // password with a dialog.
        type(change, R.id.jallara_changepwd_oldwpassword, "wrong12");
        type(change, R.id.jallara_changepwd_newpassword, "secret2");
        type(change, R.id.jallara_changepwd_repassword, "secret2");
        click(change, R.id.jallara_changepwd_submit);
        GameRun.waitUntil(() -> "原密码错误".equals(dialogMessage()));
        confirmDialog();
        click(change, R.id.jallara_changepwd_back);
        run.screen("userInfo");
    }

    @Test
    public void chargeHistoryIsEmptyThenPagesSevenOrdersAsThreeThreeOne() throws Exception {
        run.loggedIn();
        click(floatButton());
        click(run.screen("userInfo"), R.id.jallara_userinfo_chargehistory);
        SdkActivity empty = run.screen("chargehistory");
        String name = "guest" + sdk().getAccountVerify().getUID();
        // The user name and the empty prompt appear only after loading, so both are polled.
        GameRun.waitUntil(() -> text(empty, R.id.jallara_chargehistory_username).endsWith(name));
        TextView prompt = (TextView) ((ViewGroup) empty.findViewById(R.id.promptView)).getChildAt(0);
        GameRun.waitUntil(() -> prompt.getVisibility() == View.VISIBLE
                && prompt.getText().toString().equals(empty.getString(R.string.jallara_empty)));
        click(empty, R.id.jallara_charge_back);
        run.screen("userInfo");

        int[] made = {0};
        for (int i = 1; i <= 7; i++) {
            // Order i is for 1250 × i, from 1250 up to 8750, shown later as 12.50 up to 87.50.
            sdk().chargeOrder(pinball.actInstance, "A" + i, "Gems", "Gems", String.valueOf(1250 * i), null, "1",
                    new PayDoneCallback() {
                        @Override
                        public void onPaySucess(Order order) {
                        }

                        @Override
                        public void onPayFailure(String callback, String errorCode, String errorMsg) {
                            // PayTask answers unpaid outside PaidAnswerTest, so each created order
                            // ends in onPayFailure, which counts it.
                            made[0]++;
                        }
                    });
            int count = i;
            // Each order is awaited before the next is made, so they are created one at a time.
            GameRun.waitUntil(() -> made[0] == count);
        }
        // A fresh history screen is opened so it loads the seven orders; the intent carries the
        // same content extra that run.screen checks.
        empty.startActivity(new android.content.Intent(empty, SdkActivity.class).putExtra("content", "chargehistory"));
        SdkActivity history = run.screen("chargehistory");
        ListView list = history.findViewById(R.id.jallara_chargehistory_list);
        GameRun.waitUntil(() -> list.getAdapter() != null);
        View last = history.findViewById(R.id.jallara_chargehistory_lastpage);
        View next = history.findViewById(R.id.jallara_chargehistory_nextpage);
        // Newest first, three to a page: 87.50, 75.00 and 62.50 on page one, then 50.00, 37.50 and
        // 25.00, then 12.50 alone.
        assertEquals(List.of("87.50", "75.00", "62.50"), column(list, R.id.listitem_chargehistory_total_fee));
        assertEquals(List.of("待支付", "待支付", "待支付"), column(list, R.id.listitem_chargehistory_status));
        // The previous-page button is hidden on the first page, and the next-page button on the
        // last.
        assertEquals(View.INVISIBLE, last.getVisibility());
        click(next);
        assertEquals(List.of("50.00", "37.50", "25.00"), column(list, R.id.listitem_chargehistory_total_fee));
        assertEquals(View.VISIBLE, last.getVisibility());
        click(next);
        assertEquals(List.of("12.50"), column(list, R.id.listitem_chargehistory_total_fee));
        assertEquals(View.INVISIBLE, next.getVisibility());
        click(last);
        // Going back from the last page shows a full page of three again.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built by the adapter with no view to reuse, and the column's TextView is
            // read from it.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
