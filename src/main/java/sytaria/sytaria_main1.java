/*
 * Shows a ProgiListFragment below a toolbar whose title comes from the "fess_title" preference and
 * whose color follows the app theme. onCreate also opens or creates the private SQLite database
 * "myDB1" and makes sure the sytaria_saved table exists; onDestroy closes the connection. Two tabs
 * are built but kept hidden, and selecting either one reloads the same fragment.
 */
package sytaria;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import app.profile.ProgiListFragment;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

public class sytaria_main1 extends AppCompatActivity {

    public FrameLayout container;

    /**
     * Opened in onCreate and closed in onDestroy, so it is usable only between those two calls.
     */
    public SQLiteDatabase mydatabase;
    public PrefsHelper prefs = new PrefsHelper();
    public FirebaseAnalytics mFirebaseAnalytics;

    public Toolbar toolbar;
    public AppBarLayout app_bar;
    public TabLayout tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sytaria_lay);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mydatabase = this.openOrCreateDatabase("myDB1", MODE_PRIVATE, null);
        // IF NOT EXISTS keeps the existing table and its rows on later launches. uid is an
        // auto-incrementing key, and id and types hold text.
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);");


        toolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        // The up arrow is enabled here; onOptionsItemSelected turns its click into finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("" + prefs.getString(this,"fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString(this,"fess_title"));

        toolbar.setBackgroundColor(Utils.getThemeColor());
        app_bar.setBackgroundColor(Utils.getThemeColor());

        tabs = findViewById(R.id.tabs);
        container = findViewById(R.id.container);

        tabs.addTab(tabs.newTab().setText("जानकारियां"));
        tabs.addTab(tabs.newTab().setText("मेरे पेज"));
        // The tabs stay hidden, so their listener fires only if a tab is selected from code.
        tabs.setVisibility(View.GONE);

        // The first tab added to an empty TabLayout is selected during addTab, before the listener
        // exists, so no callback happens for it. The first fragment is therefore loaded directly
        // here.
        loadFragment();

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both tabs load the same fragment type, so selecting either one swaps in a fresh
                // ProgiListFragment.
                loadFragment();
            }
        };
        tabs.addOnTabSelectedListener(tabListener);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The home or up arrow only finishes; the super call still runs for every item.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadFragment() {
        // removeAllViews clears whatever views the container holds before the fragment replace
        // runs.
        container.removeAllViews();
        try {
            ProgiListFragment fragment = new ProgiListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            // commit is asynchronous. Exceptions from the transaction, such as committing after
            // the state was saved, are printed instead of ending the activity.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the connection opened in onCreate, after the superclass teardown.
        mydatabase.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each of the types "1" to "4" reports its own favourites-list screen name. Any other type
        // value reports nothing.
        if (prefs.getString(sytaria_main1.this, "sytaria_type").equals("1")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Jothidar_Fav_List", null);
        } else if (prefs.getString(sytaria_main1.this, "sytaria_type").equals("2")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Iyer_Fav_List", null);
        } else if (prefs.getString(sytaria_main1.this, "sytaria_type").equals("3")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Numerologist_Fav_List", null);
        } else if (prefs.getString(sytaria_main1.this, "sytaria_type").equals("4")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Vasthu_Fav_List", null);
        }
    }
}
