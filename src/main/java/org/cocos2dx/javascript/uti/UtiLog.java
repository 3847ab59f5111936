package org.cocos2dx.javascript.uti;

import android.app.Activity;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class UtiLog
{
	/// 显示信息
	public static void Show(final Activity activity, final String msg)
	{
		// Toasts must be shown on the UI thread, so this may be called from any thread.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});		
	}
	
	/// 写文件
	public static void Write(String msg)
	{
		Write(msg, "/storage/emulated/0/Download/log.txt");
	}
	
	public static void Write(String msg, String fpath)
	{
		File file = new File(fpath);
		
		// Opens in append mode, so each call adds to the file; the text is followed by two
		// line breaks. Both writers are closed even when a write fails.
		try (FileWriter writer = new FileWriter(file, true);
			BufferedWriter bw = new BufferedWriter(writer))
		{
			bw.write(msg + "\n");
			bw.newLine();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
