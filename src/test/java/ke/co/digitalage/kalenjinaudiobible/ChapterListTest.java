/*
 * Opens the chapter grid for the first book and checks its title and its three numbered cells,
 * then checks that tapping the second cell starts ChapterDetails.
 */
package ke.co.digitalage.kalenjinaudiobible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

    @Test
    public void showsTheBooksChaptersAndOpensTheTappedOne() {
        ChapterList activity = Screens.chapterList(0);
        GridView grid = activity.findViewById(R.id.gridview);

        assertEquals("Sample Book One", activity.getTitle().toString());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("3", ((TextView) grid.getChildAt(2)).getText().toString());

        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterDetails.class.getName(), next.getComponent().getClassName());
        // For cell 1 of book 1 the extra is "1|2|3": the book id first, then chapter 2, the cell
        // at position 1.
        assertEquals("1|2|3", next.getStringExtra("selected-item"));
    }
}
