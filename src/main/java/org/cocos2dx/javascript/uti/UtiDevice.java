/*
 * Reads display facts: screen size ordered by current orientation, status bar height and
 * orientation. getScreenSize uses isLandscape to decide which dimension comes first, and
 * getStatusBarHeight caches its result in a static field.
 */
package org.cocos2dx.javascript.uti;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class UtiDevice
{
	/**
	 * Every successful getScreenSize call returns this same Point, and each call overwrites it, so
	 * earlier results change too.
	 */
	private static final Point ScreenSize = new Point();
	
	/// 获取屏幕尺寸
	public static Point getScreenSize(Context context)
	{
		if (context == null)
		{
			return null;
		}
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null)
		{
			return null;
		}
		
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		if (display == null)
		{
			return null;
		}
		
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		
		// Example: metrics 1080x2340 in landscape give (2340, 1080), while portrait or unknown
		// orientation (0 or -1, both failing > 0) gives (1080, 2340).
		if (isLandscape(context) > 0)
		{
			ScreenSize.set(UtiMath.MAX(width, height), UtiMath.MIN(width, height));
		}
		else
		{
			ScreenSize.set(UtiMath.MIN(width, height), UtiMath.MAX(width, height));
		}
		
		return ScreenSize;
	}
	
	private static int statusBarHeight = 0;
	/// 获取状态栏高度
	public static int getStatusBarHeight(Context context)
	{
		// 0 means not yet computed; the visible frame's top edge is taken as the height, and the
		// cast requires an Activity.
		if (statusBarHeight <= 0)
		{
			Rect frame = new Rect();
			((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}
		
		// Falls back to the internal status_bar_height dimension resource, read by reflection; on
		// any exception the value stays 0.
		if (statusBarHeight <= 0)
		{
			try
			{
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int resId = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(resId);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return statusBarHeight;
	}
	
	/// 是否为横排模式
	public static int isLandscape(Context context)
	{
		if (context == null)
		{
			return -1;
		}
		
		int orient = context.getResources().getConfiguration().orientation;
		if (orient == Configuration.ORIENTATION_LANDSCAPE)
		{
			return 1;
		}
		else if (orient == Configuration.ORIENTATION_PORTRAIT)
		{
			return 0;
		}
		
		return -1;
	}
}
