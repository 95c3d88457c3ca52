/*
 * On success it caches the returned User in the shared AccountVerify, where the password-change
 * handler later reads the username, then hands the User to the callback. The cached User stays
 * until logout clears it. On failure the code and message are logged and only the message is
 * forwarded.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.callback.UserInfoCallback;
import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.model.User;

final class UserInfoTaskListener implements OnTaskListener {
    private SdkRemote remote;
    private final UserInfoCallback callback;

    UserInfoTaskListener(SdkRemote remote, UserInfoCallback userInfoCallback) {
        this.remote = remote;
        this.callback = userInfoCallback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object data) {
        // The payload must be a User, or this cast throws.
        User user = (User) data;
        Log.d("ApiTest", "getUserInfo success!");
        remote.accountVerify.setUser(user);
        if (this.callback != null) {
            this.callback.onSuccess(user);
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
