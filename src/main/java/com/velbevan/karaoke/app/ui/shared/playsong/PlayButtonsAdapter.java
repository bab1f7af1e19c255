/*
 * Feeds scaled play-button images, one per language in the model's playback details, to an Android
 * adapter view. The constructor builds the image list from PlaySongModel. handleModelStateChanged
 * rebuilds it only when the model's dataset UUID has changed, and only then notifies the
 * registered DataSetObservers. A click on a row goes from its PlayButtonListItem through an
 * internal listener to whichever public listener is currently set, carrying the row position.
 */
package com.velbevan.karaoke.app.ui.shared.playsong;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.velbevan.karaoke.app.data.playsong.PlaybackDetailsData;

import java.util.ArrayList;

import llc.dalistudio.extensions.ui.SimpleItemClickListener;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class PlayButtonsAdapter implements Adapter {
   public static interface OnItemClickListener extends SimpleItemClickListener.Integer {}    
   
   private final DataSetObservable _observers;
   
   private final float _scale;
   private final LayoutInflater _layoutInflater;
   
   private final PlaySongModel _model;
   private final PlayButtonListItem.OnItemClickListener _internalOnItemClickListener;   

   private final ArrayList<Bitmap> _items;
   /**
    * Count reported to the view; after updateItems it equals the size of _items, since each
    * language adds exactly one bitmap.
    */
   private int _numItems;

   private OnItemClickListener _onItemClickListener;   
   /**
    * Model dataset UUID seen at the last rebuild, compared in updateItemsIfNeeded to detect a
    * reload.
    */
   private long _datasetUUID;
   
   public PlayButtonsAdapter(Context context, PlaySongModel model, float scale) {
      _observers = new DataSetObservable();
      // Rows hold this fixed internal listener, so the public listener can be set or replaced
      // later without rebuilding any row.
      _internalOnItemClickListener = new PlayButtonListItem.OnItemClickListener() {
         
         @Override
         public void onItemClicked(int index) {
            handleItemClickedAt(index);
         }
      };      
      
      _items = new ArrayList<Bitmap>();
      
      _layoutInflater = LayoutInflater.from(context);
      
      _model = model;
      _scale = scale;
      
      updateItems(_model.getDatasetUUID());
   }
   
   /**
    * Returns true only when a rebuild happened, which is the sole trigger for notifying observers.
    */
   private boolean updateItemsIfNeeded() {
      long datasetUUID = _model.getDatasetUUID();
      if(_datasetUUID == datasetUUID) {
         return false;
      }
      
      updateItems(datasetUUID);
      
      return true;
   }
   
   private void updateItems(long datasetUUID) {
      _datasetUUID = datasetUUID;
      _items.clear();

      PlaybackDetailsData playbackDetails = _model.getPlaybackDetails();
      // With no playback details loaded the adapter reports zero items and stays empty.
      _numItems = playbackDetails != null ? ArrayUtils.getSize(playbackDetails.languages) : 0;
      
      if(_numItems > 0) {
         // One matrix scales every image uniformly; for example, a 100x40 button with scale 1.5
         // becomes a 150x60 copy, and the final true argument requests filtering.
         Matrix m = new Matrix();
         m.postScale(_scale, _scale);
         
         for(int i=0; i<_numItems; i++) {
            Bitmap image = playbackDetails.languages.get(i).buttonImage;
            _items.add(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true));
         }
      }
   }
   
   public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
      _onItemClickListener = onItemClickListener;
   }
   
   @Override
   public int getItemViewType(int position) {
      return 0;
   }

   @Override
   public int getViewTypeCount() {
      return 1;
   }

   @Override
   public int getCount() {
      return _numItems;
   }

   @Override
   public boolean hasStableIds() {
      return true;
   }

   @Override
   public boolean isEmpty() {
      return getCount() == 0;
   }

   @Override
   public void registerDataSetObserver(DataSetObserver observer) {
      _observers.registerObserver(observer);
   }

   @Override
   public void unregisterDataSetObserver(DataSetObserver observer) {
      _observers.unregisterObserver(observer);
   }
   
   public void handleModelStateChanged() {
      if(updateItemsIfNeeded()) {
         _observers.notifyChanged();
      }
   }   
   
   private void handleItemClickedAt(int index) {
      // Clicks that arrive before setOnItemClickListener has been called are dropped.
      if(_onItemClickListener != null) {
         _onItemClickListener.onItemClicked(index);
      }
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      // Ids equal positions, which is what hasStableIds declares stable.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Each call inflates a new row from the pre-scaled bitmaps, and convertView is not reused.
      return PlayButtonListItem.obtain(_layoutInflater, parent, _items, position, _internalOnItemClickListener);
   }
}
