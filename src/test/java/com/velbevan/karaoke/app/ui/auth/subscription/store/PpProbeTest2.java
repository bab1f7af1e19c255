package com.velbevan.karaoke.app.ui.auth.subscription.store;
class PpProbeTest2 {
    static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + v.getId() + " click=" + v.isClickable() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "' hint=" + ((android.widget.TextView) v).getHint() : ""));
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
        }
    }
}
