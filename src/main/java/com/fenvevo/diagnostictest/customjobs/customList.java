/*
 * Turns three parallel string arrays into list rows. ArrayAdapter takes its item count from the
 * main titles. getView fills a custom_list row for each position with that entry's title, subtitle
 * and right-hand status, and colors the status by its exact text.
 */
package com.fenvevo.diagnostictest.customjobs;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvevo.diagnostictest.R;

public class customList extends ArrayAdapter<String> {

    private final String[] subtitle;
    private final Activity context;
    private final String[] maintitle;
    private final String[] rightitle;

    public customList(Activity context,
                      String[] maintitle, String[] subtitle,String[] rightitle) {
        // The row count comes from maintitle, so subtitle and rightitle need at least as many
        // entries, or getView throws ArrayIndexOutOfBoundsException.
        super(context, R.layout.list, maintitle);

        this.context=context;
        this.maintitle=maintitle;
        this.subtitle=subtitle;
        this.rightitle=rightitle;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();

        // A new row is inflated from custom_list on each call, not from the R.layout.list given to
        // super. With a null root, the true attach flag has no effect and the row comes back
        // unattached.
        View rowView=inflater.inflate(R.layout.custom_list, null, true);

        TextView titleText = rowView.findViewById(R.id.customTitle);
        TextView subtitleText =  rowView.findViewById(R.id.customSubtitle);
        TextView rightTitle = rowView.findViewById(R.id.customRightTitle);

        titleText.setText(maintitle[position]);
        subtitleText.setText(subtitle[position]);

        // equals is called on the entry, so no rightitle element may be null. For example,
        // "Basarili" shows green (0,128,0), "Basarisiz" red, "Yakında" blue, and anything else,
        // such as "-", black.
        if(rightitle[position].equals("Basarili")){
            rightTitle.setText(rightitle[position]);
            rightTitle.setTextColor(Color.rgb(0,128,0));
        } else if(rightitle[position].equals("Basarisiz")){
            rightTitle.setText(rightitle[position]);
            rightTitle.setTextColor(Color.RED);
        } else if(rightitle[position].equals("Yakında")){
            rightTitle.setText(rightitle[position]);
            rightTitle.setTextColor(Color.BLUE);
        }else {
            rightTitle.setText(rightitle[position]);
            rightTitle.setTextColor(Color.BLACK);
        }
        return rowView;

    };
}
