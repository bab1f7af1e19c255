/*
 * Launches a screen that hosts SongsOfPersonFragment. All startup data is the fragment's person
 * type and ID, stored as intent extras.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;
import com.velbevan.karaoke.app.data.karaokelist.PersonData;

public class SongsOfPersonActivity extends FragmentAliasActivity {

    public static Intent encodeStartupParameters(Context context,
                                                 PersonData.PersonType personType,
                                                 String personID) {

        return encodeStartupParameters(personType, personID, new Intent(context, SongsOfPersonActivity.class));
    }

    /**
     * Unlike the album activity, no title extra is written here, because the fragment sets the
     * title from the person ID.
     */
    public static Intent encodeStartupParameters(PersonData.PersonType personType,
                                                 String personID,
                                                 Intent intent) {

        intent.putExtras(SongsOfPersonFragment.encodeStartupParameters(personType, personID));

        return intent;
    }

    @Override
    protected Class<?> onFragmentClassRequested() {
        return SongsOfPersonFragment.class;
    }
}
