/*
 * Holds the login state in memory (auth, user and a login flag) and persists uid/token and
 * username/password in a private SharedPreferences file named after TAG. It also passes login,
 * logout and expire events to registered listeners. login stores the auth, writes uid and token,
 * sets the flag and only then notifies listeners. logout clears the flag, the user and all four
 * stored keys before notifying. getUID and getToken return null unless an auth exists and the flag
 * is set.
 */
package net.jallara.mobile.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import net.jallara.mobile.game.api.ApiContants;
import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.model.User;
import net.jallara.mobile.game.model.UserAuth;

public class AccountVerify {
    private static final String TAG = "AccountVerify";
    private static final String KEY_USERID = "uid";
    private static final String KEY_USERTOKEN = "token";

    private SharedPreferences sp;

    private static final String KEY_USERNAME = "username";
    private static final String KEY_USERPASSWORD = "password";

    private UserAuth userAuth;
    private User user;
    private boolean isLogin;

    private ApiContants apiContants;
    private Context context;

    /**
     * Changed only inside the synchronized blocks of register/unregister, where duplicates and
     * nulls are kept out.
     */
    protected ArrayList<OnLoginListener> listeners = new ArrayList<>();

    AccountVerify(Context context) {
        this.context = context;
        this.apiContants = ApiContants.instance(context);
        this.sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * The order matters: the token is persisted and isLogin is set before listeners run, so a
     * listener that calls getUID or getToken gets the new values rather than null.
     */
    protected void login(UserAuth userAuth) {
        this.userAuth = userAuth;
        saveUserToken(userAuth.getUid(), userAuth.getToken());
        setLogin(true);
        notifyLogin(userAuth);
    }

    protected void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public boolean isLogin() {
        return isLogin;
    }

    private void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * commit() writes synchronously and returns only after the write, so the pair is on disk
     * before login notifies any listener.
     */
    protected void saveUserToken(String uid, String token) {
        Log.d(TAG, "saveUserToken:" + uid);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USERID, uid).putString(KEY_USERTOKEN, token).commit();
    }

    protected void saveUserPassword(String username, String password) {
        Log.d(TAG, "saveUserPassword:" + username);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USERNAME, username).putString(KEY_USERPASSWORD, password).commit();
    }

    /**
     * Returns null both before any login and after logout: logout clears isLogin but leaves
     * userAuth set, and the isLogin check covers that case.
     */
    public String getUID() {
        if (userAuth == null || !isLogin) return null;
        return userAuth.getUid();
    }

    public String getToken() {
        if (userAuth == null || !isLogin) return null;
        return userAuth.getToken();
    }

    /**
     * These read straight from storage, so they survive a process restart. Each is null until
     * saveUserToken or saveUserPassword has run, and again after logout.
     */
    protected String getSaveUid() {
        return sp.getString(KEY_USERID, null);
    }

    protected String getSaveToken() {
        return sp.getString(KEY_USERTOKEN, null);
    }

    protected String getSavePassword() {
        return sp.getString(KEY_USERPASSWORD, null);
    }

    /**
     * Removes all four keys in one commit. userAuth is left as is; getUID and getToken still
     * return null because isLogin is false.
     */
    public void logout() {
        isLogin=false;
        user=null;
        sp.edit().remove(KEY_USERTOKEN).remove(KEY_USERID).remove(KEY_USERNAME).remove(KEY_USERPASSWORD).commit();
        notifyLogout();
    }

    /**
     * A duplicate is logged and not added again, so each listener is called at most once per
     * event. A null listener throws instead of being stored.
     */
    public void registerLoginListener(OnLoginListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The OnLoginListener is null.");
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                Log.d(TAG, "OnLoginListener " + listener + " is already registered.");
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener that was never registered only logs. A null listener throws.
     */
    public void unregisterLoginListener(OnLoginListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The OnLoginListener is null.");
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            } else {
                Log.d(TAG, "OnLoginListener " + listener + " is not exist.");
            }
        }
    }

    /**
     * Runs after the state change in login or logout. Null entries are skipped.
     */
    public void notifyLogin(UserAuth userAuth) {
        for (OnLoginListener listener : listeners) {
            if (listener != null) {
                listener.login(userAuth);
            }
        }
    }

    public void notifyLogout() {
        for (OnLoginListener listener : listeners) {
            if (listener != null) {
                listener.logout();
            }
        }
    }

    /**
     * Unlike login and logout, this changes no state here; it only forwards the event to each
     * listener.
     */
    public void notifyExpire() {
        for (OnLoginListener listener : listeners) {
            if (listener != null) {
                listener.expire();
            }
        }
    }

    public interface OnLoginListener {
        void login(UserAuth userAuth);

        void logout();

        void expire();
    }
}
