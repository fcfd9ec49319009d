package app.ads.listeners;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.widget.DatePicker;

import brinoria.hindi.calendar.lanvomex.horoscope.Main_panchag;

/**
 * Date picker of Main_panchag: moves the pager to the page of the picked day, in the unpadded
 * d/M/yyyy form of the pages.
 */
public class DateSelectListener implements DatePickerDialog.OnDateSetListener {
    public final Main_panchag activity;

    public DateSelectListener(Main_panchag activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String date = day + "/" + (month + 1) + "/" + year;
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
