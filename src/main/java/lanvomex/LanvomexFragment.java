/*
 * Builds one day's page of values from two database tables and lets the user share that page as
 * text. onCreateView finds the daily_lanvomex row whose date equals the "title" argument. It
 * writes each column both to a TextView and to the matching String field. It then looks up the
 * rahu, gulikai and yamaganda times in ragu_kulikai_emakandam using that row's weekday and year.
 * The share button reads only the String fields, and those are filled before onCreateView returns.
 * The previous and next buttons move the pager held statically in Main_panchag by one page.
 */
package lanvomex;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.ads.listeners.AppInitializer;
import app.ads.listeners.ShareAdapter;
import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.Main_panchag;
import brinoria.hindi.calendar.lanvomex.horoscope.R;

/**
 * Shows the lanvomex for one date and lets the user share it as text. The public String fields
 * hold the same values as the TextViews so that the share handler can build its message.
 */
public class LanvomexFragment extends Fragment {
    /**
     * Each field is assigned with "" + value, so after onCreateView none is a null reference. When
     * no row matches the date, every field becomes "". The fields live on the fragment instance,
     * so each run of onCreateView must overwrite all of them.
     */
    public String dateText,weekDay,sunrise,sunset,sunSign,moonRise,moonSet,moonSign,vikramSamvat,amantaMonth,purnimantaMonth,paksh,tithi,nakshatra,yoga,karana,rahuKalam,
        kuligaiKalam,yamaganda,abhijitMuhurtham,durMuhurtham;
    /**
     * A new helper is made on every onCreateView. Both queries go through its query method, and
     * this class closes the cursors that method returns.
     */
    public AppInitializer dbHelper;
    /**
     * These are bound to the view inflated in onCreateView and are bound again whenever that view
     * is recreated.
     */
    public TextView dateTxt,weekDayTxt,sunriseTxt,sunsetTxt,sunSignTxt,moonriseTxt,moonsetTxt,moonSignTxt,vikramSamvatTxt,amantaMonthTxt,purnimantaMonthTxt,pakshTxt,tithiTxt,nakshatraTxt,
            yogaTxt,karanaTxt,rahuKalamTxt,gulikaiKalamTxt,yamagandaTxt,abhijitTxt,durMuhurthamTxt;
    /**
     * Refilled on every share click from the PackageManager query, then handed to ShareAdapter.
     */
    public List<ResolveInfo> shareApps;
    /**
     * Taken from the activity in onCreateView and passed to ShareAdapter. The share handler runs
     * its query through a separate PackageManager reference from the same activity.
     */
    public PackageManager packageManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public LanvomexFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.lanvomex_frag, container, false);
        // getActivity() is non-null at this point, since onCreateView runs only while the fragment
        // is attached.
        dbHelper= new AppInitializer(getActivity());
        dateTxt = (TextView) view.findViewById(R.id.date_txt);
        weekDayTxt = (TextView) view.findViewById(R.id.week_day);
        sunriseTxt = (TextView) view.findViewById(R.id.sunrise);
        sunsetTxt = (TextView) view.findViewById(R.id.sunset);
        sunSignTxt = (TextView) view.findViewById(R.id.sunsign);
        moonriseTxt = (TextView) view.findViewById(R.id.moonrise);
        moonsetTxt = (TextView) view.findViewById(R.id.moonset);
        moonSignTxt = (TextView) view.findViewById(R.id.moonsign);
        vikramSamvatTxt = (TextView) view.findViewById(R.id.vikram_samvat);
        amantaMonthTxt = (TextView) view.findViewById(R.id.amant_month);
        purnimantaMonthTxt = (TextView) view.findViewById(R.id.purnimanta_month);
        pakshTxt = (TextView) view.findViewById(R.id.paksh);
        tithiTxt = (TextView) view.findViewById(R.id.tithi);
        nakshatraTxt = (TextView) view.findViewById(R.id.nakshatra);
        yogaTxt = (TextView) view.findViewById(R.id.yoga);
        karanaTxt = (TextView) view.findViewById(R.id.karana);
        rahuKalamTxt = (TextView) view.findViewById(R.id.rahu_kalam);
        gulikaiKalamTxt = (TextView) view.findViewById(R.id.gulikai_kalam);
        yamagandaTxt = (TextView) view.findViewById(R.id.yamaganda);
        abhijitTxt = (TextView) view.findViewById(R.id.abhijit);
        durMuhurthamTxt = (TextView) view.findViewById(R.id.dur_muhurtham);

        packageManager = getActivity().getPackageManager();

        Button pre_but=(Button) view.findViewById(R.id.pre_but);
        Button nxt_but=(Button) view.findViewById(R.id.nxt_but);
        Button share_but=(Button) view.findViewById(R.id.share_but);


        pre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works only while Main_panchag.viewPager is set. This fragment does not know its
                // own page index, so it steps relative to the pager's current item.
                Main_panchag.viewPager.setCurrentItem(Main_panchag.viewPager.getCurrentItem() - 1);


            }
        });

        nxt_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the previous button, one page forward on the same static pager.
                Main_panchag.viewPager.setCurrentItem(Main_panchag.viewPager.getCurrentItem() + 1);


            }
        });

        share_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any progress dialog held in Utils before the share dialog opens.
                if (Utils.progressDialog != null) {
                    Utils.progressDialog.dismiss();
                }
                // Sets the static adBlocked flag in Main_panchag to 1 and cancels adTimer if one
                // exists. Both are shared state of that activity and are changed before the
                // message is built.
                Main_panchag.adBlocked=1;
                if(Main_panchag.adTimer!=null) {
                    Main_panchag.adTimer.cancel();
                }
                // Built at click time from the String fields, never from the TextViews. If no row
                // matched, every value is "" and only the labels and line breaks remain. The three
                // timings are also "" when the weekday and year lookup found nothing.
                final String message="दैनिक पंचांग\n\nDate :"+dateText+"("+weekDay+")"
                        +"\nसूर्योदय :"+sunrise
                        +"\nसूर्यास्त  :"+sunset
                        +"\nसूर्य राशि :"+sunSign
                        +"\nचन्द्रोदय :"+moonRise
                        +"\nचंद्रास्त :"+moonSet
                        +"\nचन्द्र राशि :"+moonSign
                        +"\nविक्रम सम्वत :"+vikramSamvat
                        +"\nअमांत महीना :"+amantaMonth
                        +"\nपूर्णिमांत महीना :"+purnimantaMonth
                        +"\nपक्ष :"+paksh
                        +"\nतिथि :"+tithi
                        +"\nनक्षत्र :"+nakshatra
                        +"\nयोग :"+yoga
                        +"\nकरण :"+karana
                        +"\nराहु काल :"+rahuKalam
                        +"\nकुलिक काल :"+kuligaiKalam
                        +"\nयमगण्ड :"+yamaganda
                        +"\nअभिजीत मुहूर्त :"+abhijitMuhurtham
                        +"\nदुर्मुहूर्त :"+durMuhurtham
                        +"\n";

                // The MinWidth dialog theme keeps the share list from collapsing to the width of
                // its narrowest row.
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.share_dialog);
                ListView listview = (ListView) dialog.findViewById(R.id.share_list);
                shareApps = new ArrayList<>();
                // The sample text only serves to find the apps that accept a plain-text
                // ACTION_SEND. The real message goes to ShareItemClickListener along with the
                // dialog.
                Intent intent = new Intent(Intent.ACTION_SEND, null);
                intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
                intent.setType("text/plain");
                PackageManager pm = getActivity().getPackageManager();
                // Flag 0 returns every activity that accepts a plain-text ACTION_SEND.
                shareApps = pm.queryIntentActivities(intent, 0);
                // When the list is null, no adapter or listener is set, but the dialog below is
                // still shown, just empty.
                if (shareApps != null) {
                    ShareAdapter adapter = new ShareAdapter(getActivity(), packageManager, shareApps);
                    listview.setAdapter(adapter);
                    // The listener gets this fragment, the finished message and the dialog
                    // together, so picking an app has the text to send and the dialog it came
                    // from.
                    listview.setOnItemClickListener(new ShareItemClickListener(LanvomexFragment.this,message,dialog));
                }
                dialog.show();


            }
        });
            // The "title" argument holds the date itself, not a month name. It is compared as text
            // with daily_lanvomex.date, so its format must match the stored one, with '/' between
            // the parts.
            Bundle bundle = getArguments();
            String selectedDate = bundle.getString("title");

            // Every column is selected and read by name below. Only the first matching row is
            // used.
            Cursor cursor = dbHelper.query("select * from daily_lanvomex where date = '" + selectedDate + "'");
            // Zero rows leads to the else branch, which blanks every view and field.
            if (cursor.getCount() != 0) {

                cursor.moveToFirst();
                // Splits the stored date into its '/'-separated parts. Only the first two parts
                // are padded to two digits, and the third is shown unchanged. A date with fewer than three
                // parts throws ArrayIndexOutOfBoundsException here.
                String[] dateParts = ("" + cursor.getString(cursor.getColumnIndex("date"))).split("\\/");
                dateTxt.setText(Utils.padZero(dateParts[0]) + " - " + Utils.padZero(dateParts[1]) + " - " + dateParts[2]);
                weekDayTxt.setText("" + cursor.getString(cursor.getColumnIndex("day")));
                sunriseTxt.setText("" + cursor.getString(cursor.getColumnIndex("sooriya_r")));
                sunsetTxt.setText("" + cursor.getString(cursor.getColumnIndex("sooriya_e")));
                sunSignTxt.setText("" + cursor.getString(cursor.getColumnIndex("suriya_rasi")));
                moonriseTxt.setText("" + cursor.getString(cursor.getColumnIndex("moon_rise")));
                moonsetTxt.setText("" + cursor.getString(cursor.getColumnIndex("moon_set")));
                moonSignTxt.setText("" + cursor.getString(cursor.getColumnIndex("chandra_rasi")));
                vikramSamvatTxt.setText("" + cursor.getString(cursor.getColumnIndex("Purnima_Hindi_Year")));
                amantaMonthTxt.setText("" + cursor.getString(cursor.getColumnIndex("Amanta_Month_Date")));
                purnimantaMonthTxt.setText("" + cursor.getString(cursor.getColumnIndex("Purnima_Month_Date")));
                pakshTxt.setText("" + cursor.getString(cursor.getColumnIndex("paksh")));
                tithiTxt.setText("" + cursor.getString(cursor.getColumnIndex("thiti")));
                nakshatraTxt.setText("" + cursor.getString(cursor.getColumnIndex("nakshatra")));
                yogaTxt.setText("" + cursor.getString(cursor.getColumnIndex("yokam")));
                karanaTxt.setText("" + cursor.getString(cursor.getColumnIndex("karan")));

                // Going through formatDate gives dateText the same form as dateTxt, so "5/3/2024"
                // becomes "05 - 03 - 2024". Each field below repeats the column read of its
                // TextView above, so renaming a column means changing both reads.
                dateText=""+formatDate(""+cursor.getString(cursor.getColumnIndex("date")));
                weekDay=""+ cursor.getString(cursor.getColumnIndex("day"));
                sunrise=""+cursor.getString(cursor.getColumnIndex("sooriya_r"));
                 sunset=""+cursor.getString(cursor.getColumnIndex("sooriya_e"));
                 sunSign=""+cursor.getString(cursor.getColumnIndex("suriya_rasi"));
                moonRise=""+cursor.getString(cursor.getColumnIndex("moon_rise"));
                moonSet=""+cursor.getString(cursor.getColumnIndex("moon_set"));
                moonSign=""+cursor.getString(cursor.getColumnIndex("chandra_rasi"));
                vikramSamvat=""+cursor.getString(cursor.getColumnIndex("Purnima_Hindi_Year"));
                amantaMonth=""+cursor.getString(cursor.getColumnIndex("Amanta_Month_Date"));
                        purnimantaMonth=""+cursor.getString(cursor.getColumnIndex("Purnima_Month_Date"));
                paksh=""+cursor.getString(cursor.getColumnIndex("paksh"));
                tithi=""+cursor.getString(cursor.getColumnIndex("thiti"));
                nakshatra=""+cursor.getString(cursor.getColumnIndex("nakshatra"));
                yoga=""+cursor.getString(cursor.getColumnIndex("yokam"));
                karana=""+cursor.getString(cursor.getColumnIndex("karan"));
                // the year is taken from the last four characters of the date
                Cursor timingCursor = dbHelper.query("select * from ragu_kulikai_emakandam where weekday = '" + cursor.getString(cursor.getColumnIndex("day")) + "' and year = '" + cursor.getString(cursor.getColumnIndex("date")).substring((cursor.getString(cursor.getColumnIndex("date"))).length() - 4) + "'");
                // With date "5/3/2024" the lookup uses year "2024". A stored date shorter than
                // four characters makes the substring call above throw
                // StringIndexOutOfBoundsException. Without a match, the three timings are set to
                // "" in both the views and the fields, so the fields always come from this lookup.
                if (timingCursor.getCount() != 0) {
                    timingCursor.moveToFirst();
                    rahuKalamTxt.setText("" + timingCursor.getString(timingCursor.getColumnIndex("ragu")));
                    gulikaiKalamTxt.setText("" + timingCursor.getString(timingCursor.getColumnIndex("kuligai")));
                    yamagandaTxt.setText("" + timingCursor.getString(timingCursor.getColumnIndex("emakandam")));
                    rahuKalam=""+timingCursor.getString(timingCursor.getColumnIndex("ragu"));
                    kuligaiKalam=""+timingCursor.getString(timingCursor.getColumnIndex("kuligai"));
                    yamaganda=""+timingCursor.getString(timingCursor.getColumnIndex("emakandam"));

                } else {
                    rahuKalamTxt.setText("");
                    gulikaiKalamTxt.setText("");
                    yamagandaTxt.setText("");
                    rahuKalam="";
                    kuligaiKalam="";
                    yamaganda="";
                }
                // This second cursor exists only inside the found branch, so it is closed here
                // rather than next to the outer cursor.
                timingCursor.close();
                // Abhijit comes from the daily row, not from the timing table.
                abhijitTxt.setText("" + cursor.getString(cursor.getColumnIndex("abijth")));
                abhijitMuhurtham=""+cursor.getString(cursor.getColumnIndex("abijth"));
                // "-" in dur_mor or dur_eve marks a missing period. For example, "A" and "B" give
                // "A, B"; "-" and "B" give "B"; and "-" and "-" give "", so no stray comma is
                // left.
                String durTimes = "";
                if (!cursor.getString(cursor.getColumnIndex("dur_mor")).equals("-")) {
                    durTimes = cursor.getString(cursor.getColumnIndex("dur_mor"));
                }
                if (!cursor.getString(cursor.getColumnIndex("dur_eve")).equals("-")) {
                    if (durTimes.length() > 0) {
                        durTimes += ", " + cursor.getString(cursor.getColumnIndex("dur_eve"));
                    } else {
                        durTimes = cursor.getString(cursor.getColumnIndex("dur_eve"));
                    }
                }
                durMuhurthamTxt.setText("" + durTimes);
                durMuhurtham=""+durTimes;
            } else {

                // No stored row for the selected date, so every view and field is cleared and the
                // share message holds only labels.
                dateTxt.setText("");
                weekDayTxt.setText("");
                sunriseTxt.setText("");
                sunsetTxt.setText("");
                sunSignTxt.setText("");
                moonriseTxt.setText("");
                moonsetTxt.setText("");
                moonSignTxt.setText("");
                vikramSamvatTxt.setText("");
                amantaMonthTxt.setText("");
                purnimantaMonthTxt.setText("");
                pakshTxt.setText("");
                tithiTxt.setText("");
                nakshatraTxt.setText("");
                yogaTxt.setText("");
                karanaTxt.setText("");
                rahuKalamTxt.setText("");
                gulikaiKalamTxt.setText("");
                yamagandaTxt.setText("");
                abhijitTxt.setText("");
                durMuhurthamTxt.setText("");


                dateText="";
                weekDay="";
                sunrise="";
                sunset="";
                sunSign="";
                moonRise="";
                moonSet="";
                moonSign="";
                vikramSamvat="";
                amantaMonth="";
                purnimantaMonth="";
                paksh="";
                tithi="";
                nakshatra="";
                yoga="";
                karana="";
                rahuKalam="";
                kuligaiKalam="";
                yamaganda="";
                abhijitMuhurtham="";
                durMuhurtham="";
            }
            // Closed after either branch, because the outer cursor is opened before the count
            // check.
            cursor.close();
        return view;

    }
    /**
     * Turns "5/3/2024" into "05 - 03 - 2024", the same form as dateTxt. The input
     * needs at least two '/' separators.
     */
    public String formatDate(String date){
        String[] parts=date.split("\\/");
        // Parts after the third are ignored, so "5/3/2024/x" still gives "05 - 03 - 2024".
        return Utils.padZero(parts[0])+" - "+Utils.padZero(parts[1])+" - "+parts[2];
    }
}
