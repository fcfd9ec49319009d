/*
 * Lists one month's festivals in a ListView. onCreateView takes the month from the "title"
 * argument and the year from the "fess_year" preference. It joins main_table with Important_events
 * on date through AppInitializer.query and turns each row into a FestivalItem. The ArrayList is
 * shared with the inner FestivalAdapter, so rows added after setAdapter show once
 * notifyDataSetChanged runs. When the query returns no rows, the list is hidden and the empty
 * layout is shown.
 */
package lanvomex;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.ads.listeners.AppInitializer;
import app.ads.listeners.LetterIconDrawable;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.ThemeState;
import app.ads.listeners.Utils;
import model.FestivalItem;

public class FestivalListFragment extends Fragment {
    public AppInitializer database;
    public PrefsHelper helper;
    /**
     * Supplies the colour of each row's letter icon in FestivalAdapter.getView.
     */
    public ThemeState theme = ThemeState.DEFAULT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(brinoria.hindi.calendar.lanvomex.horoscope.R.layout.list_layy, container, false);
        helper = new PrefsHelper();
        database = new AppInitializer(getActivity());
        // getArguments() must be non-null and hold "title"; the month is used both in the query
        // and on every row.
        final String month = getArguments().getString("title");

        String year = helper.getString(getActivity(), "fess_year");

        ListView list = (ListView) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.listt);
        final RelativeLayout empty_lay = (RelativeLayout) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.empty_lay);
        TextView empty_txt = (TextView) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.empty_txt);

        final ArrayList<FestivalItem> festivals = new ArrayList<>();
        // The adapter keeps a reference to this list rather than a copy, so rows filled in below
        // reach it.
        FestivalAdapter adapter = new FestivalAdapter(getActivity(), festivals);
        list.setAdapter(adapter);

        // Returns day, weekday and festival text for each date of the given month and year that
        // also appears in Important_events.
        String query = "select a.day,a.weekday,b.festivals from main_table a,Important_events b where a.month = '" + month + "' AND a.year = '" + year + "' AND a.date = b.date";

        Cursor cursor = database.query(query);

        if (cursor.getCount() != 0) {
            System.out.println("" + cursor.getCount());
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Concatenating with "" turns a null column into the text "null" before padZero
                // sees it.
                String day = Utils.padZero("" + cursor.getString(cursor.getColumnIndex("day")));
                festivals.add(new FestivalItem("" + day, "" + cursor.getString(cursor.getColumnIndex("festivals")), "" + cursor.getString(cursor.getColumnIndex("weekday")), "" + month));

            }

            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            // Needed because the items were added after the adapter was attached.
            adapter.notifyDataSetChanged();
        } else {
            list.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
        }
        // The cursor is closed on both branches, after every value has been copied out as a
        // String.
        cursor.close();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Renders FestivalItems from the shared list. Each getView call inflates a fresh list_row3 row
     * and does not reuse convertView.
     */
    public class FestivalAdapter extends BaseAdapter {

        public final Activity activity;
        public final List<FestivalItem> items;

        public FestivalAdapter(final Activity activity, final List<FestivalItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int location) {
            // Returns the position itself, boxed as an Integer, not the FestivalItem at that
            // position.
            return location;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final View view = activity.getLayoutInflater().inflate(brinoria.hindi.calendar.lanvomex.horoscope.R.layout.list_row3, null, true);

            final TextView dates = (TextView) view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.txt_days);
            final TextView fess = (TextView) view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.txt_fess);
            final ImageView imageView = (ImageView) view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.cunt);

            final FestivalItem item = items.get(position);
            LetterIconDrawable.DrawableFactoryProvider provider = LetterIconDrawable.builder();
            // Builds a letter-style icon from item.number, coloured by the fragment's theme, with
            // a size argument of 90.
            imageView.setImageDrawable(provider.createDrawable("" + item.number, theme.getColor(), 90));

            // Html.fromHtml renders any markup stored in the festivals column instead of showing
            // it as text.
            fess.setText(Html.fromHtml(item.festival));
            dates.setText(item.day + ", " + item.month);

            return view;
        }
    }
}
