/*
 * Abstract start, failure, success and process hooks for subclasses to implement.
 */
package net.jallara.mobile.game.api;

public abstract class BaseTask {

	public abstract void onStart();
	
	public abstract void onFailure();
	
	public abstract void onSuccess();

	public abstract void onProcess();
	
}
