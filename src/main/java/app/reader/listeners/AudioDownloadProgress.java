/*
 * Turns download progress into a whole percentage and shows it in the reader activity's percent
 * label and progress bar.
 */
package app.reader.listeners;

import com.selriren.quran.app.ReaderActivity;

import download.ProgressListener;

public class AudioDownloadProgress implements ProgressListener {
    public final String fileName;

    public AudioDownloadProgress(ReaderActivity readerActivity, String fileName) {
        this.activity = readerActivity;
        this.fileName = fileName;

    }

    public final ReaderActivity activity;

    @Override
    public void onProgress(long current, long max) {

        // Multiplying by 100L first keeps the integer math in long, so 512 of 2048 gives 25; a
        // zero max throws.
        int progress = (int) (100L * current / max);
        System.out.println("++++++++++ Downloading Audio File " + fileName + " and Progress = " + progress);
        activity.dialogPercentText.setText(String.valueOf(progress));
        activity.downloadProgressBar.setProgress(progress);


    }
}
