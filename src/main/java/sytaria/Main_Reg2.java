/*
 * Shows and submits a professional's profile form. Fields are filled from prefs keyed by
 * sytaria_type, then edited and validated, and RegisterTask sends them as a multipart POST; the
 * JSON reply is written back into the same prefs. State and city choices come from
 * DistrictFetchTask, which loads every state with its nested city list in one call and caches it
 * in districtList for showDistrictPicker and showCityPicker. Each of the two photo slots goes
 * through a permission check, the crop screen under request 203, a copy to user_image_1.jpg or
 * user_image_2.jpg on external storage, and ImageResizeTask; RegisterTask later uploads those same
 * files. photoPath, otherPhotoPath and the two photo state strings are shared by the removal
 * dialog, the submit checks and the upload, and the pref prigi_modes plus sytaria_type selects
 * both the request action and how strictly the first photo is required.
 */
package sytaria;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import crop_image.CropImageActivity;
import crop_image.CropImageView;

import com.bumptech.glide.Glide;

import crop_image.CropImageOptions;
import crop_image.ActivityResult;

import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import app.profile.ImageResizeTask;
import app.profile.LogoLoader;
import app.profile.MultipartRequest;
import app.profile.ProfileEditTask;
import app.profile.RetryErrorTask;
import app.profile.TitledItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import org.json.JSONException;

import app.search.ItemPickerDialog;
import app.search.core.ListDialogHandle;
import app.search.core.ListItemListener;

/**
 * Form for registering or editing a professional profile. The mode comes from the pref
 * "prigi_modes" plus sytaria_type, where "edit_profile" means editing. Every field is read from
 * and written back to prefs under keys that end in sytaria_type.
 */
public class Main_Reg2 extends AppCompatActivity {

    /**
     * Form inputs, each filled in onCreate from a pref named by its field plus sytaria_type.
     * districtEdit and talukEdit also keep the chosen ids in their tags, and RegisterTask sends
     * those tags. Their text holds only the display names.
     */
    public androidx.appcompat.widget.AppCompatEditText nameEdit, mobileEdit, categoryEdit, emailEdit, districtEdit, talukEdit,
            addressEdit, educationEdit, experienceEdit, otherDetailsEdit, facebookEdit, youtubeEdit, websiteEdit, placeEdit;

    /**
     * Each pair is kept exclusive by listeners in onCreate that uncheck the partner radio when one
     * becomes checked.
     */
    public androidx.appcompat.widget.AppCompatRadioButton maleRadio, femaleRadio, educationRadio1, educationRadio2;

    /**
     * educationLayout is shown only while educationRadio1 is checked. The two category layouts are
     * set by fess_title near the end of onCreate.
     */
    public LinearLayout categoryLayout, categoryLayout1, availCheckLayout, educationLayout;

    /**
     * Their hints are rewritten in onCreate according to fess_title, so the same form reads
     * differently for each kind of professional.
     */
    public com.google.android.material.textfield.TextInputLayout experienceLayout, categoryInputLayout;
    public FirebaseAnalytics analytics;
    public PrefsHelper prefs = new PrefsHelper();
    public LogoLoader loader;
    
    /**
     * Photo slot, 1 or 2, set by a photo's click listener just before the picker opens.
     * onActivityResult and getImageFilePath use it to choose user_image_1.jpg or user_image_2.jpg,
     * so it must not change while the crop screen is open.
     */
    public int imageNumber;
    public int pendingImageNumber;
    
    public ImageView photoImage;
    public ImageView otherPhotoImage;
    public ImageView photoRemoveImage;
    public ImageView otherPhotoRemoveImage;
    
    /**
     * Local photo paths; a length above 5 counts as a picked photo. The submit checks and
     * RegisterTask both read them, and the removal dialog resets them to empty.
     */
    public String photoPath = "";
    public String otherPhotoPath = "";
    
    /**
     * Chooses which picker DistrictFetchTask opens when its fetch completes: 0 for states, 1 for
     * cities. The click listeners on districtEdit and talukEdit set it before they start a fetch.
     */
    public int pickerMode = 0;

    /**
     * districtList caches the fetched states for the life of this activity, and each TitledItem
     * carries its state's city list as raw JSON text. cityList is rebuilt from that text whenever
     * showCityPicker finds the selected state.
     */
    public ArrayList<TitledItem> districtList = new ArrayList<>();
    public ArrayList<TitledItem> cityList = new ArrayList<>();

    /**
     * Per-photo status sent as image_string and otherimage_string in edit mode when no new file is
     * uploaded. Both start as No_Image_Change and become Remove_img once the removal dialog is
     * confirmed for that slot.
     */
    public String photoState = "No_Image_Change";
    public String otherPhotoState = "No_Image_Change";

    /**
     * Loads all states with their cities in one POST, then opens the picker that pickerMode asks
     * for. onPreExecute shows a progress dialog, and onPostExecute dismisses Utils.progressDialog
     * before any picker opens.
     */
    public class DistrictFetchTask extends AsyncTask<String, String, String> {
        private DistrictFetchTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Utils.createProgressDialog(Main_Reg2.this, "लोड हो रहा है कृपया प्रतीक्षा करें", false).show();
        }

