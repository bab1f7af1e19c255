/*
 * Serves the chars of a String from a starting offset, with one movable offset and a mark. close
 * does nothing, so the stream stays readable afterwards.
 */
package llc.dalistudio.extensions.streams;

import java.io.IOException;

public class StringCharInputStream implements CharInputStream
   {
   private final String _input;

   /**
    * Starts at 0, not at the constructor's offset, so reset before any mark goes back to the start
    * of the string.
    */
   private int _markPosition;

   private int _offset;

   public StringCharInputStream(String input)
      {
      this(input, 0);
      }

   public StringCharInputStream(String input, int offset)
      {
      _input = input;

      _offset = offset;
      }

   @Override
   public int read() throws IOException
      {
      if(available() > 0)
         {
         // Chars are 0 to 65535 when widened to int, so -1 cannot collide with real data.
         return _input.charAt(_offset++);
         }

      return -1;
      }

   @Override
   public int read(char[] buffer) throws IOException
      {
      return read(buffer, 0, buffer.length);
      }

   @Override
   public int read(char[] buffer, int offset, int length) throws IOException
      {
      int readCount = available();

      if(readCount > 0)
         {
         // Example: "hello" at offset 3 with a length of 10 copies min(10, 2) = 2 chars and moves
         // the offset to 5. A length of 0 returns 0 while chars remain; -1 is returned only when
         // none are left.
         readCount = Math.min(length, readCount);

         for(int index = 0; index < readCount; index++)
            {
            buffer[offset + index] = _input.charAt(_offset + index);
            }

         _offset += readCount;

         return readCount;
         }

      return -1;
      }

   @Override
   public long skip(long n) throws IOException
      {
      int available = available();

      // Limited to the chars that remain. For example, skip(10) at offset 3 of "hello" advances by
      // 2.
      long skipCount = Math.min(available, n);

      _offset += skipCount;

      return skipCount;
      }

   @Override
   public int available() throws IOException
      {
      return _input.length() - _offset;
      }

   @Override
   public void mark(int readlimit)
      {
      // readlimit is ignored, so the mark never expires.
      _markPosition = _offset;
      }

   @Override
   public void reset() throws IOException
      {
      _offset = _markPosition;
      }

   @Override
   public void close() throws IOException
      {

      }

   @Override
   public boolean markSupported()
      {
      return true;
      }
   }
