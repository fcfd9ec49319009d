/*
 * Collects a 10-digit phone number either for a new registration or for changing a number,
 * depending on a mode string read from PrefsHelper under a key built from the current
 * "sytaria_type". The submit card is enabled only while the field holds exactly 10 characters. Its
 * click checks the mode, the terms checkbox where needed and the network, then runs one of two
 * AsyncTasks that POST to the site's data API. On a JSON reply both tasks store status, phone, otp
 * and userid under keys suffixed with the type, then replace this screen with Main_otpcheck. The
 * terms checkbox opens a dialog showing the terms page instead of ticking directly.
 */
package sytaria;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.listeners.AdInitializer;
import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import app.profile.DialogCloseListener;
import app.profile.DialogDismissCheckSync;
import app.profile.LongClickBlocker;
import app.profile.NumberRegisteredToast;
import app.profile.ProgressWebViewClient;

import brinoria.hindi.calendar.lanvomex.horoscope.Main_policy;
import brinoria.hindi.calendar.lanvomex.horoscope.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class num_reg extends AppCompatActivity {


    /**
     * Created in onCreate and read by every click handler and by both tasks, so none of them may
     * run before onCreate.
     */
    public PrefsHelper prefs;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The tasks read this field again when the reply arrives, so the stored phone is whatever the
     * field holds at that moment, not necessarily the number that was sent.
     */
    public EditText num_ed;
    public AppCompatCheckBox tc_chcek;

    @Override
    public void onBackPressed() {
        // The ad is requested first, then this screen closes. Only when "Progi_Reg_Click" is 1
        // does it also open sytaria_main; otherwise the user returns to the screen underneath.
        AdInitializer.showAd();
        int regClick = prefs.getInt(num_reg.this, "Progi_Reg_Click");
        finish();
        if (regClick == 1) {
            Intent intent = new Intent(num_reg.this, sytaria_main.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_numreg1);
        prefs = new PrefsHelper();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        CardView button = (CardView) findViewById(R.id.button);
        CardView plan_but = (CardView) findViewById(R.id.plan_but);
        AppCompatTextView polcy_txt = (AppCompatTextView) findViewById(R.id.polcy_txt);
        tc_chcek = (AppCompatCheckBox) findViewById(R.id.tc_chcek);
        num_ed = (EditText) findViewById(R.id.num_edit);
        // The submit card starts grey and disabled; only the text watcher below can enable it.
        Utils.setupNumberField(num_reg.this, num_ed);
        button.setCardBackgroundColor(Color.parseColor("#edeff2"));
        button.setEnabled(false);


        // The mode key is "prigi_modes" followed by the type, so type "2" reads "prigi_modes2". In
        // "change_num" mode the plan button and terms checkbox are hidden, because submit in that
        // mode does not check the terms.
        if (prefs.getString(num_reg.this, "prigi_modes" + prefs.getString(num_reg.this, "sytaria_type")).equals("change_num")) {
            plan_but.setVisibility(View.GONE);
            tc_chcek.setVisibility(View.GONE);
        } else {
            plan_but.setVisibility(View.VISIBLE);
            tc_chcek.setVisibility(View.VISIBLE);
        }
        plan_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show the plan details
                if (!Utils.isNetworkAvailable(num_reg.this)) {
                    Utils.showToast(num_reg.this, "\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902");
                } else {
                    Intent intent = new Intent(num_reg.this, Plan_Activity.class);
                    startActivity(intent);
                }
            }
        });

        num_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Re-evaluated on every edit from the field's full text. Exactly 10 characters
                // turns the card green and enables it, while 9 or 11 leave it grey and disabled.
                if (num_ed.getText().toString().length() == 10) {
                    button.setCardBackgroundColor(Color.parseColor("#1BCB9B"));
                    button.setEnabled(true);
                } else {
                    button.setCardBackgroundColor(Color.parseColor("#edeff2"));
                    button.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "change_num" branch needs only a non-empty field and a network connection.
                // It sends the number, the type and the user id already stored under
                // "sytaria_reg_userid" plus the type.
                if (prefs.getString(num_reg.this, "prigi_modes" + prefs.getString(num_reg.this, "sytaria_type")).equals("change_num")) {
                    if (num_ed.getText().toString().length() == 0) {
                        Utils.showToast(num_reg.this, "\u0905\u092a\u0928\u093e \u092b\u093c\u094b\u0928 \u0928\u0902\u092c\u0930 \u0926\u0930\u094d\u091c \u0915\u0930\u0947\u0902");
                    } else {

                        if (Utils.isNetworkAvailable(num_reg.this)) {
                            if (prefs.getString(num_reg.this, "prigi_modes" + prefs.getString(num_reg.this, "sytaria_type")).equals("change_num")) {
                                // The array order is the order doInBackground reads it in: new
                                // number, type, user id.
                                new ChangeMobileTask().execute(new String[]{num_ed.getText().toString(), prefs.getString(num_reg.this, "sytaria_type"), prefs.getString(num_reg.this, "sytaria_reg_userid" + prefs.getString(num_reg.this, "sytaria_type"))});
                            } else {
                                new CheckUserTask().execute(new String[]{num_ed.getText().toString(), prefs.getString(num_reg.this, "sytaria_type")});
                            }
                        } else {
                            Utils.showToast(num_reg.this, "\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902");
                        }
                    }
                } else {
                    // Every other mode must also have tc_chcek ticked; otherwise it shows the
                    // R.string.tc2 message and sends nothing.
                    if (num_ed.getText().toString().length() == 0) {
                        Utils.showToast(num_reg.this, "\u0905\u092a\u0928\u093e \u092b\u093c\u094b\u0928 \u0928\u0902\u092c\u0930 \u0926\u0930\u094d\u091c \u0915\u0930\u0947\u0902");
                    } else {
                        if (tc_chcek.isChecked()) {
                            if (Utils.isNetworkAvailable(num_reg.this)) {
                                if (prefs.getString(num_reg.this, "prigi_modes" + prefs.getString(num_reg.this, "sytaria_type")).equals("change_num")) {
                                    new ChangeMobileTask().execute(new String[]{num_ed.getText().toString(), prefs.getString(num_reg.this, "sytaria_type"), prefs.getString(num_reg.this, "sytaria_reg_userid" + prefs.getString(num_reg.this, "sytaria_type"))});
                                } else {
                                    // The user check sends only the number and the type, with no
                                    // user id.
                                    new CheckUserTask().execute(new String[]{num_ed.getText().toString(), prefs.getString(num_reg.this, "sytaria_type")});
                                }
                            } else {
                                Utils.showToast(num_reg.this, "\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902");
                            }
                        } else {

                            Utils.showToast(num_reg.this, "" + getString(R.string.tc2));
                        }
                    }
                }
            }
        });

        polcy_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(num_reg.this)) {
                    Intent intent = new Intent(num_reg.this, Main_policy.class);
                    startActivity(intent);
                } else {
                    Utils.showToast(num_reg.this, "\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902");
                }
            }
        });
        tc_chcek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is unticked on every tap, so a direct tap can never leave it
                // checked. Whether it ends up ticked is left to DialogDismissCheckSync, which
                // receives the dialog's own checkbox when the dialog closes.
                tc_chcek.setChecked(false);
                if (Utils.isNetworkAvailable(num_reg.this)) {

                    // Create custom dialog object
                    final Dialog dialog = new Dialog(num_reg.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(R.layout.info_dia1);
                    final AppCompatButton btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);

                    final CardView cancel_card = (CardView) dialog.findViewById(R.id.cancel_card);
                    final CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);

                    final WebView webb = (WebView) dialog.findViewById(R.id.webb);
                    final LinearLayout bottom_lay = (LinearLayout) dialog.findViewById(R.id.bottom_lay);
                    final AppCompatTextView textview = (AppCompatTextView) dialog.findViewById(R.id.textView1);
                    // The heading text and bottom layout start hidden. bottom_lay is handed to
                    // ProgressWebViewClient along with the page load.
                    textview.setVisibility(View.GONE);
                    bottom_lay.setVisibility(View.GONE);

                    final AppCompatCheckBox dialogCheck = (AppCompatCheckBox) dialog.findViewById(R.id.tc_chcek);
                    dialogCheck.setVisibility(View.VISIBLE);
                    webb.setOnLongClickListener(new LongClickBlocker(num_reg.this));
                    webb.setWebViewClient(new ProgressWebViewClient(num_reg.this,bottom_lay));


                    // Both dialog buttons take the app's theme color so they match the rest of the
                    // screens.
                    cancel_card.setCardBackgroundColor(Utils.getThemeColor());
                    ok_card.setCardBackgroundColor(Utils.getThemeColor());

                    webb.loadUrl("https://www.appsite.example/hindicalendar/services/terms_conditions.php");

                    btnSend.setOnClickListener(new DialogCloseListener(num_reg.this, dialog));

                    dialog.setOnDismissListener(new DialogDismissCheckSync(num_reg.this, dialogCheck));
                    // A dialog shown for an activity that is finishing can fail with a
                    // window-token error, so it is shown only while this activity is alive.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                } else {
                    Utils.showToast(num_reg.this, "\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947\u0935\u093e \u0915\u0940 \u091c\u093e\u0901\u091a \u0915\u0930\u0947\u0902");
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each of the types "1" to "4" reports its own screen name. Any other type value reports
        // nothing.
        if (prefs.getString(num_reg.this, "sytaria_type").equals("1")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Jothidar_Num_Send", null);
        } else if (prefs.getString(num_reg.this, "sytaria_type").equals("2")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Iyer_Num_Send", null);
        } else if (prefs.getString(num_reg.this, "sytaria_type").equals("3")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Numerologist_Num_Send", null);
        } else if (prefs.getString(num_reg.this, "sytaria_type").equals("4")) {
            mFirebaseAnalytics.setCurrentScreen(this, "HC2_Vasthu_Num_Send", null);
        }
    }

    /**
     * Sends a number change on a worker thread. The progress dialog is created on the UI thread
     * before the request, and the reply is handled on the UI thread afterwards.
     */
    public class ChangeMobileTask extends android.os.AsyncTask {
        public final num_reg activity = num_reg.this;


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            Utils.createProgressDialog(num_reg.this,"\u0932\u094b\u0921 \u0939\u094b \u0930\u0939\u093e \u0939\u0948 \u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0947\u0902", false).show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // execute was called with a String[], which Java passes as the varargs array itself,
            // so this cast recovers the three strings.
            String[] args = (String[]) objects;
            HttpClient httpClient = new HttpClient();
            ArrayList<HashMap<String, String>> params = new ArrayList<>();
            // The request is a single map with action "editmobile", wrapped in a list for
            // HttpClient.post.
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "editmobile");
            map.put("newmobile", args[0]);
            map.put("type", args[1]);
            map.put("userid", args[2]);
            params.add(map);
            return httpClient.post("https://www.appsite.example/hindicalendar/services/api/data.php", params);
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                // Dismissal is wrapped in try so that a missing dialog cannot stop the reply from
                // being handled.
                Utils.progressDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
            String response = (String) o;
            if (response != null) {

                // Double quotes are stripped before matching, so a reply such as
                // {"status":"exits"} becomes {status:exits} and is caught here. The number-taken
                // message is then posted through runOnUiThread.
                String res = response.replaceAll("\"", "");
                if (res.contains("status:exits")) {
                    // Number already registered
                    runOnUiThread(new NumberRegisteredToast(this));

                } else {

                    try {
                        // Any other reply must be a JSON array whose first object has status, otp
                        // and userid. A non-array reply or a missing key throws JSONException,
                        // which leaves the user on this screen with an error toast.
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);


                        // Every key ends with the current type, so type "3" writes
                        // "sytaria_reg_otp3". The user id saved earlier is overwritten with the
                        // one the server returns.
                        prefs.putString(num_reg.this, "sytaria_reg_status" + prefs.getString(num_reg.this, "sytaria_type"), jsonObject.getString("status"));
                        prefs.putString(num_reg.this, "sytaria_reg_phone" + prefs.getString(num_reg.this, "sytaria_type"), "" + num_ed.getText().toString());
                        prefs.putString(num_reg.this, "sytaria_reg_otp" + prefs.getString(num_reg.this, "sytaria_type"), jsonObject.getString("otp"));
                        prefs.putString(num_reg.this, "sytaria_reg_userid" + prefs.getString(num_reg.this, "sytaria_type"), jsonObject.getString("userid"));

                        Intent intent = new Intent(num_reg.this, Main_otpcheck.class);
                        // Finishing before starting Main_otpcheck keeps this screen out of the
                        // back stack.
                        finish();
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showToast(num_reg.this, "\u0915\u094b\u0908 \u0924\u094d\u0930\u0941\u091f\u093f \u0939\u0941\u0908 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928: \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902");
                    }

                }
            } else {
                // A null reply counts as a failed request and shows the same error text as a parse
                // failure.
                Utils.showToast(num_reg.this, "\u0915\u094b\u0908 \u0924\u094d\u0930\u0941\u091f\u093f \u0939\u0941\u0908 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928: \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902");
            }
        }

    }

    /**
     * Works like ChangeMobileTask but with action "check_user" and without the "exits" test, so
     * any well-formed JSON reply moves on to Main_otpcheck.
     */
    public class CheckUserTask extends android.os.AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Utils.createProgressDialog(num_reg.this,"\u0932\u094b\u0921 \u0939\u094b \u0930\u0939\u093e \u0939\u0948 \u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0947\u0902", false).show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The two strings arrive in the order number, then type, matching the array built in
            // the click handler.
            String[] args = (String[]) objects;
            HttpClient httpClient = new HttpClient();
            ArrayList<HashMap<String, String>> params = new ArrayList<>();
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "check_user");
            map.put("mobileno", args[0]);
            map.put("type", args[1]);
            params.add(map);
            return httpClient.post("https://www.appsite.example/hindicalendar/services/api/data.php", params);
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                // The dismissal is guarded here too, so a missing dialog does not block the reply
                // handling.
                Utils.progressDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
            String response = (String) o;
            if (response != null) {

                try {
                    // The reply is expected to be a JSON array whose first object holds status,
                    // otp and userid. Anything else falls into the catch and shows the error
                    // toast.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);


                    // These are the same type-suffixed keys that ChangeMobileTask writes, so
                    // whichever task finished last sets the values that the next screen reads.
                    prefs.putString(num_reg.this, "sytaria_reg_status" + prefs.getString(num_reg.this, "sytaria_type"), jsonObject.getString("status"));
                    prefs.putString(num_reg.this, "sytaria_reg_phone" + prefs.getString(num_reg.this, "sytaria_type"), "" + num_ed.getText().toString());
                    prefs.putString(num_reg.this, "sytaria_reg_otp" + prefs.getString(num_reg.this, "sytaria_type"), jsonObject.getString("otp"));
                    prefs.putString(num_reg.this, "sytaria_reg_userid" + prefs.getString(num_reg.this, "sytaria_type"), jsonObject.getString("userid"));

                    Intent intent = new Intent(num_reg.this, Main_otpcheck.class);
                    // This screen finishes first so that Back from Main_otpcheck does not return
                    // here.
                    finish();
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showToast(num_reg.this, "\u0915\u094b\u0908 \u0924\u094d\u0930\u0941\u091f\u093f \u0939\u0941\u0908 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928: \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902");
                }

            } else {
                // A null reply from the POST shows the generic error toast and keeps the entered
                // number for another try.
                Utils.showToast(num_reg.this, "\u0915\u094b\u0908 \u0924\u094d\u0930\u0941\u091f\u093f \u0939\u0941\u0908 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928: \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902");
            }
        }

    }
}
