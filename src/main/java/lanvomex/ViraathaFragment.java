/*
 * Shows, for one month, the days that fall on three viratham values, each as a comma-separated
 * list of "day weekday" entries. The month comes from the "title" argument and the year from the
 * "fess_year" preference. One joined query links main_table and virathaday by date. A single pass
 * over its rows then sorts each row into one of three strings by exact text match on viratham, and
 * those strings go into txt1 to txt3.
 */
package lanvomex;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.listeners.AppInitializer;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;
import brinoria.hindi.calendar.lanvomex.horoscope.R;

/**
 * Keeps no state between views apart from the two helpers, which are recreated on every
 * onCreateView.
 */
public class ViraathaFragment extends Fragment {
public PrefsHelper prefs;
 public AppInitializer dbHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public ViraathaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.other_viratha_lay1, container, false);

        prefs=new PrefsHelper();
        dbHelper= new AppInitializer(getActivity());
       // Both values go into the query as text between quotes, so they must match the stored month
       // and year text exactly.
       String month= getArguments().getString("title");
        String year= prefs.getString(getActivity(),"fess_year");

       TextView head_txt=(TextView) rootView.findViewById(R.id.head_txt);

        TextView txt1=(TextView) rootView.findViewById(R.id.txt1);
        TextView txt2=(TextView) rootView.findViewById(R.id.txt2);
        TextView txt3=(TextView) rootView.findViewById(R.id.txt3);
        View line1=rootView.findViewById(R.id.line1);
        View line2=rootView.findViewById(R.id.line2);
        View line4=rootView.findViewById(R.id.line4);
        LinearLayout layy=(LinearLayout) rootView.findViewById(R.id.layy);

        // The header and the layy block are hidden, and the visible lines take
        // Utils.getThemeColor(), so only the three lists show in the theme colour.
        head_txt.setVisibility(View.GONE);
        line2.setVisibility(View.VISIBLE);
        layy.setVisibility(View.GONE);
        head_txt.setBackgroundColor(Utils.getThemeColor());
        line1.setBackgroundColor(Utils.getThemeColor());
        line2.setBackgroundColor(Utils.getThemeColor());
        line4.setBackgroundColor(Utils.getThemeColor());
        String vratham1="";
        String vratham2="";
        String vratham3="";
        String day="";
        String weekday="";
        // The query returns only the day, weekday and viratham columns, one row per matching date
        // in virathaday.
        Cursor cursor = dbHelper.query("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '"+month+"' AND w.year= '"+year+"'");
        if (cursor.getCount()!=0){

            // Rows whose viratham matches none of the three values are skipped. For example, two
            // matching rows for day 3 and day 17, both on Monday, build "3 Monday, 17 Monday",
            // because the first entry sets the string and later ones add ", " before themselves.
            for (int row = 0; row < cursor.getCount(); row++) {
                cursor.moveToPosition(row);

                String viratham=cursor.getString(cursor.getColumnIndex("viratham"));

                // The three checks are separate ifs, but since each compares the same string to a
                // different value, at most one of them matches any row.
                if(viratham.equals("अष्टमी")){
                    day = cursor.getString(cursor.getColumnIndex("day"));
                    weekday=cursor.getString(cursor.getColumnIndex("weekday"));
                    if (vratham1.equals("")){
                        vratham1=day+" "+weekday;
                    }else {
                        vratham1 += ", " + day+" "+weekday;
                    }
                }
                if(viratham.equals("नवमी")){
                    day = cursor.getString(cursor.getColumnIndex("day"));
                    weekday=cursor.getString(cursor.getColumnIndex("weekday"));
                    if (vratham2.equals("")){
                        vratham2=day+" "+weekday;
                    }else {
                        vratham2 += ", " + day+" "+weekday;
                    }

                }
                if(viratham.equals("दशमी")){
                    day = cursor.getString(cursor.getColumnIndex("day"));
                    weekday=cursor.getString(cursor.getColumnIndex("weekday"));
                    if (vratham3.equals("")){
                        vratham3=day+" "+weekday;
                    }else {
                        vratham3 += ", " + day+" "+weekday;
                    }

                }


            }
            // This runs only when the query returned rows. If it returned none, txt1 to txt3 keep
            // whatever text the layout gives them.
            txt1.setText(""+vratham1);
            txt2.setText(""+vratham2);
            txt3.setText(""+vratham3);




        }
        // Closed whether or not any rows came back.
        cursor.close();

        return rootView;

    }



}
