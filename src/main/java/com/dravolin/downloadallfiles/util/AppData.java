/*
 * Shows and dismisses one app-wide spinner dialog through static state, and also offers a plain OK
 * alert. The showSpinnerDialog overloads store the context, message and cancel flag in static
 * fields, then post a shared Runnable. That Runnable dismisses any dialog still showing and builds
 * a translucent, untitled dialog from the spinner layout. isDialogShown and dismisssSpinnerDialog
 * read the same static dialog field, which is set back to null on dismissal or on any exception.
 */
package com.dravolin.downloadallfiles.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;

import com.dravolin.downloadallfiles.R;

public class AppData extends Activity {

	private static Context context;
	public static Dialog dialog;
	private static boolean cancelable = true;
	public static Handler mProgressHandler;
	public static String message;
	public static boolean dialogActive = false;

	public static final String TRUE_STRING = "true";
	public static final String FALSE_STRING = "false";
	public static final String EMPTY_STRING = "";
	public static final String NO_DATA = "NO DATA";
	public static final String SERVER_DOWN = "SERVER DOWN";
	public static final String ERROR = "error";
	public static final String FAILURE = "failure";
	public static final String ERRORCODE = "100";
	public static final String NO_NETWORK_CONNECTION = "No Network Connection";
	public static final String NO_DATA_FOUND = "No data found";

	public static void alertDialog(String title, String message, Context context) {

		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
		dlgAlert.setMessage(message);
		dlgAlert.setTitle(title);
		dlgAlert.setPositiveButton("OK", null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}

	/**
	 * Reads the static context, message and cancelable fields when it runs, not when it is posted,
	 * so a second showSpinnerDialog call made before it runs decides what it shows.
	 */
	public static Runnable mShowCustomSpinnerDialog = new Runnable() {

		@Override
		public void run() {

			try {
				if (message != null) {
					showSpinner(context, message);
				} else {
					showSpinner(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void showSpinner(Context context) {

			try {
				if (isDialogShown()) {
					dismisssSpinnerDialog();
				}

				dialog = new Dialog(context, android.R.style.Theme_Translucent);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(cancelable);
				dialog.setContentView(R.layout.process_spinner);

				dialog.show();

			} catch (Exception e) {
				dialog = null;
			}
		}

		private void showSpinner(Context context, String msg) {
			try {

				if (isDialogShown()) {
					dismisssSpinnerDialog();
				}
				dialog = new Dialog(context, android.R.style.Theme_Translucent);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(cancelable);
				dialog.setContentView(R.layout.process_spinner);
				dialog.show();

			} catch (Exception e) {
				dialog = null;
			}
		}
	};

	public static void showSpinnerDialog(Context context, boolean cancelable) {

		try {

			AppData.context = context;
			message = null;
			// new Handler() binds to the calling thread's looper, so the Runnable runs after this
			// method returns, and the cancelable value set on the following line is already in
			// place.
			mProgressHandler = new Handler();
			mProgressHandler.post(mShowCustomSpinnerDialog);
			AppData.cancelable = cancelable;

		} catch (Exception e) {
			dialog = null;
		}

	}

	public static void showSpinnerDialog(Context context, String msg,
			boolean cancelable) {

		try {
			AppData.context = context;
			message = msg;
			mProgressHandler = new Handler();
			mProgressHandler.post(mShowCustomSpinnerDialog);
			AppData.cancelable = cancelable;

		} catch (Exception e) {
			dialog = null;
		}

	}

	public static boolean isDialogShown() {
		return null != dialog && dialog.isShowing();
	}

	public static void dismisssSpinnerDialog() {
		try {
			if (null != dialog) {
				dialog.dismiss();
				// Clearing the field makes isDialogShown return false until the next spinner is
				// built.
				dialog = null;
			}

		} catch (Exception e) {
			dialog = null;
		}
	}

}
