/*
 * Runs the menu checks on each of three screens: BookList, the first book's ChapterList and that
 * book's first ChapterDetails, each reached as the app opens them. About must open AboutApp from
 * every screen, Share must go through a chooser, and every banner must have been given an ad
 * request.
 */
package ke.co.digitalage.kalenjinaudiobible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    private static List<Activity> screens() {
        return Arrays.asList(Robolectric.setupActivity(BookList.class), Screens.chapterList(0),
                Screens.chapterDetails(0, 0).get());
    }

    /**
     * Checks that Share starts a chooser wrapping an ACTION_SEND intent, then returns the text
     * that would be sent.
     */
    private static String sharedText(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aboutOpensTheAppDetailsFromEachScreen() {
        AboutApp about = null;
        for (Activity screen : screens()) {
            shadowOf(screen).clickMenuItem(R.id.action_about);
            // follow asserts the started screen is AboutApp for each screen in turn; only the last
            // one is inspected below.
            about = Screens.follow(screen, AboutApp.class).get();
        }
        ListView details = about.findViewById(R.id.lstAppDetails);
        assertEquals(5, details.getAdapter().getCount());
        // Position 4 is the last of the five details rows.
        TextView heading = details.getAdapter().getView(4, null, details).findViewById(R.id.lblHeading);
        assertEquals("Phone", heading.getText().toString());
        assertTrue(shadowOf(about).clickMenuItem(R.id.action_settings));
    }

    @Test
    public void shareSendsTheAppOrTheChapterThroughAChooser() {
        List<Activity> screens = screens();
        assertTrue(sharedText(screens.get(0)).startsWith("Kalenjin Audio Bible on Play Store"));
        assertTrue(sharedText(screens.get(1)).startsWith("Kalenjin Audio Bible on Play Store"));
        // Only the chapter screen shares the chapter itself, as a title line followed by the
        // sections' text; the other two screens share the app's store text.
        assertTrue(sharedText(screens.get(2)).startsWith(
                "KALENJIN AUDIO BIBLE\n\nSample text: book 1, chapter 1, section 1.\n\n"));
    }

    @Test
    public void eachScreenLoadsAnAdRequestIntoItsBanner() {
        for (Activity screen : screens()) {
            // AdView.loadAd keeps the request as the view's tag, so an AdRequest tag shows the
            // banner was loaded.
            assertTrue(screen.findViewById(R.id.adView).getTag() instanceof AdRequest);
        }
    }
}
