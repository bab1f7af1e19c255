/*
 * Parcelable saved state for a folder-list model. It adds a folder ID string and two string
 * arrays, markAddedSongNumbers and markAddedSongCodes, to the base state. writeToParcel writes the
 * base fields first and then these three, and the parcel constructor reads them back in the same
 * order through ParcelUtils. CREATOR is what lets Android rebuild this subtype from a parcel.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class FavoriteFolderPickerModelPersistentState
  extends BaseUserFavoriteFolderListModelPersistentState<BasePersistableModel.NO_OPERATIONS>
{
  public static final Parcelable.Creator<FavoriteFolderPickerModelPersistentState> CREATOR = new Parcelable.Creator<FavoriteFolderPickerModelPersistentState>()
  {
    public FavoriteFolderPickerModelPersistentState createFromParcel(Parcel parcel)
    {
      return new FavoriteFolderPickerModelPersistentState(parcel);
    }
    
    public FavoriteFolderPickerModelPersistentState[] newArray(int size)
    {
      return new FavoriteFolderPickerModelPersistentState[size];
    }
  };
  public String[] markAddedSongCodes = null;
  public String[] markAddedSongNumbers = null;
  public String filterFolderID = null;
  
  public FavoriteFolderPickerModelPersistentState() {}
  
  public FavoriteFolderPickerModelPersistentState(Parcel parcel)
  {
    super(parcel);
    // These reads must mirror writeToParcel: folder ID, then numbers, then codes. Swapping the two
    // array reads would quietly exchange their contents.
    this.filterFolderID = ParcelUtils.readStringObject(parcel);
    this.markAddedSongNumbers = ParcelUtils.readStringArrayObject(parcel);
    this.markAddedSongCodes = ParcelUtils.readStringArrayObject(parcel);
  }
  
  /**
   * Sets only the three fields declared here. The base part gets whatever its no-argument
   * constructor produces through the implicit super() call.
   */
  public FavoriteFolderPickerModelPersistentState(String filterFolderID, String[] markAddedSongNumbers, String[] markAddedSongCodes)
  {
    this.filterFolderID = filterFolderID;
    this.markAddedSongNumbers = markAddedSongNumbers;
    this.markAddedSongCodes = markAddedSongCodes;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    ParcelUtils.writeStringObject(this.filterFolderID, parcel);
    ParcelUtils.writeStringArrayObject(this.markAddedSongNumbers, parcel);
    ParcelUtils.writeStringArrayObject(this.markAddedSongCodes, parcel);
  }
}
