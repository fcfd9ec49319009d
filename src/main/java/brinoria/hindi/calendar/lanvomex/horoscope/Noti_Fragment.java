/*
 * Shows the notifications stored in a local SQLite table, newest first, and lets the user open one
 * or pick rows to delete or to copy into a second database. loadNotifications reads the table into
 * rows plus parallel arrays, and NotifyAdapter draws each row from rows, checkedStates and
 * isclose. Selection state lives in shared fields (selectionMode, singleSelect, allSelected,
 * selectedPosition, selectedIds, checkedStates) that menu handlers, row listeners and the back key
 * all change, and every exit from selection resets them together. onCreate must open the databases
 * and bind the views before the first load, and menu-driven code needs onCreateOptionsMenu to have
 * stored menu.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.ads.listeners.BannerAdListener;
import app.ads.listeners.AppInitializer;
import app.ads.listeners.LetterIconDrawable;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.ThemeState;
import app.ads.listeners.Utils;

/**
 * All state is kept in public fields that the inner NotifyAdapter and its listeners read and
 * change directly, so any handler that changes one selection field must keep the others
 * consistent.
 */
public class Noti_Fragment extends AppCompatActivity {
    public ArrayList<HashMap<String, Object>> rows;
    public LayoutInflater inflater;
    public ListView listView;
    /**
     * db is the "myDB" file that holds noti_cal; savedDb is the separate "myDB1" file that the
     * save path reads and writes through notify_saved.
     */
    public SQLiteDatabase db, savedDb;
    public String tableName = "noti_cal";
    public Menu menu = null;
    /**
     * Selected rows as a chain of " or id='N'" fragments; selecting ids 7 then 3 gives " or id='7'
     * or id='3'", and substring(4) later drops the leading " or " to leave a WHERE body. An empty
     * string means nothing is selected.
     */
    public String selectedIds = "";
    /**
     * ids, markStatuses, isclose and the String arrays below are parallel to rows: index i refers to the
     * same row everywhere.
     */
    public int[] ids, markStatuses, isclose;
    public String[] titles, messages, types;
    /**
     * selectionMode shows the checkboxes, singleSelect marks a selection started by long press,
     * and allSelected makes delete act on the whole table instead of on selectedIds.
     */
    public Boolean selectionMode = false, singleSelect = false, allSelected = false;
    /**
     * selectedPosition is the long-pressed row; emptyState is 1 when the last load found no rows
     * and 0 otherwise, and the refresh item checks it before entering selection mode.
     */
    public int selectedPosition = 0, emptyState = 0;
    public NotifyAdapter adapter;
    public LinearLayout adsLayout;
    public RelativeLayout emptyView;
    public PrefsHelper prefs;
    /**
     * Per-position checkbox state that getView reads; every rebuild sizes it to rows.size().
     */
    public boolean[] checkedStates;
    public String[] time, bm, articleUrls, ntype;
    /**
     * Supplies the color for the numbered letter icon drawn on each row.
     */
    public ThemeState mThemeState = ThemeState.DEFAULT;

