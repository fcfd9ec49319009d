/*
 * Shows a swipeable pager of images loaded by Glide, with one page per comma-separated URL read
 * from preferences, and opens on the stored index. Pages are inflated on demand, keyed by their
 * own view, and removed when the pager drops them.
 */
package image_slider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

/**
 * Full-screen pager of remote photos. The caller stores the comma-joined URLs in the pref
 * "imageurl" and the index to open in the int pref "image_poss_val".
 */
public class Activity_slider extends AppCompatActivity {
    public PrefsHelper prefs = new PrefsHelper();
    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        pager = (ViewPager) findViewById(R.id.pager);
        // split drops trailing empty strings, so "a,b," gives two pages, while an empty pref gives
        // one page with an empty URL.
        pager.setAdapter(new ImagePagerAdapter(this, prefs.getString(this, "imageurl").split(",")));
        // ViewPager clamps an index outside 0..count-1 to the nearest page.
        pager.setCurrentItem(prefs.getInt(this, "image_poss_val"));
    }

    public class ImagePagerAdapter extends PagerAdapter {
        public String[] images;
        public LayoutInflater inflater;
        public Context context;

        public ImagePagerAdapter(Context context, String[] imageUrls) {
            this.context = context;
            this.images = imageUrls;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            // The same drawable serves while loading and on failure; each URL passes through
            // HttpClient.route first.
            Glide.with(context).load(HttpClient.route(images[position])).placeholder(R.drawable.sytaria_empty).error(R.drawable.sytaria_empty).into(imageView);
            // Each page is added at child index 0; ViewPager lays pages out by position, not by
            // child order.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view is compared directly with
            // the key.
            return view.equals(object);
        }
    }
}
