/*
 * Runs the six-box one-time-code screen for registration or phone-number change, and checks the
 * typed code against a code saved in preferences rather than asking the server to verify it. Every
 * preferences key is built as a base name plus the stored sytaria_type, so all branches read and
 * write the same per-type slot. Each box's text watcher joins the six boxes once all are filled.
 * On a match it either calls the server through ChangeNumberTask (mode "change_num") or records
 * registration status and opens the next screen. A 90-second CountDownTimer counts down in
 * resend_view and then writes "RESEND OTP", the only text that lets a click request a new code
 * through EditMobileTask or CheckUserTask, whose replies overwrite the stored code.
 */
package sytaria;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.listeners.AdInitializer;
import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.profile.OtpResentTask;
import app.profile.NumberRegisteredTask;
import app.profile.NumberChangedTask;
import app.profile.DuplicateNumberRunnable;

/**
 * Activity that holds the code boxes, the resend countdown and the three network tasks. The inner
 * tasks read and write the same preferences as the watchers, which is how a resent code becomes
 * the one that later input is compared against.
 */
public class Main_otpcheck extends AppCompatActivity {

    /**
     * The six single-character input boxes, in reading order. The code is built by joining them
     * from 1 to 6, so the order here must match the layout's order.
     */
    public AppCompatEditText otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6;
    /**
     * Preferences wrapper used for every stored value. onCreate assigns a fresh instance again
     * before any read.
     */
    public PrefsHelper prefs = new PrefsHelper();
    /**
     * Number shown on the next timer tick. Each tick shows it and then lowers it, so the first
     * tick shows 90. The resend handler puts it back to 90 before starting a new timer.
     */
    public int secondsLeft = 90;
    /**
     * Shows either the remaining seconds or the literal "RESEND OTP". Its text doubles as the
     * state flag that the click handler checks.
     */
    public TextView resend_view;
    /**
     * The timer that is currently running. The resend handler replaces it, so onDestroy always
     * cancels the latest one.
     */
    public CountDownTimer timer;

    /**
     * Back navigation shows an ad and closes this screen. It reopens the main screen only when the
     * stored Progi_Reg_Click flag equals 1.
     */
    @Override
    public void onBackPressed() {
        AdInitializer.showAd();
        // The flag is read before finish() so the decision uses the value saved by whichever
        // screen started this flow.
        int regClick= prefs.getInt(this,"Progi_Reg_Click");
        finish();
        // finish() only marks the activity to close, so starting the main screen after it still
        // works. With any flag value other than 1, the user simply returns to the previous
        // activity.
        if(regClick == 1) {
            startActivity(new Intent(this, sytaria_main.class));
        }
    }

