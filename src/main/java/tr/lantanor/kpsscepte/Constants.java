/*
 * Holds process-wide static state shared between screens: the database handle, the currently
 * selected info, category, favorite type and note, and the ad counters.
 */
package tr.lantanor.kpsscepte;

import com.mokan.commonlib.CommonDB;

public class Constants {
	
	public static CommonDB DB;
	public static final int DBVersion = 2;
	public static int CurrentInfoID = 0;
	public static int CurrentCategoryID = 0;
	public static String CurrentCategoryName = "";
	public static int CurrentFavori = 0;
	public static int CurrentNote = 0;
	public static boolean AdsDisplayed = false;
	public static int IntersistalCount = 0;
}
