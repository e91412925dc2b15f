/*
 * Shows one row per font file name and tells the hosting TextActivity which row was tapped. The
 * constructor stores the activity and the name array. onBindViewHolder loads each row's typeface
 * from the app's assets and attaches a click listener. getItemCount ties the row count to the
 * array's length.
 */
package com.ixdetix.photoeditor.flower.frame.crown.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.TextActivity;
import com.ixdetix.photoeditor.flower.frame.crown.R;

public class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.ViewHolder> {

    Activity ctx;

    /**
     * Font file names relative to the textfonts asset folder, one per row, in the order the host
     * expects row indexes.
     */
    String[] data;

    public FontPickerAdapter(Activity context, String[] data) {
        ctx = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_font, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The asset path is built as textfonts/ plus the name, so a name of a.ttf loads
        // textfonts/a.ttf; a new Typeface is created on each bind.
        Typeface titleFont = Typeface.createFromAsset(ctx.getAssets(), "textfonts/" + data[position]);
        holder.tvFont.setTypeface(titleFont);

        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap passes the row index, not the font name, and the host must be a
                // TextActivity or this cast throws.
                TextActivity textActivity = (TextActivity) ctx;
                textActivity.setTextStyle(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFont;
        LinearLayout lout_main;

        public ViewHolder(View v) {
            super(v);
            this.tvFont = v.findViewById(R.id.tvFont);
            this.lout_main = v.findViewById(R.id.lout_main);
        }
    }
}
