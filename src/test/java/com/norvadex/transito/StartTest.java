/*
 * Checks navigation: the app starts on Home, titled "Auto Escuela", with the shared back image
 * hidden and six menu images shown. Opening Compartir shows Share and reveals the back image, and
 * tapping back returns to Home and hides it again.
 */
package com.norvadex.transito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startsOnHomeAndTheBackButtonBringsHomeBack() throws Exception {
		start();
		assertTrue(shown() instanceof Home);
		assertEquals("Auto Escuela", title());
		assertEquals(View.INVISIBLE, AppState.img_back.getVisibility());
		for (int id : new int[] { R.id.img_aprender, R.id.img_preguntas, R.id.img_score, R.id.img_senales, R.id.img_infracciones, R.id.img_compartir }) {
			assertTrue(activity.findViewById(id).isShown());
		}

		click(R.id.img_compartir);
		assertTrue(shown() instanceof Share);
		assertEquals("Compartir", title());
		assertEquals(View.VISIBLE, AppState.img_back.getVisibility());

		click(AppState.img_back);
		assertTrue(shown() instanceof Home);
		assertEquals("Auto Escuela", title());
		assertEquals(View.INVISIBLE, AppState.img_back.getVisibility());
	}
}
