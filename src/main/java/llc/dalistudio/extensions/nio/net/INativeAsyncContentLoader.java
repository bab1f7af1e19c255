/*
 * Combines the native-object contract with the asynchronous content loader contract and adds no
 * members.
 */
package llc.dalistudio.extensions.nio.net;

import llc.dalistudio.extensions.net.IAsyncContentLoader;
import llc.dalistudio.extensions.nio.INativeObject;

public interface INativeAsyncContentLoader
   extends INativeObject, IAsyncContentLoader
   {

   }
