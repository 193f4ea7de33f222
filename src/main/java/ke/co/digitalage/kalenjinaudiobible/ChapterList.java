/*
 * Grid of chapter numbers for one book. It receives "bookId|bookName" from BookList, uses the name
 * as the title and fills a string array from the first column of getBookChapters, which
 * TextViewAdapter shows. Tapping a cell opens ChapterDetails with
 * "bookId|position+1|chapterCount": the chapter number comes from the cell position and the total
 * from the array length. The menu offers the about page and sharing.
 */
package ke.co.digitalage.kalenjinaudiobible;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ChapterList extends AppCompatActivity {
    /**
     * Opens the same database as the other screens.
     */
    SQLiteAssetHelper myDbHelper;
    /**
     * Parsed once from the intent and reused by the click handler.
     */
    int iBook_id;
    /**
     * Holds chapter labels in cursor order; its length is the chapter total passed on to
     * ChapterDetails.
     */
    String[] ChapterList;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_list);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        myDbHelper = new SQLiteAssetHelper(this, "kalenjinbible_4", null, 1);
        
        myDbHelper.getReadableDatabase();

        // A missing extra becomes the text "null", which then fails to parse as a book id.
        String sItem = String.valueOf(getIntent().getStringExtra("selected-item"));
        String[] parts = sItem.split("\\|");

        iBook_id= Integer.valueOf(parts[0]);

        // The title is the book name; a name containing "|" would be cut at that character.
        setTitle(parts[1]);

        Cursor cursor = myDbHelper.getBookChapters(String.valueOf(iBook_id));
        // The array is sized from the row count first, so each row fills one slot. An empty cursor
        // gives a zero-length array, and the loop is skipped because moveToFirst returns false.
        this.ChapterList = new String[cursor.getCount()];
        if(cursor.moveToFirst()){
            int x=0;
            do{
                ChapterList[x]=cursor.getString(0);
                x=x+1;
            }while(cursor.moveToNext());
        }
        cursor.close();

        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new TextViewAdapter(this, ChapterList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent openChapterDetails = new Intent(ChapterList.this, ChapterDetails.class);
                // For example, book 2, third cell and 40 chapters give "2|3|40". This assumes the
                // cells are chapters 1..n in order.
                openChapterDetails.putExtra("selected-item", iBook_id+"|"+(position+1)+"|"+ChapterList.length);
                startActivity(openChapterDetails);
            }
        });

        // Any exception while loading the ad is swallowed, so the grid still works without it.
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }catch (Exception ex){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chapter_list, menu);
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
     * Sends a fixed subject and text through a share chooser; nothing about the current book is
     * included.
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
