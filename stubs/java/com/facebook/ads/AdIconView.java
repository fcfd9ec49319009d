// Stand-in for Facebook Audience Network: com.facebook.ads.AdIconView, the native ad's icon.
// Declared in layouts; the stand-in ad has no icon, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
