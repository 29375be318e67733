/*
 * Hosts an ad banner in a FrameLayout: showBanner lays out a background image with an empty
 * centred ad slot, then starts BannerDeployThread to fill it. Showing is gated by isShowable,
 * which skips the banner while the stored keyboard hide counter is positive. Attachment, becoming
 * visible and the two setters lead to showBanner; detachment or hiding stops deployment and clears
 * the views. onShowBannerResult forwards the result to a listener and, on success, keeps only
 * adView, which destroy tears down through reflection.
 */
package com.jm.co.shallwead.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.jm.co.shallwead.sdk.net.AdServer;
import com.jm.co.shallwead.sdk.log.Logger;

import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

public class ShallWeAdBanner extends FrameLayout implements ShallWeAdBannerListener {

	/**
	 * The one child that onShowBannerResult keeps on success, and the view that destroy calls
	 * into.
	 */
	View adView = null;
	View pendingView = null;
	int retryCount = 0;
	Runnable deployRunnable = new BannerDeployRunnable(this);
	Thread deployThread = null;
	/**
	 * Set by showBanner and cleared on detach or hide; refresh does nothing while it is set and
	 * the context is unchanged.
	 */
	boolean deployStarted = false;
	private EditorInfo keyboardEditorInfo = null;
	private ShallWeAdBannerListener bannerListener = null;

	static void log(String w) {
		Logger.log("ShallWeAdBanner] " + w);
	}

	public ShallWeAdBanner(Context context) {
		this(context, null);
	}

	public ShallWeAdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			// Layout editor previews skip SDK initialisation.
			if (!isInEditMode())
				ShallWeAd.init(getContext());
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}

	/**
	 * Interrupts the current thread and removes any queued deployRunnable, so a new deployment
	 * never runs alongside an older one.
	 */
	private void stopDeploy() {
		if (deployThread != null) {
			deployThread.interrupt();
			deployThread = null;
		}

		if (AdServer.getHandler() != null)
			AdServer.getHandler().removeCallbacks(deployRunnable);
	}

	final void startDeploy() {
		stopDeploy();

		deployThread = new BannerDeployThread(this);
		deployThread.setPriority(Thread.MAX_PRIORITY);
		deployThread.start();
	}

	private void showBanner() {
		deployStarted = true;

		stopDeploy();
		removeAllViews();

		retryCount = 0;

		// Passing true uses up one hide count, even when the banner ends up not shown.
		if (!isShowable(true)) {
			onShowBannerResult(false);
			destroy();
			return;
		}

		ImageView v = new ImageView(getContext());
		v.setImageDrawable(Manager_Image.acquire_AssetDrawable(this, "assets/adlivo/btn_banner_n.png"));
		v.setScaleType(ScaleType.FIT_XY);
		// The background and the centring layout both fill the width at banner height, stacked in
		// this FrameLayout; only the inner slot uses the ad width.
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, ShallWeAd.getBannerHeight()));

		LinearLayout lx = new LinearLayout(getContext());
		lx.setGravity(Gravity.CENTER);
		addView(lx, new LayoutParams(LayoutParams.MATCH_PARENT, ShallWeAd.getBannerHeight()));

		FrameLayout fx = new FrameLayout(getContext());
		lx.addView(fx, new LayoutParams(ShallWeAd.getAdWidth(), ShallWeAd.getBannerHeight()));

		ImageView iv = new ImageView(getContext());
		iv.setScaleType(ScaleType.FIT_XY);
		fx.addView(iv, new LayoutParams(ShallWeAd.getAdWidth(), ShallWeAd.getBannerHeight()));

		startDeploy();
	}

	/**
	 * With mHideCountIndex 2 and countHidden true, the first call returns false and leaves 1, the
	 * second leaves 0, and the third returns true. Any exception also yields true.
	 */
	private static boolean isShowable(boolean countHidden) {
		log("isShowable ");

		try {
			GlobalPrefs prefs = GlobalPrefs.getInstance();
			log("isShowable " + prefs.mKeyboard.mHideCountIndex);
			if (prefs.mKeyboard.mHideCountIndex <= 0)
				;
			else {
				if (countHidden)
					prefs.mKeyboard.mHideCountIndex--;
				log("isShowable return false");
				return false;
			}
		} catch (Throwable e) {
			Logger.logError(e);
			GlobalPrefs.release();
		}

		log("isShowable return true");
		return true;
	}

	public void setNewContext(Context context) {
		refresh(context, false);
	}

	private void refresh(Context context, boolean countHidden) {
		try {
			// The same context with a deployment already started is a no-op, so repeated
			// visibility events do not restart it.
			if (getContext() == context && deployStarted)
				return;

			if (!isShowable(countHidden)) {
				onShowBannerResult(false);
				destroy();
			} else {
				log("setNewContext");
				showBanner();
			}
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		log("ShallWeAdBanner onAttachedToWindow ");

		try {
			// A positive hide counter is decremented here and the banner is destroyed. Otherwise
			// setNewContext goes on to showBanner, unless a deployment for this context has
			// already started.
			if (isShowable(true))
				setNewContext(getContext());
			else {
				onShowBannerResult(false);
				destroy();
			}
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		log("ShallWeAdBanner onDetachedToWindow ");
		try {
			stopDeploy();
			removeAllViews();
		} catch (Throwable e) {
			Logger.logError(e);
		}

		// Clearing the flag lets the next refresh with the same context show the banner again.
		deployStarted = false;

		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		log("onWindowVisibilityChanged " + visibility);

		try {
			if (visibility == VISIBLE)
				refresh(getContext(), true);
			else {
				stopDeploy();
				removeAllViews();
				deployStarted = false;
			}
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}

	public boolean isKeyboardMode() {
		return keyboardEditorInfo != null;
	}

	public EditorInfo getKeyboardEditorInfo() {
		return keyboardEditorInfo;
	}

	public void setKeyboardEditorInfo(EditorInfo info) {
		try {
			// Rebuilds the banner under this object's lock so that it picks up the new keyboard
			// mode.
			synchronized (this) {
				keyboardEditorInfo = info;
				showBanner();
			}
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}

	public void setBannerListener(ShallWeAdBannerListener listener) {
		try {
			synchronized (this) {
				bannerListener = listener;
				showBanner();
			}
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}

	public void destroy() {
		// Nothing happens without an adView or without the SDK class loader; AdLivoBanner is
		// loaded by name and its destroy method is invoked on adView.
		if (adView != null)
			try {
				DexClassLoader loader = ExSDKManager.getSdkClassLoader();

				if (loader != null) {
					Class<?> c = loader.loadClass("com.jnm.adlivo.androidsdk.AdLivoBanner");
					Method m = c.getMethod("destroy");
					m.invoke(adView);
				}
			} catch (Throwable e) {
				Logger.logError(e);
			}
	}

	@Override
	public void onShowBannerResult(boolean shown) {
		try {
			if (bannerListener != null)
				bannerListener.onShowBannerResult(shown);

			// After removeViewAt, i-- re-checks the child that moved into slot i: with children
			// [bg, lx, adView], bg and lx are removed and adView stays.
			if (shown)
				for (int i = 0; i < getChildCount(); i++) {
					if (getChildAt(i) == adView)
						continue;

					removeViewAt(i);
					i--;
				}
		} catch (Throwable throwable) {
			Logger.logError(throwable);
		}
	}
}
