/*
 * Fills grid cells from a list of bitmaps, one bitmap per ImageView, and sets that ImageView's
 * layout size to the bitmap's pixel size. The cell layout is inflated only when no recycled view
 * is handed in. A RecordHolder kept in the view's tag saves the ImageView lookup when a view is
 * reused.
 */
package com.caltaren.passportphotomaker;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class CustomGridTwenty extends ArrayAdapter<Bitmap> {
    Twenty_Images twenty_images;
    int grid_twenty_images;
    ArrayList<Bitmap> gridArray = new ArrayList<Bitmap>();
    /**
     * An ImageView with id grid_image must exist in the given layout. The list is stored as passed
     * and also handed to the superclass, so both read the same bitmaps.
     */
    public CustomGridTwenty(Twenty_Images context, int grid_twenty_images, ArrayList<Bitmap> gridArray){
        super(context, grid_twenty_images,gridArray);
        this.twenty_images = context;
        this.grid_twenty_images = grid_twenty_images;
        this.gridArray = gridArray;
    }
    @Override
    public long getItemId(int position) {
        // All positions share id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View grid = convertView;
        RecordHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = twenty_images.getLayoutInflater();
            grid = inflater.inflate(grid_twenty_images, parent, false);

            holder = new RecordHolder();

            holder.imageItem = (ImageView) grid.findViewById(R.id.grid_image);
            grid.setTag(holder);

        } else {
            holder = (RecordHolder) grid.getTag();
        }

        // With a 250 by 320 pixel bitmap, the ImageView's layout params become 250 by 320. A
        // position not below the list's size makes get throw.
        Bitmap item = gridArray.get(position);
        holder.imageItem.setImageBitmap(item);
        int width= item.getWidth();
        int height=item.getHeight();
        ViewGroup.LayoutParams params = holder.imageItem.getLayoutParams();
        params.width=width;
        params.height=height;


        return grid;
    }
    static class RecordHolder
    {
        ImageView imageItem;
    }

}
