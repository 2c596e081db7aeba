package com.garteno.xtbd.goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Finds views of a screen for the goods tests. */
final class Views {

	private Views() {
	}

	static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	/** The rows a list's adapter builds, each as it is shown. */
	static List<View> rows(View list) {
		ListView view = list instanceof ListView ? (ListView) list : ((com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView) list).getRefreshableView();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			rows.add(view.getAdapter().getView(i, null, view));
		}
		return rows;
	}

	/** The texts of one view of each row, e.g. the goods names of a list. */
	static List<String> texts(View list, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(list)) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Clicks the button with this text in the latest dialog. */
	static void confirm(String text) {
		for (Button button : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class)) {
			if (text.contentEquals(button.getText())) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** True when a TextView under the view has exactly this text, shown or not. */
	static boolean has(View root, String text) {
		for (TextView view : all(root, TextView.class)) {
			if (text.contentEquals(view.getText())) {
				return true;
			}
		}
		return false;
	}

	/** True when one of the dialogs shown so far has this text. */
	static boolean tipShown(String text) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (shows(dialog.getWindow().getDecorView(), text)) {
				return true;
			}
		}
		return false;
	}

	/** True when a shown TextView of the screen has exactly this text. */
	static boolean shows(View root, String text) {
		for (TextView view : all(root, TextView.class)) {
			if (view.isShown() && text.contentEquals(view.getText())) {
				return true;
			}
		}
		return false;
	}
}
