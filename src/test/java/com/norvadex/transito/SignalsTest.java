/*
 * Robolectric tests of the signal screens. Opening Señales from home shows the first signal of
 * SenalesRepository.getAll() and a strip with one thumbnail per signal; tapping the last thumbnail
 * shows that signal, and a stop and restart keeps both. Infracciones hands an asset HTML page to
 * its WebView. SignalList shows one row per signal. Expected texts come from the repository list,
 * so they follow the data rather than fixed strings.
 */
package com.norvadex.transito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvadex.transito.Dao.SenalesDao;
import com.norvadex.transito.Repository.SenalesRepository;

import org.junit.Test;

import java.util.List;

public class SignalsTest extends AppTest {

	/**
	 * Reads the text shown by a view of the current activity; it fails with ClassCastException if
	 * the id is not a TextView.
	 */
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void signalsShowTheFirstAndATappedThumbnailShowsItsSignal() throws Exception {
		start();
		click(R.id.img_senales);
		// Index 0 is the signal the screen shows first, and the last index is the one tapped
		// later.
		List<SenalesDao> senales = SenalesRepository.getInstance(activity).getAll();
		assertEquals("Señales", title());
		assertEquals(senales.get(0).nombre, text(R.id.lb_signal_name));
		assertEquals(senales.get(0).tipo, text(R.id.lb_signal_type_other));
		assertEquals(senales.get(0).descripcion, text(R.id.lb_signal_description));
		// Only checks that some image was set, not which one.
		assertNotNull(((ImageView) activity.findViewById(R.id.img_signal)).getDrawable());

		LinearLayout strip = (LinearLayout) activity.findViewById(R.id.ll_signals);
		assertEquals(senales.size(), strip.getChildCount());
		final ImageView last = (ImageView) strip.getChildAt(senales.size() - 1);
		// A thumbnail may get its image after the click returns, so the test waits, with a limit
		// of 10000, for the last one to have a drawable before tapping it.
		waitFor(10000, () -> last.getDrawable() != null);
		click(last);
		assertEquals(senales.get(senales.size() - 1).nombre, text(R.id.lb_signal_name));
		assertEquals(senales.get(senales.size() - 1).descripcion, text(R.id.lb_signal_description));
		// Leaving the app and coming back resumes Señales without re-creating its view: the strip
		// is not doubled and the chosen signal stays shown.
		controller.pause().stop().restart().start().resume();
		idle();
		assertEquals(senales.size(), strip.getChildCount());
		assertEquals(senales.get(senales.size() - 1).nombre, text(R.id.lb_signal_name));
	}

	@Test
	public void infractionsLoadTheLawPageOfTheAssets() throws Exception {
		start();
		click(R.id.img_infracciones);
		assertEquals("Infracciones", title());
		WebView web = (WebView) activity.findViewById(R.id.web);
		assertEquals("file:///android_asset/ley.html", shadowOf(web).getLastLoadedUrl());
		// open throws if the asset is missing, and read() gives -1 on an empty file, so this
		// proves the file exists and its first byte is not zero.
		assertTrue(activity.getAssets().open("ley.html").read() > 0);
	}

	@Test
	public void signalListListsEverySignal() throws Exception {
		start();
		// commit is asynchronous, so idle() must run before the list is looked up.
		AppState.fr_manager.beginTransaction().replace(R.id.fragment_container, new SignalList()).addToBackStack("home").commit();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.list);
		List<SenalesDao> senales = SenalesRepository.getInstance(activity).getAll();
		assertEquals(senales.size(), list.getAdapter().getCount());
		// Builds row 3 with no recycled view, so it needs at least four signals.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals(senales.get(3).tipo, ((TextView) row.findViewById(R.id.lb_type)).getText().toString());
		assertEquals(senales.get(3).descripcion, ((TextView) row.findViewById(R.id.lb_description)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.img_item)).getDrawable());
	}
}
