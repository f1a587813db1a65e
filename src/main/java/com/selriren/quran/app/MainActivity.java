package com.selriren.quran.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import e.i_2;

import j2.f_2;

import m3.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import q3.g_2;

import v2.z0_2;

import w0.NavController;
import w0.Navigation;
import w0.l_2;
import w0.m_2;
import w0.o_2;
import w0.q_2;

public class MainActivity extends i_2 {

    /**
     * Built in onCreate from the five destination ids listed there; null until then.
     */
    public z0.b_2 configuration;  // holds the top level destination ids




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final f_2 navigation = (BottomNavigationView) findViewById(R.id.nav_view);


        // This Id set passes the top level destinations ids as the set of fragments for which the 'up' button should not be shown.
        // Specifying the top level destinations...

        z0.b_2.a_2 builder = new z0.b_2.a_2(

                R.id.navigation_home,
                R.id.navigation_bookmarks,
                R.id.navigation_search,
                R.id.navigation_about,
                R.id.navigation_settings
        );
        configuration = new z0.b_2(builder.a, null, null, null);

        // Initialization of NavController instance through NavHostFragment

        NavController navController = Navigation.a(this, R.id.nav_host_fragment);
        // Setting listener for the NavController navController

        navController.b(new z0.a_2(this, configuration));
        navigation.setOnItemSelectedListener(new z0.c_2(navController));
        // Held through a WeakReference so the listener added to navController does not keep the
        // navigation view alive.
        navController.b(new z0.d(new WeakReference<>(navigation), navController));



        AppPreferences appPreferences = AppPreferences.getInstance(this);
        boolean is_night_mode_on = appPreferences.isNightModeOn();
        // The stored preference is read on every create: 2 is passed when it is on, 1 otherwise.
        if(is_night_mode_on)
        {
            this.q().y(2);
        }
        else
        {
            this.q().y(1);
        }

    }

    @Override
    public void onBackPressed() {
        i.b();
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    public boolean t() {
        NavController navController = Navigation.a(this, R.id.nav_host_fragment);
        navController.g();
        boolean handled;
        if (navController.h() == 1) {
            Activity activity = navController.b;
            Intent activityIntent;
            Bundle extras;
            if (activity != null && (activityIntent = activity.getIntent()) != null) {
                extras = activityIntent.getExtras();
            } else {
                extras = null;
            }

            // A missing deepLinkIds extra, whether from no activity, intent or extras, means this
            // activity was not opened through a deep link.
            if ((extras == null ? null : extras.getIntArray("android-support-nav:controller:deepLinkIds")) == null) {
                // not started from a deep link: go to the first parent that does not start with this destination
                o_2 currentDestination = navController.g();
                int destinationId;
                q_2 parent;
                // Climbs while the parent's o equals the id just left, so a nested graph whose o
                // is the current destination is skipped. Reaching a null parent gives up to
                // super.t().
                do {
                    destinationId = currentDestination.k;
                    parent = currentDestination.e;
                    currentDestination = parent;
                    if (currentDestination == null) {
                        return super.t();
                    }
                } while (parent.o == destinationId);

                Bundle deepLinkExtras = new Bundle();
                Activity activity2 = navController.b;
                if (activity2 != null && activity2.getIntent() != null) {
                    Activity activity3 = navController.b;
                    // The original intent and its matched arguments are forwarded only when the
                    // intent carries a data URI. Without a match, only the intent itself is
                    // passed.
                    if (activity3.getIntent().getData() != null) {
                        Activity activity4 = navController.b;
                        deepLinkExtras.putParcelable("android-support-nav:controller:deepLinkIntent", activity4.getIntent());
                        q_2 graph = navController.c_4;
                        Activity activity5 = navController.b;
                        Intent intent = activity5.getIntent();
                        o_2.a_2 match = graph.i(new m_2(intent));
                        if (match != null) {
                            deepLinkExtras.putAll(match.d_3.b(match.e));
                        }
                    }
                }

                l_2 deepLinkBuilder = new l_2(navController);
                // Cleared so the found parent is the only destination in the new stack.
                deepLinkBuilder.d_3.clear();
                deepLinkBuilder.d_3.add(new l_2.a_2(currentDestination.k, null));
                if (deepLinkBuilder.c != null) {
                    deepLinkBuilder.c();
                }

                deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras);
                deepLinkBuilder.a().c();
                // The new stack replaces this activity. b may be null, as the earlier check
                // allows.
                Activity activity1 = navController.b;

                if (activity1 != null) {
                    activity1.finish();
                }

                return true;
            }

            // When f is false, a deep-linked start is not rebuilt and falls through to super.t().
            if (navController.f) {
                // started from a deep link: rebuild the back stack of the deep link
                Activity activity2 = navController.b;
                Intent intent = activity2.getIntent();
                Bundle intentExtras = intent.getExtras();
                // Non-null on this path: the check above only falls through when this array
                // exists.
                int[] deepLinkIds = intentExtras.getIntArray("android-support-nav:controller:deepLinkIds");
                ArrayList<Integer> deepLinkIdList = new ArrayList<>(deepLinkIds.length);
                for (int id : deepLinkIds) {
                    deepLinkIdList.add(Integer.valueOf(id));
                }
                ArrayList<Parcelable> deepLinkArgs = intentExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                int lastId = ((Number) g_2.N0(deepLinkIdList)).intValue();
                if (deepLinkArgs != null) {
                    Bundle lastArgs = (Bundle) g_2.N0(deepLinkArgs);
                }
                if (!deepLinkIdList.isEmpty()) {
                    o_2 destination = navController.e(navController.i(), lastId);
                    int targetId = destination instanceof q_2 ? q_2.q((q_2) destination).k : lastId;
                    o_2 currentDestination = navController.g();
                    // The stack is rebuilt only when the current destination is the deep link's
                    // target. The target is the q_2.q result for a graph, or the last id
                    // otherwise.
                    if (currentDestination != null && targetId == currentDestination.k) {
                        l_2 deepLinkBuilder = new l_2(navController);
                        Bundle deepLinkExtras = z0_2.m(new p3.c_2<>("android-support-nav:controller:deepLinkIntent",
                                intent));
                        Bundle savedExtras = intentExtras.getBundle("android-support-nav:controller:deepLinkExtras");
                        if (savedExtras != null) {
                            deepLinkExtras.putAll(savedExtras);
                        }
                        deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras);
                        int index = 0;
                        for (Integer id : deepLinkIdList) {
                            // Args are paired with ids by index, so deepLinkArgs, when present,
                            // must be at least as long as the id list.
                            Bundle args = deepLinkArgs == null ? null : (Bundle) deepLinkArgs.get(index);
                            deepLinkBuilder.d_3.add(new l_2.a_2(id.intValue(), args));
                            if (deepLinkBuilder.c != null) {
                                deepLinkBuilder.c();
                            }
                            index++;
                        }
                        deepLinkBuilder.a().c();
                        Activity activity1 = navController.b;
                        if (activity1 != null) {
                            activity1.finish();
                        }
                        return true;
                    }
                }
            }
            handled = false;
        } else {
            handled = navController.n();
        }

        return handled || super.t();
    }



}
