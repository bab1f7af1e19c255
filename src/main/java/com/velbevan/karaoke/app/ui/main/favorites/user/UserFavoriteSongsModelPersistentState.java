/*
 * Parcelable saved state for UserFavoriteSongsModel that adds no fields of its own. Each
 * constructor defers to the base state.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteSongListModelPersistentState;

public class UserFavoriteSongsModelPersistentState
  extends BaseFavoriteSongListModelPersistentState<UserFavoriteSongsModel.OperationRequest>
{
  /**
   * Lets Android rebuild this exact subtype from a parcel through the parcel constructor.
   */
  public static final Parcelable.Creator<UserFavoriteSongsModelPersistentState> CREATOR = new Parcelable.Creator<UserFavoriteSongsModelPersistentState>()
  {
    public UserFavoriteSongsModelPersistentState createFromParcel(Parcel parcel)
    {
      return new UserFavoriteSongsModelPersistentState(parcel);
    }
    
    public UserFavoriteSongsModelPersistentState[] newArray(int size)
    {
      return new UserFavoriteSongsModelPersistentState[size];
    }
  };
  
  public UserFavoriteSongsModelPersistentState() {}
  
  public UserFavoriteSongsModelPersistentState(Parcel parcel)
  {
    super(parcel);
  }
  
  /**
   * The default state a new model hands to decodePersistentState along with savedInstanceState.
   */
  public UserFavoriteSongsModelPersistentState(String folderID)
  {
    super(folderID);
  }
}
