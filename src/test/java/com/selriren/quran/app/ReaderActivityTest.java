/*
 * Drives ReaderActivity against the bundled database: it opens an ayah by surah and ayah number or
 * by full id, and checks the title and translation cards, copy and share from a card, bookmarks,
 * next and previous, streamed and downloaded audio, and closing. Each open builds a fresh activity
 * and runs 150 ms of main-looper time, so work posted at start has finished. Audio tests register
 * ShadowMediaPlayer media info for the exact source, and the download test fetches from a local
 * HTTP server into external storage.
 */
package com.selriren.quran.app;

import static com.selriren.quran.app.AppTestSupport.idle;
import static com.selriren.quran.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import data.AppPreferences;
import data.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantNetworkState() {
        // Both permissions are granted before every test, because the reader reads network state
        // and the download test writes to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static ReaderActivity open(Intent intent) {
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return reader;
    }

    private ReaderActivity open(int surah, int ayat) {
        // The extras surahNum and ayatOfThis select an ayah by its surah and its number within
        // that surah.
        return open(new Intent(app, ReaderActivity.class).putExtra("surahNum", surah).putExtra("ayatOfThis", ayat));
    }

    private ReaderActivity openId(int fullAyatId) {
        // fullAyatId selects an ayah by its id across the whole text; 6236 is the last one, as the
        // next-button test shows.
        return open(new Intent(app, ReaderActivity.class).putExtra("fullAyatId", fullAyatId));
    }

    @Test
    public void ayahShowsSindhiDigitTitleTextAndOneCardPerShownTranslator() {
        ReaderActivity reader = open(1, 2);
        // The title must equal this escaped string exactly, and the ayah text must end with the
        // same final escaped characters.
        assertEquals("\u0633\u064f\u0648\u06e1\u0631\u064e\u06c3\u064f \u0627\u0644\u0641\u0627\u062a\u062d\u0629 \u0645\u06aa\u064a - \u0622\u064a\u0629 \ufd3f\u06f2\ufd3e",
                reader.toolbarTitle.getText().toString());
        assertTrue(reader.ayatTextView.getText().toString().endsWith("\ufd3f\u06f2\ufd3e"));
        // Two cards are expected, one per shown translator; card 1's row holds three views, the
        // last reading tarjmo_2, and the progress bar is hidden once loading ends.
        assertEquals(2, reader.wordDetailLayout.getChildCount());
        ViewGroup card = (ViewGroup) ((CardView) reader.wordDetailLayout.getChildAt(1)).getChildAt(0);
        assertTrue(((TextView) card.getChildAt(0)).getText().toString().contains("\u06f2"));
        ViewGroup row = (ViewGroup) card.getChildAt(1);
        assertEquals(3, row.getChildCount());
        assertEquals("tarjmo_2", ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, reader.detailProgressBar.getVisibility());
    }

    @Test
    public void digitsOfLongAyahNumbersAreAllConverted() {
        // Giving id 6236 a four-digit ayah number checks the title's suffix for a long number, not
        // only for a single digit.
        new DatabaseHelper(app).database.execSQL("UPDATE quran_text SET ayat_of_this = 1890 WHERE ayat_num = 6236");
        assertTrue(openId(6236).toolbarTitle.getText().toString().endsWith("\ufd3f\u06f1\u06f8\u06f9\u06f0\ufd3e"));
    }

    @Test
    public void noShownTranslatorMeansNoCard() {
        // With every translator hidden in the table, the reader builds no cards at all.
        new DatabaseHelper(app).database.execSQL("UPDATE mutarjim SET tarjmo_show = 0");
        assertEquals(0, open(1, 2).wordDetailLayout.getChildCount());
    }

    @Test
    public void longPressCopiesSharesAndCloses() {
        ReaderActivity reader = open(112, 1);
        CardView card = (CardView) reader.wordDetailLayout.getChildAt(0);
        card.performLongClick();
        // The positive button copies: the clip starts with the ayah text, a blank line, the first
        // translation, the translator in brackets and a surah line, then a link, and ends with #1.
        reader.confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Ayah 112:1 has full id 6222 here, which is used to fetch the expected text and
        // translation.
        DatabaseHelper db = new DatabaseHelper(app);
        assertTrue(copied, copied.startsWith(db.getVerses(6222).get(0).ayatText + "\n \n"
                + db.getTranslations(6222).get(0).translation + "\n(tarjmo_1)\n\u0633\u0648\u0631\u0629 "
                + "\u0627\u0644\u0625\u062e\u0644\u0627\u0635 \u0622\u064a\u062a 1\nhttps://portal.example/ssq?surah=112&tarjmo="));
        assertTrue(copied.endsWith("#1"));

        card.performLongClick();
        // The neutral button shares: the chooser wraps a send intent that carries exactly the
        // copied text.
        reader.confirmDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(copied, shared.getStringExtra(Intent.EXTRA_TEXT));

        ViewGroup row = (ViewGroup) ((ViewGroup) card.getChildAt(0)).getChildAt(1);
        // The row's second view shares directly, without the dialog, and produces the same text.
        row.getChildAt(1).performClick();
        assertEquals(copied, ((Intent) shadowOf(reader).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        card.performLongClick();
        AlertDialog dialog = reader.confirmDialog;
        // The negative button only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bookmarkToggleStoresAndClearsAndReopensInStoredState() {
        ReaderActivity reader = open(113, 3);
        // Toggling on stores a bookmark time for id 6228 (113:3) and for no other row, then shows
        // a toast, and a reopened reader starts checked; toggling off clears it, and a reopened
        // reader starts unchecked.
        reader.bookmarkToggle.performClick();
        DatabaseHelper db = new DatabaseHelper(app);
        assertTrue(db.isAyatBookmarked(6228));
        assertEquals(1, db.database.rawQuery("SELECT * FROM quran_text WHERE bookmark_time IS NOT NULL", null).getCount());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertTrue(open(113, 3).bookmarkToggle.isChecked());
        reader.bookmarkToggle.performClick();
        assertFalse(db.isAyatBookmarked(6228));
        assertFalse(open(113, 3).bookmarkToggle.isChecked());
    }

    @Test
    public void nextAndPreviousOpenNeighboursByFullIdWithinLimits() {
        ReaderActivity reader = open(112, 4);
        // Next from 112:4 starts full id 6226 and finishes the current reader.
        reader.nextAyatButton.performClick();
        assertEquals(6226, shadowOf(reader).getNextStartedActivity().getIntExtra("fullAyatId", 0));
        assertTrue(reader.isFinishing());
        ReaderActivity middle = openId(6226);
        assertEquals("\u0627\u0644\u0641\u0644\u0642", new DatabaseHelper(app).getVerses(middle.currentAyatId).get(0).surahName);
        middle.prevAyatButton.performClick();
        // Previous subtracts one from the full id, so 6226 gives 6225.
        assertEquals(6225, shadowOf(middle).getNextStartedActivity().getIntExtra("fullAyatId", 0));

        ReaderActivity first = open(1, 1);
        // At 1:1 previous starts nothing and shows MESSAGE_FIRST_AYAT; at 6236 next starts
        // nothing, shows MESSAGE_LAST_AYAT and leaves the reader open.
        first.prevAyatButton.performClick();
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(app.getString(R.string.MESSAGE_FIRST_AYAT), ShadowToast.getTextOfLatestToast());
        ReaderActivity last = openId(6236);
        last.nextAyatButton.performClick();
        assertNull(shadowOf(last).getNextStartedActivity());
        assertEquals(app.getString(R.string.MESSAGE_LAST_AYAT), ShadowToast.getTextOfLatestToast());
        assertFalse(last.isFinishing());
    }

    @Test
    public void streamsAyahAudioStopReturnsButtonsAndCloseReleasesPlayer() throws Exception {
        ActivityController<ReaderActivity> controller = Robolectric.buildActivity(ReaderActivity.class,
                new Intent(app, ReaderActivity.class).putExtra("surahNum", 1).putExtra("ayatOfThis", 2)).setup();
        ReaderActivity reader = controller.get();
        // The streamed source is audioBaseUrl plus a six-digit surah-and-ayah file name,
        // 001002.mp3 for 1:2, which is the source the shadow player has media info for.
        reader.audioBaseUrl = "http://127.0.0.1:9/verses/";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/verses/001002.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 50));
        reader.downloadAudioButton.performClick();
        // waitFor lets preparation run until the player reports playing, and the stop button is
        // then visible.
        waitFor(() -> reader.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, reader.audioStopButton.getVisibility());
        reader.audioStopButton.performClick();
        assertFalse(reader.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, reader.downloadAudioButton.getVisibility());
        assertEquals(View.GONE, reader.audioStopButton.getVisibility());
        ShadowMediaPlayer player = shadowOf(reader.mediaPlayer);
        // Destroying through pause and stop must release the player, which leaves its shadow in
        // END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void streamWithoutNetworkOffersDownloadMode() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, pressing play asks about download mode; negative keeps streaming
        // on, while positive turns it off and closes the dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        ReaderActivity reader = open(1, 2);
        reader.downloadAudioButton.performClick();
        reader.confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(AppPreferences.getInstance(app).isStreamingEnabled());
        reader.downloadAudioButton.performClick();
        reader.confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(AppPreferences.getInstance(app).isStreamingEnabled());
        assertFalse(reader.confirmDialog.isShowing());
    }

    @Test
    public void downloadModeFetchesMissingFileThenPlaysAndPlaysSavedOne() throws Exception {
        // Download mode is set, and media info is registered for the saved file's path, so
        // playback can start once the file exists.
        AppPreferences.getInstance(app).setStreamingEnabled(false);
        File saved = new File(Environment.getExternalStorageDirectory() + "/ssquran/114006.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(saved.getPath())),
                new ShadowMediaPlayer.MediaInfo(5000, 50));
        ReaderActivity reader = open(114, 6);
        // The 3000-byte body from the local server is written to ssquran/114006.mp3 while the
        // download dialog shows; then playback starts and the dialog closes.
        reader.audioBaseUrl = AppTestSupport.serve(Map.of("114006.mp3", new byte[3000]));
        reader.downloadAudioButton.performClick();
        assertTrue(reader.downloadDialog.isShowing());
        waitFor(() -> reader.mediaPlayer.isPlaying());
        assertFalse(reader.downloadDialog.isShowing());
        assertEquals(3000, saved.length());

        ReaderActivity again = open(114, 6);
        // With the file already on disk, no download dialog is created and the saved copy plays,
        // whatever the base URL.
        again.audioBaseUrl = "http://127.0.0.1:9/none/";
        again.downloadAudioButton.performClick();
        assertNull(again.downloadDialog);
        waitFor(() -> again.mediaPlayer.isPlaying());
    }

    @Test
    public void backAndBackButtonCloseTheReaderAndNightModeFollowsPreference() {
        ReaderActivity reader = open(1, 1);
        // Night mode 1, MODE_NIGHT_NO, is the default, and the back button finishes the reader.
        assertEquals(1, reader.getDelegate().getLocalNightMode());
        reader.gotoBackButton.performClick();
        assertTrue(reader.isFinishing());
        AppPreferences.getInstance(app).setNightMode(true);
        ReaderActivity night = open(1, 1);
        // After night mode is stored, a new reader uses MODE_NIGHT_YES (2), and system back also
        // finishes it.
        assertEquals(2, night.getDelegate().getLocalNightMode());
        night.onBackPressed();
        assertTrue(night.isFinishing());
    }
}
