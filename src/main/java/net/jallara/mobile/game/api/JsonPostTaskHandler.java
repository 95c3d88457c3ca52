/*
 * Handles the JSON reply to ApiTask.executePost the same way JsonObjectTaskHandler handles GET
 * replies. It parses with HttpResult, passes the object or list to the listener, and sends a token
 * error to the SDK callback. The one difference is that transport failures are logged at debug
 * level.
 */
package net.jallara.mobile.game.api;

import net.jallara.mobile.game.JallaraGameSDK;
import net.jallara.mobile.game.http.JsonHttpResponseHandler;
import net.jallara.mobile.game.log.Log;

import org.json.JSONObject;

final class JsonPostTaskHandler extends JsonHttpResponseHandler {

	private ApiTask task;
	private final Class responseClass;
	private final String url;

	JsonPostTaskHandler(ApiTask apiTask, Class responseClass, String url) {
		this.task = apiTask;
		this.responseClass = responseClass;
		this.url = url;
	}

	public final void onStart() {
		super.onStart();
		if (task.mOnTaskListener != null) {
			task.mOnTaskListener.onStart();
		}
		// executePost has already set mRunning, so setting it here again changes nothing for POST
		// requests.
		task.mRunning = true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(JSONObject response) {
		super.onSuccess(response);
		Log.d("response:" + response);
		try {
			HttpResult<?> result = HttpResult.parserObject(responseClass, response);

			if (result.isSuccess()) {
				if (result.getObject() != null) {
					if (task.mOnTaskListener != null) {
						task.mOnTaskListener.onSuccess(result.getObject());
					}
				} else {
					if (task.mOnTaskListener != null) {
						// The listener receives the list when no object was parsed; the list is
						// also null when the reply had no "data".
						task.mOnTaskListener.onSuccess(result.getList());
					}
				}
			} else {
				// Code 20001 from URLs other than the verification endpoint triggers the SDK's
				// token-invalid callback, and the listener then hears nothing for this request.
				if(!url.contains(ApiContants.USER_VERIFICATION_API) && result.getErrorCode().equals(ApiTask.TOKEN_ERROR)){
						
					//Token验证失败，跳出界面重新登陆
					JallaraGameSDK sdk = JallaraGameSDK.getDefaultSDK(null, null);
					if (sdk != null && sdk.getmUserTokenInvalidCallback() != null) {
						sdk.getmUserTokenInvalidCallback().onTokenInvalid();
					}
					
				}else{
					if (task.mOnTaskListener != null) {
						task.mOnTaskListener.onFailure(result.getErrorCode(), result.getError());
					}
				}

			}
		} catch (Exception e) {
			Log.d(task.mTag, "Exception", e);
			if (task.mOnTaskListener != null) {
				task.mOnTaskListener.onFailure(ApiTask.ERROR, ApiTask.ERROR_TEXT);
			}
		}
		// Always reached after parsing, so mRunning is cleared whichever branch ran.
		task.mRunning = false;
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		Log.d(task.mTag, content);
		if (task.mOnTaskListener != null) {
			task.mOnTaskListener.onFailure(ApiTask.ERROR, ApiTask.ERROR_TEXT);
		}
		task.mRunning = false;
	}
}
