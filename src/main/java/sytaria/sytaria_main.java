/*
 * Runs a screen whose content depends on whether the current "sytaria_type" is registered.
 * onCreate sets up the toolbar, opens the local database, may show a one-time intro dialog, and
 * adds two tabs; for an unregistered type it loads the dashboard at once. onResume re-reads the
 * status: for a registered type it shows the tabs and selects the second one once, which reaches
 * showTab(1) through the tab listener, and for an unregistered type it hides the tabs. The menu
 * reference saved in onCreateOptionsMenu lets showTab and onResume toggle the filter, favourites
 * and dash items. Menu actions open other screens only when the network is available.
 */
package sytaria;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;
import app.profile.DashboardFragment;
import app.profile.MainDialogCloseListener;
import app.profile.ProfileFragment;
import app.profile.RegisterOrFeedbackClickListener;
import app.ads.listeners.StringHelper;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

/**
 * Screen driven by the "sytaria_type" preference ("1" to "4"). Registration state is stored per
 * type by appending the type to the key, e.g. type "2" reads "sytaria_reg_comp_status2"; only
 * the exact value "Registration complete" counts as registered.
 */
public class sytaria_main extends AppCompatActivity {
	public Toolbar toolbar;
	public AppBarLayout appBarLayout;
	/**
	 * Opened in onCreate and closed in onDestroy, so it is only usable between those two
	 * callbacks.
	 */
	public SQLiteDatabase myDB;
	public TabLayout tabs;
	public FrameLayout frame;
	/**
	 * Static, so it survives across instances; every tab selection sets it back to 0.
	 */
	public static int lastTabIndex;
	public Menu menu;
	public FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Static list, but onCreate assigns a fresh empty list, so entries from an earlier instance
	 * are dropped whenever this screen is created.
	 */
	public static ArrayList<HashMap<String, String>> savedItems = new ArrayList<HashMap<String, String>>();

