/*
 * Lets the user pick filter criteria (district and city, gender, education and an experience band)
 * and passes them on through the shared sytaria_main.savedItems list and sytaria_main.filterState
 * flag. onCreate restores the form from the first map in savedItems, wires each radio group so
 * that checking one button unchecks its siblings, and makes the apply button replace savedItems
 * with one freshly built map. Tapping the district or city field either opens a picker from the
 * cached districtList or starts DataService. DataService downloads the districts, each carrying
 * its cities as JSON text, and then opens the picker that pickerMode names. taluk_dialog rebuilds
 * cityList from the selected district's stored JSON, and the menu's clear item empties savedItems
 * and every field.
 */
package sytaria;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.search.ItemPickerDialog;
import app.search.core.ListDialogHandle;
import app.search.core.ListItemListener;

import app.profile.TitledItem;

import app.ads.listeners.StringHelper;

public class Filter_progi extends AppCompatActivity {
    /**
     * Each location field keeps two values: its text holds the shown name and its tag holds the
     * chosen id, and the apply button reads both.
     */
    public AppCompatEditText district_text, taluk_text;
    public TextView category_text;
    public LinearLayout categoryLayout;
    /**
     * Three groups are kept mutually exclusive by the listeners set in onCreate: male and female,
     * the two education options, and exp1 to exp4.
     */
    public AppCompatRadioButton maleRadio, femaleRadio,educationRadio1, educationRadio2,exp1, exp2,exp3,exp4;
    public Toolbar toolbar;
    public PrefsHelper pref;
    /**
     * Set in onCreateOptionsMenu; onOptionsItemSelected uses it to find the clear item.
     */
    public Menu menu;
    public int pickerMode;
    /**
     * Each district item keeps its id, its name, and in its icon field the JSON array of its
     * cities, as filled in DataService.onPostExecute.
     */
    public ArrayList<TitledItem> districtList = new ArrayList<TitledItem>();
    /**
     * Holds the cities of the currently selected district and is rebuilt by taluk_dialog; it stays
     * empty until the city picker is first opened.
     */
    public ArrayList<TitledItem> cityList = new ArrayList<TitledItem>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow only closes the screen, leaving the stored filter as it was.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Clearing empties the shared filter and every field and hides the clear item, and it sets
        // filterState just as applying does.
        if (item.getItemId() == R.id.action_dash) {
            final MenuItem clearItem = menu.findItem(R.id.action_dash);
            clearItem.setIcon(R.drawable.filter_remove);
            clearItem.setVisible(false);
            sytaria_main.savedItems.clear();
            district_text.setText("");
            // Tags are cleared along with the text so no old id stays behind an empty name.
            district_text.setTag("");
            taluk_text.setText("");
            taluk_text.setTag("");

            exp1.setChecked(false);
            exp2.setChecked(false);
            exp3.setChecked(false);
            exp4.setChecked(false);
            maleRadio.setChecked(false);
            femaleRadio.setChecked(false);
            educationRadio1.setChecked(false);
            educationRadio2.setChecked(false);
            sytaria_main.filterState=1;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progi_filtter_layout);
        pref = new PrefsHelper();

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("\u092b\u093c\u093f\u0932\u094d\u091f\u0930 \u0915\u0930\u0947\u0902");
        getSupportActionBar().setTitle("\u092b\u093c\u093f\u0932\u094d\u091f\u0930 \u0915\u0930\u0947\u0902");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar and the app bar both take the theme color from Utils so they match.
        toolbar.setBackgroundColor(Utils.getThemeColor());
        appBarLayout.setBackgroundColor(Utils.getThemeColor());



        // Views are looked up before the saved state is restored, because the restore code sets
        // their checked states.
        maleRadio = (AppCompatRadioButton) findViewById(R.id.gendar1);
        femaleRadio = (AppCompatRadioButton) findViewById(R.id.gendar2);

        educationRadio1 = (AppCompatRadioButton) findViewById(R.id.yes_no1);
        educationRadio2 = (AppCompatRadioButton) findViewById(R.id.yes_no2);

        exp1 = (AppCompatRadioButton) findViewById(R.id.exp1);
        exp2 = (AppCompatRadioButton) findViewById(R.id.exp2);
        exp3 = (AppCompatRadioButton) findViewById(R.id.exp3);
        exp4 = (AppCompatRadioButton) findViewById(R.id.exp4);

