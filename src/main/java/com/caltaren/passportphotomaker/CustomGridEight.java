/*
 * Puts each bitmap of a list into its own grid cell and sizes that cell's ImageView to the
 * bitmap's pixel dimensions. Views are inflated from the given layout only when the grid passes no
 * view to reuse. A RecordHolder stored as the view's tag caches the ImageView for later reuse.
 */
package com.caltaren.passportphotomaker;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class CustomGridEight extends ArrayAdapter<Bitmap> {
    Eight_Images eight_images;
    int grid_eight_images;
    ArrayList<Bitmap> gridArray = new ArrayList<Bitmap>();
    /**
     * The inflated layout needs an ImageView with id grid_image. The list given here is the one
     * both the superclass and getView use, not a new copy.
     */
    public CustomGridEight(Eight_Images context, int grid_eight_images, ArrayList<Bitmap> gridArray){
        super(context, grid_eight_images,gridArray);
        this.eight_images = context;
        this.grid_eight_images = grid_eight_images;
        this.gridArray = gridArray;
    }
    @Override
    public long getItemId(int position) {
        // Each position returns id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View grid = convertView;
        RecordHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = eight_images.getLayoutInflater();
            grid = inflater.inflate(grid_eight_images, parent, false);

            holder = new RecordHolder();

            holder.imageItem = (ImageView) grid.findViewById(R.id.grid_image);
            grid.setTag(holder);

        } else {
            holder = (RecordHolder) grid.getTag();
        }

        // For example, a bitmap 500 pixels wide and 700 high sets the ImageView's layout params to
        // 500 by 700. A position at or past the list's size makes get throw.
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
