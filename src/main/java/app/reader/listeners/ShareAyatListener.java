package app.reader.listeners;

import android.view.View;

import com.selriren.quran.app.ReaderActivity;

import java.util.Objects;

/**
 * Click handler that shares one verse's translation. All values are captured when the listener is
 * built, so later changes in the activity don't affect what is shared.
 */
public final class ShareAyatListener
        implements View.OnClickListener {
    public final ReaderActivity activity;
    public final String ayatText;
    public final String translatorName;
    public final int ayatNumber;
    public final String shareTitle;

    public ShareAyatListener(ReaderActivity activity, String ayatText, String translatorName, int ayatNumber, String shareTitle) {
        this.activity = activity;
        this.ayatText = ayatText;
        this.translatorName = translatorName;
        this.ayatNumber = ayatNumber;
        this.shareTitle = shareTitle;

    }

    @Override
    public final void onClick(View customView) {
        Objects.requireNonNull(activity);
        // Shared text is the verse text, a newline, then the translator name in parentheses, e.g.
        // "text\n(Name)".
        String ayatDetailShare = ayatText + "\n(" + translatorName + ")";
        // Passes false here; the long-press dialog's copy button passes true.
        activity.shareVerse(ayatNumber, ayatDetailShare, shareTitle, false);
    }
}
