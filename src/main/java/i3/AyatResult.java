/*
 * Immutable holder for one ayah found by a search of the Arabic text.
 */
package i3;

/** An ayah whose Arabic text holds the search query. */
public class AyatResult {
    /**
     * ayatNum is the number in the whole Quran. ayatOfThis and surahNo are what the reader is
     * opened with.
     */
    public final int ayatNum, ayatOfThis, surahNo;
    public final String ayatArabic, surahName;

    public AyatResult(int ayatNum, int ayatOfThis, int surahNo, String ayatArabic, String surahName) {
        this.ayatNum = ayatNum;
        this.ayatOfThis = ayatOfThis;
        this.surahNo = surahNo;
        this.ayatArabic = ayatArabic;
        this.surahName = surahName;
    }
}
