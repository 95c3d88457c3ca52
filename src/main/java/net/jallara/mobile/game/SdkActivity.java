/*
 * Hosts the SDK's account screens in one activity and picks the layout and wiring from the
 * "content" string extra: user info, login, password change or charge history. Screens switch by
 * starting a fresh SdkActivity with another extra and finishing the current one, so the previous
 * screen does not stay behind the new one. Each screen reads the UID and token from the shared
 * JallaraGameSDK instance and passes remote calls a callback object built around this activity and
 * its views. The charge history screen pages a list held in memory through computeHistoryData and
 * ChargeHistoryAdapter.
 */
package net.jallara.mobile.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.model.ChargeHistory;
import net.jallara.mobile.game.utils.CommonDialog;
import net.jallara.mobile.game.utils.Validator;
import net.jallara.mobile.game.view.PromptView;

public class SdkActivity extends Activity {
	private static final String TAG = "SdkActivity";
	/**
	 * Set in onCreate before any init method runs; every screen reads account data and the remote
	 * interface through it.
	 */
	JallaraGameSDK mJallaraGameSDK;
	/**
	 * Zero-based page of the charge history; pageSize is the number of rows per page.
	 */
	volatile int mCurPage = 0;
	final int pageSize = 3;
	/**
	 * Full charge history that computeHistoryData slices into pages. While it is null,
	 * computeHistoryData returns null and the adapter shows zero rows.
	 */
	List<ChargeHistory> mChargeHisList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any other value, including a missing extra, sets no content view and wires no listeners.
		String extra = this.getIntent().getStringExtra("content");
		// Obtained before the branch because every init method below reads the account verify data
		// from it.
		mJallaraGameSDK = JallaraGameSDK.getDefaultSDK(this, null);
		if("userInfo".equals(extra)){
			this.setContentView(R.layout.jallara_layout_userinfo);
			initInfoContentView();
		}else if("userLogin".equals(extra)){
			this.setContentView(R.layout.jallara_layout_login);
			initLoginContentView();
		}else if("changePwd".equals(extra)){
			this.setContentView(R.layout.jallara_layout_changepwd);
			initChangePwdContentView();
		}else if("chargehistory".equals(extra)){
			this.setContentView(R.layout.jallara_layout_chargehistory);
			initChargehistoryListContentView();
		}
	}

	@SuppressWarnings("unused")
	private void setTextFace(int id){
		// The font is loaded from assets on each call, and the id must name a TextView or the cast
		// fails.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/danzhuti.ttf");
		TextView textView = (TextView) findViewById(id);
		textView.setTypeface(tf);
	}
	
	private void initLoginContentView(){
		findViewById(R.id.jallara_login_back).setOnClickListener(new LoginStateClickListener(this));
		findViewById(R.id.jallara_login_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doLogin();
					}
				});
	}
	
	private void initInfoContentView(){
		findViewById(R.id.jallara_userinfo_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.jallara_userinfo_changepassword).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SdkActivity.this,SdkActivity.class);
						intent.putExtra("content", "changePwd");
						startActivity(intent);
						finish();
					}
				});
		findViewById(R.id.jallara_userinfo_changeaccount).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SdkActivity.this,SdkActivity.class);
						intent.putExtra("content", "userLogin");
						startActivity(intent);
						finish();
					}
				});
		findViewById(R.id.jallara_userinfo_chargehistory).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SdkActivity.this,SdkActivity.class);
						intent.putExtra("content", "chargehistory");
						startActivity(intent);
						finish();
					}
				});
		PromptView promptView = (PromptView) findViewById(R.id.promptView);
		TextView usernameView = (TextView)findViewById(R.id.jallara_userinfo_account);
		TextView passwordView = (TextView)findViewById(R.id.jallara_userinfo_password);
		// The loading prompt is shown before the request. UserInfoDisplayCallback receives the
		// prompt and both text views so it can fill them when the result arrives.
		promptView.showLoading();
		mJallaraGameSDK.getSdkRemote(this).getUserInfo(mJallaraGameSDK.getAccountVerify().getUID(), mJallaraGameSDK.getAccountVerify().getToken(),
				new UserInfoDisplayCallback(this, usernameView, passwordView, promptView));
		
	}
	
	final void showValidateDialog(String message){
		// A new dialog is built for each message. Its confirm button is given a
		// DialogDismissListener holding this same dialog.
		CommonDialog dialog = CommonDialog.creatDialog(this);
		dialog.setMessage(message);
		dialog.setConfirmButtonInfo(getString(R.string.jallara_confirm), new DialogDismissListener(this, dialog));
	}
	
	private void initChangePwdContentView(){
		// isSetPass decides whether the old-password row appears. doChangePwd repeats the same
		// check, so the hidden field is not validated. getUser is used here without the null check
		// the charge history screen makes.
		if(mJallaraGameSDK.getAccountVerify().getUser().isSetPass()){
			findViewById(R.id.jallara_changepwd_oldwpassword_text).setVisibility(View.VISIBLE);
			findViewById(R.id.jallara_changepwd_oldwpassword).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.jallara_changepwd_oldwpassword_text).setVisibility(View.GONE);
			findViewById(R.id.jallara_changepwd_oldwpassword).setVisibility(View.GONE);
		}
		findViewById(R.id.jallara_changepwd_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SdkActivity.this,SdkActivity.class);
						intent.putExtra("content", "userInfo");
						startActivity(intent);
						finish();
					}
				});
		findViewById(R.id.jallara_changepwd_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doChangePwd();
					}
				});
	}
	/**
	 * 初始化充值记录
	 */
	private void initChargehistoryListContentView(){
		ListView listView = (ListView)findViewById(R.id.jallara_chargehistory_list);
		PromptView promptView = (PromptView) findViewById(R.id.promptView);
		final View lastPage = findViewById(R.id.jallara_chargehistory_lastpage);
		final View nextPage = findViewById(R.id.jallara_chargehistory_nextpage);

		// With no cached user, UsernameAppendCallback fetches the user info. Otherwise the
		// username is appended to whatever label text the layout already holds.
		if(mJallaraGameSDK.getAccountVerify().getUser() == null){
			//重新获取
			mJallaraGameSDK.getSdkRemote(this).getUserInfo(mJallaraGameSDK.getAccountVerify().getUID(), mJallaraGameSDK.getAccountVerify().getToken(),
					new UsernameAppendCallback(this));
		}else{
			((TextView) findViewById(R.id.jallara_chargehistory_username)).append(mJallaraGameSDK.getAccountVerify().getUser().getUsername());
		}
		
		// Both page buttons start hidden. Only computeHistoryData shows them, and only for lists
		// longer than pageSize.
		lastPage.setVisibility(View.INVISIBLE);
		nextPage.setVisibility(View.INVISIBLE);
		promptView.showLoading();
		findViewById(R.id.jallara_charge_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SdkActivity.this,SdkActivity.class);
						intent.putExtra("content", "userInfo");
						startActivity(intent);
						finish();
					}
				});
		// ChargeHistoryReturnListener receives the list, the next-page button and the prompt view,
		// so the first page can be shown once the data returns.
		mJallaraGameSDK.getSdkRemote(this).getChargeHistory(mJallaraGameSDK.getAccountVerify().getUID(), mJallaraGameSDK.getAccountVerify().getToken(),
				new ChargeHistoryReturnListener(this, listView, nextPage, promptView));
		nextPage.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						nextPage();
					}
				});
		lastPage.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lastPage();
					}
				});
		
	}
	
	
	/**
	 * 下一页
	 */
	final void nextPage(){
		// The page number must change before computeHistoryData reads it. The adapter already set
		// on the list is reused: its items are replaced and notifyDataSetChanged redraws the rows.
		mCurPage++;
		ListView listView = (ListView)findViewById(R.id.jallara_chargehistory_list);
		ChargeHistoryAdapter adapter = (ChargeHistoryAdapter) listView.getAdapter();
		adapter.items = computeHistoryData();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 上一页
	 */
	final void lastPage(){
		// computeHistoryData hides this button when the page starts at row zero, so the buttons
		// cannot take mCurPage below zero.
		mCurPage--;
		ListView listView = (ListView)findViewById(R.id.jallara_chargehistory_list);
		ChargeHistoryAdapter adapter = (ChargeHistoryAdapter) listView.getAdapter();
		adapter.items = computeHistoryData();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 刷新数据
	 * @return
	 */
	final List<ChargeHistory> computeHistoryData(){
		List<ChargeHistory> result = null;
		if(mChargeHisList != null){
			// Lists of pageSize rows or fewer are shown whole and the page buttons are left as
			// they are, which is invisible after init.
			if(mChargeHisList.size() <= pageSize){
				result = mChargeHisList;
			}else{
				// Example with pageSize 3 and 7 rows: page 0 gives from 0 and to 3, and page 2
				// gives from 6 and to 9, which is cut to 7 below, leaving one row.
				int from = mCurPage * pageSize;
				int to = from + pageSize;
				// A page past the end is pulled back to the last row. With 7 rows and page 3, from
				// 9 becomes 6.
				if(from >= mChargeHisList.size()){
					from = mChargeHisList.size()-1;
				}
				final View lastPage = findViewById(R.id.jallara_chargehistory_lastpage);
				final View nextPage = findViewById(R.id.jallara_chargehistory_nextpage);
				// Only the first page starts at row zero, so the previous-page button hides there.
				if(from == 0){
					lastPage.setVisibility(View.INVISIBLE);
				}else{
					lastPage.setVisibility(View.VISIBLE);
				}
				if(to>=mChargeHisList.size()){
					to = mChargeHisList.size();
					nextPage.setVisibility(View.INVISIBLE);
				}else{
					nextPage.setVisibility(View.VISIBLE);
				}
				// subList is a view backed by mChargeHisList, not a copy.
				result = mChargeHisList.subList(from, to);
			}
		}
		return result;
	}
	
	protected void doLogin(){
		EditText accountText = (EditText)findViewById(R.id.jallara_login_account);
		EditText passwordtext = (EditText)findViewById(R.id.jallara_login_password);
		// Checks run in order, and only the first failure is reported by a dialog. No request is
		// sent unless all of them pass.
		if(!Validator.validateNull(accountText)){
			showValidateDialog(getString(R.string.jallara_validate_null_account));
		}else if(!Validator.validateNull(passwordtext)){
			showValidateDialog(getString(R.string.jallara_validate_null_password));
		}else{
			if(!Validator.validatePassword(passwordtext)){
				showValidateDialog(getString(R.string.jallara_validate_regx_password));
			}else{
				String account = accountText.getText().toString();
				String password = passwordtext.getText().toString();
				Validator.validateAccountType(account);
				// LoginResultCallback handles the server's answer.
				mJallaraGameSDK.getSdkRemote(this).loginUser("1", account, password, new LoginResultCallback(this));
			}
		}
	}
	
	protected void doChangePwd(){
		EditText oldPasswordText =  (EditText)findViewById(R.id.jallara_changepwd_oldwpassword);
		EditText newPasswordtext = (EditText)findViewById(R.id.jallara_changepwd_newpassword);
		EditText rePasswordtext = (EditText)findViewById(R.id.jallara_changepwd_repassword);
		
		// The old password is only required and checked when the user already has one set,
		// matching the visibility chosen in initChangePwdContentView.
		if(mJallaraGameSDK.getAccountVerify().getUser().isSetPass()){
			if(!Validator.validateNull(oldPasswordText)){
				showValidateDialog(getString(R.string.jallara_validate_null_oldpassword));
				return;
			}else if(!Validator.validatePassword(oldPasswordText)){
				showValidateDialog(getString(R.string.jallara_validate_regx_password));
				return;
			}
		}
		
		if(!Validator.validateNull(newPasswordtext)){
			showValidateDialog(getString(R.string.jallara_validate_null_newpassword));
		}else if(!Validator.validatePassword(newPasswordtext)){
			showValidateDialog(getString(R.string.jallara_validate_regx_password));
		}else if(!Validator.validateNull(rePasswordtext)){
			showValidateDialog(getString(R.string.jallara_validate_null_repassword));
		}else if(!Validator.validatePassword(rePasswordtext)){
			showValidateDialog(getString(R.string.jallara_validate_regx_password));
		}else if(!Validator.validateSamePassword(newPasswordtext, rePasswordtext)){
			showValidateDialog(getString(R.string.jallara_validate_same_newpassword));
		}else if(Validator.validateSamePassword(oldPasswordText, rePasswordtext)){
			showValidateDialog(getString(R.string.jallara_validate_same_oldpassword));
		}else{
			String oldPassword = oldPasswordText.getText().toString();
			String newPassword = newPasswordtext.getText().toString();
			// Users with no password yet send an empty old password, whatever the hidden field
			// contains.
			if(!mJallaraGameSDK.getAccountVerify().getUser().isSetPass()){
				oldPassword = "";
			}
			mJallaraGameSDK.getSdkRemote(this).changePassword(mJallaraGameSDK.getAccountVerify().getUID(), mJallaraGameSDK.getAccountVerify().getToken(), 
					oldPassword, newPassword, new ChangePwdResultCallback(this));
		}
	}
	
	private void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	private void showToast(int error){
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}
	
	final class ChargeHistoryAdapter extends BaseAdapter {
		/**
		 * Row height, read from the inflated view. It is 0 before the first layout, so a
		 * ListHeightLayoutListener is registered to measure it later.
		 */
		int itemHeight;
		SdkActivity activity;
		public List<ChargeHistory> items;
		public ChargeHistoryAdapter (List<ChargeHistory> items) {
			activity = SdkActivity.this;
			this.items = items;
		}

		@Override
		public final int getCount() {
			// Null items count as an empty list, so the ListView shows no rows.
			return items == null?0:items.size();
		}

		@Override
		public final Object getItem(int position) {
			return getHistory(position);
		}

		@Override
		public final long getItemId(int position) {
			// Every row reports id 0, so the ids don't tell rows apart.
			return 0;
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity.getApplicationContext())
						.inflate(R.layout.jallara_listitem_chargehistory, null);
				// 根据容器的大小计算项的高度,实际高度是抽象对象,借助视图 树监听来处理
				this.itemHeight = convertView.getHeight();
				// A freshly inflated view has not been laid out, so its height is 0. The global
				// layout listener gets this adapter and the view to read the height after layout.
				if (this.itemHeight == 0) {
					ViewTreeObserver vto = convertView.getViewTreeObserver();
					ListHeightLayoutListener vtol = new ListHeightLayoutListener(this);
					vtol.view = convertView;
					vto.addOnGlobalLayoutListener(vtol);
				}
				holder.orderNo = (TextView) convertView.findViewById(R.id.listitem_chargehistory_order_no);
				holder.time = (TextView) convertView.findViewById(R.id.listitem_chargehistory_time);
				holder.status = (TextView) convertView.findViewById(R.id.listitem_chargehistory_status);
				holder.totalFee = (TextView) convertView.findViewById(R.id.listitem_chargehistory_total_fee);
				convertView.setTag(holder);
			} else {
			holder = (ViewHolder) convertView.getTag();
			}

			// Any failure while filling a row, such as a null item or an unparsable amount, is
			// only logged, and the fields not yet filled stay blank.
			holder.orderNo.setText("");
			holder.time.setText("");
			holder.status.setText("");
			holder.totalFee.setText("");
			try {
				ChargeHistory history = getHistory(position);
				holder.orderNo.setText(history.getOrder_no());
				int status = history.getStatus();
				// Status 0 shows as pending payment, 1 as success, and any other value as failure.
				holder.status.setText(status==0?"待支付":(status==1?"成功":"失败"));
				holder.time.setText(history.getTime());
				// Money is stored in hundredths: "1250" becomes 12.5 and is formatted as "12.50".
				// A non-integer string throws NumberFormatException, which the catch below logs.
				float totalFee = Integer.parseInt(history.getMoney())/100.0f;
				DecimalFormat df = new DecimalFormat("0.00");
				holder.totalFee.setText(df.format(totalFee));
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
			return convertView;
		}
		
		final class ViewHolder { 
			TextView orderNo;//订单号
			TextView time;//时间
			TextView totalFee;//金额
			TextView status;// 状态
		}
		
		private ChargeHistory getHistory(int position) {
			// Returns null when items is null. items.get throws for a position outside the list.
			return items == null ? null : items.get(position);
		}
	}
	
	/**
	 * Callback type that delivers a fetched charge history list.
	 */
	public interface OnChargeHistoryReturn{
		public void onChargeHistoryReturn(List<ChargeHistory> result);
	}
}
