/*
 * Binds one inflated play-button row to a bitmap and a fixed position, so that tapping the row's
 * image button reports that position through the given callback. obtain inflates the row layout,
 * builds the item and stores it as the view's tag, which keeps the item and its listener reachable
 * for as long as the view lives.
 */
package com.velbevan.karaoke.app.ui.shared.playsong;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.velbevan.karaoke.shared.R;

import java.util.List;

import llc.dalistudio.extensions.ui.SimpleItemClickListener;

public class PlayButtonListItem {
   public static interface OnItemClickListener extends SimpleItemClickListener.Integer {}      

   private final int _index;
   private final OnItemClickListener _onItemClickListener;

   public PlayButtonListItem(View view, int index, Bitmap image, OnItemClickListener onItemClickListener) {

      _index = index;
      _onItemClickListener = onItemClickListener;

      ImageButton button = (ImageButton) view.findViewById(R.id.play_button);
      button.setImageBitmap(image);
      button.setOnClickListener(new View.OnClickListener(){

         @Override
         public void onClick(View v) {
            handleButtonClicked();
         }});
      
   }
   
   /**
    * Reports the index captured at construction, not the row's current position, so the listener
    * must not be null when the button is tapped.
    */
   private void handleButtonClicked() {
      _onItemClickListener.onItemClicked(_index);
   }
   
   /**
    * index must be valid for items, because items.get throws on an out-of-range index; the parent
    * is used only for layout params, since the row is not attached to it here.
    */
   public static View obtain(LayoutInflater inflater, ViewGroup parent, List<Bitmap> items, int index, OnItemClickListener onItemClickListener) {
      View view = inflater.inflate(R.layout.listitem_shared_playsong_button, parent, false);
      view.setTag(new PlayButtonListItem(view, index, items.get(index), onItemClickListener));
      return view;
   }


}
