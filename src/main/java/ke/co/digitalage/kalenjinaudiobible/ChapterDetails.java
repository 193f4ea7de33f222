/*
 * Shows the text sections of one chapter and plays its audio recording. The intent extra
 * "book|chapter|total" sets Book_id, Chapter_No and Total_Chapters. LoadChapterDetails reads the
 * chapter rows into CustomArrayAdapter and calls PlayAudio with the raw resource name
 * "k_<book>_<chapter>". PlayAudio replaces the single MediaPlayer and starts UpdateSongTime, which
 * copies the play position into the seek bar every 100 ms. The previous/next buttons and the font
 * menu items reload through LoadChapterDetails, and onDestroy stops the polling and the player.
 */
package ke.co.digitalage.kalenjinaudiobible;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ChapterDetails  extends AppCompatActivity {
    /**
     * Opens the same database as the list screens; it also holds the stored font size.
     */
    SQLiteAssetHelper myDbHelper;
    /**
     * The previous/next guards keep Chapter_No within 1..Total_Chapters.
     */
    int Book_id,Chapter_No,Total_Chapters;
    SimpleCursorAdapter adapter;

    /**
     * The book name is looked up once in onCreate and reused in every heading.
     */
    String sTitle;

    /**
     * Playback position and duration in milliseconds as MediaPlayer reports them; they are cast to
     * int for the seek bar.
     */
    private double startTime = 0;
    private double finalTime = 0;

    public static int oneTimeOnly = 0;

    /**
     * Created during activity construction on the main thread, so the posted UpdateSongTime runs
     * where it may touch the seek bar.
     */
    private Handler myHandler = new Handler();

    /**
     * The single player for this screen. PlayAudio releases the old one before creating the next;
     * it is null before the first creation or when a chapter has no recording.
     */
    private MediaPlayer mediaPlayer;
    private SeekBar seekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_details);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        seekbar = (SeekBar)findViewById(R.id.seekBar);
        seekbar.setClickable(false);
        // Seeking is applied only when the user lets go, because the progress changes that
        // UpdateSongTime makes also reach onProgressChanged.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Jump playback to where the user released the seekbar
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
                // Puts the bar back at the last polled position; the next UpdateSongTime tick,
                // within 100 ms, moves it to the new playback position.
                seekbar.setProgress((int)startTime);
            }
        });


        //Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        myDbHelper = new SQLiteAssetHelper(this, "kalenjinbible_4", null, 1);
        myDbHelper.getReadableDatabase();

        // Expects "book|chapter|total", for example "3|5|27" for book 3, chapter 5 of 27. A
        // missing extra or fewer than three parts makes onCreate throw.
        String sItem = getIntent().getStringExtra("selected-item");
        String[] parts = sItem.split("\\|");

        setTitle("Kalenjin Audio Bible");

        // The lookup uses the book id as an unparsed string.
        sTitle= myDbHelper.GetBookNameById(parts[0]);

        Book_id=Integer.valueOf(parts[0]);
        Chapter_No=Integer.valueOf(parts[1]);
        Total_Chapters=Integer.valueOf(parts[2]);


        ImageButton btnPrevious= (ImageButton) findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPreviousChapter();
            }
        });

        ImageButton btnNext= (ImageButton) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNextChapter();
            }
        });

        // Runs after the fields are set and the buttons are wired. Because it also starts the
        // audio, playback begins as soon as the screen opens.
        LoadChapterDetails();


        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }catch (Exception ex){

        }
    }

    /**
     * At chapter 1 only the toast is shown and nothing reloads.
     */
    private void ShowPreviousChapter() {

        if(Chapter_No>1){
            Chapter_No=Chapter_No-1;
            LoadChapterDetails();
        }else{
            Toast.makeText(this,"This is the first Chapter", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * At the last chapter only the toast is shown and nothing reloads.
     */
    private void ShowNextChapter() {

        if(Chapter_No<Total_Chapters){
            Chapter_No=Chapter_No+1;
            LoadChapterDetails();
        }else{
            Toast.makeText(this,"This is the last Chapter in this book", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chapter_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Play rebuilds the chapter's player at the seek bar's position; it does not continue
            // the paused player.
            case R.id.action_play:
                ResumePlay();
                return true;

            // Pausing keeps the player and its position, so UpdateSongTime keeps polling the same
            // value.
            case R.id.action_pause:
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                return true;

            case R.id.action_share:
                ShareBookChapter();
                return true;

            case R.id.action_about:
                OpenAppDetailsPage();
                return true;

            case R.id.action_zoom_in:
                IncreaseFont();
                return true;

            case R.id.action_zoom_out:
                DecreaseFont();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pending callbacks are removed first, so the runnable stops polling before the player is
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.removeCallbacks(UpdateSongTime);
        try {
            // mediaPlayer is null when the chapter has no recording. The resulting exception is
            // caught and printed.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void OpenAppDetailsPage(){
        Intent openAboutActivity= new Intent(this, AboutApp.class);
        startActivity(openAboutActivity);
    }

    /**
     * Reads the bar before PlayAudio, which resets the bar to the new player's start. For example,
     * if the bar is at 42000, the new player seeks to 42000 ms.
     */
    public void ResumePlay(){
        int seekProgress = seekbar.getProgress();
        PlayAudio("k_"+Book_id+"_"+Chapter_No);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekProgress);
        }
    }

    /**
     * Shares the title in upper case plus the text of the first lblContent view that findViewById
     * reaches.
     */
    public void ShareBookChapter(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        TextView lblChapterContent = (TextView)findViewById(R.id.lblContent);

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Kalenjin Audio Bible");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getTitle().toString().toUpperCase()+"\n\n"+lblChapterContent.getText()+"\n\nhttps://play.google.com/store/apps/details?id=ke.co.digitalage.kalenjinaudiobible");

        startActivity(Intent.createChooser(sendIntent, "Share..."));
    }

    /**
     * The font size is stored in the database under the key "1". Reloading rebuilds the rows so
     * the adapter reads the new size, and it also restarts the audio.
     */
    public void IncreaseFont(){
        String field="1";
        myDbHelper.IncreaseFontSize(field);

        LoadChapterDetails();
    }

    public void DecreaseFont(){
        String field="1";
        myDbHelper.DecreaseFontSize(field);

        LoadChapterDetails();
    }

    /**
     * Each call builds a new adapter from column 1 (heading) and column 2 (content) of the chapter
     * rows.
     */
    public void LoadChapterDetails(){
        Cursor recordSet= myDbHelper.GetChapterContentNew(String.valueOf(Book_id),String.valueOf(Chapter_No));
        TextView lblChapterHeading= (TextView)findViewById(R.id.lblChapterHeading);
        lblChapterHeading.setText(sTitle+" "+Chapter_No+"/"+Total_Chapters);
        ArrayList<ChapterSection> list = new ArrayList<ChapterSection>();
        // A null cursor leaves the list empty, but the heading is still set and the audio still
        // plays.
        if(recordSet!=null){
            while (recordSet.moveToNext())
            {
                list.add(new ChapterSection(recordSet.getString(1), recordSet.getString(2)));
            }
            // The cursor can be closed here because the rows already hold copied strings.
            recordSet.close();
        }
        ListView lst = (ListView) findViewById(R.id.lstChapterDetails);
        //create your adapter
        CustomArrayAdapter adapter = new CustomArrayAdapter(this, list, "chapter_details");
        //assign the array adapter
        lst.setAdapter(adapter);
        lst.setDividerHeight(0);

        // Every reload restarts playback from the start of the recording.
        PlayAudio("k_"+Book_id+"_"+Chapter_No);

    }

    /**
     * Has two stages: tear down the old player, then build and start the new one. Each stage
     * catches its own exceptions, so a missing player or a missing recording never stops the
     * screen.
     */
    public void PlayAudio(String sID){
        try {
            // Stops and releases the current player, playing or paused, before a new one replaces
            // it. On the first call mediaPlayer is null and the exception is caught.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        try{
            // If no raw resource has this name, the steps below fail and the exception is caught,
            // so the text still shows without audio.
            final int resourceID = this.getResources().getIdentifier(sID, "raw", getPackageName());
            mediaPlayer = MediaPlayer.create(this, resourceID);
            mediaPlayer.setVolume(10,100);
            mediaPlayer.start();
            finalTime = mediaPlayer.getDuration();
            startTime = mediaPlayer.getCurrentPosition();
            seekbar.setMax((int) finalTime);
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(UpdateSongTime, 100);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reschedules itself every 100 ms. If the player is null, the exception is thrown before
     * postDelayed, which ends the polling chain.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            try{
                startTime = mediaPlayer.getCurrentPosition();
                seekbar.setProgress((int) startTime);
                myHandler.postDelayed(this, 100);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };
}
