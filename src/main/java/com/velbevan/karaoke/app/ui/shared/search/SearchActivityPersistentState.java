/*
 * Keeps a search screen's selected scope across instance-state saves, for any enum scope type. The
 * scope holder is registered with an InstanceData keyed by a fixed ID, together with the saved
 * bundle given at construction. save updates the holder and then has the InstanceData write into
 * the outgoing bundle.
 */
package com.velbevan.karaoke.app.ui.shared.search;

import android.os.Bundle;

import llc.dalistudio.extensions.android.app.instancedata.EnumInstanceData;
import llc.dalistudio.extensions.android.app.instancedata.InstanceData;

public class SearchActivityPersistentState<Scope extends Enum<?>> {
    private static final String INSTANCE_DATA_ID = "d7d14254-0049-4711-8c5d-7e52fb9f7cc6";

    private final EnumInstanceData<Scope> _selectedScope;

    private final InstanceData _instanceData;

    public SearchActivityPersistentState(Scope initialSearchScope, Bundle savedState) {
        _selectedScope = new EnumInstanceData<>(initialSearchScope);

        _instanceData = new InstanceData(INSTANCE_DATA_ID,
                                         savedState,
                                         _selectedScope);
    }

    public Scope getSelectedScope() {
        return _selectedScope.get();
    }

    public void save(Scope selectedScope, Bundle state) {
        // The holder must be updated before saving, or the previously selected scope would be
        // written.
        _selectedScope.set(selectedScope);

        _instanceData.save(state);
    }
}
