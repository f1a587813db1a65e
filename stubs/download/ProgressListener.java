// Stand-in for part of a download library that cannot be had here (see README: stubs/).
package download;

/** Told on the main thread how many bytes of the file have arrived, out of how many. */
public interface ProgressListener {
    void onProgress(long current, long max);
}
