/*
 * Turns an incoming VIEW link into a screen. The URI loses its known prefix to leave a route name,
 * and the matching branch writes preference values such as the title, year or type before picking
 * the target activity. That activity is started in a new task with the top cleared, and this one
 * finishes. Launches without a link, and routes that match no branch, open MainActivity, except an
 * unknown sytaria_ route, which just closes. For the four registration routes, a stored completion
 * status per type chooses between num_reg and sytaria_main.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import image_slider.Activity_slider1;

import java.util.Calendar;

import app.ads.listeners.PrefsHelper;

import sytaria.num_reg;
import sytaria.sytaria_main;

public class Main_Indexing1 extends AppCompatActivity {
    /**
     * Created fresh in each onCreate and used only to read and write stored values for the next
     * screen.
     */
    public PrefsHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        String dataString = getIntent().getDataString();
        Uri data = getIntent().getData();
        prefs = new PrefsHelper();
        Intent intent;
        // Both the action and a non-null data string are required; any other launch falls to
        // MainActivity below.
        if (Intent.ACTION_VIEW.equals(action) && dataString != null) {
            System.out.println("Main_Indexing : " + data.toString());

            String route = data.toString().contains("https://calendar.example/hindicalendar/") ? data.toString().replaceAll("https://calendar.example/hindicalendar/", "") : data.toString().replaceAll("hindicalendar://hindicalendar/", "");

            // The first five routes must match exactly, while horoscope and sytaria_ need only
            // appear somewhere in the route. Because horoscope is tested first, a route holding
            // both opens the web page.
            if (route.equals("month_view")) {
                intent = new Intent(this, Activity_slider1.class);
            } else if (route.equals("daily_panjang")) {
                // Only this route clears "click_date1"; every other route leaves whatever value is
                // already stored.
                prefs.putString(this, "click_date1", "");
                prefs.putString(this, "fess_title", "दैनिक पंचांग");
                intent = new Intent(this, Main_panchag.class);
            } else if (route.equals("subha_mogurtham")) {
                // Unlike important_days, this route writes no "fess_catt", so the last stored
                // category stays in place.
                prefs.putString(this, "fess_title", "शुभ मुहूर्त्त दिन");
                Calendar calendar = Calendar.getInstance();
                // Main_festival shows fess_title as its toolbar title, and its year spinner later
                // overwrites fess_year with the chosen year.
                prefs.putString(this, "fess_year", "" + calendar.get(Calendar.YEAR));
                intent = new Intent(this, Main_festival.class);
            } else if (route.equals("important_days")) {
                prefs.putString(this, "fess_catt", "मुख्य दिन");
                prefs.putString(this, "fess_title", "मुख्य दिन");
                Calendar calendar = Calendar.getInstance();
                prefs.putString(this, "fess_year", "" + calendar.get(Calendar.YEAR));
                intent = new Intent(this, Main_festival.class);
            } else if (route.equals("noti_list")) {
                prefs.putString(this, "color_codee", "#6A7980");
                prefs.putInt(this, "Main_Daily_Click", 0);
                intent = new Intent(this, Noti_Fragment.class);
            } else if (route.contains("horoscope")) {
                prefs.putString(this, "fess_title", "दैनिक राशिफल");
                // This branch starts the activity itself and returns, so the shared start at the
                // end of the method is skipped. The page address travels in the "title" extra.
                intent = new Intent(this, Web_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "https://content.example/hindicalendar/rasipalan/rasipalan/rasifullviewhindi.php");
                startActivity(intent);finish();
                return;
            } else if (route.contains("sytaria_")) {
                // The "_reg" keys must be tested before the bare names, since "jothidar_reg" also
                // contains "jothidar". Reordering would send registration links to sytaria_main.
                if (route.contains("jothidar_reg")) {
                    // Any stored status other than the exact text "Registration complete" sends
                    // the user to registration in num_reg.
                    if (!prefs.getString(this, "sytaria_reg_comp_status1").equals("Registration complete")) {
                        prefs.putInt(this, "Progi_Reg_Click", 1);
                        prefs.putString(this, "fess_title", "ज्योतिषियों");
                        prefs.putString(this, "sytaria_type", "1");
                        // The key is built from the type just written. With type "1" it becomes
                        // "prigi_modes1", which is set to "register".
                        prefs.putString(this, "prigi_modes" + prefs.getString(this, "sytaria_type"), "register");
                        intent = new Intent(this, num_reg.class);
                    } else {
                        prefs.putString(this, "fess_title", "ज्योतिषियों");
                        prefs.putString(this, "sytaria_type", "1");
                        intent = new Intent(this, sytaria_main.class);
                    }
                } else if (route.contains("iyar_reg")) {
                    if (!prefs.getString(this, "sytaria_reg_comp_status2").equals("Registration complete")) {
                        prefs.putInt(this, "Progi_Reg_Click", 1);
                        prefs.putString(this, "fess_title", "पंडित / पुजारी");
                        prefs.putString(this, "sytaria_type", "2");
                        prefs.putString(this, "prigi_modes" + prefs.getString(this, "sytaria_type"), "register");
                        intent = new Intent(this, num_reg.class);
                    } else {
                        prefs.putString(this, "fess_title", "पंडित / पुजारी");
                        prefs.putString(this, "sytaria_type", "2");
                        intent = new Intent(this, sytaria_main.class);
                    }
                } else if (route.contains("vasthunibunar_reg")) {
                    if (!prefs.getString(this, "sytaria_reg_comp_status3").equals("Registration complete")) {
                        prefs.putInt(this, "Progi_Reg_Click", 1);
                        prefs.putString(this, "fess_title", "वास्तु सलाहकार");
                        prefs.putString(this, "sytaria_type", "3");
                        prefs.putString(this, "prigi_modes" + prefs.getString(this, "sytaria_type"), "register");
                        intent = new Intent(this, num_reg.class);
                    } else {
                        prefs.putString(this, "fess_title", "वास्तु सलाहकार");
                        prefs.putString(this, "sytaria_type", "3");
                        intent = new Intent(this, sytaria_main.class);
                    }
                } else if (route.contains("enkanithar_reg")) {
                    if (!prefs.getString(this, "sytaria_reg_comp_status4").equals("Registration complete")) {
                        prefs.putInt(this, "Progi_Reg_Click", 1);
                        prefs.putString(this, "fess_title", "अंक विशेषज्ञ");
                        prefs.putString(this, "sytaria_type", "4");
                        prefs.putString(this, "prigi_modes" + prefs.getString(this, "sytaria_type"), "register");
                        intent = new Intent(this, num_reg.class);
                    } else {
                        prefs.putString(this, "fess_title", "अंक विशेषज्ञ");
                        prefs.putString(this, "sytaria_type", "4");
                        intent = new Intent(this, sytaria_main.class);
                    }
                } else if (route.contains("jothidar")) {
                    prefs.putString(this, "fess_title", "ज्योतिषियों");
                    prefs.putString(this, "sytaria_type", "1");
                    intent = new Intent(this, sytaria_main.class);
                } else if (route.contains("iyar")) {
                    prefs.putString(this, "fess_title", "पुजारियों");
                    prefs.putString(this, "sytaria_type", "2");
                    intent = new Intent(this, sytaria_main.class);
                } else if (route.contains("vasthunibunar")) {
                    prefs.putString(this, "fess_title", "वास्तु सलाहकार");
                    prefs.putString(this, "sytaria_type", "3");
                    intent = new Intent(this, sytaria_main.class);
                } else if (route.contains("enkanithar")) {
                    prefs.putString(this, "fess_title", "अंक विशेषज्ञ");
                    prefs.putString(this, "sytaria_type", "4");
                    intent = new Intent(this, sytaria_main.class);
                } else {
                    // An unrecognised sytaria_ route closes this activity without opening
                    // anything.
                    finish();
                    return;
                }
            } else
                intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // Every path reaching here has assigned intent, since the branches that do not return all
        // set it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing keeps this routing screen out of the back stack.
        finish();


    }

}
