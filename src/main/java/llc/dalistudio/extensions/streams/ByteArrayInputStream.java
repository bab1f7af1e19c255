/*
 * Reads bytes from a caller-supplied array without copying it, tracking a single position and a
 * mark. Later changes to the array show up in reads.
 */
package llc.dalistudio.extensions.streams;

import java.io.IOException;
import java.io.InputStream;

public class ByteArrayInputStream extends InputStream
{
   private final byte[] _byteArray;

   private int _position;

   private int _markPosition;

   public ByteArrayInputStream(byte[] bytes)
      {
      _position = 0;
      _markPosition = 0;
      _byteArray = bytes;
      }

   @Override
   public int available()
      {
      // The remaining count. For example, a 10-byte array at position 7 gives 3.
      return _byteArray.length - _position;
      }

   @Override
   public void close() throws IOException
      {
      throw new RuntimeException("Stub!");
      }

   @Override
   public void mark(int readlimit)
      {
      // readlimit is ignored: the mark stays valid no matter how far reading goes.
      _markPosition = _position;
      }

   @Override
   public synchronized void reset()
      {
      _position = _markPosition;
      }

   @Override
   public int read()
      {
      if(_position < _byteArray.length)
         {
         // Masking with 0xFF turns the signed byte into 0 to 255, which keeps -1 free to mean end
         // of data.
         return _byteArray[_position++] & 0xFF;
         }

      return -1;
      }

   @Override
   public int read(byte[] buffer)
      {
      return read(buffer, 0, buffer.length);
      }

   @Override
   public int read(byte[] buffer, int offset, int count)
      {
      // Example: 10 bytes at position 7 with a count of 5 copies min(5, 3) = 3 bytes and moves the
      // position to 10.
      int readCount = Math.min(count, _byteArray.length - _position);

      if(readCount > 0)
         {
         System.arraycopy(_byteArray, _position, buffer, offset, readCount);

         _position += readCount;

         return readCount;
         }

      // Reached at end of data, and also whenever count is 0 or less, even if bytes remain.
      return -1;
      }

   @Override
   public long skip(long n)
      {
      // Limited to the bytes that remain. For example, skip(100) at position 7 of 10 advances by 3
      // and returns 3.
      long position = Math.min(n, _byteArray.length - _position);

      _position += position;

      return position;
      }

   @Override
   public boolean markSupported()
      {
      return true;
      }
   }
