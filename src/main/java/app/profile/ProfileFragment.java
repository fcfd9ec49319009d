/*
 * Shows the profile and plan status of the user whose id is cached in prefs, and lets that user
 * edit details, change the number, pay or renew, open invoice PDFs, view photos and switch
 * do-not-disturb. onCreateView binds the views and wires every click handler. Each onResume while
 * online starts ProfileFetchTask, whose onPostExecute caches every returned field in prefs under
 * keys suffixed with the current sytaria_type and then fills the views. The click handlers read
 * those cached prefs, mainly is_active and is_dnd, so they act on the last successful fetch. The
 * switch leads through the DND choice dialog or showStatusDialog to DndUpdateTask, which posts the
 * new value and stores the value the server echoes back.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import image_slider.Activity_slider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytaria.Main_Reg2;
import sytaria.Paytm_activity1;
import sytaria.num_reg;

/**
 * All view fields are public and assigned once in onCreateView. The two inner AsyncTask classes
 * write to them from onPostExecute, which runs on the main thread after the network call returns,
 * so no view is touched from the background thread.
 */
@SuppressLint("UseRequireInsteadOfGet")
public class ProfileFragment extends Fragment {
    public TextView nameText, phoneText;
    public AppCompatEditText addressEdit, districtEdit, placeEdit, talukEdit, cateEdit, eduEdit, expEdit,otherEdit;
    public TextInputEditText emailEdit;
    public TextInputLayout otherHintLayout;
    public LinearLayout progressLayout, emailLayout, eduLayout, cateLayout,bottomLayout;
    /**
     * Both URLs start empty, so a photo tap before the first fetch completes fails the length
     * check in the click handler and shows the no-photo toast. The fetch later replaces them with
     * the server's photo and other_photo values.
     */
    public String photoUrl = "",otherPhotoUrl="";
    public ImageView activeImage,photoImage,otherPhotoImage;
    public TextView activeText, upgradeText, planNameText, upcomingPlanNameText, amountText, upcomingAmountText, startDateText, upcomingStartDateText, endDateText, upcomingEndDateText,invoiceText,upcomingInvoiceText;
    public LinearLayout upcomingPlanCard,planCard,fbLayout,webLayout,youtubeLayout;
    public AppCompatEditText fbEdit,youtubeEdit,webEdit;
    public CardView upgradeCard,invoiceCard,upcomingInvoiceCard,imageCards;
    public SwitchCompat activeSwitch;
    public TextView submitText,viewsText,callsText;
    /**
     * Created at the start of onCreateView. Every prefs read and write in this class goes through
     * it, with the hosting activity as the context.
     */
    public PrefsHelper prefManager;
    public ScrollView scrollView;
    public RelativeLayout emptyLayout;
    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isNetworkAvailable(getActivity())) {
            emptyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // The user id pref key is the base key plus the current sytaria_type, and the same
            // type is sent as the second argument. The fetch runs on every resume, so returning
            // from edit, number change or payment screens reloads the profile.
            new ProfileFetchTask().execute("" + prefManager.getString(getActivity(), "sytaria_reg_userid" + prefManager.getString(getActivity(), "sytaria_type")), "" + prefManager.getString(getActivity(), "sytaria_type"));
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only tinted with the theme colour in onCreateView; this class gives it no click listener.
     */
    public CardView buyCard;
    /**
     * Builds the contact dialog from info_dia, the same layout that backs the DND info dialog and
     * showStatusDialog. The dialog is not cancelable, so back presses and outside taps are ignored
     * and only its two buttons close it.
     */
    public void showContactDialog(){
        //contact
        final android.app.Dialog dialog = new android.app.Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);
        Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button btnCancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView text = (AppCompatTextView) dialog.findViewById(R.id.textt);
        CardView cancel = (CardView) dialog.findViewById(R.id.cancel_card);
        CardView ok = (CardView) dialog.findViewById(R.id.ok_card);
        TextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        // The theme colour is read each time the dialog is built, so the buttons and title bar
        // follow whatever colour Utils reports at that moment.
        ok.setCardBackgroundColor(Utils.getThemeColor());
        cancel.setCardBackgroundColor(Utils.getThemeColor());
        textView1.setBackgroundColor(Utils.getThemeColor());

        cancel.setVisibility(View.VISIBLE);
        text.setText("यदि कोई संदेह है, तो feedback@calendar-app.example पर ईमेल कर हमसे संपर्क करें। (सोमवार - शुक्रवार सुबह 10:00 बजे - शाम 05:00 बजे)");
        btnSend.setText("संपर्क करें");
        btnCancel.setText("बहार निकले");
        textView1.setText("सेवा केंद्र");
        btnSend.setOnClickListener(view -> {
            dialog.dismiss();
            String phoneNumber="5550100100";
            // ACTION_DIAL only opens the dialer with the number filled in. It never places the
            // call, so no call permission is needed. The dialog is dismissed first so it is not
            // left behind the dialer.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber.trim()));
            startActivity(intent);
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.progi_user, container, false);
        prefManager = new PrefsHelper();
        nameText = view.findViewById(R.id.name_txt);
        phoneText = view.findViewById(R.id.phone_txt);
        addressEdit = view.findViewById(R.id.address_txt);
        districtEdit = view.findViewById(R.id.dist_txt);
        placeEdit = view.findViewById(R.id.place_txt);
        talukEdit = view.findViewById(R.id.taluk_txt);
        cateEdit = view.findViewById(R.id.cate_txt);
        eduEdit = view.findViewById(R.id.edu_txt);
        expEdit = view.findViewById(R.id.exp_txt);
        emailEdit = view.findViewById(R.id.email_txt);
        otherEdit = view.findViewById(R.id.other_txt);
        otherHintLayout = view.findViewById(R.id.other_hint);
        progressLayout = view.findViewById(R.id.progress_lay);
        progressLayout = view.findViewById(R.id.progress_lay);
        activeImage = view.findViewById(R.id.active_img);
        activeText = view.findViewById(R.id.active_txt);
        bottomLayout = view.findViewById(R.id.bottom_lay);
        emailLayout = view.findViewById(R.id.email_lay);
        eduLayout = view.findViewById(R.id.edu_lay);
        cateLayout = view.findViewById(R.id.cate_lay);
        upgradeText = view.findViewById(R.id.upgrade_txt);
        planNameText = view.findViewById(R.id.plan_name_txt);
        upcomingPlanNameText = view.findViewById(R.id.plan_name_txt1);
        amountText = view.findViewById(R.id.amt_txt);
        upcomingAmountText = view.findViewById(R.id.amt_txt1);
        startDateText = view.findViewById(R.id.st_date_txt);
        upcomingStartDateText = view.findViewById(R.id.st_date_txt1);
        endDateText = view.findViewById(R.id.ed_date_txt);
        upcomingEndDateText = view.findViewById(R.id.ed_date_txt1);
        upcomingInvoiceText=view.findViewById(R.id.invoice_txt1);
        emptyLayout = view.findViewById(R.id.empty_lay);
        activeSwitch = view.findViewById(R.id.active_desh);
        fbLayout = view.findViewById(R.id.fb_lay);
        youtubeLayout = view.findViewById(R.id.youtube_lay);
        webLayout = view.findViewById(R.id.web_lay);
        fbEdit = view.findViewById(R.id.fb_txt);
        youtubeEdit = view.findViewById(R.id.youtube_txt);
        webEdit = view.findViewById(R.id.web_txt);
        callsText=view.findViewById(R.id.callstxt);
        viewsText=view.findViewById(R.id.views_txt);
        photoImage=view.findViewById(R.id.img);
        otherPhotoImage=view.findViewById(R.id.img1);
        // These views are kept as locals rather than fields because only their listeners, set
        // below, ever use them.
        LinearLayout numEditCard = view.findViewById(R.id.numedit_card);
        ImageView infoButton = view.findViewById(R.id.info_btn);
        ImageView infoButton1 = view.findViewById(R.id.info_btn1);
        ImageView editImag = view.findViewById(R.id.edit_img);
        TextView call = view.findViewById(R.id.call1);
        View view_call = view.findViewById(R.id.call2);
        ImageView image_call = view.findViewById(R.id.call3);
        invoiceText=view.findViewById(R.id.invoice_txt);
        upgradeCard=view.findViewById(R.id.upgrade_card);
        invoiceCard=view.findViewById(R.id.invoice_card);
        upcomingInvoiceCard=view.findViewById(R.id.invoice_card1);
        imageCards=view.findViewById(R.id.img_cards);
        buyCard = view.findViewById(R.id.but_card);
        planCard=view.findViewById(R.id.plan_card);
        upcomingPlanCard=view.findViewById(R.id.plan_card1);
        submitText=view.findViewById(R.id.submit);
        scrollView=view.findViewById(R.id.scroll);

        // The buy card is tinted once here. Unlike the dialogs, it is not re-tinted when the
        // fragment resumes.
        buyCard.setCardBackgroundColor(Utils.getThemeColor());

        // Three separate views (text, plain view, icon) all open the same contact dialog, so each
        // of them works as a tap target for it.
        call.setOnClickListener(v -> showContactDialog());
        view_call.setOnClickListener(v ->showContactDialog());
        image_call.setOnClickListener(v -> showContactDialog());
        infoButton1.setOnClickListener(v -> Utils.showToast(getActivity(),"Call button click count only."));
        // Info dialog about do-not-disturb. Only the OK button gets a listener, and it just
        // dismisses the dialog, so showing this dialog changes no state.
        infoButton.setOnClickListener(v -> {
            final android.app.Dialog dialog = new android.app.Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.info_dia);
            dialog.setCancelable(false);
            Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
            TextView textView = (AppCompatTextView) dialog.findViewById(R.id.textt);
            CardView ok = (CardView) dialog.findViewById(R.id.ok_card);
            TextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);
            ok.setCardBackgroundColor(Utils.getThemeColor());
            textView1.setBackgroundColor(Utils.getThemeColor());

            textView.setText("Do not disturb का उपयोग करके 2 दिनों के लिए अपनी जानकारी या फोन नंबर छिपा सकते हैं।");
            btnSend.setText("ठीक");
            btnSend.setOnClickListener(okView -> dialog.dismiss());
            dialog.show();
        });
        // Each guarded action follows the same order: network check first, then the cached
        // is_active flag. An is_active value of "0" opens the account-disabled notice through
        // showStatusDialog(0, 0) instead of the action.
        editImag.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                if (prefManager.getString(getActivity(), "sytaria_reg_is_active" + prefManager.getString(getActivity(), "sytaria_type")).equals("0")) {
                    showStatusDialog(0,0);
                } else {
                    // The mode string is written before the activity starts, under a key suffixed
                    // with sytaria_type like the rest of the cache, so it sits next to that type's
                    // cached profile.
                    prefManager.putString(getActivity(), "prigi_modes" + prefManager.getString(getActivity(), "sytaria_type"), "edit_profile");
                    Intent intent = new Intent(getActivity(), Main_Reg2.class);
                    startActivity(intent);
                }
            } else {
                Utils.showToast(getActivity(), "इंटरनेट सेवा की जाँच करें");
            }
        });

        // Same gate as the edit icon. This one stores the mode change_num and opens the number
        // registration screen.
        numEditCard.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                if (prefManager.getString(getActivity(), "sytaria_reg_is_active" + prefManager.getString(getActivity(), "sytaria_type")).equals("0")) {
                    showStatusDialog(0,0);
                } else {
                    prefManager.putString(getActivity(), "prigi_modes" + prefManager.getString(getActivity(), "sytaria_type"), "change_num");
                    Intent intent = new Intent(getActivity(), num_reg.class);
                    startActivity(intent);
                }
            } else {
                Utils.showToast(getActivity(), "इंटरनेट सेवा की जाँच करें");
            }
        });
        submitText.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                if (prefManager.getString(getActivity(), "sytaria_reg_is_active" + prefManager.getString(getActivity(), "sytaria_type")).equals("0")) {
                    showStatusDialog(0,0);
                } else {
                    // The current type's user id is copied to a key that has no type suffix before
                    // the payment screen starts. The upgrade card below does the same.
                    prefManager.putString(getActivity(), "sytaria_reg_userid_new", "" + prefManager.getString(getActivity(), "sytaria_reg_userid" + prefManager.getString(getActivity(), "sytaria_type")));
                    Intent intent = new Intent(getActivity(), Paytm_activity1.class);
                    startActivity(intent);
                }

            } else {
                Utils.showToast(getActivity(), "इंटरनेट सेवा की जाँच करें");
            }

        });
        // Behaves exactly like the submit text: same gates, same copied id, same payment activity.
        upgradeCard.setOnClickListener(view1 -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                if (prefManager.getString(getActivity(), "sytaria_reg_is_active" + prefManager.getString(getActivity(), "sytaria_type")).equals("0")) {
                    showStatusDialog(0,0);
                } else {
                    prefManager.putString(getActivity(), "sytaria_reg_userid_new", "" + prefManager.getString(getActivity(), "sytaria_reg_userid" + prefManager.getString(getActivity(), "sytaria_type")));
                    Intent intent = new Intent(getActivity(), Paytm_activity1.class);
                    startActivity(intent);
                }
            } else {
                Utils.showToast(getActivity(), "इंटरनेट सेवा की जाँच करें ");
            }
        });
        // The PDF address is built from the cached user id and start date, so it points at the
        // plan from the last successful fetch. It reads prefs and never the views.
        invoiceCard.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                Utils.openUrl(getActivity(), "https://calendar-app.example/hindicalendar/services/pdf/CALENDAR_" + prefManager.getString(getActivity(), "sytaria_reg_userid" + prefManager.getString(getActivity(), "sytaria_type")) + "_" + prefManager.getString(getActivity(), "sytaria_reg_start_date" + prefManager.getString(getActivity(), "sytaria_type"))+".pdf");
            } else {
                Utils.showToast(getActivity(), "इंटरनेट सेवा की जाँच करें");
            }
        });
        // Same as the current invoice, except the file name uses the cached upcoming plan's start
        // date.
        upcomingInvoiceCard.setOnClickListener(view1 -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                Utils.openUrl(getActivity(), "https://calendar-app.example/hindicalendar/services/pdf/CALENDAR_" + prefManager.getString(getActivity(), "sytaria_reg_userid" + prefManager.getString(getActivity(), "sytaria_type")) + "_" + prefManager.getString(getActivity(), "sytaria_reg_upcoming_start_date" + prefManager.getString(getActivity(), "sytaria_type"))+".pdf");
            } else {
                Utils.showToast(getActivity(), "इंटरनेट सेवा की जाँच करें");
            }
        });
        photoImage.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                // A URL of five characters or fewer, including the initial empty string, counts as
                // no photo.
                if (photoUrl.length()>5){
                    prefManager.putString(getActivity(), "imageurl", photoUrl);
                    // The URL and a starting index of 0 are stored in prefs before the slider
                    // activity starts. No intent extras are used.
                    prefManager.putInt(getActivity(), "image_poss_val", 0);
                    Intent intent = new Intent(getActivity(), Activity_slider.class);
                    startActivity(intent);
                }else {
                    Utils.showToast(getActivity(),"कोई फोटो नहीं है");
                }
            }else {
                Utils.showToast(getActivity(),"इंटरनेट सेवा की जाँच करें");
            }
        });
        // Mirrors the main photo handler, using otherPhotoUrl and the same five-character
        // threshold.
        otherPhotoImage.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                if (otherPhotoUrl.length()>5){
                    prefManager.putString(getActivity(), "imageurl", otherPhotoUrl);
                    prefManager.putInt(getActivity(), "image_poss_val", 0);
                    Intent intent = new Intent(getActivity(), Activity_slider.class);
                    startActivity(intent);
                }else {
                    Utils.showToast(getActivity(),"कोई फोटो नहीं है");
                }
            }else {
                Utils.showToast(getActivity(),"इंटरनेट सेवा की जाँच करें");
            }
        });

        // The click has already flipped the checked state by the time this runs. For an inactive
        // account the code flips it back at once, so the switch keeps its old position while the
        // disabled notice shows.
        activeSwitch.setOnClickListener(v -> {
            if (prefManager.getString(getActivity(), "sytaria_reg_is_active" + prefManager.getString(getActivity(), "sytaria_type")).equals("0")) {
                if (activeSwitch.isChecked()) {
                    activeSwitch.setChecked(false);
                } else {
                    activeSwitch.setChecked(true);
                }
                showStatusDialog(0,0);
            }else {
                // A cached is_dnd of "0" means do-not-disturb is off, so the two-option choice
                // dialog opens. Any other value goes to showStatusDialog(1, 0), which asks whether
                // to show the information again and, on yes, sends 0.
                if (prefManager.getString(getActivity(), "sytaria_reg_is_dnd" + prefManager.getString(getActivity(), "sytaria_type")).equals("0")){
                    final android.app.Dialog dialog = new android.app.Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(R.layout.send_feedback1);
                    dialog.setCancelable(false);
                    Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
                    TextView textView1 = dialog.findViewById(R.id.textView1);
                    CardView button = dialog.findViewById(R.id.butcard);
                    Button btnCancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
                    CardView cancel = dialog.findViewById(R.id.cancel_card);
                    RadioButton rdbut1 = dialog.findViewById(R.id.rdbut1);
                    RadioButton rdbut2 = dialog.findViewById(R.id.rdbut2);
                    RadioButton rdbut3 = dialog.findViewById(R.id.rdbut3);
                    RadioButton rdbut4 = dialog.findViewById(R.id.rdbut4);
                    RadioButton rdbut5 = dialog.findViewById(R.id.rdbut5);
                    RadioButton rdbut6 = dialog.findViewById(R.id.rdbut6);
                    Button close_button = dialog.findViewById(R.id.close_but);

                    textView1.setBackgroundColor(Utils.getThemeColor());
                    button.setCardBackgroundColor(Utils.getThemeColor());
                    cancel.setCardBackgroundColor(Utils.getThemeColor());
                    cancel.setVisibility(View.VISIBLE);

                    btnCancel.setText("बहार निकले ");
                    // The close button and four of the six radio buttons in send_feedback1 are
                    // hidden, leaving two choices: hide the phone number, or hide all information.
                    close_button.setVisibility(View.GONE);
                    rdbut3.setVisibility(View.GONE);
                    rdbut4.setVisibility(View.GONE);
                    rdbut5.setVisibility(View.GONE);
                    rdbut6.setVisibility(View.GONE);
                    textView1.setText("Do not distrub");
                    rdbut1.setText("फ़ोन नंबर छिपाएँ");
                    rdbut2.setText("सभी जानकारी छिपाएँ");
                    btnSend.setText("ठीक");

                    // Inside this lambda, this is the ProfileFragment, so each helper listener
                    // receives the fragment together with the radio buttons or the dialog it acts
                    // on.
                    rdbut1.setOnCheckedChangeListener(new SelectSecondRadioListener(this, rdbut2, rdbut1));
                    rdbut2.setOnCheckedChangeListener(new SelectFirstRadioListener(this, rdbut2, rdbut1));
                    btnCancel.setOnClickListener(new SwitchToggleDismissListener(this, dialog));
                    // The OK listener receives both radio buttons and the dialog, so which DND
                    // value gets sent is decided in that listener, not here.
                    btnSend.setOnClickListener(new DndChoiceClickListener(this, rdbut1, rdbut2, dialog));
                    dialog.show();
                }else {
                    // The arguments 1 and 0 fall into the question branch of showStatusDialog,
                    // whose yes button posts a DND value of 0.
                    showStatusDialog(1,0);
                }
            }
        });

        // Only the inflated view is returned. The data is bound later, by the fetch that onResume
        // starts.
        return view;
    }

    /**
     * With mode == 0, this shows the account-disabled notice with only OK, which just dismisses the
     * dialog. With mode != 0, OK sends dndValue as the new DND value: 1 hides all details, 2 hides the phone
     * number, and any other value shows the "show again" question.
     */
    public void showStatusDialog(int mode, int dndValue) {
        final android.app.Dialog dialog = new android.app.Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);
        Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button btnCancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView text = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView ok = (CardView) dialog.findViewById(R.id.ok_card);
        CardView cancel = (CardView) dialog.findViewById(R.id.cancel_card);

        btnSend.setText("ठीक");
        btnCancel.setText("बहार निकले");
        ok.setCardBackgroundColor(Utils.getThemeColor());
        cancel.setCardBackgroundColor(Utils.getThemeColor());
        textView1.setBackgroundColor(Utils.getThemeColor());

        // In mode 0 the cancel card is hidden, so OK is the only way out. The switch-restoring
        // cancel handler below therefore never runs in this mode.
        if (mode == 0) {
            cancel.setVisibility(View.GONE);
            text.setText("आपका खाता अस्थायी रूप से अक्षम कर दिया गया है। यदि कोई संदेह है, तो प्रतिक्रिया feedback@calendar-app.example पर ईमेल कर हमसे संपर्क करें। (सोमवार - शुक्रवार सुबह 10:00 बजे - शाम 05:00 बजे)");
        } else {
            if (dndValue == 1) {
                text.setText("आपकी जानकारी 2 दिनों के लिए उपयोगकर्ता के लिए गणना नहीं की जाएगी।");
            } else if (dndValue == 2) {
                text.setText("आपका फोन नंबर 2 दिनों के लिए उपयोगकर्ता के लिए गणना नहीं किया जाएगा।");
            } else {
                text.setText("क्या उपयोगकर्ता को आपकी जानकारी दिखाना चाहते हैं?");
                btnSend.setText("हां");
                btnCancel.setText("नहीं");
            }
            // Every non-zero mode shows cancel, so the user can back out of a DND change or of
            // showing the information again.
            cancel.setVisibility(View.VISIBLE);
        }

        // The message is centred after the text is set for every branch, so all three messages get
        // the same alignment.
        text.setGravity(Gravity.CENTER);
        // Cancelling flips the switch, which undoes the toggle the switch click had already made.
        // The displayed state then again matches the cached is_dnd.
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (activeSwitch.isChecked()) {
                activeSwitch.setChecked(false);
            } else {
                activeSwitch.setChecked(true);
            }
        });
        // In mode 0, OK only dismisses. Otherwise an offline tap shows a toast and returns before
        // dismiss, so the dialog stays open for another try.
        btnSend.setOnClickListener(view -> {
            if (mode != 0) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    // The value comes first and the user id second, matching the order in which
                    // DndUpdateTask.doInBackground reads args[0] and args[1].
                    new DndUpdateTask().execute("" + dndValue, "" + prefManager.getString(getActivity(), "sytaria_reg_userid" + prefManager.getString(getActivity(), "sytaria_type")));
                } else {
                    Utils.showToast(getActivity(), "इंटरनेट सेवा की जाँच करें");
                    return;
                }
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * JSONParse
     */
    @SuppressLint("StaticFieldLeak")
    public class ProfileFetchTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Utils.createProgressDialog(getActivity(), "लोड हो रहा है कृपया प्रतीक्षा करें", false).show();

        }

        @SuppressLint("DefaultLocale")
        @Override
        public String doInBackground(String... args) {

            HttpClient sh = new HttpClient();
            ArrayList<HashMap<String, String>> passing = new ArrayList<>();
            HashMap<String, String> temp = new HashMap<>();

            String re = null;

            // The existing_user action asks the server for the full stored profile of this user id
            // and type.
            temp.put("action", "existing_user");
            temp.put("userid", args[0]);
            temp.put("type", args[1]);
            passing.add(temp);

            re = sh.post("https://www.calendar-app.example/hindicalendar/services/api/data.php", passing);
            System.out.println("" + args[0] + "response : " + re);
            return re;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A fragment that has already left its activity only dismisses the dialog below.
            if (result != null && isAdded()) {
                JSONArray jar;
                System.out.println("Update===" + result);

                try {
                    // The body must parse as a JSON array. An empty array writes nothing and
                    // leaves jobj null, so even the place field below is skipped.
                    jar = new JSONArray(result);
                    JSONObject jobj = null;
                    String name, address, phone, email, educatione, other_details;

                    if (jar.length() > 0) {
                        // Only the first element is read; any further elements are ignored.
                        jobj = jar.getJSONObject(0);
                        // Every pref key is suffixed with the current sytaria_type, so each type
                        // keeps its own cached profile. Other screens read these keys, such as
                        // is_active and is_dnd in the click handlers here.
                        prefManager.putString(getActivity(), "sytaria_reg_comp_status" + prefManager.getString(getActivity(), "sytaria_type"), "Registration complete");
                        prefManager.putString(getActivity(), "sytaria_reg_userid" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("userid"));
                        prefManager.putString(getActivity(), "sytaria_reg_name" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("name"));
                        prefManager.putString(getActivity(), "sytaria_reg_type" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("type"));
                        prefManager.putString(getActivity(), "sytaria_reg_category" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("category"));
                        prefManager.putString(getActivity(), "sytaria_reg_gender" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("gender"));
                        prefManager.putString(getActivity(), "sytaria_reg_address" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("address"));
                        prefManager.putString(getActivity(), "sytaria_reg_district" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("district"));
                        prefManager.putString(getActivity(), "sytaria_reg_taluk" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("city"));
                        prefManager.putString(getActivity(), "sytaria_reg_phone" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("mobileno"));
                        prefManager.putString(getActivity(), "sytaria_reg_email" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("email"));
                        prefManager.putString(getActivity(), "sytaria_reg_is_education" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("is_education"));
                        prefManager.putString(getActivity(), "sytaria_reg_education" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("education"));
                        prefManager.putString(getActivity(), "sytaria_reg_experience" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("experience"));
                        prefManager.putString(getActivity(), "sytaria_reg_other_details" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("other_details"));
                        prefManager.putString(getActivity(), "sytaria_reg_otp" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("otp"));
                        prefManager.putString(getActivity(), "sytaria_reg_photo" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("photo"));
                        prefManager.putString(getActivity(), "sytaria_reg_off_photo" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("other_photo"));
                        prefManager.putString(getActivity(), "sytaria_reg_is_active" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("is_active"));
                        prefManager.putString(getActivity(), "sytaria_reg_is_verify" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("is_verify"));
                        prefManager.putString(getActivity(), "sytaria_reg_district_name" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("district_name"));
                        prefManager.putString(getActivity(), "sytaria_reg_taluk_name" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("city_name"));
                        prefManager.putString(getActivity(), "sytaria_reg_category_name" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("category_name"));
                        prefManager.putString(getActivity(), "sytaria_reg_start_date" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("start_date"));
                        prefManager.putString(getActivity(), "sytaria_reg_end_date" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("end_date"));
                        prefManager.putString(getActivity(), "sytaria_reg_paystatus" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("paystatus"));
                        prefManager.putString(getActivity(), "sytaria_reg_transaction_status" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("transaction_status"));
                        prefManager.putString(getActivity(), "sytaria_reg_plan_name" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("plan_name"));
                        prefManager.putString(getActivity(), "sytaria_reg_paid_amt" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("paid_amt"));
                        prefManager.putString(getActivity(), "sytaria_reg_upcoming_plan_name" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("upcoming_plan_name"));
                        prefManager.putString(getActivity(), "sytaria_reg_upcoming_start_date" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("upcoming_start_date"));
                        prefManager.putString(getActivity(), "sytaria_reg_upcoming_end_date" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("upcoming_end_date"));
                        prefManager.putString(getActivity(), "sytaria_reg_upcoming_paystatus" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("upcoming_paystatus"));
                        prefManager.putString(getActivity(), "sytaria_reg_upcoming_transaction_status" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("upcoming_transaction_status"));
                        prefManager.putString(getActivity(), "sytaria_reg_upcoming_paid_amt" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("upcoming_paid_amt"));
                        prefManager.putString(getActivity(), "sytaria_reg_premium_status" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("premium_status"));
                        prefManager.putString(getActivity(), "sytaria_reg_fb_links" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("fb_links"));
                        prefManager.putString(getActivity(), "sytaria_reg_youtube_links" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("youtube_links"));
                        prefManager.putString(getActivity(), "sytaria_reg_web_links" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("web_links"));
                        prefManager.putString(getActivity(), "sytaria_reg_callcount" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("callcount"));
                        prefManager.putString(getActivity(), "sytaria_reg_viewcount" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("viewcount"));
                        prefManager.putString(getActivity(), "sytaria_reg_is_dnd" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("is_dnd"));
                        prefManager.putString(getActivity(), "sytaria_reg_place" + prefManager.getString(getActivity(), "sytaria_type"), "" + jobj.getString("place"));

                        // These values are read again from the same object so the view code below
                        // does not depend on the prefs writes above.
                        name = jobj.getString("name");
                        address = jobj.getString("address");
                        phone = jobj.getString("mobileno");
                        email = jobj.getString("email");
                        educatione = jobj.getString("education");
                        other_details = jobj.getString("other_details");

                        // The prefix is removed and then added back, so a bare handle and a full
                        // URL both become the same full URL. For example, page and prefix plus
                        // page both show as prefix plus page.
                        if (jobj.getString("fb_links").trim().length() > 0) {
                            fbLayout.setVisibility(View.VISIBLE);
                            fbEdit.setText("https://www.facebook.com/" + jobj.getString("fb_links").replaceAll("https://www.facebook.com/", ""));
                        } else {
                            fbLayout.setVisibility(View.GONE);
                        }
                        if (jobj.getString("youtube_links").trim().length() > 0) {
                            youtubeLayout.setVisibility(View.VISIBLE);
                            youtubeEdit.setText("https://www.youtube.com/" + jobj.getString("youtube_links").replaceAll("https://www.youtube.com/", ""));
                        } else {
                            youtubeLayout.setVisibility(View.GONE);
                        }
                        // The counts are shown exactly as the server sends them; they are not
                        // parsed as numbers.
                        callsText.setText(""+jobj.getString("callcount"));
                        viewsText.setText(""+jobj.getString("viewcount"));
                        // The web link gets no prefix handling and is shown exactly as sent.
                        if (jobj.getString("web_links").trim().length() > 0) {
                            webLayout.setVisibility(View.VISIBLE);
                            webEdit.setText(""+jobj.getString("web_links"));
                        } else {
                            webLayout.setVisibility(View.GONE);
                        }

                        nameText.setText("" + name);
                        addressEdit.setText("" + address);
                        phoneText.setText("" + phone);
                        // Both branches append the same years suffix, so an experience of "1" and
                        // one of "5" are formatted alike.
                        if (jobj.getString("experience").equals("1")) {
                            expEdit.setText("" + jobj.getString("experience") + " वर्ष");
                        } else {
                            expEdit.setText("" + jobj.getString("experience") + " वर्ष");
                        }
                        districtEdit.setText("" + jobj.getString("district_name"));

                        talukEdit.setText("" + jobj.getString("city_name"));
                        // The last character is dropped, so "abc," shows as "abc". The length
                        // check stops substring(0, -1) from throwing on an empty name.
                        if (jobj.getString("category_name") != null && jobj.getString("category_name").length() > 0) {
                            String cate = "" + jobj.getString("category_name");
                            cateEdit.setText(cate.substring(0, cate.length() - 1));
                        }

                        // setChecked does not fire the switch's OnClickListener, so loading the
                        // profile updates the switch without opening any DND dialog.
                        if (jobj.getString("is_dnd").equals("0")){
                            activeSwitch.setChecked(false);
                        }else {
                            activeSwitch.setChecked(true);
                        }
                        if (jobj.getString("category_name").trim().length()>0){
                            cateLayout.setVisibility(View.VISIBLE);
                        }else {
                            cateLayout.setVisibility(View.GONE);
                        }

                        // This block sets bottomLayout and the upgrade views first. The
                        // upcoming-plan block after it can override them, so the upcoming plan
                        // wins when both are present.
                        if (jobj.getString("plan_name").trim().length()>0){
                            planCard.setVisibility(View.VISIBLE);
                            planNameText.setText(""+jobj.getString("plan_name"));
                            amountText.setText("₹" + jobj.getString("paid_amt"));
                            startDateText.setText("" + Utils.formatDate("" + jobj.getString("start_date")));
                            endDateText.setText("" + Utils.formatDate("" + jobj.getString("end_date")));
                            // A free plan has no invoice and always offers the upgrade card and
                            // the bottom bar.
                            if (jobj.getString("paid_amt").equals("Free")){
                                invoiceText.setVisibility(View.GONE);
                                invoiceCard.setVisibility(View.GONE);
                                upgradeText.setVisibility(View.VISIBLE);
                                upgradeCard.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                            }else {
                                invoiceText.setVisibility(View.VISIBLE);
                                invoiceCard.setVisibility(View.VISIBLE);
                                // An all-zero end date skips the renewal check: the upgrade card
                                // is hidden but the bottom bar stays visible.
                                if (!jobj.getString("end_date").equals("0000-00-00")) {
                                    // Renewal timing compares against the server's date rather
                                    // than the device clock, so a wrong phone date cannot change
                                    // what is shown.
                                    if (isRenewalDue("" + jobj.getString("end_date"), "" + jobj.getString("server_date"))) {
                                        upgradeCard.setVisibility(View.VISIBLE);
                                        bottomLayout.setVisibility(View.VISIBLE);
                                        upgradeText.setText("RENEWAL");
                                    } else {
                                        bottomLayout.setVisibility(View.GONE);
                                        upgradeText.setVisibility(View.GONE);
                                        upgradeCard.setVisibility(View.GONE);

                                    }
                                }else {
                                    upgradeCard.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                }
                            }

                        }else {
                            planCard.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }

                        // Any upcoming plan name other than "-" shows the upcoming card and hides
                        // the bottom bar and the upgrade views, an empty name included.
                        if (!jobj.getString("upcoming_plan_name").equals("-")){
                            bottomLayout.setVisibility(View.GONE);
                            upgradeText.setVisibility(View.GONE);
                            upgradeCard.setVisibility(View.GONE);
                            upcomingPlanCard.setVisibility(View.VISIBLE);
                            upcomingPlanNameText.setText("" + jobj.getString("upcoming_plan_name"));
                            upcomingAmountText.setText("₹" + jobj.getString("upcoming_paid_amt"));
                            upcomingStartDateText.setText("" + Utils.formatDate("" + jobj.getString("upcoming_start_date")));
                            upcomingEndDateText.setText("" + Utils.formatDate("" + jobj.getString("upcoming_end_date")));

                            // As with the current plan, a free upcoming plan has no invoice card.
                            if (jobj.getString("upcoming_paid_amt").equals("Free")) {

                                upcomingInvoiceText.setVisibility(View.GONE);
                                upcomingInvoiceCard.setVisibility(View.GONE);
                            } else {
                                upcomingInvoiceText.setVisibility(View.VISIBLE);
                                upcomingInvoiceCard.setVisibility(View.VISIBLE);
                            }
                        }else {
                            upcomingPlanCard.setVisibility(View.GONE);
                        }

                        // Empty or blank education hides its row. The old text stays in the field
                        // but is not visible.
                        if (educatione.trim().length() > 0) {

                            eduEdit.setText("" + educatione);
                            eduLayout.setVisibility(View.VISIBLE);
                        } else {
                            eduLayout.setVisibility(View.GONE);
                        }

                        // The field and its hint layout are hidden together, so no label is left
                        // showing without a value.
                        if (other_details.trim().length() > 0) {
                            otherEdit.setText(""+other_details);
                            otherEdit.setVisibility(View.VISIBLE);
                            otherHintLayout.setVisibility(View.VISIBLE);
                        } else {
                            otherEdit.setVisibility(View.GONE);
                            otherHintLayout.setVisibility(View.GONE);
                        }

                        // Blank email hides the whole email row.
                        if (email.trim().length() > 0) {
                            emailEdit.setText(email);
                            emailLayout.setVisibility(View.VISIBLE);
                        } else {
                            emailLayout.setVisibility(View.GONE);
                        }
                        // A to_pay status shows Inactive whatever is_active says. Only a paid
                        // status lets is_active of "1" show Live.
                        if (jobj.getString("paystatus").equals("to_pay")) {
                            activeImage.setImageResource(R.drawable.card);
                            activeText.setText("Inactive");
                            activeText.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            if (jobj.getString("is_active").equals("1")) {
                                activeImage.setImageResource(R.drawable.bg1);
                                activeText.setText("Live");
                                activeText.setTextColor(getResources().getColor(R.color.thick_green));

                            } else {
                                activeImage.setImageResource(R.drawable.card);
                                activeText.setText("Inactive");
                                activeText.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                        // Only PENDING changes the submit label. Success and any other status
                        // share the same pay label.
                        if (jobj.getString("transaction_status").equals("TXN_SUCCESS")) {
                            submitText.setText("भुगतान करने के लिए");
                        } else if (jobj.getString("transaction_status").equals("PENDING")) {
                            submitText.setText("Payment Bending");

                        } else {
                            submitText.setText("भुगतान करने के लिए");
                        }
                        // The URLs are stored for the photo click handlers, which apply the
                        // five-character check before opening the slider.
                        photoUrl=jobj.getString("photo");
                        otherPhotoUrl=jobj.getString("other_photo");
                        // Memory and disk caching are both turned off, so a photo replaced at the
                        // same URL shows up on the next reload.
                        Glide.with(getActivity()).load(jobj.getString("photo")).placeholder(R.drawable.sytaria_empty).error(R.drawable.sytaria_empty).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoImage);
                        // A short or empty second photo URL resets that image to the placeholder
                        // and hides the whole image card row.
                        if (jobj.getString("other_photo").length()>5){
                            Glide.with(getActivity()).load(jobj.getString("other_photo")).placeholder(R.drawable.sytaria_empty).error(R.drawable.sytaria_empty).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(otherPhotoImage);
                            imageCards.setVisibility(View.VISIBLE);
                        }else {
                            otherPhotoImage.setImageResource(R.drawable.sytaria_empty);
                            imageCards.setVisibility(View.GONE);
                        }

                    }
                    // jobj stays null only when the array was empty, so the place field is set
                    // whenever a profile was read.
                    if (jobj != null) {
                        placeEdit.setText("" + jobj.getString("place"));
                    }

                } catch (JSONException e) {
                    System.out.println("EXJSONException===" + e);
                }
            }
            // The loading dialog is dismissed on every path, a null result included.
            try {
                // Reached on every path. A failure while dismissing, such as a dialog already
                // gone, is only logged.
                Utils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Renewal is offered from 15 days before the plan's end date onwards.
    public boolean isRenewalDue(String endDate, String serverDate) {
        // Both dates must be in year-month-day form; a parse failure lands in the catch block and
        // returns false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        boolean flag = false;
        System.out.println("check_end_date : " + endDate);

        // The calendar uses the device's default time zone, the same zone the formatter uses when
        // it parses.
        Calendar c = Calendar.getInstance();
        try {
            String currentDate = "";

            Date date2, date_current;
            date2 = simpleDateFormat.parse(endDate);
            date_current = simpleDateFormat.parse(serverDate);
            System.out.println("check_end_date : " + serverDate);

            c.setTime(date2);
            // Moves the end date back 15 days; Calendar adjusts the month and year when the day
            // goes below 1.
            c.add(Calendar.DATE, -15);

            // The shifted date is formatted back to text and parsed again, giving a midnight date
            // in the same form as the parsed server date.
            currentDate = Utils.padZero("" + c.get(Calendar.YEAR)) + "-" + Utils.padZero("" + (c.get(Calendar.MONTH) + 1)) + "-" + Utils.padZero("" + c.get(Calendar.DAY_OF_MONTH));

            date2 = simpleDateFormat.parse(currentDate);

            System.out.println("check_end_date : " + currentDate);
            System.out.println("check_end_date : " + date_current.compareTo(date2));

            // A server date exactly 15 days before the end date gives compareTo 0 and returns
            // true. One that is 16 days before gives a negative result and returns false.
            if (date_current.compareTo(date2) >= 0) {
                flag = true;
                System.out.println("check_end_date : if");

            } else {
                flag = false;
                System.out.println("check_end_date : else");

            }
        } catch (ParseException e) {
            // Unparseable dates never offer renewal.
            flag = false;
            e.printStackTrace();
            System.out.println("check_end_date : " + e);

        }
        return flag;
    }

    /**
     * JSONParse
     */
    @SuppressLint("StaticFieldLeak")
    public class DndUpdateTask extends AsyncTask<String, String, String> {
        /**
         * Holds the enclosing fragment. The toast runnables below receive this task instead of the
         * fragment.
         */
        public final ProfileFragment owner = ProfileFragment.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Uses the same progress dialog helper as the fetch task, so the dialog is closed
            // through the same Utils.progressDialog field.
            Utils.createProgressDialog(getActivity(), "लोड हो रहा है कृपया प्रतीक्षा करें", false).show();
        }

        @SuppressLint("DefaultLocale")
        @Override
        public String doInBackground(String... args) {
            // args[0] is the new DND value and args[1] the user id, as sent from showStatusDialog.
            HttpClient client = new HttpClient();
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            HashMap<String, String> post = new HashMap<>();
            String response;

            // The dnd action carries only the value and the user id; the type is not sent.
            post.put("action", "dnd");
            post.put("dnd_value", "" + args[0]);
            post.put("userid", "" + args[1]);
            list.add(post);

            response = client.post("https://www.calendar-app.example/hindicalendar/services/api/data.php", list);

            // Concatenating with an empty string turns a null response into the text "null". That
            // text fails to parse below, which shows the error toast.
            return "" + response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A fragment that has already left its activity only dismisses the dialog.
            if (!isAdded()) {
                try {
                    Utils.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            System.out.println("response : " + result);
            String status, dnd_value;
            JSONArray jar;
            try {
                // The reply must be a JSON array; an empty array makes getJSONObject(0) throw,
                // which also leads to the error toast.
                jar = new JSONArray(result);

                JSONObject jobj;

                jobj = jar.getJSONObject(0);

                // Only a status of dnd_updated counts as success. Any other status shows the error
                // toast and leaves the cached value as it was.
                status = jobj.getString("status");
                if (status.equals("dnd_updated")) {
                    // The cache stores the value the server echoes back, not the value that was
                    // requested.
                    prefManager.putString(getActivity(), "sytaria_reg_is_dnd" + prefManager.getString(getActivity(), "sytaria_type"), jobj.getString("dnd_value"));
                    dnd_value = jobj.getString("dnd_value");

                    if (dnd_value.equals("0")) {
                        // onPostExecute already runs on the main thread, so runOnUiThread runs
                        // each toast runnable at once. A value of 0 picks one toast, 1 another,
                        // and anything else a third.
                        getActivity().runOnUiThread(new ProfileInfoToast(this));
                    } else if (dnd_value.equals("1")) {
                        getActivity().runOnUiThread(new ShortTermInfoToast(this));
                    } else {
                        getActivity().runOnUiThread(new PhoneHiddenToast(this));
                    }
                } else {
                    getActivity().runOnUiThread(new ErrorToast(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("=== JSONException " + e);
                getActivity().runOnUiThread(new ErrorToast(this));
            }
            // Reached on both the success path and the error path, so the loading dialog never
            // stays open after a reply.
            try {
                Utils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only defers to the base class. Views are built in onCreateView and data is loaded in
        // onResume.
        super.onCreate(savedInstanceState);
    }

}
