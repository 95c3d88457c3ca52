/*
 * Button listener for a CommonDialog that dismisses the dialog it was built with; the activity
 * argument is not kept.
 */
package net.jallara.mobile.game;

import android.view.View;

import net.jallara.mobile.game.utils.CommonDialog;

final class DialogDismissListener implements CommonDialog.OnButtonClickListener{
	
	private final CommonDialog dialog;
	
	DialogDismissListener(SdkActivity activity,CommonDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
