/*
 * Immutable holder for one bookmarked ayah, joined with its surah's name.
 */
package bookmark;

/** A bookmarked ayah with its surah's name. */
public class BookmarkItem {
    /**
     * ayatNum is the ayah's number in the whole Quran, and ayatOfThis is its number within the
     * surah.
     */
    public final int ayatNum, ayatOfThis, surahNum;
    public final String surahName, ayatArabic;
    public final int bookmarked;
    public final String bookmarkTime;

    public BookmarkItem(int ayatNum, int ayatOfThis, int surahNum, String surahName, String ayatArabic,
                        int bookmarked, String bookmarkTime) {
        this.ayatNum = ayatNum;
        this.ayatOfThis = ayatOfThis;
        this.surahNum = surahNum;
        this.surahName = surahName;
        this.ayatArabic = ayatArabic;
        this.bookmarked = bookmarked;
        this.bookmarkTime = bookmarkTime;
    }
}
