/*
 * Shows a menu of buttons, told apart by their view tags. Each click stores a fixed Hindi title
 * under "fess_title" and the current year under "fess_year" in PrefsHelper, then starts
 * Main_moogurtham for tag "20" or Main_others for every other known tag. On create, the toolbar
 * title is read back from "fess_title" and the theme colour is applied. System back and toolbar
 * home both finish the screen, and reopen MainActivity when "Main_Daily_Click" is 1. onResume
 * loads a banner into adsLayout only when that flag is not 1 and "add_remove" is false.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Calendar;

import app.ads.listeners.AdInitializer;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

public class Main_palan extends AppCompatActivity {

    /**
     * Created in onCreate. Every other method reads it, so none of them may run before onCreate.
     */
    public PrefsHelper prefs;
    /**
     * Looked up at the end of onCreate, before onResume hands it to MainActivity.loadBannerAd.
     */
    public LinearLayout adsLayout;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;

    @Override
    public void onBackPressed() {
        // The ad call comes first and runs whatever the flag is. The toolbar home path below does
        // not make it.
        AdInitializer.showAd();
        // The flag is read before finish(). When it is 1, a new MainActivity is started after
        // closing this one; any other value just closes.
        int dailyClick = prefs.getInt(Main_palan.this, "Main_Daily_Click");
        finish();
        if (dailyClick == 1) {
            startActivity(new Intent(Main_palan.this, MainActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palan);

        prefs =new PrefsHelper();
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Concatenating with "" turns a null preference into the text "null" rather than passing
        // null on.
        toolbar.setTitle(prefs.getString(Main_palan.this, "fess_title") + "");
        getSupportActionBar().setTitle(prefs.getString(Main_palan.this, "fess_title") + "");
        // The same theme colour goes on both the toolbar and its enclosing AppBarLayout, so they
        // match.
        toolbar.setBackgroundColor(Utils.getThemeColor());
        appBarLayout.setBackgroundColor(Utils.getThemeColor());
        adsLayout=findViewById(R.id.ads_lay);
    }

    /**
     * Dispatches on the clicked view's tag, which must be set. A tag that matches no branch does
     * nothing. Every branch writes the prefs before starting the activity.
     */
    public void click_palan(View view) {

        // Only tag "20" opens Main_moogurtham. All the other tags open Main_others with their own
        // title.
        if (view.getTag().toString().equals("20")) {

            prefs.putString(Main_palan.this, "fess_title",  "शुभ मुहूर्त्त दिन");
            // The year is stored as decimal text via string concatenation and is read at click
            // time, not when the screen was created.
            Calendar calendar=Calendar.getInstance();
            prefs.putString(Main_palan.this, "fess_year",  ""+calendar.get(Calendar.YEAR));
            startActivity(new Intent(getApplicationContext(), Main_moogurtham.class));

        } else if (view.getTag().toString().equals("21")) {

            prefs.putString(Main_palan.this, "fess_title",  "गृह प्रवेश मुहूर्त");
            Calendar calendar=Calendar.getInstance();
            prefs.putString(Main_palan.this, "fess_year",  ""+calendar.get(Calendar.YEAR));
            startActivity(new Intent(getApplicationContext(), Main_others.class));

        } else if (view.getTag().toString().equals("22")) {

            prefs.putString(Main_palan.this, "fess_title",  "गृहरंभ(नीवं) मुहूर्त");
            Calendar calendar=Calendar.getInstance();
            prefs.putString(Main_palan.this, "fess_year",  ""+calendar.get(Calendar.YEAR));
            startActivity(new Intent(getApplicationContext(), Main_others.class));

        } else if (view.getTag().toString().equals("2230")) {

            prefs.putString(Main_palan.this, "fess_title",  "दुकान मुहूर्त");
            Calendar calendar=Calendar.getInstance();
            prefs.putString(Main_palan.this, "fess_year",  ""+calendar.get(Calendar.YEAR));
            startActivity(new Intent(getApplicationContext(), Main_others.class));

        } else if (view.getTag().toString().equals("2330")) {

            prefs.putString(Main_palan.this, "fess_title",  "व्यापार मुहूर्त");
            Calendar calendar=Calendar.getInstance();
            prefs.putString(Main_palan.this, "fess_year",  ""+calendar.get(Calendar.YEAR));
            startActivity(new Intent(getApplicationContext(), Main_others.class));

        }  else if (view.getTag().toString().equals("2200")) {

            prefs.putString(Main_palan.this, "fess_title",  "मुंडन मुहूर्त");
            Calendar calendar=Calendar.getInstance();
            prefs.putString(Main_palan.this, "fess_year",  ""+calendar.get(Calendar.YEAR));
            startActivity(new Intent(getApplicationContext(), Main_others.class));

        } else if (view.getTag().toString().equals("2201")) {

            prefs.putString(Main_palan.this, "fess_title",  "नामकरण मुहूर्त");
            Calendar calendar=Calendar.getInstance();
            prefs.putString(Main_palan.this, "fess_year",  ""+calendar.get(Calendar.YEAR));
            startActivity(new Intent(getApplicationContext(), Main_others.class));

        } else if (view.getTag().toString().equals("23")) {

            prefs.putString(Main_palan.this, "fess_title",  "वाहन मुहूर्त");
            Calendar calendar=Calendar.getInstance();
            prefs.putString(Main_palan.this, "fess_year",  ""+calendar.get(Calendar.YEAR));
            startActivity(new Intent(getApplicationContext(), Main_others.class));

        }
    }
    /**
     * Repeats the back logic for the toolbar's up arrow, but without AdInitializer.showAd. It
     * still defers to super for the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            int dailyClick = prefs.getInt(Main_palan.this, "Main_Daily_Click");
            finish();
            if (dailyClick == 1) {
                startActivity(new Intent(Main_palan.this, MainActivity.class));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks must pass: a flag of 1 or a true "add_remove" skips the banner on every
        // resume.
        if (prefs.getInt(Main_palan.this, "Main_Daily_Click") != 1) {
            if (!prefs.getBoolean(Main_palan.this, "add_remove")) {
                MainActivity.loadBannerAd(Main_palan.this, adsLayout);
            }
        }
    }
}
