/*
 * Runnable that, when run, asks the watcher's SDK to create the floating view for the watcher's
 * activity, passing true.
 */
package net.jallara.mobile.game;

//任务：动态创建悬浮窗
final class CreateFloatViewTask implements Runnable {

	private JallaraGameSDK.FloatViewWatcher watcher;

	CreateFloatViewTask(JallaraGameSDK.FloatViewWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void run() {
		watcher.sdk.createFloatView(watcher.activity,true);
	}

}
