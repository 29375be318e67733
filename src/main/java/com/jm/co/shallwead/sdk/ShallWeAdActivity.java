/*
 * Hosts an ad view in a titleless activity: a worker thread initializes ShallWeAd and posts an
 * ActivityInitRunnable to the AdServer handler, retrying until setupView has run. Stopping the
 * activity finishes it, which notifies the ShallWeAd listener.
 */
package com.jm.co.shallwead.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jm.co.shallwead.sdk.common.Logger;
import com.jm.co.shallwead.sdk.net.AdServer;

import java.lang.reflect.Method;

public class ShallWeAdActivity extends Activity implements Runnable
{
	View					contentView	= null;
	private Thread	mWorkerThread		= null;
	private int		mAttemptCount		= 0;
	/**
	 * Set by setupView; once true, the next worker run stops retrying.
	 */
	boolean			mIsWellConstructed	= false;

	static void log(String msg)
	{
		Logger.info("ShallWeAdActivity] " + msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);

		log("onCreate");

		mWorkerThread = new Thread(this);
		mWorkerThread.start();
	}

	@Override
	public void run()
	{
		try
		{
			// The first run starts at once; each retry waits five seconds.
			if (mAttemptCount > 0)
			{
				Thread.sleep(5000);
			}

			log("mIsWellConstructed: " + mIsWellConstructed);
			
			if (!mIsWellConstructed)
			{
				mAttemptCount++;
				
				ShallWeAd.init(this);
				
				log("Start");
				
				////////////// Common init
				try
				{
					AdServer.getHandler().post(new ActivityInitRunnable(this));
				}
				catch(Throwable e)
				{
					Logger.error(e);
				}

				// On the third attempt without setupView having run, the activity finishes; the
				// first two attempts start a new thread running this method again.
				if (mAttemptCount > 2)
				{
					this.finish();
					mWorkerThread = null;
				}
				else
				{
					mWorkerThread = new Thread(this);
					mWorkerThread.start();
				}
			}
		}
		catch(InterruptedException e)
		{
			Logger.error(e);
		}
	}

	void setupView()
	{
		setContentView(contentView);
		mIsWellConstructed = true;
	}

	@Override
	protected void onPause()
	{
		log("onPause aaa " + this);
		super.onPause();
	} 

	@Override
	protected void onStop()
	{
		log("onStop " + this);
		finish();
		super.onStop();
	}

	@Override
	public void finish()
	{
		log("finish " + this);
		ShallWeAd.notifyListenerClosed();
		
		// Adding the animation to the screen close
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.finish();
	}
	
	@Override
	public void onBackPressed()
	{
		log("onBackPressed " + this.contentView);
		
		if(contentView == null)
		{
			return;
		}
		
		try
		{
			// Reflection lets any content view with a public goBack consume the press when it
			// returns true; any failure falls through to default back handling.
			Method method = contentView.getClass().getMethod("goBack");
			boolean result = (Boolean)method.invoke(contentView);
			if(result == true)
			{
				return;
			}
		}
		catch(Throwable e)
		{
		}
		
		super.onBackPressed();
	}
}
