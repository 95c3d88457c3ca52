/*
 * Adapts a button click so the optional caller callback runs and the owning dialog then closes.
 */
package net.jallara.mobile.game.utils;

import android.view.View;

final class ButtonClickHandler implements View.OnClickListener {

	private CommonDialog dialog;
	private final CommonDialog.OnButtonClickListener listener;

	ButtonClickHandler(CommonDialog dialog,
                       CommonDialog.OnButtonClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
		// Dismissal runs even when no listener was given.
		dialog.dismiss();
	}
}
