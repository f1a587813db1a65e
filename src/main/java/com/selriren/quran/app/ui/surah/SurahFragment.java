/*
 * Loads one surah's ayat from the local database into a list and plays its recitation from a
 * stream or a local file. onCreateView must run first: it binds every view field and creates the
 * DatabaseHelper, the Handler and a fresh MediaPlayer, which onViewCreated, the options menu and
 * the playback code all use. onViewCreated reads the surah number from the arguments and derives
 * the zero-padded file name. It then fills the list in translation or plain mode and wires the row
 * taps. The play menu item either stops the player or picks a source, and may first run a
 * download. PlayAudioTask then resets the player, sets the data source, calls prepareAsync and
 * attaches the control listeners, while onPause, onResume and onDestroy pause, resume and release
 * the shared player.
 */
package com.selriren.quran.app.ui.surah;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selriren.quran.app.R;
import com.selriren.quran.app.ReaderActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import adapters.AyatAdapter;
import adapters.AyatItem;
import adapters.AyatItemClickListener;
import adapters.CloseClickListener;
import adapters.DownloadProgressListener;
import adapters.MutarjimSelectListener;
import adapters.MutrjimSpinnerAdapter;
import adapters.OkClickListener;
import adapters.PermissionRationaleListener;
import adapters.ProgressUpdater;
import adapters.TranslationAdapter;
import adapters.TranslationItem;

import data.AppPreferences;
import data.DatabaseHelper;
import downloader.FileDownloader;
import model.Mutarjim;

/**
 * Shows one surah's ayat, with a translation when exactly one translator is selected, and plays
 * its recitation. The audio is either streamed or played from a file downloaded under
 * /ssquran/surah/ on external storage. The three-digit file name built in onViewCreated is the key for the
 * local path, the download and the stream URL.
 */
