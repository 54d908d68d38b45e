package com.alrolia.listener;

/**
 * Callback handed to AsyncService2; onGetResult receives the raw response text.
 */
public interface ServicesListenerNew {
	public void onGetResult(String string);

	public void onLogOut(String responce);
}
