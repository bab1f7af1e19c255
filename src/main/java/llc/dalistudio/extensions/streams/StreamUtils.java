/*
 * Copies an input stream into an output stream until end of data and returns the number of bytes
 * copied. The overloads differ only in how the buffer is supplied; the default size is 1024 bytes.
 */
package llc.dalistudio.extensions.streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils
   {
   public static int readAll(InputStream input, OutputStream output) throws IOException
      {
      return readAll(input, output, 1024);
      }

   public static int readAll(InputStream input, OutputStream output, int bufferSize) throws IOException
      {
      return readAll(input, output, new byte[bufferSize]);
      }

   public static int readAll(InputStream input, OutputStream output, byte[] buffer) throws IOException
      {
      int count = 0;
      int read;

      // Only a negative read ends the loop. A read of 0 writes nothing and loops again, so a
      // stream that keeps returning 0 never finishes.
      while((read = input.read(buffer)) >= 0)
         {
         count += read;

         output.write(buffer, 0, read);
         }

      return count;
      }
   }
