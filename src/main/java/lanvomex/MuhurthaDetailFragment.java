/*
 * Lists, month by month, the dates for the muhurtha type held in the "fess_title" preference, for
 * the year in "fess_year". For each entry of Utils.monthNames it runs one query. If rows come
 * back, it inflates a head_lay section with the month name and one child row per date and appends
 * it to the listt layout. One fixed title uses a query that also joins main_table1 for thiti and
 * star. Every other title queries start_time and end_time from others; a second fixed title shows
 * those times, and the rest show only the date label. rowCount, summed over all months, decides
 * between the scroll view and the empty message.
 */
package lanvomex;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.listeners.AppInitializer;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

public class MuhurthaDetailFragment extends Fragment {
    public AppInitializer database;
    public PrefsHelper helper;
    /**
     * Labels inside txt_layy; this class only clears them, and only for one title value.
     */
    public TextView firstText, secondText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(brinoria.hindi.calendar.lanvomex.horoscope.R.layout.list_layy3, container, false);
        helper = new PrefsHelper();
        database = new AppInitializer(getActivity());

        String year = helper.getString(getActivity(), "fess_year");

        LinearLayout listLayout = (LinearLayout) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.listt);
        firstText = (TextView) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.chid_txt1);
        secondText = (TextView) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.chid_txt2);
        LinearLayout txt_layy = (LinearLayout) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.txtx_layy);

        ScrollView scroll = (ScrollView) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.scroll);
        TextView empty = (TextView) rootView.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.empty_txt);

        // Number of rows shown; stays 0 when nothing was found.
        int rowCount = 0;

        // Runs one query per entry of Utils.monthNames, so sections appear in that array's order.
        for (int i = 0; i < Utils.monthNames.length; i++) {

            // equals is called on the stored title, so helper.getString must return a non-null
            // value here.
            if (helper.getString(getActivity(), "fess_title").equals("\u0928\u093e\u092e\u0915\u0930\u0923 \u092e\u0941\u0939\u0942\u0930\u094d\u0924")) {

                // Joins three tables on date, with the function name fixed in the SQL rather than
                // taken from the preference.
                String query = "SELECT w.day,w.weekday,a.thiti,a.star  FROM main_table w,others b,main_table1 a WHERE b.function= '\u0928\u093e\u092e\u0915\u0930\u0923' AND w.date=b.date AND w.month= '" + Utils.monthNames[i] + "' AND w.year= '" + year + "' AND w.date= a.date";
                Cursor cursor = database.query(query);

                // Months with no rows add neither a heading nor children.
                if (cursor.getCount() != 0) {

                    LayoutInflater headInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                    View head_view = headInflater.inflate(brinoria.hindi.calendar.lanvomex.horoscope.R.layout.head_lay, null);

                    TextView head_text = (TextView) head_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.head_txt);
                    head_text.setText(Utils.monthNames[i]);
                    head_text.setBackgroundColor(Utils.getThemeColor());

                    LinearLayout child = (LinearLayout) head_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.child_lay);

                    for (int j = 0; j < cursor.getCount(); j++) {
                        cursor.moveToPosition(j);
                        // Counts child rows across all months; the visibility choice at the end
                        // depends on it.
                        rowCount++;

                        String dayLabel = cursor.getString(cursor.getColumnIndex("day")) + " " + cursor.getString(cursor.getColumnIndex("weekday"));

                        LayoutInflater childInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                        View child_view = childInflater.inflate(brinoria.hindi.calendar.lanvomex.horoscope.R.layout.child_lay1, null);

                        TextView text = (TextView) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.chid_txt);
                        TextView text1 = (TextView) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.chid_txt1);
                        TextView text2 = (TextView) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.chid_txt2);

                        View line = (View) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.line);

                        // Concatenating with "" shows a null column as the text "null".
                        text.setText("" + dayLabel);
                        text1.setText("" + cursor.getString(cursor.getColumnIndex("thiti")));
                        text2.setText("" + cursor.getString(cursor.getColumnIndex("star")));

                        line.setBackgroundColor(Utils.getThemeColor());

                        child.addView(child_view);

                    }
                    // The section is added only after all of its children are attached.
                    listLayout.addView(head_view);
                }
                // Each month's cursor is closed inside the loop before the next query runs.
                cursor.close();

            } else {
                // Here the stored title itself becomes the function value matched in the others
                // table.
                String query = "SELECT w.day,w.weekday,b.start_time ,b.end_time  FROM main_table w,others b WHERE b.function= '" + helper.getString(getActivity(), "fess_title") + "' AND w.date=b.date AND w.month= '" + Utils.monthNames[i] + "' AND w.year= '" + year + "'";
                Cursor cursor = database.query(query);
                // Prints the same query text to standard output.
                System.out.println("SELECT w.day,w.weekday,b.start_time ,b.end_time  FROM main_table w,others b WHERE b.function= '" + helper.getString(getActivity(), "fess_title") + "' AND w.date=b.date AND w.month= '" + Utils.monthNames[i] + "' AND w.year= '" + year + "'");
                if (cursor.getCount() != 0) {

                    LayoutInflater headInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                    View head_view = headInflater.inflate(brinoria.hindi.calendar.lanvomex.horoscope.R.layout.head_lay, null);

                    TextView head_text = (TextView) head_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.head_txt);
                    head_text.setText(Utils.monthNames[i]);

                    head_text.setBackgroundColor(Utils.getThemeColor());

                    LinearLayout child = (LinearLayout) head_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.child_lay);

                    for (int j = 0; j < cursor.getCount(); j++) {
                        cursor.moveToPosition(j);

                        rowCount++;
                        // The title is re-read for every row. The fixed value picks the child_lay1
                        // layout with start and end times; any other value falls to a one-label
                        // row.
                        if (helper.getString(getActivity(), "fess_title").equals("\u092e\u0941\u0902\u0921\u0928 \u092e\u0941\u0939\u0942\u0930\u094d\u0924")) {
                            String dayLabel = cursor.getString(cursor.getColumnIndex("day")) + " " + cursor.getString(cursor.getColumnIndex("weekday"));


                            LayoutInflater childInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                            View child_view = childInflater.inflate(brinoria.hindi.calendar.lanvomex.horoscope.R.layout.child_lay1, null);

                            TextView text = (TextView) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.chid_txt);
                            TextView text1 = (TextView) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.chid_txt1);
                            TextView text2 = (TextView) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.chid_txt2);
                            View line = (View) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.line);
                            text.setText("" + dayLabel);
                            text1.setText("" + cursor.getString(cursor.getColumnIndex("start_time")));
                            text2.setText("" + cursor.getString(cursor.getColumnIndex("end_time")));

                            line.setBackgroundColor(Utils.getThemeColor());
                            child.addView(child_view);


                        } else {
                            String dayLabel = cursor.getString(cursor.getColumnIndex("day")) + " " + cursor.getString(cursor.getColumnIndex("weekday"));

                            LayoutInflater childInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                            // child_lay has a single label and the divider line, so only the day
                            // and weekday are shown.
                            View child_view = childInflater.inflate(brinoria.hindi.calendar.lanvomex.horoscope.R.layout.child_lay, null);

                            TextView text = (TextView) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.chid_txt);

                            View line = (View) child_view.findViewById(brinoria.hindi.calendar.lanvomex.horoscope.R.id.line);

                            text.setText("" + dayLabel);

                            line.setBackgroundColor(Utils.getThemeColor());
                            child.addView(child_view);

                        }
                    }
                    listLayout.addView(head_view);
                }
                cursor.close();
            }
        }


        // Posting defers the scroll until after the added sections are laid out, so the view
        // starts at the top.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.scrollTo(0, 0);
            }
        });

        // txt_layy is shown for the two fixed title values and hidden for all others.
        if (helper.getString(getActivity(), "fess_title").equals("\u092e\u0941\u0902\u0921\u0928 \u092e\u0941\u0939\u0942\u0930\u094d\u0924")) {
            txt_layy.setVisibility(View.VISIBLE);
        } else {

            if (helper.getString(getActivity(), "fess_title").equals("\u0928\u093e\u092e\u0915\u0930\u0923 \u092e\u0941\u0939\u0942\u0930\u094d\u0924")) {
                // For this title the two labels are blanked while their layout stays visible.
                firstText.setText("");
                secondText.setText("");
                txt_layy.setVisibility(View.VISIBLE);
            } else {
                txt_layy.setVisibility(View.GONE);
            }
        }

        // Runs after the txt_layy choice above, so an empty result hides txt_layy whatever the
        // title.
        if (rowCount == 0) {
            scroll.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            // Fixed message shown when no month produced any rows.
            empty.setText("" + "\u091c\u0932\u094d\u0926 \u0905\u092a\u0921\u0947\u091f \u0915\u0930\u0947\u0902\u0917\u0947");
            txt_layy.setVisibility(View.GONE);
        } else {
            scroll.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
