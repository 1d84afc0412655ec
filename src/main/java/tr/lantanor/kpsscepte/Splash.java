/*
 * Shows a splash layout while a background thread prepares the shared database in Constants.DB,
 * then opens Main and finishes. startDB compares the stored "DBVersion" preference with
 * Constants.DBVersion to decide whether app.db is deleted and rebuilt.
 */
package tr.lantanor.kpsscepte;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mokan.commonlib.CommonDB;
import com.mokan.commonlib.CommonPref;
import com.mokan.commonlib.TrackedActivity;

import java.io.File;
import java.util.Locale;

public class Splash extends TrackedActivity {
	Activity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		mContext = this;
		Thread splashthread = new Thread() {
			int wait = 0;

			@Override
			public void run() {
				try {
					super.run();
					startDB();
					// Twelve 100 ms sleeps add 1.2 s after the database work.
					while (wait < 1200) {
						sleep(100);
						wait += 100;
					}
				} catch (Exception e) {
					System.out.println("EXc=" + e);
				} finally {
					Intent i = new Intent(mContext, Main.class);
					startActivity(i);
					finish();
				}
			}
		};
		splashthread.start();
	}

	private void startDB() {
		boolean updateDB = false;
		
		String version = CommonPref.getPreferenceCommaSperated(this, "DBVersion");
		// A missing, empty or older version deletes the old file and forces a rebuild; a
		// non-numeric value throws.
		if(version == null || version.equals("") || Integer.valueOf(version) < Constants.DBVersion) {
			File dbfile=mContext.getDatabasePath("app.db");
			if(dbfile.exists()) {
				dbfile.delete();
			}
			
			updateDB = true;
		}
			
		// A null Constants.DB also triggers creation, so an up-to-date version still opens the
		// database in a fresh process.
		if (Constants.DB == null || updateDB) {
			Constants.DB = new CommonDB(mContext);
			Constants.DB.setIsFile(true);
			Constants.DB.setChunkCount(0);
			Constants.DB.CreateDatabase();
			Constants.DB.openDatabase();
			Constants.DB.mydatabase.setLocale(Locale.getDefault());
		}
		
		// The new version is saved only after the rebuild succeeded.
		if(updateDB) {
			CommonPref.removePreference(this, "DBVersion", version);
			CommonPref.addPreference(this, "DBVersion", String.valueOf(Constants.DBVersion));
		}
	}
}
