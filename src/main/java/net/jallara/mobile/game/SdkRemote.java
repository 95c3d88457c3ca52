package net.jallara.mobile.game;

import android.app.Activity;
import android.os.Handler;

import net.jallara.mobile.game.api.ApiContants;
import net.jallara.mobile.game.api.ApiTask;
import net.jallara.mobile.game.callback.GetSdkUrlCallback;
import net.jallara.mobile.game.callback.PayDoneCallback;
import net.jallara.mobile.game.callback.UserActiveCallback;
import net.jallara.mobile.game.callback.UserChangePwdCallback;
import net.jallara.mobile.game.callback.UserInfoCallback;
import net.jallara.mobile.game.callback.UserLoginCallback;
import net.jallara.mobile.game.model.Charge;
import net.jallara.mobile.game.model.ChargeHistory;
import net.jallara.mobile.game.model.OrderModel;
import net.jallara.mobile.game.model.User;
import net.jallara.mobile.game.model.UserAuth;

/**
 * 网络通讯层
 * 实现与服务端通讯的各种接口
 * 
 *
 */
public class SdkRemote {

	/**
	 * TAG is handed to every ApiTask this class creates, so all requests share one log tag.
	 */
	private static final String TAG = "ApiTest";

	/**
	 * Each call builds a new ApiTask from the application context, so a pending request does not
	 * hold the Activity through the ApiTask.
	 */
	Activity context;
	AccountVerify accountVerify;
	private ApiContants apiContants;
	/**
	 * 请求码 支付
	 */
	static final int RQF_PAY = 1;
	/**
	 * 请求码 登录；PayResultHandler treats it as RQF_PAY.
	 */
	static final int RQF_LOGIN = 2;


	SdkRemote(Activity context,AccountVerify accountVerify) {
		this.context = context;
		this.accountVerify=accountVerify;
		// Every endpoint except getSdkUrl is resolved through apiContants.getUrl, so the host must
		// be set first.
		this.apiContants=ApiContants.instance(context.getApplicationContext());
	}

	/**
	 * 用户激活,检测新用户，并自动登陆
	 * @param callback
	 */
	public void activeUser(UserActiveCallback callback){
		// On a response, ActiveTaskListener receives the body parsed as UserAuth.
		ApiTask api = new ApiTask(context.getApplicationContext(),TAG);
		api.setParams(apiContants.active());
		api.executePost(apiContants.getUrl(ApiContants.USER_ACTIVE_API), UserAuth.class,new ActiveTaskListener(this,callback));
	}

	/**
	 * 用户登陆
	 * @param channel 渠道名称
	 * @param username 用户名
	 * @param password 密码
	 * @param callback
	 */
	public void loginUser(String channel,String username,String password,UserLoginCallback callback) {
		ApiTask api = new ApiTask(context.getApplicationContext(),TAG);
		api.setParams(apiContants.login(channel,username, password));
		// The username and password are handed to the listener as well as the request, so it still
		// has them when the response arrives.
		api.executePost(apiContants.getUrl(ApiContants.USER_LOGIN_API), UserAuth.class,new LoginTaskListener(this,username,password,callback));
	}

	/**
	 * 检测登陆
	 * @param uid
	 * @param token
	 * @param callback
	 */
	public void userVerification(String uid,String token,UserActiveCallback callback) {
		ApiTask api = new ApiTask(context.getApplicationContext(),TAG);
		api.setParams(apiContants.userVerification(uid,token));
		// The body is parsed as Object, so only success or failure is used, not any fields.
		api.executePost(apiContants.getUrl(ApiContants.USER_VERIFICATION_API), Object.class,new UserVerifyTaskListener(this,uid,token,callback));
	}

	/**
	 * 更改密码
	 * @param uid
	 * @param token
	 * @param oldPassword
	 * @param newPassword
	 * @param callback
	 */
	public void changePassword(String uid,String token,String oldPassword,String newPassword,UserChangePwdCallback callback) {
		ApiTask api = new ApiTask(context.getApplicationContext(),TAG);
		api.setParams(apiContants.changePassword(uid,token,oldPassword,newPassword));
		// Only the new password goes to the listener; the old one is used only in the request.
		api.executePost(apiContants.getUrl(ApiContants.USER_CHANGEPASSWORD_API), Object.class,new ChangePwdTaskListener(this,newPassword,callback));
	}
	
