/*
 * Handles the charge-list request by logging success, or the error code and message. Neither the
 * returned data nor the SdkRemote passed in is used.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.log.Log;

final class ChargeListTaskListener implements OnTaskListener {
    ChargeListTaskListener(SdkRemote remote) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object data) {
        Log.d("ApiTest", "getChargeList success!");
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        Log.d("ApiTest", "errorCode:" + errorCode + "," + errorMsg);
    }
}
