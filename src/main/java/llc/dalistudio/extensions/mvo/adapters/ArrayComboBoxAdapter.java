/*
 * String ArrayAdapter that also acts as a ComboBoxAdapter, so one adapter can feed both
 * spinner-style views and string pickers. Its constructors pass straight through to ArrayAdapter,
 * and each item's title is the string itself.
 */
package llc.dalistudio.extensions.mvo.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public class ArrayComboBoxAdapter extends ArrayAdapter<String> implements ComboBoxAdapter {
    public ArrayComboBoxAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public ArrayComboBoxAdapter(@NonNull Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public ArrayComboBoxAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
        super(context, resource, objects);
    }

    public ArrayComboBoxAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public ArrayComboBoxAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }

    public ArrayComboBoxAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * The title is the string that ArrayAdapter.getItem returns for the position; a position
     * outside the list fails in that lookup.
     */
    @Override
    public String getTitle(int position)
    {
        return getItem(position);
    }

}
