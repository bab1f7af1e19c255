/*
 * List-view variant of the cover art loader: the loading and cache limits go to the
 * ListViewContentProvider base, and this class only supplies holders that fetch a bitmap for a
 * cover art ID through GetCoverArtRequest with the given scale mode.
 */
package com.velbevan.karaoke.app.content;

import android.graphics.Bitmap;

import com.velbevan.karaoke.app.content.requests.GetCoverArtRequest;
import com.velbevan.karaoke.app.media.BitmapScaleMode;

import llc.dalistudio.extensions.content.ListViewContentProvider;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class CoverArtProvider extends ListViewContentProvider<String, Bitmap>
{
    private final AppContentServer _contentServer;
    private final BitmapScaleMode _scaleMode;

    public CoverArtProvider( AppContentServer contentServer, BitmapScaleMode scaleMode, int maxLoading, int maxCached )
    {
        super( maxLoading, maxCached );
        _contentServer = contentServer;
        _scaleMode = scaleMode;
    }

    @Override
    protected ContentHolder<String, Bitmap> onCreateHolder( String coverArtId )
    {
        return new Content( _contentServer, _scaleMode, coverArtId );
    }

    /**
     * Each holder owns one loader watcher. A successful request hands the bitmap to the base
     * holder, while a failure reports nothing, so the holder receives no content from that
     * attempt.
     */
    private static class Content extends ListViewContentProvider.ContentHolder<String, Bitmap>
    {
        private final AppContentServer _contentServer;
        private final BitmapScaleMode _scaleMode;
        private final NativeLoaderWatcher<GetCoverArtRequest> _loader = new NativeLoaderWatcher<GetCoverArtRequest>()
        {
            @Override
            protected void onSuccess( GetCoverArtRequest request )
            {
                handleContentLoaded( request.getContent() );
            }

            @Override
            protected void onFail( GetCoverArtRequest request )
            {
                // Failures are ignored
            }
        };

        public Content( AppContentServer contentServer, BitmapScaleMode scaleMode, String coverArtId )
        {
            super( coverArtId );
            _contentServer = contentServer;
            _scaleMode = scaleMode;
        }

        @Override
        protected void onBeginLoading( String coverArtId )
        {
            _loader.start( new GetCoverArtRequest( _contentServer, coverArtId, _scaleMode ) );
        }

        @Override
        protected void onAbortLoading()
        {
            // Unlike the handle in AsyncCoverArtProvider, this abort passes true to the watcher.
            _loader.abort( true );
        }
    }
}
