/*
 * Wraps the ShallWeAdBanner from component_shallwe_ad_view. resume shows the banner and hands it
 * this view's context, pause hides it but keeps its space, and destroy passes straight through to
 * the banner.
 */
package com.seltedor.anitime.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.co.shallwead.sdk.ShallWeAdBanner;
import com.seltedor.anitime.R;

public class CompShallweAdView extends FrameLayout {

	private ShallWeAdBanner adView;

	public CompShallweAdView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.component_shallwe_ad_view, this);
		adView = (ShallWeAdBanner) findViewById(R.id.shallweAdBanner);
	}

	public void resume() {
		adView.setVisibility(View.VISIBLE);
		adView.setNewContext(getContext());
	}

	public void pause() {
		adView.setVisibility(View.INVISIBLE);
	}

	public void destroy() {
		adView.destroy();
	}
}
