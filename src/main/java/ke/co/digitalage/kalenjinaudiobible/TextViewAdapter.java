/*
 * Supplies one centred TextView per string, in array order; getItem returns that string and
 * getItemId its position, so ids run from 0 to count minus 1.
 */
package ke.co.digitalage.kalenjinaudiobible;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid cells for ChapterList: one TextView for each chapter number.
 */
public class TextViewAdapter extends BaseAdapter {
    private final Context context;
    private final String[] values;

    public TextViewAdapter(Context context, String[] values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, so gravity, padding (24 px top and bottom) and the 20 sp size
        // are set on every call, not only on new views; otherwise a reused cell could keep old
        // settings.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 24);
        textView.setTextSize(20);
        textView.setText(values[position]);
        return textView;
    }
}
