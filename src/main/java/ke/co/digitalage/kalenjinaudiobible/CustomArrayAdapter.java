/*
 * Turns ChapterSection items into rows for both the chapter screen and the about screen, with
 * pageName selecting the row layout. Each getView call inflates a fresh row, reads the stored font
 * size from the database, applies the fonts bundled as assets and fills in the heading and
 * content.
 */
package ke.co.digitalage.kalenjinaudiobible;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<ChapterSection> {
	private final Context context;
	private final ArrayList<ChapterSection> values;
	/**
	 * Expected to be "chapter_details" or "app_details"; any other value keeps the chapter row
	 * layout.
	 */
	private final String pageName;

	public CustomArrayAdapter(Context context, ArrayList<ChapterSection> values, String pageName) {
		super(context, R.layout.chapter_details_row, values);
		this.context = context;
		this.values = values;
		this.pageName = pageName;
	}

	/**
	 * convertView is never reused, so every row is inflated anew. The font size is read from the
	 * database for each row, so a size change appears once the list is rebound.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.chapter_details_row, parent, false);

		if("chapter_details".equals(this.pageName)){
			rowView = inflater.inflate(R.layout.chapter_details_row, parent, false);
		}else if("app_details".equals(this.pageName)){
			rowView = inflater.inflate(R.layout.app_details_row, parent, false);
		}

		TextView lblHeading = (TextView) rowView.findViewById(R.id.lblHeading);
		TextView lblContent = (TextView) rowView.findViewById(R.id.lblContent);

		// Opens a short-lived helper just to read the font size, and closes it before the row is
		// filled.
		SQLiteAssetHelper myDbHelper = new SQLiteAssetHelper(context, "kalenjinbible_4", null, 1);
		myDbHelper.getReadableDatabase();
		float iFontSize=myDbHelper.GetFontSize();
		myDbHelper.close();

		// The stored size is in scale-independent pixels, so a stored 18 also follows the user's
		// system text scale.
		lblHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, iFontSize);
		lblContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, iFontSize);
		lblContent.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf"));

		Typeface customFontHeading = Typeface.createFromAsset(getContext().getAssets(), "fonts/Flow_B.otf");

		lblHeading.setTypeface(customFontHeading);

		ChapterSection selectedChapterSection = values.get(position);

		// A null item leaves the row's layout default text in place.
		if(selectedChapterSection!=null) {
			lblHeading.setText(selectedChapterSection.Heading);
			lblContent.setText(selectedChapterSection.Content);
		}

		return rowView;
	}
}
