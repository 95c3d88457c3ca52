/*
 * Handles the result of the user-activation request. On success the payload is treated as a
 * UserAuth and recorded through the shared AccountVerify, which persists the token, sets the login
 * flag and notifies login listeners; uid and token then go to the caller's callback. On failure,
 * the code and message go straight to the callback.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.callback.UserActiveCallback;
import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.model.UserAuth;

final class ActiveTaskListener implements OnTaskListener {
    private SdkRemote remote;
    private final UserActiveCallback callback;

    ActiveTaskListener(SdkRemote remote, UserActiveCallback userActiveCallback) {
        this.remote = remote;
        this.callback = userActiveCallback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object data) {
        // The success payload must be a UserAuth, or this cast throws ClassCastException.
        UserAuth userAuth = (UserAuth) data;
        Log.d("ApiTest", "active success!");
        remote.accountVerify.login(userAuth);
        if (this.callback != null) {
            this.callback.onSuccess(userAuth.getUid(), userAuth.getToken());
        }
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        Log.d("ApiTest", "errorCode:" + errorCode + "," + errorMsg);
        if (this.callback != null) {
            this.callback.onFailure(errorCode, errorMsg);
        }
    }
}
