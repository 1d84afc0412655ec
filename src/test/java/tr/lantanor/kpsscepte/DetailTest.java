/*
 * Reaches Detail the way a user does, through the Vatandaşlık category of a fresh launch, then
 * checks what it shows and how it reacts. The checks cover the caption, the text and the "position
 * / count" label, stepping by buttons and by synthetic swipes with stops at both ends, the two
 * marks through their toasts and the favori table, the text size bounds, and the share and back
 * menu items.
 */
package tr.lantanor.kpsscepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DetailTest extends App {

	private static Detail open(String lesson) throws InterruptedException {
		Main main = launch();
		tap(main, "Vatandaşlık(3)");
		tap(main, lesson);
		return (Detail) next(main);
	}

	@Test
	public void aTappedLessonShowsItsCaptionTextAndPosition() throws InterruptedException {
		Detail detail = open("1982 Anayasası");

		assertEquals("1982 Anayasası", text(detail, R.id.txtcaption));
		assertEquals("Danışma Meclisi tarafından hazırlanmış, halkoylaması ile kabul edilmiştir.\n\n"
				+ "Türkiye'nin yürürlükteki anayasasıdır.", text(detail, R.id.txtdetail).trim());
		assertEquals("2 / 3", text(detail, R.id.txtlocation));
	}

	@Test
	public void buttonsAndSwipesStepThroughTheCategoryAndStopAtBothEnds() throws InterruptedException {
		Detail detail = open("1921 Anayasası");

		// 1982 Anayasası is second and Temel Hak ve Ödevler third, so 1921 Anayasası is first, and
		// back must leave it at "1 / 3".
		detail.findViewById(R.id.imgback).performClick();
		assertEquals("1 / 3", text(detail, R.id.txtlocation));
		detail.findViewById(R.id.imgnext).performClick();
		assertEquals("2 / 3", text(detail, R.id.txtlocation));
		// A leftward swipe moves forward. At the last lesson a second one keeps "3 / 3".
		swipe(detail, -1);
		assertEquals("3 / 3", text(detail, R.id.txtlocation));
		assertEquals("Temel Hak ve Ödevler", text(detail, R.id.txtcaption));
		swipe(detail, -1);
		assertEquals("3 / 3", text(detail, R.id.txtlocation));
		swipe(detail, 1);
		assertEquals("2 / 3", text(detail, R.id.txtlocation));
	}

	/** A finger drawn across the screen, to the left (-1) or the right (1), with a little wobble. */
	private static void swipe(Detail detail, int direction) {
		// Takes the root view of the layout set as content, so the touches reach whatever listens
		// on the whole screen.
		View screen = ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
		long start = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Sends eleven events 20 ms apart: down, then moves, then up. With direction -1, x
			// runs from 160 + 125 = 285 to 160 - 125 = 35, which is 250 px in 200 ms, while y
			// alternates between 200 and 204.
			screen.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, action,
					160 + direction * (i * 25 - 125), 200 + i % 2 * 4, 0));
		}
		// Advances the clock one second, running anything the gesture scheduled before the label
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void theMarksAddMoveAndReportALessonAlreadyInTheList() throws InterruptedException {
		Detail detail = open("1982 Anayasası");

		detail.findViewById(R.id.imghappy).performClick();
		assertEquals("Öğrendiklerim menusune eklendi", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.imghappy).performClick();
		assertEquals("Öğrendiklerim menusunde daha önce eklenmiş", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.imgsad).performClick();
		assertEquals("Tekrar Edilecekler menusune taşındı", ShadowToast.getTextOfLatestToast());
		// The favori row with _id 12 is expected to be the marked lesson, now at tip 2.
		// longForQuery throws if that row is absent.
		assertEquals(2, DatabaseUtils.longForQuery(Constants.DB.mydatabase,
				"SELECT tip FROM favori WHERE _id = ?", new String[] { "12" }));
	}

	@Test
	public void zoomChangesTheTextSizeWithinItsBounds() throws InterruptedException {
		Detail detail = open("1982 Anayasası");
		TextView text = detail.findViewById(R.id.txtdetail);

		detail.findViewById(R.id.imgzoomin).performClick();
		// getTextSize is in pixels. On Robolectric's default mdpi screen one sp is one pixel.
		assertEquals(18f, text.getTextSize(), 0.01f);
		// Twenty clicks each way are meant to run into the bound, so the size must stop there.
		for (int i = 0; i < 20; i++) {
			detail.findViewById(R.id.imgzoomin).performClick();
		}
		assertEquals(38f, text.getTextSize(), 0.01f);
		for (int i = 0; i < 20; i++) {
			detail.findViewById(R.id.imgzoomout).performClick();
		}
		assertEquals(8f, text.getTextSize(), 0.01f);
	}

	@Test
	public void shareSendsCaptionAndTextThroughAChooserAndTheBackItemCloses() throws InterruptedException {
		Detail detail = open("1982 Anayasası");

		shadowOf(detail).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("1982 Anayasası - Danışma Meclisi"));

		shadowOf(detail).clickMenuItem(R.id.action_back);
		assertTrue(detail.isFinishing());
	}
}
