package com.norvadex.transito;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: starts the manifest's launcher activity on Robolectric, the host
 * here, and prints what its first screen shows. Not part of the test run.
 */
public class LaunchApp extends AppTest {

	@Test
	public void launch() throws Exception {
		start();
		System.out.println("Started " + activity.getClass().getName() + ", showing " + shown().getClass().getSimpleName());
		System.out.println("Header: " + title() + (AppState.img_back.getVisibility() == View.VISIBLE ? " [back]" : ""));
		print(shown().getView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
