/*
 * Checks the first start and the database version rule. A fresh launch stores "2" under DBVersion
 * and lists the root. A relaunch keeps the notes only while the stored version is current.
 */
package tr.lantanor.kpsscepte;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;

import com.mokan.commonlib.CommonPref;

import org.junit.Test;

public class SplashTest extends App {

	@Test
	public void firstStartCopiesTheDatabaseStoresItsVersionAndOpensMainOnTheRoot() throws InterruptedException {
		Main main = launch();

		assertEquals("2", CommonPref.getPreferenceCommaSperated(main, "DBVersion"));
		assertEquals(asList("Tarih(0)", "Coğrafya(0)", "Vatandaşlık(3)"), rows(main));
	}

	@Test
	public void aCurrentVersionKeepsTheDatabaseAndAnOlderOneRebuildsIt() throws InterruptedException {
		Main main = launch();
		Constants.DB.mydatabase.execSQL("INSERT INTO notlar (baslik) VALUES ('kalır mı')");

		// This resets the statics but keeps the same files and preferences, as after a restart.
		newProcess();
		launch();
		assertEquals(1, notes());

		// addPreference appends, so without the removal the value would read "2,1" instead of "1".
		CommonPref.removePreference(main, "DBVersion", "2");
		CommonPref.addPreference(main, "DBVersion", "1");
		newProcess();
		launch();
		assertEquals(0, notes());
		assertEquals("2", CommonPref.getPreferenceCommaSperated(main, "DBVersion"));
	}

	private static long notes() {
		return DatabaseUtils.queryNumEntries(Constants.DB.mydatabase, "notlar");
	}
}
