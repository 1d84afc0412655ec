/*
 * Shows one bilgi record and lets the user step through its siblings. onCreate opens ctotal, an
 * ordered cursor of ids drawn from the current category or, when Constants.CurrentFavori is set,
 * from favori rows of that tip, and positions it on Constants.CurrentInfoID. next and previous
 * move that cursor, update CurrentInfoID and index together, then call getDetail, which re-reads
 * the record and the position label. Arrow buttons and left/right swipe gestures drive this
 * navigation. Other buttons file the record into favori as tip 1 or 2 and resize the text.
 */
package tr.lantanor.kpsscepte;

import android.content.Intent;
import android.database.Cursor;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mokan.commonlib.TrackedActivity;

import java.util.ArrayList;

/**
 * Registered with its own gesture overlay in initGesture, so swipes reach onGesturePerformed.
 */
public class Detail extends TrackedActivity implements 					GestureOverlayView.OnGesturePerformedListener{
	// ###Variables###
		int index = 0; // Index of selected record
		/**
		 * Stays open and positioned on the shown record for the whole activity life; it is closed
		 * in onDestroy.
		 */
		Cursor ctotal; // For all records
		private GestureLibrary gestureLib; // For gesture recognize
		/**
		 * Rebuilt by getDetail for each shown record and sent by the share action.
		 */
		String sharestr = "";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.detail);

			// Replaces the layout just set with a gesture overlay wrapping a freshly inflated copy
			// of R.layout.detail, so every findViewById below resolves inside that overlay.
			initGesture();// For gesture recognize
			
			AdView adView = (AdView)this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
			
			// get all entries for learning
			String sqltotal = "";
			// Zero means category browsing. The favori query aliases _id as bilgi_id, so both
			// cursors expose the column that the position loop, next and previous read.
			if (Constants.CurrentFavori == 0)
			{
				sqltotal = "SELECT _id, bilgi_id FROM bilgi_kategori WHERE kategori_id = " + Constants.CurrentCategoryID + " ORDER BY _id";
				Log.d(this.toString(), sqltotal);
				ctotal = Constants.DB.mydatabase.rawQuery(sqltotal, null);
			}
			else
			{
				sqltotal = "SELECT _id, _id as bilgi_id FROM favori WHERE tip = " + Constants.CurrentFavori + " ORDER BY _id";
				Log.d(this.toString(), sqltotal);
				ctotal = Constants.DB.mydatabase.rawQuery(sqltotal, null);
			}
			
			// Walks the cursor until the row whose bilgi_id equals CurrentInfoID, leaving it
			// positioned there. For example, with ids 7, 12, 30 and CurrentInfoID 12, index
			// becomes 2 after the first row and the loop breaks on the second.
			index = 1;
			while (ctotal.moveToNext())
			{
				int bilgiid = Integer.valueOf(ctotal.getString(ctotal.getColumnIndex("bilgi_id")));
				if (bilgiid == Constants.CurrentInfoID)
					break;
				else
					index++;
			}

			getDetail();
			
			ImageView imgback = (ImageView)this.findViewById(R.id.imgback);
			imgback.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					previous();
				}
			});
			
			ImageView imgnext = (ImageView)this.findViewById(R.id.imgnext);
			imgnext.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					next();
				}
			});
			
			ImageView imghappy = (ImageView)this.findViewById(R.id.imghappy);
			
			imghappy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tip 1 pairs with Main's menu2Click, which lists favori rows of tip 1; the
					// sad button below uses tip 2 for menu3Click.
					addToFavorite(1, getString(R.string.menu2));
				}
			});
			
			ImageView imgsad = (ImageView)this.findViewById(R.id.imgsad);
			imgsad.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addToFavorite(2, getString(R.string.menu3));					
				}
			});
			
			final TextView txtdetail = (TextView)this.findViewById(R.id.txtdetail);
			ImageView imgzoomin = (ImageView)this.findViewById(R.id.imgzoomin);
			imgzoomin.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// getTextSize returns pixels, so dividing by the density gives an sp value. At
					// density 2 and 32 px that is 16 sp, which becomes 18 sp; growth stops once
					// the result would reach 40.
					float scale = v.getContext().getResources().getDisplayMetrics().density;
					float newsize = txtdetail.getTextSize()/scale + 2;
					if (newsize < 40)
					{
						txtdetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, newsize);						
					}
				}
			});
			
			ImageView imgzoomout = (ImageView)this.findViewById(R.id.imgzoomout);
			imgzoomout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					float scale = v.getContext().getResources().getDisplayMetrics().density;
					float newsize = txtdetail.getTextSize()/scale - 2;					
					// Mirrors zoom in: shrinks by 2 sp and is applied only while the result stays
					// above 6.
					if (newsize > 6)
					{
						txtdetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, newsize);						
					}
				}
			});
			
		}


		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.detail, menu);
			return true;
		}
		
		@Override
		public void onBackPressed() {
			finish();
		}

		@Override
		protected void onDestroy() {
			// Only ctotal needs closing here; getDetail's cursors are handed to
			// startManagingCursor.
			ctotal.close();
			super.onDestroy();
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    switch(item.getItemId()) {		        
		        // Sends sharestr as plain text through the system chooser.
		        case R.id.action_share:
		            Intent sendIntent = new Intent();
		        	sendIntent.setAction(Intent.ACTION_SEND);
		        	sendIntent.setType("text/plain");
		        	sendIntent.putExtra(Intent.EXTRA_TEXT, sharestr);
		        	startActivity(Intent.createChooser(sendIntent,"Paylaş"));    
		            break;
		        case R.id.action_back:
		           finish();
		           break;
		    }
		    return true;
		}

		// #####Private methods#####
		
		// Get detail of the selected info
		private void getDetail()
		{
			// Every matching row rewrites the caption, body and share text. If no row matches, all
			// three keep their previous values.
			String sql = "SELECT _id, baslik, aciklama FROM bilgi WHERE _id = " + Constants.CurrentInfoID;
			Log.d(this.toString(), sql);
			Cursor c = Constants.DB.mydatabase.rawQuery(sql, null);
			startManagingCursor(c);
			while (c.moveToNext())
			{
				TextView txtcaption = (TextView)this.findViewById(R.id.txtcaption);
				txtcaption.setText(c.getString(c.getColumnIndex("baslik")));
				TextView txtdetail = (TextView)this.findViewById(R.id.txtdetail);
				txtdetail.setText(Html.fromHtml(c.getString(c.getColumnIndex("aciklama"))));
				// Html.fromHtml(...).toString() strips the markup, so the shared text is "caption
				// - plain description".
				sharestr = c.getString(c.getColumnIndex("baslik")) + " - " + 
						Html.fromHtml(c.getString(c.getColumnIndex("aciklama"))).toString();
			}
			TextView txtlocation = (TextView)this.findViewById(R.id.txtlocation);
			// Shows the position as "index / total", for example "2 / 3".
			txtlocation.setText(String.format("%s / %s", index, ctotal.getCount()));
		}
		
		
		/**
		 * A favori row is keyed by the info id, so each info holds at most one tip. The same tip
		 * only shows a notice. A different tip is overwritten, which moves the record between the
		 * two lists. No row inserts one.
		 */
		private void addToFavorite(int tip, String message)
		{
			String sql = "SELECT _id, tip FROM favori WHERE _id = " + Constants.CurrentInfoID;
			Log.d(this.toString(), sql);
			Cursor c = Constants.DB.mydatabase.rawQuery(sql, null);

			if (c.getCount() != 0)
			{
				while ( c.moveToNext())
				{
					// The stored tip is read as a string, so the int is converted before
					// comparing.
					if (String.valueOf(tip).equals(c.getString(c.getColumnIndex("tip"))))
					{
						Toast.makeText(this, message + " menusunde daha önce eklenmiş", Toast.LENGTH_SHORT).show();
						// Closed here as well because the early return skips the close at the end.
						c.close();
						return;
					}
				}
				
				sql = "UPDATE favori SET tip = " + tip + " WHERE _id = " + Constants.CurrentInfoID;
				Log.d(this.toString(), sql);
				Constants.DB.mydatabase.execSQL(sql);							
				Toast.makeText(this, message + " menusune taşındı", Toast.LENGTH_SHORT).show();
			}
			else
			{
				sql = "INSERT INTO favori (_id, tip) VALUES (" + Constants.CurrentInfoID + "," + tip + ")";
				Log.d(this.toString(), sql);
				Constants.DB.mydatabase.execSQL(sql);				
				Toast.makeText(this, message + " menusune eklendi", Toast.LENGTH_SHORT).show();
			}
			c.close();
		}

		private void next()
		{
			// Cursor position, index and the global CurrentInfoID move together, so Main sees the
			// last record viewed after this screen closes.
			if (!ctotal.isLast()) // Check if it last record
			{					
				ctotal.moveToNext(); // For get dtail by bilgi_id not by index
				Constants.CurrentInfoID = Integer.valueOf(ctotal.getString(ctotal.getColumnIndex("bilgi_id")));
				index++;
				getDetail();
			}
		}
		
		private void previous()
		{
			if (!ctotal.isFirst()) // Check if it first record
			{
				ctotal.moveToPrevious(); // For get dtail by bilgi_id not by index
				Constants.CurrentInfoID = Integer.valueOf(ctotal.getString(ctotal.getColumnIndex("bilgi_id")));
				index--;
				getDetail();
			}
		}

		// ###Gesture recognize###

		private void initGesture() {
			GestureOverlayView gestureOverlayView = new GestureOverlayView(this);
			// Transparent colours hide the drawn stroke while recognition still runs.
			gestureOverlayView.setGestureColor(Color.TRANSPARENT);
			gestureOverlayView.setUncertainGestureColor(Color.TRANSPARENT);
			View detailView = getLayoutInflater().inflate(R.layout.detail, null);
			gestureOverlayView.addView(detailView);
			gestureOverlayView.addOnGesturePerformedListener(this);
			// Gesture templates come from a raw resource; if they fail to load the activity is
			// asked to finish.
			gestureLib = GestureLibraries.fromRawResource(this, R.raw.gestures);
			if (!gestureLib.load()) {
				finish();
			}
			setContentView(gestureOverlayView);
		}

		@Override
		public void onGesturePerformed(GestureOverlayView overlay,
				Gesture gesture) {
			// Every prediction scoring above 1.0 is acted on, not just the best one, and only the
			// names "right" and "left" cause navigation.
			ArrayList<Prediction> predictions = gestureLib.recognize(gesture);

			for (Prediction prediction : predictions) {
				if (prediction.score > 1.0) {
					if (prediction.name.equals("right")) { // "Left > Right"
																	// for
																	// previous
						previous();
					} else if (prediction.name.equals("left")) { // "Right > Left"
															// for next
						next();
					}
				}
			}
		}

}
