// Stand-in for part of a download library that cannot be had here (see README: stubs/).
package k1;

/** Why a download failed. */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
