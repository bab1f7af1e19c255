/*
 * Makes sure the native "karaoke" library is loaded before any native object of this type is used.
 */
package com.velbevan.karaoke.nio;

import llc.dalistudio.extensions.nio.NativeObject;

public class CoreLibraryObject extends NativeObject {

    static {
        // Subclasses initialize this class before themselves, so their native methods can rely on
        // the library already being loaded.
        CoreLibrary.load();
    }

}
