package net.jallara.mobile.game;

/**
 * 任务：删除悬浮窗
 * 
 * 
 */
final class RemoveFloatViewTask implements Runnable {

	/**
	 * This removes the float view through the watcher's SDK.
	 */
	private JallaraGameSDK.FloatViewWatcher holder;

	RemoveFloatViewTask(JallaraGameSDK.FloatViewWatcher holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		// It runs on whatever thread executes this Runnable.
		holder.sdk.mRemoveFloatView();
	}
}
