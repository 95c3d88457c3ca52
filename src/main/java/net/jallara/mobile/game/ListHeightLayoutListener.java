/*
 * One-shot layout listener that measures a row, stores its height on the adapter, and fixes the
 * charge-history ListView to exactly one page of rows.
 */
package net.jallara.mobile.game;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;

final class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private SdkActivity.ChargeHistoryAdapter adapter;
	/**
	 * Must be set before the first layout pass, because onGlobalLayout reads its height.
	 */
	View view;
	
	ListHeightLayoutListener(SdkActivity.ChargeHistoryAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public final void onGlobalLayout() {
		adapter.itemHeight=view.getHeight();
		// E.g. rows 60 px tall with pageSize 10 give a list 600 px tall.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, adapter.itemHeight*adapter.activity.pageSize);
		//将listview设置固定高度
		((ListView)adapter.activity.findViewById(R.id.jallara_chargehistory_list)).setLayoutParams(params);
		// Unregistering stops this from running again on later layout passes.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
}
