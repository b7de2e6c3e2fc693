/*
 * Turns three parallel lists into ListView rows, each with a network name, a second line such as
 * the BSSID, and a signal icon chosen by an int. The row count comes from maintitle, so subtitle
 * and rightitle must hold at least as many entries, matched by index.
 */
package com.fenvevo.diagnostictest.wifi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevo.diagnostictest.R;

import java.util.ArrayList;

public class wifiList extends ArrayAdapter<String> {

    private final Activity context;
    private final ArrayList<String> maintitle, subtitle;
    private final ArrayList<Integer> rightitle;
    /**
     * Reassigned on every getView call, so it holds the icon view of the last row built.
     */
    ImageView imageView;

    public wifiList(Activity context, ArrayList<String> maintitle, ArrayList<String> subtitle, ArrayList<Integer> rightitle) {
        super(context, R.layout.list, maintitle);
        this.context = context;
        this.maintitle = maintitle;
        this.subtitle = subtitle;
        this.rightitle = rightitle;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call, and convertView is not reused.
        View rowView = inflater.inflate(R.layout.list, null, true);

        imageView = rowView.findViewById(R.id.imageView4);

        TextView title = rowView.findViewById(R.id.title);
        TextView subTitle = rowView.findViewById(R.id.subtitle);

        title.setText(maintitle.get(position));
        subTitle.setText(subtitle.get(position));


        // Values 0 through 4 each pick an icon and anything else throws, so callers must keep
        // levels in that range; fragment_wifi supplies 0 to 3.
        switch (rightitle.get(position)) {
            case 4:
                imageView.setImageResource(R.drawable.wifi4);
                break;
            case 3:
                imageView.setImageResource(R.drawable.wifi3);
                break;
            case 2:
                imageView.setImageResource(R.drawable.wifi2);
                break;
            case 1:
                imageView.setImageResource(R.drawable.wifi1);
                break;
            case 0:
                imageView.setImageResource(R.drawable.wifi0);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + rightitle.get(position));
        }

        return rowView;
    }
}
