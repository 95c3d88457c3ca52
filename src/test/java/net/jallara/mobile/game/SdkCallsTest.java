package net.jallara.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.calleto.GameRun;
import net.calleto.ttzsj.jallara.pinball;
import net.jallara.mobile.game.api.ApiContants;
import net.jallara.mobile.game.api.ApiTask;
import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.model.User;
import net.jallara.mobile.game.model.UserAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The SDK's calls that have no screen. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

    private GameRun run;
    private JallaraGameSDK sdk;
    private AccountVerify account;

    @Before
    public void setUp() throws Exception {
        run = new GameRun();
        run.loggedIn();
        sdk = JallaraGameSDK.getDefaultSDK(null, null);
        account = sdk.getAccountVerify();
    }

    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.endsWith(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void changeSafeInfoAndChargeListSucceedOnTheServer() {
        sdk.setDebug(true);
        SdkRemote remote = sdk.getSdkRemote(pinball.actInstance);
        remote.changeSafeInfo(account.getUID(), account.getToken(), "a@b.example", "13800000000");
        remote.getChargeList(account.getUID(), account.getToken());
        GameRun.waitUntil(() -> logged("ApiTest", "changeSafeInfo success!") && logged("ApiTest", "getChargeList success!"));
    }

    @Test
    public void logoutClearsTheSavedLoginAndTellsTheListeners() {
        List<String> heard = new ArrayList<>();
        account.registerLoginListener(new AccountVerify.OnLoginListener() {
            @Override
            public void login(UserAuth userAuth) {
                heard.add("login");
            }

            @Override
            public void logout() {
                heard.add("logout");
            }

            @Override
            public void expire() {
                heard.add("expire");
            }
        });
        account.logout();
        assertEquals(List.of("logout"), heard);
        assertFalse(account.isLogin());
        assertNull(account.getSaveUid());
        assertNull(account.getSaveToken());
        assertNull(account.getUID());
    }

    @Test
    public void setDebugSwitchesTheLogLevel() {
        sdk.setDebug(false);
        Log.d("LevelTest", "hidden");
        Log.e("LevelTest", "shown");
        sdk.setDebug(true);
        Log.d("LevelTest", "debug");
        assertEquals(2, ShadowLog.getLogsForTag("LevelTest").size());
        assertTrue(logged("LevelTest", "shown"));
        assertTrue(ShadowLog.getLogsForTag("LevelTest").get(1).msg.endsWith("debug"));
    }

    @Test
    public void cancelStopsThatTagsRequests() throws Exception {
        List<Object> answers = new ArrayList<>();
        OnTaskListener<Object> listener = new OnTaskListener<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String errorNo, String errorMsg) {
                answers.add(errorMsg);
            }

            @Override
            public void onSuccess(Object data) {
                answers.add(data);
            }
        };
        ApiContants apiContants = ApiContants.instance(pinball.actInstance);
        ApiTask cancelled = new ApiTask(pinball.actInstance, "Cancelled");
        cancelled.setParams(apiContants.getUserInfo(account.getUID(), account.getToken()));
        cancelled.executePost(apiContants.getUrl(ApiContants.USER_GETUSERINFO_API), User.class, listener);
        ApiTask.cancel("Cancelled");
        ApiTask kept = new ApiTask(pinball.actInstance, "Kept");
        kept.setParams(apiContants.getUserInfo(account.getUID(), account.getToken()));
        kept.executePost(apiContants.getUrl(ApiContants.USER_GETUSERINFO_API), User.class, listener);
        GameRun.waitUntil(() -> answers.size() == 1);
        Thread.sleep(300);
        GameRun.waitUntil(() -> true);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof User);
    }
}
