/*
 * Prints Main's four menu labels on one line, each in brackets, then each list row indented by two
 * spaces.
 */
package tr.lantanor.kpsscepte;

import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app with Robolectric as its host, as a launcher would: mvn -q test -Dtest=Start.
 * Prints what Main shows: its menu bar and its list.
 */
public class Start extends App {

	@Test
	public void start() throws InterruptedException {
		Main main = launch();
		StringBuilder menu = new StringBuilder();
		for (int id : new int[] { R.id.txtmenu1, R.id.txtmenu2, R.id.txtmenu3, R.id.txtmenu4 }) {
			menu.append("[").append(((TextView) main.findViewById(id)).getText()).append("] ");
		}
		// trim drops the space after the last bracket.
		System.out.println(menu.toString().trim());
		for (String row : rows(main)) {
			System.out.println("  " + row);
		}
	}
}
