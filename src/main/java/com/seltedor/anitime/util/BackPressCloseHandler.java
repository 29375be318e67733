/*
 * Closes the activity only when a back press follows an earlier one within two seconds; otherwise
 * it shows a toast.
 */
package com.seltedor.anitime.util;

import android.app.Activity;
import android.os.SystemClock;

public class BackPressCloseHandler
{
	private long backKeyPressedTime = 0;
	private Activity activity;


	public BackPressCloseHandler(Activity context)
	{
		this.activity = context;
	}


	public void onBackPressed()
	{
		// For example, presses at 10,000 and 11,500 ms close the activity, while a second press at
		// 12,500 ms restarts the window.
		if (backKeyPressedTime == 0 || SystemClock.elapsedRealtime() > backKeyPressedTime + 2000)
		{
			backKeyPressedTime = SystemClock.elapsedRealtime();
			CompUtil.showToast(activity, "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.");
			return;
		}

		activity.finish();
	}
}
