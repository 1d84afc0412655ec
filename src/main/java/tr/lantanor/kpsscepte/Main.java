/*
 * Drives the main list screen. One ListView is reused for four views: child categories, the infos
 * of a leaf category, favorites of tip 1 or 2, and notes. Status records which one is shown so
 * that item clicks descend, open Detail or open Notepad. Category descent pushes the parent id
 * onto previousCategory, and actionBack pops it. getCategory falls through to getInfo when a
 * category has no children. Selections pass to other screens through Constants, and a banner, an
 * interstitial shown on every fourth info opening, and an exit-time ad dialog via VunglePub
 * surround this.
 */
package tr.lantanor.kpsscepte;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.qsc.ads.ProcessAds;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;

/**
 * Inherits BaseActivity's frame, so setContentView below fills linbase and the four menu hooks are
 * overridden here.
 */
public class Main extends BaseActivity {

	int Status = 0; // 0-> category, 1-> info, 2-> notes
	Activity act;
	ListView listview1;
	/**
	 * This is a stack of parent category ids used by actionBack. It starts empty and is cleared
	 * whenever getCategory runs at the root (CurrentCategoryID 0).
	 */
	ArrayList<Integer> previousCategory = new ArrayList<Integer>();
	VunglePub vunglePub;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		act = this;
		
		new ProcessAds(this);
		
		vunglePub = VunglePub.getInstance();

		final String vungleAppId = "YOUR_VUNGLE_APP_ID";
		vunglePub.init(this, vungleAppId);
		
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		// Starts loading the first interstitial early, so one can be ready by the fourth info
		// opening.
		LoadIntersistal();

