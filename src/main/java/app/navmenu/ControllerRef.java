package app.navmenu;

import j2.NavigationView;

import w0.NavController;

public final class ControllerRef implements NavigationView.OnNavigationItemSelectedListener {

    public ControllerRef(NavController navController) {
        super();
        this.navController = navController;
    }

    /**
     * Controller given at construction; the field is final and never reassigned.
     */
    public final NavController navController;

}
