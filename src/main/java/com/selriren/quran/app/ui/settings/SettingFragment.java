/*
 * Builds the settings screen. onCreateView inflates the layout, looks up its views and opens a
 * DatabaseHelper, and onViewCreated, which Android runs after it, fills those views from
 * AppPreferences and the database and then attaches listeners. The audio source group, the font
 * size bars and the night mode switch each take their stored value before any listener is
 * attached, so loading them triggers no save and no dialog. Translator check changes go straight
 * to the mutarjim table, font sizes are saved to SharedPreferences when a drag ends, and the night
 * mode choice is saved before a confirmation dialog appears.
 */
package com.selriren.quran.app.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.quran.app.R;

import app.reader.listeners.ItemClickListener;

import model.Mutarjim;
import h3.MutarjimAdapter;

import j3.AudioSourceListener;
import j3.LeaveItDialogListener;
import j3.MutarjimItemClickListener;
import j3.OkayDialogListener;

import java.util.ArrayList;

import data.AppPreferences;
import data.DatabaseHelper;

public class SettingFragment extends Fragment {
    /**
     * Created in onCreateView; the check and uncheck listeners run their updates on its database.
     */
    public DatabaseHelper dbHelper;
    public NavController navController;
    public static final int DEFAULT_SELECTION = 0;
    /**
     * Holds the most recently built night mode dialog; each toggle of the switch replaces it with
     * a new one.
     */
    public AlertDialog dialog;
   //all views
    public  SeekBar sindhiSizeBar;
    public SeekBar arabicSizeBar;
    /**
     * Current sizes in sp, updated on every bar move but written to preferences only when a drag
     * ends.
     */
    public float sindhiTextSize;
    public float arabicTextSize;
   public TextView arabicTextView;
   public TextView sindhiTextView;
    public RadioGroup audioRadioGroup;
   public RecyclerView recyclerView;
   public MutarjimAdapter adapter;
   /**
    * Replaced in onViewCreated by the database list, and the adapter is built on that same list,
    * so an adapter position indexes it directly.
    */
   public ArrayList<Mutarjim> mutarjims= new ArrayList<>();
    public SwitchCompat nightModeSwitch;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        navController = Navigation.findNavController(view);
        // set Current Play Source on Radio button form Preferences
        if(AppPreferences.getInstance(requireContext()).isStreamingEnabled()){
            audioRadioGroup.check(R.id.fromOnline);
        } else {
            audioRadioGroup.check(R.id.fromDownload);
        }
        // Attached after the initial check, so restoring the saved source does not fire
        // AudioSourceListener.
        audioRadioGroup.setOnCheckedChangeListener(new AudioSourceListener(this));
        //get mutarjims
         mutarjims = dbHelper.getAllMutarjims();
        // set mutarjims data to adapter
         adapter = new MutarjimAdapter(requireContext(), mutarjims);

