/*
 * Receives byte counts from a download and writes them to the fragment's percentage text and
 * progress bar as one whole-number percentage.
 */
package adapters;

import com.selriren.quran.app.ui.surah.SurahFragment;

import download.ProgressListener;

/** Shows a surah download's percentage in the fragment's download dialog. */
public class DownloadProgressListener implements ProgressListener {
    public final SurahFragment fragment;
    public final String fileName;

    public DownloadProgressListener(SurahFragment fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public void onProgress(long current, long max) {
        // Multiplying by 100 as a long before dividing keeps the precision: current 2500 of max
        // 10000 gives 250000 / 10000 = 25, and the cast drops any fraction.
        int progress = (int) (100L * current / max);
        fragment.dialogPercentText.setText(String.valueOf(progress));
        fragment.downloadProgress.setProgress(progress);
    }
}
