/*
 * Opens the translator detail destination from settings when a translator row is clicked.
 */
package j3;

import android.os.Bundle;

import com.selriren.quran.app.R;
import com.selriren.quran.app.ui.settings.SettingFragment;

import app.reader.listeners.ItemClickListener;

/** A translator row's click: opens that translator's detail screen. */
public class MutarjimItemClickListener implements ItemClickListener {
    public final SettingFragment fragment;

    public MutarjimItemClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Passes the clicked Mutarjim's id under the key held in the KEY_TRANSLATOR_ID resource,
        // so the detail screen must read that same key.
        bundle.putInt(fragment.getString(R.string.KEY_TRANSLATOR_ID), fragment.mutarjims.get(position).id);
        fragment.navController.navigate(R.id.action_settings_to_mutarjimDetail, bundle);
    }
}
