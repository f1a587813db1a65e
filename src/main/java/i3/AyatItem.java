/*
 * Immutable holder for one ayah shown in the search screen's ayah spinner.
 */
package i3;

/** An ayah in the search screen's ayah spinner; ayatNumber is its number within the surah. */
public class AyatItem {
    /**
     * ayatId is kept apart from ayatNumber, which is the number the spinner shows.
     */
    public final int ayatId;
    public final int ayatNumber;
    public final String ayatText;

    public AyatItem(int ayatId, int ayatNumber, String ayatText) {
        this.ayatId = ayatId;
        this.ayatNumber = ayatNumber;
        this.ayatText = ayatText;
    }
}
