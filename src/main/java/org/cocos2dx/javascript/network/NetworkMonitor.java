/*
 * Forwards Android connectivity-change broadcasts to one listener through a single shared
 * receiver. registerReceiver attaches that receiver to a context for CONNECTIVITY_ACTION,
 * onReceive then calls the listener set through setOnNetworkChangedListener, and
 * unRegisterReceiver detaches it from the given context.
 */
package org.cocos2dx.javascript.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkMonitor extends BroadcastReceiver
{
	private static NetworkMonitor instance = new NetworkMonitor();
	private static Context          contextInstance;
	private OnNetworkChangedListener mListener;
	
	public static NetworkMonitor getInstance()
	{
		return instance;
	}
	
	public static void registerReceiver(Context context)
	{
		if (instance == null)
		{
			return;
		}
		
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(instance, filter);
		
		contextInstance = context;
	}
	
	public static void unRegisterReceiver(Context context)
	{
		if (instance == null)
		{
			return;
		}
		
		context.unregisterReceiver(instance);
		contextInstance = null;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The intent is not read, so the listener learns only that connectivity changed, not the
		// new state.
		mListener.onNetworkChanged();
	}
	
	public void setOnNetworkChangedListener(OnNetworkChangedListener listener)
	{
		mListener = listener;
	}
	
	public interface OnNetworkChangedListener
	{
		void onNetworkChanged();
	}
}
