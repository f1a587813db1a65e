/*
 * Immutable parah row whose fields are fixed at construction; only parahNum is numeric, and the
 * rest, including the start position, are kept as text.
 */
package parah;

/** One row of the parah table; surahAyat holds where the parah starts, as "surah#ayat". */
public class ParahItem {
    public final int parahNum;
    public final String parahName, parahEnglish, surahAyat, startSurah;

    public ParahItem(int parahNum, String parahName, String parahEnglish, String surahAyat, String startSurah) {
        this.parahNum = parahNum;
        this.parahName = parahName;
        this.parahEnglish = parahEnglish;
        this.surahAyat = surahAyat;
        this.startSurah = startSurah;
    }
}
