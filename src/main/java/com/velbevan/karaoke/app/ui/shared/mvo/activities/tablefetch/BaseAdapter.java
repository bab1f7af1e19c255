/*
 * Adapts a loadable table-fetch model to an Android list view. Items come from the model on
 * demand, and positions whose item is still null get a deferred view. View type numbers are split
 * into one block per constant of the display-mode enum, so views from different modes are never
 * recycled into each other. Data changes are sent to the list view through the adapter's own
 * observable, when the model is attached or changed and when the display mode is switched.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.activities.tablefetch;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableFetchUserActivityModel;

public abstract class BaseAdapter<TListItem, TDisplayMode extends java.lang.Enum<?>> extends android.widget.BaseAdapter implements android.widget.AbsListView.RecyclerListener {
  private static final int SYSTEM_VIEW_TYPE_COUNT = 1;
  private static final int VIEW_TYPE_DEFERRED = 0;
  /**
   * Type 0 is kept for deferred rows, so custom view types start at 1.
   */
  private static final int VIEW_TYPE_FIRST_CUSTOM = VIEW_TYPE_DEFERRED + SYSTEM_VIEW_TYPE_COUNT;
  protected final android.view.LayoutInflater _layoutInflater;
  private final int _itemTypeCount;
  private final int _viewTypeCount;
  private final android.database.DataSetObservable _observers;
  private final BaseLoadableTableFetchUserActivityModel<?, TListItem, ?, ?, ?> _model;
  /**
   * Maps a display-mode ordinal to the first view type of that mode's block.
   */
  private final android.util.SparseIntArray _viewTypes;
  private final TDisplayMode _defaultDisplayMode;
  private TDisplayMode _displayMode;
  /**
   * Base view type of the current mode's block, cached so getItemViewType only has to add an
   * offset.
   */
  private int _viewTypeForDisplayMode;

  public BaseAdapter(
      android.content.Context context,
      BaseLoadableTableFetchUserActivityModel<?, TListItem, ?, ?, ?> model,
      TDisplayMode defaultDisplayMode) {
    // Passes 1 as itemTypeCount, so each display mode gets a single item view type.
    this(context, model, defaultDisplayMode, SYSTEM_VIEW_TYPE_COUNT);
  }

  public BaseAdapter(
      android.content.Context context,
      BaseLoadableTableFetchUserActivityModel<?, TListItem, ?, ?, ?> model,
      TDisplayMode defaultDisplayMode,
      int itemTypeCount) {
    super();
    _observers = new android.database.DataSetObservable();
    _viewTypes = new android.util.SparseIntArray();
    _layoutInflater = android.view.LayoutInflater.from(context);
    _model = model;
    _defaultDisplayMode = _displayMode = defaultDisplayMode;
    _itemTypeCount = itemTypeCount;
    // A null default mode, the only choice for the empty NO_DISPLAY_MODES enum, gives one block
    // starting at type 1.
    if (_displayMode != null) {
      // Each display mode gets its own block of itemTypeCount view types after the deferred type.
      java.lang.Class<?> displayModeClass = _displayMode.getDeclaringClass();
      java.lang.Object[] displayModes = displayModeClass.getEnumConstants();
      for (int displayModeIndex = 0; displayModeIndex < displayModes.length; displayModeIndex++) {
        // With three modes and itemTypeCount 2, ordinals 0, 1 and 2 map to types 1, 3 and 5.
        _viewTypes.put(displayModeIndex, (displayModeIndex * itemTypeCount) + VIEW_TYPE_FIRST_CUSTOM);
      }
      _viewTypeForDisplayMode = _viewTypes.get(_displayMode.ordinal());
      // Continuing that example, 3 times 2 plus 1 gives 7 types, numbered 0 to 6.
      _viewTypeCount = (displayModes.length * itemTypeCount) + VIEW_TYPE_FIRST_CUSTOM;
    } else {
      _viewTypeForDisplayMode = VIEW_TYPE_FIRST_CUSTOM;
      _viewTypeCount = itemTypeCount + VIEW_TYPE_FIRST_CUSTOM;
    }
  }

  public TDisplayMode getDefaultDisplayMode() {
    return _defaultDisplayMode;
  }

  public TDisplayMode getDisplayMode() {
    return _displayMode;
  }

  public void setDisplayMode(TDisplayMode displayMode) {
    // Enum constants are singletons, so reference comparison is enough; an unchanged mode sends no
    // notification.
    if (_displayMode != displayMode) {
      _displayMode = displayMode;
      _viewTypeForDisplayMode = _viewTypes.get(_displayMode.ordinal());
      _observers.notifyChanged();
    }
  }

  @Override
  public final int getCount() {
    return _model.getItemCount();
  }

  @Override
  public final Object getItem(final int position) {
    return _model.getItemAt(position);
  }

  @Override
  public final long getItemId(final int position) {
    // The id is the position itself, so ids follow positions rather than items.
    return position;
  }

  @Override
  public final int getViewTypeCount() {
    return _viewTypeCount;
  }

  @Override
  public int getItemViewType(int position) {
    TListItem item = _model.getItemAt(position);
    // With itemTypeCount 2 in mode ordinal 1, a loaded item whose getItemTypeAt returns 1 gets
    // type 3 + 1 = 4. A null item, or an itemTypeCount of 0, falls back to the deferred type 0.
    return ((item != null) && (_itemTypeCount > 0))
        ? _viewTypeForDisplayMode + getItemTypeAt(position, item)
        : VIEW_TYPE_DEFERRED;
  }

  @Override
  public final android.view.View getView(final int position, final android.view.View convertView, final android.view.ViewGroup parent) {
    final TListItem item = _model.getItemAt(position);
    // Uses the same null test as getItemViewType, so a recycled convertView comes from the
    // matching type.
    return (item != null) ? onCreateViewForItemAt(position, _model, item, convertView, parent, _displayMode) : onCreateDeferredViewForItemAt(position, _model, convertView, parent, _displayMode);
  }

  @Override
  public void registerDataSetObserver(android.database.DataSetObserver observer) {
    // Observers are kept in this adapter's own observable, which is the one the notify calls below
    // go through.
    _observers.registerObserver(observer);
  }

  @Override
  public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
    _observers.unregisterObserver(observer);
  }

  public void handleModelAttached() {
    _observers.notifyChanged();
  }

  public void handleModelDatasetChanged() {
    _observers.notifyChanged();
  }

  protected int getItemTypeAt(int position, TListItem item) {
    // Returns 0, the first offset in the mode's block; subclasses return offsets below
    // itemTypeCount.
    return VIEW_TYPE_DEFERRED;
  }

  protected abstract android.view.View onCreateDeferredViewForItemAt(
      final int position,
      final BaseLoadableTableFetchUserActivityModel<?, TListItem, ?, ?, ?> model,
      final android.view.View convertView,
      final android.view.ViewGroup parent,
      final TDisplayMode displayMode);

  protected abstract android.view.View onCreateViewForItemAt(
      final int position,
      final BaseLoadableTableFetchUserActivityModel<?, TListItem, ?, ?, ?> model,
      final TListItem item,
      final android.view.View convertView,
      final android.view.ViewGroup parent,
      final TDisplayMode displayMode);

  @Override
  public final void onMovedToScrapHeap(final android.view.View view) {
    // Hands views that the list moves to its scrap heap to the overridable onRecycleView hook.
    onRecycleView(view);
  }

  protected void onRecycleView(final android.view.View view) {
  }

  /**
   * Has no constants, so as the display-mode type argument only a null default mode can be passed.
   */
  public enum NO_DISPLAY_MODES {
  }
}
