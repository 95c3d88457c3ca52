/*
 * Wraps an AlertDialog that is built and shown as soon as it is constructed, then filled with a
 * custom layout holding a message view and a confirm button. The private constructor leaves the
 * static factory as the only way to create one. Most setters return the same instance, so calls
 * can be chained. The confirm button's click handler is wrapped so that each click also cancels
 * the dialog.
 */
package net.jallara.mobile.game.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import net.jallara.mobile.game.R;

public class CommonDialog{

	private Context context;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;

	private Button confirmBtn;
	private TextView messageTv;

	private CommonDialog(Context context) {
		this.context = context;
		builder = new AlertDialog.Builder(context);
		// Showing before initViews lets the custom content set there take effect, because an
		// AlertDialog installs its own content when it is first shown.
		dialog = builder.create();
		dialog.show();
		initViews();
	}

	/**
	 * 获取创建CommonDialog对象
	 */
	public static CommonDialog creatDialog(Context context) {
		return new CommonDialog(context);
	}

	private void initViews() {
		dialog.setContentView(R.layout.jallara_dialog_common);
		messageTv = (TextView) dialog.findViewById(R.id.jallara_common_message);
		confirmBtn = (Button) dialog.findViewById(R.id.jallara_common_confirm);
	}

	public boolean isShow() {
		return dialog.isShowing();
	}

	public CommonDialog self() {
		return this;
	}

	/**
	 * 显示Dialog
	 */
	public CommonDialog show() {
		dialog.show();
		// Clearing these flags lets the window take focus and work with the input method, so the
		// soft keyboard can appear for editable views in the layout.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		return this;
	}

	/**
	 * dismiss Dialog
	 */
	public CommonDialog dismiss() {
		// cancel fires a cancel listener if one is set on the dialog, then dismisses it.
		dialog.cancel();
		return this;
	}

	/**
	 * 设置message的文本内容<p/>
	 */
	public CommonDialog setMessage(int resId) {
		// getString throws if resId is not a string resource.
		CharSequence message = context.getString(resId);
		return setMessage(message);
	}

	/**
	 * 设置message的文本内容
	 */
	public CommonDialog setMessage(CharSequence message) {
		// Null or empty text hides the view entirely rather than leaving a blank line.
		if (!TextUtils.isEmpty(message)) {
			messageTv.setText(message);
			messageTv.setVisibility(View.VISIBLE);
		} else {
			messageTv.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 设置确定按钮
	 */
	public CommonDialog setConfirmButtonInfo(String confirmText,
											 OnButtonClickListener onButtonClickListener) {
		// Calling this again replaces the earlier listener and text, and the button stays visible
		// afterwards.
		confirmBtn.setVisibility(View.VISIBLE);
		confirmBtn.setText(confirmText);
		confirmBtn.setOnClickListener(new ButtonClickHandler(this,
				onButtonClickListener));
		return this;
	}

	public void setCanceledOnTouchOutside(boolean cancelable) {
		dialog.setCanceledOnTouchOutside(cancelable);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	/**
	 * find a View by id from the jallara_dialog_common layout
	 *
	 * @param id the android:id
	 * @return the view with the id if found, else null
	 */
	public View findViewById(int id) {
		return dialog.findViewById(id);
	}

	/**
	 * Button按钮监听器
	 */
	public interface OnButtonClickListener {
		void onClick(View v);
	}

	/**
	 * Dialog Item点击监听器
	 */
	public interface OnDialogItemClickListener {
	    void onItemClick(AdapterView<?> parent, View v, int position, long id);
	}
}
