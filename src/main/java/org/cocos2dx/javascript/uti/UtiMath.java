/*
 * Small numeric helpers: a Float-list average that returns 0 for null or empty input, and int max
 * and min, which UtiDevice uses to order screen dimensions.
 */
package org.cocos2dx.javascript.uti;

import java.util.List;

public class UtiMath
{
	public static Float AVG(List<Float> list)
	{
		if (list == null)
		{
			return 0.0f;
		}
		
		if (list.size() == 0)
		{
			return 0.0f;
		}
		
		Float value = 0.0f;
		for (Float v : list)
		{
			value += v;
		}
		
		value = value / list.size();
		return value;
	}
	
	public static int MAX(int lv, int rv)
	{
		return lv <= rv ? rv : lv;
	}
	
	public static int MIN(int lv, int rv)
	{
		return lv <= rv ? lv : rv;
	}
}