        categoryLayout = (LinearLayout) findViewById(R.id.cat_layy);

        district_text = (AppCompatEditText) findViewById(R.id.district_spinner);
        taluk_text = (AppCompatEditText) findViewById(R.id.taluk_spinner);
        category_text = (TextView) findViewById(R.id.cate_txt);

        final Button button = (Button) findViewById(R.id.set_btn);
        TextView label_txt = (TextView) findViewById(R.id.edu_txt);

        // The education label depends on the stored fess_title. Four known titles get a fixed
        // label, and any other title gets the title followed by a suffix.
        if (pref.getString(this, "fess_title").equals("पंडित / पुजारी")) {
            label_txt.setText("पंडित / पुजारी की शिक्षा");
        } else if (pref.getString(this, "fess_title").equals("ज्योतिषियों")) {
            label_txt.setText("ज्योतिषी शिक्षा");
        } else if (pref.getString(this, "fess_title").equals("वास्तु सलाहकार")) {
            label_txt.setText("वास्तु विशेषज्ञ शिक्षा");
        } else if (pref.getString(this, "fess_title").equals("अंक विशेषज्ञ")) {
            label_txt.setText("अंक विशेषज्ञ शिक्षा");
        } else {
            label_txt.setText(pref.getString(this, "fess_title") + " शिक्षा");
        }


   // Only the first map in savedItems is read. The apply button writes every key read below,
   // including empty ones, so get() finds each key in a map built there.
   if (sytaria_main.savedItems.size() != 0) {


            // A name is restored only when it is non-empty, and its id goes back into the tag, so
            // applying again without touching the field keeps the same district.
            if (sytaria_main.savedItems.get(0).get("district_txt").toString().length() != 0) {
                district_text.setText("" + sytaria_main.savedItems.get(0).get("district_txt").toString());
                district_text.setTag("" + sytaria_main.savedItems.get(0).get("district").toString());
            }
            if (sytaria_main.savedItems.get(0).get("city_txt").toString().length() != 0) {
                taluk_text.setText("" + sytaria_main.savedItems.get(0).get("city_txt").toString());
                taluk_text.setTag("" + sytaria_main.savedItems.get(0).get("city").toString());
            }
            // The values tested are the ones the apply button writes: male or female here, 1 or 2
            // for education, and four experience bands below. Any other value leaves the whole
            // group unchecked.
            if (StringHelper.hasValue(sytaria_main.savedItems.get(0), "gender", "male")) {
                maleRadio.setChecked(true);
                femaleRadio.setChecked(false);
            } else if (StringHelper.hasValue(sytaria_main.savedItems.get(0),"gender", "female")) {
                maleRadio.setChecked(false);
                femaleRadio.setChecked(true);
            } else {
                maleRadio.setChecked(false);
                femaleRadio.setChecked(false);
            }
            if (StringHelper.hasValue(sytaria_main.savedItems.get(0),"education", "1")) {
                educationRadio1.setChecked(true);
                educationRadio2.setChecked(false);
            } else if (StringHelper.hasValue(sytaria_main.savedItems.get(0),"education", "2")) {
                educationRadio1.setChecked(false);
                educationRadio2.setChecked(true);
            } else {
                educationRadio1.setChecked(false);
                educationRadio2.setChecked(false);
            }
            // An empty exp_minValue, or one that matches none of the four bands, unchecks all four
            // buttons.
            if (sytaria_main.savedItems.get(0).get("exp_minValue").toString().length() != 0) {
                if (StringHelper.hasValue(sytaria_main.savedItems.get(0),"exp_minValue", "equal-1")) {
                    exp1.setChecked(true);
                    exp2.setChecked(false);
                    exp3.setChecked(false);
                    exp4.setChecked(false);
                } else if (StringHelper.hasValue(sytaria_main.savedItems.get(0),"exp_minValue", "2-3")) {
                    exp1.setChecked(false);
                    exp2.setChecked(true);
                    exp3.setChecked(false);
                    exp4.setChecked(false);
                } else if (StringHelper.hasValue(sytaria_main.savedItems.get(0),"exp_minValue", "3-5")) {
                    exp1.setChecked(false);
                    exp2.setChecked(false);
                    exp3.setChecked(true);
                    exp4.setChecked(false);
                } else if (StringHelper.hasValue(sytaria_main.savedItems.get(0),"exp_minValue", "above-5")) {
                    exp1.setChecked(false);
                    exp2.setChecked(false);
                    exp3.setChecked(false);
                    exp4.setChecked(true);
                } else {
                    exp1.setChecked(false);
                    exp2.setChecked(false);
                    exp3.setChecked(false);
                    exp4.setChecked(false);
                }
            } else {
                exp1.setChecked(false);
                exp2.setChecked(false);
                exp3.setChecked(false);
                exp4.setChecked(false);
            }

        }