	/**
	 * Static and shared across instances; opening the profile position in showTab resets it to 0.
	 */
	public static int filterState = 0;
	/**
	 * Every preference read and write in this class goes through this helper, passing the activity
	 * as context.
	 */
	public PrefsHelper pref = new PrefsHelper();
	// one-time flags: dashboard shown on create, profile tab opened on resume
	public int dashboardLoaded=0, profileTabOpened=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sytaria_lay);
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Private database "myDB1"; the connection stays open for the activity's lifetime.
		myDB = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);

		// IF NOT EXISTS lets each onCreate run this without losing rows saved earlier; uid is
		// assigned automatically.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);");

		toolbar = (Toolbar) findViewById(R.id.app_bar);
		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
		// setSupportActionBar must run first, or the getSupportActionBar calls below would have no
		// action bar to return.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The "fess_title" preference is set both on the toolbar and on the action bar that now
		// wraps it.
		toolbar.setTitle(StringHelper.builderOf("").append(pref.getString(sytaria_main.this, "fess_title")).toString());
		getSupportActionBar().setTitle(StringHelper.builderOf("").append(pref.getString(sytaria_main.this, "fess_title")).toString());

		// The same theme colour is applied to the app bar, the tabs and the dialog parts, so they
		// all match.
		toolbar.setBackgroundColor(Utils.getThemeColor());
		appBarLayout.setBackgroundColor(Utils.getThemeColor());


		// The intro dialog appears only when the type is not registered and its per-type
		// "sytaria_reg_info" flag is still 0; both conditions use the same type suffix.
		if (!pref.getString(this, StringHelper.builderOf("sytaria_reg_comp_status").append(pref.getString(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")
				&& pref.getInt(sytaria_main.this, StringHelper.builderOf("sytaria_reg_info").append(pref.getString(sytaria_main.this, "sytaria_type")).toString()) == 0) {
			// Built fresh on each qualifying onCreate; its text and buttons are filled in below
			// before it is shown.
			final Dialog infoDialog = new Dialog(sytaria_main.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
			// Setting dialogview
			infoDialog.setContentView(R.layout.info_dia);
			// Not cancelable, so the Register and Close buttons are the only ways to dismiss it.
			infoDialog.setCancelable(false);

			AppCompatButton registerButton = (AppCompatButton) infoDialog.findViewById(R.id.btnSend);
			AppCompatButton closeButton = (AppCompatButton) infoDialog.findViewById(R.id.btncancel);
			AppCompatTextView messageText = (AppCompatTextView) infoDialog.findViewById(R.id.textt);
			AppCompatTextView title = (AppCompatTextView) infoDialog.findViewById(R.id.textView1);
			CardView cancel_card = (CardView) infoDialog.findViewById(R.id.cancel_card);
			CardView ok_card = (CardView) infoDialog.findViewById(R.id.ok_card);
			cancel_card.setCardBackgroundColor(Utils.getThemeColor());
			ok_card.setCardBackgroundColor(Utils.getThemeColor());
			title.setBackgroundColor(Utils.getThemeColor());
			cancel_card.setVisibility(View.VISIBLE);
			// The shown-flag is written before the dialog appears, so leaving the screen without
			// pressing either button still stops it from appearing again for this type.
			pref.putInt(sytaria_main.this, StringHelper.builderOf("sytaria_reg_info").append(pref.getString(sytaria_main.this, "sytaria_type")).toString(), 1);

			registerButton.setText("Register");
			closeButton.setText("Close");
			// The message is chosen by type; a type outside "1" to "4" keeps the layout's own
			// text.
			if (pref.getString(sytaria_main.this, "sytaria_type").equals("1")) {
				messageText.setText("\u092f\u0939 \u0905\u0928\u0941\u092d\u093e\u0917 \u0915\u0947\u0935\u0932 \u091c\u094d\u092f\u094b\u0924\u093f\u0937\u0940 \u0935\u093f\u0935\u0930\u0923 \u0926\u093f\u0916\u093e\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0939\u0948\u0964 \u0907\u0938\u0938\u0947 \u0939\u094b\u0928\u0947 \u0935\u093e\u0932\u0940 \u0915\u093f\u0938\u0940 \u092d\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0915\u0947 \u0932\u093f\u090f \u0909\u0926\u092f\u0935\u0928 \u0915\u0902\u092a\u0928\u0940 \u0915\u093f\u0938\u0940 \u092d\u0940 \u0924\u0930\u0939 \u0938\u0947 \u0909\u0924\u094d\u0924\u0930\u0926\u093e\u092f\u0940 \u0928\u0939\u0940\u0902 \u0939\u094b\u0917\u093e\u0964\n\n\u092f\u0926\u093f \u0906\u092a \u090f\u0915 \u091c\u094d\u092f\u094b\u0924\u093f\u0937\u0940 \u0939\u0948\u0902 \u0924\u094b \u0905\u092a\u0928\u0947 \u0935\u093f\u0935\u0930\u0923 \u0926\u0930\u094d\u091c \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f Register \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902\u0964 \u0905\u0928\u094d\u092f\u0925\u093e Close \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902 \u0964");
			} else if (pref.getString(sytaria_main.this, "sytaria_type").equals("2")) {
				messageText.setText("\u092f\u0939 \u0905\u0928\u0941\u092d\u093e\u0917 \u0915\u0947\u0935\u0932 \u092a\u0902\u0921\u093f\u0924 / \u092a\u0941\u091c\u093e\u0930\u0940 \u0935\u093f\u0935\u0930\u0923 \u0926\u093f\u0916\u093e\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0939\u0948\u0964 \u0907\u0938\u0938\u0947 \u0939\u094b\u0928\u0947 \u0935\u093e\u0932\u0940 \u0915\u093f\u0938\u0940 \u092d\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0915\u0947 \u0932\u093f\u090f \u0909\u0926\u092f\u0935\u0928 \u0915\u0902\u092a\u0928\u0940 \u0915\u093f\u0938\u0940 \u092d\u0940 \u0924\u0930\u0939 \u0938\u0947 \u0909\u0924\u094d\u0924\u0930\u0926\u093e\u092f\u0940 \u0928\u0939\u0940\u0902 \u0939\u094b\u0917\u093e\u0964\n\n\u092f\u0926\u093f \u0906\u092a \u090f\u0915 \u092a\u0902\u0921\u093f\u0924 / \u092a\u0941\u091c\u093e\u0930\u0940 \u0939\u0948\u0902 \u0924\u094b \u0905\u092a\u0928\u0947 \u0935\u093f\u0935\u0930\u0923 \u0926\u0930\u094d\u091c \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f Register \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902\u0964 \u0905\u0928\u094d\u092f\u0925\u093e Close \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902 \u0964");
			} else if (pref.getString(sytaria_main.this, "sytaria_type").equals("3")) {
				messageText.setText("\u092f\u0939 \u0905\u0928\u0941\u092d\u093e\u0917 \u0915\u0947\u0935\u0932 \u0935\u093e\u0938\u094d\u0924\u0941 \u0938\u0932\u093e\u0939\u0915\u093e\u0930  \u0935\u093f\u0935\u0930\u0923 \u0926\u093f\u0916\u093e\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0939\u0948\u0964 \u0907\u0938\u0938\u0947 \u0939\u094b\u0928\u0947 \u0935\u093e\u0932\u0940 \u0915\u093f\u0938\u0940 \u092d\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0915\u0947 \u0932\u093f\u090f \u0909\u0926\u092f\u0935\u0928 \u0915\u0902\u092a\u0928\u0940 \u0915\u093f\u0938\u0940 \u092d\u0940 \u0924\u0930\u0939 \u0938\u0947 \u0909\u0924\u094d\u0924\u0930\u0926\u093e\u092f\u0940 \u0928\u0939\u0940\u0902 \u0939\u094b\u0917\u093e\u0964\n\n\u092f\u0926\u093f \u0906\u092a \u090f\u0915 \u0935\u093e\u0938\u094d\u0924\u0941 \u0938\u0932\u093e\u0939\u0915\u093e\u0930 \u0939\u0948\u0902 \u0924\u094b \u0905\u092a\u0928\u0947 \u0935\u093f\u0935\u0930\u0923 \u0926\u0930\u094d\u091c \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f Register \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902\u0964 \u0905\u0928\u094d\u092f\u0925\u093e Close \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902 \u0964");
			} else if (pref.getString(sytaria_main.this, "sytaria_type").equals("4")) {
				messageText.setText("\u092f\u0939 \u0905\u0928\u0941\u092d\u093e\u0917 \u0915\u0947\u0935\u0932 \u0905\u0902\u0915 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e \u0935\u093f\u0935\u0930\u0923 \u0926\u093f\u0916\u093e\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0939\u0948\u0964 \u0907\u0938\u0938\u0947 \u0939\u094b\u0928\u0947 \u0935\u093e\u0932\u0940 \u0915\u093f\u0938\u0940 \u092d\u0940 \u0938\u092e\u0938\u094d\u092f\u093e \u0915\u0947 \u0932\u093f\u090f \u0909\u0926\u092f\u0935\u0928 \u0915\u0902\u092a\u0928\u0940 \u0915\u093f\u0938\u0940 \u092d\u0940 \u0924\u0930\u0939 \u0938\u0947 \u0909\u0924\u094d\u0924\u0930\u0926\u093e\u092f\u0940 \u0928\u0939\u0940\u0902 \u0939\u094b\u0917\u093e\u0964\n\n\u092f\u0926\u093f \u0906\u092a \u090f\u0915 \u0905\u0902\u0915 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e \u0939\u0948\u0902 \u0924\u094b \u0905\u092a\u0928\u0947 \u0935\u093f\u0935\u0930\u0923 \u0926\u0930\u094d\u091c \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f Register \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902\u0964 \u0905\u0928\u094d\u092f\u0925\u093e Close \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902 \u0964");
			}
			// The listener gets this activity and the dialog, so it can dismiss the dialog when it
			// handles the click.
			registerButton.setOnClickListener(new RegisterOrFeedbackClickListener(sytaria_main.this,infoDialog,0));

			closeButton.setOnClickListener(new MainDialogCloseListener(sytaria_main.this,infoDialog));

			// Showing a dialog on an activity that is finishing can fail because its window is
			// going away, so the show is skipped in that case.
			if (!isFinishing()) {
				infoDialog.show();
			}
		}
		tabs = (TabLayout) findViewById(R.id.tabs);
		frame = (FrameLayout) findViewById(R.id.container);

		tabs.setBackgroundColor(Utils.getThemeColor());

		// showTab treats 0 as the dashboard and 1 as the profile. Any value it receives from the
		// listener below is interpreted that way.
		TabLayout.Tab infoTab = tabs.newTab();
		// Tab order fixes the positions passed to showTab: this first tab is position 0 and the
		// next one is position 1.
		infoTab.setText("\u091c\u093e\u0928\u0915\u093e\u0930\u093f\u092f\u093e\u0902");
		// TabLayout selects the first tab added. The listener is attached later, so this initial
		// selection does not call showTab.
		tabs.addTab(infoTab);
		TabLayout.Tab pageTab = tabs.newTab();
		pageTab.setText("\u092e\u0947\u0930\u0947 \u092a\u0947\u091c");
		tabs.addTab(pageTab);

		// Replaces the shared static list with a new empty one for this screen instance.
		savedItems = new ArrayList<HashMap<String, String>>();
		// Resets the "Progi_Reg_Click" preference to 0 each time the screen is created.
		pref.putInt(sytaria_main.this, "Progi_Reg_Click",0);
		// An unregistered user gets the dashboard loaded directly through the fallback branch of
		// showTab. A registered user gets no fragment here; onResume handles that case.
		if (!pref.getString(this, StringHelper.builderOf("sytaria_reg_comp_status").append(pref.getString(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete") &&
				dashboardLoaded == 0) {
			dashboardLoaded = 1;
			// -1 falls into showTab's final branch, which replaces the container with a dashboard
			// without the separate remove step of position 0.
			showTab(-1);

		}
		// Only onTabSelected reacts. It clears the static tab to 0 before swapping the content.
		TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				sytaria_main.lastTabIndex = 0;
				showTab(tab.getPosition());


			}
		};
		// Attached after both tabs exist, so only later selections, from the user or from
		// onResume, reach showTab.
		tabs.addOnTabSelectedListener(tabListener);

	}

	/**
	 * Swaps the container content by position: 0 removes the current fragment and then loads a
	 * dashboard, 1 loads the profile, and any other value loads a dashboard. The filter and
	 * favourites items are shown with the dashboard and hidden with the profile, once the menu
	 * exists.
	 */
	public void showTab(final int position) {
		// Clears the frame's views at once; the fragment transactions below are committed
		// asynchronously and apply later.
		frame.removeAllViews();

		try {
			if (position == 0) {
				Fragment dashFrag = new DashboardFragment();
				// The remove and the replace are separate commits, run in commit order. The remove
				// targets whichever fragment is in the container at the moment of this call.
				FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
				removeTransaction.remove(getSupportFragmentManager().findFragmentById(R.id.container));
				removeTransaction.commit();
				FragmentTransaction replaceTransaction = getSupportFragmentManager().beginTransaction();
				// The new dashboard is tagged with its own toString value.
				replaceTransaction.replace(R.id.container, dashFrag, dashFrag.toString());
				replaceTransaction.commit();
				// menu is null until onCreateOptionsMenu has run, e.g. for the showTab(-1) call made
				// from onCreate. In that case visibility comes from onCreateOptionsMenu instead.
				if (menu != null) {
					MenuItem fltr = menu.findItem(R.id.action_filter);
					MenuItem fav = menu.findItem(R.id.action_fav);
					fltr.setVisible(true);
					fav.setVisible(true);
				}

			} else if (position == 1) {
				filterState = 0;
				Fragment profileFragment = new ProfileFragment();
				// A plain replace puts the profile in place of whatever the container holds.
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.container, profileFragment);
				transaction.commit();
				if (menu != null) {
					MenuItem fltr = menu.findItem(R.id.action_filter);
					MenuItem fav = menu.findItem(R.id.action_fav);
					fav.setVisible(false);
					fltr.setVisible(false);
				}

			} else {
				Fragment dash = new DashboardFragment();
				// Same dashboard load as position 0 but without the explicit remove, as used by
				// showTab(-1) from onCreate.
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.container, dash);
				transaction.commit();
				if (menu != null) {
					MenuItem fav = menu.findItem(R.id.action_fav);
					MenuItem fltr = menu.findItem(R.id.action_filter);
					fltr.setVisible(true);
					fav.setVisible(true);
				}
			}

		} catch (Exception e) {
			// Any exception is printed and the rest of that branch is skipped, so the menu items
			// can keep their old visibility; transactions already committed still run.
			e.printStackTrace();
		}


	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept so showTab and onResume can toggle items after the menu exists.
		this.menu = menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dash_menu, menu);

		// All three items are looked up from the just-inflated dash_menu.
		MenuItem fltr = menu.findItem(R.id.action_filter);
		MenuItem dash = menu.findItem(R.id.action_dash);
		MenuItem fav = menu.findItem(R.id.action_fav);

		fltr.setVisible(true);
		fav.setVisible(true);
		// One flag drives all three items: a registered type hides dash, filter and favourites,
		// and any other status shows them. The setVisible(true) calls above are overwritten here.
		boolean visible = true;
		if (pref.getString(sytaria_main.this, StringHelper.builderOf("sytaria_reg_comp_status").append(pref.getString(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {
			visible = false;
		}
		dash.setVisible(visible);
		fltr.setVisible(visible);
		fav.setVisible(visible);

		// Returns the superclass result, which decides whether the menu is displayed.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		// The checks are separate ifs, not else-ifs, so after finish() the method still runs the
		// remaining checks and the super call.
		if (item.getItemId() == android.R.id.home)
			this.finish();
		if (item.getItemId() == R.id.action_filter) {
			// The filter screen opens only with a network connection; otherwise a toast is shown.
			if (Utils.isNetworkAvailable(sytaria_main.this))
				startActivity(new Intent(this, Filter_progi.class));
			else
				Utils.showToast(this,"\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902");
		}
		if (item.getItemId() == R.id.action_dash) {
			// The register prompt is only offered while the type is unregistered; a registered
			// type just gets a toast.
			if (!pref.getString(sytaria_main.this, StringHelper.builderOf("sytaria_reg_comp_status").append(pref.getString(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {
				// Sets the per-type "prigi_modes" preference to "register" before the dialog
				// opens, so it stays set whichever button is pressed.
				pref.putString(sytaria_main.this,StringHelper.builderOf("prigi_modes").append(pref.getString(sytaria_main.this,"sytaria_type")).toString(),"register");

				// Full-screen translucent dialog; the window is stretched to match the parent in
				// both directions.
				final Dialog registerDialog = new Dialog(sytaria_main.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				registerDialog.setContentView(R.layout.nodate_dia);

				Window window = registerDialog.getWindow();
				window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

				Button btnSet = (Button) registerDialog.findViewById(R.id.btnSet);
				Button btnok = (Button) registerDialog.findViewById(R.id.btnok);
				AppCompatTextView head_txt1 = (AppCompatTextView) registerDialog.findViewById(R.id.head_txt1);
				AppCompatTextView head_txt = (AppCompatTextView) registerDialog.findViewById(R.id.head_txt);
				AppCompatTextView messageTxt = (AppCompatTextView) registerDialog.findViewById(R.id.editText1);
				btnSet.setText("Ok");
				btnok.setText("Close");
				// Both header texts are hidden, so only the message and the two buttons are
				// visible.
				head_txt.setVisibility(View.GONE);
				head_txt1.setVisibility(View.GONE);
				// Message chosen by type as in the intro dialog; other types keep the layout's
				// text.
				if (pref.getString(sytaria_main.this, "sytaria_type").equals("1")) {
					messageTxt.setText("\u092f\u0926\u093f \u0906\u092a \u090f\u0915 \u091c\u094d\u092f\u094b\u0924\u093f\u0937\u0940 \u0939\u0948\u0902 \u0924\u094b \u0905\u092a\u0928\u0947 \u0935\u093f\u0935\u0930\u0923 \u0926\u0930\u094d\u091c \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f Ok \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902\u0964 \u0905\u0928\u094d\u092f\u0925\u093e Close \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902 \u0964");
				} else if (pref.getString(sytaria_main.this, "sytaria_type").equals("2")) {
					messageTxt.setText("\u092f\u0926\u093f \u0906\u092a \u090f\u0915 \u092a\u0902\u0921\u093f\u0924 / \u092a\u0941\u091c\u093e\u0930\u0940 \u0939\u0948\u0902 \u0924\u094b \u0905\u092a\u0928\u0947 \u0935\u093f\u0935\u0930\u0923 \u0926\u0930\u094d\u091c \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f  Ok \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902\u0964 \u0905\u0928\u094d\u092f\u0925\u093e Close \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902 \u0964");
				} else if (pref.getString(sytaria_main.this, "sytaria_type").equals("3")) {
					messageTxt.setText("\u092f\u0926\u093f \u0906\u092a \u090f\u0915 \u0935\u093e\u0938\u094d\u0924\u0941 \u0938\u0932\u093e\u0939\u0915\u093e\u0930 \u0939\u0948\u0902 \u0924\u094b \u0905\u092a\u0928\u0947 \u0935\u093f\u0935\u0930\u0923 \u0926\u0930\u094d\u091c \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f  Ok \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902\u0964 \u0905\u0928\u094d\u092f\u0925\u093e Close \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902 \u0964");
				} else if (pref.getString(sytaria_main.this, "sytaria_type").equals("4")) {
					messageTxt.setText("\u092f\u0926\u093f \u0906\u092a \u090f\u0915 \u0905\u0902\u0915 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e \u0939\u0948\u0902 \u0924\u094b \u0905\u092a\u0928\u0947 \u0935\u093f\u0935\u0930\u0923 \u0926\u0930\u094d\u091c \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f  Ok \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902\u0964 \u0905\u0928\u094d\u092f\u0925\u093e Close \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902 \u0964");
				}
				btnSet.setBackgroundColor(Utils.getThemeColor());
				btnok.setBackgroundColor(Utils.getThemeColor());
				head_txt1.setBackgroundColor(Utils.getThemeColor());

				// Ok opens the registration screen when the network is available, otherwise it
				// shows a toast. The dialog is dismissed in both cases.
				btnSet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Utils.isNetworkAvailable(sytaria_main.this)) {

							Intent intent = new Intent(sytaria_main.this, num_reg.class);
							startActivity(intent);

						} else {
							Utils.showToast(sytaria_main.this, "\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902");
						}
						registerDialog.dismiss();
					}
				});
				// Close only dismisses the dialog; the "register" mode written earlier remains
				// stored.
				btnok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						registerDialog.dismiss();
					}
				});
				registerDialog.show();

			} else {
				Utils.showToast(sytaria_main.this, "Already registered.");
			}
		}
		// The favourites screen opens only with a network connection, the same check as the filter
		// item.
		if (item.getItemId() == R.id.action_fav) {
			if (Utils.isNetworkAvailable(sytaria_main.this))
				startActivity(new Intent(this, sytaria_main1.class));
			else
				Utils.showToast(this,"\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902");
		}
		// The superclass result is returned for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate; after this, myDB must not be used.
		myDB.close();
	}

	/**
	 * Runs on every return to this screen, for example after the registration screen, so the
	 * registration status is re-read each time.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The menu can still be null on an early resume; the dash item is then set by
		// onCreateOptionsMenu.
		if(menu != null) {
			MenuItem dash = menu.findItem(R.id.action_dash);

			if (!pref.getString(sytaria_main.this, StringHelper.builderOf("sytaria_reg_comp_status").append(pref.getString(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {
				dash.setVisible(true);
			} else {
				dash.setVisible(false);
				System.out.println("================ / 321");
			}
		}
		// For a registered type, the tabs are revealed and the second tab selected only once per
		// instance. The flag keeps later resumes from overriding the user's tab choice.
		if (pref.getString(sytaria_main.this, StringHelper.builderOf("sytaria_reg_comp_status").append(pref.getString(sytaria_main.this, "sytaria_type")).toString()).equals("Registration complete")) {

			if(profileTabOpened == 0) {
				profileTabOpened = 1;
				tabs.setVisibility(View.VISIBLE);
				// Selecting position 1 fires onTabSelected, which calls showTab(1) and replaces
				// any dashboard loaded in onCreate with the profile. Example: a type becomes
				// registered while away; on return the flag is 0, so the profile opens.
				tabs.getTabAt(1).select();
				if (menu != null) {
					MenuItem fltr = menu.findItem(R.id.action_filter);
					MenuItem fav = menu.findItem(R.id.action_fav);
					fltr.setVisible(false);
					fav.setVisible(false);
					System.out.println("================ / 123");
				}


			}
		} else {

			// For an unregistered type, the tabs are hidden, leaving the dashboard loaded in
			// onCreate as the only content.
			tabs.setVisibility(View.GONE);

		}
		// A Firebase Analytics screen name is reported per type on each resume; a type outside "1"
		// to "4" reports none.
		if (pref.getString(sytaria_main.this, "sytaria_type").equals("1")){
			mFirebaseAnalytics.setCurrentScreen(this, "HC2_Jothidar_List", null);
		}else if (pref.getString(sytaria_main.this, "sytaria_type").equals("2")){
			mFirebaseAnalytics.setCurrentScreen(this, "HC2_Iyer_List", null);
		}else if (pref.getString(sytaria_main.this, "sytaria_type").equals("3")){
			mFirebaseAnalytics.setCurrentScreen(this, "HC2_Numerologist_List", null);
		}else if (pref.getString(sytaria_main.this, "sytaria_type").equals("4")){
			mFirebaseAnalytics.setCurrentScreen(this, "HC2_Vasthu_List", null);
		}
	}


}
