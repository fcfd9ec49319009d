/*
 * Builds a RecyclerView of muhurtham dates for one month. The month comes from the "title"
 * argument and the year from the "fess_year" preference. A join of main_table and moogurtham_table
 * is read row by row, and each row becomes two LanvomexItem entries: a heading and a detail. The
 * finished list goes to LanvomexAdapter with expandMode 1. recyclerView and layoutManager are
 * static, so they hold the views of whichever instance ran onCreateView last.
 */
package lanvomex;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ads.listeners.AppInitializer;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;
import app.lanvomex.adapter.LanvomexAdapter;

public class MoogurthamListFragment extends Fragment {
    public static LinearLayoutManager layoutManager;
    public PrefsHelper helper;
    public AppInitializer database;
    public static RecyclerView recyclerView;
    public LanvomexAdapter adapter;
    public RelativeLayout empty_lay;
    public TextView empty_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(brinoria.hindi.calendar.lanvomex.horoscope.R.layout.list_layy2, container, false);

        helper = new PrefsHelper();
        database = new AppInitializer(getActivity());
        String month = getArguments().getString("title");
        String year = helper.getString(getActivity(), "fess_year");

        empty_lay = (RelativeLayout) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.empty_lay);
        empty_txt = (TextView) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.empty_txt);

        // RecyclerView
        recyclerView = (RecyclerView) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.listt);
        FragmentActivity ctx = getActivity();

        // The list is fully built before the adapter is created, so no change notification is
        // needed afterwards.
        ArrayList<LanvomexAdapter.LanvomexItem> items = new ArrayList<>();

        String query = "SELECT w.day ,w.month,w.weekday , w.weekday,b.thethi, b.star, b.yokam, b.time " +
                "FROM main_table w,moogurtham_table b WHERE w.month = '" + month + "' " +
                "AND w.date=b.date AND w.year= '" + year + "'";
        // The month and year are placed inside quotes in the SQL text, so they must be the exact
        // strings stored in main_table.
        Cursor cursor = database.query(query);

        if (cursor.getCount() != 0) {
            items.clear();
            // Each date adds a heading row followed by its detail row.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String day = Utils.padZero("" + cursor.getString(cursor.getColumnIndex("day")));
                String weekday = cursor.getString(cursor.getColumnIndex("weekday"));
                // Heading entry: "month day" as its label, the weekday, an empty string and "0".
                items.add(new LanvomexAdapter.LanvomexItem(month + " " + day, weekday, "", "0"));

                String thethi = cursor.getString(cursor.getColumnIndex("Thethi"));
                String star = cursor.getString(cursor.getColumnIndex("Star"));
                String yokam = cursor.getString(cursor.getColumnIndex("yokam"));
                String time = cursor.getString(cursor.getColumnIndex("time"));

                // Detail entry for the same date, carrying thethi, star, yokam, time and the
                // separator " - ".
                items.add(new LanvomexAdapter.LanvomexItem(thethi, star, yokam, time, " - "));

            }
            recyclerView.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
        }
        // Safe to close here because every column was copied into Strings above.
        cursor.close();

        adapter = new LanvomexAdapter(ctx, items);
        // Set before setAdapter, so the adapter already has this mode when it first binds rows.
        adapter.expandMode = 1;

        // Vertical and not reversed, so the heading and detail entries appear in query order.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The month name is followed by a fixed message. It is set on both branches but is visible
        // only when empty_lay is shown.
        empty_txt.setText(month + " \u092e\u0939\u0940\u0928\u0947 \u092e\u0947\u0902 \u0915\u0941\u091b \u092d\u0940 \u0928\u0939\u0940\u0902 \u0939\u0948");

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
