package ke.co.digitalage.kalenjinaudiobible;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's queries on the bundled database, which the library copies from
 * assets/databases on first open.
 */
public class SQLiteAssetHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

    public SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** Books in id order, so that a row's position + 1 is its id. */
    public Cursor getAllBooks() {
        return getReadableDatabase().rawQuery("SELECT _id, bookname FROM books ORDER BY _id", null);
    }

    public String GetBookNameById(String bookId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT bookname FROM books WHERE _id = ?", new String[] {bookId});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Column 0 is the chapter number, in order from 1. */
    public Cursor getBookChapters(String bookId) {
        return getReadableDatabase().rawQuery(
                "SELECT chapter_no FROM chapters WHERE book_id = ? ORDER BY chapter_no", new String[] {bookId});
    }

    /** Column 1 is a section's heading and column 2 its content. */
    public Cursor GetChapterContentNew(String bookId, String chapterNo) {
        return getReadableDatabase().rawQuery(
                "SELECT _id, heading, content FROM sections WHERE book_id = ? AND chapter_no = ? ORDER BY _id",
                new String[] {bookId, chapterNo});
    }

    public void IncreaseFontSize(String field) {
        getWritableDatabase().execSQL("UPDATE settings SET value = value + 1 WHERE _id = ?", new Object[] {field});
    }

    public void DecreaseFontSize(String field) {
        getWritableDatabase().execSQL("UPDATE settings SET value = value - 1 WHERE _id = ?", new Object[] {field});
    }

    /** The font size kept under setting "1". */
    public float GetFontSize() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM settings WHERE _id = '1'", null);
        try {
            return cursor.moveToFirst() ? cursor.getFloat(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
