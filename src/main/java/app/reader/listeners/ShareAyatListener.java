/*
 * Click handler that shares one verse's translation through the reader activity, using values
 * captured when it was built.
 */
package app.reader.listeners;

import android.view.View;

import com.selriren.quran.app.ReaderActivity;

import java.util.Objects;

public final class ShareAyatListener
        implements View.OnClickListener {
    public final ReaderActivity activity;
    public final String translation;
    public final String translatorName;
    public final int ayatNumber;
    public final String tafseer;

    /**
     * The tafseer is passed through untouched; this class never reads it.
     */
    public ShareAyatListener(ReaderActivity activity, String translation, String translatorName, int ayatNumber, String tafseer) {
        this.activity = activity;
        this.translation = translation;
        this.translatorName = translatorName;
        this.ayatNumber = ayatNumber;
        this.tafseer = tafseer;

    }

    @Override
    public final void onClick(View customView) {
        // Fails fast with NullPointerException if the listener was built without an activity.
        Objects.requireNonNull(activity);
        // Shared text is the translation, a newline, then the translator name in parentheses, e.g.
        // "text\n(Name)".
        String ayatDetailShare = translation + "\n(" + translatorName + ")";
        // The false flag selects sharing; the long-press dialog passes true for copying.
        activity.shareVerse(ayatNumber, ayatDetailShare, tafseer, false);
    }
}
