/*
 * Maps duet types to badge drawables and decides whether the badge is visible. A static table,
 * built once when the class loads, links each of seven DuetType values to a drawable resource ID,
 * and resolveBadgeDrawable looks the type up there.
 */
package com.velbevan.karaoke.app.design;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velbevan.karaoke.app.data.DuetType;
import com.velbevan.karaoke.shared.R;

import java.util.HashMap;
import java.util.Map;

public class DuetTypePresenter {

    private static final Map<DuetType, Integer> BADGE_DRAWABLE_IDS;

    static {
        Map<DuetType, Integer> map = new HashMap<DuetType, Integer>();

        map.put(DuetType.SOLO, R.drawable.badge_duet_s);
        map.put(DuetType.DUET, R.drawable.badge_duet_d);
        map.put(DuetType.SOLO_FEMALE, R.drawable.badge_duet_f);
        map.put(DuetType.SOLO_MALE, R.drawable.badge_duet_m);
        map.put(DuetType.DUET_FEMALE_FEMALE, R.drawable.badge_duet_ff);
        map.put(DuetType.DUET_MALE_MALE, R.drawable.badge_duet_mm);
        map.put(DuetType.DUET_FEMALE_MALE, R.drawable.badge_duet_fm);

        BADGE_DRAWABLE_IDS = map;
    }

    public static Drawable resolveBadgeDrawable(Context ctx, DuetType duetType) {
        Drawable ret = null;

        // Returns null for a null type or for any type that is missing from the table.
        if (duetType != null) {
            Integer drawableID = BADGE_DRAWABLE_IDS.get(duetType);

            if (drawableID != null) {
                ret = ctx.getResources().getDrawable(drawableID);
            }
        }

        return ret;
    }

    /**
     * Visibility depends only on the type being non-null, not on whether the table has a drawable
     * for it.
     */
    public static boolean resolveBadgeVisibility(DuetType duetType) {
        return duetType != null;
    }

}
