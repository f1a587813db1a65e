// Stand-in for a download library that cannot be had here (see README: stubs/): a small working
// replacement written from the app's callers.
package downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import download.ProgressListener;
import k1.DownloadException;
import l1.DownloadCallback;

/**
 * Downloads a URL over HTTP into dirPath/fileName on a background thread. Progress and the end
 * are reported on the main thread; the file appears under its name only when it is complete.
 */
public class FileDownloader {

    /** What to download and where to; tag and priority are kept for the caller. */
    public static class Builder {
        public final String url;
        public final String dirPath;
        public final String fileName;
        public String tag;
        public int priority;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }

    public final Builder request;
    public ProgressListener progressListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileDownloader(Builder request) {
        this.request = request;
    }

    public void start(DownloadCallback callback) {
        new Thread(() -> {
            try {
                download();
                mainHandler.post(callback::onDownloadComplete);
            } catch (IOException e) {
                DownloadException error = new DownloadException(e.toString());
                mainHandler.post(() -> callback.onDownloadFailed(error));
            }
        }, "FileDownloader").start();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + request.url);
            }
            long total = connection.getContentLengthLong();
            File dir = new File(request.dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File part = new File(dir, request.fileName + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long current = done;
                    if (progressListener != null && total > 0) {
                        mainHandler.post(() -> progressListener.onProgress(current, total));
                    }
                }
            }
            if (!part.renameTo(new File(dir, request.fileName))) {
                throw new IOException("Cannot save " + request.fileName);
            }
        } finally {
            connection.disconnect();
        }
    }
}
