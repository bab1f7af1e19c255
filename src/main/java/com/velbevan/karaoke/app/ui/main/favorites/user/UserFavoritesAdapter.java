/*
 * List adapter showing favorite folders from a loadable table model; it is created with
 * DisplayMode.STANDARD_MODE as its mode. Each row view comes from FavoriteFoldersListItem.obtain,
 * which receives the base adapter's inflater, the convertView passed in, the folder data and the
 * display mode.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteFolderListAdapter;
import com.velbevan.karaoke.app.ui.main.favorites.shared.DisplayMode;
import com.velbevan.karaoke.app.ui.main.favorites.shared.FavoriteFoldersListItem;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public class UserFavoritesAdapter
  extends BaseFavoriteFolderListAdapter<DisplayMode>
{
  public UserFavoritesAdapter(Context context, BaseLoadableTableUserActivityModel<FavoriteFolderData, ?, ?, ?> model)
  {
    super(context, model, DisplayMode.STANDARD_MODE);
  }
  
  protected View onCreateViewForItem(int position, FavoriteFolderData data, View convertView, ViewGroup group, DisplayMode mode)
  {
    return FavoriteFoldersListItem.obtain(this._layoutInflater, convertView, group, data, mode);
  }
}
