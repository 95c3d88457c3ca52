package net.jallara.mobile.game.http;

/**
 * loopj 的 JsonHttpResponseHandler：onSuccess(JSONObject)、onFailure(Throwable, String)
 */
public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
}
