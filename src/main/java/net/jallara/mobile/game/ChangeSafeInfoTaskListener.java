/*
 * Handles the safe-info change request by logging the outcome only. It keeps no state, does not
 * use the SdkRemote it receives and reports to no caller.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.log.Log;

final class ChangeSafeInfoTaskListener implements OnTaskListener<Object> {
    ChangeSafeInfoTaskListener(SdkRemote remote) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object object) {
        Log.d("ApiTest", "changeSafeInfo success!");
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        Log.d("ApiTest", "errorCode:" + errorCode + "," + errorMsg);
    }
}
