/*
 * Holds a Main_Reg2.RegisterTask and, when run, either ends the edit flow or builds a full-screen
 * preview of the saved profile. If the mode key for the current profile type holds "edit_profile",
 * it shows a toast, sets sytaria_main.lastTabIndex to 1 and finishes the activity. Otherwise every
 * value comes from activity.prefs under a per-type key. Photos load through Glide with caching
 * off, social links get site prefixes, and sections hide by value length or the "fess_title"
 * preference. The two cards get their listeners, the dialog is shown, and the shared progress
 * dialog is dismissed.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import sytaria.Main_Reg2;
import sytaria.sytaria_main;

/**
 * Keeps only the task, and all work happens in run; because run creates a Dialog and changes
 * views, it has to execute on the main thread.
 */
public class ProfileEditTask
    implements Runnable
{

    /**
     * Stores the task so run can reach its activity; the argument is not checked here, so a null
     * task fails only when run reads task.activity.
     */
    public ProfileEditTask(Main_Reg2.RegisterTask registertask)
    {
        task = registertask;
    }

    @Override
    public void run()
    {
        // Every view reference is a local, so each run inflates a fresh dialog and keeps nothing
        // between calls; activity is the same object the early-exit branch reaches through
        // task.activity.
        Main_Reg2 activity = task.activity;
        Dialog dialog;
        ImageView profileImage;
        TextView nameView;
        AppCompatEditText districtEdit;
        TextView phoneView;
        AppCompatEditText mailEdit;
        AppCompatEditText genderEdit;
        AppCompatEditText addressEdit;
        EditText muraiEdit;
        EditText educationEdit;
        AppCompatEditText experienceEdit;
        ImageView officeImage;
        FrameLayout yesCard;
        FrameLayout editCard;
        EditText otherDetailsEdit;
        AppCompatEditText talukEdit;
        AppCompatEditText placeEdit;
        AppCompatEditText fbEdit;
        AppCompatEditText youtubeEdit;
        AppCompatEditText webEdit;
        LinearLayout educationLayout;
        LinearLayout muraiLayout;
        LinearLayout webLayout;
        LinearLayout youtubeLayout;
        LinearLayout fbLayout;
        TextInputLayout muraiInputLayout;
        TextInputLayout educationInputLayout;
        TextInputLayout experienceInputLayout;
        String muraiHint;
        // Preference keys are the field name followed by the current profile type
        if(activity.prefs.getString(activity, (new StringBuilder()).append("prigi_modes").append(activity.prefs.getString(activity, "sytaria_type")).toString()).equals("edit_profile"))
        {
            // Edit mode never builds the preview: the toast is shown, the tab index is set to 1
            // and the activity finishes before any dialog code runs.
            Utils.showToast(task.activity, "\u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0905\u092a\u0921\u0947\u091f \u0915\u0930 \u0926\u0940 \u0917\u092f\u0940 \u0939\u0948\u0964 ");
            sytaria_main.lastTabIndex = 1;
            task.activity.finish();
            return;
        }
        // The light full-screen theme without a title bar makes the preview cover the whole
        // activity instead of floating as a small window.
        dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        // sytaria_edit_dia must contain every id looked up below; findViewById returns null for a
        // missing id, and the first call on that view then throws.
        dialog.setContentView(R.layout.sytaria_edit_dia);
        // Cancelable, so the back key dismisses the dialog without either card's click listener
        // running.
        dialog.setCancelable(true);
        // Each cast assumes the layout view has that type. The EditText locals take
        // AppCompatEditText and the FrameLayout card locals take CardView, both valid subclasses,
        // while a view of another type throws ClassCastException.
        profileImage = (ImageView)dialog.findViewById(R.id.pro_img);
        nameView = (TextView)dialog.findViewById(R.id.pro_name);
        districtEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_district);
        phoneView = (TextView)dialog.findViewById(R.id.pro_phone);
        mailEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_mail);
        genderEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_sex);
        addressEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_address);
        muraiEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_murai);
        educationEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_edu);
        experienceEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_exp);
        officeImage = (ImageView)dialog.findViewById(R.id.pro_other_img);
        yesCard = (CardView)dialog.findViewById(R.id.pro_yes);
        editCard = (CardView)dialog.findViewById(R.id.pro_edit);
        otherDetailsEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_other_det);
        talukEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_taluk);
        placeEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_place);
        fbEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_fb);
        youtubeEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_youtube);
        webEdit = (AppCompatEditText)dialog.findViewById(R.id.pro_web);
        educationLayout = (LinearLayout)dialog.findViewById(R.id.edu_lay);
        muraiLayout = (LinearLayout)dialog.findViewById(R.id.pro_murai_lay);
        webLayout = (LinearLayout)dialog.findViewById(R.id.web_lay);
        youtubeLayout = (LinearLayout)dialog.findViewById(R.id.youtube_lay);
        fbLayout = (LinearLayout)dialog.findViewById(R.id.fb_lay);
        muraiInputLayout = (TextInputLayout)dialog.findViewById(R.id.murai_lay);
        educationInputLayout = (TextInputLayout)dialog.findViewById(R.id.edu_inputlay);
        experienceInputLayout = (TextInputLayout)dialog.findViewById(R.id.exp_lay);
        // Plain fields are copied straight from prefs, and the empty-string prefix only routes
        // each value through StringBuilder. The fb, youtube and web texts set here are later
        // replaced or kept, depending on the length checks further down.
        nameView.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_name").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        districtEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_district_name").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        talukEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_taluk_name").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        phoneView.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_phone").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        mailEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_email").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        genderEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_gender").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        addressEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_address").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        experienceEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_experience").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        fbEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_fb_links").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        youtubeEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_youtube_links").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        webEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_web_links").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        placeEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_place").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        // replaceAll removes only the two-character CRLF pair, so "a\r\nb" shows as "ab" while a
        // lone "\n" stays as a line break.
        otherDetailsEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_other_details").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString().replaceAll("\r\n", ""));
        // Length above 4 is the test for a stored photo: a value of 5 or more characters is
        // loaded, and anything shorter shows the default drawable. The same rule decides the fb,
        // youtube, web and office-photo sections below.
        if(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_photo").append(activity.prefs.getString(activity, "sytaria_type")).toString()).length() > 4)
        {
            // Memory and disk caches are both skipped, so a photo replaced under the same address
            // is fetched again each time the dialog opens; the default drawable serves as both
            // placeholder and error image.
            Glide.with(activity).load(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_photo").append(activity.prefs.getString(activity, "sytaria_type")).toString())).placeholder(R.drawable.progi_profile).error(R.drawable.progi_profile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(profileImage);
        } else
        {
            profileImage.setImageResource(R.drawable.progi_profile);
        }
        if(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_fb_links").append(activity.prefs.getString(activity, "sytaria_type")).toString()).length() > 4)
        {
            // The stored value is treated as a path after the site's base address: stored "mypage"
            // becomes the base address followed by "mypage", replacing the raw text set earlier.
            fbLayout.setVisibility(View.VISIBLE);
            fbEdit.setText((new StringBuilder()).append("https://www.facebook.com/").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_fb_links").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        } else
        {
            // When hidden, fbEdit still holds the raw stored text from the earlier setText.
            fbLayout.setVisibility(View.GONE);
        }
        if(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_youtube_links").append(activity.prefs.getString(activity, "sytaria_type")).toString()).length() > 4)
        {
            // Same prefixing as the fb field, using the video site's base address.
            youtubeLayout.setVisibility(View.VISIBLE);
            youtubeEdit.setText((new StringBuilder()).append("https://www.youtube.com/").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_youtube_links").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
        } else
        {
            youtubeLayout.setVisibility(View.GONE);
        }
        if(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_web_links").append(activity.prefs.getString(activity, "sytaria_type")).toString()).length() > 4)
        {
            // Unlike fb and youtube, the web field keeps the raw stored text set earlier; only its
            // visibility changes.
            webLayout.setVisibility(View.VISIBLE);
        } else
        {
            webLayout.setVisibility(View.GONE);
        }
        if(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_off_photo").append(activity.prefs.getString(activity, "sytaria_type")).toString()).length() > 4)
        {
            // Same uncached Glide load as the profile photo, but image_placeholder serves as both
            // placeholder and error image.
            Glide.with(activity).load(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_off_photo").append(activity.prefs.getString(activity, "sytaria_type")).toString())).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(officeImage);
        } else
        {
            officeImage.setImageResource(R.drawable.image_placeholder);
        }
        // Only the two titles that get the first two hint branches below show this section. Every
        // other title hides it, including the one handled by the final else, even though its murai
        // hints are still set.
        if(activity.prefs.getString(activity, "fess_title").equals("\u091c\u094d\u092f\u094b\u0924\u093f\u0937\u093f\u092f\u094b\u0902") || activity.prefs.getString(activity, "fess_title").equals("\u092a\u0902\u0921\u093f\u0924 / \u092a\u0941\u091c\u093e\u0930\u0940"))
        {
            muraiLayout.setVisibility(View.VISIBLE);
        } else
        {
            muraiLayout.setVisibility(View.GONE);
        }
        // An education flag of exactly "1" shows the stored qualification and keeps the section
        // visible.
        if(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_is_education").append(activity.prefs.getString(activity, "sytaria_type")).toString()).equals("1"))
        {
            educationEdit.setText((new StringBuilder()).append("").append(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_education").append(activity.prefs.getString(activity, "sytaria_type")).toString())).toString());
            educationLayout.setVisibility(View.VISIBLE);
        } else
        {
            // Any flag other than "1" replaces the field text with this fixed value instead of the
            // stored qualification.
            educationEdit.setText("\u0928\u0939\u0940\u0902");
            // The section stays visible only when the flag is longer than one character: "0" hides
            // it, and a two-character flag keeps it shown.
            if(activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_is_education").append(activity.prefs.getString(activity, "sytaria_type")).toString()).length() > 1)
            {
                educationLayout.setVisibility(View.VISIBLE);
            } else
            {
                educationLayout.setVisibility(View.GONE);
            }
        }
        // Each branch sets hints on both the EditText and its TextInputLayout and fills muraiHint;
        // every path assigns muraiHint, which the setHint call after the branches needs.
        if(activity.prefs.getString(activity, "fess_title").equals("\u092a\u0902\u0921\u093f\u0924 / \u092a\u0941\u091c\u093e\u0930\u0940"))
        {
            // The first title gets fixed texts, and each text goes to both the EditText and its
            // TextInputLayout so the two stay in step.
            educationEdit.setHint("\u092a\u0902\u0921\u093f\u0924 / \u092a\u0941\u091c\u093e\u0930\u0940 \u0936\u0948\u0915\u094d\u0937\u093f\u0915 \u092f\u094b\u0917\u094d\u092f\u0924\u093e");
            educationInputLayout.setHint("\u092a\u0902\u0921\u093f\u0924 / \u092a\u0941\u091c\u093e\u0930\u0940 \u0936\u0948\u0915\u094d\u0937\u093f\u0915 \u092f\u094b\u0917\u094d\u092f\u0924\u093e");
            experienceEdit.setHint("\u0935\u094d\u092f\u093e\u0935\u0938\u093e\u092f\u093f\u0915 \u0915\u094d\u0937\u0947\u0924\u094d\u0930 \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935 (\u0935\u0930\u094d\u0937)");
            experienceInputLayout.setHint("\u0935\u094d\u092f\u093e\u0935\u0938\u093e\u092f\u093f\u0915 \u0915\u094d\u0937\u0947\u0924\u094d\u0930 \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935 (\u0935\u0930\u094d\u0937)");
            muraiEdit.setHint("\u092a\u0942\u091c\u093e \u0915\u093e \u092a\u094d\u0930\u0915\u093e\u0930");
            muraiHint = "\u092a\u0942\u091c\u093e \u0915\u093e \u092a\u094d\u0930\u0915\u093e\u0930";
        } else
        if(activity.prefs.getString(activity, "fess_title").equals("\u091c\u094d\u092f\u094b\u0924\u093f\u0937\u093f\u092f\u094b\u0902"))
        {
            // The second title gets its own fixed hint texts, applied the same way.
            educationEdit.setHint("\u091c\u094d\u092f\u094b\u0924\u093f\u0937 \u0936\u093f\u0915\u094d\u0937\u093e \u0915\u0940 \u092f\u094b\u0917\u094d\u092f\u0924\u093e");
            educationInputLayout.setHint("\u091c\u094d\u092f\u094b\u0924\u093f\u0937 \u0936\u093f\u0915\u094d\u0937\u093e \u0915\u0940 \u092f\u094b\u0917\u094d\u092f\u0924\u093e");
            experienceEdit.setHint("\u091c\u094d\u092f\u094b\u0924\u093f\u0937 \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935 (\u0935\u0930\u094d\u0937)");
            experienceInputLayout.setHint("\u091c\u094d\u092f\u094b\u0924\u093f\u0937 \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935 (\u0935\u0930\u094d\u0937)");
            muraiEdit.setHint("\u091c\u094d\u092f\u094b\u0924\u093f\u0937 \u0926\u0947\u0916\u0928\u0947 \u0915\u0940 \u0935\u093f\u0927\u093f");
            muraiHint = "\u091c\u094d\u092f\u094b\u0924\u093f\u0937 \u0926\u0947\u0916\u0928\u0947 \u0915\u0940 \u0935\u093f\u0927\u093f";
        } else
        if(activity.prefs.getString(activity, "fess_title").equals("\u0935\u093e\u0938\u094d\u0924\u0941 \u0938\u0932\u093e\u0939\u0915\u093e\u0930"))
        {
            // The third title gets fixed texts; here the experience layout is set before its
            // EditText, and the order makes no difference.
            educationEdit.setHint("\u0935\u093e\u0938\u094d\u0924\u0941 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e \u0936\u0948\u0915\u094d\u0937\u093f\u0915 \u092f\u094b\u0917\u094d\u092f\u0924\u093e");
            educationInputLayout.setHint("\u0935\u093e\u0938\u094d\u0924\u0941 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e \u0936\u0948\u0915\u094d\u0937\u093f\u0915 \u092f\u094b\u0917\u094d\u092f\u0924\u093e");
            experienceInputLayout.setHint("\u0935\u093e\u0938\u094d\u0924\u0941 \u0915\u094d\u0937\u0947\u0924\u094d\u0930 \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935 (\u0935\u0930\u094d\u0937)");
            experienceEdit.setHint("\u0935\u093e\u0938\u094d\u0924\u0941 \u0915\u094d\u0937\u0947\u0924\u094d\u0930 \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935 (\u0935\u0930\u094d\u0937)");
            muraiEdit.setHint("\u0935\u093e\u0938\u094d\u0924\u0941 \u0926\u0947\u0916\u0928\u0947 \u0915\u0940 \u0935\u093f\u0927\u093f");
            muraiHint = "\u0935\u093e\u0938\u094d\u0924\u0941 \u0926\u0947\u0916\u0928\u0947 \u0915\u0940 \u0935\u093f\u0927\u093f";
        } else
        if(!activity.prefs.getString(activity, "fess_title").equals("\u0905\u0902\u0915 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e"))
        {
            // Any title that matched none of the branches above gets hints built from the title
            // itself plus a fixed suffix, so a title "T" yields "T" followed by the suffix.
            // Because the test is negated, the else below runs only for that one exact title.
            educationEdit.setHint((new StringBuilder()).append(activity.prefs.getString(activity, "fess_title")).append(" \u0936\u0948\u0915\u094d\u0937\u093f\u0915 \u092f\u094b\u0917\u094d\u092f\u0924\u093e").toString());
            educationInputLayout.setHint((new StringBuilder()).append(activity.prefs.getString(activity, "fess_title")).append(" \u0936\u0948\u0915\u094d\u0937\u093f\u0915 \u092f\u094b\u0917\u094d\u092f\u0924\u093e").toString());
            experienceInputLayout.setHint((new StringBuilder()).append(activity.prefs.getString(activity, "fess_title")).append(" \u0915\u094d\u0937\u0947\u0924\u094d\u0930 \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935(\u0935\u0930\u094d\u0937)").toString());
            experienceEdit.setHint((new StringBuilder()).append(activity.prefs.getString(activity, "fess_title")).append(" \u0915\u094d\u0937\u0947\u0924\u094d\u0930 \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935(\u0935\u0930\u094d\u0937)").toString());
            muraiEdit.setHint((new StringBuilder()).append(activity.prefs.getString(activity, "fess_title")).append(" \u0926\u0947\u0916\u0928\u0947 \u0915\u0940 \u0935\u093f\u0927\u093f").toString());
            muraiHint = (new StringBuilder()).append(activity.prefs.getString(activity, "fess_title")).append(" \u0926\u0947\u0916\u0928\u0947 \u0915\u0940 \u0935\u093f\u0927\u093f").toString();
        } else
        {
            // Reached only when fess_title equals exactly the title named in the negated test
            // above.
            educationEdit.setHint("\u0905\u0902\u0915 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e \u0935\u094d\u092f\u093e\u0935\u0938\u093e\u092f\u093f\u0915 \u092f\u094b\u0917\u094d\u092f\u0924\u093e");
            educationInputLayout.setHint("\u0905\u0902\u0915 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e \u0935\u094d\u092f\u093e\u0935\u0938\u093e\u092f\u093f\u0915 \u092f\u094b\u0917\u094d\u092f\u0924\u093e");
            experienceInputLayout.setHint("\u0905\u0902\u0915 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935 (\u0935\u0930\u094d\u0937)");
            experienceEdit.setHint("\u0905\u0902\u0915 \u0935\u093f\u0936\u0947\u0937\u091c\u094d\u091e \u092e\u0947\u0902 \u0905\u0928\u0941\u092d\u0935 (\u0935\u0930\u094d\u0937)");
            muraiEdit.setHint("\u0905\u0902\u0915 \u091c\u094d\u092f\u094b\u0924\u093f\u0937 \u0926\u0947\u0916\u0928\u0947 \u0915\u0940 \u0935\u093f\u0927\u093f");
            muraiHint = "\u0905\u0902\u0915 \u091c\u094d\u092f\u094b\u0924\u093f\u0937 \u0926\u0947\u0916\u0928\u0947 \u0915\u0940 \u0935\u093f\u0927\u093f";
        }
        // muraiEdit got its hint inside the chain, and the wrapping layout gets the same text
        // here; Java's definite-assignment rule stops the build if a new branch leaves muraiHint
        // unset.
        muraiInputLayout.setHint(muraiHint);
        // The category name for the current type is null-checked and length-checked before the
        // substring below.
        String categoryName = activity.prefs.getString(activity, (new StringBuilder()).append("sytaria_reg_category_name").append(activity.prefs.getString(activity, "sytaria_type")).toString());
        if(categoryName != null && categoryName.length() > 0)
        {
            // Drops the last character: "abcd" shows as "abc" and a one-character value shows as
            // empty. The length guard avoids substring(0, -1), which would throw.
            muraiEdit.setText(categoryName.substring(0, categoryName.length() - 1));
        }
        // Both listeners receive the activity and this run's dialog instance; they are attached
        // before show, so no tap can arrive without a handler.
        yesCard.setOnClickListener(new PaytmStartClickListener(activity, dialog));
        editCard.setOnClickListener(new DismissFocusClickListener(activity, dialog));
        // The preview is shown before the shared progress dialog is dismissed.
        dialog.show();
        try
        {
            // Utils.progressDialog is a shared static. Any exception from dismissing it, such as a
            // NullPointerException when it was never created, is printed and ignored, so run still
            // ends with the preview showing.
            Utils.progressDialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Set once by the constructor; run reads the activity and its prefs through it.
     */
    public final Main_Reg2.RegisterTask task;
}
