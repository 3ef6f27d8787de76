/*
 * Shows font names in a list where each row is drawn in its own typeface and the chosen font's row
 * has a light grey background. The typefaces are loaded from assets once, when the adapter is
 * made. The base ArrayAdapter builds and recycles each TextView, and getView only restyles it.
 */
package bernard.miron.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bernard.miron.myUtils.MyUtilConstant;

import java.util.ArrayList;

/**
 * Row i shows its item in the font MyUtilConstant.fontFromAsset[i]; the row of
 * MyUtilConstant.textFont is marked.
 */
public class FontListAdapter extends ArrayAdapter<String> {
    /**
     * Rows are matched to typefaces by position, so the item list must not be longer than
     * fontFromAsset.
     */
    Typeface[] typefaces = new Typeface[MyUtilConstant.fontFromAsset.length];

    public FontListAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        for (int i = 0; i < typefaces.length; i++) {
            typefaces[i] = Typeface.createFromAsset(context.getAssets(), MyUtilConstant.fontFromAsset[i]);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTypeface(typefaces[position]);
        // Recycled rows keep their old background, so it is set on every call, including back to
        // transparent.
        row.setBackgroundColor(position == MyUtilConstant.textFont ? Color.LTGRAY : Color.TRANSPARENT);
        return row;
    }
}
