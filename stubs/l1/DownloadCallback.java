// Stand-in for part of a download library that cannot be had here (see README: stubs/).
package l1;

import k1.DownloadException;

/** Told on the main thread how a download ended. */
public interface DownloadCallback {
    void onDownloadComplete();

    void onDownloadFailed(DownloadException e);
}
