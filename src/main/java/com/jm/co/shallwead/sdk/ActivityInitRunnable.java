/*
 * Builds the activity's content view through ExSDKManager and stores it on the activity, then
 * finishes the activity if no view came back or sets the view up otherwise.
 */
package com.jm.co.shallwead.sdk;

final class ActivityInitRunnable implements Runnable {

	final ShallWeAdActivity activity;

	ActivityInitRunnable(ShallWeAdActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		activity.contentView = ExSDKManager.createActivityView(activity);
		ShallWeAdActivity.log("mActivity: "+activity.contentView);
		if (activity.contentView == null)
			activity.finish();
		else
			activity.setupView();
	}
}
