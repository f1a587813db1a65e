/*
 * Immutable holder for one surah: its number and its name.
 */
package i3;

/** A surah in the search screen's surah spinner. */
public class SurahItem {
    public final int surahNumber;
    public final String name;

    public SurahItem(int surahNumber, String name) {
        this.surahNumber = surahNumber;
        this.name = name;
    }
}
