/*
 * Gives subclasses a shared screen frame. onCreate installs R.layout.base and wires four menu
 * TextViews to overridable hooks. The overridden setContentView then inflates each subclass layout
 * into the linbase container instead of replacing the frame. A subclass must call super.onCreate
 * before its own setContentView, because linbase is only looked up there.
 */
package tr.lantanor.kpsscepte;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mokan.commonlib.TrackedActivity;

public class BaseActivity extends TrackedActivity {

	/**
	 * Container inside R.layout.base that receives subclass layouts; it stays null until onCreate
	 * has run.
	 */
	LinearLayout linbase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass version directly, since this class's own setContentView would
		// inflate into linbase, which is still unset at this point.
		super.setContentView(R.layout.base);
		linbase = (LinearLayout)this.findViewById(R.id.linbase);
		TextView txtmenu1 = (TextView)this.findViewById(R.id.txtmenu1);
		txtmenu1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu1Click();
			}
		});
		TextView txtmenu2 = (TextView)this.findViewById(R.id.txtmenu2);
		txtmenu2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu2Click();
			}
		});
		TextView txtmenu3 = (TextView)this.findViewById(R.id.txtmenu3);
		txtmenu3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu3Click();
			}
		});
		TextView txtmenu4 = (TextView)this.findViewById(R.id.txtmenu4);
		txtmenu4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu4Click();
			}
		});
		
	}
	
	// Child layouts are inflated into the shared base layout
	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater)getBaseContext()
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because the root is non-null, inflate attaches the child views to linbase rather than
		// just returning them.
		inflater.inflate(layoutResID, linbase);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Only action_back gets handling, yet every item, matched or not, is reported as consumed
	    // by the return of true.
	    switch(item.getItemId()) {
	        case R.id.action_back:
	        	actionBack();
                break;
	    }
	    return true;
	}
	
	/**
	 * Empty hooks that subclasses override as needed, so their calls to super do nothing.
	 */
	protected void menu1Click() {
		
	}
	
	protected void menu2Click() {
		
	}
	
	protected void menu3Click() {
		
	}
	
	protected void menu4Click() {
		
	}
	
	protected void actionBack() {

	}

}
