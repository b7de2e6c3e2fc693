/*
 * Turns three parallel lists into rows of a ListView, each row showing a title, a subtitle and an
 * icon chosen by the band of an integer value. The lists are read by the same position, and the
 * base adapter counts rows from maintitle alone, so the other two lists must be at least as long.
 */
package com.fenvevo.diagnostictest.bluetooth;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevo.diagnostictest.R;

import java.util.ArrayList;

public class blList extends ArrayAdapter<String> {
    private final Activity context;
    private final ArrayList<String> maintitle;
    private final ArrayList<String> subtitle;
    /**
     * One integer per row that selects the icon band; fragment_bluetooth fills it with each found
     * device's RSSI.
     */
    private final ArrayList<Integer> rightitle;
    ImageView imageView;

    public blList(Activity context, ArrayList<String> maintitle, ArrayList<String> subtitle, ArrayList<Integer> rightitle) {
        // Passing maintitle to the superclass ties getCount to its size.
        super(context,R.layout.list, maintitle);

        this.context = context;
        this.maintitle = maintitle;
        this.subtitle = subtitle;
        this.rightitle = rightitle;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A row is inflated on every call and the recycled view argument is ignored, so every
        // scroll builds new views.
        View rowView = inflater.inflate(R.layout.list, null, true);

        // imageView is a field, so it ends up holding the image of the last row built.
        imageView = (ImageView) rowView.findViewById(R.id.imageView4);
        TextView titleText = (TextView) rowView.findViewById(R.id.title);
        TextView subtitleText = (TextView) rowView.findViewById(R.id.subtitle);

        System.out.println(rightitle.get(position));
        titleText.setText(maintitle.get(position));
        subtitleText.setText(subtitle.get(position));
        // Signal strength icon chosen from the RSSI value
        if (rightitle.get(position)<-100){
            imageView.setImageResource(R.drawable.bl0);
        }
        else if (rightitle.get(position)>=-100 && rightitle.get(position)<=-75)
        {
            imageView.setImageResource(R.drawable.bl1);
        }
        else if (rightitle.get(position)>-75 && rightitle.get(position)<=-50)
        {
            imageView.setImageResource(R.drawable.bl2);
        }
        else if (rightitle.get(position)>-50 && rightitle.get(position)<=-25)
        {
            imageView.setImageResource(R.drawable.bl3);
        }
        else if (rightitle.get(position)>-25 && rightitle.get(position)<=0)
        {
            imageView.setImageResource(R.drawable.bl4);
        }

        return rowView;
    };
}
