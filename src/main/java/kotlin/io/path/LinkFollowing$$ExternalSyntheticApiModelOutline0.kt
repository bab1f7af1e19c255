/*
 * Each function forwards one call to an Android framework or Material Components object and hands
 * back that call's result unchanged, giving callers a static entry point for these methods. The
 * functions keep no state and need no call order. Most share the name m and differ by parameter
 * types. Where two functions take the same parameters, one gets a different name.
 */
package kotlin.io.path

import android.animation.StateListAnimator
import android.animation.TimeInterpolator
import android.transition.PathMotion
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowInsets
import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.transition.platform.MaterialContainerTransform
import io.card.payment.CardIOActivity

// Static wrappers around platform API calls that need a newer API level.
object `LinkFollowing$$ExternalSyntheticApiModelOutline0` {
    /**
     * Reads the base elevation. m$1 below reads translationZ from the same single parameter, and
     * Kotlin cannot overload on return type, so that one needs another name.
     */
    @JvmStatic
    fun m(button: FloatingActionButton): Float {
        return button.getElevation()
    }

    /**
     * Yields PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the given permission.
     */
    @JvmStatic
    fun m(activity: CardIOActivity, permission: String): Int {
        return activity.checkSelfPermission(permission)
    }

    @JvmStatic
    fun m(transform: MaterialContainerTransform): Long {
        return transform.getDuration()
    }

    /**
     * Named m_3 because m(transform) with the same lone parameter already returns the duration.
     */
    @JvmStatic
    fun m_3(transform: MaterialContainerTransform): PathMotion? {
        return transform.getPathMotion()
    }

    /**
     * The Transition returned here and by addListener is the receiver itself, so calls can be
     * chained.
     */
    @JvmStatic
    fun m(transform: MaterialContainerTransform, interpolator: TimeInterpolator?): Transition {
        return transform.setInterpolator(interpolator)
    }

    @JvmStatic
    fun m(transform: MaterialContainerTransform, listener: Transition.TransitionListener?): Transition {
        return transform.addListener(listener)
    }

    @JvmStatic
    fun m(layout: FrameLayout): WindowInsets? {
        return layout.getRootWindowInsets()
    }

    /**
     * Sets the view field of the TransitionValues in place.
     */
    @JvmStatic
    fun m(values: TransitionValues, view: View) {
        values.view = view
    }

    @JvmStatic
    fun m(layout: AppBarLayout, enabled: Boolean) {
        layout.setKeyboardNavigationCluster(enabled)
    }

    @JvmStatic
    fun m(view: MaterialCardView, enabled: Boolean) {
        view.setClipToOutline(enabled)
    }

    @JvmStatic
    fun m(chip: Chip) {
        chip.invalidateOutline()
    }

    @JvmStatic
    fun m(chip: Chip, provider: ViewOutlineProvider?) {
        chip.setOutlineProvider(provider)
    }

    @JvmStatic
    fun m(button: FloatingActionButton, animator: StateListAnimator?) {
        button.setStateListAnimator(animator)
    }

    @JvmStatic
    fun m(view: ShapeableImageView, provider: ViewOutlineProvider?) {
        view.setOutlineProvider(provider)
    }

    /**
     * The outcome arrives later through the activity's onRequestPermissionsResult, carrying this
     * requestCode.
     */
    @JvmStatic
    fun m(activity: CardIOActivity, permissions: Array<String>, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }

    @JvmStatic
    fun `m$1`(button: FloatingActionButton): Float {
        return button.getTranslationZ()
    }

    @JvmStatic
    fun `m$1`(layout: AppBarLayout, enabled: Boolean) {
        layout.setTouchscreenBlocksFocus(enabled)
    }
}
