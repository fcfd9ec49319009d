/*
 * Check-change listener that, when its button becomes checked, turns the second radio on and the
 * first off, so the pair acts as one choice. Unchecking does nothing, and the owner argument is
 * not stored.
 */
package app.profile;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public class SelectSecondRadioListener implements CompoundButton.OnCheckedChangeListener {

    public final RadioButton firstRadio;
    public final RadioButton secondRadio;

    public SelectSecondRadioListener(ProfileFragment owner, RadioButton firstButton, RadioButton secondButton) {
        this.firstRadio = firstButton;
        this.secondRadio = secondButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            firstRadio.setChecked(false);
            secondRadio.setChecked(true);
        }
    }
}
