package app.profile;

import android.content.Intent;
import android.view.View;

import app.ads.listeners.Utils;

import sytaria.sytaria_main;
import sytaria.service_dia_fun;

/**
 * Tap on a service row: it stores the chosen service's name and id, then opens sytaria_main.
 */
public class ServiceItemClickListener implements View.OnClickListener {


    public final service_dia_fun.ServiceAdapter holder;
    public final int position;

    public ServiceItemClickListener(
            service_dia_fun.ServiceAdapter adapter,
            int pos
    ) {
        this.holder = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        // Offline, nothing is stored and only a message is shown.
        if (Utils.isNetworkAvailable(holder.context)) {
            holder.activity.prefs.putString(holder.context, "fess_title", "" + holder.items.get(position).get("name"));
            // sytaria_type must be written before sytaria_main starts, because other screens
            // suffix their preference keys with it.
            holder.activity.prefs.putString(holder.context, "sytaria_type", "" + holder.items.get(position).get("id"));
            Intent intent = new Intent(holder.context, sytaria_main.class);
            holder.activity.startActivity(intent);
        } else {
            Utils.showToast(holder.context, "इंटरनेट सेवा की जाँच करें ");
        }
    }

}
