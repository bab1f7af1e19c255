package androidx.databinding.library.baseAdapters;

/**
 * Bindable property ids as the data-binding compiler regenerates them for this library in the
 * app. The ids are those of com.velbevan.karaoke.shared.BR.
 */
public class BR {
  public static final int _all = 0;

  public static final int coverArtBitmap = 8;

  public static final int data = 9;

  public static final int isFavorited = 20;

  public static final int title = 44;

  public static final int value = 46;
}