        @Override
        public String doInBackground(String... param) {
            // The same data service endpoint later receives RegisterTask's multipart POST. Here
            // the action get_district selects the state list.
            String url = "https://www.vendor.example/hindicalendar/services/api/data.php";
            HttpClient client = new HttpClient();
            ArrayList<HashMap<String, String>> params = new ArrayList<>();

            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_district");
            params.add(map);

            // Concatenating with an empty string turns a null reply into the text null. The JSON
            // parse below rejects that text, so districtList stays empty and no picker opens.
            return "" + client.post(url, params);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Clearing first means a failed parse leaves only the states read before the
                // error, never duplicates from an earlier fetch.
                districtList.clear();
                org.json.JSONArray jsonArray = new org.json.JSONArray(result);

                for (int x = 0; x < jsonArray.length(); x++) {

                    org.json.JSONObject object = jsonArray.getJSONObject(x);

                    // district_id becomes the id and district_name the title. The city field is
                    // kept as text, and showCityPicker later parses it as a JSON array of objects
                    // with city_id and city_name.
                    TitledItem titledItem = new TitledItem(object.getString("district_id"), object.getString("district_name"), object.getString("city"));
                    districtList.add(titledItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("response : " + e);
            }

            try {

                // Any exception from the dismissal is only logged, so the picker below still
                // opens.
                Utils.progressDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty list, whether from an empty reply or a failed parse, opens nothing. Tapping
            // the field again starts a new fetch, because the click listeners fetch whenever the
            // cache is empty.
            if (districtList.size() != 0) {
                if (pickerMode == 0) {
                    showDistrictPicker();
                } else {
                    showCityPicker();
                }
            }
        }
    }

    /**
     * Opens a list of the cached states. Picking one stores its name as the field text and its id
     * in the tag. RegisterTask sends the tag as district, and showCityPicker matches cities
     * against it.
     */
    public void showDistrictPicker() {
        if (!districtList.isEmpty()) {

            new ItemPickerDialog<>(Main_Reg2.this, "राज्य का चयन करें", "राज्य की खोज करने के लिए", null, districtList, new ListItemListener() {
                        @Override
                        public void onItemSelected(ListDialogHandle dialog, Object item, int position) {

                            TitledItem titledItem = (TitledItem) item;

                            districtEdit.setText("" + titledItem.title);
                            districtEdit.setTag("" + titledItem.id);

                            // The old city belongs to the previous state, so both its text and its
                            // tag are reset. Submit then stops on the empty city field until a new
                            // city is picked.
                            talukEdit.setText("");
                            talukEdit.setTag("");

                            dialog.dismiss();
                            Utils.hideKeyboard(Main_Reg2.this, districtEdit);

                        }
                    }).show();
        }
    }

    /**
     * Finds the state whose id equals districtEdit's tag, rebuilds cityList from that state's
     * stored city JSON and opens the city list. With a tag of 12, only the TitledItem with id 12
     * is parsed, and each city uses city_name both as title and as third value.
     */
    public void showCityPicker() {

        for (int i = 0; i < districtList.size(); i++) {

            // Matching is plain string equality with the tag. The tag holds the district_id saved
            // at selection, or the one restored from sytaria_reg_district in onCreate.
            if (districtList.get(i).id.equals("" + districtEdit.getTag().toString())) {
                try {
                    cityList.clear();

                    // icon holds the raw city JSON that DistrictFetchTask stored for this state. A
                    // parse error is logged and leaves cityList with only the cities read before
                    // it.
                    org.json.JSONArray jsonArray = new org.json.JSONArray(districtList.get(i).icon);

                    for (int x = 0; x < jsonArray.length(); x++) {

                        org.json.JSONObject object = jsonArray.getJSONObject(x);

                        TitledItem titledItem = new TitledItem(object.getString("city_id"), object.getString("city_name"), object.getString("city_name"));
                        cityList.add(titledItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("response : city" + e);
                }
            }
        }

        // With an empty cityList no dialog opens, and the tap has no visible effect.
        if (!cityList.isEmpty()) {
            new ItemPickerDialog<>(Main_Reg2.this, "जिले का चयन करें", "जिला को खोजें", null, cityList, new ListItemListener() {
                        @Override
                        public void onItemSelected(ListDialogHandle dialog, Object item, int position) {

                            TitledItem titledItem = (TitledItem) item;

                            // As with states, the tag carries city_id, which RegisterTask sends as
                            // city. The text is only for display.
                            talukEdit.setText("" + titledItem.title);
                            talukEdit.setTag("" + titledItem.id);

                            dialog.dismiss();
                            Utils.hideKeyboard(Main_Reg2.this, talukEdit);
                        }
                    }).show();
        }
    }

    /**
     * Removes focus from whichever of these nine text fields holds it. The photo click listeners
     * call it just before requestPhotoPicker. categoryEdit, placeEdit and the three link fields
     * are not checked.
     */
    public void clearAllFocus() {
        if (nameEdit.isFocused()) {
            nameEdit.clearFocus();
        } if (mobileEdit.isFocused()) {
            mobileEdit.clearFocus();
        } if (emailEdit.isFocused()) {
            emailEdit.clearFocus();
        } if (districtEdit.isFocused()) {
            districtEdit.clearFocus();
        } if (talukEdit.isFocused()) {
            talukEdit.clearFocus();
        } if (addressEdit.isFocused()) {
            addressEdit.clearFocus();
        } if (educationEdit.isFocused()) {
            educationEdit.clearFocus();
        } if (experienceEdit.isFocused()) {
            experienceEdit.clearFocus();
        } if (otherDetailsEdit.isFocused()) {
            otherDetailsEdit.clearFocus();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203) {
            CropImageView.CropResult result = data != null ? (ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            // The 204 branch below handles a failed crop.
            if (resultCode == RESULT_OK) {
                // The crop result's Uri is read as a file path, so the cropped image must be
                // reachable as a plain file for the copy below to open it.
                String sourcePath = result.getUri().getPath();
                // The boolean result of mkdirs is ignored. If the folder cannot be created,
                // opening the output stream throws, and the catch below shows the retry toast.
                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/Examplesoft/Hindi Calendar/");
                dir.mkdirs();
                String fileName = "user_image_" + imageNumber + ".jpg";
                // For imageNumber 2 this is .../Examplesoft/Hindi Calendar/user_image_2.jpg, the
                // same file RegisterTask uploads as other_image.
                String destinationPath = new File(dir, fileName).getAbsolutePath();

                // Copy the cropped image into the app's image folder
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                try {
                    in = new BufferedInputStream(new FileInputStream(sourcePath));
                    // false opens the output without append, so a new crop overwrites the slot's
                    // earlier image instead of extending it.
                    out = new BufferedOutputStream(new FileOutputStream(destinationPath, false));
                    // The copy runs in 1024-byte chunks until read returns -1. An IOException
                    // shows the retry message and skips the upload below.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Utils.showToast(this, "Try again...");
                    return;
                } finally {
                    // The streams are closed here even when the copy failed. Closing the buffered
                    // output flushes its last partial chunk to the file.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                // getImageFilePath rebuilds the destination path from imageNumber, so the resize
                // task works on the copy just written.
                String imagePath = getImageFilePath();
                new ImageResizeTask(this, imagePath).execute(new String[0]);
            } else if (resultCode == 204) {
                Utils.showToast(this, "Cropping failed: " + result.getError());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg2);

        // A builder with no detect calls produces a VM policy with no checks enabled, so this
        // replaces any earlier VM policy with one that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        analytics = FirebaseAnalytics.getInstance(this);

        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("स्व-विवरण पोस्ट करें");
        getSupportActionBar().setTitle("स्व-विवरण पोस्ट करें");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setBackgroundColor(Utils.getThemeColor());
        
        loader = new LogoLoader(this);

        nameEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.name_txt);
        mobileEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.mobile_txt);
        categoryEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.catee_txt);
        emailEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.email_txt);
        districtEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.dist_txt);
        talukEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.taluk_txt);
        addressEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.address_txt);
        educationEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.edu_txt);
        experienceEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.exp_txt);
        otherDetailsEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.other_txt);
        placeEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.place_txt);

        experienceLayout = (com.google.android.material.textfield.TextInputLayout) findViewById(R.id.exp_lay);
        categoryInputLayout = (com.google.android.material.textfield.TextInputLayout) findViewById(R.id.catee_lay);

        maleRadio = (androidx.appcompat.widget.AppCompatRadioButton) findViewById(R.id.gendar1);
        femaleRadio = (androidx.appcompat.widget.AppCompatRadioButton) findViewById(R.id.gendar2);
        educationRadio1 = (androidx.appcompat.widget.AppCompatRadioButton) findViewById(R.id.edu1);
        educationRadio2 = (androidx.appcompat.widget.AppCompatRadioButton) findViewById(R.id.edu2);

        facebookEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.fb_txt);
        youtubeEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.youtube_txt);
        websiteEdit = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.web_txt);

        availCheckLayout = (LinearLayout) findViewById(R.id.avail_check_lay);
        categoryLayout = (LinearLayout) findViewById(R.id.cate_lay);
        categoryLayout1 = (LinearLayout) findViewById(R.id.cate_lay1);
        educationLayout = (LinearLayout) findViewById(R.id.edu_lay);
        photoImage = (ImageView) findViewById(R.id.img1);
        otherPhotoImage = (ImageView) findViewById(R.id.img2);

        otherPhotoRemoveImage = (ImageView) findViewById(R.id.img2_r);

        photoRemoveImage = (ImageView) findViewById(R.id.img1_r);
        // Both removal icons start hidden. They are shown below only when a saved photo exists.
        photoRemoveImage.setVisibility(View.GONE);

        otherPhotoRemoveImage.setVisibility(View.GONE);

        TextView eduTitle = (TextView) findViewById(R.id.edu_txt1);
        TextView catTitle = (TextView) findViewById(R.id.cate_txt);

        // Each saved value is keyed by its name plus sytaria_type, so each professional type
        // keeps its own profile. For type "1" the name is read from "sytaria_reg_name1".
        nameEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_name" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        mobileEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_phone" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        emailEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_email" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        addressEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_address" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        otherDetailsEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_other_details" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        experienceEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_experience" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        educationEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_education" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        categoryEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_category_name" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        districtEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_district_name" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        districtEdit.setTag("" + prefs.getString(Main_Reg2.this, "sytaria_reg_district" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        talukEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_taluk_name" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        talukEdit.setTag("" + prefs.getString(Main_Reg2.this, "sytaria_reg_taluk" + prefs.getString(Main_Reg2.this, "sytaria_type")));
        placeEdit.setText("" + prefs.getString(Main_Reg2.this, "sytaria_reg_place" + prefs.getString(Main_Reg2.this, "sytaria_type")));

        // Stored links hold the full address. The Facebook and YouTube prefixes are stripped for
        // editing, so a stored value made of the Facebook prefix followed by abc shows as abc. The
        // website link is shown as stored.
        facebookEdit.setText(""+prefs.getString(Main_Reg2.this,"sytaria_reg_fb_links"+prefs.getString(Main_Reg2.this,"sytaria_type")).replaceAll("https://www.facebook.com/",""));
        youtubeEdit.setText(""+prefs.getString(Main_Reg2.this,"sytaria_reg_youtube_links"+prefs.getString(Main_Reg2.this,"sytaria_type")).replaceAll("https://www.youtube.com/",""));
        websiteEdit.setText(""+prefs.getString(Main_Reg2.this,"sytaria_reg_web_links"+prefs.getString(Main_Reg2.this,"sytaria_type")));

        // Four known fess_title values get fixed Hindi labels, and any other title is inserted
        // into generic labels. The same title also decides which validation messages submit shows.
        if (prefs.getString(Main_Reg2.this, "fess_title").equals("पंडित / पुजारी")) {
            eduTitle.setText("पंडित / पुजारी शैक्षिक योग्यता");
            experienceLayout.setHint("व्यावसायिक क्षेत्र में अनुभव (वर्ष)*");
            catTitle.setHint("पूजा का प्रकार*");
            categoryInputLayout.setHint("पूजा का प्रकार*");
        } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("ज्योतिषियों")) {
            eduTitle.setText("ज्योतिष शिक्षा की योग्यता");
            experienceLayout.setHint("ज्योतिष में अनुभव (वर्ष)*");
            categoryInputLayout.setHint("ज्योतिष देखने की विधि*");
        } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("वास्तु सलाहकार")) {
            eduTitle.setText("वास्तु विशेषज्ञ शैक्षिक योग्यता");
            experienceLayout.setHint("वास्तु क्षेत्र में अनुभव (वर्ष)*");
            categoryInputLayout.setHint("वास्तु देखने की विधि*");
        } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("अंक विशेषज्ञ")) {
            eduTitle.setText("अंक विशेषज्ञ व्यावसायिक योग्यता");
            experienceLayout.setHint("अंक विशेषज्ञ में अनुभव (वर्ष)*");
            categoryInputLayout.setHint("अंकज्योतिष देखने के विधि*");
        } else {
            eduTitle.setText(prefs.getString(Main_Reg2.this, "fess_title") + " शैक्षिक योग्यता");
            experienceLayout.setHint(prefs.getString(Main_Reg2.this, "fess_title") + " क्षेत्र में अनुभव(वर्ष)*");
            categoryInputLayout.setHint(prefs.getString(Main_Reg2.this, "fess_title") + " देखने के विधि*");
        }

        // The connectivity check runs before anything else, even when districtList is already
        // cached and no fetch is needed.
        districtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.hideKeyboard(Main_Reg2.this, view);

                if (!Utils.isNetworkAvailable(Main_Reg2.this)) {
                    Utils.showToast(Main_Reg2.this, "इंटरनेट सेवा की जाँच करें ");
                    return;
                }

                pickerMode = 0;

                if (districtList.size() != 0) {
                    showDistrictPicker();
                } else {
                    new DistrictFetchTask().execute();
                }
            }
        });

        // City picking needs a state first. With the list cached, it opens the cities of the
        // chosen state. Otherwise it fetches states with pickerMode 1, so the fetch ends in
        // showCityPicker.
        talukEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.hideKeyboard(Main_Reg2.this, view);

                pickerMode = 1;

                if (districtList.size() != 0) {

                    // A state name restored from prefs in onCreate passes this check, and its
                    // restored tag is what showCityPicker matches.
                    if (districtEdit.getText().toString().length() != 0) {
                        showCityPicker();
                    } else {
                        Utils.showToast(Main_Reg2.this, "जिले का चयन करें");
                    }

                } else {
                    if (!Utils.isNetworkAvailable(Main_Reg2.this)) {
                        Utils.showToast(Main_Reg2.this, "इंटरनेट सेवा की जाँच करें ");
                        return;
                    }
                    new DistrictFetchTask().execute();
                }

            }
        });

        // A stored photo value longer than 5 characters counts as present. Glide loads it, shows
        // add_image while loading or on error, and the removal icon becomes visible.
        if (prefs.getString(Main_Reg2.this, "sytaria_reg_photo" + prefs.getString(Main_Reg2.this, "sytaria_type")).length() > 5) {
            Glide.with(Main_Reg2.this).load(prefs.getString(Main_Reg2.this, "sytaria_reg_photo" + prefs.getString(Main_Reg2.this, "sytaria_type"))).placeholder(R.drawable.add_image).error(R.drawable.add_image).into(photoImage);
            photoRemoveImage.setVisibility(View.VISIBLE);
        }

        if(prefs.getString(Main_Reg2.this,"sytaria_reg_off_photo"+prefs.getString(Main_Reg2.this,"sytaria_type")).length()>5){
            Glide.with(Main_Reg2.this).load(prefs.getString(Main_Reg2.this,"sytaria_reg_off_photo"+prefs.getString(Main_Reg2.this,"sytaria_type"))).placeholder(R.drawable.add_image).error(R.drawable.add_image).into(otherPhotoImage);
            otherPhotoRemoveImage.setVisibility(View.VISIBLE);
        }

        // The radios mirror the stored strings male and female, and 1 and 2 for education; these
        // are the same values submit sends. Any other stored value leaves both radios of the pair
        // unchecked.
        if (prefs.getString(Main_Reg2.this, "sytaria_reg_gender" + prefs.getString(Main_Reg2.this, "sytaria_type")).equals("male")) {
            maleRadio.setChecked(true);
            femaleRadio.setChecked(false);
        } else if (prefs.getString(Main_Reg2.this, "sytaria_reg_gender" + prefs.getString(Main_Reg2.this, "sytaria_type")).equals("female")) {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(true);
        } else {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(false);
        }

        if (prefs.getString(Main_Reg2.this, "sytaria_reg_is_education" + prefs.getString(Main_Reg2.this, "sytaria_type")).equals("1")) {
            educationRadio1.setChecked(true);
            educationRadio2.setChecked(false);
            educationLayout.setVisibility(View.VISIBLE);
        } else if (prefs.getString(Main_Reg2.this, "sytaria_reg_is_education" + prefs.getString(Main_Reg2.this, "sytaria_type")).equals("2")) {
            educationRadio1.setChecked(false);
            educationRadio2.setChecked(true);
            educationLayout.setVisibility(View.GONE);
        } else {
            educationRadio1.setChecked(false);
            educationRadio2.setChecked(false);
            educationLayout.setVisibility(View.GONE);
        }

        // These listeners are attached after the saved state above is applied, so restoring a
        // checked radio does not clear educationEdit. When the user switches between the two
        // options, the education text is cleared.
        educationRadio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    educationEdit.setText("");
                    educationRadio2.setChecked(false);
                    educationLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        educationRadio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    educationEdit.setText("");
                    educationRadio1.setChecked(false);
                    educationLayout.setVisibility(View.GONE);
                }
            }
        });

        // Each gender listener unchecks the other radio. Setting its own radio to checked again
        // has no effect, because it is already checked.
        maleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maleRadio.setChecked(true);
                    femaleRadio.setChecked(false);
                }
            }
        });

        femaleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maleRadio.setChecked(false);
                    femaleRadio.setChecked(true);
                }
            }
        });

        // imageNumber selects which file the crop result is copied to, and pendingImageNumber is
        // set to the same slot.
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imageNumber = 1;
                pendingImageNumber = 1;
                clearAllFocus();
                requestPhotoPicker();
            }
        });

        otherPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imageNumber = 2;
                pendingImageNumber = 2;
                clearAllFocus();
                requestPhotoPicker();
            }
        });
        
        // The removal icons only open a confirmation. Nothing is cleared until the dialog's
        // confirm button is tapped.
        photoRemoveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRemovePhotoDialog(1);
            }
        });

        otherPhotoRemoveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRemovePhotoDialog(2);
            }
        });

        androidx.cardview.widget.CardView card = (androidx.cardview.widget.CardView) findViewById(R.id.but_card);
        Button submit = (Button) findViewById(R.id.submit);
        card.setCardBackgroundColor(Utils.getThemeColor());

        // Validates the form, then registers or updates the profile. Every failed check shows a
        // toast and sends nothing.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The network check runs before any field validation, so a user who is offline
                // sees only the connectivity message.
                if (!Utils.isNetworkAvailable(Main_Reg2.this)) {
                    Utils.showToast(Main_Reg2.this, "इंटरनेट सेवा की जाँच करें ");
                    return;
                }

                // Checks run in this order and stop at the first failure with a toast. Email is
                // optional but must pass isValidEmail when given. The mobile number must be
                // exactly 10 characters after trimming.
                if (nameEdit.getText().toString().trim().length() == 0) {
                    Utils.showToast(Main_Reg2.this, "नाम दर्ज करें");
                } else if (emailEdit.getText().toString().trim().length() != 0 && !isValidEmail(emailEdit.getText().toString().trim())) {
                    Utils.showToast(Main_Reg2.this, "सही ईमेल पता दर्ज करें।");
                } else if (mobileEdit.getText().toString().trim().length() == 0) {
                    Utils.showToast(Main_Reg2.this, "फ़ोन नंबर दर्ज करें।");
                } else if (mobileEdit.getText().toString().trim().length() != 10) {
                    Utils.showToast(Main_Reg2.this, "सही फोन नंबर दर्ज करें।");
                } else if (!maleRadio.isChecked() && !femaleRadio.isChecked()) {
                    Utils.showToast(Main_Reg2.this, "लिंग का चुनाव करें।");
                } else if (districtEdit.getText().toString().trim().length() == 0) {
                    Utils.showToast(Main_Reg2.this, "राज्य का चयन करें");
                } else if (talukEdit.getText().toString().trim().length() == 0) {
                    Utils.showToast(Main_Reg2.this, "जिले का चयन करें।");
                } else if (placeEdit.getText().toString().trim().length() == 0) {
                    Utils.showToast(Main_Reg2.this, "शहर को दर्ज करें");
                } else if (addressEdit.getText().toString().trim().length() == 0) {
                    Utils.showToast(Main_Reg2.this, "पता दर्ज करें।");
                } else {

                    // Blank defaults are sent when the matching choice is not made. category also
                    // stays blank for titles outside the two that collect it below.
                    String edu = "";
                    String gender = "";
                    String category = "";

                    // Category text is collected and required only for these two titles. The
                    // nested branches choose the toast by title.
                    if (prefs.getString(Main_Reg2.this, "fess_title").equals("ज्योतिषियों") || prefs.getString(Main_Reg2.this, "fess_title").equals("पंडित / पुजारी")) {
                        category = categoryEdit.getText().toString();
                        if (categoryEdit.getText().toString().trim().length() == 0) {
                            if (prefs.getString(Main_Reg2.this, "fess_title").equals("पंडित / पुजारी")) {
                                Utils.showToast(Main_Reg2.this, "पूजा प्रकार दर्ज करें");
                                return;
                            } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("ज्योतिषियों")) {
                                Utils.showToast(Main_Reg2.this, "ज्योतिष देखने की विधि को दर्ज करें");
                                return;
                            } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("वास्तु सलाहकार")) {
                                Utils.showToast(Main_Reg2.this, "वास्तु देखने के विधि को दर्ज करें");
                                return;
                            } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("अंक विशेषज्ञ")) {
                                Utils.showToast(Main_Reg2.this, "अंकज्योतिष देखने के विधि को दर्ज करें");
                                return;
                            } else {
                                Utils.showToast(Main_Reg2.this, prefs.getString(Main_Reg2.this, "fess_title") + " विधि को दर्ज करें");
                                return;
                            }
                        }
                    }

                    // Education text is required only while the first education radio is checked,
                    // but experience is required for every title. Each message is chosen by
                    // fess_title.
                    if (educationRadio1.isChecked() && educationEdit.getText().toString().trim().length() == 0) {
                        if (prefs.getString(Main_Reg2.this, "fess_title").equals("पंडित / पुजारी")) {
                            Utils.showToast(Main_Reg2.this, "पंडित / पुजारी  शिक्षा दर्ज करें।");
                            return;
                        } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("ज्योतिषियों")) {
                            Utils.showToast(Main_Reg2.this, "ज्योतिषीय शिक्षा दर्ज करें।");
                            return;
                        } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("वास्तु सलाहकार")) {
                            Utils.showToast(Main_Reg2.this, "वास्तु विशेषज्ञ शिक्षा दर्ज करें।");
                            return;
                        } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("अंक विशेषज्ञ")) {
                            Utils.showToast(Main_Reg2.this, "अंक ज्योतिष शिक्षा दर्ज करें।");
                            return;
                        } else {
                            Utils.showToast(Main_Reg2.this, prefs.getString(Main_Reg2.this, "fess_title") + " शिक्षा दर्ज करें");
                            return;
                        }
                    } else if (experienceEdit.getText().toString().trim().length() == 0) {
                        if (prefs.getString(Main_Reg2.this, "fess_title").equals("पंडित / पुजारी")) {
                            Utils.showToast(Main_Reg2.this, "पंडित / पुजारी के क्षेत्र में अपने अनुभव को इनपुट करें।");
                            return;
                        } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("ज्योतिषियों")) {
                            Utils.showToast(Main_Reg2.this, "ज्योतिष के क्षेत्र में अपने अनुभव को इनपुट करें।");
                            return;
                        } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("वास्तु सलाहकार")) {
                            Utils.showToast(Main_Reg2.this, "वास्तु विशेषज्ञ के क्षेत्र में अपना अनुभव दर्ज करें।");
                            return;
                        } else if (prefs.getString(Main_Reg2.this, "fess_title").equals("अंक विशेषज्ञ")) {
                            Utils.showToast(Main_Reg2.this, "अंक ज्योतिष के क्षेत्र में अपना अनुभव इनपुट करें।");
                            return;
                        } else {
                            Utils.showToast(Main_Reg2.this, prefs.getString(Main_Reg2.this, "fess_title") + " क्षेत्र में अनुभव को दर्ज करें");
                            return;
                        }
                    } else if (experienceEdit.getText().toString().equals("0")) {
                        Utils.showToast(Main_Reg2.this, "सही अनुभव दर्ज करें।");
                        return;
                    } else if (prefs.getString(Main_Reg2.this, "prigi_modes" + prefs.getString(Main_Reg2.this, "sytaria_type")).equals("edit_profile")? photoState.equals("Remove_img") && photoPath.length() < 5 : photoPath.length() < 5) {
                        Utils.showToast(Main_Reg2.this, "अपनी तस्वीर पोस्ट करें।");
                        return;
                    }

                    // male or female, and 1 or 2, match the values onCreate checks in prefs when
                    // the form is shown again.
                    if (maleRadio.isChecked()) {
                        gender = "male";
                    } else if (femaleRadio.isChecked()) {
                        gender = "female";
                    }

                    if (educationRadio1.isChecked()) {
                        edu = "1";
                    } else if (educationRadio2.isChecked()) {
                        edu = "2";
                    }

                    // Final copies let the Ok listener of the confirmation dialog below capture
                    // these values.
                    final String finalEdu = edu;
                    final String finalCategory = category;
                    final String finalGender = gender;

                    // Edit mode submits at once, while a new registration first asks for
                    // confirmation.
                    if (prefs.getString(Main_Reg2.this, "prigi_modes" + prefs.getString(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {

                        // The arguments are positional. doInBackground reads mobile as values[0]
                        // through place as values[16], with other details at 11 and email at 12, so
                        // any reordering here must be mirrored there.
                        new RegisterTask().execute(mobileEdit.getText().toString(), prefs.getString(Main_Reg2.this, "sytaria_type"), finalCategory, nameEdit.getText().toString(), addressEdit.getText().toString(), finalGender, districtEdit.getTag().toString(), talukEdit.getTag().toString(), finalEdu, educationEdit.getText().toString(), experienceEdit.getText().toString(), otherDetailsEdit.getText().toString(), emailEdit.getText().toString(), facebookEdit.getText().toString(), youtubeEdit.getText().toString(), websiteEdit.getText().toString(), placeEdit.getText().toString());
                    } else {

                        // The confirmation reuses the nodate_dia layout full screen. btnSet acts
                        // as Ok and btnok as Cancel, and both header views are hidden.
                        Dialog dialog = new Dialog(Main_Reg2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        dialog.setContentView(R.layout.nodate_dia);
                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                        Button btnOk = (Button) dialog.findViewById(R.id.btnSet);
                        Button btnCancel = (Button) dialog.findViewById(R.id.btnok);
                        TextView head_txt1 = (AppCompatTextView) dialog.findViewById(R.id.head_txt1);
                        TextView head_txt = (AppCompatTextView) dialog.findViewById(R.id.head_txt);
                        TextView messageText = (AppCompatTextView) dialog.findViewById(R.id.editText1);

                        btnOk.setText("Ok");
                        btnCancel.setText("Cancel");
                        head_txt.setVisibility(View.GONE);
                        head_txt1.setVisibility(View.GONE);

                        // The message is picked by sytaria_type 1 to 4. For any other type, the
                        // text from the layout stays.
                        if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("1")) {

                            messageText.setText("आप एक ज्योतिषी हैं इसलिए आपने अपनी विवरण दर्ज की है। तो पुष्टि करने के लिए Ok बटन पर क्लिक करें। अन्यथा Cancel बटन पर क्लिक करें ।");
                        } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("2")) {
                            messageText.setText("आप एक पंडित / पुजारी हैं इसलिए आपने अपनी विवरण दर्ज की है। तो पुष्टि करने के लिए Ok बटन पर क्लिक करें। अन्यथा Cancel बटन पर क्लिक करें ।");
                        } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("3")) {
                            messageText.setText("आप एक वास्तु सलाहकार हैं इसलिए आपने अपनी विवरण दर्ज की है। तो पुष्टि करने के लिए Ok बटन पर क्लिक करें। अन्यथा Cancel बटन पर क्लिक करें ।");
                        } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("4")) {
                            messageText.setText("आप एक अंक विशेषज्ञ हैं इसलिए आपने अपनी विवरण दर्ज की है। तो पुष्टि करने के लिए Ok बटन पर क्लिक करें। अन्यथा Cancel बटन पर क्लिक करें ।");
                        }

                        btnOk.setBackgroundColor(Utils.getThemeColor());
                        btnCancel.setBackgroundColor(Utils.getThemeColor());
                        head_txt1.setBackgroundColor(Utils.getThemeColor());

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The fields are read again at the moment Ok is tapped, in the
                                // same positional order as the edit-mode call above.
                                new RegisterTask().execute(mobileEdit.getText().toString(), prefs.getString(Main_Reg2.this, "sytaria_type"), finalCategory, nameEdit.getText().toString(), addressEdit.getText().toString(), finalGender, districtEdit.getTag().toString(), talukEdit.getTag().toString(), finalEdu, educationEdit.getText().toString(), experienceEdit.getText().toString(), otherDetailsEdit.getText().toString(), emailEdit.getText().toString(), facebookEdit.getText().toString(), youtubeEdit.getText().toString(), websiteEdit.getText().toString(), placeEdit.getText().toString());

                                dialog.dismiss();
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            }
        });

        // Both category rows follow the same two-title test that submit uses to decide whether
        // category is required.
        if (prefs.getString(Main_Reg2.this, "fess_title").equals("ज्योतिषियों") || prefs.getString(Main_Reg2.this, "fess_title").equals("पंडित / पुजारी")) {
            categoryLayout.setVisibility(View.VISIBLE);
            categoryLayout1.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setVisibility(View.GONE);
            categoryLayout1.setVisibility(View.GONE);
        }

        categoryLayout.setVisibility(View.GONE);
    }

    /**
     * Compresses the bitmap as WEBP at quality 100 and returns the bytes as Base64. Base64.DEFAULT
     * inserts line breaks into long output.
     */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Asks before removing a photo slot: type 1 is the main photo and any other value is the
     * second. Confirming clears the in-memory path, marks the state Remove_img for the next edit
     * submit, blanks the stored photo pref, restores the add_image placeholder and deletes the
     * local file.
     */
    public void showRemovePhotoDialog(final int type) {
        final Dialog dialog = new Dialog(Main_Reg2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.nodate_dia);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Button btnOk = (Button) dialog.findViewById(R.id.btnSet);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnok);
        TextView head_txt = (AppCompatTextView) dialog.findViewById(R.id.head_txt);
        TextView messageText = (AppCompatTextView) dialog.findViewById(R.id.editText1);
        btnOk.setText("हां");
        btnCancel.setText("नहीं");
        head_txt.setVisibility(View.GONE);
        messageText.setText("क्या आप इस फ़ोटो को हटाना चाहते हैं?");
        btnOk.setBackgroundColor(Utils.getThemeColor());
        btnCancel.setBackgroundColor(Utils.getThemeColor());
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    photoPath = "";
                    photoState = "Remove_img";
                    prefs.putString(Main_Reg2.this, "sytaria_reg_photo" + prefs.getString(Main_Reg2.this, "sytaria_type"), "");
                    photoRemoveImage.setVisibility(View.GONE);
                    photoImage.setImageResource(R.drawable.add_image);
                } else {
                    otherPhotoPath = "";
                    otherPhotoState = "Remove_img";
                    prefs.putString(Main_Reg2.this, "sytaria_reg_off_photo" + prefs.getString(Main_Reg2.this, "sytaria_type"), "");
                    otherPhotoRemoveImage.setVisibility(View.GONE);
                    otherPhotoImage.setImageResource(R.drawable.add_image);
                }
                // Deletion runs after the UI and prefs are reset, so the slot looks empty even if
                // the file cannot be removed.
                deleteUserImage(type);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes user_image_<photoNumber>.jpg from the app's folder on external storage. From Android
     * M on, it acts only when the write permission is granted and otherwise does nothing. Errors
     * are only logged.
     */
    public void deleteUserImage(int photoNumber) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    File oldfile = new File(Environment.getExternalStorageDirectory().getPath(), "Examplesoft/Hindi Calendar/user_image_" + photoNumber + ".jpg");
                    if (oldfile.exists()) {
                        oldfile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                File oldfile = new File(Environment.getExternalStorageDirectory().getPath(), "Examplesoft/Hindi Calendar/user_image_" + photoNumber + ".jpg");
                if (oldfile.exists()) {
                    oldfile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the file path for the current imageNumber and creates the folder first if needed.
     * For example, imageNumber 1 gives .../Examplesoft/Hindi Calendar/user_image_1.jpg.
     */
    public String getImageFilePath() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Examplesoft/Hindi Calendar/");

        if (!file.exists()) {

            file.mkdirs();
        }

        return file.getAbsolutePath() + "/user_image_" + imageNumber + ".jpg";
    }

    /**
     * Opens the crop screen when writing to storage is allowed, and otherwise explains the need
     * first. The stored permission value 2, set when the system will no longer show a rationale,
     * makes the Ok button open this app's settings page instead of making a runtime request.
     */
    public void requestPhotoPicker() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                final Dialog dialog = new Dialog(Main_Reg2.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);

                TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);
                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                TextView text = (TextView) dialog.findViewById(R.id.txtfd);

                text.setBackgroundColor(Utils.getThemeColor());

                // The explanatory text differs for the value 2 case, where the permissions have to
                // be enabled in Settings.
                if (prefs.getInt(Main_Reg2.this, "permission") == 2) {
                    txt.setText("आपको फोटो का चयन करने के लिए  settings में storage, camera permission - को अनुमति दें। ");
                } else {
                    txt.setText("फोटो का चयन करने के लिए निम्नलिखित की अनुमति दें। ");
                }

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (prefs.getInt(Main_Reg2.this, "permission") == 2) {
                            Intent intent = new Intent();
                            // The package Uri opens this app's details page in Settings. The
                            // picker is not reopened when the user comes back from there.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            // 153 is the code onRequestPermissionsResult handles; a grant there
                            // starts the crop directly.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                        }

                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                startImageCrop();
            }
        } else {
            startImageCrop();
        }
    }

    /**
     * Launches the crop screen with guidelines on and no source Uri, under request code 203, which
     * onActivityResult checks. If no activity can handle the intent, a retry toast is shown.
     */
    public void startImageCrop() {
        try {
            CropImageOptions options = new CropImageOptions();
            options.guidelines = CropImageView.Guidelines.ON;
            options.validate();
            options.validate();
            Intent intent = new Intent();
            intent.setClass(Main_Reg2.this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            startActivityForResult(intent, 203);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Utils.showToast(Main_Reg2.this, "Try again...");
        }

    }

    /**
     * Sends the profile as a multipart POST. When the reply contains Successfully, it copies the
     * returned profile into prefs under keys ending in sytaria_type. The 17 positional strings
     * must follow the order used at the submit calls.
     */
    public class RegisterTask extends AsyncTask<String, String, String> {
        public final Main_Reg2 activity = Main_Reg2.this;

        private RegisterTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            Utils.createProgressDialog(Main_Reg2.this, "लोड हो रहा है कृपया प्रतीक्षा करें", false).show();
        }

        @Override
        public String doInBackground(String... values) {

            // Stays null when sending throws. String.valueOf then returns the text null, which
            // onPostExecute treats as a failure.
            String response = null;

            // The files are fixed by slot, not taken from photoPath; the paths only decide whether
            // each file is attached.
            File photoFile = new File(Environment.getExternalStorageDirectory().getPath(), "Examplesoft/Hindi Calendar/user_image_1.jpg");
            File otherPhotoFile = new File(Environment.getExternalStorageDirectory().getPath(), "Examplesoft/Hindi Calendar/user_image_2.jpg");

            try {
                MultipartRequest multipart = new MultipartRequest("https://www.vendor.example/hindicalendar/services/api/data.php", "UTF-8");

                // The stored mode is sent as the action itself. edit_profile therefore makes this
                // request an update, and any other stored mode is passed through unchanged.
                multipart.addParam("action", prefs.getString(Main_Reg2.this,"prigi_modes"+  prefs.getString(Main_Reg2.this, "sytaria_type")));
                // userid comes from the value that onPostExecute saved after an earlier successful
                // reply for this type.
                multipart.addParam("userid", prefs.getString(Main_Reg2.this, "sytaria_reg_userid"+prefs.getString(Main_Reg2.this, "sytaria_type")));
                multipart.addParam("mobileno", "" + values[0]);
                multipart.addParam("type", "" + values[1]);
                multipart.addParam("category", "" + values[2]);
                multipart.addParam("name", "" + values[3]);
                multipart.addParam("address", "" + values[4]);
                multipart.addParam("gender", "" + values[5]);
                multipart.addParam("district", "" + values[6]);
                multipart.addParam("city",""+values[7]);
                multipart.addParam("is_education", "" + values[8]);
                multipart.addParam("education", "" + values[9]);
                multipart.addParam("experience", "" + values[10]);
                multipart.addParam("email", "" + values[12]);
                multipart.addParam("other_details", "" + values[11]);
                multipart.addParam("fb_links", "" + values[13]);
                multipart.addParam("youtube_links", "" + values[14]);
                multipart.addParam("web_links",""+values[15]);
                multipart.addParam("place",""+values[16]);

                // In edit mode, each photo is either uploaded as a file or replaced by its state
                // string, No_Image_Change or Remove_img, so the request says whether the existing
                // photo is kept or dropped. A new registration attaches only the photos that were
                // picked.
                if (prefs.getString(Main_Reg2.this, "prigi_modes" + prefs.getString(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {

                    if (photoPath.length() > 5) {
                        System.out.println("result : str_img1" + photoPath.length());
                        multipart.addFile("image", photoFile);
                    } else {
                        multipart.addParam("image_string", photoState);
                    }
                    
                    if (otherPhotoPath.length() > 5) {
                        System.out.println("result : str_img2" + otherPhotoPath.length());
                        multipart.addFile("other_image", otherPhotoFile);
                    } else {
                        multipart.addParam("otherimage_string", otherPhotoState);
                    }
                } else {
                    
                    if (photoPath.length() > 5) {
                        System.out.println("result : str_img1" + photoPath.length());
                        multipart.addFile("image", photoFile);
                    }
                    
                    if (otherPhotoPath.length() > 5) {
                        System.out.println("result : str_img2" + otherPhotoPath.length());
                        multipart.addFile("other_image", otherPhotoFile);
                    }
                }

                // String.valueOf turns a null reply into the text null instead of leaving response
                // null.
                response = String.valueOf(multipart.send());
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("result : " + e);
            }

            return String.valueOf(response);

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            System.out.println("result : " + result);

            // Success is detected by the substring Successfully in the raw reply. The reply is
            // then parsed as a JSON array of profile objects.
            if (result.contains("Successfully")) {
                // The completion status is stored before parsing, so it stays set even if the JSON
                // below fails to parse.
                prefs.putString(Main_Reg2.this, "sytaria_reg_comp_status" + prefs.getString(Main_Reg2.this, "sytaria_type"), "Registration complete");

                try {
                    org.json.JSONArray jsonArray = new org.json.JSONArray(result);

                    // Every object writes the same keys, so with several objects the last one
                    // wins. All keys end in sytaria_type; for type "2" the name goes to
                    // "sytaria_reg_name2".
                    for (int x = 0; x < jsonArray.length(); x++) {

                        org.json.JSONObject object = jsonArray.getJSONObject(x);

                        // The userid saved here is sent with the next submit, which tells the
                        // request which profile it is about.
                        prefs.putString(Main_Reg2.this, "sytaria_reg_userid" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("userid"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_name" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("name"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_type" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("type"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_category" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("category"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_gender" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("gender"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_address" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("address"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_district" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("district"));
                        // The server's city is stored under the taluk key, which is the key
                        // onCreate uses to restore talukEdit's tag.
                        prefs.putString(Main_Reg2.this,"sytaria_reg_taluk"+prefs.getString(Main_Reg2.this, "sytaria_type"),object.getString("city"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_phone" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("mobileno"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_email" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("email"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_is_education" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("is_education"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_education" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("education"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_experience" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("experience"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_other_details" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("other_details"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_otp" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("otp"));
                        // photo and other_photo replace the stored photo values, which onCreate
                        // loads with Glide the next time the form opens.
                        prefs.putString(Main_Reg2.this, "sytaria_reg_photo" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("photo"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_off_photo"+prefs.getString(Main_Reg2.this, "sytaria_type"),object.getString("other_photo"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_district_name" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("district_name"));
                        prefs.putString(Main_Reg2.this,"sytaria_reg_taluk_name"+prefs.getString(Main_Reg2.this, "sytaria_type"),object.getString("city_name"));
                        // Category is stored under both sytaria_reg_category and
                        // sytaria_reg_category_name. onCreate fills the category field from the
                        // _name key.
                        prefs.putString(Main_Reg2.this, "sytaria_reg_category_name" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("category"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_start_date" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("start_date"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_end_date" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("end_date"));
                        prefs.putString(Main_Reg2.this, "sytaria_reg_paystatus" + prefs.getString(Main_Reg2.this, "sytaria_type"), object.getString("paystatus"));

                        // Any paystatus other than paid sets redy_to_pay to 1. A paid reply does
                        // not reset an earlier 1 here.
                        if (!object.getString("paystatus").equals("paid")) {
                            prefs.putInt(Main_Reg2.this, "redy_to_pay" + prefs.getString(Main_Reg2.this, "sytaria_type"), 1);
                        }

                        prefs.putString(Main_Reg2.this,"sytaria_reg_fb_links"+prefs.getString(Main_Reg2.this, "sytaria_type"),object.getString("fb_links"));
                        prefs.putString(Main_Reg2.this,"sytaria_reg_youtube_links"+prefs.getString(Main_Reg2.this, "sytaria_type"),object.getString("youtube_links"));
                        prefs.putString(Main_Reg2.this,"sytaria_reg_web_links"+prefs.getString(Main_Reg2.this, "sytaria_type"),object.getString("web_links"));
                        prefs.putString(Main_Reg2.this,"sytaria_reg_place"+prefs.getString(Main_Reg2.this, "sytaria_type"),object.getString("place"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("result : " + e);
                }

                // onPostExecute already runs on the UI thread, so runOnUiThread executes
                // ProfileEditTask at once. This happens after the prefs are written, whether or
                // not the parse succeeded.
                runOnUiThread(new ProfileEditTask(this));

            } else {
                //error message

                runOnUiThread(new RetryErrorTask(this));

                try {

                    // On failure, RetryErrorTask has already run by this point, because
                    // runOnUiThread executes at once on the UI thread. Any exception from
                    // dismissing the progress dialog is only logged.
                    Utils.progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches the whole string against Android's EMAIL_ADDRESS pattern, which is compiled again on
     * each call. The submit check calls it only for non-blank input, and the result is logged
     * together with the email.
     */
    private boolean isValidEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = android.util.Patterns.EMAIL_ADDRESS.pattern();

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        Log.e("email", email + matcher.matches());

        return matcher.matches();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // The pref is read before finish. A value of 1 reopens sytaria_main after this screen
        // closes.
        int regClick = prefs.getInt(Main_Reg2.this, "Progi_Reg_Click");

        finish();

        if (regClick == 1) {
            startActivity(new Intent(Main_Reg2.this, sytaria_main.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                int regClick = prefs.getInt(Main_Reg2.this, "Progi_Reg_Click");

                finish();

                if (regClick == 1) {
                    startActivity(new Intent(Main_Reg2.this, sytaria_main.class));
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 153:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    prefs.putInt(Main_Reg2.this, "permission", 1);

                    startImageCrop();

                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        //Never ask
                        prefs.putInt(Main_Reg2.this, "permission", 2);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        prefs.putInt(Main_Reg2.this, "permission", 0);
                    }
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prefs.getString(Main_Reg2.this, "prigi_modes" + prefs.getString(Main_Reg2.this, "sytaria_type")).equals("edit_profile")) {
            if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("1")) {
                analytics.setCurrentScreen(Main_Reg2.this, "HC2_Jothidar_ProfileEdit", null);
            } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("2")) {
                analytics.setCurrentScreen(Main_Reg2.this, "HC2_Iyer_ProfileEdit", null);
            } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("3")) {
                analytics.setCurrentScreen(Main_Reg2.this, "HC2_Numerologist_ProfileEdit", null);
            } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("4")) {
                analytics.setCurrentScreen(Main_Reg2.this, "HC2_Vasthu_ProfileEdit", null);
            }
        } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("1")) {
            analytics.setCurrentScreen(Main_Reg2.this, "HC2_Jothidar_Rigister", null);
        } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("2")) {
            analytics.setCurrentScreen(Main_Reg2.this, "HC2_Iyer_Rigister", null);
        } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("3")) {
            analytics.setCurrentScreen(Main_Reg2.this, "HC2_Numerologist_Rigister", null);
        } else if (prefs.getString(Main_Reg2.this, "sytaria_type").equals("4")) {
            analytics.setCurrentScreen(Main_Reg2.this, "HC2_Vasthu_Rigister", null);
        }
    }
}
