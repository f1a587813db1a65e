/*
 * Immutable holder pairing one ayah's Arabic text with one translator's translation.
 */
package adapters;

/** One ayah of a surah joined to the shown translator's translation. */
public class TranslationItem {
    /**
     * Unlike adapters.AyatItem, the numbers here are ints.
     */
    public final int ayatNum, surahNum, ayatOfThis;
    public final String arabic, tarjmo;

    public TranslationItem(int ayatNum, int surahNum, int ayatOfThis, String arabic, String tarjmo) {
        this.ayatNum = ayatNum;
        this.surahNum = surahNum;
        this.ayatOfThis = ayatOfThis;
        this.arabic = arabic;
        this.tarjmo = tarjmo;
    }
}
