/*
 * Keeps a navigation bar's checked menu item in step with a NavController's current destination.
 * On each destination change it walks the bar's menu and checks every item whose id matches the
 * new destination. The bar is held only weakly, and once it has been collected the listener
 * removes itself from the stored controller.
 */
package app.navmenu;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import v2.NavigationUi;

public final class MenuNavListener implements NavController.OnDestinationChangedListener {
    public MenuNavListener(WeakReference<NavigationBarView> viewRef, NavController navController) {
        this.viewRef = viewRef;
        this.navController = navController;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // Throws at once if the destination is null, before the view is looked at.
        Intrinsics.checkNotNullParameter(destination, "destination");
        NavigationBarView navigationView = this.viewRef.get();
        if (navigationView == null) {
            // The view is gone, so stop listening for destination changes.
            // Throws rather than skipping the removal when no controller was given.
            Objects.requireNonNull(navController);
            navController.removeOnDestinationChangedListener(this);
        } else {
            Menu menu = navigationView.getMenu();
            Intrinsics.checkNotNullExpressionValue(menu, "view.menu");
            int size = menu.size();

            // Items that do not match are not touched here, and every matching item gets
            // setChecked(true), not only the first.
            for(int index = 0; index < size; ++index) {
                MenuItem item = menu.getItem(index);
                Intrinsics.checkNotNull(item, "getItem(index)");
                boolean matches = NavigationUi.matchDestination(destination, item.getItemId());
                if (matches) {
                    item.setChecked(true);
                }
            }

        }
    }

    public final WeakReference<NavigationBarView> viewRef;
    public final NavController navController;

}
