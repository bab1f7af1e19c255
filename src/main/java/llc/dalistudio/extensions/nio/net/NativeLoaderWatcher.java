/*
 * Specializes the loader watcher for native loaders, so that finalizing a loader deletes its
 * native object.
 */
package llc.dalistudio.extensions.nio.net;

import llc.dalistudio.extensions.net.LoaderWatcher;

public abstract class NativeLoaderWatcher<Loader extends INativeAsyncContentLoader>
   extends LoaderWatcher<Loader>
   {
   @Override
   protected final void onFinalizeLoader(Loader loader)
      {
      loader.delete();
      }
   }
