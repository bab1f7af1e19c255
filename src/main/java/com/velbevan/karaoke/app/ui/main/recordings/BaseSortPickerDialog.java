/*
 * Shows a dialog for picking a recording sort order and reports the pick back to the host
 * fragment. A caller builds it with createDialog, or stores the current order and an exclusion bit
 * mask in the arguments with encodeStartupParameters. The final onCreate reads those arguments and
 * drops the criteria whose bits match the mask. It then passes the remaining criteria and the
 * current order to the subclass's own onCreate. When the sort button is pressed, the subclass's
 * getSelectedSortOrder value is sent with RESULT_OK, and decodeResult casts it back on the
 * receiving side.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;

public abstract class BaseSortPickerDialog extends AlertDialogFragment
{
    /**
     * Exclusion filter ID for {@link RecordingSortOrder#RATING_ASCENDING} and {@link
     * RecordingSortOrder#RATING_DESCENDING}.
     */
    public static final int EXCLUSION_FILTER_RATING = 0x1;

    /**
     * Event code sent with the chosen order; its value matches Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;

    /**
     * Bundle keys shared by encodeStartupParameters, which writes them, and onCreate, which reads
     * them, so the two must stay in step.
     */
    private static final String SORT_ORDER_PARAMETER_ID = "DA0CCQoMBgkMCwsHBAsOCw";
    private static final String EXCLUSION_FILTERS_PARAMETER_ID = "AQkLCggPAAcHBgACBAMGDg";

    /**
     * Cached once so that an array slot index equals the matching SortDirection ordinal.
     */
    protected static final SortDirection[] SORT_DIRECTIONS = SortDirection.values();

    /**
     * Master list of criteria, in display order; each exclusionID is a bit mask tested against the
     * caller's exclusion filters, and 0 means the row is never excluded.
     */
    private static final SortCriteriaData[] SORT_CRITERIAS =
    {
        new SortCriteriaData(0,                   R.string.sort_by_date,        RecordingSortOrder.DATE_ASCENDING,        RecordingSortOrder.DATE_DESCENDING),
        new SortCriteriaData(EXCLUSION_FILTER_RATING,          R.string.sort_by_likes,       RecordingSortOrder.RATING_ASCENDING,         RecordingSortOrder.RATING_DESCENDING),
        new SortCriteriaData(0,                   R.string.sort_by_views,       RecordingSortOrder.VIEWS_ASCENDING,       RecordingSortOrder.VIEWS_DESCENDING),
        new SortCriteriaData(0,                   R.string.sort_by_user_name,   RecordingSortOrder.USER_NAME_ASCENDING,   RecordingSortOrder.USER_NAME_DESCENDING),
        new SortCriteriaData(0,                   R.string.sort_by_song_title,  RecordingSortOrder.SONG_TITLE_ASCENDING,  RecordingSortOrder.SONG_TITLE_DESCENDING),
        new SortCriteriaData(0,                   R.string.sort_by_album_title, RecordingSortOrder.ALBUM_TITLE_ASCENDING, RecordingSortOrder.ALBUM_TITLE_DESCENDING)
    };

    public static Bundle encodeStartupParameters(RecordingSortOrder currentSortOrder, int exclusionFilters)
    {
        return encodeStartupParameters(currentSortOrder, exclusionFilters, new Bundle());
    }

    /**
     * Writes into the supplied bundle and returns that same bundle, so a caller can add these
     * values to arguments it already carries.
     */
    public static Bundle encodeStartupParameters(RecordingSortOrder currentSortOrder, int exclusionFilters, Bundle args)
    {
        args.putSerializable(SORT_ORDER_PARAMETER_ID, currentSortOrder);
        args.putInt(EXCLUSION_FILTERS_PARAMETER_ID, exclusionFilters);

        return args;
    }

    /**
     * The result is the object sent with RESULT_OK, which is the value from getSelectedSortOrder;
     * any other type throws ClassCastException.
     */
    public static RecordingSortOrder decodeResult(Object result)
    {
        return (RecordingSortOrder) result;
    }

    /**
     * Final so that every subclass receives decoded arguments through the abstract onCreate
     * overload instead of reading the bundle itself.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // A missing filters key reads as 0, which keeps all criteria; a missing sort order reads
        // as null and matches no criteria.
        onCreate(savedInstanceState, createCriteriasList(args.getInt(EXCLUSION_FILTERS_PARAMETER_ID)), (RecordingSortOrder) args.getSerializable(SORT_ORDER_PARAMETER_ID));
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState)
    {
        super.onDialogCreated(builder, savedInstanceState);

        // A null listener only dismisses the dialog, so cancelling sends no event.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.sort_dialog_button, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                handleSortButtonClicked();
            }
        });
    }

    private void handleSortButtonClicked()
    {
        dispatchFragmentEvent(RESULT_OK, getSelectedSortOrder());
    }

    /**
     * Keeps a criteria only when its exclusionID shares no bit with the filters; with filters 0x1,
     * the rating row gives 0x1 & 0x1 = 1 and is dropped, leaving five rows, while filters 0 keeps
     * all six.
     */
    private static SortCriteriaData[] createCriteriasList(int exclusionFilters)
    {
        List<SortCriteriaData> list = new ArrayList<BaseSortPickerDialog.SortCriteriaData>();

        for(final SortCriteriaData criteria : SORT_CRITERIAS)
        {
            if ((criteria.exclusionID & exclusionFilters) == 0) list.add(criteria);
        }

        final SortCriteriaData[] result = new SortCriteriaData[list.size()];
        list.toArray(result);

        return result;
    }

    /**
     * Touchscreen devices get the two-picker dialog and others get the single-spinner TV dialog;
     * hasLikes false passes EXCLUSION_FILTER_RATING so the rating criteria are hidden.
     */
    public static BaseSortPickerDialog createDialog(Context context, RecordingSortOrder currentSortOrder, boolean hasLikes)
    {
        final BaseSortPickerDialog result;

        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) result = new SortPickerDialog(); else result = new SortPickerDialogTV();
        result.setArguments(encodeStartupParameters(currentSortOrder, hasLikes ? 0 : EXCLUSION_FILTER_RATING));

        return result;
    }

    protected abstract RecordingSortOrder getSelectedSortOrder();

    protected abstract void onCreate(Bundle savedInstanceState, SortCriteriaData[] criteriaDatas, RecordingSortOrder currentSortOrder);

    /**
     * Pairs a caption with its ascending and descending orders, stored in a slot indexed by each
     * SortDirection ordinal.
     */
    protected static class SortCriteriaData
    {
        public final int captionResourceID;
        public final int exclusionID;

        private final RecordingSortOrder[] _directions = new RecordingSortOrder[SORT_DIRECTIONS.length];

        public SortCriteriaData(int exclusionID, int captionResourceID, RecordingSortOrder ascending, RecordingSortOrder descending)
        {
            this.captionResourceID = captionResourceID;
            this.exclusionID       = exclusionID;

            _directions[SortDirection.ASCENDING.ordinal()]  = ascending;
            _directions[SortDirection.DESCENDING.ordinal()] = descending;
        }

        public RecordingSortOrder orderForDirection(SortDirection direction)
        {
            return _directions[direction.ordinal()];
        }

        /**
         * Reverse lookup over the direction slots; returns null when the order belongs to a
         * different criteria, which callers use to skip it.
         */
        public SortDirection directionForOrder(RecordingSortOrder sortOrder)
        {
            for(int i = 0, n = _directions.length; i < n; i++)
            {
                if (_directions[i] == sortOrder) return SORT_DIRECTIONS[i];
            }

            return null;
        }
    }

    /**
     * Declaration order fixes the ordinals that SortCriteriaData and both pickers use as indexes.
     */
    protected static enum SortDirection
    {
        ASCENDING(R.string.sort_in_ascending), DESCENDING(R.string.sort_in_descending);

        public final int captionResourceID;

        private SortDirection(int captionResourceID)
        {
            this.captionResourceID = captionResourceID;
        }
    }
}
