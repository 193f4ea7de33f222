/*
 * Opening screen that lists the Bible books. onCreate opens the bundled database through
 * SQLiteAssetHelper and binds the "bookname" column from getAllBooks to a list view. Tapping a row
 * sends "position+1|bookname" to ChapterList, which splits it on the pipe to get the book id and
 * title. A banner ad is loaded, and the options menu opens AboutApp or a share chooser.
 */
package ke.co.digitalage.kalenjinaudiobible;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BookList extends AppCompatActivity {

    /**
     * Created in onCreate; it supplies the cursor that stays bound to the list.
     */
    SQLiteAssetHelper myDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        // The database name and version match those used by the other screens, so all of them read
        // the same data.
        myDbHelper = new SQLiteAssetHelper(this, "kalenjinbible_4", null, 1);

        // Opens the database before the query; the returned database object is not kept.
        myDbHelper.getReadableDatabase();
        Cursor cursor = myDbHelper.getAllBooks();
        // Ties the cursor's lifecycle to this activity, so the code never closes it explicitly.
        startManagingCursor(cursor);
        // The bookname column of each row is copied into lblBookName of list_view_row.
        String[] fromFieldNames = new String[] {"bookname"};
        int[] toViewIDs = new int[] {R.id.lblBookName};
        SimpleCursorAdapter myCursorAdapter;
        myCursorAdapter = new SimpleCursorAdapter(this,R.layout.list_view_row, cursor,fromFieldNames, toViewIDs);

        ListView myList = (ListView) findViewById(R.id.lstBooks);
        myList.setAdapter(myCursorAdapter);
        myList.setOnItemClickListener(new ListClickHandler());

        // Any exception while loading the ad is swallowed, so the book list still works without
        // it.
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }catch (Exception ex){}
    }

    /**
     * Derives the book id from the row position, so getAllBooks must return books in id order. For
     * example, the first row with text "X" sends "1|X".
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView Selection = (TextView)view.findViewById(R.id.lblBookName);
            String item = Selection.getText().toString();
            item= String.valueOf(position + 1)+"|"+item;

            Intent openChapterList = new Intent(BookList.this, ChapterList.class);
            openChapterList.putExtra("selected-item", item);
            startActivity(openChapterList);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Both branches fall through to the superclass call after starting their activity.
        if (id == R.id.action_about) {
            Intent openAboutActivity= new Intent(this, AboutApp.class);
            startActivity(openAboutActivity);
        } else if (id == R.id.action_share) {
            ShareApp();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a fixed subject and text with ACTION_SEND; the chooser lets the user pick the
     * receiving app.
     */
    public void ShareApp(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        TextView lblChapterContent = (TextView)findViewById(R.id.lblChapterContent);

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Kalenjin Audio Bible (Bukuit ne Tilil)");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Kalenjin Audio Bible on Play Store\n\nhttps://play.google.com/store/apps/details?id=ke.co.digitalage.kalenjinaudiobible");

        startActivity(Intent.createChooser(sendIntent, "Share..."));
    }

}
