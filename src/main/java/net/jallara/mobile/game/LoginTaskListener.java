/*
 * Handles the result of username/password login. On success the payload is a UserAuth, recorded
 * through AccountVerify.login, and the credentials captured at construction are stored so they
 * survive a restart. The callback then receives uid and token. On failure the code is only logged
 * and the message is forwarded.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.callback.UserLoginCallback;
import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.model.UserAuth;

final class LoginTaskListener implements OnTaskListener {
    private SdkRemote remote;
    private final String username;
    private final String password;
    private final UserLoginCallback callback;

    LoginTaskListener(SdkRemote remote, String username, String password, UserLoginCallback userLoginCallback) {
        this.remote = remote;
        this.username = username;
        this.password = password;
        this.callback = userLoginCallback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object data) {
        UserAuth userAuth = (UserAuth) data;
        Log.d("ApiTest", "loginUser success!");
        // login runs first, so login listeners are notified before the password is saved.
        remote.accountVerify.login(userAuth);
        remote.accountVerify.saveUserPassword(this.username, this.password);
        if (this.callback != null) {
            this.callback.onSuccess(userAuth.getUid(), userAuth.getToken());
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
