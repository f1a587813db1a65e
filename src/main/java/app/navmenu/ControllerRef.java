/*
 * Forwards navigation-bar item selections to a NavController, which navigates to the destination
 * matching the chosen item.
 */
package app.navmenu;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationBarView;

public final class ControllerRef implements NavigationBarView.OnItemSelectedListener {

    public ControllerRef(NavController navController) {
        super();
        this.navController = navController;
    }

    public final NavController navController;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returns whether navigation succeeded, and the bar uses this to decide whether to show
        // the item as selected.
        return NavigationUI.onNavDestinationSelected(item, navController);
    }

}