public
class SurahFragment
        extends Fragment
{

    /**
     * Built only when streaming is on and isNetworkConnected reports false. It is kept in a field
     * so it stays reachable after the menu handler returns, and its two buttons get listeners
     * constructed with this fragment.
     */
    public androidx.appcompat.app.AlertDialog      networkDialog;
    /**
     * A new non-cancelable dialog is created for each download started from the play menu item and
     * stored here. It replaces any earlier one.
     */
    public androidx.appcompat.app.AlertDialog      downloadDialog;

    public
    NavController             navController;
    /**
     * The playing card is hidden when the view is created. The loading card is shown in
     * PlayAudioTask.onPreExecute and hidden again when opening the source fails.
     */
    public
    CardView                  playingCard, loadingCard;
    /**
     * These buttons get their click listeners only in PlayAudioTask.onPostExecute, after a source
     * was set. onResume also reads the pause button's visibility as the sign that playback was not
     * paused by the user.
     */
    public
    ImageButton               playButton, pauseButton, closeButton;
    /**
     * Its progress is set from MediaPlayer.getCurrentPosition, so it is in milliseconds.
     */
    public
    SeekBar                   progressSeekBar;
    /**
     * Created with the no-argument constructor in onCreateView, so it posts to that thread's
     * looper, the main thread. The seek bar updates therefore run where views may be touched.
     */
    public
    Handler                   handler;
    /**
     * Replaced by scheduleProgressUpdate on each reschedule. onDestroy removes whichever instance
     * is stored here at that moment.
     */
    public
    Runnable                  progressUpdater;
    /**
     * One player per created view: onCreateView releases any earlier one and makes a new one, and
     * onDestroy releases it and sets this field to null.
     */
    public
    MediaPlayer               mediaPlayer;
    /**
     * Visible only when the surah is not 9 and the list is scrolled fully to the top. Both
     * onViewCreated and the scroll listener apply this rule.
     */
    public
    TextView                  bismillahText;
    /**
     * In compact view its background is cleared in onViewCreated.
     */
    public
    RelativeLayout            ayatLayout;
    public
    ListView                  ayatListView;
    /**
     * Filled only in plain mode, when zero or several translators are selected. In that mode
     * translationList is left unset.
     */
    public
    ArrayList< AyatItem >     ayatList;
    /**
     * Created in onCreateView. Its database field is queried with raw SQL here, and its translator
     * lists decide between translation and plain mode.
     */
    public
    DatabaseHelper            dbHelper;
    /**
     * Filled only in translation mode. Its order matches the adapter rows, so the row click
     * handler can look up the tapped item by position.
     */
    public
    ArrayList< TranslationItem > translationList;
    /**
     * Index of the single selected translator, read when getSelectedMutrjims returns exactly one
     * entry.
     */
    public static final         int     DEFAULT_POSITION = 0;
    /**
     * Read from the fragment arguments. It stays 0 when no arguments were passed, and it stays at
     * the int default when the key is absent.
     */
    public
    int     surahId;
    /**
     * Both are looked up in the inflated download dialog layout each time a download starts, and
     * replace the previous references.
     */
    public TextView   dialogPercentText;
    public ProgressBar downloadProgress;
    /**
     * Three-digit name such as "007.mp3". It serves as the local file name, the download file name
     * and the last part of the stream URL. It stays null when the fragment has no arguments.
     */
    public String     surahFileName;
    /**
     * The file name is appended directly to this prefix for both streaming and downloading, so the
     * prefix needs its trailing slash.
     */
    public String audioBaseUrl = "https://download.quranicaudio.com/quran/abdurrahmaan_as-sudays/";
    /**
     * Replaced with every translator from the database each time the options menu is created.
     */
    public ArrayList< Mutarjim > mutrjimList = new ArrayList<>();

    //~ ------------------------------------------------------------------
    public static
    void scheduleProgressUpdate(@NonNull SurahFragment surahFragment) {


            // Moves the bar to the player's position in milliseconds. Then it reschedules itself
            // one second later, but only while the player is still playing. A pause or the end of
            // the track gets one last update, and the loop then stops with no further post.
            surahFragment.progressSeekBar
                    .setProgress( surahFragment.mediaPlayer.getCurrentPosition() );

            if( surahFragment.mediaPlayer.isPlaying() ) {
                    // A fresh updater is stored each time so that removeCallbacks in onDestroy cancels the
                    // one that is currently pending.
                    surahFragment.progressUpdater = new ProgressUpdater( surahFragment );
                    surahFragment.handler
                            .postDelayed( surahFragment.progressUpdater, 1000 );
                }
        }

    //~ ------------------------------------------------------------------
    public final
    boolean isNetworkConnected() {
            // Returns true only when both checks pass. There must be an active network that
            // reports connected, and the app must hold ACCESS_NETWORK_STATE.
            ConnectivityManager connMgr = (ConnectivityManager) requireContext()
                    .getSystemService( Context.CONNECTIVITY_SERVICE );

            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            // No active network at all yields a null NetworkInfo, which counts as not connected.
            final boolean isConnected = networkInfo != null && networkInfo.isConnected();
            final boolean permissionGranted = ContextCompat.checkSelfPermission( requireContext(),
                                                            Manifest.permission.ACCESS_NETWORK_STATE)
                                          == PackageManager.PERMISSION_GRANTED;
            return isConnected && permissionGranted;
        }

    //~ ------------------------------------------------------------------
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu,
                  @NonNull MenuInflater inflater) {
            // The spinner is the action view of the inflated menu item. It is filled from a fresh
            // read of all translators each time the menu is built.
            inflater.inflate( R.menu.menu_spinner, menu );
            MenuItem item = menu.findItem( R.id.spinnerInMenu );

            Spinner mutSpinnerNav = (Spinner) item.getActionView();
            // Needs dbHelper, which onCreateView creates before setHasOptionsMenu triggers this
            // method.
            mutrjimList = dbHelper.getAllMutarjims();

            MutrjimSpinnerAdapter mutrjimSpinnerAdapter =
                    new MutrjimSpinnerAdapter( requireContext(), mutrjimList );

            mutSpinnerNav.setAdapter( mutrjimSpinnerAdapter );


            // The selection listener is attached to the adapter after the spinner has it, and it
            // is given both this fragment and the spinner.
            mutrjimSpinnerAdapter.selectionListener =
                    new MutarjimSelectListener( this,
                                                mutSpinnerNav );


        }

    //~ ------------------------------------------------------------------
    @Override
    public void onDestroy() {
            // The player is released and set to null, and the pending progress update is removed.
            // A later scheduled update therefore cannot reach the released player through this
            // handler.
            super.onDestroy();
            if( mediaPlayer != null ) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    handler.removeCallbacks( progressUpdater );
                }
        }

    //~ ------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

            // The play item works as a toggle. While audio plays, a tap stops it. Otherwise a tap
            // streams the audio, plays the local file, or downloads the file first.
            switch( item.getItemId() ) {
                case R.id.menu_playAudio:
                    // stop followed by reset returns the player to the idle state. The next
                    // PlayAudioTask can then set a new data source on it.
                    if( mediaPlayer.isPlaying() ) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();

                        }
                    else {
                            // check if preference is set to streaming playback
                    boolean is_stream_enabled;

                    // The preference is read on every tap, so a changed setting applies to the
                    // next tap.
                    AppPreferences prefs =
                            AppPreferences.getInstance(requireContext());

                    is_stream_enabled = prefs.isStreamingEnabled();

                    // if streaming is enabled then do not download file,just stream it
                    if( is_stream_enabled ) {
                            // check if device is connected to the internet
                    if( isNetworkConnected() ) {
                            // The task reads the streaming preference again in onPreExecute and
                            // builds the stream URL from the file name given here. The string
                            // passed to execute is not read by doInBackground.
                            PlayAudioTask playAudioTask = new PlayAudioTask( this.surahFileName );
                            playAudioTask.execute( "" );
                        }
                    else {
                            // if device is not connected then show a dialog
                    networkDialog = new androidx.appcompat.app.AlertDialog
                            .Builder( new ContextThemeWrapper(requireContext(),
                                                          R.style.AlertInSindhi))
                            .create();
                    // Title, icon and message are fixed literals shown in a context wrapped with
                    // the AlertInSindhi style.
                    networkDialog.setTitle( "\u062a\u0635\u062f\u064a\u0642 \u06aa\u0631\u064a\u0648" );
                    networkDialog.setIcon( R.drawable.ic_check_circle_black_24dp );
                    final String noConnectionMessage =
                            "\u0627\u064a\u067e\u0644\u064a\u06aa\u064a\u0634\u0646 \u06a9\u064a \u0627\u0646\u067d\u0631\u0646\u064a\u067d \u06aa\u0646\u064a\u06aa\u0634\u0646 \u0646\u06c1 \u0645\u0644\u064a\u0648 \n \u064a\u0627\u062f \u0631\u06be\u064a \u062a\u06c1\u060c \u062a\u0648\u06be\u0627\u0646 \u0648\u067d \u06be\u0650\u0646 \u0648\u0642\u062a \u062a\u0631\u062c\u0645\u064a \u062c\u0648 \u0645\u0648\u068a \u0622\u0646\u0644\u0627\u0626\u0646 \u062a\u064a \u0633\u064a\u067d \u067f\u064a\u0644 \u0622\u06be\u064a \u062c\u0646\u06be\u0646 \u06aa\u0631\u064a \u0622\u068a\u064a\u0648 \u0641\u0627\u0626\u0644 \u0622\u0646\u0644\u0627\u0626\u0646 \u06be\u0644\u0646\u062f\u064a\u060c \u062c\u064a\u06aa\u068f\u06be\u0646 \u062a\u0648\u06be\u0627\u0646 \u0622\u068a\u064a\u0648 \u0641\u0627\u0626\u0644 \u0628\u063a\u064a\u0631 \u0627\u0646\u067d\u0631\u0646\u064a\u067d \u062c\u064a \u06be\u0644\u0627\u0626\u06bb \u0686\u0627\u06be\u064a\u0648 \u067f\u0627 \u062a\u06c1 \u06be\u06aa \u0680\u064a\u0631\u0648 \u0627\u064f\u0646 \u06a9\u064a \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u06aa\u0631\u064a\u0648. \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u0645\u0648\u068a \u062a\u064a \u0633\u064a\u067d \u06aa\u0631\u06bb \u0644\u0627\u0621\u0650 \u06be\u064a\u067a\u064a\u0646 \u0628\u067d\u06bb \u06a9\u064a \u062f\u067b\u0627\u064a\u0648 \u064a\u0627 \u0622\u0646\u0644\u0627\u0626\u0646 \u0645\u0648\u068a \u062a\u064a \u0626\u064a \u0631\u06be\u06bb \u0644\u0627\u0621\u0650 \u06be\u0646 \u067e\u064a\u063a\u0627\u0645 \u06a9\u064a \u0628\u0646\u062f \u06aa\u0631\u064a\u0648";
                    networkDialog.setMessage( noConnectionMessage );
                    // Both buttons get listeners built with this fragment, which can reach
                    // networkDialog through its public field.
                    networkDialog.setButton( DialogInterface.BUTTON_POSITIVE,
                                                  getString( R.string.OKAY_SD ),
                                                  new OkClickListener( this ) );

                    networkDialog.setButton( DialogInterface.BUTTON_NEGATIVE,
                                                  getString( R.string.CLOSE_SD ),
                                                  new CloseClickListener( this ) );
                    networkDialog.show();
                        }
                }
                else {
                        // streaming mode is disabled so check if file exist if not download it
                        // Request write permissions if not already granted
                        if( PackageManager.PERMISSION_GRANTED != requireContext().checkPermission(
                                WRITE_EXTERNAL_STORAGE,
                                Process.myPid(),
                                Process.myUid() ) ) {

                                             /*
                                                 * Show a permission rationale dialog when the user has not selected to never ask again
                                                 * */
                        Activity activity = getActivity();
                        // Below Android M the first operand is false, so the negated condition is
                        // true and the permission is requested at once. From M on, a direct
                        // request is made when no rationale should be shown, and otherwise the
                        // rationale dialog comes first.
                        if( !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                              && activity.shouldShowRequestPermissionRationale(
                                WRITE_EXTERNAL_STORAGE ))) {

                                // Request code 1 must match the case handled in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(
                                        getActivity(),
                                        new String[]{
                                                WRITE_EXTERNAL_STORAGE
                                        },
                                        1 );
                            }
                        else {

                                // The rationale dialog's OK listener gets the same permission and
                                // the same request code 1 that onRequestPermissionsResult handles.
                                androidx.appcompat.app.AlertDialog
                                        .Builder builder =
                                        new androidx.appcompat
                                                .app.AlertDialog
                                                .Builder( requireContext() );
                                builder.setTitle(
                                        "\u0627\u062c\u0627\u0632\u062a \u06af\u0647\u064f\u0631\u062c\u064a" );
                                builder.setMessage(
                                        "\u067e\u064a\u063a\u0627\u0645\u0650 \u0642\u0631\u0622\u0646 \u0622\u0646\u0644\u0627\u0626\u0646 \u067e\u0648\u0631\u067d\u0644 \u062a\u0627\u0646 \u0622\u064a\u062a\u0646 \u062c\u0627 \u0622\u068a\u064a\u0648 \u0641\u0627\u0626\u0644 \u062a\u0648\u06be\u0627\u0646 \u062c\u064a \u0633\u0645\u0627\u0631\u067d \u068a\u0648\u0627\u0626\u0633 \u062c\u064a \u0645\u064a\u0645\u0648\u0631\u064a \u06fe \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u067f\u064a\u0646\u062f\u0627\u060c \u067e\u0631 \u062a\u0648\u06be\u0627\u0646 \u0627\u0683\u0627 \u062a\u0627\u0626\u064a\u0646 \u0627\u062e\u062a\u064a\u0627\u0631\u0627\u062a \u0634\u0627\u0645\u0644 \u0646\u06c1 \u06aa\u064a\u0627 \u0622\u06be\u0646\n\u0622\u068a\u064a\u0648 \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u06aa\u0631\u06bb \u0644\u0627\u0621\u0650 \u0627\u062e\u062a\u064a\u0627\u0631\u0627\u062a \u0634\u0627\u0645\u0644 \u06aa\u0631\u064a\u0648."
                                        );

                                // OK button
                                PermissionRationaleListener permissionRationaleListener =
                                        new PermissionRationaleListener( this,
                                                                         WRITE_EXTERNAL_STORAGE,
                                                                         1 );
                                builder.setPositiveButton(
                                                android.R.string.ok,
                                        permissionRationaleListener );

                                // show alertDialog
                                builder.create().show();
                            }

                    }

                        // The permission request is asynchronous. The file check below therefore
                        // runs on this same tap, whatever the user later answers.
                        String file_name = this.surahFileName;
                        // The path is the external storage root plus "/ssquran/surah/" plus the
                        // file name, for example ".../ssquran/surah/007.mp3". doInBackground
                        // builds the same path for local playback.
                        File from_path = new File(
                                Environment.getExternalStorageDirectory() +
                                    "/ssquran/surah/"
                                    +   file_name );

                        boolean exist;
                        // Only the result of exists() decides the branch. The printed lines are
                        // log output.
                        if( from_path.exists() ) {
                                exist = true;
                                System.out.println( "+++++++++ File availble..." );
                            }
                        else {
                                exist = false;
                                System.out
                                        .println(
                                                "+++++++++ File Not availble..." +
                                                from_path );
                            }
                        // A missing file is downloaded when the device is online. Otherwise a
                        // toast is shown and nothing plays.
                        if( !exist ) {
                                // check internet connectivity and then download file

                                if( isNetworkConnected() ) {
                                        // download file get the file name and download link
                                String item_name = this.surahFileName;

                                // For surah 7 the source is the base URL plus "007.mp3". The
                                // target folder is the same one checked above, so a finished
                                // download is found there on the next tap.
                                String source_file_path = audioBaseUrl + item_name;
                                String to_dir_path = Environment.getExternalStorageDirectory()
                                                     + "/ssquran/surah/";

                                // The dialog's view is inflated from dialog_dowload_file.
                                // dialogPercentText and downloadProgress are taken from it before
                                // it is shown, so they refer to the visible dialog.
                                androidx.appcompat.app.AlertDialog
                                        .Builder builder =
                                        new androidx.appcompat.app
                                                .AlertDialog.Builder( requireContext() );
                                // Get the layout inflater
                                LayoutInflater inflater =
                                        getLayoutInflater();
                                View v =
                                        inflater
                                                .inflate(
                                                        R.layout
                                                                .dialog_dowload_file,
                                                        null );

                                builder.setView(
                                        v );
                                dialogPercentText =
                                        v.findViewById(
                                                R.id.dialogPercentSd );
                                downloadProgress =
                                        v.findViewById(
                                                R.id.dilogProgress );


                                downloadDialog =
                                        builder.create();
                                // Not cancelable, so a back press or an outside tap does not
                                // dismiss it while the download runs.
                                downloadDialog.setCancelable(
                                        false );
                                downloadDialog.show();

                                // The download is described by source URL, target folder and file
                                // name. tag and priority are set on the builder before it is
                                // handed to the FileDownloader constructor.
                                FileDownloader.Builder downloadBuilder =
                                        new FileDownloader.Builder(
                                                source_file_path, to_dir_path,
                                                item_name );
                                downloadBuilder.tag =
                                        "Downloading";

                                downloadBuilder.priority =
                                        3;

                                FileDownloader fileDownloader =
                                        new FileDownloader( downloadBuilder );

                                // Start downloading
                                DownloadProgressListener downloadProgressListener =
                                        new DownloadProgressListener( this,
                                                                      item_name );
                                // The progress listener is given this fragment and the file name,
                                // and is assigned before start() is called.
                                fileDownloader.progressListener =
                                                downloadProgressListener;

                                // Completion is passed to a DownloadListener built with this
                                // fragment. This method itself starts no playback after a
                                // download.
                                fileDownloader.start(
                                        new DownloadListener( this ) );
                            }
                        else {
                                //that means that file is not available offline
                        Toast.makeText( requireContext(),
                                                "\u0641\u0627\u0626\u0644 \u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u067f\u064a\u0644 \u0646\u0627\u06be\u064a \u06fd \u0627\u0646\u067d\u0631\u0646\u064a\u067d \u06aa\u0646\u064a\u0646\u0634\u0646 \u0628\u06c1 \u0646\u06c1 \u0645\u0644\u064a\u0648",
                                                Toast.LENGTH_SHORT )
                                .show();
                            }
                    }
                    else {
                            /*------------------------------------------------------------------
                            File exist in offline mode, just play the file */
                    PlayAudioTask playAudioTask = new PlayAudioTask( this.surahFileName );
                    // This branch is reached only with streaming off. The task therefore reads
                    // streamingMode as false and opens the local file at the same path that was
                    // checked.
                    playAudioTask.execute( "" );
                        }
                    // exist end
                    }
                }
                break;
                // The toolbar's home item is routed to the activity's back handling.
                case android.R.id.home:
                    requireActivity().onBackPressed();
                    return true;
                default:
                    break;
            }

            // Every item, matched or not, is reported as handled.
            return true;
        }

    //~ ------------------------------------------------------------------
    @Override
    public void onPause() {
            super.onPause();
            // Pauses only a player that is playing and past 1 ms. onResume later restarts it only
            // if it is still past 1 ms and the pause button is visible.
            if( mediaPlayer != null
                && (mediaPlayer.isPlaying()
                    && mediaPlayer.getCurrentPosition() > 1) ) {
                    mediaPlayer.pause();
                }
        }

    //~ ------------------------------------------------------------------
    @Override
    public void onResume() {
            super.onResume();
            if( mediaPlayer != null ) {
                    // The player resumes only if it has a source that has advanced past 1 ms and
                    // the user had not paused it (the pause button still shows). A player that was
                    // never started sits at 0 and is left alone.
                    if( !mediaPlayer.isPlaying()
                        && (mediaPlayer.getCurrentPosition() > 1)
                        && pauseButton.getVisibility() == View.VISIBLE ) {
                            mediaPlayer.start();
                        }
                }
        }

    //~ ------------------------------------------------------------------
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

            // Looks up the controller from this fragment's view.
            navController = Navigation.findNavController(view);
            // Hidden when the view is created. Nothing in this method shows it again.
            playingCard.setVisibility( View.GONE );
            final boolean isCompact = AppPreferences.getInstance(
                    requireContext() ).isCompactView();
            // In compact view the container loses its background. The list is laid out full size
            // with 2 px margins, between the bismillah text and the playing card.
            if( isCompact ) {
                    ayatLayout.setBackground( null );
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
                                                             RelativeLayout.LayoutParams.MATCH_PARENT );
                    layoutParams.setMargins( 2, 2, 2, 2 );
                    layoutParams.addRule( RelativeLayout.BELOW, R.id.bismillah_txt );
                    layoutParams.addRule( RelativeLayout.ABOVE, R.id.surahCard_isPlaying );
                    ayatListView.setLayoutParams( layoutParams );
                }

            // Without arguments only a toast is shown. No list is filled, and surahFileName stays
            // null.
            Bundle args = getArguments();

            if( args != null ) {
                    String key_surah = getString( R.string.KEY_SURAH_NUM );
                    this.surahId = args.getInt( key_surah //KEY_SURAH_NUM
                                              );

                    Log.d( "SurahFragment",
                           "onViewCreated: GET_SURAH_ID " + this.surahId );


                    // file names are zero-padded to three digits
                    String fileName;
                    // Zero-pads to three digits. 5 gives "005.mp3", 42 gives "042.mp3", and 114
                    // gives "114.mp3".
                    if( surahId <= 9 ) {
                            fileName = "00" + surahId + ".mp3";
                        }
                    else if( surahId <= 99 && surahId > 9 ) {
                            fileName = "0" + surahId + ".mp3";
                        }
                    else {
                            fileName = "" + surahId + ".mp3";
                        }
                    this.surahFileName = fileName;
                    // hide bismillah for surah 9
                    if( surahId == 9 ) {
                            bismillahText.setVisibility( View.GONE );
                        }
                    else {
                            bismillahText.setVisibility( View.VISIBLE );
                        }

                    // Exactly one selected translator selects translation mode. Zero or several
                    // selected translators fall through to the plain Arabic list.
                    if( dbHelper.getSelectedMutrjims().size() == 1 ) {
                            int mutrjimsID = dbHelper.getSelectedMutrjims().get( DEFAULT_POSITION )
                                    .id;

                            // The column order fixes the cursor indices. Indices 0 to 2 are
                            // ayat_num, surah_num and ayat_of_this, read as ints, and indices 3
                            // and 4 are the Arabic text and the translation text, read as strings.
                            // Both values placed into the SQL are ints.
                            String query =
                                    "SELECT ayat_num, surah_num, ayat_of_this, ayat_arabic, tarmjo_txt FROM quran_text\nINNER JOIN tarjmo_c ON tarjmo_c.ayat_no = quran_text.ayat_num\nWHERE quran_text.surah_num='"
                                    + surahId + "' AND tarjmo_c.mutrjim_id='" + mutrjimsID + "'";
                            Cursor cursor = dbHelper.database.rawQuery( query, null );
                            final ArrayList< TranslationItem > items = new ArrayList<>();
                            if( cursor != null ) {
                                    while( cursor.moveToNext() ) {
                                            // One TranslationItem is built per joined row, in
                                            // cursor order, which is also the adapter's row order.
                                            items.add( new TranslationItem( cursor.getInt( 0 ),
                                                                            cursor.getInt( 1 ),
                                                                            cursor.getInt( 2 ),
                                                                            cursor.getString( 3 ),
                                                                            cursor.getString( 4 ) ) );
                                        }
                                }
                            else {
                                    System.out.println( "--- no data" );
                                }
                            cursor.close();

                            // Kept in the field so the row click handler below can map a tapped
                            // position to its item.
                            this.translationList = items;

                            TranslationAdapter adapter = new TranslationAdapter( requireContext(), items );
                            ayatListView.setAdapter( adapter );
                            // A row tap opens ReaderActivity for the tapped ayah in this surah.
                            ayatListView.setOnItemClickListener(
                                    new android.widget.AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(@NonNull android.widget
                                                                            .AdapterView< ? > adapterView,
                                                                    @NonNull View view,
                                                                    int i,
                                                                    long l) {

                                                    // Playback is stopped and the player reset, so the
                                                    // recitation does not go on behind the reader.
                                                    if( mediaPlayer.isPlaying() ) {
                                                            mediaPlayer.stop();
                                                            mediaPlayer.reset();
                                                        }
                                                    // The number sent to the reader is the
                                                    // ayat_of_this column, the ayah's number within
                                                    // the surah.
                                                    int ayatNum =
                                                            translationList.get( i ).ayatOfThis;

                                                    Bundle bundle = new Bundle();
                                                    Intent intent = new Intent( getActivity(),
                                                                                ReaderActivity.class );
                                                    String key_surah_num =
                                                            getString( R.string.KEY_SURAH_NUM );
                                                    // The surah number is sent under the same
                                                    // KEY_SURAH_NUM resource key that this fragment
                                                    // reads from its own arguments.
                                                    bundle.putInt( key_surah_num,
                                                                   surahId );
                                                    String key_ayat_of_this =
                                                            getString( R.string.KEY_AYAT_OF_THIS );
                                                    bundle.putInt( key_ayat_of_this,
                                                                   ayatNum );
                                                    intent.putExtras( bundle );
                                                    startActivity( intent );
                                                }
                                        } );
                        }
                    else {
                            String surahID = String.valueOf( this.surahId );
                            // SELECT * means the indices below follow the table's column order.
                            // Column 5 is read as an int and the other six as strings.
                            String query = "select * from quran_text where surah_num= " + surahID;
                            Cursor cursor = dbHelper.database.rawQuery( query, null );
                            final ArrayList< AyatItem > ayatlist = new ArrayList< AyatItem >();
                            if( cursor != null ) {
                                    while( cursor.moveToNext() ) {
                                            // One AyatItem is built per row of the surah, in
                                            // cursor order.
                                            ayatlist.add( new AyatItem( cursor.getString( 0 ),
                                                                        cursor.getString( 1 ),
                                                                        cursor.getString( 2 ),
                                                                        cursor.getString( 3 ),
                                                                        cursor.getString( 4 ),
                                                                        cursor.getInt( 5 ),
                                                                        cursor.getString( 6 ) ) );
                                        }
                                }
                            else {
                                    System.out.println( "--- no data" );
                                }
                            cursor.close();

                            this.ayatList = ayatlist;

                            // The compact flag is passed to the adapter as well as being used for
                            // the layout above.
                            AyatAdapter ayatAdapter = new AyatAdapter( requireContext(), ayatlist, isCompact );

                            ayatListView.setAdapter( ayatAdapter );

                            // Row taps are handled by a listener that receives this fragment.
                            ayatListView
                                    .setOnItemClickListener(
                                            new AyatItemClickListener( this ) );
                        }
                    // The same scroll listener serves both modes. It keeps the bismillah text tied
                    // to the top of the list.
                    ayatListView
                            .setOnScrollListener( new AbsListView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull android.widget
                                                                             .AbsListView absListView,
                                                                     int i) {
                                        }

                                    @Override
                                    public void onScroll(@NonNull android.widget
                                                                         .AbsListView absListView,
                                                         int firstVisibleItem,
                                                         int visibleItemCount,
                                                         int totalItemCount) {

                                            // When the first item is visible but scrolled up, for
                                            // example with its top at -30, it counts as not at the
                                            // top and the text hides. An empty list counts as at
                                            // the top.
                                            if( firstVisibleItem == 0 ) {
                                                    boolean topRowVerticalPosition =
                                                            (ayatListView.getChildCount() == 0)
                                                            ||
                                                                    (ayatListView.getChildAt( 0 )
                                                                             .getTop() == 0);

                                                    // Surah 9 never shows the text, which matches the
                                                    // rule applied when the view was created.
                                                    if( topRowVerticalPosition
                                                        && surahId != 9 ) {
                                                            bismillahText.setVisibility(
                                                                    View.VISIBLE );
                                                        }
                                                    else {
                                                            bismillahText
                                                                    .setVisibility(
                                                                            View.GONE );
                                                        }
                                                }
                                            else {
                                                    bismillahText.setVisibility( View.GONE );
                                                }
                                        }
                                } );


                }
            else {
                    // Shown when the fragment was opened without arguments.
                    Toast.makeText( requireContext(), "Please Choose Surah", Toast.LENGTH_SHORT )
                            .show();

                }

        }

    //~ ------------------------------------------------------------------
    @Override
    public
    View onCreateView(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup container,
           @Nullable Bundle savedInstanceState) {
            // Inflate the layout for this fragment


            View viewRoot = inflater
                                    .inflate( R.layout
                                                      .fragment_surah,
                                              container,
                                              false );
            // Every view field is bound here. onViewCreated, the menu and the playback task read
            // these fields, so they must be set first.
            bismillahText =
                    viewRoot
                            .findViewById( R.id.bismillah_txt );
            ayatListView =
                    viewRoot
                            .findViewById( R.id.lv_ayats );
            ayatLayout =
                    viewRoot.findViewById( R.id.ayat_linear );
            loadingCard =
                    viewRoot
                            .findViewById( R.id
                                                   .cardLoadingFile );
            playingCard =
                    viewRoot
                            .findViewById( R.id
                                                   .surahCard_isPlaying );
            closeButton =
                    viewRoot
                            .findViewById( R.id.surahBtn_close );
            pauseButton =
                    viewRoot
                            .findViewById( R.id.surahBtn_pause );
            playButton =
                    viewRoot
                            .findViewById( R.id.surahBtn_play );
            progressSeekBar =
                    viewRoot
                            .findViewById( R.id
                                                   .surahProgress_audio );
            // Now initialize all variables and object


            dbHelper =
                    new DatabaseHelper( requireContext() );
            // The no-argument Handler binds to the looper of the calling thread. This is the main
            // thread, since onCreateView runs there.
            handler =
                    new Handler();
            // A view created again gets a new player, so the one from the earlier view is released.
            if( mediaPlayer != null ) {
                    mediaPlayer.release();
                }
            // The new player starts idle. PlayAudioTask's reset and setDataSource work from that
            // state.
            mediaPlayer =
                    new MediaPlayer();


            // Without this call onCreateOptionsMenu and onOptionsItemSelected would not be called
            // for this fragment.
            setHasOptionsMenu( true );

            return viewRoot;
        }

    //~ ------------------------------------------------------------------
    @Override
    public
    void onRequestPermissionsResult(int requestCode,
           @NonNull String[] permissions,
           @NonNull int[] grantResults) {
            // Only request code 1, the one used for the storage permission, is handled.
            switch( requestCode ) {
                case 1:

                    // If request is cancelled, the result arrays are empty.
                    if( grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {

                        } else {
                            // An empty result array or a first result other than granted shows
                            // this toast. A grant does nothing further here.
                            Toast.makeText( requireContext(), "Permission denied", Toast.LENGTH_SHORT )
                                    .show();
                        }
            }
        }

    //~ ------------------------------------------------------------------
    public
    class PlayAudioTask
            extends AsyncTask< String, Integer, String > {

        /**
         * Set in onPreExecute from the preference, so it reflects the setting when the task is
         * executed, not when it is constructed.
         */
        public boolean streamingMode;
        /**
         * The three-digit file name. It is appended to the base URL in streaming mode or to the
         * storage folder otherwise.
         */
        public String  fileName;
        /**
         * The enclosing fragment. The listeners created in onPostExecute receive this task, from
         * which they can reach it.
         */
        public final SurahFragment fragment = SurahFragment.this;

        //~ ------------------------------------------------------------------
        public PlayAudioTask(
                String fileName) {
                // Only stores the name. The mode and the audio attributes are set in onPreExecute.
                this.fileName = fileName;
                System.out.println( "+++++++ PlayAudio executed" );
            }

        //~ ------------------------------------------------------------------
        @Override
        public
        void onPostExecute(String result) {
                // Nothing plays from a source that could not be opened: the loading card goes and
                // the user is told.
                if( result == null ) {
                        loadingCard.setVisibility( View.GONE );
                        Toast.makeText( requireContext(), "Audio could not be opened", Toast.LENGTH_SHORT ).show();
                        return;
                    }
                // All of these listeners are built with this task. Each successful run replaces
                // the ones set by earlier runs.
                progressSeekBar.setOnSeekBarChangeListener(
                        new SurahSeekListener( this ) );

                mediaPlayer
                        .setOnPreparedListener( new MediaPreparedListener( this ) );

                mediaPlayer.setOnCompletionListener(
                        new MediaCompletionListener( this ) );

                pauseButton.setOnClickListener( new PauseClickListener( this ) );

                closeButton.setOnClickListener( new StopClickListener( this ) );

                playButton.setOnClickListener( new PlayClickListener( this ) );

            }

        //~ ------------------------------------------------------------------
        @Nullable
        @Override
        public
        String doInBackground(@NonNull
                              String... strings) {
                // Runs off the main thread. The player is reset and configured here, and
                // prepareAsync only starts preparation, so it returns at once.
                System.out.println( "++++++++++ Do in Back Audio called" );
                // A source is loaded only when the player is not playing, after a reset that takes
                // a paused player back to idle. If it is playing, the player is only reset and
                // nothing is prepared.
                if( !mediaPlayer.isPlaying() ) {
                        mediaPlayer.reset();
                        // we will have to distinguish
                        if( streamingMode ) {
                                // stream mode, get file from the url
                        String url = audioBaseUrl + fileName;

                        try {
                                mediaPlayer.setDataSource( url );
                                // Preparation finishes later and is reported to the player's
                                // prepared listener.
                                mediaPlayer.prepareAsync();
                            }
                        catch( IOException e ) {
                                System.out
                                        .println(
                                                "++++++++ IOException do in background > audioMode > try called " +
                                                e.getMessage() );
                                e.printStackTrace();
                                // A source that cannot be set returns null. onPostExecute then
                                // hides the loading card and attaches no listeners.
                                return null;
                            }
                    }
                    else {
                            // uri mode
                    Uri uri = Uri.parse(
                            Environment.getExternalStorageDirectory() +
                                                "/ssquran/surah/" + fileName );

                            try {
                                    mediaPlayer.setDataSource( requireContext(), uri );
                                    mediaPlayer.prepareAsync();
                                }
                            catch( IOException e ) {
                                    System.out.println( "++++++++ IOExpection do in background not audioMode >  try >  called "
                                                        + e.getMessage() );
                                    e.printStackTrace();
                                    return null;
                                }
                        }
                }
                else {
                        mediaPlayer.reset();
                    }

                // A null result tells onPostExecute that the source could not be opened.
                return "playing";
            }

        //~ ------------------------------------------------------------------
        @Override
        public
        void onPreExecute() {

                // Runs on the main thread before doInBackground, so the loading card appears
                // before preparation starts.
                AppPreferences prefs = AppPreferences.getInstance( requireContext() );

                this.streamingMode = prefs.isStreamingEnabled();
                loadingCard.setVisibility( View.VISIBLE );
                // Media usage, music content type and the legacy music stream are set here, before
                // the prepareAsync call in doInBackground.
                mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder().setUsage( AudioAttributes.USAGE_MEDIA )
                                .setContentType( AudioAttributes.CONTENT_TYPE_MUSIC ).setLegacyStreamType(
                                        AudioManager.STREAM_MUSIC )
                                .build() );


            }

    }
    //~ ------------------------------------------------------------------
}
