/*
 * Covers the settings screen and the screens that follow its choices: the audio source radio
 * buttons, translator checkboxes and detail page, font-size seek bars, and the night-mode switch
 * with its dialog. Each check reads back through AppPreferences, DatabaseHelper or a new
 * settings() navigation. That way it confirms the choice was stored, not merely shown.
 */
package com.selriren.quran.app.ui;

import static com.selriren.quran.app.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.quran.app.AppTestSupport;
import com.selriren.quran.app.MainActivity;
import com.selriren.quran.app.R;
import com.selriren.quran.app.ui.about.TeamFragment;
import com.selriren.quran.app.ui.mutarjims.MutarjimDetailFragment;
import com.selriren.quran.app.ui.settings.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import data.AppPreferences;
import data.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Launches a new MainActivity on every call, so a second settings() call shows the screen as
     * it loads from stored values.
     */
    private SettingFragment settings() {
        activity = AppTestSupport.launchMain();
        return (SettingFragment) AppTestSupport.navigate(activity, R.id.navigation_settings, null);
    }

    /**
     * Converts the pixel text size back to sp by dividing by scaledDensity. A size stored as 22
     * then reads as 22 on any screen density.
     */
    private static float sp(TextView view) {
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void audioSourceShowsStoredAndStoresChoice() {
        SettingFragment fragment = settings();
        // With nothing stored, online streaming is the checked source.
        assertEquals(R.id.fromOnline, fragment.audioRadioGroup.getCheckedRadioButtonId());
        fragment.audioRadioGroup.check(R.id.fromDownload);
        assertFalse(AppPreferences.getInstance(app).isStreamingEnabled());
        // A newly launched settings screen must show the stored download choice.
        assertEquals(R.id.fromDownload, settings().audioRadioGroup.getCheckedRadioButtonId());
    }

    @Test
    public void translatorCheckboxesStoreShownAndRowOpensDetail() {
        // Pre-stores a Sindhi font size of 22, which the translator detail page must use.
        app.getSharedPreferences("font sizes", Context.MODE_PRIVATE).edit().putFloat("size_sindhi", 22f).commit();
        SettingFragment fragment = settings();
        RecyclerView list = fragment.recyclerView;
        assertEquals(11, list.getAdapter().getItemCount());
        CheckBox second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mutarjim_check);
        CheckBox third = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mutarjim_check);
        assertTrue(second.isChecked());
        assertFalse(third.isChecked());
        // Clicking flips both boxes: position 1 is deselected and position 2 selected. The stored
        // selection then holds two translators, and the second of them has id 3.
        second.performClick();
        third.performClick();
        DatabaseHelper db = new DatabaseHelper(app);
        assertEquals(2, db.getSelectedMutrjims().size());
        assertEquals(3, db.getSelectedMutrjims().get(1).id);

        // Clicking the row itself, not its checkbox, opens the detail page for translator 3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        MutarjimDetailFragment detail = (MutarjimDetailFragment) AppTestSupport.shown(activity);
        assertEquals("\u0645\u062a\u0631\u062c\u0645 \u06f3", detail.nameText.getText().toString());
        assertTrue(detail.detailText.getText().toString().contains("\u0646\u0645\u0648\u0646\u0648"));
        assertEquals(22f, sp(detail.detailText), 0.01f);
    }

    @Test
    public void detailWithoutArgumentsSaysNotFound() {
        activity = AppTestSupport.launchMain();
        // Navigating with null arguments makes the detail page fall back to its not-found strings.
        MutarjimDetailFragment detail = (MutarjimDetailFragment) AppTestSupport.navigate(activity, R.id.mutarjimDetailFragment, null);
        assertEquals(app.getString(R.string.ERROR_404), detail.nameText.getText().toString());
        assertEquals(app.getString(R.string.MESSAGE_DATA_NOT_FOUND), detail.detailText.getText().toString());
    }

    @Test
    public void fontSeekBarsStartAtStoredSizesResizeWhileDraggedAndStoreOnRelease() {
        SettingFragment fragment = settings();
        // With nothing stored, the bars start at the default sizes of 26 for Arabic and 18 for
        // Sindhi.
        assertEquals(26, fragment.arabicSizeBar.getProgress());
        assertEquals(18, fragment.sindhiSizeBar.getProgress());
        SeekBar.OnSeekBarChangeListener sindhi = shadowOf(fragment.sindhiSizeBar).getOnSeekBarChangeListener();
        // Dragging to 30 resizes the preview text at once, but the stored size stays 18 until
        // onStopTrackingTouch.
        sindhi.onProgressChanged(fragment.sindhiSizeBar, 30, true);
        assertEquals(30f, sp(fragment.sindhiTextView), 0.01f);
        assertEquals(18f, AppPreferences.getInstance(app).getSindhiTextSize(), 0f);
        sindhi.onStopTrackingTouch(fragment.sindhiSizeBar);
        assertEquals(30f, AppPreferences.getInstance(app).getSindhiTextSize(), 0f);
        SeekBar.OnSeekBarChangeListener arabic = shadowOf(fragment.arabicSizeBar).getOnSeekBarChangeListener();
        arabic.onProgressChanged(fragment.arabicSizeBar, 40, true);
        arabic.onStopTrackingTouch(fragment.arabicSizeBar);
        assertEquals(40f, AppPreferences.getInstance(app).getArabicTextSize(), 0f);

        TeamFragment about = (TeamFragment) AppTestSupport.navigate(activity, R.id.navigation_about, null);
        // The about page picks up the Sindhi size of 30 stored above.
        assertEquals(30f, sp(about.detailText), 0.01f);
        assertTrue(about.detailText.getText().length() > 100);
    }

    @Test
    public void nightSwitchStoresModeAndOkAppliesItNow() {
        // A controller-built activity is used so the test can read its AppCompat delegate's local
        // night mode.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        SettingFragment fragment = (SettingFragment) AppTestSupport.navigate(controller.get(), R.id.navigation_settings, null);
        assertFalse(fragment.nightModeSwitch.isChecked());
        fragment.nightModeSwitch.performClick();
        assertTrue(AppPreferences.getInstance(app).isNightMode());
        AlertDialog dialog = fragment.dialog;
        // The neutral button only closes the dialog. The local mode stays 1 (MODE_NIGHT_NO) even
        // though night mode is already stored.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, controller.get().getDelegate().getLocalNightMode());

        // Two clicks turn the switch off and back on, which stores night mode again and shows a
        // new dialog. Its positive button applies mode 2 (MODE_NIGHT_YES) at once.
        fragment.nightModeSwitch.performClick();
        fragment.nightModeSwitch.performClick();
        fragment.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, controller.get().getDelegate().getLocalNightMode());
        // The shown fragment is looked up again rather than reusing the earlier reference. Its
        // switch reads the stored mode as on.
        assertTrue(((SettingFragment) AppTestSupport.shown(controller.get())).nightModeSwitch.isChecked());
    }
}
