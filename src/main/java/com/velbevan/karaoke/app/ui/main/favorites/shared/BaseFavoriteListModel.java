/*
 * Shared base model for favorite lists, built on BasePersistableModel and using the same freeze
 * and thaw order around the super call as the other models here. It adds getCheckedItemsIDs, which
 * turns an editing context's checked positions into the item ID strings passed to the delete
 * dialog.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.favorites.FavoriteItemData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;

import java.util.ArrayList;

import llc.dalistudio.extensions.collections.ImmutableSparseBooleanList;

public abstract class BaseFavoriteListModel<ItemData extends FavoriteItemData, TransientState, OperationRequest extends BaseOperationRequest> extends BasePersistableModel<ItemData, TransientState, OperationRequest>
{
    public BaseFavoriteListModel(AppContentServer server, BaseFavoriteListModelPersistentState pState)
    {
        super(server, freeze(pState));
        thaw(pState);
    }

    /**
     * Walks the sparse list of position and flag pairs and collects the id of each position whose
     * flag is true, in the sparse list's order. For example, keys 2, 5, 7 with values true, false,
     * true give the ids of the items at 2 and 7. ciIndex is increased inside the test, so the key
     * is read at ciIndex - 1. An empty context gives an empty list.
     */
    public final ArrayList<String> getCheckedItemsIDs(BaseEditingContext context)
    {
        ArrayList<String> ids = new ArrayList<>();
        ImmutableSparseBooleanList items = context.getItems();
        int ciIndex = 0;
        int ciSize = items.valueCount();
        while (ciIndex < ciSize)
        {
            if (items.valueAt(ciIndex++))
            {
                ids.add(getItemAt(items.keyAt(ciIndex - 1)).id);
            }
        }
        return ids;
    }
}
