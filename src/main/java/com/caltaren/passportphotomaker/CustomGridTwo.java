/*
 * Renders each bitmap of a list in a grid cell's ImageView and resizes that ImageView to the
 * bitmap's width and height in pixels. Inflation from the given layout happens only when no
 * recycled view arrives. The view's tag carries a RecordHolder with the ImageView, so reused cells
 * skip findViewById.
 */
package com.caltaren.passportphotomaker;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class CustomGridTwo extends ArrayAdapter<Bitmap> {
    TwoImages twoImages;
    int grid_twoimages;
    ArrayList<Bitmap> gridArray = new ArrayList<Bitmap>();
    /**
     * The given layout must contain an ImageView with id grid_image. This same list object goes to
     * the superclass and to the field that getView reads.
     */
    public CustomGridTwo(TwoImages context, int grid_twoimages, ArrayList<Bitmap> gridArray){
        super(context, grid_twoimages,gridArray);
        this.twoImages = context;
        this.grid_twoimages = grid_twoimages;
        this.gridArray = gridArray;
    }
    @Override
    public long getItemId(int position) {
        // Id 0 comes back for any position.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View grid = convertView;
        RecordHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = twoImages.getLayoutInflater();
            grid = inflater.inflate(grid_twoimages, parent, false);

            holder = new RecordHolder();

            holder.imageItem = (ImageView) grid.findViewById(R.id.grid_image);
            grid.setTag(holder);

        } else {
            holder = (RecordHolder) grid.getTag();
        }

        // A 700 by 900 pixel bitmap sets its ImageView's layout params to 700 by 900. Asking for a
        // position at or beyond the list's size makes get throw.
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
