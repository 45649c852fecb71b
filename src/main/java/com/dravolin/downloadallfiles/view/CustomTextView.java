/*
 * A TextView whose three constructors each call setTextFont, plus helpers that set black text or
 * hint colour.
 */
package com.dravolin.downloadallfiles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravolin.downloadallfiles.R;

public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
		setTextFont(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextFont(context);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTextFont(context);
	}

	/*
	 * Hook for applying a custom font; currently does nothing.
	 */
	public void setTextFont(Context context) {

	}

	public void setTitleTextColor() {
		setTextColor(getResources().getColor(R.color.black));
	}

	public void setHintColorBlack() {
		setHintTextColor(getResources().getColor(android.R.color.black));
	}

	/**
	 * Casts to float and calls TextView.setTextSize(float), which treats the value as scaled
	 * pixels, so 14 means 14sp.
	 */
	public void setTextSize(int size) {
		setTextSize((float) size);
	}

}
