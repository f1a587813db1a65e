/*
 * Immutable holder for one translation found by a search, with where it belongs and who wrote it.
 */
package i3;

/** A translation that holds the search query, with its ayah, surah and translator. */
public class TarjumaResult {
    /**
     * surahNum and ayatOfThis locate the ayah, and surahName is shown as the row's detail.
     */
    public final int tarjmoId, surahNum, ayatOfThis;
    public final String surahName, mutarjimName, tarjmo;

    public TarjumaResult(int tarjmoId, int surahNum, int ayatOfThis, String surahName, String mutarjimName, String tarjmo) {
        this.tarjmoId = tarjmoId;
        this.surahNum = surahNum;
        this.ayatOfThis = ayatOfThis;
        this.surahName = surahName;
        this.mutarjimName = mutarjimName;
        this.tarjmo = tarjmo;
    }
}
