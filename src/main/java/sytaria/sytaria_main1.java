package sytaria;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import c.b.k.k_2;
import c.m.a.s_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import app.profile.ProgiListFragment;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

public class sytaria_main1 extends k_2 {

    public FrameLayout container;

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
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);");


        toolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar = (AppBarLayout) findViewById(R.id.app_bar_lay);
        a(toolbar);
        k().c(true);
        k().d(true);
        toolbar.setTitle("" + prefs.getString2(this,"fess_title"));
        k().a("" + prefs.getString2(this,"fess_title"));

        toolbar.setBackgroundColor(Utils.getButtonColor());
        app_bar.setBackgroundColor(Utils.getButtonColor());

        tabs = findViewById(R.id.tabs);
        container = findViewById(R.id.container);

        tabs.a(tabs.c().a("जानकारियां"), tabs.b_4.isEmpty());
        tabs.a(tabs.c().a("मेरे पेज"), tabs.b_4.isEmpty());
        tabs.setVisibility(View.GONE);

        loadFragment();

        TabLayout.d_2 tabListener = new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 gStack) {
            }

            @Override
            public void b(TabLayout.g_2 gStack) {
            }

            @Override
            public void c(TabLayout.g_2 gStack) {
                loadFragment();
            }
        };
        if (!tabs.F.contains(tabListener)) {
            tabs.F.add(tabListener);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadFragment() {
        container.removeAllViews();
        try {
            ProgiListFragment current_dates2 = new ProgiListFragment();
            c.m.a.k_2 f2 = (c.m.a.k_2) h();
            s_2 clear2 = new c.m.a.a_2(f2);
            clear2.a(R.id.container, current_dates2);
            clear2.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prefs.getString2(sytaria_main1.this, "sytaria_type").equals("1")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Jothidar_Fav_List", null);
        } else if (prefs.getString2(sytaria_main1.this, "sytaria_type").equals("2")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Iyer_Fav_List", null);
        } else if (prefs.getString2(sytaria_main1.this, "sytaria_type").equals("3")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Numerologist_Fav_List", null);
        } else if (prefs.getString2(sytaria_main1.this, "sytaria_type").equals("4")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Vasthu_Fav_List", null);
        }
    }
}
