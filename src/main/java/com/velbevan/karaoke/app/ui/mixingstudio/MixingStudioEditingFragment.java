/*
 * Base for the vocal-effects editor fragments: setController stores the EditorController as the
 * fragment's binding, and unbinding does nothing.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import com.velbevan.karaoke.mixingstudio.MixingStudio;

import llc.dalistudio.extensions.android.app.BindableFragment;

public abstract class MixingStudioEditingFragment
        extends BindableFragment<MixingStudio.EditorController>
{
    public void setController(final MixingStudio.EditorController controller)
    {
        super.setBinding(controller);
    }

    @Override
    protected void onUnbind(final MixingStudio.EditorController binding) { }
}
