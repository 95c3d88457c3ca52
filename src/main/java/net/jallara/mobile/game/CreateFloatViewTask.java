package net.jallara.mobile.game;

//任务：动态创建悬浮窗
final class CreateFloatViewTask implements Runnable {

	/**
	 * This recreates the float view on the watcher's Activity.
	 */
	private JallaraGameSDK.FloatViewWatcher holder;

	CreateFloatViewTask(JallaraGameSDK.FloatViewWatcher holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.sdk.createFloatView(holder.activity,true);
	}

}
