/*
 * Maps layout resource ids and view tags to binding classes so the data binding runtime can create
 * the binding for an inflated layout. Only one layout is known here. It is reached through
 * INTERNAL_LAYOUT_ID_LOOKUP when going from a resource id to a binding, and through
 * InnerLayoutIdLookup when going from a tag string back to a resource id. Lookups for layouts this
 * module does not know return null or 0, so the runtime can try the mappers listed by
 * collectDependencies.
 */
package llc.dalistudio.extensions.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import llc.dalistudio.extensions.android.databinding.DatabindingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local index of the one known layout. It starts at 1 because the SparseIntArray lookup returns
   * 0 for a missing key, and 0 therefore means "not ours".
   */
  private static final int LAYOUT_DATABINDING = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(llc.dalistudio.extensions.android.R.layout.databinding, LAYOUT_DATABINDING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // For a layout from another module this is 0, the branch is skipped and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout variant was inflated. A missing tag means the
      // view did not come from a binding layout, and that is treated as an error rather than as a
      // miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DATABINDING: {
          // Only the variant tagged layout/databinding_0 is accepted. Any other tag on this layout
          // throws instead of returning null.
          if("layout/databinding_0".equals(tag)) {
            return new DatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for databinding is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array yields null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even with a tag present, every path in this method
      // ends at the null return below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // Goes from a tag such as layout/databinding_0 back to its layout resource id. An unknown tag,
    // like a null tag, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Looks the id up in InnerBrLookup's own two-entry table and returns null for any id not in
    // that table.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Chains the base adapters mapper so the runtime can also resolve the ids and layouts it
    // knows.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Its table is filled in a static initializer of a nested class, so it is built only when
   * convertBrIdToString is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "value");
    }
  }

  /**
   * Lazily built reverse map from tag string to layout resource id, used only by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/databinding_0", llc.dalistudio.extensions.android.R.layout.databinding);
    }
  }
}
