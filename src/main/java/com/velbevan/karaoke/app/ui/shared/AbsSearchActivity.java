/*
 * Static helpers that turn an array of scope and title-resource pairs into localized title strings
 * and find a scope's position in that array, so a picker's labels and its selected index line up
 * by array position.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.content.Context;

public class AbsSearchActivity {

    public static String[] assembleScopeNames(Context context, ScopeInfo[] scopeList) {
        String[] scopeNames = new String[scopeList.length];

        for (int i = 0; i < scopeList.length; i++) {
            scopeNames[i] = context.getString(scopeList[i].titleResourceID);
        }
        return scopeNames;
    }

    public static <Scope> int findScope(Scope scope, ScopeInfo[] infos, int defaultValue) {
        int i = 0;
        for (ScopeInfo info : infos) {
            // Matches by reference, so an equal but distinct scope object is not found; the first
            // match wins, and an empty array returns defaultValue.
            if (info.scope == scope) {
                return i;
            }

            i++;
        }
        return defaultValue;
    }

    public static class ScopeInfo<Scope> {
        public final Scope scope;
        public final int titleResourceID;


        public ScopeInfo(Scope scope, int titleResourceID) {
            this.scope = scope;
            this.titleResourceID = titleResourceID;
        }
    }
}
