/*
 * Covers start-up and the update check. With the server's newest version at 1, the app goes
 * straight to the game. With version 2, mainActivity offers an update; its buttons lead to the
 * game, or to a progress dialog whose download ends in an install intent.
 */
package net.calleto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import net.calleto.GameRun;
import net.calleto.ttzsj.jallara.R;
import net.calleto.ttzsj.jallara.mainActivity;
import net.calleto.ttzsj.jallara.pinball;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;

/** The start, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private GameRun run;

    @Before
    public void setUp() throws Exception {
        run = new GameRun();
    }

    @Test
    public void noNewerVersionOpensTheGame() {
        mainActivity main = run.launch();
        // The splash is the first child of the content view, and its first child is a TextView
        // showing the app name.
        ViewGroup splash = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(main.getString(R.string.app_name), ((TextView) splash.getChildAt(0)).getText().toString());
        pinball game = (pinball) run.nextActivity();
        // The launcher activity finishes once it has started the game activity.
        assertTrue(main.isFinishing());
        assertEquals(game, pinball.getJavaActivity());
        assertFalse(mainActivity.getJPushRegisterationID().isEmpty());
    }

    private static void click(AlertDialog dialog, int button) {
        // Idling runs the work the button posted, such as starting the next activity.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog offer() {
        SdkServer.setNewestVersion(2);
        run.launch();
        // The offer appears only after the version answer comes back, so the test polls for a
        // dialog.
        GameRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.soft_update_title), shadowOf(offer).getTitle().toString());
        return offer;
    }

    @Test
    public void laterOpensTheGame() {
        click(offer(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(run.nextActivity() instanceof pinball);
    }

    @Test
    public void updateDownloadsWithProgressThenInstalls() {
        AlertDialog offer = offer();
        click(offer, DialogInterface.BUTTON_POSITIVE);
        AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
        ProgressBar progress = download.findViewById(R.id.update_progress);
        // Waiting for the install intent also waits out the download, so the progress bar is read
        // only after the download has finished.
        Intent install = GameRun.nextIntent();
        assertEquals(100, progress.getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file, found by the data path of the intent, is 64 × 1024 = 65536 bytes
        // long.
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void cancelOpensTheGame() {
        click(offer(), DialogInterface.BUTTON_POSITIVE);
        // Cancelling the download dialog also lets the game open.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(run.nextActivity() instanceof pinball);
    }
}
