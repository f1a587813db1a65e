/*
 * Shows one ayah from DatabaseHelper with its translations and tafseer, and lets the user
 * bookmark, copy, share and play its audio. onCreate applies the night-mode preference, binds the
 * views, creates the single MediaPlayer and loads the selected Mutarjim list. onStart resolves
 * currentAyatId from surahNum and ayatOfThis, fills the ayah text and title, and 100 ms later
 * builds one card per selected Mutarjim. It then attaches the bookmark, navigation and audio
 * listeners. Audio is either streamed from audioBaseUrl or played from the external-storage
 * ssquran folder, and a missing file is first fetched with FileDownloader. AudioPlayTask sets the
 * data source and starts preparation on that shared player, which the stop button resets and
 * onDestroy releases.
 */
package com.selriren.quran.app;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.selriren.quran.app.utils.SindhiTextView;

import app.reader.listeners.SavedDialogListener;
import app.reader.listeners.PermissionRequestListener;
import app.reader.listeners.PreviousAyatListener;
import app.reader.listeners.CloseActivityListener;
import app.reader.listeners.NextAyatListener;
import app.reader.listeners.CancelDialogListener;
import app.reader.listeners.LongPressAyatListener;
import app.reader.listeners.ShareAyatListener;
import app.reader.listeners.AudioDownloadProgress;

import model.Mutarjim;

import downloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import data.AppPreferences;
import data.DatabaseHelper;

