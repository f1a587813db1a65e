package com.selriren.quran.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationBarView;

import app.navmenu.ControllerRef;
import app.navmenu.IdSetHolder;
import app.navmenu.MenuNavListener;
import data.AppPreferences;

import java.lang.ref.WeakReference;

public class MainActivity extends AppCompatActivity {

    /**
     * Built in onCreate from the five destination ids listed there; null until then.
     */
    public IdSetHolder configuration;  // holds the top level destination ids




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final NavigationBarView navigation = findViewById(R.id.nav_view);


        // This Id set passes the top level destinations ids as the set of fragments for which the 'up' button should not be shown.
        // Specifying the top level destinations...

        IdSetHolder.IntSet builder = new IdSetHolder.IntSet(

                R.id.navigation_home,
                R.id.navigation_bookmarks,
                R.id.navigation_search,
                R.id.navigation_about,
                R.id.navigation_settings
        );
        configuration = new IdSetHolder(builder.ids, null, null, null);

        // Initialization of NavController instance through NavHostFragment

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Setting listener for the NavController navController

        NavigationUI.setupActionBarWithNavController(this, navController, new AppBarConfiguration.Builder(configuration.ids).build());
        navigation.setOnItemSelectedListener(new ControllerRef(navController));
        // Held through a WeakReference so the listener added to navController does not keep the
        // navigation view alive.
        navController.addOnDestinationChangedListener(new MenuNavListener(new WeakReference<>(navigation), navController));



        AppPreferences appPreferences = AppPreferences.getInstance(this);
        boolean is_night_mode_on = appPreferences.isNightMode();
        // The stored preference is read on every create.
        if(is_night_mode_on)
        {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else
        {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return navController.navigateUp() || super.onSupportNavigateUp();
    }



}
