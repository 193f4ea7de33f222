/*
 * Drives ChapterDetails as the app reaches it through Screens, by tapping a book row and then a
 * chapter cell. Before opening, each raw recording is registered as a one-second track, so player
 * positions and seek bar values run from 0 to 1000 ms. The tests check the rendered sections,
 * paging between chapters, the font size stored in the database, and the player with its seek bar,
 * which they read by reflection.
 */
package ke.co.digitalage.kalenjinaudiobible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDebug;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChapterDetailsTest {

    private static String heading(ChapterDetails activity) {
        return ((TextView) activity.findViewById(R.id.lblChapterHeading)).getText().toString();
    }

    /**
     * Builds a fresh row from the adapter instead of reading a laid-out child, so any position can
     * be read and each call runs getView again.
     */
    private static View row(ChapterDetails activity, int position) {
        ListView rows = activity.findViewById(R.id.lstChapterDetails);
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String rowText(ChapterDetails activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /**
     * Reads the activity's private mediaPlayer field; it stays null for a chapter with no
     * recording, as the last test asserts.
     */
    private static MediaPlayer player(ChapterDetails activity) {
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    private static void click(ChapterDetails activity, int button) {
        activity.findViewById(button).performClick();
    }

    @Test
    public void showsTheChaptersSectionsWithTheScreenKeptOn() {
        // Book row 0, cell 2 is the third of book one's three chapters, hence the "3/3" heading.
        ChapterDetails activity = Screens.chapterDetails(0, 2).get();
        ListView rows = activity.findViewById(R.id.lstChapterDetails);

        assertEquals("Sample Book One 3/3", heading(activity));
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Sample heading 1.3.2", rowText(activity, 1, R.id.lblHeading));
        assertEquals("Sample text: book 1, chapter 3, section 2.", rowText(activity, 1, R.id.lblContent));
        TextView content = row(activity, 0).findViewById(R.id.lblContent);
        assertNotSame(Typeface.DEFAULT, content.getTypeface());
        // Counting open databases before and after building one more row checks that getView
        // leaves no extra connection open.
        int openDatabases = SQLiteDebug.getDatabaseInfo().dbStats.size();
        row(activity, 2);
        assertEquals(openDatabases, SQLiteDebug.getDatabaseInfo().dbStats.size());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void previousAndNextMoveWithinTheBookAndStopAtItsEnds() {
        // Starts at chapter one, so Previous has nowhere to go: it shows a toast and the heading
        // stays at 1/3.
        ChapterDetails activity = Screens.chapterDetails(0, 0).get();

        click(activity, R.id.btnPrevious);
        assertEquals("This is the first Chapter", ShadowToast.getTextOfLatestToast());
        assertEquals("Sample Book One 1/3", heading(activity));

        click(activity, R.id.btnNext);
        assertEquals("Sample Book One 2/3", heading(activity));
        assertEquals("Sample text: book 1, chapter 2, section 1.", rowText(activity, 0, R.id.lblContent));
        // Moving to chapter 2 also switches the player to another recording and starts it.
        assertEquals(R.raw.k_1_2, shadowOf(player(activity)).getSourceResId());
        assertTrue(player(activity).isPlaying());

        // From chapter 2, the first Next reaches 3/3 and the second is refused with the
        // last-chapter toast.
        click(activity, R.id.btnNext);
        click(activity, R.id.btnNext);
        assertEquals("This is the last Chapter in this book", ShadowToast.getTextOfLatestToast());
        assertEquals("Sample Book One 3/3", heading(activity));

        click(activity, R.id.btnPrevious);
        assertEquals("Sample Book One 2/3", heading(activity));
    }

    @Test
    public void zoomChangesTheStoredFontSizeAndRedrawsTheRows() {
        // The bundled settings row "1" starts at 18, and each zoom step adds or subtracts one, so
        // in, out, out gives 18, 19, 18, 17.
        ChapterDetails activity = Screens.chapterDetails(1, 0).get();
        // A second helper on the same database name reads what the activity wrote, which shows the
        // size is stored and not just held by the screen.
        SQLiteAssetHelper db = new SQLiteAssetHelper(activity, "kalenjinbible_4", null, 1);
        assertEquals(18f, db.GetFontSize(), 0f);

        shadowOf(activity).clickMenuItem(R.id.action_zoom_in);
        assertEquals(19f, db.GetFontSize(), 0f);
        TextView heading = row(activity, 0).findViewById(R.id.lblHeading);
        // getTextSize returns pixels; dividing by scaledDensity gives sp again, so the heading
        // uses the stored 19 as its sp size.
        assertEquals(19f, heading.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        shadowOf(activity).clickMenuItem(R.id.action_zoom_out);
        shadowOf(activity).clickMenuItem(R.id.action_zoom_out);
        assertEquals(17f, db.GetFontSize(), 0f);
    }

    @Test
    public void playsTheChaptersAudioWithTheSeekBarFollowingAndStopsOnLeaving() {
        ActivityController<ChapterDetails> controller = Screens.chapterDetails(1, 1);
        ChapterDetails activity = controller.get();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        MediaPlayer first = player(activity);

        assertEquals(R.raw.k_2_2, shadowOf(first).getSourceResId());
        assertTrue(first.isPlaying());
        // The one-second track sets the bar's maximum to 1000, so progress counts milliseconds.
        assertEquals(1000, seekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms of main-looper time the bar reads 300, following the playing position.
        assertEquals(300, seekBar.getProgress());

        seekBar.setProgress(700);
        // Releasing the thumb seeks the player to the bar's progress, here 700 of 1000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(700, first.getCurrentPosition());

        shadowOf(activity).clickMenuItem(R.id.action_pause);
        assertFalse(first.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int paused = seekBar.getProgress();
        assertEquals(700, paused);

        shadowOf(activity).clickMenuItem(R.id.action_play);
        // Play after pause releases the old player (END) and puts a new one in the field; it
        // resumes from the paused spot, since 100 ms later the bar reads 700 + 100.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer resumed = player(activity);
        assertTrue(resumed.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(paused + 100, seekBar.getProgress());

        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(resumed).getState());
    }

    @Test
    public void leavingWhilePausedReleasesThePlayerAndStopsTheSeekBar() {
        ActivityController<ChapterDetails> controller = Screens.chapterDetails(1, 0);
        ChapterDetails activity = controller.get();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        shadowOf(activity).clickMenuItem(R.id.action_pause);
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(activity)).getState());
        // With the player released, the bar is set to 0 and stays there through 200 ms, so nothing
        // updates it any longer.
        seekBar.setProgress(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void aChapterWithoutARecordingShowsItsTextAndTheAudioControlsDoNothing() {
        // Book two's third chapter has no recording: the player stays null, and pause, play and a
        // seek do nothing and throw nothing.
        ChapterDetails activity = Screens.chapterDetails(1, 2).get();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals("Sample Book Two 3/3", heading(activity));
        assertEquals("Sample text: book 2, chapter 3, section 1.", rowText(activity, 0, R.id.lblContent));

        shadowOf(activity).clickMenuItem(R.id.action_pause);
        shadowOf(activity).clickMenuItem(R.id.action_play);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertNull(player(activity));
    }
}
