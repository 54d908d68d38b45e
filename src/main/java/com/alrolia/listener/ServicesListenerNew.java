package com.alrolia.listener;

/**
 * Callback handed to AsyncServiceNew; onGetResult receives the raw response text.
 */
public interface ServicesListenerNew {
	public void onGetResult(String string);

	public void onLogOut(String responce);
}
