/*
 * Container view that inflates the component_adlib_view layout into itself; it has only a
 * constructor for use from code.
 */
package com.seltedor.anitime.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seltedor.anitime.R;

public class CompAdlibView extends LinearLayout {

	public CompAdlibView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.component_adlib_view, this);
	}
}
