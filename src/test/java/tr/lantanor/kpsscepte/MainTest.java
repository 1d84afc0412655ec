/*
 * Drives Main's list from a fresh launch. A tap opens a category's children or a leaf's lessons,
 * and back, the back item and txtmenu1 climb the tree. A Main built again keeps the static current
 * category, txtmenu3 lists the marked lessons, and the ad paths are read from queued intents and
 * dialogs. Rows read "name(count)"; in these tests "(0)" rows hold subcategories and "(3)" rows
 * hold three lessons.
 */
package tr.lantanor.kpsscepte;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.ads.AdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainTest extends App {

	private static final List<String> ROOT = asList("Tarih(0)", "Coğrafya(0)", "Vatandaşlık(3)");
	private static final List<String> HISTORY = asList("İslamiyet Öncesi Türk Tarihi(3)", "Kurtuluş Savaşı Dönemi(3)");

	@Test
	public void aTapListsACategorysChildrenOrTheLessonsOfALeaf() throws InterruptedException {
		Main main = launch();

		tap(main, "Tarih(0)");
		assertEquals(HISTORY, rows(main));
		tap(main, "İslamiyet Öncesi Türk Tarihi(3)");
		assertEquals(asList("Asya Hun Devleti", "Göktürkler", "Uygurlar"), rows(main));
	}

	@Test
	public void backAndTheBackItemWalkUpTheTreeAndTheFirstMenuItemReturnsToTheRoot() throws InterruptedException {
		Main main = launch();
		tap(main, "Tarih(0)");
		tap(main, "Kurtuluş Savaşı Dönemi(3)");

		main.onBackPressed();
		assertEquals(HISTORY, rows(main));
		shadowOf(main).clickMenuItem(R.id.action_back);
		assertEquals(ROOT, rows(main));

		tap(main, "Coğrafya(0)");
		main.findViewById(R.id.txtmenu1).performClick();
		// txtmenu1 goes from Coğrafya's children straight to the root in one click.
		assertEquals(ROOT, rows(main));
	}

	@Test
	public void aMainCreatedAgainInsideACategoryStillWalksTheTree() throws InterruptedException {
		tap(launch(), "Tarih(0)");

		// Rotation: the activity is created anew while the static current category stays.
		Main again = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(HISTORY, rows(again));
		tap(again, "Kurtuluş Savaşı Dönemi(3)");
		again.onBackPressed();
		assertEquals(HISTORY, rows(again));
		// The stack is empty now: back goes to the root.
		again.onBackPressed();
		assertEquals(ROOT, rows(again));
	}

	@Test
	public void markedListsOpenTheirLessonsAndALongPressRemovesOne() throws InterruptedException {
		Main main = launch();
		main.findViewById(R.id.txtmenu3).performClick();
		assertEquals("Kayıt bulunamadı", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), rows(main));

		// Written straight into the table Main opened: two rows of tip 2 and one of tip 1. The
		// list must show two lessons.
		Constants.DB.mydatabase.execSQL("INSERT INTO favori (_id, tip) VALUES (2, 2), (7, 2), (8, 1)");
		main.findViewById(R.id.txtmenu3).performClick();
		assertEquals(asList("Göktürkler", "Akdeniz İklimi"), rows(main));

		tap(main, "Akdeniz İklimi");
		Detail detail = (Detail) next(main);
		// The label counts within the marked list, so Akdeniz İklimi is second of two, and next at
		// the last lesson stays put.
		assertEquals("2 / 2", text(detail, R.id.txtlocation));
		detail.findViewById(R.id.imgnext).performClick();
		assertEquals("2 / 2", text(detail, R.id.txtlocation));
		detail.findViewById(R.id.imgback).performClick();
		detail.findViewById(R.id.imgback).performClick();
		assertEquals("1 / 2", text(detail, R.id.txtlocation));
		assertEquals("Göktürkler", text(detail, R.id.txtcaption));

		ListView list = main.findViewById(R.id.listView1);
		assertTrue("a long press that asks takes the touch",
				list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 2));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks as a message on the main looper, so the listener runs
		// only once the looper idles.
		idle();
		assertEquals(asList("Akdeniz İklimi"), rows(main));
	}

	@Test
	public void everyFourthLessonOpenedShowsTheInterstitialOnceOneHasLoaded() throws InterruptedException {
		Main main = launch();
		// InterstitialAd.loadAd posts onAdLoaded to the main looper. Idling delivers it before the
		// first lesson opens.
		idle();
		tap(main, "Vatandaşlık(3)");

		List<Integer> adShownAt = new ArrayList<>();
		for (int lesson = 1; lesson <= 4; lesson++) {
			tap(main, "1982 Anayasası");
			// Drains every intent queued by this tap, so each one is seen once and only AdActivity
			// starts are recorded, with the lesson count.
			for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				if (intent.getComponent().getClassName().equals(AdActivity.class.getName())) {
					adShownAt.add(lesson);
				}
			}
		}
		assertEquals(asList(4), adShownAt);
	}

	@Test
	public void backAtTheRootOffersTheVideoAdOnceBeforeExit() throws InterruptedException {
		Main main = launch();

		main.onBackPressed();
		// Neutral keeps Main open, and so does positive. The third back then finishes with no
		// dialog, so the video offer comes only once.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());

		// Clearing the flag lets a new Main offer the ad again. Its negative button exits at once.
		Constants.AdsDisplayed = false;
		Main another = Robolectric.buildActivity(Main.class).setup().get();
		another.onBackPressed();
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(another.isFinishing());
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}
}
