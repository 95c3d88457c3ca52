package net.jallara.mobile.game.http;

/**
 * loopj 的 AsyncHttpResponseHandler：onSuccess(String)、onFailure(Throwable, String)
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
