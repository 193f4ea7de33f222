/*
 * Opens the book list, checks that both rows from the bundled database are shown, and checks that
 * tapping the second row starts ChapterList with that book.
 */
package ke.co.digitalage.kalenjinaudiobible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    @Test
    public void listsEveryBookAndOpensTheTappedOnesChapters() {
        BookList activity = Robolectric.setupActivity(BookList.class);
        ListView books = activity.findViewById(R.id.lstBooks);

        assertEquals(2, books.getAdapter().getCount());
        assertEquals("Sample Book Two", ((TextView) books.getChildAt(1).findViewById(R.id.lblBookName)).getText().toString());

        shadowOf(books).performItemClick(1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterList.class.getName(), next.getComponent().getClassName());
        // The extra joins the book's id and name with a bar; row 1, the second row, is book 2.
        assertEquals("2|Sample Book Two", next.getStringExtra("selected-item"));
    }
}
