package app.ads.listeners;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.widget.DatePicker;

import brinoria.hindi.calendar.lanvomex.horoscope.Main_panchag;

/**
 * Date picker of Main_panchag: stores the picked day under "click_date1" in the unpadded d/M/yyyy
 * form of the pages and moves the pager to that day's page.
 */
public class DateSelectListener implements DatePickerDialog.OnDateSetListener {
    public final Main_panchag activity;

    public DateSelectListener(Main_panchag activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String date = day + "/" + (month + 1) + "/" + year;
        activity.prefs.putString2(activity, "click_date1", date);
        // The pages follow the rows of the cursor Main_panchag built them from.
        Cursor cursor = activity.dbHelper.cursor;
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            if (cursor.getString(0).equals(date)) {
                Main_panchag.viewPager.setCurrentItem(i);
                break;
            }
        }
    }
}
