/*
 * Shows a splash screen and, on create, compares the installed version code with a stored one;
 * when they differ it either patches two translator rows or deletes the database and recreates the
 * activity. After creation it shows the version name and starts a background thread that waits
 * three seconds on a first visit, opening a DatabaseHelper and clearing the first-visit flag, or
 * two seconds otherwise, then opens MainActivity and finishes. Each read of AppPreferences.context
 * comes after a call to AppPreferences.getInstance.
 */
package com.selriren.quran.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import data.AppPreferences;
import data.DatabaseHelper;

import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * Built in onCreate from the application context; the version check uses its database and
     * context fields directly.
     */
    public DatabaseHelper dbHelper;
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        dbHelper = new DatabaseHelper(getApplicationContext());
        // If the package lookup fails, -1 remains, and unless -1 was stored earlier it differs
        // from the stored code, so the update branch runs.
        int current_version_code = -1;
        AppPreferences appPreferences = AppPreferences.getInstance(this);

        try {
            current_version_code = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Reads "last_version" from the "app_version" preferences file with 1 as the default, so a
        // first launch of version code 1 skips the update branch, while any other code enters it.
        int last_version_code = AppPreferences.context.getSharedPreferences("app_version", Context.MODE_PRIVATE).getInt("last_version", 1);
        Log.d("SSQ_Splash", "update_db_by_app_version: current_version_code == " + current_version_code);
        Log.d("SSQ_Splash", "update_db_by_app_version: last_version_code== " + last_version_code);

        if(current_version_code!=last_version_code)
        {
            Log.d("SSQ_Splash", "update_db_by_app_version: current version is not equal to previous version OR db is not updated");

            Log.d("SSQ_Splash", "update_db_by_app_version: trying to update the database for version 3.2");
            List<?> mutarjims = dbHelper.getAllMutarjims();
            // More than 8 translators is taken to mean the database already has the newer content.
            // Anything else is deleted and rebuilt.
            if(mutarjims.size()>8)
            {
                // Both statements share one try, so if either throws SQLException the stored
                // version is not advanced and the patch runs again on the next launch. The first
                // edits the row with id 9 and also sets its translation column to al_burhan; the
                // second changes only the name of row 11.
                try {
                    dbHelper.database.execSQL("UPDATE mutarjim SET name_sd = '\u0627\u0644\u0628\u064f\u0631\u06be\u0627\u0646 (\u0645\u062d\u0645\u062f \u0639\u062b\u0645\u0627\u0646 \u068f\u064a\u067e\u0644\u0627\u0626\u064a)' , tarjmo_clumn_name = 'al_burhan' WHERE mutarjim_id = '9'");
                    dbHelper.database.execSQL("UPDATE mutarjim SET name_sd = '\u0627\u0644\u0642\u0631\u0622\u0646 (\u068a\u0627\u06aa\u067d\u0631 \u0639\u0627\u0628\u062f \u0644\u063a\u0627\u0631\u064a)' WHERE mutarjim_id='11'");

                    Log.d("SSQ_Splash", "update_db_by_app_version: query executed");
                    appPreferences.setLastVersionCode(current_version_code);
                } catch (SQLException e) {
                    Log.d("SSQ_Splash", "update_db_by_app_version: SQL Exception called");
                }
            }
            else
            {
                Log.d("SSQ_Splash", "update_db_by_app_version: db is old and not updated");
                // Unlike the other branch, the version is recorded here without condition, before
                // the database is deleted.
                appPreferences.setLastVersionCode(current_version_code);
                Toast.makeText(SplashActivity.this, "ALERT!\nYou are using old version of the database, Kindly clear the cache of application and restart", Toast.LENGTH_LONG).show();
                // deleteDatabase removes ss_quran.db through the helper's context; recreate() then
                // restarts the activity, whose onCreate builds a new DatabaseHelper.
                dbHelper.context.deleteDatabase("ss_quran.db");
                Log.d("DBHelper", "delete_database: called");
                recreate();
            }

        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // this is to show the loading progress when application is starting.
        final ProgressBar progressBar=findViewById(R.id.splashProgress);
        TextView tv_version = findViewById(R.id.app_version);

        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            tv_version.setText("Version: " + packageInfo.versionName);
        }  catch (PackageManager.NameNotFoundException e) {
            tv_version.setText("Version: unknown");
        }
        // thread that opens the main screen after a delay.
        Thread mainThread;
        // checking, if the application is visited the first time.

        AppPreferences.getInstance(this);
        // The "visited" flag in the "first visit" file defaults to true, so a missing entry counts
        // as a first visit; in the code here only the first-visit thread sets it to false, and
        // only after its delay.
        boolean is_db_not_exists_or_visited_first_time = AppPreferences.context.getSharedPreferences("first visit", Context.MODE_PRIVATE).getBoolean("visited", true);
        if(is_db_not_exists_or_visited_first_time){

            // if the application is visited the first time, the database is
            // created, so the progress is shown for some seconds.
            progressBar.setVisibility(View.VISIBLE);
            mainThread = new Thread(){
                public void run(){
                    try {
                        // The wait runs on this worker thread, not the main thread, so the splash
                        // screen keeps drawing while the progress bar shows.
                        sleep(3000);
                        DatabaseHelper databaseHelper = new DatabaseHelper(SplashActivity.this);
                        // changing shared preferences to make it as its not the first time
                        // visit of application.
                        AppPreferences.getInstance(SplashActivity.this);
                        // apply() updates the preferences in memory at once and writes to disk in
                        // the background, so starting MainActivity does not wait on file I/O.
                        SharedPreferences.Editor editor = AppPreferences.context.getSharedPreferences("first visit", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("visited", false);
                        editor.apply();
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        // An instance that recreate() replaced leaves the hand-over to the new one.
                        if (!isChangingConfigurations()) startActivity(intent);
                        // finish() runs even when the start is skipped, which closes an instance
                        // that has been replaced.
                        finish();
                    }
                    catch (InterruptedException ex){
                        // An interrupt ends the thread without opening MainActivity or finishing
                        // the splash screen.
                        ex.printStackTrace();
                    }
                }
            };
        }
        else{
            mainThread = new Thread(){
                public void run(){
                    try {
                        // Returning users wait two seconds, and this path does not change the
                        // progress bar.
                        sleep(2000);
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        if (!isChangingConfigurations()) startActivity(intent);
                        finish();
                    }
                    catch (InterruptedException ex){
                        ex.printStackTrace();
                    }
                }
            };

        }
        // Each onPostCreate starts its own thread, so an instance replaced by recreate() still
        // runs its timer alongside the new one.
        mainThread.start();

    }
}
