/*
 * Base for the Robolectric tests. Each test begins with the app's static repositories and database
 * helper cleared and the store set to answer unpaid, then launches the app with start(). The
 * helpers drive it as a user would, clicking views and running the main looper after each click so
 * posted work finishes. They then read the header title, the shown fragment and the latest alert.
 * takeExam builds on them to answer a whole exam with a chosen score.
 */
package com.norvadex.transito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.norvadex.transito.Dao.PreguntasDao;
import com.norvadex.transito.Repository.DatabaseHelper;
import com.norvadex.transito.Repository.DatabaseManager;
import com.norvadex.transito.Repository.PreguntasRepository;
import com.norvadex.transito.Repository.ResultadosRepository;
import com.norvadex.transito.Repository.SenalesRepository;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appstore.AppStore;

/** Starts the app as its launcher does, on a fresh install for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected MainActivity activity;
	/**
	 * Kept so tests can re-create the activity as a configuration change would.
	 */
	protected ActivityController<? extends MainActivity> controller;

	@Before
	public void freshInstall() throws Exception {
		// The repositories and the helper are app-wide singletons; a test's app starts without them.
		for (Class<?> c : new Class<?>[] { PreguntasRepository.class, ResultadosRepository.class, SenalesRepository.class, DatabaseManager.class }) {
			for (Field f : c.getDeclaredFields()) {
				// Only static, non-final fields are reset. A DatabaseHelper is closed first, so
				// its open database is released before the reference is dropped.
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					if (f.get(null) instanceof DatabaseHelper) {
						((DatabaseHelper) f.get(null)).close();
					}
					f.set(null, null);
				}
			}
		}
		AppStore.answerPaid(false);
	}

	protected MainActivity start() throws Exception {
		// The launcher is resolved from the manifest, and asSubclass throws if it is not a
		// MainActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.norvadex.transito");
		Class<? extends MainActivity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
		controller = Robolectric.buildActivity(launcher, launch).setup();
		activity = controller.get();
		// Runs any work the start left posted on the main looper.
		idle();
		return activity;
	}

	private static final int[] OPTIONS = { R.id.rb_optionA, R.id.rb_optionB, R.id.rb_optionC };

	/** From Home: Nuevo Examen, Iniciar, then the 20 questions, the first `right` of them answered right. */
	protected List<PreguntasDao> takeExam(int right) {
		click(R.id.img_preguntas);
		click(R.id.btn_new_test);
		List<PreguntasDao> asked = new ArrayList<PreguntasDao>();
		for (int i = 0; i < 20; i++) {
			assertEquals("Pregunta " + (i + 1) + " de 20", title());
			PreguntasDao pregunta = (PreguntasDao) ((Test) shown()).main_view.getTag();
			asked.add(pregunta);
			// Only on the first question: Next with no option chosen shows an alert and keeps the
			// same question.
			if (i == 0) {
				click(R.id.btn_next);
				assertEquals("Seleccione una opción.", alertMessage());
				assertEquals("Pregunta 1 de 20", title());
			}
			// For answer "b", letter is 1: a right answer clicks B, and a wrong one clicks (1+1)%3
			// = 2, which is C. For "c" the wrong pick wraps to A.
			int letter = "abc".indexOf(pregunta.respuesta);
			click(OPTIONS[i < right ? letter : (letter + 1) % 3]);
			assertEquals(i == 19 ? "FINALIZAR" : "SIGUIENTE", ((Button) activity.findViewById(R.id.btn_next)).getText().toString());
			click(R.id.btn_next);
		}
		assertTrue(shown() instanceof TestResult);
		return asked;
	}

	protected static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected void click(View view) {
		view.performClick();
		idle();
	}

	protected Fragment shown() {
		return AppState.fr_manager.findFragmentById(R.id.fragment_container);
	}

	protected static String title() {
		return AppState.lb_title.getText().toString();
	}

	/** Runs the main looper, and the clock, until the condition holds, for work done on other threads. */
	protected static void waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Each pass sleeps 50 ms of real time for background threads, then moves the main looper's
		// clock 50 ms so delayed messages fire. Once millis have passed, it fails.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in " + millis + " ms");
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
