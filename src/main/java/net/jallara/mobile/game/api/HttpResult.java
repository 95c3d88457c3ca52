/*
 * Turns a server JSON reply into a success flag, an error code and message, and either one parsed
 * object or a list. parserObject is the only way to create an instance, because the constructor is
 * private. Success means the "result" field equals "10000". On success the "data" field becomes
 * the object or the list, and on failure "result" and "msg" fill errorCode and error.
 */
package net.jallara.mobile.game.api;

import java.io.Serializable;
import java.util.List;

import net.jallara.mobile.game.parser.JSONParserException;
import net.jallara.mobile.game.parser.JsonUtils;

import org.json.JSONObject;

public class HttpResult<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These constants are JSON key names: SUCCESS is the key "result", ERROR is "msg" and RESULT
	 * is "data".
	 */
	public static final String SUCCESS = "result";
	public static final String SUCCESS_CODE = "10000";
	public static final String ERROR = "msg";
	public static final String RESULT = "data";
	private static final String ERROR_TEXT = "内部程序错误!";
	private static final String ERROR_DEFAULT = "-1";

	private String errorCode;
	private String source;
	private String error;
	private boolean success;
	private T object;
	private List<T> list;

	private HttpResult() {

	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @return the error
	 */
	public String getError() {
		return error;
	}

	/**
	 * @param error
	 *            the error to set
	 */
	public void setError(String error) {
		this.error = error;
	}

	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * @return the object
	 */
	public T getObject() {
		return object;
	}

	/**
	 * @param object
	 *            the object to set
	 */
	public void setObject(T object) {
		this.object = object;
	}

	/**
	 * @return the list
	 */
	public List<T> getList() {
		return list;
	}

	/**
	 * @param result
	 *            the list to set
	 */
	public void setList(List<T> result) {
		this.list = result;
	}

	public static <T> HttpResult<T> parserObject(Class<T> entityClass, JSONObject json) {
		HttpResult<T> result = new HttpResult<T>();
		try {
			result.setSource(json.toString());
			// A missing "result" field defaults to "-1", so it counts as failure with errorCode
			// "-1".
			result.setSuccess(SUCCESS_CODE.equals(JsonUtils.getString(json, HttpResult.SUCCESS, ERROR_DEFAULT)));
			if (result.isSuccess() && entityClass != null) {
				Object obj = JsonUtils.getObject(json, RESULT);
				if (obj != null) {
					// A "data" object fills object and leaves list null; any other "data" value is
					// read as an array into list and leaves object null.
					if (obj instanceof JSONObject) {
						result.setObject(JsonUtils.parserToObjectByAnnotation(entityClass,
								JsonUtils.getJSONObject(json, RESULT)));
					} else {
						List<T> list = JsonUtils.parserToList(entityClass, JsonUtils.getJSONArray(json, RESULT), true);
						result.setList(list);

					}
				} else {
					// A successful reply without "data" leaves both object and list null.
					result.setObject(null);
				}

			} else {
				// This branch also runs for a successful reply when entityClass is null: success
				// stays true, but errorCode becomes "10000" and error is read from "msg". Example
				// failure: {"result":"20001","msg":"m"} gives errorCode "20001" and error "m".
				result.setErrorCode(JsonUtils.getString(json, SUCCESS, ERROR_DEFAULT));
				result.setError(JsonUtils.getString(json, HttpResult.ERROR, ERROR_TEXT));
			}
		} catch (JSONParserException e) {
			e.printStackTrace();
			// A parse error always ends as failure with code "-1" and the fixed message, even if
			// success was set to true just before.
			result.setSuccess(false);
			result.setErrorCode(ERROR_DEFAULT);
			result.setError(ERROR_TEXT);
		}
		return result;
	}
}
