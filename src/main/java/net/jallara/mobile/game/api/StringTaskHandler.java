/*
 * Passes the raw response text of an ApiTask.executeStr request straight to the listener without
 * any JSON parsing, and keeps the task's running flag current.
 */
package net.jallara.mobile.game.api;

import net.jallara.mobile.game.http.AsyncHttpResponseHandler;
import net.jallara.mobile.game.log.Log;

final class StringTaskHandler extends AsyncHttpResponseHandler {

	private ApiTask task;

	StringTaskHandler(ApiTask apiTask) {
		this.task = apiTask;
	}

	public final void onStart() {
		super.onStart();
		if (task.mOnTaskListener != null) {
			task.mOnTaskListener.onStart();
		}
		task.mRunning = true;
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		Log.d("response:" + response);
		if (task.mOnTaskListener != null) {
			// The body goes to the listener unparsed, so the listener must be typed for String; a
			// listener with any other type parameter fails with ClassCastException here.
			task.mOnTaskListener.onSuccess(response);
		}
		task.mRunning = false;
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		Log.e(task.mTag, content);
		if (task.mOnTaskListener != null) {
			task.mOnTaskListener.onFailure(ApiTask.ERROR, ApiTask.ERROR_TEXT);
		}
		// Cleared on failure just as on success, so IsRunning is false after either callback.
		task.mRunning = false;
	}
}
