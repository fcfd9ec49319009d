/*
 * onCreate builds the list once: it parses the JSON array stored under "service_json" into maps
 * with id, name and icon keys, adds them to the shared services list and tells the adapter to
 * redraw. ServiceAdapter reads that same list object. For each card it binds the name and an icon,
 * and attaches a ServiceItemClickListener that reads the adapter's context, items and outer
 * activity.
 */
package sytaria;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import app.profile.ServiceItemClickListener;

import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists the services stored under the "service_json" preference as a two-column grid;
 * tapping one opens sytaria_main for that service.
 */
public class service_dia_fun extends AppCompatActivity {
    public ArrayList<HashMap<String, Object>> services;
    public PrefsHelper prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the window and the AppCompat delegate are asked for no title before setContentView,
        // because window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Touching outside the window does not finish the activity; the close button calls
        // finish().
        setFinishOnTouchOutside(false);

        setContentView(R.layout.service_lay);

        prefs = new PrefsHelper();
        services = new ArrayList<>();

        // Widgets
        RecyclerView serviceGrid = findViewById(R.id.listt);

        RelativeLayout title_lay = findViewById(R.id.tit_lay);
        TextView title_name = findViewById(R.id.textView1);

        // The adapter holds the same list object that the parsing below fills, so the entries
        // added there are what the grid shows after notifyDataSetChanged.
        ServiceAdapter adapter = new ServiceAdapter(this, services);
        serviceGrid.setLayoutManager(new GridLayoutManager(this, 2));
        serviceGrid.setAdapter(adapter);

        // Click events
        ((Button) findViewById(R.id.close_but)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_name.setBackgroundColor(Utils.getThemeColor());
        title_lay.setBackgroundColor(Utils.getThemeColor());


        try {
            services.clear();
            // Malformed JSON goes to the catch and leaves the grid empty. An object missing id,
            // name or icon stops the loop there: entries added before it stay in the list, but
            // notifyDataSetChanged is skipped.
            JSONArray jsonArray = new JSONArray(prefs.getString(service_dia_fun.this, "service_json"));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                // getString coerces non-string JSON values such as numeric ids to strings, so
                // every map value is a String.
                map.put("id", jsonObj.getString("id"));
                map.put("name", jsonObj.getString("name"));
                map.put("icon", jsonObj.getString("icon"));
                services.add(map);
            }

            // Notify the adapter that its data set changed
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("erorr : " + e);
        }
    }

    // Adapter
    public class ServiceAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<HashMap<String, Object>> items;

        public service_dia_fun activity = service_dia_fun.this;

        public ServiceAdapter(Context applicationContext, ArrayList<HashMap<String, Object>> services) {
            super();
            this.items = services;
            this.context = applicationContext;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final ServiceViewHolder holder = (ServiceViewHolder) viewHolder;
            holder.nameView.setText("" + items.get(position).get("name"));
            System.out.println("Image set : " + items.get(position).get("icon").toString());

            // Icon strings of five characters or fewer, for example "abc", get the placeholder
            // drawable directly. Longer strings are loaded by Glide, which shows the same drawable
            // while loading and on failure.
            if (items.get(position).get("icon").toString().length() > 5) {
                Glide.with(context)
                        .load(items.get(position).get("icon").toString())
                        .placeholder(R.drawable.sytaria_empty)
                        .error(R.drawable.sytaria_empty)
                        .into(holder.iconView);

            } else {
                holder.iconView.setImageResource(R.drawable.sytaria_empty);
            }
            // Each bind creates a new listener that captures this position. Because each position
            // has its own view type, a holder is only rebound at the same position.
            holder.itemCard.setOnClickListener(new ServiceItemClickListener(this, position));

        }

        /**
         * Returning the position gives every row its own view type, so holders are reused only for
         * the same position, and each item gets its own holder.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType) {

            // Every view type inflates the same list_item1 layout; viewType is not used here.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item1, parent, false);
            return new ServiceViewHolder(view);
        }


        public class ServiceViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView iconView;
            public CardView itemCard;

            public ServiceViewHolder(View v) {
                super(v);
                nameView = v.findViewById(R.id.tvName);
                iconView = v.findViewById(R.id.icon);
                itemCard = v.findViewById(R.id.item_layout);
            }
        }
    }
}
