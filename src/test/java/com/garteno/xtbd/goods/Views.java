package com.garteno.xtbd.goods;

import android.view.View;
import android.view.ViewGroup;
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
