// Stands in for ExoPlayer's old com.google.android.exoplayer2.source.ExtractorMediaSource (gone from
// the served ExoPlayer 2.14.2): its Factory hands on to 2.14.2's ProgressiveMediaSource.Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {
    private ExtractorMediaSource() {
    }

    public static final class Factory {
        private final ProgressiveMediaSource.Factory _factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            _factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public MediaSource createMediaSource(Uri uri) {
            return _factory.createMediaSource(uri);
        }
    }
}