		listview1 = (ListView) this.findViewById(R.id.listView1);
		listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {

				// The id comes from the _id column of the adapter's cursor, which
				// SimpleCursorAdapter uses as the item id.
				switch (Status) {
				case 0:
					// The current category is pushed before descending so actionBack can return to
					// it.
					previousCategory.add(Constants.CurrentCategoryID);
					Constants.CurrentCategoryID = (int) id;
					getCategory();
					break;
				case 1:
					Constants.CurrentInfoID = (int) id;
					showIntersistal();
					startActivity(new Intent(v.getContext(), Detail.class));
					break;
				case 2:
					// Id 0 is the extra row that getNotes places first in the notes list.
					Constants.CurrentNote = (int) id;
					startActivity(new Intent(v.getContext(), Notepad.class));
					break;
				}
			}
		});

		listview1.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v,
					int position, final long id) {

				// The delete prompt is offered only while a favorites list is shown. Otherwise
				// false leaves the long press unconsumed.
				if (Constants.CurrentFavori != 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							v.getContext());
					builder.setMessage("Listeden silmek istediğinize emin misiniz?");
					builder.setCancelable(false);
					builder.setPositiveButton("Evet",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Because favori is keyed by info id, the row is removed
									// whichever tip it had, then the current list is reloaded.
									String sql = "DELETE FROM favori WHERE _id = " + String.valueOf(id);
									Log.d(this.toString(), sql);
									Constants.DB.mydatabase.execSQL(sql);
									getFavorite(Constants.CurrentFavori);
								}
							});
					builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
					builder.show();
					return true;
				}
				return false;
			}
		});

		getCategory();
	}

	@Override
	protected void menu1Click() {
		// Returning to the root also makes getCategory empty the parent stack.
		Constants.CurrentCategoryID = 0;
		getCategory();
		super.menu1Click();
	}

	@Override
	protected void menu2Click() {
		getFavorite(1);
		super.menu2Click();
	}

	@Override
	protected void menu3Click() {
		getFavorite(2);
		super.menu3Click();
	}

	@Override
	protected void menu4Click() {
		getNotes();
		super.menu4Click();
	}

	@Override
	public void onBackPressed() {
		// Back first climbs the category tree. At the root it offers the exit ad only when one is
		// playable and none has been shown yet in this process, and otherwise leaves normally.
		if (Constants.CurrentCategoryID != 0) {
			actionBack();
		}else {
			if (vunglePub.isAdPlayable()) {
				if (!Constants.AdsDisplayed) {
					exitAds();
				}
				else
				{
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Set true by the load listener and false after a show, so each loaded ad is shown at most
	 * once.
	 */
	private boolean displayIntersistial = false;
	private InterstitialAd mInterstitial;

	public void showIntersistal() {
		Constants.IntersistalCount++;
		// Counts every info opening. Counts 1 to 3 show nothing, and 4 shows the ad if one has
		// loaded. The counter is static, so it persists across Main instances.
		if ((Constants.IntersistalCount % 4 == 0) && mInterstitial != null && displayIntersistial) {
			mInterstitial.show();
			// A new ad object is requested right after showing, for the next multiple of four.
			LoadIntersistal();
			displayIntersistial = false;
		}
	}

	private void LoadIntersistal() {
		mInterstitial = new InterstitialAd(getApplicationContext());
		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);

		mInterstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				displayIntersistial = true;
			}

		});
	}

	@Override
	protected void actionBack() {

		// Pops the parent stack. Example: root, tap 5, tap 9 gives a stack of [0, 5] with current
		// 9. Back gives current 5 with [0], and back again gives 0 with [].
		if (previousCategory.size() == 0) {
			Constants.CurrentCategoryID = 0;
		} else {
			int last = previousCategory.size() - 1;
			Constants.CurrentCategoryID = previousCategory.get(last);
			previousCategory.remove(last);
		}
		getCategory();
	}

	private void getCategory() {

		// Labels each child category as its ad value followed by its linked bilgi_kategori row
		// count in parentheses, for example "X(3)".
		String sql = "SELECT _id, ad || '(' || (SELECT COUNT(1) FROM bilgi_kategori WHERE kategori_id=k._id) || ')' as baslik FROM kategori k WHERE ";

		if (Constants.CurrentCategoryID == 0) {
			sql += " ust_id is null";
			// Root categories have a null ust_id, and arriving at the root discards any stale
			// parent history.
			previousCategory = new ArrayList<Integer>();
		} else {
			sql += "ust_id = " + String.valueOf(Constants.CurrentCategoryID);
		}
		Log.d(this.toString(), sql);
		Cursor c = Constants.DB.mydatabase.rawQuery(sql, null);
		
		startManagingCursor(c);
		// A category with no children is a leaf, so its info records are listed instead.
		if (c.getCount() == 0) {
			getInfo();
		} else {
			String[] colums = new String[] { "baslik" };
			int[] to = new int[] { R.id.txtitem };
			SimpleCursorAdapter nadapter = new SimpleCursorAdapter(this,
					R.layout.item_main, c, colums, to);

			listview1.setAdapter(nadapter);
			Status = 0;
			// Clears favorites mode so Detail and getInfo work on the category.
			Constants.CurrentFavori = 0;
		}
	}

	private void getInfo() {

		String sql = "SELECT b._id as _id, baslik FROM bilgi_kategori bk INNER JOIN bilgi b on bk.bilgi_id = b._id WHERE bk.kategori_id = "
				+ String.valueOf(Constants.CurrentCategoryID);

		// Narrows the list to favori rows of the active tip when one is set.
		if (Constants.CurrentFavori != 0) {
			sql += " and bk.bilgi_id in (SELECT _id FROM favori WHERE tip= "
					+ Constants.CurrentFavori + ")";
		}

		Log.d(this.toString(), sql);
		Cursor c = Constants.DB.mydatabase.rawQuery(sql, null);

		startManagingCursor(c);

		String[] colums = new String[] { "baslik" };
		int[] to = new int[] { R.id.txtitem };
		SimpleCursorAdapter nadapter = new SimpleCursorAdapter(this,
				R.layout.item_main, c, colums, to);

		listview1.setAdapter(nadapter);
		Status = 1;
	}

	private void getFavorite(int tip) {

		// DISTINCT is needed because an info linked to several categories would otherwise appear
		// once per bilgi_kategori row.
		String sql = "SELECT DISTINCT b._id as _id, baslik FROM bilgi_kategori bk INNER JOIN bilgi b on bk.bilgi_id = b._id WHERE b._id in (SELECT _id FROM favori WHERE tip = "
				+ tip + ")";

		Log.d(this.toString(), sql);
		Cursor c = Constants.DB.mydatabase.rawQuery(sql, null);

		startManagingCursor(c);

		String[] colums = new String[] { "baslik" };
		int[] to = new int[] { R.id.txtitem };
		SimpleCursorAdapter nadapter = new SimpleCursorAdapter(this,
				R.layout.item_main, c, colums, to);

		listview1.setAdapter(nadapter);
		Status = 1;
		// Recording the tip puts Detail into favorites navigation and enables long-press deletion
		// here.
		Constants.CurrentFavori = tip;
		
		if (c.getCount() == 0)
		{
			Toast.makeText(this, "Kayıt bulunamadı", Toast.LENGTH_SHORT).show();
		}
	}

	private void getNotes() {

		// The first row, with _id 0, is a synthetic entry ahead of the stored notlar rows.
		String sql = "SELECT 0 as _id, 'Yeni Not!' as baslik UNION ALL SELECT _id, baslik FROM notlar";
		Log.d(this.toString(), sql);
		Cursor c = Constants.DB.mydatabase.rawQuery(sql, null);
		startManagingCursor(c);

		String[] colums = new String[] { "baslik" };
		int[] to = new int[] { R.id.txtitem };
		SimpleCursorAdapter nadapter = new SimpleCursorAdapter(this,
				R.layout.item_main, c, colums, to);

		listview1.setAdapter(nadapter);
		Status = 2;
		Constants.CurrentFavori = 0;
	}

	private void exitAds() {

		// The negative button closes the activity, the neutral one only dismisses, and the
		// positive one plays the ad and sets AdsDisplayed without closing, so the next back press
		// at the root leaves directly.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Çıkış");
		alertDialog.setMessage("Çıkmadan önce reklam izlemek ister misiniz?");
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Hayır", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "İptal", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Evet", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				vunglePub.playAd();
				Constants.AdsDisplayed = true;
			}
		});
		alertDialog.show();

	}
}
