package com.norvadex.transito;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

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

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import appstore.AppStore;

/** Starts the app as its launcher does, on a fresh install for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected MainActivity activity;

	@Before
	public void freshInstall() throws Exception {
		// The repositories and the helper are app-wide singletons; a test's app starts without them.
		for (Class<?> c : new Class<?>[] { PreguntasRepository.class, ResultadosRepository.class, SenalesRepository.class, DatabaseManager.class }) {
			for (Field f : c.getDeclaredFields()) {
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
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.norvadex.transito");
		Class<? extends MainActivity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
		activity = Robolectric.buildActivity(launcher, launch).setup().get();
		idle();
		return activity;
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

	/** Runs the main looper until the condition holds, for work done on other threads. */
	protected static void waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in " + millis + " ms");
			}
			Thread.sleep(50);
			idle();
		}
	}
}
