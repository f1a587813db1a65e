/*
 * Tests SurahFragment, the per-surah ayah list and audio player, inside a launched MainActivity.
 * open() navigates with a surah number, and play() sends the play menu item through the activity.
 * Streaming tests register ShadowMediaPlayer media info for the exact URL built from audioBaseUrl
 * and the three-digit file name. Download tests point audioBaseUrl at a local server from
 * AppTestSupport.serve and check the file under external storage. Playback state is read from the
 * ShadowMediaPlayer, and an activity controller drives pause, resume and destroy.
 */
package com.selriren.quran.app.ui;

import static com.selriren.quran.app.AppTestSupport.idle;
import static com.selriren.quran.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selriren.quran.app.AppTestSupport;
import com.selriren.quran.app.MainActivity;
import com.selriren.quran.app.R;
import com.selriren.quran.app.ui.surah.SurahFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import data.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SurahFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Granted before every test because the play path queries connectivity, which needs this
     * permission.
     */
    @Before
    public void grantNetworkState() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Each call launches a new MainActivity and replaces the activity field, so calling it several
     * times in one test, as with surahs 9, 42 and 114, is fine.
     */
    private SurahFragment open(int surah) {
        activity = AppTestSupport.launchMain();
        Bundle args = new Bundle();
        args.putInt("surahNum", surah);
        args.putString("surahName", "surah");
        return (SurahFragment) AppTestSupport.navigate(activity, R.id.action_global_surahFragment, args);
    }

    private void play() {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_playAudio));
    }

    private static ShadowMediaPlayer player(SurahFragment fragment) {
        return shadowOf(fragment.mediaPlayer);
    }

    /**
     * Searches the window's view tree depth first for the first Spinner. The translator spinner is
     * reached this way because it is not a field of SurahFragment.
     */
    private static Spinner findSpinner(View view) {
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Spinner found = findSpinner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void surahListsAyatInOrderWithBismillahAndRowOpensReader() {
        SurahFragment fragment = open(1);
        ListView list = fragment.ayatListView;
        assertEquals(7, list.getAdapter().getCount());
        // Surah 1 lists seven rows in order, so adapter index 2 holds ayah "3".
        assertEquals("3", ((adapters.AyatItem) list.getAdapter().getItem(2)).ayatOfThis);
        assertEquals(View.VISIBLE, fragment.bismillahText.getVisibility());

        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Reporting the first visible item as 2 (3 of 7 visible) must hide the bismillah header.
        scroll.onScroll(list, 2, 3, 7);
        assertEquals(View.GONE, fragment.bismillahText.getVisibility());

        // Item position 2 maps to surah 1, ayah 3.
        list.performItemClick(null, 2, 2);
        assertArrayEquals(new int[]{1, 3}, AppTestSupport.readerExtras(activity));
    }

    @Test
    public void surahNineHasNoBismillahAndFileNamesHaveThreeDigits() {
        SurahFragment fragment = open(9);
        assertEquals(View.GONE, fragment.bismillahText.getVisibility());
        // File names zero-pad the surah number to three digits: 9 becomes "009.mp3", 42 becomes
        // "042.mp3" and 114 stays "114.mp3".
        assertEquals("009.mp3", fragment.surahFileName);
        assertEquals("042.mp3", open(42).surahFileName);
        assertEquals("114.mp3", open(114).surahFileName);
    }

    @Test
    public void chosenTranslatorAloneIsShownUnderEachAyah() {
        SurahFragment fragment = open(112);
        Spinner spinner = findSpinner(activity.getWindow().getDecorView());
        assertEquals(11, spinner.getAdapter().getCount());
        // Choosing spinner entry 1 stores translator id 2 as the only selected one. Every row then
        // shows that translator's text.
        spinner.setSelection(1);
        idle();

        assertEquals(1, fragment.dbHelper.getSelectedMutrjims().size());
        assertEquals(2, fragment.dbHelper.getSelectedMutrjims().get(0).id);
        ListView list = fragment.ayatListView;
        // Calls getView directly to build row 1 without needing it laid out on screen.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) row.findViewById(R.id.ayat_translation)).getText().toString().contains("\u06f2"));

        list.performItemClick(null, 1, 1);
        assertArrayEquals(new int[]{112, 2}, AppTestSupport.readerExtras(activity));
    }

    @Test
    public void streamPlaysFromAudioBaseUrlAndControlsActOnPlayer() throws Exception {
        SurahFragment fragment = open(112);
        // ShadowMediaPlayer plays only sources registered with addMediaInfo, so the registered URL
        // must equal the base plus "112.mp3". The MediaInfo gives a 60000 ms duration and a 50 ms
        // preparation delay.
        fragment.audioBaseUrl = "http://127.0.0.1:9/audio/";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/audio/112.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 50));
        play();
        idle();
        assertEquals(View.VISIBLE, fragment.loadingCard.getVisibility());
        // While the loading card shows, the ayah list must still be laid out with a non-zero
        // height.
        assertTrue(fragment.ayatListView.getHeight() > 0);
        waitFor(() -> fragment.playingCard.getVisibility() == View.VISIBLE);
        assertTrue(fragment.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, fragment.pauseButton.getVisibility());
        // The seek bar's maximum equals the 60000 ms duration.
        assertEquals(60000, fragment.progressSeekBar.getMax());
        // Advancing the main looper 2.1 s moves the player's position, and the periodic progress
        // updates carry the seek bar past 2000.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertTrue(fragment.progressSeekBar.getProgress() + " " + fragment.mediaPlayer.getCurrentPosition(), fragment.progressSeekBar.getProgress() >= 2000);

        fragment.pauseButton.performClick();
        assertFalse(fragment.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, fragment.playButton.getVisibility());
        fragment.playButton.performClick();
        assertTrue(fragment.mediaPlayer.isPlaying());
        // A user-driven change to 30000 must seek the player to at least that position.
        shadowOf(fragment.progressSeekBar).getOnSeekBarChangeListener()
                .onProgressChanged(fragment.progressSeekBar, 30000, true);
        idle();
        assertTrue(fragment.mediaPlayer.getCurrentPosition() >= 30000);
        fragment.pauseButton.performClick();
        // Makes the shadow respond to calls in the wrong player state as a real player would,
        // before play is pressed again from the paused state.
        player(fragment).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        play();
        waitFor(() -> fragment.mediaPlayer.isPlaying());
        fragment.closeButton.performClick();
        // Close resets the player to IDLE and hides the playing card.
        assertEquals(ShadowMediaPlayer.State.IDLE, player(fragment).getState());
        assertEquals(View.GONE, fragment.playingCard.getVisibility());
    }

    @Test
    public void streamWithoutNetworkAsksToSwitchToDownload() {
        SurahFragment fragment = open(112);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the fragment treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        play();
        AlertDialog dialog = fragment.networkDialog;
        assertTrue(dialog.isShowing());
        // The negative button dismisses the dialog and keeps streaming enabled. The positive
        // button, used next, switches to download mode, shows a toast and sets no data source.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(AppPreferences.getInstance(app).isStreamingEnabled());

        play();
        fragment.networkDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(AppPreferences.getInstance(app).isStreamingEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(player(fragment).getDataSource());
    }

    @Test
    public void downloadModePlaysSavedFileOrFetchesItFirst() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreferences.getInstance(app).setStreamingEnabled(false);
        // Downloads go to ssquran/surah under external storage. Media info is registered for that
        // file's URI so the saved copy can play.
        File saved = new File(Environment.getExternalStorageDirectory() + "/ssquran/surah/112.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(saved.getPath())),
                new ShadowMediaPlayer.MediaInfo(60000, 50));

        SurahFragment fragment = open(112);
        // serve returns a base URL whose "112.mp3" answers with 20000 zero bytes. After the
        // download the dialog shows "100" and the saved file has exactly that length.
        fragment.audioBaseUrl = AppTestSupport.serve(Map.of("112.mp3", new byte[20000]));
        play();
        assertTrue(fragment.downloadDialog.isShowing());
        waitFor(() -> fragment.mediaPlayer.isPlaying());
        assertFalse(fragment.downloadDialog.isShowing());
        assertEquals("100", fragment.dialogPercentText.getText().toString());
        assertEquals(20000, saved.length());

        fragment.closeButton.performClick();
        // Replaces the saved file with one byte and points the base URL at a path that has no
        // file. Playback still starts and the file stays one byte long, so an existing file is
        // played without fetching it again.
        Files.write(saved.toPath(), new byte[]{1});
        fragment.audioBaseUrl = "http://127.0.0.1:9/none/";
        play();
        waitFor(() -> fragment.mediaPlayer.isPlaying());
        assertEquals(1, saved.length());
    }

    @Test
    public void downloadFailureClosesDialogAndPlaysNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreferences.getInstance(app).setStreamingEnabled(false);
        SurahFragment fragment = open(113);
        // A server with no files makes the download fail. The dialog closes, no data source is set
        // and no partial file is left behind.
        fragment.audioBaseUrl = AppTestSupport.serve(Map.of());
        play();
        waitFor(() -> !fragment.downloadDialog.isShowing());
        idle();
        assertNull(player(fragment).getDataSource());
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/ssquran/surah/113.mp3").exists());
    }

    @Test
    public void downloadModeWithoutFileOrNetworkSaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreferences.getInstance(app).setStreamingEnabled(false);
        SurahFragment fragment = open(114);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Without a saved file or a network, play shows a toast and never creates the download
        // dialog.
        play();
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(fragment.downloadDialog);
    }

    @Test
    public void storageRationaleOkAsksForPermission() {
        AppPreferences.getInstance(app).setStreamingEnabled(false);
        SurahFragment fragment = open(114);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Storage permission is not granted and the rationale is forced, so play shows the
        // rationale dialog. Its OK button must request WRITE_EXTERNAL_STORAGE from the activity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        play();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void playerPausesWithScreenResumesAndIsReleased() throws Exception {
        // Built through a controller so the test can step the activity's lifecycle. The arguments
        // here carry only the surah number.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        Bundle args = new Bundle();
        args.putInt("surahNum", 1);
        SurahFragment fragment = (SurahFragment) AppTestSupport.navigate(activity, R.id.action_global_surahFragment, args);
        fragment.audioBaseUrl = "http://127.0.0.1:9/audio/";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/audio/001.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 50));
        play();
        waitFor(() -> fragment.mediaPlayer.isPlaying());
        // Lets playback run briefly before the lifecycle changes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        ShadowMediaPlayer shadow = player(fragment);

        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadow.getState());
        controller.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        // Full teardown releases the player, whose shadow ends in END, and the fragment clears its
        // mediaPlayer field.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertNull(fragment.mediaPlayer);
    }
}
