/*
 * List adapter over a loadable table model that appends one trailing row while the model has more
 * items, showing a load-more or a loading-more view depending on the model's state. View types are
 * laid out as two fixed footer types followed by one block of itemTypeCount types per display
 * mode, so changing the display mode moves item rows into a different set of view types. Observers
 * are kept in the adapter's own DataSetObservable and notified on display mode changes, on model
 * attach and on model state changes.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.activities.table;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velbevan.karaoke.shared.R;

import java.util.HashMap;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public abstract class BaseAdapter<ListItem, DisplayMode extends Enum<?>> extends android.widget.BaseAdapter implements AbsListView.RecyclerListener {
  /**
   * An empty enum that can serve as the DisplayMode type argument, for example when the adapter is
   * built with a null display mode.
   */
  public enum NO_DISPLAY_MODES {
  }

  private static final int VIEW_TYPE_LOAD_MORE = 0;
  private static final int VIEW_TYPE_LOADING_MORE = 1;
  /**
   * These markers identify footer views so that onMovedToScrapHeap skips them.
   */
  private static final Object LOAD_MORE_TAG = new Object();
  private static final Object LOADING_MORE_TAG = new Object();

  private final BaseLoadableTableUserActivityModel<ListItem, ?, ?, ?> _model;
  private final DisplayMode _defaultDisplayMode;
  private final int _itemTypeCount;
  private final int _displayModeCount;
  private final int _viewTypeCount;
  private final DataSetObservable _observers = new DataSetObservable();
  /**
   * Maps each display mode to the first view type of its block.
   */
  private final HashMap<DisplayMode, Integer> _viewTypes = new HashMap<DisplayMode, Integer>();
  protected final LayoutInflater _layoutInflater;

  private DisplayMode _displayMode;
  private int _viewTypeForDisplayMode;

  public BaseAdapter(Context context, BaseLoadableTableUserActivityModel<ListItem, ?, ?, ?> model, DisplayMode initialDisplayMode, int itemTypeCount) {
    _layoutInflater = LayoutInflater.from(context);
    _model = model;
    _displayMode = initialDisplayMode;
    _defaultDisplayMode = initialDisplayMode;
    _itemTypeCount = itemTypeCount;

    if (initialDisplayMode != null) {
      Class<? extends Enum> dm = initialDisplayMode.getDeclaringClass();
      Enum<?>[] dms = dm.getEnumConstants();
      int dmc = dms.length;

      for (int i = 0; i < dmc; i++) {
        Enum<?> x = dms[i];
        // Blocks start after the two footer types; with three modes and itemTypeCount 2 the modes
        // start at 2, 4 and 6, and the count is 2 + 2 * 3 = 8.
        _viewTypes.put((DisplayMode)x, VIEW_TYPE_LOADING_MORE + 1 + _itemTypeCount * i);
      }

      _displayModeCount = dmc;
    } else {
      // With no display mode, a single block starts at type 2 under the null key.
      _viewTypes.put(null, VIEW_TYPE_LOADING_MORE + 1);

      _displayModeCount = 1;
    }

    _viewTypeCount = 2 + _itemTypeCount * _displayModeCount;

    _viewTypeForDisplayMode = _viewTypes.get(initialDisplayMode);
  }

  public BaseAdapter(Context context, BaseLoadableTableUserActivityModel<ListItem, ?, ?, ?> model, DisplayMode initialDisplayMode) {
    this(context, model, initialDisplayMode, 1);
  }

  public DisplayMode getDefaultDisplayMode() {
    return _defaultDisplayMode;
  }

  public void setDisplayMode(DisplayMode value) {
    _displayMode = value;
    // The value must be a constant of the initial mode's enum, or null only when the adapter was
    // built with null; otherwise get returns null and unboxing throws NullPointerException.
    _viewTypeForDisplayMode = _viewTypes.get(value);
    _observers.notifyChanged();
  }

  public DisplayMode getDisplayMode() {
    return _displayMode;
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {
    _observers.unregisterObserver(observer);
  }

  @Override
  public void registerDataSetObserver(DataSetObserver observer) {
    _observers.registerObserver(observer);
  }

  public int getCount() {
    // One extra footer row is counted while the model reports more items.
    if (_model.hasMoreItems()) {
      return _model.getItemCount() + 1;
    } else {
      return _model.getItemCount();
    }
  }

  public Object getItem(int index) {
    return _model.getItemAt(index);
  }

  @Override
  public int getViewTypeCount() {
    return _viewTypeCount;
  }

  protected int getItemType(int i, ListItem item) {
    return 0;
  }

  @Override
  public int getItemViewType(int position) {
    if (position < _model.getItemCount()) {
      // getItemType is consulted only when itemTypeCount is above 1 and must return 0 to
      // itemTypeCount - 1; for example, a block starting at 4 with item type 1 gives 5.
      return _viewTypeForDisplayMode + (_itemTypeCount > 1 ? getItemType(position, _model.getItemAt(position)) : 0);
    } else {
      // Positions past the items are the footer row: WORKING shows load-more, LOADING_MORE and
      // LOADING_MORE_ERROR show loading-more, and any other state throws.
      switch (_model.getState()) {
        case WORKING: {
          return VIEW_TYPE_LOAD_MORE;
        }
        case LOADING_MORE_ERROR:
        case LOADING_MORE: {
          return VIEW_TYPE_LOADING_MORE;
        }
      }
    }

    // shouldn't get here
    throw new IllegalStateException();
  }

  public View getView(int index, View convertView, ViewGroup viewGroup) {
    switch (getItemViewType(index)) {
      case VIEW_TYPE_LOAD_MORE: {
        // A recycled footer view is returned unchanged, because the list passes only views of the
        // same view type.
        if (convertView == null) {
          convertView = _layoutInflater.inflate(R.layout.listitem_shared_loadmore, viewGroup, false);
          convertView.setTag(LOAD_MORE_TAG);
        }
        break;
      }
      case VIEW_TYPE_LOADING_MORE: {
        if (convertView == null) {
          convertView = _layoutInflater.inflate(R.layout.listitem_shared_loadingmore, viewGroup, false);
          convertView.setTag(LOADING_MORE_TAG);
        }
        break;
      }
      default: {
        // The subclass receives the current display mode, so it can choose a layout matching the
        // view type chosen in getItemViewType.
        convertView = onCreateViewForItem(index, _model.getItemAt(index), convertView, viewGroup, _displayMode);
        break;
      }
    }

    return convertView;
  }

  // Returns the view that should be populated with a ListItem item, reuses incoming view if possible, creates new if supplied view is null
  protected abstract View onCreateViewForItem(int index, ListItem item, View convertView, ViewGroup viewGroup, DisplayMode displayMode);

  public void handleModelAttached() {
    _observers.notifyChanged();
  }

  public void handleModelStateChanged() {
    _observers.notifyChanged();
  }

  @Override
  public final void onMovedToScrapHeap(View view) {
    Object tag = view.getTag();

    // Identity comparison with the marker objects, so only item views reach onRecycleView.
    if (tag != LOAD_MORE_TAG && tag != LOADING_MORE_TAG) {
      onRecycleView(view);
    }
  }

  protected void onRecycleView(View view) {
  }

  @Override
  public long getItemId(int i) {
    // The position doubles as the id, so ids shift when rows are inserted above.
    return i;
  }
}
