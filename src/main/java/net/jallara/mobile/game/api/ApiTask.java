/*
 * Runs one HTTP request with parameters built by ApiContants and reports the outcome to an
 * OnTaskListener. Callers set the map with setParams, then call an execute method with a URL. The
 * chosen handler reads mOnTaskListener and updates mRunning, package-private fields it shares with
 * this class, when the client calls back.
 */
package net.jallara.mobile.game.api;

import android.content.Context;

import java.util.HashMap;

import net.jallara.mobile.game.http.AsyncHttpClient;
import net.jallara.mobile.game.http.RequestParams;
import net.jallara.mobile.game.log.Log;

public class ApiTask {

	public static final String ERROR = "-1";
	public static final String TOKEN_ERROR = "20001";
	public static final String ERROR_TEXT = "服务接口错误！";

	protected ApiContants mApiContants;
	String mTag;
	OnTaskListener mOnTaskListener;

	/**
	 * executePost sets this to true at once; the GET paths set it only when the handler's onStart
	 * runs. Each handler resets it after a reply or a failure.
	 */
	boolean mRunning = false;

	private Context mContext;
	private AsyncHttpClient mAsyncHttpClient;
	private RequestParams mRequestParams;

	public ApiTask(Context context, String tag) {
		mContext = context;
		mTag = tag;
		mApiContants = ApiContants.instance(mContext);
		mAsyncHttpClient = AsyncHttpClient.build(tag);
		mRequestParams = new RequestParams();
	}

	public boolean IsRunning() {
		return mRunning;
	}

	/**
	 * Cancels by tag, not by instance, through AsyncHttpClient.
	 */
	public static void cancel(String tag) {
		AsyncHttpClient.cancel(tag, true);
	}

	public void setParams(HashMap<String, String> params) {
		mRequestParams = new RequestParams(params);
	}

	public <E, T> void execute(String url, Class<E> responseClass, OnTaskListener<T> listener) {
		// The handler reads the listener when the callback arrives, so calling execute again
		// before the first reply sends both replies to the newest listener.
		mOnTaskListener = listener;
		Log.d(mRequestParams.toDebugString());
		mAsyncHttpClient.get(mContext, url, mRequestParams, new JsonObjectTaskHandler(this, responseClass, url));
	}

	public <E, T> void executePost(String url, Class<E> responseClass, OnTaskListener<T> listener) {
		mRunning = true;
		mOnTaskListener = listener;
		Log.d(mRequestParams.toDebugString());
		mAsyncHttpClient.post(mContext, url, mRequestParams, new JsonPostTaskHandler(this, responseClass, url));
	}

	public <E, T> void executeStr(String url, Class<E> responseClass, OnTaskListener<T> listener) {
		mOnTaskListener = listener;
		Log.d(mRequestParams.toDebugString());
		mAsyncHttpClient.get(mContext, url, mRequestParams, new StringTaskHandler(this));
	}
}
