/*
 * Keeps at most one alert dialog in a static field: showDialog first dismisses any dialog still
 * showing, then builds and shows a new one with the given title, message and cancel flag.
 */
package com.dravolin.downloadallfiles.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

	private static AlertDialog.Builder alertBuilder;
	private static AlertDialog dialog;

	public DialogUtils(Context mContext) {

	}

	public static void showDialog(final Context mContext, String title,
			String msg, final boolean cancellable) {

		// An earlier dialog is dismissed before its reference is replaced.
		dismissDialog();

		alertBuilder = new AlertDialog.Builder(mContext);

		alertBuilder.setMessage(msg).setTitle(title).setCancelable(cancellable);
		dialog = alertBuilder.create();

		if (dialog != null && alertBuilder != null) {

			dialog.show();
		}

	}

	public static void dismissDialog() {

		if (dialog != null && alertBuilder != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
