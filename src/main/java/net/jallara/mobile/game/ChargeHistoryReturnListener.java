/*
 * Binds charge-history records to the list once they arrive. A non-empty list is stored on the
 * activity, mCurPage resets to 0, and the adapter is built from computeHistoryData(). A null or
 * empty list shows the empty state instead.
 */
package net.jallara.mobile.game;

import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.jallara.mobile.game.model.ChargeHistory;
import net.jallara.mobile.game.view.PromptView;

/**
 * 充值历史返回，显示充值历史
 * 
 *
 */
final class ChargeHistoryReturnListener implements SdkActivity.OnChargeHistoryReturn{
	
	private SdkActivity activity;
	private final ListView listView;
	private final View moreView;
	private final PromptView promptView;
	
	ChargeHistoryReturnListener(SdkActivity activity,ListView listView,View moreView,PromptView promptView){
		this.activity=activity;
		this.listView=listView;
		this.moreView=moreView;
		this.promptView=promptView;
	}
	
	@Override
	public final void onChargeHistoryReturn(List<ChargeHistory> list) {
		if(list!=null && list.size()>0){
			activity.mChargeHisList=list;
			activity.mCurPage=0;
			listView.setAdapter(activity.new ChargeHistoryAdapter(activity.computeHistoryData()));
			// The more view is shown only when the records exceed one page; e.g. pageSize 10 with
			// 11 records shows it, while 10 records do not.
			if(activity.mChargeHisList.size()>activity.pageSize){
				moreView.setVisibility(View.VISIBLE);
			}
			promptView.showContent();
		}else{
			promptView.showEmpty();
		}
	}
	
}