        // Each listener acts only on a check and unchecks the rest of its group. CompoundButton
        // notifies a listener only when the state changes, so a sibling's listener gets false and
        // does nothing, and no loop arises.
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
                    femaleRadio.setChecked(true);
                    maleRadio.setChecked(false);

                }
            }
        });
        // exp1 to exp4 form one group of four, and each listener clears the other three.
        exp1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    exp1.setChecked(true);
                    exp2.setChecked(false);
                    exp3.setChecked(false);
                    exp4.setChecked(false);
                }
            }
        });
        exp2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    exp1.setChecked(false);
                    exp2.setChecked(true);
                    exp3.setChecked(false);
                    exp4.setChecked(false);

                }
            }
        });
        exp3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    exp1.setChecked(false);
                    exp2.setChecked(false);
                    exp3.setChecked(true);
                    exp4.setChecked(false);

                }
            }
        });
        exp4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    exp1.setChecked(false);
                    exp2.setChecked(false);
                    exp3.setChecked(false);
                    exp4.setChecked(true);

                }
            }
        });
        // The education pair works the same way as the gender pair.
        educationRadio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    educationRadio1.setChecked(true);
                    educationRadio2.setChecked(false);

                }
            }
        });
        educationRadio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    educationRadio2.setChecked(true);
                    educationRadio1.setChecked(false);

                }
            }
        });

        // The category heading text is replaced for this one title only.
        if (pref.getString(this, "fess_title").equals("पंडित / पुजारी")) {
            category_text.setText("पूजा के प्रकार");
        }

        district_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickerMode tells onPostExecute which picker to open after a fetch: 0 for district, 1
                // for city.
                pickerMode = 0;
                // The network is checked first, even when a cached list could be shown without it.
                if (Utils.isNetworkAvailable(Filter_progi.this)) {
                    // cityList is checked too, so the first district tap after start always fetches,
                    // since cityList only fills in taluk_dialog.
                    if (districtList.size() != 0 && cityList.size() != 0) {
                        district_dialog();
                    } else {
                        // The empty String array only fills execute's varargs; doInBackground
                        // ignores its arguments.
                        new DataService().execute(new String[0]);
                    }

                } else {
                    Utils.showToast(Filter_progi.this, "इंटरनेट सेवा की जाँच करें");
                }
            }
        });
        taluk_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerMode = 1;
                if (Utils.isNetworkAvailable(Filter_progi.this)) {
                    // A city can only be picked after a district, because taluk_dialog looks up
                    // cities by the district's tag; a district name of only spaces counts as none.
                    if (StringHelper.trimmedLength(district_text) != 0) {
                        // Only districtList is needed here; taluk_dialog derives cityList from it.
                        if (districtList.size() != 0) {
                            taluk_dialog();
                        } else {
                            // This happens when the district was restored from savedItems before
                            // any fetch ran. With pickerMode 1 the fetch then opens the city
                            // picker for that restored tag.
                            new DataService().execute(new String[0]);
                        }
                    } else {
                        Utils.showToast(Filter_progi.this, "जिले का चयन करें");
                    }
                } else {
                    Utils.showToast(Filter_progi.this, "इंटरनेट सेवा की जाँच करें");
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applying also requires the network even though nothing is fetched here; without
                // it the previous filter stays as it was.
                if (Utils.isNetworkAvailable(Filter_progi.this)) {
                    // savedItems is cleared and then given exactly one new map, so after applying
                    // it holds only the current filter.
                    sytaria_main.savedItems.clear();
                    HashMap<String, String> item = new HashMap<>();
                    int districtLength;
                    // Text of only spaces counts as empty: a name of two spaces stores an empty
                    // name and an empty id, while a real name is stored untrimmed with the tag as
                    // its id.
                    districtLength = district_text.getText().toString().trim().length();
                    if (districtLength != 0) {
                        item.put("district_txt", StringHelper.builderOf("").append(district_text.getText().toString()).toString());
                        // The id comes from the tag, which the picker, the restore code and the
                        // clear item each set together with the text.
                        item.put("district", "" + district_text.getTag().toString());
                        System.out.println("filter_val : district_txt - " + district_text.getText().toString());
                        System.out.println("filter_val : district - " + district_text.getTag().toString());
                    } else {
                        item.put("district", "");
                        item.put("district_txt", "");
                        System.out.println("filter_val : district_txt - ");
                        System.out.println("filter_val : district - ");
                    }

                    int talukLength;
                    talukLength = taluk_text.getText().toString().trim().length();
                    if (talukLength != 0) {
                        item.put("city_txt", StringHelper.builderOf("").append(taluk_text.getText().toString()).toString());
                        item.put("city", "" + taluk_text.getTag().toString());
                        System.out.println("filter_val : taluk_txt - " + taluk_text.getText().toString());
                        System.out.println("filter_val : taluk - " + taluk_text.getTag().toString());
                    } else {
                        item.put("city", "");
                        item.put("city_txt", "");
                        System.out.println("filter_val : taluk_txt - ");
                        System.out.println("filter_val : taluk - ");
                    }


                    // cate is always stored as an empty string.
                    item.put("cate", "");


                    // A group with nothing checked is stored as an empty string rather than left
                    // out, which the restore code relies on when it calls get(...).toString() on
                    // every key.
                    if (maleRadio.isChecked()) {
                        item.put("gender", "male");
                    } else if (femaleRadio.isChecked()) {
                        item.put("gender", "female");
                    } else {
                        item.put("gender", "");
                    }

                    if (educationRadio1.isChecked()) {
                        item.put("education", "1");
                    }
                    else if (educationRadio2.isChecked()) {
                        item.put("education", "2");
                    } else {
                        item.put("education", "");
                    }

                    // Each button maps to the string that onCreate tests when restoring: exp3
                    // stores 3-5, and reopening the screen checks exp3 again.
                    if (exp1.isChecked()) {
                        item.put("exp_minValue", "equal-1");
                    } else if (exp2.isChecked()) {
                        item.put("exp_minValue", "2-3");
                    } else if (exp3.isChecked()) {
                        item.put("exp_minValue", "3-5");
                    }
                    else if (exp4.isChecked()) {
                        item.put("exp_minValue", "above-5");
                    } else {
                        item.put("exp_minValue", "");
                    }
                    sytaria_main.savedItems.add(item);
                    // filterState 1 marks the filter as changed for sytaria_main to act on.
                    sytaria_main.filterState=1;
                    // The screen closes right after the shared list and flag are set.
                    finish();
                } else {
                    Utils.showToast(Filter_progi.this, "इंटरनेट सेवा की जाँच करें");
                }


            }
        });

        if (pref.getString(this, "fess_title").equals("ज्योतिषियों")
                || pref.getString(this, "fess_title").equals("पंडित / पुजारी")) {
            categoryLayout.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setVisibility(View.GONE);
        }
        categoryLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_menu, menu);
        this.menu = menu;
        MenuItem item = menu.findItem(R.id.action_dash);
        item.setIcon(R.drawable.filter_remove);
        // The clear item is shown only when a filter is stored, so on a first open with an empty
        // savedItems it stays hidden.
        item.setVisible(sytaria_main.savedItems.size() != 0);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the district picker; it does nothing if districtList is empty.
     */
    public void district_dialog() {
        if (!districtList.isEmpty()) {
            new ItemPickerDialog<>(this,
                    "राज्य का चयन करें", "राज्य की खोज करने के लिए", null, districtList,
                    new ListItemListener() {
                        @Override
                        public void onItemSelected(ListDialogHandle handle, Object selectedItem, int position) {
                            TitledItem item =(TitledItem)selectedItem;
                            // Picking a district stores its name as text and its id as tag, and
                            // empties the city field because the old city may belong to another
                            // district.
                            district_text.setText(StringHelper.builderOf("").append(item.title).toString());
                            district_text.setTag(StringHelper.builderOf("").append(item.id).toString());
                            taluk_text.setText("");
                            taluk_text.setTag("");
                            handle.dismiss();

                            Utils.hideKeyboard(Filter_progi.this, district_text);//hide the keyboard after taken input

                        }
                    }).show();
        }
    }

    /**
     * Rebuilds cityList for the selected district each time the city field is opened, then shows it if
     * any cities were found.
     */
    public void taluk_dialog() {
        // build the city list of the selected district from its stored JSON
        for (int x = 0; x < districtList.size(); x++) {
            // The tag is compared as a string against each item's id, and the loop does not stop
            // at the first match.
            if (districtList.get(x).id.equals(StringHelper.builderOf("").append(district_text.getTag().toString()).toString())) {
                try {
                    // cityList is cleared only when a district matches, so with no match the previous
                    // city list stays and is shown.
                    cityList.clear();
                    // The icon field holds the city array text stored by DataService. A parse
                    // error is printed and leaves cityList with the cities added before the error.
                    JSONArray array = new JSONArray(districtList.get(x).icon);
                    for (int y = 0; y < array.length(); y++) {
                        JSONObject cityJson = array.getJSONObject(y);
                        // city_name fills both the second and third constructor arguments; only
                        // city_id and city_name are kept from each city object.
                        TitledItem city=new TitledItem(cityJson.getString("city_id"),cityJson.getString("city_name"),cityJson.getString("city_name"));
                        cityList.add(city);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty cityList (a district with no cities, or no match before any list was built)
        // opens no dialog and shows no message.
        if (!cityList.isEmpty()) {
            new ItemPickerDialog<>(this,
                    "जिले का चयन करें", "जिला को खोजें", null, cityList,
                    new ListItemListener() {
                        @Override
                        public void onItemSelected(ListDialogHandle handle, Object selectedItem, int position) {
                            TitledItem item =(TitledItem)selectedItem;
                            // The city's name goes into the text and its id into the tag, matching
                            // what the apply button reads.
                            taluk_text.setText(StringHelper.builderOf("").append(item.title).toString());
                            taluk_text.setTag(StringHelper.builderOf("").append(item.id).toString());
                            handle.dismiss();
                            Utils.hideKeyboard(Filter_progi.this, taluk_text);//hide the keyboard after taken input

                        }
                    }).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the district list, each district holding its cities, and opens the picker chosen by
     * pickerMode once the list arrives.
     */
    public class DataService extends AsyncTask {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The progress dialog shown here is dismissed in onPostExecute through
                // Utils.progressDialog, after the reply is parsed.
                Utils.createProgressDialog(Filter_progi.this, "लोड हो रहा है कृपया प्रतीक्षा करें", false).show();
            }

            @Override
            public Object doInBackground(Object[] objects) {
                String url = "https://www.calendar-service.example/hindicalendar/services/api/data.php";
                HttpClient httpClient = new HttpClient();
                ArrayList<HashMap<String, String>> array = new ArrayList<>();
                HashMap<String, String> paramMap = new HashMap<>();
                // The request is a single parameter map that asks for the district action.
                paramMap.put("action", "get_district");
                array.add(paramMap);
                // This runs on the AsyncTask worker thread, so the blocking post does not stall
                // the UI.
                String json = httpClient.post(url, array);
                // The reply is returned as a String, which onPostExecute casts back.
                return StringHelper.concat("", json);
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                String json = (String) result;
                try {
                    // The list is cleared before parsing, so a reply that fails to parse leaves
                    // districtList empty rather than holding the previous districts.
                    districtList.clear();
                    // The reply must be a top-level JSON array of districts, each with
                    // district_id, district_name and city. A missing key stops parsing there,
                    // keeping the districts already added.
                    JSONArray array = new JSONArray(json);
                    for (int x = 0; x < array.length(); x++) {
                        JSONObject object = array.getJSONObject(x);
                        // The city value is taken as JSON text through getString and parsed again
                        // in taluk_dialog.
                        TitledItem district = new TitledItem(object.getString("district_id"), object.getString("district_name"), object.getString("city"));
                        districtList.add(district);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // The dismiss call is wrapped so that a failure there, such as a dialog
                    // already closed, does not crash the callback.
                    Utils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // open the picker once the district list arrives
                // Any non-zero size counts as loaded; an empty list after a failed request, a
                // failed parse or a non-array reply shows an error, and a new tap fetches again.
                int sz = districtList.size();
                // Any pickerMode other than 0 leads to the city picker.
                if (pickerMode == 0) {
                    if (sz != 0) {
                        district_dialog();
                    } else {
                        Utils.showToast(Filter_progi.this, "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
                    }
                } else {
                    if (sz != 0) {
                        taluk_dialog();
                    } else {
                        Utils.showToast(Filter_progi.this, "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
                    }
                }
            }

    }
}
