/*
 * Lets a view receive edge insets through a single setter.
 */
package com.velbevan.karaoke.app.ui.shared;

import llc.dalistudio.extensions.geom.EdgeInsets;

public interface OverscanCompensationLayout
{
    void setInsets(EdgeInsets insets);
}
