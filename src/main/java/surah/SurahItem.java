/*
 * Immutable surah row in which every field, the number and counts included, is held as text, so
 * the adapter shows each one without conversion.
 */
package surah;

/** One row of the surah table as Home lists it. */
public class SurahItem {
    public final String surahNum, surahName, surahSubtitle, totalAyat, ruku;

    public SurahItem(String surahNum, String surahName, String surahSubtitle, String totalAyat, String ruku) {
        this.surahNum = surahNum;
        this.surahName = surahName;
        this.surahSubtitle = surahSubtitle;
        this.totalAyat = totalAyat;
        this.ruku = ruku;
    }
}
