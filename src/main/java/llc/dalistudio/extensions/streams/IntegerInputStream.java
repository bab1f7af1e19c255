/*
 * Mirrors the java.io.InputStream method set for a source of ints: single and bulk reads, skip,
 * available, mark and reset, and close.
 */
package llc.dalistudio.extensions.streams;

import java.io.IOException;

public interface IntegerInputStream
{
   int available() throws IOException;

   void close() throws IOException;

   void mark(int readlimit);

   boolean markSupported();

   int read() throws IOException;

   int read(int[] buffer) throws IOException;

   int read(int[] buffer, int offset, int length) throws IOException;

   void reset() throws IOException;

   long skip(long count) throws IOException;
}
