/*
 * Shows search results for a query passed in the arguments, either as matching ayat or as matching
 * translation text for one translator chosen from a spinner. onCreateView binds the views and
 * opens the DatabaseHelper that onViewCreated relies on. In ayat mode, one LIKE query runs at
 * once. In translation mode, the spinner is filled with every translator and the translation query
 * runs again on each selection. Each result list replaces its field and is wrapped in a new
 * adapter whose click listener receives this fragment.
 */
package com.selriren.quran.app.ui.search;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.selriren.quran.app.R;

import model.Mutarjim;

import i3.AyatResult;
import i3.AyatResultAdapter;
import i3.AyatResultClickListener;
import i3.SurahSpinnerAdapter;
import i3.TarjumaResult;
import i3.TarjumaResultAdapter;
import i3.TarjumaResultClickListener;

import data.DatabaseHelper;

import java.util.ArrayList;

public class ResultFragment extends Fragment {
	public RecyclerView tarjumaRecycler, ayatsRecycler;
	public LinearLayout mutarjimLayout;
	public Spinner translatorSpinner;
	public TarjumaResultAdapter tarjumaAdapter;
	public AyatResultAdapter ayatsAdapter;
	public ArrayList<TarjumaResult> tarjumaResults;
	public ArrayList<AyatResult> ayatResults;
	public ArrayList<Mutarjim> mutarjims;
	public DatabaseHelper dbHelper;

	public ResultFragment() {
	}


	@Override
	public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args!=null) {

			// One layout manager serves both modes; in translation mode it is set again on the
			// same recycler on every selection.
			RecyclerView.LayoutManager layout = new LinearLayoutManager(requireContext());

			// A missing key reads as false, which selects translation mode.
			boolean resultToShow = args.getBoolean(getString(R.string.KEY_IS_RESULT_AYATS));
			// A missing query gives null, and the concatenations below turn it into the text null
			// inside the pattern.
			String searchQuery = args.getString(getString(R.string.KEY_FOR_RESULT_QUERY));

			// Show Search Result Accordingly
			if (resultToShow) {
				// The column order here must match the index order passed to the AyatResult
				// constructor below, and the search runs on the arabic_withoutarab column.
				String ayatQuery = "SELECT ayat_num, ayat_of_this, surah_no, ayat_arabic, name_surah FROM quran_text\nINNER JOIN surah ON surah.surah_no=quran_text.surah_num WHERE quran_text.arabic_withoutarab LIKE ?";
				// Wrapping the query in percent signs makes it a substring match, for example abc
				// becomes %abc%, and it is bound as an argument.
				Cursor cursor = dbHelper.database.rawQuery(ayatQuery, new String[]{"%" + searchQuery + "%"});
				ArrayList<AyatResult> foundAyats = new ArrayList<>();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						foundAyats.add(new AyatResult(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3),
								cursor.getString(4)));
					}
				}
				cursor.close();
				ayatResults = foundAyats;
				ayatsAdapter = new AyatResultAdapter(requireContext(),ayatResults);
				ayatsRecycler.setLayoutManager(layout);
				ayatsRecycler.setAdapter(ayatsAdapter);
				if (this.ayatsAdapter != null) {
					// Every result row's click goes to an AyatResultClickListener built on this
					// fragment.
					this.ayatsAdapter.clickListener = new AyatResultClickListener(this);
				}
			}else {
				// Translation mode reveals the translator picker and hides the ayat list.
				mutarjimLayout.setVisibility(View.VISIBLE);
				ayatsRecycler.setVisibility(View.GONE);
				// Show Mutarjim Selection
				mutarjims = dbHelper.getAllMutarjims();
				// The translator list goes into the same spinner adapter type used for surahs,
				// with 0 as the third argument where the search screen passes 1.
				SurahSpinnerAdapter translatorAdapter = new SurahSpinnerAdapter(requireContext(),mutarjims,0);
				translatorSpinner.setAdapter(translatorAdapter);
				// Fill Tarjum Searched Text in Recycler View `recyclerResultTarjuma`

				translatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// The spinner position indexes mutarjims directly, so the spinner order
						// must equal the list order.
						int mutarjimID = mutarjims.get(position).id;
						// The translator id is embedded as a quoted literal, the text is matched
						// with LIKE, and the six selected columns are read by index in the order
						// the TarjumaResult constructor takes them.
						String tarjumaQuery = "SELECT tarjmo_id, surah_name, ayat_of_this, name_surah, name_sd, tarjmo_c.tarmjo_txt FROM tarjmo_c\nINNER JOIN surah ON surah.surah_no=tarjmo_c.surah_name \nJOIN quran_text ON quran_text.ayat_num=tarjmo_c.ayat_no\nJOIN mutarjim ON mutarjim.mutarjim_id=tarjmo_c.mutrjim_id\nWHERE tarjmo_c.tarmjo_txt LIKE ? AND tarjmo_c.mutrjim_id='"
								+ mutarjimID + "'";
						Cursor cursor = dbHelper.database.rawQuery(tarjumaQuery, new String[]{"%" + searchQuery + "%"});
						ArrayList<TarjumaResult> foundTarjumas = new ArrayList<>();
						if (cursor != null) {
							System.out.println("++QUERY Search tarjmo BY");
							while (cursor.moveToNext()) {
								foundTarjumas.add(new TarjumaResult(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
										cursor.getString(3), cursor.getString(4), cursor.getString(5)));
							}
						}
						cursor.close();
						tarjumaResults = foundTarjumas;
						// With one or more rows, a snackbar built around the count is shown, and a
						// new adapter also receives the search query.
						if (tarjumaResults.size()>0) {
							Snackbar.make(view, "\u06aa\u064f\u0644 " + tarjumaResults.size()
									+ " \u0646\u062a\u064a\u062c\u0627 \u0645\u0644\u064a\u0627", Snackbar.LENGTH_LONG).show();

							tarjumaAdapter = new TarjumaResultAdapter(requireContext(), tarjumaResults, searchQuery);
							tarjumaRecycler.setAdapter(tarjumaAdapter);
							tarjumaRecycler.setLayoutManager(layout);
							if (tarjumaResults != null) {
								tarjumaAdapter.clickListener = new TarjumaResultClickListener(ResultFragment.this);
							}
						}else {
							// Removing the adapter clears rows left over from a previous
							// translator when the new one has no match.
							tarjumaRecycler.setAdapter(null);
							Snackbar.make(view, "\u0646\u062a\u064a\u062c\u0627 \u0646\u06c1 \u0645\u0650\u0644\u064a\u0627",
									Snackbar.LENGTH_LONG).show();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View fragmentView = inflater.inflate(R.layout.fragment_result, container, false);

		translatorSpinner = fragmentView.findViewById(R.id.spinnerSelectMutarjim);
		ayatsRecycler = fragmentView.findViewById(R.id.recyclerResultAyats);
		tarjumaRecycler = fragmentView.findViewById(R.id.recyclerResultTarjuma);
		mutarjimLayout = fragmentView.findViewById(R.id.linearResultMutarjim);
		dbHelper = new DatabaseHelper(requireContext());
		return fragmentView;
	}

}
