/*
 * Radio-group listener that shows the free-text field only while the button with id reportbtn5 is
 * checked, and hides it for any other choice.
 */
package app.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import sytaria.Preview_progi;

public class OtherVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    public final Preview_progi preview;
    public final EditText otherText;

    public OtherVisibilityListener(Preview_progi preview, EditText otherText) {
        this.preview = preview;
        this.otherText = otherText;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // GONE rather than INVISIBLE, so the hidden field takes no layout space; a cleared
        // selection (checkedId -1) also hides it.
        otherText.setVisibility(checkedId == R.id.reportbtn5 ? View.VISIBLE : View.GONE);
    }
}
