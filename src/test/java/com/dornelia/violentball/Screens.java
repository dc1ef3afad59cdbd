package com.dornelia.violentball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Does what a person does on the screen: finds by text, picks and presses, and lets it run. */
public class Screens {

	/** The view that shows exactly this text, or null. */
	public static View find(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any text that contains the search, ignoring case, so the exact
		// text is checked below.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			// Only text views are found by their text, so the cast holds.
			if (((TextView) view).getText().toString().equals(text)) {
				return view;
			}
		}
		return null;
	}

	public static void click(Dialog dialog, String text) {
		// A missing text gives null here and fails the test with a NullPointerException.
		find(dialog.getWindow().getDecorView(), text).performClick();
		idle();
	}

	/** Presses a button (DialogInterface.BUTTON_*) of the latest alert dialog. */
	public static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/** Picks an item of the latest alert dialog's list. */
	public static void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	public static void idle() {
		// Runs only the tasks already due on the main looper, without moving the clock; delayed
		// tasks keep waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
