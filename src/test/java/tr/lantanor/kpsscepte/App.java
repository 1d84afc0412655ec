/*
 * Lets the Robolectric tests and Start boot the app as a launcher would, then read and tap its
 * screens. launch must come after newProcess, which empties the static Constants fields, so every
 * launch runs the whole start-up: the launcher activity, then its background threads, then Main.
 */
package tr.lantanor.kpsscepte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The host's part, shared by Start and the tests: start the app as a launcher does, then drive it. */
@RunWith(RobolectricTestRunner.class)
public abstract class App {

	/** Constants is static and outlives a test: give each test the state of a new process. */
	@Before
	public void newProcess() {
		Constants.DB = null;
		Constants.CurrentInfoID = 0;
		Constants.CurrentCategoryID = 0;
		Constants.CurrentFavori = 0;
		Constants.CurrentNote = 0;
		Constants.AdsDisplayed = false;
		Constants.IntersistalCount = 0;
	}

	/** Starts the manifest's launcher activity, waits for its thread and starts the screen it opens. */
	static Main launch() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matches threads whose classes are nested in the launcher activity's class, such as
			// X$1 for X. A thread that has already finished is no longer listed and needs no join.
			if (thread.getClass().getName().startsWith(splash.getClass().getName() + "$")) {
				thread.join();
			}
		}
		// Robolectric only queues started intents, so the next activity is built here. A splash
		// that started anything but Main fails this cast.
		return (Main) next(splash);
	}

	static Activity start(Intent intent) {
		try {
			// A null intent, or one without a component, throws NullPointerException before any
			// build.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the activity that the given one asked for last. */
	static Activity next(Activity from) {
		// This takes the intent off the queue, so the next call sees a later start.
		return start(shadowOf(from).getNextStartedActivity());
	}

	static List<String> rows(Main main) {
		ListView list = main.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(((TextView) row(list, i)).getText().toString());
		}
		return rows;
	}

	/** Taps the row that shows the given text. */
	static void tap(Main main, String text) {
		ListView list = main.findViewById(R.id.listView1);
		// Text that no row shows gives position -1.
		int position = rows(main).indexOf(text);
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	static View row(ListView list, int position) {
		// There is no view to recycle, so each call inflates a fresh row. Clicks get this copy,
		// not the row on screen.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
