/*
 * Checks, under Robolectric, the app's dialog helpers: the spinner dialog kept in the static
 * AppData.dialog, the alert with an OK button, and the titled dialog from DialogUtils. Each test
 * starts from a fresh activity with the shared static dialog cleared. The spinner checks drain the
 * main looper before looking, because the test expects the spinner to appear only after queued
 * main-thread work runs.
 */
package com.dravolin.downloadallfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dravolin.downloadallfiles.util.AppData;
import com.dravolin.downloadallfiles.util.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The static field outlives each test, so a dialog left by an earlier test would otherwise
		// count as shown.
		AppData.dialog = null;
	}

	@Test
	public void spinnerShowsOneAtATimeWithTheCancelableGiven() {
		AppData.showSpinnerDialog(activity, false);
		// Still not shown straight after the call; showing waits on the main looper, which the
		// next line drains.
		assertFalse(AppData.isDialogShown());
		shadowOf(Looper.getMainLooper()).idle();
		Dialog first = AppData.dialog;
		assertTrue(AppData.isDialogShown());
		assertTrue(((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
		// Shown with cancelable false, so a back press must leave it open.
		first.onBackPressed();
		assertTrue(first.isShowing());

		AppData.showSpinnerDialog(activity, "Loading", true);
		shadowOf(Looper.getMainLooper()).idle();
		// A second show replaces the field and must close the first dialog.
		assertNotSame(first, AppData.dialog);
		assertFalse(first.isShowing());
		Dialog second = AppData.dialog;
		// Shown with cancelable true: back closes it, and the helper then reports no dialog shown.
		second.onBackPressed();
		assertFalse(second.isShowing());
		assertFalse(AppData.isDialogShown());

		AppData.showSpinnerDialog(activity, true);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog third = AppData.dialog;
		// Dismissing must both close the dialog and clear the shared field to null.
		AppData.dismisssSpinnerDialog();
		assertFalse(third.isShowing());
		assertNull(AppData.dialog);
		assertFalse(AppData.isDialogShown());
	}

	@Test
	public void alertDialogShowsTitleMessageAndClosingOkButton() {
		AppData.alertDialog("Title", "Message", activity);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Title", shadowOf(alert).getTitle().toString());
		assertEquals("Message", shadowOf(alert).getMessage().toString());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Closing after the OK click goes through the main looper, so it is drained before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
	}

	@Test
	public void dialogUtilsReplacesEarlierDialogAndHonoursCancellable() {
		DialogUtils.showDialog(activity, "First", "One", true);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("First", shadowOf(first).getTitle().toString());
		assertEquals("One", shadowOf(first).getMessage().toString());

		DialogUtils.showDialog(activity, "Second", "Two", false);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// A second showDialog must close the earlier one.
		assertFalse(first.isShowing());
		// Shown with cancellable false, so back must not close it.
		second.onBackPressed();
		assertTrue(second.isShowing());

		DialogUtils.dismissDialog();
		assertFalse(second.isShowing());
	}

}