    /**
     * Reloads all rows newest first (id descending) and rebuilds rows, the parallel arrays and
     * checkedStates together so indexes stay aligned.
     */
    public void loadNotifications() {
        Cursor cursor = null;
        String qry = "";

        // Ids come from an AUTOINCREMENT key, so descending id order puts the most recently
        // inserted row first.
        qry = "select * from " + tableName + " order by id desc ";

        cursor = db.rawQuery(qry, null);

        // No rows: show the empty view and hide list and ad. rows and the arrays keep whatever the
        // previous load left in them.
        if (cursor.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            adsLayout.setVisibility(View.GONE);
            emptyState = 1;

        } else {
            emptyState = 0;
            emptyView.setVisibility(View.GONE);
            adsLayout.setVisibility(View.VISIBLE);

            // Clears the container first so that repeated loads show one banner instead of
            // stacking a new one on each reload.
            adsLayout.removeAllViews();

            AdView adView;
            adView = new AdView(Noti_Fragment.this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            adsLayout.addView(adView);

// Request an ad
            adView.setAdListener(new BannerAdListener(Noti_Fragment.this, adsLayout));
            adView.loadAd();

            // Every array is sized to the cursor count, so index i in each array and rows.get(i)
            // come from the same cursor position.
            rows = new ArrayList<>();
            ids = new int[cursor.getCount()];
            markStatuses = new int[cursor.getCount()];
            isclose = new int[cursor.getCount()];
            titles = new String[cursor.getCount()];
            messages = new String[cursor.getCount()];
            types = new String[cursor.getCount()];
            time = new String[cursor.getCount()];
            bm = new String[cursor.getCount()];
            articleUrls = new String[cursor.getCount()];
            ntype = new String[cursor.getCount()];
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                ids[i] = cursor.getInt(cursor.getColumnIndex("id"));
                // The mark status starts at 0 on every load; no value for it is read from the
                // table.
                markStatuses[i] = 0;
                titles[i] = cursor.getString(cursor.getColumnIndex("title"));
                messages[i] = cursor.getString(cursor.getColumnIndex("message"));
                types[i] = cursor.getString(cursor.getColumnIndex("type"));
                isclose[i] = cursor.getInt(cursor.getColumnIndex("isclose"));
                bm[i] = cursor.getString(cursor.getColumnIndex("bm"));
                articleUrls[i] = cursor.getString(cursor.getColumnIndex("url"));
                ntype[i] = cursor.getString(cursor.getColumnIndex("ntype"));
                // A stored "14:05" becomes "02:05 PM". A null column turns into the text "null"
                // through string concatenation, fails to parse and yields "".
                time[i] = "" + formatTime("" + cursor.getString(cursor.getColumnIndex("time")));

                HashMap<String, Object> row = new HashMap<String, Object>();
                // These map keys ("idd", "bm", "msgTime", "msgdate", "message") are the ones the
                // adapter and the open intent read back, so renaming a key here means changing
                // those readers too.
                row.put("idd", ids[i]);
                row.put("title", titles[i]);
                row.put("isclose", isclose[i]);
                row.put("msgTime", "" + formatTime("" + cursor.getString(cursor.getColumnIndex("time"))));
                row.put("msgdate", "" + cursor.getString(cursor.getColumnIndex("date")));
                row.put("message", messages[i]);
                row.put("bm", bm[i]);
                row.put("msgType", types[i]);
                row.put("ntype", ntype[i]);
                row.put("urll", articleUrls[i]);
                row.put("ismarkk", markStatuses[i]);
                rows.add(row);
            }
            // A fresh all-false checked array per load; its length must equal rows.size() because
            // the adapter indexes it by position.
            checkedStates = new boolean[rows.size()];
            // A new adapter is built on every load over the fresh rows list, which replaces
            // whatever adapter the list view held.
            adapter = new NotifyAdapter(Noti_Fragment.this, R.layout.notify_item, rows);
            listView.setAdapter(adapter);
        }

        // Closed on both branches, after the loop has copied everything it needs out of the
        // cursor.
        cursor.close();

    }

