/*
 * Shows one translator's name and detail text, read from the database by an id passed in the
 * fragment arguments. onCreateView inflates the layout, binds both text views and opens the
 * DatabaseHelper, and onViewCreated uses those fields, so it depends on running after it. With no
 * arguments, error strings are shown instead.
 */
package com.selriren.quran.app.ui.mutarjims;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selriren.quran.app.R;
import com.selriren.quran.app.utils.SindhiTextView;

import androidx.navigation.Navigation;

import data.AppPreferences;
import data.DatabaseHelper;

public class MutarjimDetailFragment extends Fragment {
	public SindhiTextView nameText, detailText;
	public DatabaseHelper dbHelper;

    public MutarjimDetailFragment() {
    }


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Navigation.findNavController(view);
		// The detail text size comes from the stored preference, and is applied before any text is
		// set.
		detailText.setTextSize(AppPreferences.getInstance(requireContext()).getSindhiTextSize());

		Bundle bundle = getArguments();
		if (bundle != null) {
			int translatorId = bundle.getInt(getString(R.string.KEY_TRANSLATOR_ID));
			// translatorId must match a row, because element 0 of the result is read, and the
			// lookup runs once for each field.
			String mutarjimName = dbHelper.getMutarjimById(translatorId).get(0).name;
			String mutarjimDetail = dbHelper.getMutarjimById(translatorId).get(0).detail;
			nameText.setText(Html.fromHtml(mutarjimName));
			// Converting the HTML to a span and then back through String.valueOf keeps only the
			// plain text for setSindhiText.
			detailText.setSindhiText(String.valueOf(Html.fromHtml(mutarjimDetail)), true);
		}else {
			nameText.setText(getString(R.string.ERROR_404));
			detailText.setText(getString(R.string.MESSAGE_DATA_NOT_FOUND));
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_mutarjim_detail, container, false);
		nameText = root.findViewById(R.id.mutarjimDetail_name);
		detailText = root.findViewById(R.id.mutarjimDetail_detail);

		dbHelper = new DatabaseHelper(requireContext());
		return root;
	}
}