        // set up the RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.itemListener = new MutarjimItemClickListener(this);
        //============= CHECKED LISTENER =============================================================================
        adapter.checkListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter backed by mutarjims, but the row is matched
                // by the stored id, not by the position.
                int mutarjimId = mutarjims.get(position).id;
                System.out.println("++++++++++ Called CheckItTarjmo");
                // On SQLException the message is only printed, so tarjmo_show keeps its old value
                // and the user is not told.
                try {
                    String query = "UPDATE mutarjim SET tarjmo_show='1' WHERE mutarjim_id='" + mutarjimId + "'";
                    dbHelper.database.execSQL(query);
                } catch (SQLException e) {
                    System.out.println(new StringBuilder("++++++++++ :CheckItTarjmo() SQLExpection ")
                            .append(e.getMessage()).toString());
                }
            }
        };

        //============= UNCHECKED LISTENER =========================================================================
        adapter.uncheckListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                int mutarjimId = mutarjims.get(position).id;
                System.out.println("++++++++++ Called unCheckTarjmo");
                // Same as the checked listener, but it writes '0' instead of '1'.
                try {
                    String query = "UPDATE mutarjim SET tarjmo_show='0' WHERE mutarjim_id='" + mutarjimId + "'";
                    dbHelper.database.execSQL(query);
                } catch (SQLException e) {
                    System.out.println(new StringBuilder("++++++++++ :unCheckTarjmo() SQLExpection ")
                            .append(e.getMessage()).toString());
                }
            }
        };

        //============================ Fetch Font Sizes from Preferences
        arabicTextSize = AppPreferences.getInstance(requireContext()).getArabicTextSize();
        sindhiTextSize = AppPreferences.getInstance(requireContext()).getSindhiTextSize();
        // setTextSize(float) takes sp, so a stored 24.0 shows the text at 24sp.
        sindhiTextView.setTextSize(sindhiTextSize);
        arabicTextView.setTextSize(arabicTextSize);
        //=============================  set in seek bars,
        sindhiSizeBar.setProgress((int)sindhiTextSize);
        arabicSizeBar.setProgress((int)arabicTextSize);

        /**
         * Seekbar listener to update textview of arabic text
         */
        arabicSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                 // Each step of the bar is one sp, so progress 30 gives 30sp text.
                 arabicTextSize = progress;
                arabicTextView.setTextSize(arabicTextSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppPreferences.getInstance(requireContext());
                // The editor is fetched here, on release, so the size is written once per drag and
                // not on every progress step. apply() saves asynchronously.
                SharedPreferences.Editor editor = AppPreferences.context.getSharedPreferences("font sizes", Context.MODE_PRIVATE).edit();
                // Stored as a float under size_arabic in the "font sizes" file.
                editor.putFloat("size_arabic", arabicTextSize);
                editor.apply();
                arabicTextView.setTextSize(arabicTextSize);
            }
        });
        /**
         * Seekbar Listener to update TextView of Sindhi Text
         */
        sindhiSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sindhiTextSize = progress;
                sindhiTextView.setTextSize(sindhiTextSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppPreferences.getInstance(requireContext());
                SharedPreferences.Editor editor = AppPreferences.context.getSharedPreferences("font sizes", Context.MODE_PRIVATE).edit();
                // Same "font sizes" file as the Arabic size, under its own key, size_sindhi.
                editor.putFloat("size_sindhi", sindhiTextSize);
                editor.apply();
                sindhiTextView.setTextSize(sindhiTextSize);
            }
        });

        //============= NIght Mode = = = =
        if(AppPreferences.getInstance(requireContext()).isNightMode()){
            //set switch true
            nightModeSwitch.setChecked(true);
        }
        // Attached after the switch is set from preferences, so restoring night mode neither saves
        // it again nor opens the dialog.
        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //save it into preference
                AppPreferences.getInstance(requireContext()).setNightMode(isChecked);
                //confirm
                String message = "ايپليڪيشن کي "
                        + (isChecked? "رات " : "ڏينھن ")
                        + " واري موڊ تي رکڻ چاھيو ٿا؟ ياد رھي تہ، ٻيھر جڏھن ايپليڪيشن کُلندي تہ اُھا پاڻمرادو چونڊيل موڊ تي ئي کُلندي.";
                // Night mode was already saved above, before this dialog asks for confirmation.
                // The ContextThemeWrapper gives the dialog the AlertInSindhi style.
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertInSindhi)).create();
                dialog.setTitle("تصديق ڪريو");
                dialog.setIcon(R.drawable.ic_check_circle_black_24dp);
                dialog.setMessage(message);

                // Only positive and neutral buttons are set, and each listener is given this
                // fragment.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OKAY_SD), new OkayDialogListener(SettingFragment.this));
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.LEAVE_IT_SD ), new LeaveItDialogListener(SettingFragment.this));

                dialog.show();
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        recyclerView =  root.findViewById(R.id.recycler_mutarjims);
        arabicTextView = root.findViewById(R.id.tetview_arabic);
        sindhiTextView = root.findViewById(R.id.tetview_sindhi);
        sindhiSizeBar = root.findViewById(R.id.seekBar_sindhi);
        arabicSizeBar = root.findViewById(R.id.seekBar_arabic);
        nightModeSwitch = root.findViewById(R.id.switchNightMode);
        audioRadioGroup = root.findViewById(R.id.radioGroupAudio);

        // Opened here, before onViewCreated runs, because the translator list and the check
        // listeners there read from it.
        dbHelper = new DatabaseHelper(requireContext());
        return root;
    }

}