public class ReaderActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * Created in onCreate and used as the source of verses, translations, bookmark state and audio
     * file names for the whole activity.
     */
    public DatabaseHelper quranDbHelper;
    //defining layout components and necessary vars
    public LinearLayout wordDetailLayout;
    public TextView ayatTextView;
    public TextView toolbarTitle;
    public ProgressBar audioProgressBar;
    public ProgressBar downloadProgressBar;
    public TextView dialogPercentText;
    public ImageButton nextAyatButton;
    public ImageButton prevAyatButton;
    public ToggleButton bookmarkToggle;
    public ImageButton downloadAudioButton;
    public Bundle extras;
    /**
     * Both are read from the launch extras in onCreate and stay 0 when no extras came. A surahNum
     * of 0 makes onStart take the ayah id from the KEY_FULL_AYAT_ID extra instead.
     */
    public int ayatOfThis;
    public int surahNum;
    /**
     * Resolved on every onStart; the bookmark toggle, the audio lookup and the verse queries all
     * key on it.
     */
    public int currentAyatId;
    /**
     * Read once in onCreate from AppPreferences and applied to the ayah text and to each
     * translation view built in onStart.
     */
    public float ayatTextSize;
    public float translationTextSize;
    public ProgressBar detailProgressBar;
    public AlertDialog confirmDialog;
    public AlertDialog downloadDialog;
    /**
     * One player for the activity's lifetime, shared by AudioPlayTask, the stop button and
     * onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public ArrayList<Mutarjim> mutarjims;
    public int mutarjimCount;
    /**
     * File name from getAudioFile. It is appended to audioBaseUrl to stream or download, and to
     * the ssquran folder path to play or check a local copy.
     */
    public String audioFile;
    public ImageButton audioStopButton;
    public ImageButton gotoBackButton;
    /**
     * Prefix for streaming and download URLs; the full URL is this string followed directly by
     * audioFile, with no separator added.
     */
    public String audioBaseUrl = "http://verse.mp3quran.net/data/Abdurrahmaan_As-Sudais_64kbps/";

    /** Opens the reader from a fragment on the given ayah of the given surah. */
    public static void open(Fragment fragment, int surahNum, int ayatOfThis) {
        // The values go in under the same string-resource keys that onCreate reads back, with the
        // fragment's activity as the launching context.
        Bundle bundle = new Bundle();
        bundle.putInt(fragment.getString(R.string.KEY_SURAH_NUM), surahNum);
        bundle.putInt(fragment.getString(R.string.KEY_AYAT_OF_THIS), ayatOfThis);
        fragment.startActivity(new Intent(fragment.getActivity(), ReaderActivity.class).putExtras(bundle));
    }

    @Override
    public void onBackPressed() {
        // Hands the back press to the dispatcher, so any registered back callbacks get the press
        // before the default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Runs once per instance. It prepares everything that does not depend on the current ayah;
     * onStart does the per-ayah work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ReaderActivity", "onCreate: called");
        super.onCreate(savedInstanceState);

        // checking prefs for night mode
        AppPreferences pref = AppPreferences.getInstance(this);
        // The mode is set on this activity's delegate only, and both branches set it explicitly,
        // so the reader follows the stored preference.
        if (pref.isNightMode()) {
            // The mode is set before setContentView so the layout is inflated under it.
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        setContentView(R.layout.activity_reader);
        // Init toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_reader);
        // The custom toolbar is installed as the action bar through the delegate, after the layout
        // that contains it is inflated.
        getDelegate().setSupportActionBar(toolbar);

        //initialize views
        wordDetailLayout = findViewById(R.id.wordDetail_cardJoLinear);
        detailProgressBar = findViewById(R.id.detailProgress);
        ayatTextView = findViewById(R.id.quran_ayat);
        toolbarTitle = findViewById(R.id.toolbar_title);
        audioProgressBar = findViewById(R.id.toolbar_progressAudio);
        nextAyatButton = findViewById(R.id.btn_NextAyat);
        prevAyatButton = findViewById(R.id.btn_PrevAyat);
        gotoBackButton = findViewById(R.id.gotoBack);
        bookmarkToggle = findViewById(R.id.btn_adToBookmark);
        downloadAudioButton = findViewById(R.id.downloadAudio);
        audioStopButton = findViewById(R.id.audioStop);

        // media player
        mediaPlayer = new MediaPlayer();

        //init DbHelper
        quranDbHelper = new DatabaseHelper(this);

        //getting text zoom demension of all views
        ayatTextSize = pref.getArabicTextSize();
        translationTextSize = pref.getSindhiTextSize();

        // Called before the extras are read. It may show a rationale dialog or the system prompt,
        // and the answer arrives in onRequestPermissionsResult.
        requestStoragePermission();
        //getting intent extras
        extras = getIntent().getExtras();
        if (extras != null) {
            ayatOfThis = extras.getInt(getString(R.string.KEY_AYAT_OF_THIS));
            surahNum = extras.getInt(getString(R.string.KEY_SURAH_NUM));
        } else {
            Toast.makeText(this, "Bundle is null", Toast.LENGTH_SHORT).show();
        }
        // One card is built in onStart for each entry of this list, in list order.
        mutarjims = quranDbHelper.getSelectedMutrjims();
        // mutarjimCount holds the size of a second getSelectedMutrjims() call. The check in onStart
        // builds cards only when it matches mutarjims.
        mutarjimCount = quranDbHelper.getSelectedMutrjims().size();


    }

    /**
     * Runs on every return to the foreground. It rebuilds the whole ayah view, which is why onStop
     * clears the cards.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("ReaderActivity", "onStart: called");

        // if skipped via intent
        if (surahNum != 0) {
            // Converts the surah number and the ayah number within that surah into the id used by
            // every other query.
            currentAyatId = quranDbHelper.getFullAyatID(surahNum, ayatOfThis);
        } else {
            currentAyatId = extras.getInt(getString(R.string.KEY_FULL_AYAT_ID));
        }

        //get audio file name
        audioFile = quranDbHelper.getAudioFile(currentAyatId);
        // Getting Views contents
        String surahName = quranDbHelper.getVerses(currentAyatId).get(0).surahName;

        // Each field is read from element 0 of a separate getVerses call with the same id.
        String ayatNum = quranDbHelper.getVerses(currentAyatId).get
                (0).ayatNum;
        String surahSubtitle = quranDbHelper.getVerses(currentAyatId).get
                (0).surahSubtitle;
        // replacing ayat num to sindhi text characters
        String ayatNumSindhi = ayatNum.replaceAll("1", "\u06f1");
        ayatNumSindhi = ayatNumSindhi.replaceAll("2", "\u06f2");
        ayatNumSindhi = ayatNumSindhi.replaceAll("3", "\u06f3");
        ayatNumSindhi = ayatNumSindhi.replaceAll("4", "\u06f4");
        ayatNumSindhi = ayatNumSindhi.replaceAll("5", "\u06f5");
        ayatNumSindhi = ayatNumSindhi.replaceAll("6", "\u06f6");
        ayatNumSindhi = ayatNumSindhi.replaceAll("7", "\u06f7");
        ayatNumSindhi = ayatNumSindhi.replaceAll("8", "\u06f8");
        ayatNumSindhi = ayatNumSindhi.replaceAll("9", "\u06f9");
        ayatNumSindhi = ayatNumSindhi.replaceAll("0", "\u06f0");

        //Setting title
       String title = "\u0633\u064f\u0648\u06e1\u0631\u064e\u06c3\u064f " + surahName + " " + surahSubtitle + " - \u0622\u064a\u0629 \ufd3f" + ayatNumSindhi + "\ufd3e";

        // Views toolbar
        String ayatText = quranDbHelper.getVerses(currentAyatId).get(0).ayatText;
        String ayatContent = ayatText + "\ufd3f" + ayatNumSindhi + "\ufd3e";
        ayatTextView.setText(ayatContent);
        // TextView.setTextSize(float) treats the preference value as sp.
        ayatTextView.setTextSize(ayatTextSize);
        toolbarTitle.setText(title);

        //Setting word wise translation and tafseer on ayat views
        int finalFullAyatID = Integer.parseInt(quranDbHelper.getVerses(currentAyatId).get(0).fullAyatId);

        // The Handler is created on the main thread in onStart, so the delayed card building also
        // runs on the main thread, 100 ms after onStart returns.
        Handler handler = new Handler();
        long delay = 100;
        handler.postDelayed(new Runnable() {
            public void run() {
                // Cards are built only when the Mutarjim list returned the same size on both
                // queries in onCreate. The loop then indexes getTranslations(finalFullAyatID) by
                // the same i, so that list must hold at least mutarjims.size() entries, or get(i)
                // throws IndexOutOfBoundsException.
                if(mutarjims.size() == mutarjimCount) {
                    for (int i = 0; i < mutarjims.size(); i++) {

                        // getTranslations is queried anew for each field, and entry i is paired
                        // with the Mutarjim at index i.
                        String translation = quranDbHelper.getTranslations(finalFullAyatID).get(i).translation;
                        String tafseer = quranDbHelper.getTranslations(finalFullAyatID).get(i).tafseer;
                        String tarjmoCode = quranDbHelper.getTranslations(finalFullAyatID).get(i).translatorCode;

                        //creating views pragmatically
                        //initializing laytoutparamters
                        LinearLayout.LayoutParams matchWrap =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        //initializing layout views
                        CardView cardView = new CardView(ReaderActivity.this, null);

                        //layout params
                        cardView.setLayoutParams(matchWrap);
                        // CardView takes the elevation and radius in pixels, so their visual size
                        // depends on screen density.
                        cardView.setCardElevation(5);
                        cardView.setRadius(15);

                        //setting margins for card view
                        ViewGroup.MarginLayoutParams marginLayoutParams =
                                (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        marginLayoutParams.setMargins(15, 10, 15, 0);
                        // Start and end margins are set to the same 15 px as left and right, so
                        // the inset is the same in right-to-left layouts.
                        marginLayoutParams.setMarginEnd(15);
                        marginLayoutParams.setMarginStart(15);
                        // Requests a new layout pass so the margins changed on the existing params
                        // object take effect.
                        cardView.requestLayout();

                        //creating linear layout
                        LinearLayout linearLayout = new LinearLayout(ReaderActivity.this);
                        linearLayout.setLayoutParams(matchWrap);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);


                        cardView.addView(linearLayout);

                        // A long press on the card gets the same translation, code, id and tafseer
                        // that the share button gets.
                        LongPressAyatListener copyAction = new LongPressAyatListener(ReaderActivity.this, translation, tarjmoCode, finalFullAyatID, tafseer);
                        cardView.setOnLongClickListener(copyAction);

                        //creating text view for translation (tarjmo)
                        SindhiTextView translationTextView = new SindhiTextView(ReaderActivity.this);
                        translationTextView.setTextAppearance(ReaderActivity.this, R.style.dicTextviewTitle);
                        translationTextView.setSindhiText(translation, true);
                        translationTextView.setTextColor(getResources().getColor(R.color.colorTextDefault));
                        translationTextView.setTextIsSelectable(false);

                        //setting params
                        translationTextView.setLayoutParams(matchWrap);
                        // This runs after setTextAppearance, so the preference size replaces any
                        // size set by the style.
                        translationTextView.setTextSize(translationTextSize);

                        // initializing views
                        SindhiTextView nameTextView = new SindhiTextView(ReaderActivity.this);
                        nameTextView.setTextAppearance(ReaderActivity.this, R.style.dicNameTextView);
                        nameTextView.setSindhiText(tarjmoCode, true);

                        // The translation goes first in the card's vertical layout, and the button
                        // row is added below it.
                        linearLayout.addView(translationTextView);


                        LinearLayout copyAndNamelayout = new LinearLayout(ReaderActivity.this);
                        copyAndNamelayout.setLayoutParams(matchWrap);
                        copyAndNamelayout.setOrientation(LinearLayout.HORIZONTAL);

                        // Setting the parameters for the buttons, centered in the parent
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);


                        ImageButton copyButton = new ImageButton(ReaderActivity.this);
                        copyButton.setImageResource(R.drawable.ic_content_copy_black_24dp);
                        copyButton.setLayoutParams(params);
                        copyButton.setId(i);
                        copyButton.setTag(i);
                        copyButton.setClickable(true);
                        copyButton.setFocusable(true);
                        copyAndNamelayout.addView(copyButton);

                        ImageButton shareButton = new ImageButton(ReaderActivity.this);
                        shareButton.setImageResource(R.drawable.ic_baseline_share_24);
                        shareButton.setLayoutParams(params);
                        shareButton.setClickable(true);
                        shareButton.setFocusable(true);
                        copyAndNamelayout.addView(shareButton);

                        // Views in the row appear in the order they are added: copy, then share,
                        // then the translator name.
                        linearLayout.addView(copyAndNamelayout);
                        copyAndNamelayout.addView(nameTextView);
                        shareButton.setOnClickListener(new ShareAyatListener(ReaderActivity.this, translation, tarjmoCode, finalFullAyatID, tafseer));

                        // Cards are appended to the layout; onStop empties it, so a later onStart
                        // does not duplicate them.
                        wordDetailLayout.addView(cardView);

                    }
                    // The detail spinner is hidden only after all cards are added, or in the
                    // branch below when no cards are built.
                    detailProgressBar.setVisibility(View.GONE);
                }
                else {
                    detailProgressBar.setVisibility(View.GONE);
                    Toast.makeText(ReaderActivity.this,"\u062a\u0648\u06be\u0627\u0646 \u0627\u0683\u0627 \u062a\u0627\u0626\u064a\u0646 \u06aa\u0648\u0628\u06c1 \u062a\u0631\u062c\u0645\u0648 \u0646\u0627\u06be\u064a \u0686\u0648\u0646\u068a\u064a\u0648",Toast.LENGTH_SHORT).show();
                }
            }
        },delay);

        //setting bookmark options upon checked and unchecked states
        if(quranDbHelper.isAyatBookmarked(currentAyatId)){
            bookmarkToggle.setChecked(true);
        } else bookmarkToggle.setChecked(false);

        // On the first onStart no listener exists yet when setChecked runs, so restoring the saved
        // state does not write to the database or show a toast.
        bookmarkToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    quranDbHelper.bookmarkAyat(currentAyatId);
                    Toast.makeText(ReaderActivity.this,"\u0622\u064a\u062a \u0628\u0648\u06aa\u0645\u0627\u0631\u06aa \u06fe \u0634\u0627\u0645\u0644 \u067f\u064a \u0686\u064f\u06aa\u064a",Toast.LENGTH_SHORT).show();
                } else{
                    quranDbHelper.unBookmarkAyat(currentAyatId);
                    Toast.makeText(ReaderActivity.this,"\u0622\u064a\u062a \u0628\u0648\u06aa\u0645\u0627\u0631\u06aa \u0645\u0627\u0646 \u06be\u067d\u0627\u0626\u064a \u0648\u0626\u064a",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //stop audio to play
        audioStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop() followed by reset() returns the player to the idle state, where a later
                // AudioPlayTask can call setDataSource again. The button swap then offers play
                // again.
                mediaPlayer.stop();
                mediaPlayer.reset();
                audioStopButton.setVisibility(View.GONE);
                downloadAudioButton.setVisibility(View.VISIBLE);
            }
        });

        //initializing listeners
        nextAyatButton.setOnClickListener(new NextAyatListener(this));
        prevAyatButton.setOnClickListener(new PreviousAyatListener(this));
        gotoBackButton.setOnClickListener(new CloseActivityListener(this));

        // Read once per onStart and captured by the click listener below; a change to the
        // preference affects this button only after the next onStart.
        boolean streaming = AppPreferences.getInstance(this).isStreamingEnabled();

        downloadAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (streaming) {
                    // Without a connection, or without the permission, a dialog is shown and
                    // nothing is streamed.
                    if(isNetworkAvailable() && ReaderActivity.this.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED){
                        // doInBackground ignores the "" argument; the file name travels in the
                        // constructor.
                        new AudioPlayTask(audioFile).execute("");
                    } else {
                        confirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(ReaderActivity.this, R.style.AlertInSindhi)).create();
                        confirmDialog.setTitle("\u062a\u0635\u062f\u064a\u0642 \u06aa\u0631\u064a\u0648");
                        confirmDialog.setIcon(R.drawable.ic_check_circle_black_24dp);
                        confirmDialog.setMessage("\u0627\u064a\u067e\u0644\u064a\u06aa\u064a\u0634\u0646 \u06a9\u064a \u0627\u0646\u067d\u0631\u0646\u064a\u067d \u06aa\u0646\u064a\u06aa\u0634\u0646 \u0646\u06c1 \u0645\u0644\u064a\u0648 \n \u064a\u0627\u062f \u0631\u06be\u064a \u062a\u06c1\u060c \u062a\u0648\u06be\u0627\u0646 \u0648\u067d \u06be\u0650\u0646 \u0648\u0642\u062a \u062a\u0631\u062c\u0645\u064a \u062c\u0648 \u0645\u0648\u068a \u0622\u0646\u0644\u0627\u0626\u0646 \u062a\u064a \u0633\u064a\u067d \u067f\u064a\u0644 \u0622\u06be\u064a \u062c\u0646\u06be\u0646 \u06aa\u0631\u064a \u0622\u068a\u064a\u0648 \u0641\u0627\u0626\u0644 \u0622\u0646\u0644\u0627\u0626\u0646 \u06be\u0644\u0646\u062f\u064a\u060c \u062c\u064a\u06aa\u068f\u06be\u0646 \u062a\u0648\u06be\u0627\u0646 \u0622\u068a\u064a\u0648 \u0641\u0627\u0626\u0644 \u0628\u063a\u064a\u0631 \u0627\u0646\u067d\u0631\u0646\u064a\u067d \u062c\u064a \u06be\u0644\u0627\u0626\u06bb \u0686\u0627\u06be\u064a\u0648 \u067f\u0627 \u062a\u06c1 \u06be\u06aa \u0680\u064a\u0631\u0648 \u0627\u064f\u0646 \u06a9\u064a \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u06aa\u0631\u064a\u0648. \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u0645\u0648\u068a \u062a\u064a \u0633\u064a\u067d \u06aa\u0631\u06bb \u0644\u0627\u0621\u0650 \u06be\u064a\u067a\u064a\u0646 \u0628\u067d\u06bb \u06a9\u064a \u062f\u067b\u0627\u064a\u0648 \u064a\u0627 \u0622\u0646\u0644\u0627\u0626\u0646 \u0645\u0648\u068a \u062a\u064a \u0626\u064a \u0631\u06be\u06bb \u0644\u0627\u0621\u0650 \u06be\u0646 \u067e\u064a\u063a\u0627\u0645 \u06a9\u064a \u0628\u0646\u062f \u06aa\u0631\u064a\u0648");
                        // The positive and negative buttons hand the activity to
                        // SavedDialogListener and CancelDialogListener.
                        confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, ReaderActivity.this.getString(R.string.OKAY_SD), new SavedDialogListener(ReaderActivity.this));
                        confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, ReaderActivity.this.getString(R.string.CLOSE_SD), new CancelDialogListener(ReaderActivity.this));
                        confirmDialog.show();
                    }
                } else {

                    // Asked again here because the non-streaming path reads and writes the
                    // external storage folder.
                    requestStoragePermission();

                    // This is the same path the download writes to (folder plus file name) and the
                    // one AudioPlayTask opens in local mode.
                    File fileCheck = new File(Environment.getExternalStorageDirectory() + "/ssquran/" + audioFile);
                    boolean isFileExists = false;


                    if (fileCheck.exists()) {
                        isFileExists = true;
                        System.out.println("+++++++++ File availble...");
                    } else {
                        System.out.println("+++++++++ File Not availble..." + fileCheck);
                    }

                    // A missing file is downloaded when a connection is available, or a toast is
                    // shown otherwise; an existing file is played straight away.
                    if(!isFileExists) {
                        if(isNetworkAvailable() && ReaderActivity.this.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                        String fileUrl = audioFile;
                        String fileDest = Environment.getExternalStorageDirectory() + "/ssquran/";

                        // init progressdialog

                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(ReaderActivity.this);
                        View mView = getLayoutInflater().inflate(R.layout.dialog_dowload_file, null);
                        mBuilder.setView(mView);

                        // Kept in activity fields; AudioDownloadProgress and DownloadCallback both
                        // receive this activity.
                        dialogPercentText = mView.findViewById(R.id.dialogPercentSd);
                        downloadProgressBar = mView.findViewById(R.id.dilogProgress);

                        downloadDialog = mBuilder.create();
                        // With cancelling off, neither the back key nor a touch outside closes the
                        // dialog, so it stays until code dismisses it.
                        downloadDialog.setCancelable(false);
                        downloadDialog.show();

                        //init downloader....
                        FileDownloader.Builder downloadBuilder =
                                new FileDownloader.Builder(audioBaseUrl + fileUrl, fileDest, fileUrl);
                        downloadBuilder.tag = "Downloading";
                        downloadBuilder.priority = 3;
                        FileDownloader downloadAudio = new FileDownloader (downloadBuilder);
                        // The progress listener is given the activity and the file name before
                        // start is called.
                        downloadAudio.progressListener = new AudioDownloadProgress(ReaderActivity.this, fileUrl);

                        downloadAudio.start(new DownloadCallback(ReaderActivity.this));

                    }
                else {
                            Toast.makeText(ReaderActivity.this, "\u0641\u0627\u0626\u0644 \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u067f\u064a\u0644 \u0646\u0627\u06be\u064a \u06fd \u0627\u0646\u067d\u0631\u0646\u064a\u067d \u06aa\u0646\u064a\u0646\u0634\u0646 \u0628\u06c1 \u0646\u06c1 \u0645\u0644\u064a\u0648", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        new AudioPlayTask(audioFile).execute("");
                    }
                }
            }
        });
    }

    /**
     * Builds the text from the ayah text, a blank line, the given translation, a line with the
     * surah name and ayah number, and a link. The link's query carries surahNum and tarjmoCode,
     * and its fragment carries ayatNum.
     */
    public final void shareVerse(int fullAyatID, String tarjmo, String tarjmoCode, boolean share) {
        // Getting Views contents
        String surahNum = quranDbHelper.getVerses(fullAyatID).get(0).surahNum;
        String ayatNum = quranDbHelper.getVerses(fullAyatID).get
                (0).ayatNum;
        String surahName = quranDbHelper.getVerses(fullAyatID).get(0).surahName;

        String ayatText = quranDbHelper.getVerses(fullAyatID).get(0).ayatText;
        String link = "https://portal.example/ssq?surah="+surahNum+"&tarjmo=" + tarjmoCode + "#" + ayatNum;
        String ayatLink = "\u0633\u0648\u0631\u0629 "+ surahName +" \u0622\u064a\u062a " + ayatNum;
        String shareContent = ayatText + "\n \n" + tarjmo+"\n" + ayatLink + "\n" + link;

        // true copies to the clipboard, false opens the share chooser
        if(share) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("\u06aa\u0627\u067e\u064a \u067f\u064a \u0686\u064f\u06aa\u0648", shareContent);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(ReaderActivity.this,"\u06aa\u0627\u067e\u064a \u067f\u064a \u0686\u064f\u06aa\u0648",Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareContent);
            startActivity(Intent.createChooser(intent,"\u0634\u064a\u0626\u0631 \u06aa\u0631\u064a\u0648"));
        }
    }

    /**
     * Asks for external storage write access only when it is not already granted. The request code
     * 1 must match case 1 in onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {
        // Checks the permission for this process's own pid and uid; nothing happens when it is
        // already granted.
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {

            // Before Android M permissions are not asked at runtime, so no rationale is checked
            // and the direct request branch runs.
            boolean requiresRationale = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) : false;

            // When the rationale applies, the request is deferred to the dialog's OK button, which
            // runs PermissionRequestListener with the same code 1.
            if (requiresRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // setting title of the  box
                builder.setTitle("\u0627\u062c\u0627\u0632\u062a \u06af\u0647\u064f\u0631\u062c\u064a");

                // Setting Dialog Message
                builder.setMessage("\u067e\u064a\u063a\u0627\u0645\u0650 \u0642\u0631\u0622\u0646 \u0622\u0646\u0644\u0627\u0626\u0646 \u067e\u0648\u0631\u067d\u0644 \u062a\u0627\u0646 \u0622\u064a\u062a\u0646 \u062c\u0627 \u0622\u068a\u064a\u0648 \u0641\u0627\u0626\u0644 \u062a\u0648\u06be\u0627\u0646 \u062c\u064a \u0633\u0645\u0627\u0631\u067d \u068a\u0648\u0627\u0626\u0633 \u062c\u064a \u0645\u064a\u0645\u0648\u0631\u064a \u06fe \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u067f\u064a\u0646\u062f\u0627\u060c \u067e\u0631 \u062a\u0648\u06be\u0627\u0646 \u0627\u0683\u0627 \u062a\u0627\u0626\u064a\u0646 \u0627\u062e\u062a\u064a\u0627\u0631\u0627\u062a \u0634\u0627\u0645\u0644 \u0646\u06c1 \u06aa\u064a\u0627 \u0622\u06be\u0646\n" +
                        "\u0622\u068a\u064a\u0648 \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u06aa\u0631\u06bb \u0644\u0627\u0621\u0650 \u0627\u062e\u062a\u064a\u0627\u0631\u0627\u062a \u0634\u0627\u0645\u0644 \u06aa\u0631\u064a\u0648.");

                PermissionRequestListener listener = new PermissionRequestListener(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);

                // Setting OK Button
                builder.setPositiveButton(android.R.string.ok, listener);
                AlertDialog dialog = builder.create();

                dialog.show();
            } else {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * super runs first; after that the player is stopped and released, and it is not used again in
     * this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ReaderActivity", "onDestroy: called");
        // stop() is valid only in the prepared, started or paused states, and the isPlaying guard
        // avoids calling it on an idle player.
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();


    }

    /**
     * Only request code 1 is handled; other codes pass to super with no further action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // storage permission request
            case 1: {

                // An empty result array means the request was interrupted, and this is handled the
                // same way as a denial. Only index 0 is checked because a single permission was
                // requested.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the cards built in onStart, so the rebuild on the next onStart starts from an
        // empty layout.
        wordDetailLayout.removeAllViews();

    }

    /**
     * Returns false when there is no active network, and otherwise whether that network reports
     * itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ReaderActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnected();
        } else {
            return false;
        }
    }

    /**
     * This is an inner class, so it uses the activity's mediaPlayer, audioBaseUrl and
     * audioProgressBar. A null result from doInBackground tells onPostExecute that the source could
     * not be opened.
     */
    public class AudioPlayTask extends AsyncTask<String, Integer, String> {
        /**
         * Set from the streaming preference in onPreExecute. It chooses between the audioBaseUrl
         * source and the local ssquran file.
         */
        public boolean audioMode;
        public String audioFileName;
        /**
         * Holds the enclosing activity as a field.
         */
        public final ReaderActivity readerActivity = ReaderActivity.this;

        /**
         * Stores the name only; nothing runs until execute is called.
         */
        public AudioPlayTask(String file) {
            audioFileName = file;
            Log.d("ReaderActivity", "PlayAudio: executed");

        }

        /**
         * Runs on the main thread before doInBackground. It shows the toolbar spinner and sets the
         * audio attributes, which must be in place before prepareAsync.
         */
        @Override
        public void onPreExecute() {
            Log.d("ReaderActivity", "onPreExecute: of PlayAudio called");
            audioMode = AppPreferences.getInstance(ReaderActivity.this).isStreamingEnabled();
            audioProgressBar.setVisibility(View.VISIBLE);

            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            );
        }

        @Override
        public String doInBackground(String... params) {
            System.out.println("++++++++++ Do in Back Audio called");

            if (audioMode) {


                // stream the file from the audio server
                String path = audioBaseUrl + audioFileName;

                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepareAsync(); // prepare async to not block main thread
                } catch (IOException e) {
                    System.out.println("++++++++ IOException do in background > audioMode > try called " + e.getMessage());
                    e.printStackTrace();
                    return null;
                }

                return "playing";
            } else {
                // play the downloaded file
                Uri uri = Uri.parse(Environment.getExternalStorageDirectory() + "/ssquran/" + audioFileName);
                try {
                    mediaPlayer.setDataSource(getApplicationContext(), uri);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    System.out.println("++++++++ IOExpection do in background not audioMode >  try >  called " + e.getMessage());
                    e.printStackTrace();
                    return null;
                }

                return "playing";
            }
        }

        /**
         * Runs on the main thread with doInBackground's result. The prepared and completion
         * listeners are given this task, which carries the file name and the activity reference.
         */
        @Override
        public void onPostExecute(String result) {
            // Nothing plays from a source that could not be opened: the progress goes and the
            // user is told.
            if (result == null) {
                audioProgressBar.setVisibility(View.GONE);
                Toast.makeText(ReaderActivity.this, "Audio could not be opened", Toast.LENGTH_SHORT).show();
                return;
            }
            // when media player is ready to play
            mediaPlayer.setOnPreparedListener(new ReaderPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new ReaderCompletionListener(this));
        }

    }

}
