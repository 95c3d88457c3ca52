/*
 * Handles the check of a uid/token pair with the server. The response carries no auth of its own,
 * so on success the pair captured at construction is wrapped in a new UserAuth and passed to
 * AccountVerify.login. That persists it, sets the login flag and notifies listeners before the
 * callback receives the same pair. On failure both the code and the message are forwarded.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.callback.UserActiveCallback;
import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.model.UserAuth;

final class UserVerifyTaskListener implements OnTaskListener<Object> {
    private SdkRemote remote;
    private final String uid;
    private final String token;
    private final UserActiveCallback callback;

    UserVerifyTaskListener(SdkRemote remote, String userId, String userToken, UserActiveCallback userActiveCallback) {
        this.remote = remote;
        this.uid = userId;
        this.token = userToken;
        this.callback = userActiveCallback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object object) {
        Log.d("ApiTest", "userVerification success!");
        remote.accountVerify.login(new UserAuth(this.uid, this.token));
        if (this.callback != null) {
            this.callback.onSuccess(uid, token);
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
