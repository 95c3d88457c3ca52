/*
 * Builds the signed parameter maps the SDK sends to its server endpoints, and turns endpoint paths
 * into full URLs. Each request method puts its own fields, merges in the device and app fields
 * from getBaseParams, then calls sign on the whole map and stores the digest under "mokunsign".
 * Callers hand the returned map to ApiTask.setParams and pass the matching path constant through
 * getUrl. getUrl only prefixes whatever API_HOSTS holds at that moment.
 */
package net.jallara.mobile.game.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jallara.mobile.game.utils.DeviceInfo;
import net.jallara.mobile.game.utils.StringUtils;

public class ApiContants {

	public static final String VERSION = "2";
	public static final String OSTYPE = "2";

	/**
	 * Mutable host prefix that starts empty; getUrl returns the bare path until something assigns
	 * it, and the value is read again on every call.
	 */
	public static String API_HOSTS = "";

	public static final String GETSDKURL_URI = "https://www.sdk-server.example/sdkurl/getSdkUrl.php";

	/**
	 * Endpoint paths are non-final, and the response handlers match URLs against
	 * USER_VERIFICATION_API by substring, so changing it changes which replies can fire the
	 * token-invalid callback.
	 */
	public static String USER_ACTIVE_API = "index.php/user/active";
	public static String USER_LOGIN_API = "index.php/user/login";
	public static String USER_VERIFICATION_API = "index.php/user/userVerification";
	public static String USER_CHANGEPASSWORD_API = "index.php/user/changePassword";
	public static String USER_CHANGESAFEINFO_API = "index.php/user/changeSafeInfo";
	public static String USER_GETUSERINFO_API = "index.php/user/getUserInfo";

	public static String PAY_GETCHARGELIST_API = "index.php/pay/getChargeList";
	public static String PAY_CHARGEORDER_API = "index.php/pay/chargeOrder";
	public static String PAY_GETCHARGEHISTORY_API = "index.php/pay/getChargeHistory";

	private Context context;

	private ApiContants(Context context) {
		this.context = context;
	}

	/**
	 * Returns a new instance on every call, not a shared one; a null context fails here rather
	 * than later inside DeviceInfo.
	 */
	public static ApiContants instance(Context context) {
		if (context == null) {
			throw new IllegalStateException("context isn't null");
		}
		return new ApiContants(context);
	}

	/**
	 * Plain concatenation with no separator, so API_HOSTS must end with "/": for API_HOSTS "H/"
	 * the login URL is "H/index.php/user/login".
	 */
	public String getUrl(String uri) {
		return API_HOSTS + uri;
	}

	@SuppressWarnings("unchecked")
	public String sign(HashMap<String, String> params) {
		final StringBuilder sb = new StringBuilder();
		// The entries are copied into a list so they can be sorted, because a digest built in
		// HashMap iteration order would not be reproducible.
		List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
		Collections.sort(infoIds, new EntryKeyComparator());
		for (int i = 0; i < infoIds.size(); i++) {
			if (StringUtils.isNotEmpty(infoIds.get(i).getValue())) {
				sb.append(infoIds.get(i).getValue());
			}
		}
		return StringUtils.md5(sb.toString());
	}

	public HashMap<String, String> getBaseParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		String mac = DeviceInfo.getMacAddress(context);
		String model = DeviceInfo.getDeviceModel();
		String os = DeviceInfo.getOSVersion();

		params.put("mac", mac);
		params.put("model", model);
		params.put("os", os);
		params.put("ostype", OSTYPE);
		// Concatenating with "" makes the meta-data value a String, so a null result is sent as
		// the text "null" rather than left out.
		params.put("channel", DeviceInfo.getAppMetaData(context, "JALLARA_CHANNEL_ID") + "");
		params.put("game", DeviceInfo.getAppMetaData(context, "JALLARA_GAME_ID") + "");
		params.put("sdkVersion", VERSION);

		return params;
	}

	public HashMap<String, String> active() {
		HashMap<String, String> params = new HashMap<String, String>();
		String imei = DeviceInfo.getIMEI(context);
		params.put("iemi", imei);
		// Base fields are merged after the request fields, so a base key would overwrite a request
		// field of the same name.
		params.putAll(getBaseParams());
		// Signing must be the last put before "mokunsign": the digest never covers itself, and any
		// field added after this line would be sent but not signed.
		String mokunsign = sign(params);
		params.put("mokunsign", mokunsign);
		return params;
	}

	public HashMap<String, String> login(String type, String username, String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		String imei = DeviceInfo.getIMEI(context);
		params.put("iemi", imei);
		params.put("type", type);
		params.put("username", username);
		params.put("password", password);
		params.putAll(getBaseParams());
		String mokunsign = sign(params);
		params.put("mokunsign", mokunsign);
		return params;
	}

	public HashMap<String, String> userVerification(String uid, String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.putAll(getBaseParams());
		String mokunsign = sign(params);
		params.put("mokunsign", mokunsign);
		return params;
	}

	public HashMap<String, String> changePassword(String uid, String token, String oldpass, String newpass) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("oldpass", oldpass);
		params.put("newpass", newpass);
		params.putAll(getBaseParams());
		String mokunsign = sign(params);
		params.put("mokunsign", mokunsign);
		return params;
	}

	public HashMap<String, String> changeSafeInfo(String uid, String token, String email, String mobile) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("email", email);
		params.put("mobile", mobile);
		params.putAll(getBaseParams());
		String mokunsign = sign(params);
		params.put("mokunsign", mokunsign);
		return params;
	}

	public HashMap<String, String> getUserInfo(String uid, String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.putAll(getBaseParams());
		String mokunsign = sign(params);
		params.put("mokunsign", mokunsign);
		return params;
	}

	public HashMap<String, String> getChargeList(String uid, String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.putAll(getBaseParams());
		String mokunsign = sign(params);
		params.put("mokunsign", mokunsign);
		return params;
	}

	public HashMap<String, String> chargeOrder(String callback, String uid, String token, String subject, String body,
			String money, String it_b_pay, String payment_type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("callback", callback);
		params.put("token", token);
		params.put("money", money);
		params.put("subject", subject);
		params.put("body", body);

		// it_b_pay is left out entirely when blank, so it enters the signature only when present.
		if (!StringUtils.isBlank(it_b_pay)) {
			params.put("it_b_pay", it_b_pay);
		}

		params.put("payment_type", payment_type);
		// pay_type is always sent with this fixed value and is part of the signed fields.
		params.put("pay_type", "101");
		params.putAll(getBaseParams());
		String mokunsign = sign(params);
		params.put("mokunsign", mokunsign);
		return params;
	}

	public HashMap<String, String> getChargeHistory(String uid, String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.putAll(getBaseParams());
		String mokunsign = sign(params);
		params.put("mokunsign", mokunsign);
		return params;
	}

	/**
	 * Unlike the other builders, this map holds only the game id, with no base fields and no
	 * signature; a null meta-data value becomes "null".
	 */
	public HashMap<String, String> getSdkUrl() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gameId", DeviceInfo.getAppMetaData(context, "JALLARA_GAME_ID") + "");
		return params;
	}
}
