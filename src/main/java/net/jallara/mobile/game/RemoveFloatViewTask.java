/*
 * Runnable that, when run, asks the watcher's SDK to remove its floating view.
 */
package net.jallara.mobile.game;

/**
 * 任务：删除悬浮窗
 * 
 * 
 */
final class RemoveFloatViewTask implements Runnable {

	private JallaraGameSDK.FloatViewWatcher watcher;

	RemoveFloatViewTask(JallaraGameSDK.FloatViewWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void run() {
		watcher.sdk.removeFloatView();
	}
}
