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

		alertBuilder = new AlertDialog.Builder(mContext);

		alertBuilder.setMessage(msg).setTitle(title);
		dialog = alertBuilder.create();

		// The non-short-circuit & evaluates both sides; here both are always non-null.
		if (dialog != null & alertBuilder!= null) {

			// A freshly created dialog is not yet showing, so this dismiss never happens; any
			// earlier dialog stays open and only its reference is replaced.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			dialog.show();
		}

	}

	/**
	 * Dismisses only the last dialog built by showDialog.
	 */
	public static void dismissDialog() {

		if (dialog != null && alertBuilder != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
