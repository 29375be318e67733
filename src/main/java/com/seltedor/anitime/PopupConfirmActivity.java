/*
 * Shows a modal confirmation popup whose message, button labels, backgrounds and click listeners
 * are assembled by the nested Builder. Builder registers each popup's settings under its id in a
 * static map, and only the Builder itself, whose useful serialized field is the id, travels in the
 * launch intent. The activity looks those settings up by id, records the id as showing so a second
 * launch for the same id closes at once, and on dismissal plays the out animation before dropping
 * the id from both static maps and finishing. Builder setters must therefore run before show(),
 * since the activity reads the shared entry when it is created.
 */
package com.seltedor.anitime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PopupConfirmActivity extends Activity implements View.OnClickListener {

	private static String INTENT_SHARE_DATA = "INTENT_SHARE_DATA";

	protected View layoutPopup;
	protected TextView textMessage;
	protected Button btnOk;
	protected Button btnCancel;

	private static final Map<Long, PopupInfo> showingPopupInfoMap = new HashMap<>();

	PopupInfo popupInfo;
	Builder builder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The platform requires window features to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		builder = (Builder) intent.getSerializableExtra(INTENT_SHARE_DATA);

		// A fresh launch for an id that is already on screen closes immediately. A recreated
		// instance, which has a saved state, skips this check so it can rebuild the popup that is
		// still registered.
		if (savedInstanceState == null && showingPopupInfoMap.containsKey(builder.id)) {
			finish();
			return;
		}

		// The entry is absent once the popup has been dismissed and its id removed, so a late or
		// repeated launch finishes without showing anything.
		popupInfo = Builder.popupInfoMap.get(builder.id);
		if (popupInfo == null) {
			finish();
			return;
		}
		showingPopupInfoMap.put(builder.id, popupInfo);

		setContentView(R.layout.popup_confirm);
		btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
		btnOk.setText(popupInfo.okBtnText);
		btnOk.setBackgroundResource(popupInfo.okBtnResourceId);

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		btnCancel.setText(popupInfo.cancelBtnText);
		btnCancel.setBackgroundResource(popupInfo.cancelBtnResourceId);
		textMessage = (TextView) findViewById(R.id.textMessage);
		textMessage.setText(popupInfo.message);
		textMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		layoutPopup = findViewById(R.id.layoutPopup);

	}

	@Override
	public void onClick(View v) {
		// Both buttons are disabled before anything else so a second tap during the exit animation
		// cannot run a listener twice.
		btnCancel.setEnabled(false);
		btnOk.setEnabled(false);

		switch (v.getId()) {
		case R.id.btnCancel:
			if (popupInfo.cancelClickListener != null)
				popupInfo.cancelClickListener.onClick(v);
			setResult(RESULT_CANCELED);
			break;
		case R.id.btnOk:
			if (popupInfo.okClickListener != null)
				popupInfo.okClickListener.onClick(v);
			setResult(RESULT_OK);
			break;
		}
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_popup_out);
		layoutPopup.startAnimation(anim);
		// Both map entries are removed only after the short animation delay, so until then a new
		// launch for this id is still treated as a duplicate.
		layoutPopup.postDelayed(new Runnable() {
			public void run() {
				showingPopupInfoMap.remove(builder.id);
				Builder.popupInfoMap.remove(builder.id);
				finish();
			}
		}, getResources().getInteger(android.R.integer.config_shortAnimTime));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The in animation is started on every resume, not only on the first creation.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_popup_in);
		layoutPopup.startAnimation(anim);
	}

	@Override
	public void onBackPressed() {
		// When back is turned off, the press is swallowed entirely because super is not called.
		// When it is on, the popup closes as cancelled without invoking the cancel listener.
		if (builder.isBackKeyActive()) {
			setResult(RESULT_CANCELED);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_popup_out);
			layoutPopup.startAnimation(anim);
			layoutPopup.postDelayed(new Runnable() {
				public void run() {
					showingPopupInfoMap.remove(builder.id);
					Builder.popupInfoMap.remove(builder.id);
					finish();
				}
			}, getResources().getInteger(android.R.integer.config_shortAnimTime));
		}
	}

	public static class Builder implements Serializable {

		private static final long serialVersionUID = 1379940628045839950L;
		private static final Map<Long, PopupInfo> popupInfoMap = new HashMap<>();

		private long id = 0;
		/**
		 * Being transient, this is set only on the caller's Builder, not on the copy the activity
		 * reads from the intent.
		 */
		private transient Context mContext;

		public Builder(Context context, long id) {
			PopupInfo popupInfo = new PopupInfo();
			popupInfo.mContext = context;
			mContext = context;
			this.id = id;
			// An earlier entry with the same id is replaced by a new default PopupInfo.
			popupInfoMap.put(this.id, popupInfo);
		}

		public long getId() {
			return id;
		}

		/**
		 * Each setter writes into the shared entry for this id rather than into the Builder, which
		 * is how the values reach the activity without being in the intent.
		 */
		public Builder setMessage(String message) {
			PopupInfo popupInfo = popupInfoMap.get(id);
			popupInfo.message = message;
			return this;
		}

		public Builder setMessage(int resourceId) {
			PopupInfo popupInfo = popupInfoMap.get(id);
			// This depends on mContext, so it works only on the caller's Builder, not on a
			// deserialized copy.
			popupInfo.message = mContext.getResources().getString(resourceId);
			return this;
		}

		public Builder setOkClickListener(View.OnClickListener listener) {
			PopupInfo popupInfo = popupInfoMap.get(id);
			popupInfo.okClickListener = listener;
			return this;
		}

		public Builder setCancelClickListener(View.OnClickListener listener) {
			PopupInfo popupInfo = popupInfoMap.get(id);
			popupInfo.cancelClickListener = listener;
			return this;
		}

		public Builder setOkBtnResourceId(int resourceId) {
			PopupInfo popupInfo = popupInfoMap.get(id);
			popupInfo.okBtnResourceId = resourceId;
			return this;
		}

		public Builder setCancelBtnResourceId(int resourceId) {
			PopupInfo popupInfo = popupInfoMap.get(id);
			popupInfo.cancelBtnResourceId = resourceId;
			return this;
		}

		public Builder setOkBtnText(String text) {
			PopupInfo popupInfo = popupInfoMap.get(id);
			popupInfo.okBtnText = text;
			return this;
		}

		public Builder setCancelBtnText(String text) {
			PopupInfo popupInfo = popupInfoMap.get(id);
			popupInfo.cancelBtnText = text;
			return this;
		}

		public void show() {
			PopupInfo popupInfo = popupInfoMap.get(id);

			Intent intent = new Intent(popupInfo.mContext, PopupConfirmActivity.class);
			intent.putExtra(INTENT_SHARE_DATA, this);
			// The new-task flag lets the start succeed when the stored context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			popupInfo.mContext.startActivity(intent);
		}

		public Builder setBackKeyActive(boolean isActive) {
			PopupInfo popupInfo = popupInfoMap.get(id);
			popupInfo.isBackKeyActive = isActive;
			return this;
		}

		public boolean isBackKeyActive() {
			PopupInfo popupInfo = popupInfoMap.get(id);
			return popupInfo.isBackKeyActive;
		}

	}

	private static class PopupInfo implements Serializable {

		private static final long serialVersionUID = -2380873499305651395L;
		Context mContext;
		String message;
		View.OnClickListener okClickListener;
		View.OnClickListener cancelClickListener;
		/**
		 * These defaults apply to any field the Builder leaves unset, and the back key starts out
		 * enabled.
		 */
		int okBtnResourceId = R.drawable.btn_blue_n;
		int cancelBtnResourceId = R.drawable.btn_black_n;
		String okBtnText = "확인";
		String cancelBtnText = "취소";
		boolean isBackKeyActive = true;

	}

}
