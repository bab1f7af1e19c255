/*
 * Immutable pair of a category title and the int filter tied to it.
 */
package com.velbevan.karaoke.app.data.cache;

public class DownloadCategoryData {
    public final String title;
    public final int filter;

    public DownloadCategoryData(String title, int filter) {
        this.title = title;
        this.filter = filter;
    }
}
