/*
 * Holds static navigation helpers only; matchDestination compares ids upward from a destination
 * through its enclosing graphs.
 */
package v2;

import androidx.navigation.NavDestination;

/** Navigation helpers for the bottom menu. */
public final class NavigationUi {

    /** True when the destination, or one of the graphs holding it, has the given id. */
    public static boolean matchDestination(NavDestination destination, int destId) {
        // The walk stops at the root, whose parent is null, and a null destination returns false
        // straight away.
        for (NavDestination current = destination; current != null; current = current.getParent()) {
            if (current.getId() == destId) {
                return true;
            }
        }
        return false;
    }
}
