/*
 * Holds the title, icon and action of one drawer entry. The int and String constructors wrap their
 * arguments in resource providers, so DrawerListItem can apply any entry to its views the same
 * way.
 */
package com.velbevan.karaoke.app.ui.main;

import llc.dalistudio.extensions.android.res.DrawableResourceProvider;
import llc.dalistudio.extensions.android.res.StringResourceProvider;

/**
 * All fields are final, so an entry cannot change after it is built; a different entry needs a new
 * instance.
 */
public class DrawerListItemData {

    public final StringResourceProvider title;

    public final DrawableResourceProvider icon;

    public final DrawerListActionData action;

    public DrawerListItemData(String title, int icon, DrawerListActionData action) {
        this(new StringResourceProvider(title), new DrawableResourceProvider(icon), action);
    }

    public DrawerListItemData(int title, int icon, DrawerListActionData action) {
        this(new StringResourceProvider(title), new DrawableResourceProvider(icon), action);
    }

    public DrawerListItemData(StringResourceProvider title, DrawableResourceProvider icon, DrawerListActionData action) {
        this.title = title;
        this.icon = icon;
        this.action = action;
    }
}
