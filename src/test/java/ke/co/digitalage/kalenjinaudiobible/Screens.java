package ke.co.digitalage.kalenjinaudiobible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/** Opens the screens as the app joins them, starting from the launcher BookList. */
final class Screens {

    /** The screen that the given one started last, launched with its intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static ChapterList chapterList(int bookRow) {
        BookList bookList = Robolectric.setupActivity(BookList.class);
        shadowOf((ListView) bookList.findViewById(R.id.lstBooks)).performItemClick(bookRow);
        return follow(bookList, ChapterList.class).get();
    }

    static ActivityController<ChapterDetails> chapterDetails(int bookRow, int cell) {
        // The host's part: each raw chapter recording is a one-second track for the shadow player.
        for (Field raw : R.raw.class.getFields()) {
            int id = ReflectionHelpers.getStaticField(raw);
            DataSource source = DataSource.toDataSource("android.resource://" + BuildConfig.APPLICATION_ID + "/" + id);
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ChapterList chapterList = chapterList(bookRow);
        GridView grid = chapterList.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        return follow(chapterList, ChapterDetails.class);
    }
}
