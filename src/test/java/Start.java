/*
 * Drives one full start-up under Robolectric. It launches the app and prints the splash and game
 * screens, then has the game activity log in through sdkLogin(). It waits for a Lua login call and
 * prints every Lua call logged so far.
 */
import android.app.Activity;

import net.calleto.GameRun;
import net.calleto.ttzsj.jallara.pinball;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the stand-in server, the app launched as the launcher does, the game activity once
 * the splash and the update check are done, then the engine's first call, sdkLogin().
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        GameRun run = new GameRun();
        Activity splash = run.launch();
        System.out.println("screen: " + splash.getClass().getSimpleName() + " (splash)");
        pinball game = (pinball) run.nextActivity();
        System.out.println("screen: " + game.getClass().getSimpleName() + " (game)");
        game.sdkLogin();
        // Matches by prefix, so either plat_login_result or plat_login_fail ends the wait.
        run.lua("plat_login");
        for (String call : GameRun.luaCalls()) {
            System.out.println("lua: " + call);
        }
    }
}
