/*
 * Runs one activity of the app under Robolectric from a single test method. The class name and
 * string extras come from system properties, and the activity is set up through its controller.
 * The main looper is then idled for a set time. After that, a recursive walk prints the visible
 * texts of the window and of any showing dialog, and the decor view is drawn into a bitmap written
 * as a PNG. Native graphics mode lets the draw call produce real pixels.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's host for the start command: starts one activity through the manifest and App_analytics
 * (-Dstart.activity, MainActivity when empty; -Dstart.extras=key=value,key=value), lets its posted work
 * run, prints the texts visible in its window and in an open dialog, and writes a PNG under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivity {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) name = "MainActivity";
        // A bare class name is placed in the app package, while a name that contains a dot is used
        // as given.
        if (!name.contains(".")) name = "brinoria.hindi.calendar.lanvomex.horoscope." + name;
        Intent intent = new Intent().setComponent(new ComponentName("brinoria.hindi.calendar.lanvomex.horoscope", name));
        // An empty property splits into one empty string, which fails the eq > 0 test and adds
        // nothing. The pair "id=7" gives key "id" and value "7", and a pair that starts with '='
        // is skipped.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent);
        Activity activity = controller.setup().get();
        // By default two seconds of looper time (-Dstart.seconds) pass, so work posted during
        // creation runs before anything is read.
        ShadowLooper.idleMainLooper(Long.getLong("start.seconds", 2), java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        // The file takes the simple class name, so "x.y.MainActivity" is written as
        // target/start/MainActivity.png.
        File out = new File("target/start/" + name.substring(name.lastIndexOf('.') + 1) + ".png");
        out.getParentFile().mkdirs();
        // A view that has not been laid out reports 0, so a 480 by 800 canvas is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== picture: " + out);
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views print nothing, but the walk still goes into the children of any
        // ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