    /**
     * Stops the countdown when the screen is destroyed so its callbacks no longer write to
     * resend_view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer field is set in onCreate, so this relies on onCreate having run; a resend
        // replaces the field, so the newest timer is the one cancelled.
        timer.cancel();
    }

    /**
     * Wires up the views, shows the stored phone number, starts the first countdown, and attaches
     * the resend click handler and one text watcher per box.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otpcheck);

        prefs = new PrefsHelper();

        otpBox1 = findViewById(R.id.otp1);
        otpBox2 = findViewById(R.id.otp2);
        otpBox3 = findViewById(R.id.otp3);
        otpBox4 = findViewById(R.id.otp4);
        otpBox5 = findViewById(R.id.otp5);
        otpBox6 = findViewById(R.id.otp6);
        resend_view = findViewById(R.id.resend);
        // Displays the phone number saved for the current type. For example, if sytaria_type holds
        // "A", the key read is "sytaria_reg_phoneA". The leading "" turns the value into a String
        // for setText.
        TextView num_edit = findViewById(R.id.num_edit);

        // Registration keys are stored with the current sytaria type as suffix
        num_edit.setText(""+prefs.getString(this,"sytaria_reg_phone"+prefs.getString(this,"sytaria_type")));

        // 90000 ms total with a 1000 ms interval gives about one tick per second. The view shows
        // the secondsLeft counter on each tick rather than millisUntilFinished, so the number
        // shown depends on how many ticks have run.
        timer = new CountDownTimer(90000, 1000) {

            @Override
            public void onFinish() {
                // This exact text is what the click handler compares against, so changing it here
                // means changing that check too.
                resend_view.setText("RESEND OTP");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the counter first and then decrements it: the first tick shows "90" and
                // leaves 89, the next shows "89", and so on.
                resend_view.setText(String.valueOf(secondsLeft));
                secondsLeft--;
            }
        }.start();


        // Requests a new code, but only once the countdown has finished. While numbers are
        // showing, the equality check below fails and a click does nothing beyond the network
        // check.
        resend_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection it shows a toast and returns before any timer or task work,
                // so the label stays "RESEND OTP" and the user can tap again.
                if(!Utils.isNetworkAvailable(Main_otpcheck.this)) {
                    Utils.showToast(Main_otpcheck.this, "इंटरनेट सेवा की जाँच करें");
                    return;
                }

                // Compares the label text instead of a separate flag. A click during the countdown
                // sees a number here and is ignored.
                if(resend_view.getText().toString().equals("RESEND OTP")) {
                    if (Utils.isNetworkAvailable(Main_otpcheck.this)) {
                        // The stored mode picks which server action re-sends the code:
                        // "change_num" uses editmobile with the user id, and any other value uses
                        // check_user with only the phone number and type.
                        if(prefs.getString(Main_otpcheck.this ,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals("change_num")){
                            // The array order (phone, type, user id) is the order EditMobileTask
                            // reads as params[0], params[1] and params[2]. Passing a String[] to
                            // the varargs execute makes it the params array itself, so the cast to
                            // String[] in doInBackground succeeds.
                            new EditMobileTask().execute(new String[]{prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")), prefs.getString(Main_otpcheck.this,"sytaria_type"), prefs.getString(Main_otpcheck.this,"sytaria_reg_userid"+prefs.getString(Main_otpcheck.this,"sytaria_type"))});
                        }
                        else {
                            // Sends phone and type only; CheckUserTask reads params[0] and
                            // params[1] and stores the reply's status, code and user id.
                            new CheckUserTask().execute(new String[]{prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")), prefs.getString(Main_otpcheck.this,"sytaria_type")});
                        }
                    } else {
                        Utils.showToast(Main_otpcheck.this, "इंटरनेट सेवा की जाँच करें");
                    }

                    // Resets the counter before the new timer starts, so the first tick of the new
                    // countdown shows 90 again.
                    secondsLeft = 90;
                    // Replaces the field with a new timer. The previous one has already finished,
                    // because this branch runs only after onFinish wrote the label.
                    timer = new CountDownTimer(90000, 1000) {

                        @Override
                        public void onFinish() {
                            resend_view.setText("RESEND OTP");
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            resend_view.setText(String.valueOf(secondsLeft));
                            secondsLeft--;
                        }
                    }.start();
                }
            }
        });

        // Watcher for box 1. When all six boxes are non-empty it verifies the code; otherwise,
        // once box 1 holds text, it moves focus to box 2. Boxes 2 to 5 repeat the same logic with
        // their own next box, and box 6 only verifies.
        otpBox1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All six boxes filled: verify the entered OTP
                if(otpBox1.getText().toString().length()!=0 && otpBox2.getText().toString().length()!=0 && otpBox3.getText().toString().length()!=0 && otpBox4.getText().toString().length()!=0 && otpBox5.getText().toString().length()!=0 && otpBox6.getText().toString().length()!=0){
                    // Hides the keyboard before verifying, because a full code means no more
                    // typing is expected.
                    Utils.hideKeyboard(Main_otpcheck.this,otpBox1);

                    // Joins the boxes in order. For example, boxes holding 4,0,7,1,9,2 give
                    // "407192". The appended "" does not change the text.
                    StringBuilder otp = new StringBuilder();
                    otp.append(otpBox1.getText().toString()+"");
                    otp.append(otpBox2.getText().toString()+"");
                    otp.append(otpBox3.getText().toString()+"");
                    otp.append(otpBox4.getText().toString()+"");
                    otp.append(otpBox5.getText().toString()+"");
                    otp.append(otpBox6.getText().toString());

                    // The comparison below is local, but a match in change-number mode starts a
                    // network call, so the whole check waits for a connection.
                    if (Utils.isNetworkAvailable(Main_otpcheck.this)) {

                        // Mode "change_num" is written by the flow that opened this screen. Any
                        // other mode value, including the "register" written below, takes the
                        // registration branch.
                        if(prefs.getString(Main_otpcheck.this ,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals("change_num")){
                            // The expected code is the one saved under sytaria_reg_otp plus the
                            // type, either by the screen that opened this one or by a resend task
                            // here. The comparison is exact, so a box holding more than one
                            // character can never match.
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                // Passes the same phone, type and user id order that
                                // ChangeNumberTask reads. That task closes this screen after any
                                // non-null reply.
                                new ChangeNumberTask().execute(new String[]{prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")), prefs.getString(Main_otpcheck.this,"sytaria_type"), prefs.getString(Main_otpcheck.this,"sytaria_reg_userid"+prefs.getString(Main_otpcheck.this,"sytaria_type"))});
                            }
                            else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                        else {
                            // Registration branch: the same exact match against the stored code,
                            // but the outcome is decided locally from stored status instead of a
                            // server call.
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                // Records that the code step passed for this type before choosing
                                // where to go next.
                                prefs.putString(Main_otpcheck.this,"sytaria_status_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");
                                // A stored server status containing "existing user" means the
                                // account already exists, so registration is marked complete at
                                // once with no details screen.
                                if(prefs.getString(Main_otpcheck.this, "sytaria_reg_status"+prefs.getString(Main_otpcheck.this,"sytaria_type")).contains("existing user")){
                                    // Writing the completion status under its own key is what lets
                                    // other parts of the program treat this type as registered.
                                    prefs.putString(Main_otpcheck.this,"sytaria_reg_comp_status"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");

                                    // Same Progi_Reg_Click rule as the back button: a value of 1
                                    // opens the main screen, and anything else just closes this
                                    // one.
                                    if(prefs.getInt(Main_otpcheck.this,"Progi_Reg_Click")  == 1) {
                                        finish();
                                        startActivity(new Intent(Main_otpcheck.this, sytaria_main.class));
                                    } else {
                                        finish();
                                    }
                                }
                                else {
                                    // A new user is switched to mode "register" for this type
                                    // before the details screen opens, so later screens see the
                                    // new mode.
                                    prefs.putString(Main_otpcheck.this,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"register");
                                    finish();
                                    // Started after finish() so this code screen is not left on
                                    // the back stack beneath the details screen.
                                    startActivity(new Intent(Main_otpcheck.this, Main_Reg2.class));
                                }

                            } else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        Utils.showToast(Main_otpcheck.this, "इंटरनेट सेवा की जाँच करें ");
                    }
                }else{
                    // Moves focus forward only when this box got text. Deleting a character leaves
                    // focus where it is.
                    if(otpBox1.getText().toString().length()!=0)
                        otpBox2.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Watcher for box 2, using the same verification as box 1. Typing into any box can trigger
        // verification once all six are filled, not only typing into the last one.
        otpBox2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(otpBox1.getText().toString().length()!=0 && otpBox2.getText().toString().length()!=0 && otpBox3.getText().toString().length()!=0 && otpBox4.getText().toString().length()!=0 && otpBox5.getText().toString().length()!=0 && otpBox6.getText().toString().length()!=0){
                    // The keyboard is hidden through the box that fired, which is the one holding
                    // focus.
                    Utils.hideKeyboard(Main_otpcheck.this,otpBox2);

                    StringBuilder otp = new StringBuilder();
                    otp.append(otpBox1.getText().toString()+"");
                    otp.append(otpBox2.getText().toString()+"");
                    otp.append(otpBox3.getText().toString()+"");
                    otp.append(otpBox4.getText().toString()+"");
                    otp.append(otpBox5.getText().toString()+"");
                    otp.append(otpBox6.getText().toString());

                    if (Utils.isNetworkAvailable(Main_otpcheck.this)) {

                        if(prefs.getString(Main_otpcheck.this ,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals("change_num")){
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                new ChangeNumberTask().execute(new String[]{prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")), prefs.getString(Main_otpcheck.this,"sytaria_type"), prefs.getString(Main_otpcheck.this,"sytaria_reg_userid"+prefs.getString(Main_otpcheck.this,"sytaria_type"))});
                            }
                            else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                        else {
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                prefs.putString(Main_otpcheck.this,"sytaria_status_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");
                                if(prefs.getString(Main_otpcheck.this, "sytaria_reg_status"+prefs.getString(Main_otpcheck.this,"sytaria_type")).contains("existing user")){
                                    prefs.putString(Main_otpcheck.this,"sytaria_reg_comp_status"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");

                                    if(prefs.getInt(Main_otpcheck.this,"Progi_Reg_Click")  == 1) {
                                        finish();
                                        startActivity(new Intent(Main_otpcheck.this, sytaria_main.class));
                                    } else {
                                        finish();
                                    }
                                }
                                else {
                                    prefs.putString(Main_otpcheck.this,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"register");
                                    finish();
                                    startActivity(new Intent(Main_otpcheck.this, Main_Reg2.class));
                                }

                            } else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        Utils.showToast(Main_otpcheck.this, "इंटरनेट सेवा की जाँच करें");
                    }
                }else{
                    // Advances focus to box 3 once box 2 holds a character.
                    if(otpBox2.getText().toString().length()!=0)
                        otpBox3.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Watcher for box 3, with the same full-code check and a focus step to box 4.
        otpBox3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(otpBox1.getText().toString().length()!=0 && otpBox2.getText().toString().length()!=0 && otpBox3.getText().toString().length()!=0 && otpBox4.getText().toString().length()!=0 && otpBox5.getText().toString().length()!=0 && otpBox6.getText().toString().length()!=0){
                    Utils.hideKeyboard(Main_otpcheck.this,otpBox3);

                    StringBuilder otp = new StringBuilder();
                    otp.append(otpBox1.getText().toString()+"");
                    otp.append(otpBox2.getText().toString()+"");
                    otp.append(otpBox3.getText().toString()+"");
                    otp.append(otpBox4.getText().toString()+"");
                    otp.append(otpBox5.getText().toString()+"");
                    otp.append(otpBox6.getText().toString());

                    if (Utils.isNetworkAvailable(Main_otpcheck.this)) {

                        if(prefs.getString(Main_otpcheck.this ,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals("change_num")){
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                new ChangeNumberTask().execute(new String[]{prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")), prefs.getString(Main_otpcheck.this,"sytaria_type"), prefs.getString(Main_otpcheck.this,"sytaria_reg_userid"+prefs.getString(Main_otpcheck.this,"sytaria_type"))});
                            }
                            else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                        else {
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                prefs.putString(Main_otpcheck.this,"sytaria_status_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");
                                if(prefs.getString(Main_otpcheck.this, "sytaria_reg_status"+prefs.getString(Main_otpcheck.this,"sytaria_type")).contains("existing user")){
                                    prefs.putString(Main_otpcheck.this,"sytaria_reg_comp_status"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");

                                    if(prefs.getInt(Main_otpcheck.this,"Progi_Reg_Click")  == 1) {
                                        finish();
                                        startActivity(new Intent(Main_otpcheck.this, sytaria_main.class));
                                    } else {
                                        finish();
                                    }
                                }
                                else {
                                    prefs.putString(Main_otpcheck.this,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"register");
                                    finish();
                                    startActivity(new Intent(Main_otpcheck.this, Main_Reg2.class));
                                }

                            } else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        Utils.showToast(Main_otpcheck.this, "इंटरनेट सेवा की जाँच करें");
                    }
                }else{
                    // Focus moves on only after input, so a box that was cleared stays focused for
                    // retyping.
                    if(otpBox3.getText().toString().length()!=0)
                        otpBox4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Watcher for box 4, with the same full-code check and a focus step to box 5.
        otpBox4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(otpBox1.getText().toString().length()!=0 && otpBox2.getText().toString().length()!=0 && otpBox3.getText().toString().length()!=0 && otpBox4.getText().toString().length()!=0 && otpBox5.getText().toString().length()!=0 && otpBox6.getText().toString().length()!=0){
                    Utils.hideKeyboard(Main_otpcheck.this,otpBox4);

                    StringBuilder otp = new StringBuilder();
                    otp.append(otpBox1.getText().toString()+"");
                    otp.append(otpBox2.getText().toString()+"");
                    otp.append(otpBox3.getText().toString()+"");
                    otp.append(otpBox4.getText().toString()+"");
                    otp.append(otpBox5.getText().toString()+"");
                    otp.append(otpBox6.getText().toString());

                    if (Utils.isNetworkAvailable(Main_otpcheck.this)) {

                        if(prefs.getString(Main_otpcheck.this ,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals("change_num")){
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                new ChangeNumberTask().execute(new String[]{prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")), prefs.getString(Main_otpcheck.this,"sytaria_type"), prefs.getString(Main_otpcheck.this,"sytaria_reg_userid"+prefs.getString(Main_otpcheck.this,"sytaria_type"))});
                            }
                            else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                        else {
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                prefs.putString(Main_otpcheck.this,"sytaria_status_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");
                                if(prefs.getString(Main_otpcheck.this, "sytaria_reg_status"+prefs.getString(Main_otpcheck.this,"sytaria_type")).contains("existing user")){
                                    prefs.putString(Main_otpcheck.this,"sytaria_reg_comp_status"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");

                                    if(prefs.getInt(Main_otpcheck.this,"Progi_Reg_Click")  == 1) {
                                        finish();
                                        startActivity(new Intent(Main_otpcheck.this, sytaria_main.class));
                                    } else {
                                        finish();
                                    }
                                }
                                else {
                                    prefs.putString(Main_otpcheck.this,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"register");
                                    finish();
                                    startActivity(new Intent(Main_otpcheck.this, Main_Reg2.class));
                                }

                            } else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        Utils.showToast(Main_otpcheck.this, "इंटरनेट सेवा की जाँच करें");
                    }
                }else{
                    // Advances focus to box 5 once box 4 holds a character.
                    if(otpBox4.getText().toString().length()!=0)
                        otpBox5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Watcher for box 5, with the same full-code check and a focus step to box 6.
        otpBox5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(otpBox1.getText().toString().length()!=0 && otpBox2.getText().toString().length()!=0 && otpBox3.getText().toString().length()!=0 && otpBox4.getText().toString().length()!=0 && otpBox5.getText().toString().length()!=0 && otpBox6.getText().toString().length()!=0){
                    Utils.hideKeyboard(Main_otpcheck.this,otpBox5);

                    StringBuilder otp = new StringBuilder();
                    otp.append(otpBox1.getText().toString()+"");
                    otp.append(otpBox2.getText().toString()+"");
                    otp.append(otpBox3.getText().toString()+"");
                    otp.append(otpBox4.getText().toString()+"");
                    otp.append(otpBox5.getText().toString()+"");
                    otp.append(otpBox6.getText().toString());

                    if (Utils.isNetworkAvailable(Main_otpcheck.this)) {

                        if(prefs.getString(Main_otpcheck.this ,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals("change_num")){
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                new ChangeNumberTask().execute(new String[]{prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")), prefs.getString(Main_otpcheck.this,"sytaria_type"), prefs.getString(Main_otpcheck.this,"sytaria_reg_userid"+prefs.getString(Main_otpcheck.this,"sytaria_type"))});
                            }
                            else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                        else {
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                prefs.putString(Main_otpcheck.this,"sytaria_status_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");
                                if(prefs.getString(Main_otpcheck.this, "sytaria_reg_status"+prefs.getString(Main_otpcheck.this,"sytaria_type")).contains("existing user")){
                                    prefs.putString(Main_otpcheck.this,"sytaria_reg_comp_status"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");

                                    if(prefs.getInt(Main_otpcheck.this,"Progi_Reg_Click")  == 1) {
                                        finish();
                                        startActivity(new Intent(Main_otpcheck.this, sytaria_main.class));
                                    } else {
                                        finish();
                                    }
                                }
                                else {
                                    prefs.putString(Main_otpcheck.this,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"register");
                                    finish();
                                    startActivity(new Intent(Main_otpcheck.this, Main_Reg2.class));
                                }

                            } else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        Utils.showToast(Main_otpcheck.this, "इंटरनेट सेवा की जाँच करें");
                    }
                }else{
                    // Moves to the last box. That box has no focus step of its own because no box
                    // follows it.
                    if(otpBox5.getText().toString().length()!=0)
                        otpBox6.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Watcher for the last box. Once all six are filled it verifies; it has no else branch, so
        // partial input here only waits.
        otpBox6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filling box 6 while an earlier box is still empty does nothing, and verification
                // happens later from whichever box completes the set.
                if(otpBox1.getText().toString().length()!=0 && otpBox2.getText().toString().length()!=0 && otpBox3.getText().toString().length()!=0 && otpBox4.getText().toString().length()!=0 && otpBox5.getText().toString().length()!=0 && otpBox6.getText().toString().length()!=0){
                    Utils.hideKeyboard(Main_otpcheck.this,otpBox6);

                    StringBuilder otp = new StringBuilder();
                    otp.append(otpBox1.getText().toString()+"");
                    otp.append(otpBox2.getText().toString()+"");
                    otp.append(otpBox3.getText().toString()+"");
                    otp.append(otpBox4.getText().toString()+"");
                    otp.append(otpBox5.getText().toString()+"");
                    otp.append(otpBox6.getText().toString());

                    if (Utils.isNetworkAvailable(Main_otpcheck.this)) {

                        if(prefs.getString(Main_otpcheck.this ,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals("change_num")){
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                new ChangeNumberTask().execute(new String[]{prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")), prefs.getString(Main_otpcheck.this,"sytaria_type"), prefs.getString(Main_otpcheck.this,"sytaria_reg_userid"+prefs.getString(Main_otpcheck.this,"sytaria_type"))});
                            }
                            else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                        else {
                            if (prefs.getString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type")).equals(otp.toString())) {
                                prefs.putString(Main_otpcheck.this,"sytaria_status_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");
                                if(prefs.getString(Main_otpcheck.this, "sytaria_reg_status"+prefs.getString(Main_otpcheck.this,"sytaria_type")).contains("existing user")){
                                    prefs.putString(Main_otpcheck.this,"sytaria_reg_comp_status"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"Registration complete");

                                    if(prefs.getInt(Main_otpcheck.this,"Progi_Reg_Click")  == 1) {
                                        finish();
                                        startActivity(new Intent(Main_otpcheck.this, sytaria_main.class));
                                    } else {
                                        finish();
                                    }
                                }
                                else {
                                    prefs.putString(Main_otpcheck.this,"prigi_modes"+prefs.getString(Main_otpcheck.this,"sytaria_type"),"register");
                                    finish();
                                    startActivity(new Intent(Main_otpcheck.this, Main_Reg2.class));
                                }

                            } else {
                                Utils.showToast(Main_otpcheck.this, "Enter the correct OTP");
                            }
                        }
                    } else {
                        Utils.showToast(Main_otpcheck.this, "इंटरनेट सेवा की जाँच करें");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Asks the server for a new code in change-number mode. It shows a blocking progress dialog,
     * posts in the background, and on the UI thread either runs NumberRegisteredTask or stores the
     * new status, code and user id.
     */
    public class EditMobileTask extends AsyncTask {
        /**
         * Gives code handed this task object a reference to the enclosing activity.
         */
        public final Main_otpcheck activity = Main_otpcheck.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is created non-cancelable (false), and onPostExecute dismisses it through
            // Utils.progressDialog.
            Utils.createProgressDialog(Main_otpcheck.this, "लोड हो रहा है कृपया प्रतीक्षा करें", false).show();
        }

