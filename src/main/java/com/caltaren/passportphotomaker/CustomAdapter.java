/*
 * Fills each list row from a String array. getView inflates custom_list_item only when no recycled
 * row is given, keeps that row's size_text view in a RecordHolder stored as the row's tag, and
 * sets the text to the item at that position.
 */
package com.caltaren.passportphotomaker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Adapter for the paper-size list on the edit screen: each row shows one entry of Sizes, both of
 * its lines.
 */
public class CustomAdapter extends ArrayAdapter<String> {
    Imageselection imageselection;
    public CustomAdapter(Imageselection context, String[] sizes){
        super(context, R.layout.custom_list_item, sizes);
        this.imageselection = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View row = convertView;
        RecordHolder holder = null;
        // A recycled row already carries its RecordHolder as its tag, so findViewById runs once
        // per inflated row. Every row handed back here must come from custom_list_item, or the tag
        // cast does not hold.
        if (convertView == null) {
            LayoutInflater inflater = imageselection.getLayoutInflater();
            row = inflater.inflate(R.layout.custom_list_item, parent, false);

            holder = new RecordHolder();

            holder.textItem = (TextView) row.findViewById(R.id.size_text);
            row.setTag(holder);

        } else {
            holder = (RecordHolder) row.getTag();
        }

        holder.textItem.setText(getItem(position));

        return row;
    }
    static class RecordHolder
    {
        TextView textItem;
    }

}