	/**
	 * 更改密码问题和回答
	 * @param uid
	 * @param token
	 * @param safeQuestion
	 * @param safeAnswer
	 */
	public void changeSafeInfo(String uid,String token,String safeQuestion,String safeAnswer){
		ApiTask api = new ApiTask(context.getApplicationContext(),TAG);
		api.setParams(apiContants.changeSafeInfo(uid, token, safeQuestion, safeAnswer));
		// This request has no caller callback, so its result reaches only
		// ChangeSafeInfoTaskListener.
		api.executePost(apiContants.getUrl(ApiContants.USER_CHANGESAFEINFO_API), Object.class,new ChangeSafeInfoTaskListener(this));
	}

	/**
	 * 获取用户详细信息
	 * @param uid
	 * @param token
	 * @param callback
	 */
	public void getUserInfo(String uid,String token,UserInfoCallback callback){
		ApiTask api = new ApiTask(context.getApplicationContext(),TAG);
		api.setParams(apiContants.getUserInfo(uid,token));
		api.executePost(apiContants.getUrl(ApiContants.USER_GETUSERINFO_API), User.class,new UserInfoTaskListener(this,callback));
	}
	
	/**
	 * 获取游戏商品价格列表
	 * @param uid
	 * @param token
	 */
	public void getChargeList(String uid,String token) {
		ApiTask api = new ApiTask(context.getApplicationContext(),TAG);
		api.setParams(apiContants.getChargeList(uid,token));
		// There is no caller callback here either; the result goes only to ChargeListTaskListener.
		api.executePost(apiContants.getUrl(ApiContants.PAY_GETCHARGELIST_API), Charge.class,new ChargeListTaskListener(this));
	}

	/**
	 * 生成充值订单
	 * @param callbackUrl 游戏服务端回调URL
	 * @param uid
	 * @param token
	 * @param subject 商品名称
	 * @param body 商品描述
	 * @param money 金额
	 * @param it_b_pay 支付超时，为空则不传
	 * @param payment_type 支付类型
	 */
	public void chargeOrder(String callbackUrl,String uid,String token,String subject,String body,String money,String it_b_pay,String payment_type,PayDoneCallback callback) {
		ApiTask api = new ApiTask(context.getApplicationContext(),TAG);
		api.setParams(apiContants.chargeOrder(callbackUrl,uid,token,subject,body,money,it_b_pay,payment_type));
		PayOrderTaskListener listener = new PayOrderTaskListener(this,callback);
		// callbackId is set before executePost, so it is on the listener before any response is
		// handled.
		listener.callbackId = callbackUrl;
		api.executePost(apiContants.getUrl(ApiContants.PAY_CHARGEORDER_API), OrderModel.class,listener);
	}

	/**
	 * 获取充值历史
	 * @param uid
	 * @param token
	 * @param callback
	 */
	public void getChargeHistory(String uid,String token,SdkActivity.OnChargeHistoryReturn callback){
		ApiTask api = new ApiTask(context.getApplicationContext(),TAG);
		api.setParams(apiContants.getChargeHistory(uid,token));
		api.executePost(apiContants.getUrl(ApiContants.PAY_GETCHARGEHISTORY_API), ChargeHistory.class,new ChargeHistoryTaskListener(this,callback));
	}

	/**
	 * This returns the parameter with its value already quoted, as in sign_type="RSA".
	 */
	final String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Handler() binds to the Looper of the thread that constructs this SdkRemote.
	 */
	Handler mHandler = new PayResultHandler(this);

	/**
	 * 获取SDK地址
	 * @param callback
	 */
	public void getSdkUrl(GetSdkUrlCallback callback){
		ApiTask api = new ApiTask(context.getApplicationContext(), TAG);
		api.setParams(apiContants.getSdkUrl());
		// This uses ApiContants.GETSDKURL_URI, not apiContants.getUrl, because the API host comes
		// from this response.
		api.executeStr(ApiContants.GETSDKURL_URI, String.class, new SdkUrlTaskListener(this, callback));
	}
}
