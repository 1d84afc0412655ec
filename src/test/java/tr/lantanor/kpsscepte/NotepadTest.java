/*
 * Drives the notes list under txtmenu4, which starts with "Yeni Not!", and the Notepad editor it
 * opens. A new note's first save inserts a row and later saves update it. An existing note opens
 * with its text, and both back paths finish the editor.
 */
package tr.lantanor.kpsscepte;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;

public class NotepadTest extends App {

	private static Notepad open(Main main, String row) {
		main.findViewById(R.id.txtmenu4).performClick();
		tap(main, row);
		return (Notepad) next(main);
	}

	private static void save(Notepad notepad, String text) {
		((EditText) notepad.findViewById(R.id.edtText)).setText(text);
		notepad.findViewById(R.id.btnsave).performClick();
	}

	@Test
	public void aNewNoteIsInsertedOnceAndLaterSavesUpdateIt() throws InterruptedException {
		Main main = launch();
		main.findViewById(R.id.txtmenu4).performClick();
		assertEquals(asList("Yeni Not!"), rows(main));

		Notepad notepad = open(main, "Yeni Not!");
		save(notepad, "Mete Han");
		// Only one new row may result, so the second save must update what the first inserted.
		save(notepad, "Mete Han'ın ordusu");
		notepad.onBackPressed();
		assertTrue(notepad.isFinishing());

		main.findViewById(R.id.txtmenu4).performClick();
		// The straight apostrophe is expected back as a backtick.
		assertEquals(asList("Yeni Not!", "Mete Han`ın ordusu"), rows(main));
	}

	@Test
	public void anExistingNoteOpensInTheEditorAndItsSaveUpdatesIt() throws InterruptedException {
		Main main = launch();
		// Goes straight into notlar, bypassing the editor.
		Constants.DB.mydatabase.execSQL("INSERT INTO notlar (baslik) VALUES ('Orhun Yazıtları')");

		Notepad notepad = open(main, "Orhun Yazıtları");
		assertEquals("Orhun Yazıtları", ((EditText) notepad.findViewById(R.id.edtText)).getText().toString());
		save(notepad, "Bilge Kağan'ın yazıtı");
		shadowOf(notepad).clickMenuItem(R.id.action_back);
		assertTrue(notepad.isFinishing());

		main.findViewById(R.id.txtmenu4).performClick();
		assertEquals(asList("Yeni Not!", "Bilge Kağan`ın yazıtı"), rows(main));
	}
}
