/*
 * Shows a list of bitmaps, one per cell, with each cell's ImageView sized to its bitmap's own
 * pixel width and height. A cell view is inflated from the given layout only when no recycled view
 * is offered. A RecordHolder kept in the view's tag stores its ImageView, so a reused view skips
 * the lookup.
 */
package com.caltaren.passportphotomaker;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class CustomGrid extends ArrayAdapter<Bitmap> {
    SingleImage oneImage;
    int grid_one_image;
    ArrayList<Bitmap> gridArray = new ArrayList<Bitmap>();
    /**
     * The layout must contain an ImageView with id grid_image. The same list object is passed to
     * the superclass and kept here, and getView reads its bitmaps from this field.
     */
    public CustomGrid(SingleImage context, int grid_one_image, ArrayList<Bitmap> gridArray){
        super(context, grid_one_image,gridArray);
        this.oneImage = context;
        this.grid_one_image = grid_one_image;
        this.gridArray = gridArray;
    }
    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View grid = convertView;
        RecordHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = oneImage.getLayoutInflater();
            grid = inflater.inflate(grid_one_image, parent, false);

            holder = new RecordHolder();

            holder.imageItem = (ImageView) grid.findViewById(R.id.grid_image);
            grid.setTag(holder);

        } else {
            holder = (RecordHolder) grid.getTag();
        }

        // A 600 by 800 pixel bitmap gives its ImageView a 600 by 800 pixel layout size. The
        // position must be below the list's size, or get throws.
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
