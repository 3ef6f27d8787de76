package bernard.miron.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import bernard.miron.myUtils.MyUtilConstant;

/**
 * A swatch for each colour; the swatch at MyUtilConstant.textcolor is ringed in grey.
 */
public class ColorListAdapter extends BaseAdapter {
    Context context;
    int[] colors;

    /**
     * The last argument is taken for the caller's sake: there is one kind of swatch, so it is not read.
     */
    public ColorListAdapter(Context context, int[] colors, int type) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled swatches are reused as they are, so every property below is set again on each
        // call; a reused view never keeps an earlier position's colour or ring.
        ImageView swatch = convertView == null ? new ImageView(context) : (ImageView) convertView;
        int size = MyUtilConstant.DpToPx(context, 40);
        int ring = MyUtilConstant.DpToPx(context, 4);
        swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
        // The padding leaves the background visible as a 4 dp ring around the colour; that ring is
        // grey only for the selected position.
        swatch.setPadding(ring, ring, ring, ring);
        swatch.setImageDrawable(new ColorDrawable(colors[position]));
        swatch.setBackgroundColor(position == MyUtilConstant.textcolor ? Color.GRAY : Color.TRANSPARENT);
        return swatch;
    }
}
