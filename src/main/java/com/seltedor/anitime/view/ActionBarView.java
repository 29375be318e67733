/*
 * Custom title bar, inflated from view_action_bar into itself, with a back button, a search button
 * and a title. setActionBar stores the listener and chooses which button is shown. Clicks on
 * either button are forwarded to that listener.
 */
package com.seltedor.anitime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltedor.anitime.R;

public class ActionBarView extends RelativeLayout implements View.OnClickListener {

	public enum AB_TYPE {
		NONE, BACK, SEARCH
	}

	public interface IKidsTimeActionBarListener {
		public void rightClicked();

		public void rightAnotherClicked();

		public void leftClicked();

		public void rightButtonClicked();
	}

	private IKidsTimeActionBarListener listener;
	private ImageButton backButton;
	private ImageButton searchButton;
	private TextView titleText;

	/**
	 * Android uses this two-argument constructor when the view is declared in an XML layout.
	 */
	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_action_bar, this);
		backButton = (ImageButton) findViewById(R.id.actionBarBackButton);
		searchButton = (ImageButton) findViewById(R.id.actionBarSearchButton);
		titleText = (TextView) findViewById(R.id.actionBarTitleText);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	public void setActionBar(IKidsTimeActionBarListener listener, AB_TYPE type) {
		this.listener = listener;
		// NONE shows only the search button; BACK and SEARCH both show only the back button.
		backButton.setVisibility(type == AB_TYPE.NONE ? View.GONE : View.VISIBLE);
		searchButton.setVisibility(type == AB_TYPE.NONE ? View.VISIBLE : View.GONE);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setBtnState(boolean isShown) {
		searchButton.setVisibility(isShown ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// setActionBar must run before any click, because listener is used without a null check.
		// Any click that is not the back button, which here means the search button, goes to
		// rightAnotherClicked.
		if (v == backButton) {
			listener.leftClicked();
		} else {
			listener.rightAnotherClicked();
		}
	}
}
