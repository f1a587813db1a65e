/*
 * Creates the database from a bundled SQL script the first time it is opened, and wraps the
 * queries the app's screens use. One writable connection is opened in the constructor and shared
 * by every method. Each query method closes its cursor before returning its rows or values.
 */
package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selriren.quran.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import i3.SurahItem;
import model.Mutarjim;

/**
 * Opens ss_quran.db, creating it on first use from the shipped script res/raw/ss_quran.sql
 * (schema and sample data), and answers the app's queries on it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public final Context context;
    /**
     * Opened once in the constructor, and used both here and by callers that run SQL directly.
     */
    public final SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Schema version 1 is passed to the open helper.
        super(context, "ss_quran.db", null, 1);
        this.context = context;
        // The first getWritableDatabase on a device with no database file runs onCreate. That
        // means the constructor reads and executes the whole script.
        this.database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // try-with-resources closes the raw resource stream even if a statement fails.
        try (InputStream in = context.getResources().openRawResource(R.raw.ss_quran)) {
            String script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Statements are found by splitting on a semicolon followed by a newline, so each
            // statement in the script must end that way.
            for (String statement : script.split(";\n")) {
                // Blank pieces, such as the text after the final separator, are skipped.
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // A script that cannot be read is rethrown unchecked, so the database is never left
            // half made without an error.
            throw new IllegalStateException("The database script could not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** One ayah with its surah, every value as a string. */
    public static class Verse {
        /**
         * Filled by position, so the SELECT in getVerses must list its columns in this order.
         */
        public final String surahName, surahSubtitle, surahNum, ayatNum, ayatText, fullAyatId;

        /**
         * Column 5 is ayat_num, the ayah's number in the whole Quran, read here as fullAyatId.
         */
        Verse(Cursor c) {
            surahName = c.getString(0);
            surahSubtitle = c.getString(1);
            surahNum = c.getString(2);
            ayatNum = c.getString(3);
            ayatText = c.getString(4);
            fullAyatId = c.getString(5);
        }
    }

    /** One translator's translation and tafseer of an ayah, with the translator's code. */
    public static class Translation {
        public final String translation, tafseer, translatorCode;

        /**
         * Follows getTranslations' column order: text, tafseer, then the translator's column name.
         */
        Translation(Cursor c) {
            translation = c.getString(0);
            tafseer = c.getString(1);
            translatorCode = c.getString(2);
        }
    }

    /**
     * Shared query for every translator lookup. The where text is placed before ORDER BY, and args
     * fill its ? placeholders.
     */
    private ArrayList<Mutarjim> mutarjims(String where, String... args) {
        ArrayList<Mutarjim> list = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT mutarjim_id, name_sd, tarjmo_clumn_name, tarjmo_show, detail"
                + " FROM mutarjim " + where + " ORDER BY mutarjim_id", args)) {
            while (c.moveToNext()) {
                // tarjmo_show becomes the boolean shown, which is true only when the stored value
                // is exactly 1.
                list.add(new Mutarjim(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3) == 1, c.getString(4)));
            }
        }
        return list;
    }

    /** Every translator row. */
    public ArrayList<Mutarjim> getAllMutarjims() {
        // An empty filter returns every row, ordered by id.
        return mutarjims("");
    }

    /** The translators that are shown. */
    public ArrayList<Mutarjim> getSelectedMutrjims() {
        return mutarjims("WHERE tarjmo_show = 1");
    }

    public ArrayList<Mutarjim> getMutarjimById(int id) {
        // mutarjim_id identifies a row, so this list holds one entry, or none when the id is
        // unknown.
        return mutarjims("WHERE mutarjim_id = ?", String.valueOf(id));
    }

    /** The ayah's translation from each shown translator, in translator order. */
    public ArrayList<Translation> getTranslations(int fullAyatId) {
        ArrayList<Translation> list = new ArrayList<>();
        // The join keeps only translators marked shown, and sorting by mutarjim_id matches the
        // order of getSelectedMutrjims.
        try (Cursor c = database.rawQuery("SELECT tarmjo_txt, tafseer, tarjmo_clumn_name FROM tarjmo_c"
                + " INNER JOIN mutarjim ON mutarjim.mutarjim_id = tarjmo_c.mutrjim_id"
                + " WHERE tarjmo_c.ayat_no = ? AND mutarjim.tarjmo_show = 1 ORDER BY mutarjim_id",
                new String[]{String.valueOf(fullAyatId)})) {
            while (c.moveToNext()) {
                list.add(new Translation(c));
            }
        }
        return list;
    }

    /**
     * Returns every quran_text row with this overall number, each joined to its surah's name and
     * subtitle.
     */
    public ArrayList<Verse> getVerses(int fullAyatId) {
        ArrayList<Verse> list = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT name_surah, surah_subtitle, surah_num, ayat_of_this, ayat_arabic,"
                + " ayat_num FROM quran_text INNER JOIN surah ON surah.surah_no = quran_text.surah_num"
                + " WHERE ayat_num = ?", new String[]{String.valueOf(fullAyatId)})) {
            while (c.moveToNext()) {
                list.add(new Verse(c));
            }
        }
        return list;
    }

    /** The ayah's number in the whole Quran, or 0 when the surah has no such ayah. */
    public int getFullAyatID(int surah, int ayatOfThis) {
        // Maps a surah number and an ayah number within that surah to the overall ayat_num.
        try (Cursor c = database.rawQuery("SELECT ayat_num FROM quran_text WHERE surah_num = ? AND ayat_of_this = ?",
                new String[]{String.valueOf(surah), String.valueOf(ayatOfThis)})) {
            // Only the first matching row is read.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The ayah's recitation file: three-digit surah then three-digit ayah, e.g. "001002.mp3". */
    public String getAudioFile(int fullAyatId) {
        try (Cursor c = database.rawQuery("SELECT surah_num, ayat_of_this FROM quran_text WHERE ayat_num = ?",
                new String[]{String.valueOf(fullAyatId)})) {
            // For surah 1 ayah 2, the format gives 001 then 002, which is 001002.mp3. When no row
            // matches, the method returns null.
            return c.moveToFirst() ? String.format("%03d%03d.mp3", c.getInt(0), c.getInt(1)) : null;
        }
    }

    public boolean isAyatBookmarked(int fullAyatId) {
        try (Cursor c = database.rawQuery("SELECT bookmarked FROM quran_text WHERE ayat_num = ?",
                new String[]{String.valueOf(fullAyatId)})) {
            // A missing ayah counts as not bookmarked.
            return c.moveToFirst() && c.getInt(0) == 1;
        }
    }

    public void bookmarkAyat(int fullAyatId) {
        // bookmark_time stores the current millisecond time as a string. Bookmarking an ayah again
        // replaces its time.
        database.execSQL("UPDATE quran_text SET bookmarked = 1, bookmark_time = ? WHERE ayat_num = ?",
                new Object[]{String.valueOf(System.currentTimeMillis()), fullAyatId});
    }

    public void unBookmarkAyat(int fullAyatId) {
        // Clearing also nulls the time, so no stale timestamp remains.
        database.execSQL("UPDATE quran_text SET bookmarked = 0, bookmark_time = NULL WHERE ayat_num = ?",
                new Object[]{fullAyatId});
    }

    public void clearAllBookmarks() {
        // Without a WHERE clause, every ayah is cleared.
        database.execSQL("UPDATE quran_text SET bookmarked = 0, bookmark_time = NULL");
    }

    public ArrayList<SurahItem> getAllSurahs() {
        ArrayList<SurahItem> list = new ArrayList<>();
        // The query takes no arguments, so null is passed as its argument array.
        try (Cursor c = database.rawQuery("SELECT surah_no, name_surah FROM surah ORDER BY surah_no", null)) {
            while (c.moveToNext()) {
                list.add(new SurahItem(c.getInt(0), c.getString(1)));
            }
        }
        return list;
    }
}
