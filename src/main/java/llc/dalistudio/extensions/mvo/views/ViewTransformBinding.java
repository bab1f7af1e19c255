/*
 * Stores alpha and vertical translation for a view and applies them at once or on attach. Bits in
 * _flags record which of the two have been set, so onAttach overrides only those and leaves the
 * view's own values for the rest.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;

public class ViewTransformBinding extends BaseViewBinding<View> {
    private static final int FLAG_ALPHA = 0x1;
    private static final int FLAG_TRANSLATION_Y = 0x4;

    private int _flags;
    private float _alpha;
    private float _translationY;

    public ViewTransformBinding(boolean isRequired, int viewId) {
        super(isRequired, viewId);
    }

    public void setAlpha(float alpha) {
        // The first call always applies, even when alpha equals the field's default of 0; after
        // that only changes are applied. Example: a first setAlpha(0f) sets bit 0x1 and pushes 0.
        if ((_flags & FLAG_ALPHA) == 0 || _alpha != alpha) {
            _flags |= FLAG_ALPHA;
            _alpha = alpha;
            View v = getTarget();
            if (v != null)
                v.setAlpha(alpha);
        }
    }

    public void setTranslationY(float translationY) {
        if ((_flags & FLAG_TRANSLATION_Y) == 0 || _translationY != translationY) {
            _flags |= FLAG_TRANSLATION_Y;
            _translationY = translationY;
            View v = getTarget();
            if (v != null)
                v.setTranslationY(translationY);
        }
    }

    @Override
    protected View onAttach(View target) {
        // E.g. after only setTranslationY(10f) the flags are 0x4, so alpha keeps whatever the view
        // had.
        if ((_flags & FLAG_ALPHA) != 0)
            target.setAlpha(_alpha);

        if ((_flags & FLAG_TRANSLATION_Y) != 0)
            target.setTranslationY(_translationY);

        return target;
    }

    @Override
    protected void onDetach(View target) {

    }

}
