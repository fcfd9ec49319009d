/*
 * Shows the details of one listed item: an image pager, a WebView page and a toolbar menu to
 * share, report or save it. onCreate builds everything from preference values, chiefly
 * "item_type_id" and "sytaria_type", and opens a local SQLite table of saved items. The menu and
 * onCreateOptionsMenu read and toggle a row in that table keyed by the same two values. Sharing
 * captures mainLayout as a JPEG and sends it with a link, after the storage permission flow in
 * onRequestPermissionsResult. ImagePagerAdapter feeds the pager and opens a full-screen slider,
 * and FeedbackTask posts a feedback request off the UI thread.
 */
package sytaria;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.bumptech.glide.Glide;

import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import app.profile.ComplaintSentToast;
import app.profile.DismissClickListener;
import app.profile.OtherVisibilityListener;
import app.profile.PermissionDialogListener;
import app.profile.SubmitClickListener;

import image_slider.Activity_slider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import viewpagerindicator.CirclePageIndicator;

public class Preview_progi extends AppCompatActivity {

    public PrefsHelper prefs = new PrefsHelper();
    public FirebaseAnalytics analytics;
    public WebView webView;
    /**
     * Set in onCreate to the detail page URL with a trailing "&share" flag; shareView puts it in
     * the share text, so it stays empty until onCreate has run.
     */
    public String shareUrl = "";
    public ViewPager pager;
    public LinearLayout mainLayout;
    /**
     * The same image URLs as imageUrls, joined by commas into one string; the pager's click
     * handler stores it in preferences for the slider screen.
     */
    public String imageUrl;
    public String[] imageUrls;
    public SQLiteDatabase mydatabase;
    /**
     * Captured in onCreateOptionsMenu so the favourite branch can swap the icon later; it is only
     * set once the options menu has been created.
     */
    public Menu menu;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_share) {
            // Storage permission is only checked at runtime on Android M and later; on older
            // versions, or once it is granted, the view is shared directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                final Dialog permissionDialog = new Dialog(Preview_progi.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                permissionDialog.setContentView(R.layout.permission_dialog_layout);
                TextView txt_div = (TextView) permissionDialog.findViewById(R.id.txtfd);
                txt_div.setBackgroundColor(Utils.getThemeColor());
                TextView permission_ok = (TextView) permissionDialog.findViewById(R.id.permission_ok);
                TextView messageText = (TextView) permissionDialog.findViewById(R.id.txt);

                // A stored value of 2 is written by onRequestPermissionsResult when the user
                // denied without a rationale, so this wording sends them to settings instead of
                // asking again.
                if (prefs.getInt(Preview_progi.this, "permission") == 2) {
                    messageText.setText("इस जानकारी को साझा करने के लिए सेटिंग्स में  storage permission - को allow देने की आवश्यकता है");}
                else{
                    messageText.setText("इस जानकारी को साझा करने के लिए निम्न अनुमतियों (permission) को अनुमति दें।");}

                // The OK button's listener receives the dialog so it can close it; the permission
                // result then arrives in onRequestPermissionsResult.
                permission_ok.setOnClickListener(new PermissionDialogListener(Preview_progi.this,permissionDialog));
                permissionDialog.show();
            }
            else{
                shareView(mainLayout);
            }
        }

        if (item.getItemId() == R.id.action_edit) {
            // Builds the report dialog from its layout and shows only the first, second and fifth
            // reasons; options three and four and the free-text box start hidden.
            final Dialog reportDialog = new Dialog(Preview_progi.this);
            reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            reportDialog.setContentView(R.layout.report_dia);
            reportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final EditText reportEdit = (EditText) reportDialog.findViewById(R.id.report);
            TextView report_txt = (TextView) reportDialog.findViewById(R.id.report_txt);
            LinearLayout bottomLayout = (LinearLayout) reportDialog.findViewById(R.id.layoutBottom);
            RelativeLayout relLayout = (RelativeLayout) reportDialog.findViewById(R.id.rel_lay);
            RelativeLayout topLayout = (RelativeLayout) reportDialog.findViewById(R.id.top_lay);
            report_txt.setText("" + getResources().getString(R.string.rprt));
            reportEdit.setHint("" + getResources().getString(R.string.feed_back));

            Button send = (Button) reportDialog.findViewById(R.id.send);
            RadioGroup radioGroup = (RadioGroup) reportDialog.findViewById(R.id.report_group);
            RadioButton reportbtn4 = (RadioButton) reportDialog.findViewById(R.id.reportbtn4);
            RadioButton reportbtn3 = (RadioButton) reportDialog.findViewById(R.id.reportbtn3);
            RadioButton reportbtn2 = (RadioButton) reportDialog.findViewById(R.id.reportbtn2);
            RadioButton reportbtn1 = (RadioButton) reportDialog.findViewById(R.id.reportbtn1);
            RadioButton reportbtn5 = (RadioButton) reportDialog.findViewById(R.id.reportbtn5);
            ImageView close_btn = (ImageView) reportDialog.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(new DismissClickListener(Preview_progi.this,reportDialog));
            reportbtn4.setVisibility(View.GONE);
            reportbtn3.setVisibility(View.GONE);
            reportEdit.setVisibility(View.GONE);

            bottomLayout.setBackgroundColor(Color.WHITE);
            relLayout.setBackgroundColor(Color.WHITE);
            reportbtn1.setTextColor(Color.BLACK);
            reportbtn2.setTextColor(Color.BLACK);
            reportbtn5.setTextColor(Color.BLACK);
            reportEdit.setTextColor(Color.BLACK);
            reportbtn1.setText("फोन नंबर गलत है");
            reportbtn2.setText("सारी जानकारी गलत है");
            reportbtn5.setText("अन्य");
            reportEdit.setBackgroundResource(R.drawable.edit_bg);
            topLayout.setBackgroundColor(Utils.getThemeColor());

            // The radio group's listener is given the edit box so it can change its visibility
            // when a reason is picked; the submit listener gets the group, dialog and box to read
            // the choice and close.
            radioGroup.setOnCheckedChangeListener(new OtherVisibilityListener(Preview_progi.this,reportEdit));
            send.setOnClickListener(new SubmitClickListener(Preview_progi.this,radioGroup,reportDialog,reportEdit));
            reportDialog.show();

        }

        // Toggles whether this item is saved: the row is looked up by the (item_type_id,
        // sytaria_type) pair, inserted if absent and deleted if present, and the menu icon is
        // switched to match.
        if (item.getItemId() == R.id.action_fav) {
            Cursor cursor = null;
            try {
                // Both values are bound as query arguments; String.valueOf turns a null preference
                // into the text "null", which is then matched or stored as-is.
                cursor = mydatabase.rawQuery("select * from sytaria_saved where id = ? and types = ?",
                        new String[]{String.valueOf(prefs.getString(this, "item_type_id")), String.valueOf(prefs.getString(this, "sytaria_type"))});
                // No matching row means the item is not yet saved, so the first tap inserts and
                // the next tap deletes, flipping the icon between the filled and empty versions.
                if (cursor.getCount() == 0)
                {
                    mydatabase.execSQL("INSERT INTO sytaria_saved (id,types) values (?,?);",
                            new Object[]{String.valueOf(prefs.getString(this, "item_type_id")), String.valueOf(prefs.getString(this, "sytaria_type"))});
                    Utils.showToast(this, "यह जानकारी सहेज ली गई है। ");
                    menu.findItem(R.id.action_fav).setIcon(R.drawable.fav_iconn);
                }
                else
                {
                    mydatabase.execSQL("delete from sytaria_saved where id = ? and types = ?",
                            new Object[]{String.valueOf(prefs.getString(this, "item_type_id")), String.valueOf(prefs.getString(this, "sytaria_type"))});
                    Utils.showToast(this, "यह सहेजी गई जानकारी हटा दी गई है");
                    menu.findItem(R.id.action_fav).setIcon(R.drawable.un_fav_iconn);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally so it is released even when the query or the
                // insert/delete throws.
                if (cursor != null) cursor.close();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a progress dialog, then on the view's message queue draws the layout into a bitmap,
     * writes it as a JPEG to external storage and opens the system share chooser with it.
     */
    public void shareView(final LinearLayout view) {
        Utils.createProgressDialog(Preview_progi.this, "लोड हो रहा है कृपया प्रतीक्षा करें  ...",
                false).show();
        // Posting with a 10 ms delay lets the progress dialog appear before the drawing and file
        // writing block the UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bitmap is sized from the view's current width and height, so it captures
                // exactly what the layout shows on screen.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                String path = Environment.getExternalStorageDirectory().toString();
                OutputStream out = null;
                File imageDir = new File(path + "/Acmesoft/Hindi Calendar");
                imageDir.mkdirs();
                // A single fixed file name is used, so each share replaces the previous image; the
                // old file is deleted before writing.
                File imageFile = new File(imageDir, "Image-progi.jpg");
                if (imageFile.exists()) {
                    imageFile.delete();
                }

                try {
                    out = new FileOutputStream(imageFile);
                    // JPEG at quality 90; the stream is flushed and closed before the file is
                    // checked and shared.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();

                    if (imageFile.exists()) {
                        String title = prefs.getString(Preview_progi.this, "fess_title") + "";
                        Uri imageUri = Uri.fromFile(imageFile);

                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.setType("image/*");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hindi Calendar 2021");
                        // The message combines the stored title with a download link and the
                        // shareUrl built in onCreate.
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,"हिंदी कैलेंडर के माध्यम से साझा की गई " + title +
                                " जानकारी । डाउनलोड करने के लिए : https://acmesoft.example/download"+"\n\n"+"अधिक जानकारी के लिए : "+ shareUrl);

                        startActivity(Intent.createChooser(sharingIntent, "Share"));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing again in finally covers the case where compress or flush throws
                        // before the close in the try.
                        if (out != null) out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Dismisses the dialog held in Utils.progressDialog whether or not sharing
                // succeeded; an exception in the bitmap step before the try would skip this.
                Utils.progressDialog.dismiss();
            }
        }, 10);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_preview);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        StrictMode.setVmPolicy(builder.build());
        analytics = FirebaseAnalytics.getInstance(this);
        // The table is created here if it does not exist, so the menu queries in
        // onCreateOptionsMenu and onOptionsItemSelected can assume it is present.
        mydatabase = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        mydatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);");

        AppBarLayout abLayout = ((AppBarLayout) findViewById(R.id.app_bar_lay));
        Toolbar mToolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mToolbar.setBackgroundColor(Utils.getThemeColor());
        abLayout.setBackgroundColor(Utils.getThemeColor());

        // The title is taken from the "fess_title" preference; appending "" turns a null into the
        // text "null" instead of passing null.
        mToolbar.setTitle(prefs.getString(this, "fess_title") + "");
        getSupportActionBar().setTitle(prefs.getString(this, "fess_title") + "");

        abLayout.setBackgroundColor(Utils.getThemeColor());

        mainLayout = (LinearLayout) findViewById(R.id.main_lay);

        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);

        pager = (ViewPager) findViewById(R.id.pager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Both image forms are derived from item_type_id: the main image always, and a second
        // "other" image only when the "item_other_photo" preference has non-blank text.
        System.out.println("item_other_photo : " + prefs.getString(this, "item_other_photo"));

        // imageUrl holds all image URLs comma-separated, for the full-screen slider
        if(prefs.getString(this,"item_other_photo").trim().length() > 0){
            imageUrls = new String[]{"https://acmesoft.example/hindicalendar/services/profile_pic/progimg_"+ prefs.getString(this,"item_type_id") + ".webp",
                    "https://acmesoft.example/hindicalendar/services/profile_pic/prog_otherimg_" + prefs.getString(this, "item_type_id") + ".webp"};
            imageUrl = "https://acmesoft.example/hindicalendar/services/profile_pic/progimg_" + prefs.getString(this, "item_type_id") + ".webp," +
                    "https://acmesoft.example/hindicalendar/services/profile_pic/prog_otherimg_"+ prefs.getString(this, "item_type_id") + ".webp";
        }
        else {
            imageUrls = new String[]{"https://acmesoft.example/hindicalendar/services/profile_pic/progimg_"+ prefs.getString(this,"item_type_id") + ".webp"};
            imageUrl = "https://acmesoft.example/hindicalendar/services/profile_pic/progimg_"+ prefs.getString(this,"item_type_id") + ".webp";
        }
        // Keeps only the low 24 bits of the theme color and formats them as six hex digits; for
        // example 0xFF3F51B5 becomes "#3F51B5", and substring(1) later drops the "#".
        String color_code = String.format("#%06X", (0xFFFFFF & Utils.getThemeColor()));

        if (imageUrls.length == 0)
            imageUrls[0] = "nooo";
        // The adapter is given imageUrls, which holds one or two URLs depending on the branch
        // above.
        pager.setAdapter(new ImagePagerAdapter(Preview_progi.this, imageUrls));

        indicator.setViewPager(pager);
        final float density = getResources().getDisplayMetrics().density;

        // The radius is converted from dp to pixels; at a density of 2.0 the dots get a 10 px
        // radius.
        indicator.setRadius(5 * density);

        // The shared link is the same detail URL as the one loaded below, with the theme color
        // passed without its "#" and an extra "share" flag.
        shareUrl = "https://acmesoft.example/hindicalendar/services/api/viewdetails.php?id="+prefs.getString(this,"item_type_id")+"&color="+color_code.substring(1)+"&share";
        webView.loadUrl("https://acmesoft.example/hindicalendar/services/api/viewdetails.php?id="+prefs.getString(this,"item_type_id")+"&color="+color_code.substring(1));
        // Returning true consumes long presses, so the WebView does not start its own long-press
        // handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        try {
            // Shown before the page loads and dismissed in onPageFinished; any exception from
            // creating or showing it is ignored.
            Utils.createProgressDialog(this, "लोड हो रहा है कृपया प्रतीक्षा करें", false).show();
        } catch (Exception ignored) {

        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Utils.openUrl(Preview_progi.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Load errors are ignored, so a failed page gives no message; onPageFinished is what
            // dismisses the progress dialog.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Utils.progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                super.onPageFinished(view, url);
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);

        MenuItem item_report = menu.findItem(R.id.action_edit);
        MenuItem item_fav = menu.findItem(R.id.action_fav);

        item_report.setVisible(true);
        item_fav.setVisible(true);

        item_report.setTitle("Report");
        item_report.setIcon(R.drawable.report);

        Cursor cursor = null;
        try {
            cursor = mydatabase.rawQuery("select * from sytaria_saved where  id = ? and types = ?",
                    new String[]{String.valueOf(prefs.getString(this, "item_type_id")), String.valueOf(prefs.getString(this, "sytaria_type"))});
            // A count of zero means the item is not saved, so it gets the empty icon; one or more
            // rows gives the filled icon.
            if (cursor.getCount() == 0)
                item_fav.setIcon(R.drawable.un_fav_iconn);
            else
                item_fav.setIcon(R.drawable.fav_iconn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the activity directly and returns true so the default back handling does not
        // also run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==153){
            // When granted, the value 1 is stored and the share that was waiting on the permission
            // starts at once.
            if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.putInt(this,"permission",1);
                shareView(mainLayout);
            }
            else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                // A denial with no rationale to show is stored as 2, which the share branch reads
                // as a cue to point the user to settings.
                if(! shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt(this,"permission",2);
                }
                else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    prefs.putInt(this,"permission",0);
                }
            }
        }
    }

    /**
     * Pager adapter with one page per URL; each page is an inflated image layout loaded with
     * Glide, and tapping it opens the full-screen slider.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public String[] images;
        public LayoutInflater inflater;
        public Context context;

        public ImagePagerAdapter(Context context, String[] imagesUrl) {
            this.context = context;
            this.images = imagesUrl;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned, as the pager passes it back as the
            // object.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
            ImageView imageView = (ImageView) imageLayout
                    .findViewById(R.id.image);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slider opens only with a network connection and when the joined imageUrl
                    // is longer than five characters; otherwise a toast is shown.
                    if(Utils.isNetworkAvailable(context))
                    {if (imageUrl.length() > 5) {
                        // The joined URLs and the tapped position are written to preferences
                        // before the slider starts, so it can open at the same image.
                        prefs.putString(Preview_progi.this, "imageurl", imageUrl);

                        prefs.putInt(Preview_progi.this, "image_poss_val", position);
                        Intent intent = new Intent(Preview_progi.this, Activity_slider.class);
                        startActivity(intent);
                    } else {
                        Utils.showToast(Preview_progi.this, "कोई फोटो नहीं है");

                    }}
                  else{
                        Utils.showToast(Preview_progi.this, "इंटरनेट सेवा की जाँच करें");
                    }
                }
            });
            // Both branches load the page image through HttpClient.route with the same placeholder
            // and error drawable, whatever the "activity_value" preference holds.
            if (prefs.getInt(Preview_progi.this, "activity_value") == 1)
            {
                Glide.with(context).load(HttpClient.route(images[position]))
                        .placeholder(R.drawable.sytaria_empty)
                        .error(R.drawable.sytaria_empty)
                        .into(imageView);

            } else {
                Glide.with(context).load(HttpClient.route(images[position]))
                        .placeholder(R.drawable.sytaria_empty)
                        .error(R.drawable.sytaria_empty)
                        .into(imageView);
            }
            // The page is added to the container at index 0, and the same view is returned as the
            // page key used by isViewFromObject.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so identity with the object returned from
            // instantiateItem is what matches a page.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Posts a feedback request in the background with a progress dialog on screen, then dismisses
     * it and shows a confirmation on the UI thread.
     */
    public class FeedbackTask extends AsyncTask {
        public Preview_progi activity = Preview_progi.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Utils.createProgressDialog(Preview_progi.this, "लोड हो रहा है कृपया प्रतीक्षा करें"
                    , false).show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            HttpClient client = new HttpClient();
            ArrayList<HashMap<String, String>> paramList = new ArrayList<>();
            HashMap<String, String> paramMap;
            paramMap = new HashMap<>();
            paramMap.put("action", "feedback");
            // The rating field is always sent empty for this request.
            paramMap.put("rating", "");
            paramMap.put("userid", params[0] + "");
            paramMap.put("type", params[1] + "");
            paramMap.put("queres", params[2] + "");
            paramMap.put("aid", params[3] + "");
            paramList.add(paramMap);

            String url = "https://www.acmesoft.example/hindicalendar/services/api/data.php";
            String response;
            response = client.post(url, paramList);
            // Concatenating with "" turns a null response into "null", so onPostExecute always
            // receives a String.
            return "" + response;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);
            System.out.println("response : " + o);
            try {
                Utils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The confirmation toast is posted through runOnUiThread with this task passed in, and
            // it runs even if dismissing the dialog failed.
            runOnUiThread(new ComplaintSentToast(this));
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reports an analytics screen name for sytaria_type values "1" to "4"; any other value
        // reports no screen name.
        if(prefs.getString(this,"sytaria_type").equals("1")){
            analytics.setCurrentScreen(this, "HC2_Jothidar_Preview", null /* class override */);
        }
        else if(prefs.getString(this,"sytaria_type").equals("2")){
            analytics.setCurrentScreen(this, "HC2_Iyer_Preview", null /* class override */);
        }
        else if(prefs.getString(this,"sytaria_type").equals("3")){
            analytics.setCurrentScreen(this, "HC2_Numerologist_Preview", null /* class override */);
        }
        else if(prefs.getString(this,"sytaria_type").equals("4")){
            analytics.setCurrentScreen(this, "HC2_Vasthu_Preview", null /* class override */);
        }
    }
}
