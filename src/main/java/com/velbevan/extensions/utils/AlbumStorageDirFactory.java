package com.velbevan.extensions.utils;

import java.io.File;

/**
 * Interface for getting album storage file, originated from the application VS particular system (default one, external SD card etc.).
 *
 */
public interface AlbumStorageDirFactory {

    /**
     * Returns target album storage directory. Note this call shouldn't touch platform, but "logically" just return directory.
     *
     * @param  albumName Name of the album to create reference to.
     * @return Platform-specific reference to album directory.
     */
    public File getAlbumStorageDir(String albumName);
}
