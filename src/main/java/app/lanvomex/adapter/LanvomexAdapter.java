/*
 * Fills the expandable adapter with calendar rows. Header rows show a date, weekday, Hindi date
 * and a waning-moon marker. Their child rows show tithi, nakshatra, yoga and time. The constructor
 * starts with every header collapsed. Binding chooses the layout and fields by each visible row's
 * viewType.
 */
package app.lanvomex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ads.listeners.StringHelper;
import brinoria.hindi.calendar.lanvomex.horoscope.R;

public class LanvomexAdapter extends ExpandableAdapter {

    /**
     * The caller's list becomes items, and only HEADER entries are made visible, each paired with
     * its index in items. Clearing expandedStates leaves every header collapsed.
     */
    public LanvomexAdapter(Context context, List<LanvomexItem> items) {
        super(context);

        // setup items
        this.items = items;

        // initially, only parent items are available
        List<LanvomexItem> visibleItems = new ArrayList<>();

        // clear internal state
        expandedStates.clear();
        visibleIndices.clear();

        for (int i = 0; i<items.size(); i++) {
            if (items.get(i).viewType == Item.HEADER) {
                visibleIndices.add(i);
                visibleItems.add(items.get(i));
            }
        }
        this.visibleItems = visibleItems;
        // notify data set changed
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than HEADER gets the child layout.
        if(viewType != Item.HEADER){
            return new PersonHolder(LayoutInflater.from(context).inflate(R.layout.item_person, parent, false));
        }
        else return new HeaderRowHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableAdapter.BaseHolder baseHolder = (ExpandableAdapter.BaseHolder) holder;
        if (((Item) visibleItems.get(position)).viewType != Item.HEADER) {
            PersonHolder viewHolder = (PersonHolder) baseHolder;

            // Each value is appended after its Hindi label, and the string concatenation turns the
            // result into text.
            viewHolder.txt_thithi.setText(""+StringHelper.builderOf("तिथि : ").append(((LanvomexItem) visibleItems.get(position)).tithi));

            viewHolder.txt_star.setText(""+StringHelper.builderOf("नक्षत्र : ").append(((LanvomexItem) visibleItems.get(position)).nakshatra));

            // Yoga and time are shown only when longer than three characters. VISIBLE is set again
            // in the shown branch because a recycled holder may still be hidden from an earlier
            // row.
            if(((LanvomexItem)visibleItems.get(position)).yoga.length() > 3) {
                viewHolder.txt_yokam.setVisibility(View.VISIBLE);
                viewHolder.txt_yokam.setText(""+StringHelper.builderOf("योग : ").append(((LanvomexItem) visibleItems.get(position)).yoga));
            }
            else viewHolder.txt_yokam.setVisibility(View.GONE);

            if(((LanvomexItem)visibleItems.get(position)).time.length() > 3) {
                viewHolder.txt_neram.setVisibility(View.VISIBLE);
                viewHolder.txt_neram.setText(""+StringHelper.builderOf("समय : ").append(((LanvomexItem) visibleItems.get(position)).time));
            }
            else viewHolder.txt_neram.setVisibility(View.GONE);

            // The lucky number row is always hidden, since LanvomexItem does not keep that value.
            viewHolder.txt_lucknum.setVisibility(View.GONE);



        } else {
            HeaderRowHolder lanvomexHolder = (HeaderRowHolder) baseHolder;
            // The arrow is set from the stored state so that a recycled header matches the 90 or 0
            // degrees that the click animation uses.
            lanvomexHolder.arrow.setRotation(isExpanded(position) ? 90 : 0);
            lanvomexHolder.eng_date.setText(((LanvomexItem) visibleItems.get(position)).title);
            lanvomexHolder.week_day.setText(((LanvomexItem) visibleItems.get(position)).subtitle);
            lanvomexHolder.hindi_date.setText(((LanvomexItem) visibleItems.get(position)).detail);

            // Only the string "1" shows the marker. INVISIBLE keeps the icon's space, so the
            // header layout does not shift.
            boolean waning = ((LanvomexItem) visibleItems.get(position)).waning.equals("1");
            lanvomexHolder.waning_moon.setVisibility(waning ? View.VISIBLE : View.INVISIBLE);
        }
    }



    public class PersonHolder extends ExpandableAdapter.BaseHolder {
         public TextView txt_thithi, txt_star, txt_lucknum, txt_yokam, txt_neram;

         public PersonHolder(View itemView) {
            super(itemView);

             txt_thithi = itemView.findViewById(R.id.txt_thithi);
             txt_star = itemView.findViewById(R.id.txt_star);
             txt_yokam = itemView.findViewById(R.id.txt_yokam);
             txt_neram = itemView.findViewById(R.id.txt_neram);
             txt_lucknum = itemView.findViewById(R.id.txt_lucknum);
            // The click listener does nothing, so a click on a child row changes nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public class HeaderRowHolder extends ExpandableAdapter.HeaderHolder {

        public TextView eng_date, week_day,hindi_date;
        public ImageView waning_moon;

        public HeaderRowHolder(View itemView) {
            // Passing the arrow to HeaderHolder installs the expand and collapse click handling.
            super(itemView, (ImageView) itemView.findViewById(R.id.item_arrow));

            eng_date = itemView.findViewById(R.id.eng_date);
            week_day = itemView.findViewById(R.id.week_day);
            hindi_date = itemView.findViewById(R.id.hindi_date);

            waning_moon = itemView.findViewById(R.id.waning_moon);

        }
    }

    public static class LanvomexItem extends Item {

        public String title, subtitle, detail, waning, tithi, nakshatra, yoga, time;

        // this item acts as a person row
        public LanvomexItem (String tithi, String nakshatra, String yoga, String time, String luckyNumber) {
            // 1001 is simply a type other than HEADER, which selects the child layout. Header
            // fields stay null and luckyNumber is dropped.
            super(1001);

            this.tithi = tithi;
            this.nakshatra = nakshatra;
            this.yoga = yoga;
            this.time = time;
        }

        public LanvomexItem (String date,String day, String hindi_date,String waning) {
            super(HEADER);
            this.title = date;
            this.subtitle = day;
            this.detail = hindi_date;
            this.waning = waning;
        }
    }

}
