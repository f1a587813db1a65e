/*
 * Immutable holder for one ayah. Every number except bookmarked is kept as a String, so callers
 * parse it, as AyatItemClickListener does with ayatOfThis.
 */
package adapters;

/** One row of quran_text, in its column order. */
public class AyatItem {
    public final String ayatNum, surahNum, ayatOfThis, ayatArabic, arabicWithoutArab;
    /**
     * DatabaseHelper treats bookmarked as a flag: 1 means bookmarked and 0 means not.
     */
    public final int bookmarked;
    /**
     * In quran_text this is the millisecond timestamp string written by bookmarkAyat, or null
     * after unbookmarking.
     */
    public final String bookmarkTime;

    public AyatItem(String ayatNum, String surahNum, String ayatOfThis, String ayatArabic,
                    String arabicWithoutArab, int bookmarked, String bookmarkTime) {
        this.ayatNum = ayatNum;
        this.surahNum = surahNum;
        this.ayatOfThis = ayatOfThis;
        this.ayatArabic = ayatArabic;
        this.arabicWithoutArab = arabicWithoutArab;
        this.bookmarked = bookmarked;
        this.bookmarkTime = bookmarkTime;
    }
}
