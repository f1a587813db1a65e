/*
 * Offers two ways to browse the text: a list of surahs and a list of parahs, each loaded from its
 * own database table, with tabs that switch which list is visible. onCreateView only inflates the
 * layout, binds the views and opens the database helper. onViewCreated does the rest in order: it
 * applies the compact-view setting, may show a one-time notice dialog, fills both list adapters
 * and attaches the tab and item listeners. Tapping a surah navigates within the navigation graph
 * with its number and name. Tapping a parah starts ReaderActivity at the surah and verse stored
 * for that parah.
 */
package com.selriren.quran.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selriren.quran.app.R;
import com.selriren.quran.app.ReaderActivity;

import parah.DialogOkListener;
import parah.ParahAdapter;
import parah.ParahItem;

import surah.SurahAdapter;
import surah.SurahItem;

import data.AppPreferences;
import data.DatabaseHelper;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment {

    /**
     * Both lists sit in the same layout, and only their visibility decides which one the user
     * sees.
     */
    public ListView parahListView, surahListView;
    public DatabaseHelper dbHelper;
    public TabLayout tabLayout;
    public NavController navController;
    /**
     * Filled in onViewCreated and read by the click listeners, so a position from a list view
     * indexes the matching entry here.
     */
    public ArrayList<SurahItem> surahList;
    public ArrayList<ParahItem> parahList;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        tabLayout = view.findViewById(R.id.tablayout_id);
        parahListView = view.findViewById(R.id.lv_parah);
        surahListView = view.findViewById(R.id.lv_surah);
        // Created here so that it exists before onViewCreated runs its queries.
        dbHelper = new DatabaseHelper(getContext());


        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Looked up from this fragment's own view and used later by the surah click listener.
        navController = Navigation.findNavController(view);

        // Compact view removes the list backgrounds and shrinks the padding to 2 on every side.
        // setPadding takes raw pixels, not dp.
        if (AppPreferences.getInstance(getContext()).isCompactView()) {
            parahListView.setBackground(null);
            surahListView.setBackground(null);
            surahListView.setPadding(2, 2, 2, 2);
            parahListView.setPadding(2, 2, 2, 2);
        }

        // The flag is read from a preferences file named "first visit". A missing "show once" key
        // counts as true, so the dialog appears on a fresh install. This class only reads the
        // flag.
        SharedPreferences flagPref = AppPreferences.getInstance(getContext()).context
                .getSharedPreferences("first visit", Context.MODE_PRIVATE);
        if (flagPref.getBoolean("show once", true)) {

            // The AlertInSindhi theme wrapper styles the dialog. With setCancelable(false), back
            // and outside taps cannot dismiss it, which leaves the single positive button as the
            // way to close it.
            AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertInSindhi)).create();
            alertDialog.setTitle("ضروري وضاحت");
            alertDialog.setIcon(R.drawable.ic_quran);
            alertDialog.setCancelable(false);

            alertDialog.setMessage("\u0631\u0648\u0634\u0646 \u0631\u0633\u062a\u0648 \u067e\u064a\u063a\u0627\u0645\u0650 \u0642\u0631\u0622\u0646 \u062c\u0648 \u062d\u0642\u064a\u0642\u064a \u0645\u0642\u0635\u062f \u0631\u0636\u0627\u0621\u0650 \u0627\u0644\u0627\u06be\u064a \u06fd \u062f\u064a\u0646 \u062c\u064a \u062e\u062f\u0645\u062a \u0622\u06be\u064a \u06fd \u06be\u0646 \u06fe \u0634\u0627\u0645\u0644 \u0633\u0645\u0648\u0631\u0627 \u062a\u0631\u062c\u0645\u0627 \u0645\u062e\u062a\u0644\u0641 \u0645\u06aa\u062a\u0628\u0647\u0621 \u0641\u06aa\u0631 \u062c\u064a \u0645\u0627\u06bb\u0647\u0646 \u0637\u0631\u0641\u0627\u0646 \u0645\u0648\u06aa\u0644\u064a\u0627 \u0648\u064a\u0627 \u0622\u0647\u0646. \u062c\u0646 \u06fe \u067e\u0646\u06be\u0646\u062c\u064a \u0637\u0631\u0641\u0627\u0646 \u06aa\u0646\u06be\u0646 \u0628\u06c1 \u0642\u0633\u0645 \u062c\u0648 \u0648\u068c\u0627\u0621\u064f \u064a\u0627 \u06af\u06be\u067d\u0627\u0621\u064f \u0646\u06c1 \u06aa\u064a\u0648 \u0648\u064a\u0648 \u0622\u06be\u064a \u062a\u0648\u0699\u064a \u062c\u0648 \u0645\u0648\u062c\u0648\u062f \u0633\u0645\u0648\u0631\u0646 \u062a\u0631\u062c\u0645\u0646 \u06a9\u064a \u06af\u0650\u06be\u0650\u0631\u0627\u0626\u064a \u0633\u0627\u0646 \u062c\u0627\u0646\u0686\u064a\u0648 \u0648\u064a\u0648 \u0622\u06be\u064a \u067e\u0631 \u0627\u0646 \u0628\u0627\u0648\u062c\u0648\u062f \u0645\u0637\u0627\u0644\u0639\u064a \u062c\u064a \u062f\u0648\u0631\u0627\u0646 \u06aa\u0646\u06be\u0646 \u0627\u0646\u0633\u0627\u0646\u064a \u0680\u064f\u0644 \u0686\u064f\u06aa \u062c\u064a \u0635\u0648\u0631\u062a \u06fe \u0636\u0631\u0648\u0631 \u0627\u0637\u0644\u0627\u0639 \u068f\u064a\u0646\u062f\u0627.");

            // Clicks are handled by DialogOkListener, which receives both this fragment and the
            // dialog; this class never writes the first-visit flag itself.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OKAY_SD), new DialogOkListener(HomeFragment.this, alertDialog));

            alertDialog.show();
        }

        // This query runs on every onViewCreated, so both lists are rebuilt each time the view is
        // recreated.
        Cursor cursor = dbHelper.database.rawQuery("select * from surah", null);
        ArrayList<SurahItem> surahItems = new ArrayList<>();
        // surah name adapter
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are read by position from SELECT *, so they depend on the surah table's
                // column order; column 2 is skipped.
                surahItems.add(new SurahItem(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5)));
            }
        }
        cursor.close();
        surahList = surahItems;

        SurahAdapter surahAdapter = new SurahAdapter(getContext(), surahList);
        surahListView.setAdapter(surahAdapter);


        Cursor parahCursor = dbHelper.database.rawQuery("SELECT * FROM parah", null);
        ArrayList<ParahItem> parahItems = new ArrayList<>();
        // parah name adapter
        if (parahCursor != null) {
            while (parahCursor.moveToNext()) {
                // Column 0 is read as an int and columns 1 to 4 as strings, again by position in
                // the parah table.
                parahItems.add(new ParahItem(
                        parahCursor.getInt(0),
                        parahCursor.getString(1),
                        parahCursor.getString(2),
                        parahCursor.getString(3),
                        parahCursor.getString(4)
                ));
            }
            parahCursor.close();
        }
        parahList = parahItems;

        ParahAdapter parahAdapter = new ParahAdapter(getContext(), parahList);
        parahListView.setAdapter(parahAdapter);

        // Position 0 shows the surah list and position 1 the parah list; any other position leaves
        // visibility unchanged. Only selection changes are handled, so re-tapping the current tab
        // does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        surahListView.setVisibility(View.VISIBLE);
                        parahListView.setVisibility(View.GONE);
                        break;
                    case 1:
                        parahListView.setVisibility(View.VISIBLE);
                        surahListView.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        surahListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // surahNum is held as a string and parsed here, so a non-numeric value would throw
                // NumberFormatException.
                int clickedSurahNum = Integer.parseInt(surahList.get(position).surahNum);
                String clickedSurahName = surahList.get(position).surahName;

                // transfer clicked surah name to another layout intent
                Bundle bundle = new Bundle();

                bundle.putInt(getString(R.string.KEY_SURAH_NUM), clickedSurahNum);
                bundle.putString(getString(R.string.KEY_SURAH_NAME), clickedSurahName);

                // The global action reaches the surah screen from any destination. The bundle
                // becomes that destination's arguments, and the null third argument means default
                // navigation options.
                navController.navigate(R.id.action_global_surahFragment, bundle, null);
            }
        });

        parahListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // stored as "surah#ayat"
                String surahAyat = parahList.get(position).surahAyat;
                // For example, "2#142" splits into ["2", "142"], giving surahNo 2 and ayatNo 142.
                // A value without "#" makes parts[1] throw ArrayIndexOutOfBoundsException.
                String[] parts = surahAyat.split("#");
                int surahNo = Integer.parseInt(parts[0]);
                int ayatNo = Integer.parseInt(parts[1]);

                // pass the surah and ayat numbers to the reader
                Bundle bundle = new Bundle();
                // Unlike surah taps, parah taps leave the navigation graph and start
                // ReaderActivity directly, using the same key strings as the bookmarks screen.
                Intent intent = new Intent(getActivity(), ReaderActivity.class);
                bundle.putInt(getString(R.string.KEY_SURAH_NUM), surahNo);
                bundle.putInt(getString(R.string.KEY_AYAT_OF_THIS), ayatNo);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }
}