    /**
     * Parses a 24-hour "HH:mm" string and reformats it as 12-hour time with an AM/PM marker in the
     * default locale, for example "21:30" gives "09:30 PM". parse reads from the start of the
     * string, so text after the minutes is ignored, while a string it cannot read returns "".
     */
    public String formatTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = sdf.parse(time);
            SimpleDateFormat twelveHourFormat = new SimpleDateFormat("hh:mm a");
            System.out.println(date);
            System.out.println(twelveHourFormat.format(date));
            return twelveHourFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // The empty result lets callers show a blank time instead of failing the whole load.
            return "";
        }

    }

    /**
     * idList is the selectedIds string. allRowsMode 0 acts on those ids, any other value on every
     * row. saveMode 0 deletes; any other value copies rows into notify_saved.
     */
    public void showConfirmDialog(String idList, int allRowsMode, int saveMode) {
        // Full-screen translucent confirmation dialog; the ok button carries out the action and
        // the no button only closes the dialog.
        final Dialog dialog = new Dialog(Noti_Fragment.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.nodate_dia);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button ok = (Button) dialog.findViewById(R.id.btnSet);
        Button no = (Button) dialog.findViewById(R.id.btnok);
        TextView headText = (AppCompatTextView) dialog.findViewById(R.id.head_txt);
        TextView messageText = (AppCompatTextView) dialog.findViewById(R.id.editText1);
        ok.setText("हाँ");
        no.setText("नहीं");
        headText.setVisibility(View.GONE);
        // The prompt is picked by saveMode first and then by allRowsMode, giving four different
        // texts for delete-selected, delete-all, save-selected and save-all.
        if (saveMode == 0) {
            if (allRowsMode == 0) {
                messageText.setText("क्या आप इस अधिसूचना को मिटाना चाहते हैं?");
            } else {
                messageText.setText("क्या आप सभी अधिसूचनाएँ टाना चाहते हैं?");
            }
        } else {
            if (allRowsMode == 0) {
                messageText.setText("अधिक जानकारी के लिए साइन अप करें?");
            } else {
                messageText.setText("फिर से शुरू करने के लिए साइन अप करें?");
            }
        }

        ok.setBackgroundColor(Utils.getThemeColor());
        no.setBackgroundColor(Utils.getThemeColor());
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // prefs.sharedPreferences and editor are set here on each click, and the removed
                // key is "imgURL" followed by the raw id list, for example "imgURL or id='7'".
                prefs.sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
                prefs.editor = prefs.sharedPreferences.edit();
                prefs.editor.remove("imgURL" + idList);
                prefs.editor.commit();
                if (saveMode == 0) {
                    // substring(4) drops the leading " or " of the id list
                    if (allRowsMode == 0) {
                        try {
                            // With idList " or id='7' or id='3'" this runs "delete from noti_cal
                            // where id='7' or id='3'". Errors are only printed, and the menu reset
                            // and reload below still run.
                            db.execSQL("delete from noti_cal where " + idList.substring(4));
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // Empties the whole table and ignores idList, which is how select-all
                            // followed by delete works.
                            db.execSQL("delete from noti_cal ");
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Cursor selectedRows = null;
                    try {
                        if (allRowsMode == 0) {
                            // Same WHERE body as the delete path, so the save path picks exactly
                            // the rows the delete path would remove.
                            selectedRows = db.rawQuery("select * from noti_cal where  " + idList.substring(4), null);
                        } else {
                            selectedRows = db.rawQuery("select * from noti_cal", null);
                        }
                        if (selectedRows.getCount() != 0) {
                            for (int i = 0; i < selectedRows.getCount(); i++) {
                                selectedRows.moveToPosition(i);
                                // Looks up the id in notify_saved so that a row saved before is
                                // skipped, which keeps repeat saves from adding duplicates.
                                Cursor savedMatch = savedDb.rawQuery("select * from notify_saved where id = ?", new String[]{selectedRows.getString(selectedRows.getColumnIndex("id"))});
                                if (savedMatch.getCount() == 0) {
                                    // The saved title column receives the bm value, the text shown
                                    // as the row title, and not the title column of noti_cal.
                                    savedDb.execSQL("INSERT INTO notify_saved(id,title,message) values (?,?,?);", new Object[]{selectedRows.getString(selectedRows.getColumnIndex("id")), selectedRows.getString(selectedRows.getColumnIndex("bm")), selectedRows.getString(selectedRows.getColumnIndex("message"))});

                                }
                                savedMatch.close();
                            }
                        }
                        // Shown after the copy loop even when no rows matched.
                        showInfoDialog();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        selectedRows.close();
                    }


                }

                // After either action the screen returns to normal mode: the refresh item is
                // visible again, the up arrow is hidden and every selection field is cleared, as
                // in the home and back handlers.
                MenuItem deleteItem, refreshItem, allItem;
                deleteItem = menu.findItem(R.id.action_delete);
                refreshItem = menu.findItem(R.id.action_refresh);
                MenuItem noItem = menu.findItem(R.id.action_no);
                allItem = menu.findItem(R.id.action_all);
                deleteItem.setVisible(false);
                noItem.setVisible(false);
                allItem.setVisible(false);
                refreshItem.setVisible(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
                selectedIds = "";
                selectionMode = false;
                singleSelect = false;
                allSelected = false;
                selectedPosition = 0;
                // A delete changes the table and needs a full reload; a save leaves noti_cal
                // unchanged, so a redraw is enough to hide the checkboxes now that selectionMode
                // is false.
                if (saveMode == 0)
                    loadNotifications();
                else
                    adapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Shown after a save. The continue button closes the dialog and finishes the activity, and the
     * other button only closes the dialog.
     */
    public void showInfoDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(Noti_Fragment.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        // Not cancelable, so the back key cannot dismiss it and one of the two buttons must be
        // pressed.
        dialog.setCancelable(false);
        CardView cancelCard = (CardView) dialog.findViewById(R.id.cancel_card);
        Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button cancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView textInfo = (AppCompatTextView) dialog.findViewById(R.id.textt);
        cancelCard.setVisibility(View.VISIBLE);
        CardView okCard = (CardView) dialog.findViewById(R.id.ok_card);
        TextView head = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        cancelCard.setCardBackgroundColor(Utils.getThemeColor());
        okCard.setCardBackgroundColor(Utils.getThemeColor());
        head.setBackgroundColor(Utils.getThemeColor());
        btnSend.setText("जारी रहना");

        cancel.setText("बाहर जाएं");
        textInfo.setText("इस जानकारी को सहेजते हैं।सहेजी गई से जानकारी देखने के लिए होम पेज पर क्लिक करें बटन- क्लिक करें।");


        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public Noti_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.noti_view);

        // Kept as a field because NotifyAdapter.getView inflates each row with it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = new PrefsHelper();
        new AppInitializer(Noti_Fragment.this);
        // Two separate database files are opened; both stay open until onDestroy closes them.
        db = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        savedDb = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // Creates the list table when it is missing. Its column names must match the names
        // loadNotifications reads (id, title, message, date, time, isclose, type, bm, ntype, url).
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "title VARCHAR," +
                "message VARCHAR," +
                "date VARCHAR," +
                "time VARCHAR," +
                "isclose INT(4)," +
                "isshow INT(4) default 0," +
                "type VARCHAR," +
                "bm VARCHAR," +
                "ntype VARCHAR," +
                "url VARCHAR" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (" +
                "uid integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "id integer);");

        // The title is set on the toolbar and again through the support action bar after the
        // toolbar is installed.
        Toolbar appBar = (Toolbar) findViewById(R.id.app_bar);
        appBar.setTitle("अधिसूचना");
        setSupportActionBar(appBar);
        getSupportActionBar().setTitle("अधिसूचना");
        appBar.setBackgroundColor(Utils.getThemeColor());
        emptyView = (RelativeLayout) findViewById(R.id.txtNoNotification);

        adsLayout = (LinearLayout) findViewById(R.id.ads_lay);

        listView = (ListView) findViewById(R.id.listView1);

        // Runs after emptyView, adsLayout and listView are bound, since loading uses all three.
        loadNotifications();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        // Stored so every handler can call menu.findItem; until this runs menu is null.
        menu = optionsMenu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar, optionsMenu);

        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MenuItem deleteItem, refreshItem, allItem, noItem;
        // The refresh item enters selection mode, the all item selects every row, the no item
        // clears the selection, and home leaves selection mode.
        switch (item.getItemId()) {
            case R.id.action_delete:
                // With an empty selection the delete item does nothing and just consumes the
                // click.
                if (selectedIds.equals("")) {
                } else {
                    // With select-all active the whole table is deleted; otherwise only the ids in
                    // selectedIds are deleted.
                    if (allSelected)
                        showConfirmDialog(selectedIds, 1, 0);
                    else
                        showConfirmDialog(selectedIds, 0, 0);
                }
                return true;
            case R.id.action_refresh:
                // Selection mode is entered only when the last load found rows.
                if (emptyState == 0) {
                    item.setVisible(false);
                    deleteItem = menu.findItem(R.id.action_delete);
                    allItem = menu.findItem(R.id.action_all);
                    noItem = menu.findItem(R.id.action_no);
                    deleteItem.setVisible(true);
                    allItem.setVisible(true);
                    noItem.setVisible(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                    selectedIds = "";
                    selectionMode = true;
                    singleSelect = false;
                    selectedPosition = 0;
                    // selectionMode was just set to true and singleSelect to false, so every entry
                    // takes the current allSelected value; after a normal reset that is false, so
                    // all checkboxes start unchecked.
                    if (selectionMode) {
                        checkedStates = new boolean[rows.size()];
                        for (int i = 0; i < rows.size(); i++) {
                            if (singleSelect)
                                checkedStates[i] = (selectedPosition == i);
                            else
                                checkedStates[i] = (allSelected);

                        }
                    } else {
                        checkedStates = new boolean[rows.size()];
                    }
                    adapter.notifyDataSetChanged();
                }
                return true;
            case R.id.action_all:
                deleteItem = menu.findItem(R.id.action_delete);
                refreshItem = menu.findItem(R.id.action_refresh);
                allItem = menu.findItem(R.id.action_all);
                noItem = menu.findItem(R.id.action_no);
                deleteItem.setVisible(true);
                noItem.setVisible(true);
                allItem.setVisible(false);
                refreshItem.setVisible(false);
                selectedIds = "";
                // Builds the WHERE fragments from every loaded id; ids {9, 5} give " or id='9' or
                // id='5'". allSelected still sends delete down the whole-table branch.
                for (int i = 0; i < ids.length; i++) {
                    selectedIds = selectedIds + " or id='" + ids[i] + "'";
                }
                allSelected = true;
                selectionMode = true;

                singleSelect = false;
                checkedStates = new boolean[rows.size()];
                for (int i = 0; i < rows.size(); i++) {
                    checkedStates[i] = true;
                }
                adapter.notifyDataSetChanged();
                return true;
            // Clears the selection but stays in selection mode, with checkboxes still shown and
            // the all item offered again.
            case R.id.action_no:
                deleteItem = menu.findItem(R.id.action_delete);
                refreshItem = menu.findItem(R.id.action_refresh);
                noItem = menu.findItem(R.id.action_no);
                allItem = menu.findItem(R.id.action_all);
                deleteItem.setVisible(true);
                allItem.setVisible(true);
                noItem.setVisible(false);
                refreshItem.setVisible(false);
                selectedIds = "";
                allSelected = false;
                selectionMode = true;
                singleSelect = false;
                checkedStates = new boolean[rows.size()];
                for (int i = 0; i < rows.size(); i++) {
                    checkedStates[i] = false;
                }
                adapter.notifyDataSetChanged();
                return true;
            // Leaves selection mode with the same reset that the back key and a confirmed action
            // use.
            case android.R.id.home:
                deleteItem = menu.findItem(R.id.action_delete);
                refreshItem = menu.findItem(R.id.action_refresh);
                allItem = menu.findItem(R.id.action_all);
                noItem = menu.findItem(R.id.action_no);
                deleteItem.setVisible(false);
                allItem.setVisible(false);
                noItem.setVisible(false);
                refreshItem.setVisible(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
                selectedIds = "";
                selectionMode = false;
                singleSelect = false;
                selectedPosition = 0;
                allSelected = false;
                // selectionMode was just set to false, so the else branch runs and checkedStates
                // becomes all false.
                if (selectionMode) {
                    checkedStates = new boolean[rows.size()];
                    for (int i = 0; i < rows.size(); i++) {
                        if (singleSelect)
                            checkedStates[i] = (selectedPosition == i);
                        else
                            checkedStates[i] = (allSelected);

                    }
                } else {
                    checkedStates = new boolean[rows.size()];
                }
                adapter.notifyDataSetChanged();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Both databases are closed here, so no database call can follow after the activity is
        // destroyed.
        super.onDestroy();
        db.close();
        savedDb.close();
    }

    /**
     * Draws one notification row from rows and handles check, open and long-press actions per
     * position.
     */
    public class NotifyAdapter extends ArrayAdapter<HashMap<String, Object>> {

        /**
         * A single field reassigned on every getView call, not one holder per row.
         */
        public ViewHolder holder;

        public NotifyAdapter(Context context, int textViewResourceId,
                             ArrayList<HashMap<String, Object>> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row view carries its ViewHolder as its tag, so findViewById runs only
            // when a new row view is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.notify_item, null);
                holder = new ViewHolder();
                holder.titleTxt = (TextView) convertView.findViewById(R.id.textView1);
                holder.timeTxt = (TextView) convertView.findViewById(R.id.time_txt);
                holder.dateTxt = (TextView) convertView.findViewById(R.id.date_txt);
                holder.image = (ImageView) convertView.findViewById(R.id.cunt);
                holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkk);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set on every bind because recycled views keep whatever visibility they had before.
            if (selectionMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            int themeId = mThemeState.getColor();
            LetterIconDrawable.DrawableFactoryProvider iconBuilder = LetterIconDrawable.builder();
            // The icon shows the 1-based list position, so the third row reads "3" whatever its
            // database id is.
            String positionLabel = "" + (position + 1);
            LetterIconDrawable drawable = ((LetterIconDrawable.Builder) iconBuilder).build(positionLabel, themeId, 15);
            holder.image.setImageDrawable(drawable);
            // Indexed by position, which is why every rebuild of checkedStates must use
            // rows.size().
            holder.checkBox.setChecked(checkedStates[position]);
            holder.titleTxt.setText("" + rows.get(position).get("bm"));
            holder.timeTxt.setText("" + rows.get(position).get("msgTime"));
            holder.dateTxt.setText("" + rows.get(position).get("msgdate"));
            // Listeners are set again on every bind so that a recycled view acts for its current
            // position and not for the one it showed before.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A manual toggle cancels select-all, so a following delete uses selectedIds
                    // instead of clearing the whole table.
                    allSelected = false;
                    MenuItem deleteItem, refreshItem, allItem;
                    deleteItem = menu.findItem(R.id.action_delete);
                    refreshItem = menu.findItem(R.id.action_refresh);
                    allItem = menu.findItem(R.id.action_all);
                    MenuItem noItem = menu.findItem(R.id.action_no);
                    deleteItem.setVisible(true);
                    noItem.setVisible(false);
                    allItem.setVisible(true);
                    refreshItem.setVisible(false);
                    if (((CheckBox) v).isChecked()) {
                        checkedStates[position] = true;
                        selectedIds = selectedIds + " or id='" + rows.get(position).get("idd") + "'";
                    } else {
                        checkedStates[position] = false;
                        // replace removes every copy of this row's fragment, so unchecking drops
                        // the id even if it was added more than once.
                        selectedIds = selectedIds.replace(" or id='" + rows.get(position).get("idd") + "'", "");
                    }
                }
            });

            // A row whose isclose is 1 gets a white background, and any other value gets the
            // alternate tint.
            if (isclose[position] == 1)
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            else
                convertView.setBackgroundColor(Color.parseColor("#B2DFDB"));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allSelected = false;

                    // In selection mode a tap toggles the row's checkbox; otherwise the tap opens
                    // the notification.
                    if (holder.checkBox.getVisibility() == View.VISIBLE) {
                        MenuItem deleteItem, refreshItem, allItem;
                        deleteItem = menu.findItem(R.id.action_delete);
                        refreshItem = menu.findItem(R.id.action_refresh);
                        allItem = menu.findItem(R.id.action_all);
                        MenuItem noItem = menu.findItem(R.id.action_no);
                        deleteItem.setVisible(true);
                        noItem.setVisible(false);
                        allItem.setVisible(true);
                        refreshItem.setVisible(false);
                        // Looks up the checkbox inside the tapped row view v, so the toggle acts
                        // on the row that was touched.
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkk);
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            checkedStates[position] = true;
                            selectedIds = selectedIds + " or id='" + rows.get(position).get("idd") + "'";
                        } else {
                            checkBox.setChecked(false);
                            checkedStates[position] = false;
                            selectedIds = selectedIds.replace(" or id='" + rows.get(position).get("idd") + "'", "");

                        }
                    } else {
                        // Marks the row as opened in memory and redraws so its background changes
                        // before the next activity starts.
                        isclose[position] = 1;
                        adapter.notifyDataSetChanged();

                        Intent intent = new Intent(Noti_Fragment.this, ST_Activity.class);
                        intent.putExtra("message", (String) rows.get(position).get("message"));
                        intent.putExtra("title", (String) rows.get(position).get("bm"));
                        // The cast unboxes the Integer stored under "idd" during the load.
                        intent.putExtra("idd", (int) rows.get(position).get("idd"));
                        intent.putExtra("Noti_add", 0);

                        startActivity(intent);
                    }
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MenuItem deleteItem, refreshItem, allItem;
                    deleteItem = menu.findItem(R.id.action_delete);
                    refreshItem = menu.findItem(R.id.action_refresh);
                    allItem = menu.findItem(R.id.action_all);
                    MenuItem noItem = menu.findItem(R.id.action_no);
                    deleteItem.setVisible(true);
                    allItem.setVisible(true);
                    refreshItem.setVisible(false);
                    noItem.setVisible(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                    // A long press replaces any earlier selection with this one row's fragment.
                    selectedIds = " or id='" + rows.get(position).get("idd") + "'";
                    selectionMode = true;
                    singleSelect = true;
                    allSelected = false;
                    selectedPosition = position;
                    checkedStates[position] = true;

                    // selectionMode and singleSelect were just set, so only selectedPosition comes
                    // out true; a long press at position 2 of 5 rows gives false, false, true,
                    // false, false.
                    if (selectionMode) {
                        checkedStates = new boolean[rows.size()];
                        for (int i = 0; i < rows.size(); i++) {
                            if (singleSelect)
                                checkedStates[i] = (selectedPosition == i);
                            else
                                checkedStates[i] = (allSelected);

                        }
                    } else {
                        checkedStates = new boolean[rows.size()];
                    }
                    adapter.notifyDataSetChanged();

                    // Returns true, consuming the event so the row click does not also fire.
                    return true;
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views so later binds skip findViewById.
         */
        public class ViewHolder {
            public TextView titleTxt;

            public TextView timeTxt, dateTxt;

            public ImageView image;
            public AppCompatCheckBox checkBox;

        }
    }

    /**
     * While selecting, back leaves selection mode instead of closing the screen; otherwise it
     * finishes the activity. Either way the back key is consumed and super never sees it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (selectionMode) {
                    MenuItem deleteItem, refreshItem, allItem, noItem;
                    deleteItem = menu.findItem(R.id.action_delete);
                    refreshItem = menu.findItem(R.id.action_refresh);
                    allItem = menu.findItem(R.id.action_all);
                    noItem = menu.findItem(R.id.action_no);
                    deleteItem.setVisible(false);
                    allItem.setVisible(false);
                    noItem.setVisible(false);
                    refreshItem.setVisible(true);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setHomeButtonEnabled(false);
                    selectedIds = "";
                    selectionMode = false;
                    singleSelect = false;
                    selectedPosition = 0;
                    allSelected = false;
                    // selectionMode was just set to false, so this always takes the else branch
                    // and leaves every row unchecked.
                    if (selectionMode) {
                        checkedStates = new boolean[rows.size()];
                        for (int i = 0; i < rows.size(); i++) {
                            if (singleSelect)
                                checkedStates[i] = (selectedPosition == i);
                            else
                                checkedStates[i] = (allSelected);

                        }
                    } else {
                        checkedStates = new boolean[rows.size()];
                    }
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                } else {

                    finish();
                }
                return true;
        }
        // Every key other than back goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