        /**
         * Builds one parameter map (action editmobile, newmobile, type, userid) and posts it. The
         * raw reply string, or whatever the client returns on failure, becomes the onPostExecute
         * argument.
         */
        public Object doInBackground(Object[] paramsArr) {
            // execute received a String[], which AsyncTask passes through as this array, so this
            // cast holds for the calls made in this activity.
            String[] params = (String[]) paramsArr;
            String response;
            HttpClient client = new HttpClient();
            ArrayList<HashMap<String, String>> parameters = new ArrayList();
            HashMap<String, String> paramMap = new HashMap();
            paramMap.put("action", "editmobile");
            paramMap.put("newmobile", params[0]);
            paramMap.put("type", params[1]);
            paramMap.put("userid", params[2]);
            parameters.add(paramMap);
            // Runs on the background thread, so the post may block without freezing the UI.
            response = client.post("https://www.calendar-service.example/hindicalendar/services/api/data.php", parameters);
            System.out.println("response : " + response);
            return response;
        }

        /**
         * Runs on the UI thread. A null reply skips all handling, leaving the stored code
         * unchanged.
         */
        public void onPostExecute(Object objectresult) {
            String result = (String) objectresult;
            super.onPostExecute(result);
            try {
                // Dismissal is wrapped so that a missing or already closed dialog only prints a
                // trace instead of stopping the reply handling.
                Utils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                // Removing double quotes makes the check independent of JSON quoting. For example,
                // {"status":"exits"} becomes {status:exits}, which contains the marker.
                if (result.replaceAll("\"", "").contains("status:exits")) {
                    runOnUiThread(new NumberRegisteredTask(this));
                } else {
                    try {
                        // Any other reply is expected to be a JSON array. Only its first object is
                        // read, and a missing field or a non-array reply lands in the catch with
                        // an error toast.
                        JSONArray jsonArray = new JSONArray(result);
                        System.out.println("Update===" + result);
                        JSONObject reply = jsonArray.getJSONObject(0);
                        prefs.putString(Main_otpcheck.this, "sytaria_reg_status"+prefs.getString(Main_otpcheck.this,"sytaria_type"), reply.getString("status"));
                        prefs.putString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type"), prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")));
                        // Overwrites the expected code, so after a resend only the newly sent code
                        // matches in the box watchers.
                        prefs.putString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type"), reply.getString("otp"));
                        prefs.putString(Main_otpcheck.this, "sytaria_reg_userid"+prefs.getString(Main_otpcheck.this,"sytaria_type"), reply.getString("userid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showToast(Main_otpcheck.this, "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
                    }
                }
            }
        }
    }


    /**
     * Confirms the phone-number change after the typed code matched. It reports the outcome
     * through NumberChangedTask or DuplicateNumberRunnable and then closes the screen.
     */
    public class ChangeNumberTask extends AsyncTask {
        public final Main_otpcheck activity = Main_otpcheck.this;

        public void onPreExecute() {
            super.onPreExecute();
            Utils.createProgressDialog(Main_otpcheck.this, "लोड हो रहा है कृपया प्रतीक्षा करें", false).show();
        }

        /**
         * Same request shape as EditMobileTask, but with action "changed", so the server applies
         * the number rather than sending a code.
         */
        public Object doInBackground(Object[] paramsArr) {
            String[] params = (String[]) paramsArr;
            String response;
            HttpClient client = new HttpClient();
            ArrayList<HashMap<String, String>> parameters = new ArrayList();
            HashMap<String, String> paramMap = new HashMap();
            paramMap.put("action", "changed");
            paramMap.put("newmobile", params[0]);
            paramMap.put("type", params[1]);
            paramMap.put("userid", params[2]);
            parameters.add(paramMap);
            response = client.post("https://www.calendar-service.example/hindicalendar/services/api/data.php", parameters);
            System.out.println("response : " + response);
            return response;
        }

        /**
         * Runs on the UI thread after the post; a null reply leaves the screen open with no
         * message.
         */
        public void onPostExecute(Object objectresult) {
            String result = (String) objectresult;
            super.onPostExecute(result);
            try {
                Utils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                // Quotes are stripped before matching. {"status":"changed"} becomes
                // {status:changed} and counts as success, and any other non-null reply goes to
                // DuplicateNumberRunnable.
                if (result.replaceAll("\"", "").contains("status:changed")) {
                    runOnUiThread(new NumberChangedTask(this));
                } else {
                    runOnUiThread(new DuplicateNumberRunnable(this));
                }
                // Runs after either runnable. runOnUiThread called from the UI thread runs the
                // runnable immediately, so it has run before this finish().
                finish();
            }
        }
    }

    /**
     * Requests a new code for the registration flow by checking the phone number. It stores the
     * reply's status, code and user id and then runs OtpResentTask.
     */
    public class CheckUserTask extends AsyncTask {
        public final Main_otpcheck activity = Main_otpcheck.this;

        public void onPreExecute() {
            super.onPreExecute();
            Utils.createProgressDialog(Main_otpcheck.this, "लोड हो रहा है कृपया प्रतीक्षा करें ", false).show();
        }

        public Object doInBackground(Object[] paramsArr) {
            String[] params = (String[]) paramsArr;
            String response;
            HttpClient client = new HttpClient();
            ArrayList<HashMap<String, String>> parameters = new ArrayList();
            HashMap<String, String> paramMap = new HashMap();
            // Only the phone (as mobileno) and the type are sent; no user id is needed for this
            // action.
            paramMap.put("action", "check_user");
            paramMap.put("mobileno", params[0]);
            paramMap.put("type", params[1]);
            parameters.add(paramMap);
            response = client.post("https://www.calendar-service.example/hindicalendar/services/api/data.php", parameters);
            System.out.println("response : " + response);
            return response;
        }

        /**
         * Unlike EditMobileTask, this handler shows an error toast on a null reply and has no
         * quote-stripped marker check, so every reply must parse as a JSON array.
         */
        public void onPostExecute(Object objectresult) {
            String result = (String) objectresult;
            super.onPostExecute(result);
            try {
                Utils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    System.out.println("Update===" + result);
                    JSONObject reply = jsonArray.getJSONObject(0);
                    // The stored status is later tested for "existing user" by the box watchers,
                    // so this reply decides where a correct code leads.
                    prefs.putString(Main_otpcheck.this, "sytaria_reg_status"+prefs.getString(Main_otpcheck.this,"sytaria_type"), reply.getString("status"));
                    prefs.putString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type"), prefs.getString(Main_otpcheck.this, "sytaria_reg_phone"+prefs.getString(Main_otpcheck.this,"sytaria_type")));
                    // Replaces the expected code with the newly sent one, which is what resent
                    // codes are checked against.
                    prefs.putString(Main_otpcheck.this, "sytaria_reg_otp"+prefs.getString(Main_otpcheck.this,"sytaria_type"), reply.getString("otp"));
                    prefs.putString(Main_otpcheck.this, "sytaria_reg_userid"+prefs.getString(Main_otpcheck.this,"sytaria_type"), reply.getString("userid"));
                    // Runs only after all four writes succeed. A missing field throws before this
                    // line, so a failed reply never runs OtpResentTask.
                    runOnUiThread(new OtpResentTask(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("Update=== JSONException "+e);
                    Utils.showToast(Main_otpcheck.this, "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
                }
            } else {
                // A null reply gets the same error toast as a parse failure, and the stored code
                // stays as it was.
                Utils.showToast(Main_otpcheck.this, "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
            }
        }
    }

}
