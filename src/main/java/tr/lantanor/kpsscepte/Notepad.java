/*
 * A note editor that shows a banner ad, loads the notlar row whose _id is in Constants.CurrentNote
 * into the text field, and on save either inserts a new row or updates that one.
 * Constants.CurrentNote is shared state: zero means a new note, and after the first insert it
 * holds the new row id so later saves update instead of inserting again.
 */
package tr.lantanor.kpsscepte;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mokan.commonlib.TrackedActivity;

public class Notepad extends TrackedActivity {
	
	EditText edtText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.notepad);  

		// Create an ad.
		AdView adView = (AdView) this.findViewById(R.id.adView);

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()
		.build();

		// Load ads into Banner Ads
		adView.loadAd(adRequest);

		edtText = (EditText) findViewById(R.id.edtText);

		// An existing note is being edited.
		if (Constants.CurrentNote != 0)
		{
			
			// Take the note for the id
			String sqltotal = "SELECT _id, baslik FROM notlar WHERE _id = " + Constants.CurrentNote;

			Log.d(this.toString(), sqltotal);


			// The query matches on _id and so gives at most one row; if none matches, the loop
			// never runs and the field stays empty.
			Cursor c = Constants.DB.mydatabase.rawQuery(sqltotal, null);

			// Fill edittext
			while (c.moveToNext()) 
			{
				edtText.setText(c.getString(c.getColumnIndex("baslik")));
			}
			c.close();


		}

		Button btnsave = (Button) findViewById(R.id.btnsave);

		btnsave.setOnClickListener(new View.OnClickListener() 
		{  
			@Override
			public void onClick(View v) 
			{
				if (Constants.CurrentNote == 0)
				{
					// Question marks become spaces and single quotes become backticks before the
					// text goes inside the quoted SQL literal, so it's? is stored as it`s followed
					// by a space.
					String sql = "INSERT INTO notlar (baslik) VALUES ('" + edtText.getText().toString().replace("?", " ").replace("'", "`") + "')";
					Log.d(this.toString(), sql);
					Constants.DB.mydatabase.execSQL(sql);
					// Later taps update the row just inserted.
					Constants.CurrentNote = (int) DatabaseUtils.longForQuery(Constants.DB.mydatabase, "SELECT last_insert_rowid()", null);
					Toast.makeText(v.getContext(), "Kaydedildi", Toast.LENGTH_SHORT).show();
				}
				else
				{
					String sql = "UPDATE notlar SET baslik = '" + edtText.getText().toString().replace("?", " ").replace("'", "`") + "' WHERE _id = " + Constants.CurrentNote;
					Log.d(this.toString(), sql);
					Constants.DB.mydatabase.execSQL(sql);
					Toast.makeText(v.getContext(), "Güncellendi", Toast.LENGTH_SHORT).show();
				}
			}  
		});  

	}  



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	

	@Override
	public void onBackPressed() {
		this.finish();
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The action_back item behaves like the back key and just finishes this activity.
		switch (id) {
		case R.id.action_back:
			this.finish();
			return true;
		default:
			break;
		}

		// Unhandled items are also reported as consumed, so the superclass is not asked to handle
		// them.
		return true;

	}
}
