/*
 * Handles the result of a password change. On success it overwrites the stored username/password
 * pair, using the current User's username and the new password captured at construction, then
 * reports success. On failure only the message is forwarded; the code is logged.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.callback.UserChangePwdCallback;
import net.jallara.mobile.game.log.Log;

final class ChangePwdTaskListener implements OnTaskListener<Object> {
    private SdkRemote remote;
    private final String password;
    private final UserChangePwdCallback callback;

    ChangePwdTaskListener(SdkRemote remote, String password, UserChangePwdCallback userChangePwdCallback) {
        this.remote = remote;
        this.password = password;
        this.callback = userChangePwdCallback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object object) {
        Log.d("ApiTest", "changePassword success!");
        // Requires a User to be cached in accountVerify, as UserInfoTaskListener does. With none,
        // getUser() returns null and this line throws before the callback runs.
        this.remote.accountVerify.saveUserPassword(this.remote.accountVerify.getUser().getUsername(), this.password);
        if (this.callback != null) {
            this.callback.onSuccess();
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
