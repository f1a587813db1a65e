/*
 * A search screen offering three ways in: pick a surah and ayat from two spinners and open the
 * reader, type text and move to the result screen in ayat or translation mode, or type surah:ayat
 * and open the reader there. onCreateView binds the views and creates the DatabaseHelper, and
 * onViewCreated loads the surahs and wires the listeners. Selecting a surah refills ayatList and
 * the ayat spinner, and the jump button reads both lists at the spinners' selected positions. The
 * reader is opened by an Intent carrying surah and ayat numbers, and the result screen through the
 * NavController.
 */
package com.selriren.quran.app.ui.search;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.selriren.quran.app.R;
import com.selriren.quran.app.ReaderActivity;

import i3.AyatItem;
import i3.AyatListAdapter;
import i3.SurahItem;
import i3.SurahSpinnerAdapter;

import data.DatabaseHelper;

import java.util.ArrayList;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public class SearchFragment extends Fragment {
	public AppCompatSpinner surahSpinner, ayatSpinner;
	public ArrayList<SurahItem> surahList;
	public ArrayList<AyatItem> ayatList;
	public AyatListAdapter ayatAdapter;
	public ImageButton jumpButton, searchButton, filterButton;
	public SearchView searchView;
	public RadioGroup radioGroup;
    public EditText jumpInput;
	public NavController navController;
    public DatabaseHelper dbHelper;

    // Arabic-script check over the code point range U+0600..U+06E0
    public static boolean containsArabic(String str) {
        int c;
        // The loop advances by each code point's char count, so a surrogate pair is checked once
        // as a whole, and it returns on the first match; an empty string returns false.
        for (int i = 0; i < str.length(); i += Character.charCount(c)) {
            c = str.codePointAt(i);
            // For example, U+0627 lies inside the range and returns true, while any ASCII text
            // never does.
            if (c >= 0x0600 && c <= 0x06E0) {
                return true;
            }
        }
        return false;
    }



	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		View root = layoutInflater.inflate(R.layout.fragment_search, container, false);

		// Get All Element in View
		ayatSpinner = root.findViewById(R.id.chooseAyatSpinner);
		surahSpinner = root.findViewById(R.id.chooseSurahSpinner);
		searchView = root.findViewById(R.id.searchFromQuran);
		jumpButton = root.findViewById(R.id.buttonJumpTo);
		radioGroup = root.findViewById(R.id.radioGroup);
		searchButton = root.findViewById(R.id.buttonSearch);
		filterButton = root.findViewById(R.id.buttonFilter);

		// Expanding the SearchView shows its text field straight away instead of only the search
		// icon.
		searchView.onActionViewExpanded();
		jumpInput = root.findViewById(R.id.searchEditText);

		// Create new Instance of DatabaseHelper
		dbHelper = new DatabaseHelper(requireContext());

		//Return root
		return root;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The controller is kept for the search button, which navigates to the result screen.
		this.navController = Navigation.findNavController(view);

		surahList =  dbHelper.getAllSurahs();
		SurahSpinnerAdapter adapter = new SurahSpinnerAdapter(requireContext(), surahList,1);
		surahSpinner.setAdapter(adapter);
		surahSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// An entry whose surahNumber is 0 or less shows a toast and leaves the previous
				// ayat list in place.
				int surahID = surahList.get(position).surahNumber;
				if (surahID>0) {
					// The surah number is an int, embedded in the query as a quoted literal; the
					// columns are read by index into AyatItem.
					String query = "SELECT ayat_num, ayat_of_this, ayat_arabic FROM quran_text WHERE surah_num='" + surahID + "'";
					Cursor cursor = dbHelper.database.rawQuery(query, null);
					ArrayList<AyatItem> ayats = new ArrayList<>();
					if (cursor != null) {
						System.out.println("+++++++++ Cursor for getAllAyatSearch not null");
						while (cursor.moveToNext()) {
							ayats.add(new AyatItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
						}
					}
					cursor.close();
					System.out.println("+++++++++ List for getAllAyatSearch has " + ayats.size() + " items");
					ayatList = ayats;
					// Both ayatList and the adapter are replaced on each selection, so the jump
					// button always indexes the list for the surah now shown.
					ayatAdapter = new AyatListAdapter(requireContext(), ayatList);
					ayatSpinner.setAdapter(ayatAdapter);
				} else {
					Toast.makeText(requireContext(), "No Surah Selected yet", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		jumpButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View fragmentView) {

				// This needs ayatList to have been filled by a surah selection, and both spinners
				// to have a selected position.
				int ayatID = ayatList.get(ayatSpinner.getSelectedItemPosition()).ayatNumber;
				int surahID = surahList.get(surahSpinner.getSelectedItemPosition()).surahNumber;


				Bundle bundle = new Bundle();
				// The surah number and the selected item's ayatNumber go to ReaderActivity as
				// extras, under the same keys the filter button uses.
				Intent intent = new Intent(getActivity(), ReaderActivity.class);
				bundle.putInt(getString(R.string.KEY_SURAH_NUM), surahID);
				bundle.putInt(getString(R.string.KEY_AYAT_OF_THIS), ayatID);

				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false in both callbacks keeps the SearchView's default handling;
				// searching happens only through the search button.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});


		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View fragmentView) {
				String newText = searchView.getQuery().toString();
				// At least three UTF-16 chars are needed, so ab gets the length toast and abc goes
				// on to the Arabic check.
				if(newText.toCharArray().length>2) {
					if(containsArabic(newText)) {
						Bundle bundle = new Bundle();
						int checkedId = radioGroup.getCheckedRadioButtonId();

						// Navigate only when one of the two result types is chosen
						if (checkedId == R.id.first || checkedId == R.id.second) {
							// The first button selects ayat results, which is true for the flag
							// ResultFragment reads, and the second selects translation results.
							boolean isAyatResult = checkedId == R.id.first;
							bundle.putBoolean(getString(R.string.KEY_IS_RESULT_AYATS), isAyatResult);
							bundle.putString(getString(R.string.KEY_FOR_RESULT_QUERY), newText);
							navController.navigate(R.id.action_global_resultFragment, bundle, null);
						}
						// Focus is cleared even when no radio button is checked, in which case
						// nothing else happens and no message is shown.
						searchView.clearFocus();
					}else {
						// Text with no character in the Arabic range ends here with a long toast.
						Toast.makeText(requireContext(), "\u0633\u0646\u068c\u064a \u064a\u0627 \u0639\u0631\u0628\u064a \u067b\u0648\u0644\u064a\u0621\u064e \u06fe \u06b3\u0648\u0644\u0627 \u06aa\u0631\u064a\u0648", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(requireContext(), "\u06af\u0647\u067d \u06fe \u06af\u0647\u067d 3 \u0627\u06a9\u0631 \u0644\u0627\u0632\u0645\u064a \u0644\u06a9\u0648", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Because of the && short-circuit, getFullAyatID is called only for input the regex
		// accepts; a result of 0 falls through to the toast.
		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Expects "surah:ayat" of an ayah in the database. For example, "2:255" gives surahNo 2
				// and ayatNum 255, and any part after a second colon is ignored; other entries get the toast.
				if (jumpInput.getText().toString().matches("\\d{1,9}:\\d{1,9}(:.*)?") && dbHelper.getFullAyatID(
						Integer.parseInt(jumpInput.getText().toString().split(":")[0]),
						Integer.parseInt(jumpInput.getText().toString().split(":")[1])) != 0) {
					// Each part has at most nine digits, so parseInt stays within int range
					// (999999999 < 2147483647). The text is split again here in the same way the
					// check did.
					String filter = jumpInput.getText().toString();
					String splitNumber[] = filter.split(":");

					int surahNo = Integer.parseInt(splitNumber[0]);
					int ayatNum = Integer.parseInt(splitNumber[1]);

					// The reader is opened just as the jump button opens it, but with the typed
					// numbers.
					Bundle bundle = new Bundle();
					Intent intent = new Intent(getActivity(), ReaderActivity.class);
					bundle.putInt(getString(R.string.KEY_SURAH_NUM), surahNo);
					bundle.putInt(getString(R.string.KEY_AYAT_OF_THIS), ayatNum);

					intent.putExtras(bundle);
					startActivity(intent);

				} else {
					Toast.makeText(requireContext(), "\u06af\u0647\u067d \u06fe \u06af\u0647\u067d \u06be\u06aa \u0633\u0648\u0631\u0629 \u06fd \u06be\u06aa \u0622\u064a\u062a \u0646\u0645\u0628\u0631 \u0644\u0627\u0632\u0645\u064a \u0644\u06a9\u0648", Toast.LENGTH_SHORT).show();
				}
			}
		});



	}

}
