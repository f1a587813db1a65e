/*
 * Shows a fixed block of formatted text on one screen. onCreateView inflates the layout and keeps
 * its single text view in a field. onViewCreated, which the framework calls afterward, sizes that
 * view from the stored text-size preference and fills it with HTML built only from literal
 * strings. Nothing is read from a database or from fragment arguments.
 */
package com.selriren.quran.app.ui.about;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selriren.quran.app.R;
import com.selriren.quran.app.utils.SindhiTextView;

import data.AppPreferences;

/**
 * A simple {@link Fragment} subclass.
 */
public class TeamFragment extends Fragment {

    /**
     * Assigned in onCreateView and used in onViewCreated. It stays null until the layout is
     * inflated, so using it earlier would throw.
     */
    public SindhiTextView detailText;


    /**
     * The framework recreates fragments through this no-argument constructor, so any setup belongs
     * in the lifecycle methods rather than here.
     */
    public TeamFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_team, container, false);

        // Kept in a field so onViewCreated can reach the view without looking it up again.
        detailText = view.findViewById(R.id.sahkarDetail);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The size is read from the shared AppPreferences instance each time the view is created,
        // so a changed preference takes effect the next time this screen is built.
        detailText.setTextSize(AppPreferences.getInstance(getContext()).getSindhiTextSize());
        // The markup is a heading, then a paragraph whose list entries are separated by <br />
        // tags rather than list elements, then a closing two-line heading. Html.fromHtml turns
        // these tags into styled spans, so the string must stay valid for that parser and the
        // escaped Unicode literals must stay intact.
        detailText.setText(Html.fromHtml("<h3>" + "\u0627\u0644\u062d\u0645\u062f\u064f\u0644\u0650\u0644\u06c1" + "</h3>" +
                " <p>\u067e\u064a\u063a\u0627\u0645\u0650 \u0642\u0631\u0622\u0646 \u0627\u064a\u067e\u0644\u064a\u06aa\u064a\u0634\u0646 \u062c\u0648 \u06be\u064a\u0621\u064f \u0648\u0631\u0632\u0646 (3.0) \u062a\u0648\u06be\u0627\u0646 \u0622\u068f\u0648 \u0622\u06bb\u064a\u0646\u062f\u064a \u0641\u062e\u0631 \u0645\u062d\u0633\u0648\u0633 \u06aa\u0631\u064a \u0631\u06be\u064a\u0648 \u0622\u06be\u064a\u0627\u0646\u060c \u06be\u0648\u0646\u0621\u064e \u0628\u06c1 \u0646\u064a\u06aa\u064a\u0621\u064e \u062c\u064a \u06aa\u0645 \u06aa\u0631\u06bb \u06fe \u062c\u064a\u062a\u0631\u0648 \u0631\u0648\u062d\u0627\u0646\u064a \u0633\u064f\u06aa\u0648\u0646 \u0645\u0644\u0646\u062f\u0648 \u0622\u06be\u064a \u0627\u064f\u0646 \u062c\u0648 \u06aa\u0627\u067f\u0648 \u0646\u067f\u0648 \u0644\u06b3\u0627\u0626\u064a \u0633\u06af\u0647\u062c\u064a. \u0627\u064a\u067e\u0644\u064a\u06aa\u064a\u0634\u0646 \u062c\u064a \u06be\u0650\u0646 \u0648\u0631\u0632\u0646 \u06fe \u06a9\u0648\u0699 \u067e\u0631\u0648\u06af\u0631\u0627\u0645\u0646\u06af \u062c\u064a \u063a\u0644\u0637\u064a\u0646 \u06a9\u064a \u0633\u064f\u068c\u0627\u0631\u064a\u0648 \u0648\u064a\u0648 \u0622\u06be\u064a \u06fd \u067e\u06bb \u0646\u0648\u0627\u0646 \u0641\u064a\u0686\u0631\u0632 \u0634\u0627\u0645\u0644 \u06aa\u064a\u0627 \u0648\u064a\u0627 \u0622\u06be\u0646.<br />\u0622\u0626\u0648\u0646 <br />* \u0631\u0648\u0634\u0646 \u0631\u0633\u062a\u0648 \u0633\u067f \u062c\u064a \u0633\u0645\u0648\u0631\u064a \u067d\u064a\u0645<br />* \u0633\u0644\u064a\u0645 \u0645\u064a\u0645\u06bb (\u0644\u0627\u0699\u06aa\u0627\u06bb\u064a \u06a9\u0627\u0646)<br />* \u06aa\u0631\u064a\u0645 \u0634\u064a\u062e (\u062c\u0647\u064f\u068f\u064a \u06a9\u0627\u0646)<br />* \u0633\u0627\u0626\u064a\u0646 \u062c\u0645\u064a\u0644 \u0633\u0648\u0645\u0631\u0648 (\u06aa\u0631\u0627\u0686\u064a\u0621\u064e \u06a9\u0627\u0646)<br />\u06fd \u067b\u064a\u0646 \u062f\u0648\u0633\u062a\u0646 \u062c\u0648 \u0628\u064a\u062d\u062f \u0634\u06aa\u0631\u06af\u0630\u0627\u0631 \u0622\u06be\u064a\u0627\u0646\u060c \u062c\u0646 \u06be\u0650\u0646 \u0627\u064a\u067e\u0644\u064a\u06aa\u064a\u0634\u0646 \u06a9\u064a \u0646\u0626\u064a\u0646 \u0633\u0631 \u062c\u0648\u0699\u06bb \u0648\u0642\u062a \u0645\u0648\u0646 \u06a9\u064a \u067e\u0646\u06be\u0646\u062c\u0627 \u0642\u064a\u0645\u062a\u064a \u0645\u0634\u0648\u0631\u0627 \u068f\u0650\u0646\u0627.</p>"
                + " <h3>"
                + "\u0646\u0639\u064a\u0645 \u0680\u067d\u064a<br />\u0633\u0627\u0641\u067d\u0648\u064a\u0626\u0631 \u0627\u0646\u062c\u0646\u064a\u0626\u0631"
                + "</h3>"

        ));
    }
}
