/*
 * On a long press of a verse, builds and shows a three-button dialog for copying, closing or
 * sharing that verse's translation. The dialog is stored in the activity's confirmDialog field,
 * and the close button cancels it through that field. Copy and share build the same text and call
 * the activity's shareVerse, differing only in the last flag.
 */
package app.reader.listeners;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selriren.quran.app.R;
import com.selriren.quran.app.ReaderActivity;

public class LongPressAyatListener implements View.OnLongClickListener {
    public final ReaderActivity activity;
    public final String translation;
    public final String translatorName;
    public final int verseNumber;
    public final String tafseer;

    /**
     * All values are captured when the listener is built, so the dialog always works with the text
     * of that moment.
     */
    public LongPressAyatListener(ReaderActivity readerActivity, String translation, String translatorName, int verseNumber, String tafseer) {
        this.activity = readerActivity;
        this.translation = translation;
        this.translatorName = translatorName;
        this.verseNumber = verseNumber;
        this.tafseer = tafseer;
    }

    @Override
    public boolean onLongClick(View view) {

        // create alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.AlertInSindhi)
        );

        // build the dialog
        activity.confirmDialog = alertDialogBuilder.create();
        // set title
        activity.confirmDialog.setTitle("\u062a\u0635\u062f\u064a\u0642 \u06aa\u0631\u064a\u0648");
        //icon
        activity.confirmDialog.setIcon(R.drawable.ic_check_circle_black_24dp);
        //  set Message
        activity.confirmDialog.setMessage("\u062a\u0648\u06be\u0627\u0646 \u06be\u0650\u0646 \u0622\u064a\u062a \u062c\u064a \u062a\u0631\u062c\u0645\u064a \u06a9\u064a \u0634\u064a\u0626\u0631 \u064a\u0627 \u06aa\u0627\u067e\u064a \u06aa\u0631\u064a \u0633\u06af\u0647\u0648 \u067f\u0627");

        // (COPY) button event
        activity.confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.COPY_SD), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Same text format as sharing: translation, newline, translator name in
                // parentheses.
                String ayatDetailShare = translation + "\n(" + translatorName + ")";

                // The true flag is what separates copying from sharing, which passes false.
                activity.shareVerse(verseNumber, ayatDetailShare, tafseer, true);
            }
        });

        // (CLOSE) button event
        activity.confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.CLOSE_SD), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.confirmDialog.cancel();

            }
        });

        // (SHARE) button event
        activity.confirmDialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.SHARE_SD), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebuilds the same text as the copy button; keep the two formats in step.
                String ayatDetailShare = translation + "\n(" + translatorName + ")";
                activity.shareVerse(verseNumber, ayatDetailShare, tafseer, false);
            }
        });

        // show alert dialog
        activity.confirmDialog.show();

        // Returning true marks the long press as handled, so Android does not also run a normal
        // click on the view.
        return true;
    }
}
