/*
 * Combines the native-object contract with the asynchronous content stream contract and adds no
 * members.
 */
package llc.dalistudio.extensions.nio.net;

import llc.dalistudio.extensions.net.IAsyncContentStream;
import llc.dalistudio.extensions.nio.INativeObject;

public interface INativeAsyncContentStream<Content>
   extends INativeObject, IAsyncContentStream<Content>
   {

   }
