/*
 * Passes on the result of the SDK URL request. On success the payload, which must be a String,
 * goes to the callback's onSuccess. On failure the code is only logged and the message is
 * forwarded. The SdkRemote argument is not kept.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.callback.GetSdkUrlCallback;
import net.jallara.mobile.game.log.Log;

final class SdkUrlTaskListener implements OnTaskListener {
    private final GetSdkUrlCallback callback;

    SdkUrlTaskListener(SdkRemote remote, GetSdkUrlCallback getSdkUrlCallback) {
        this.callback = getSdkUrlCallback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object data) {
        String url = (String) data;
        if (this.callback != null) {
            this.callback.onSuccess(url);
        }
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        Log.d("ApiTest", "errorCode:" + errorCode + "," + errorMsg);
        if (this.callback != null) {
            this.callback.onFailure(errorMsg);
        }
    }
}
