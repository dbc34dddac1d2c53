/*
 * Lets Glide decode GIFs from an InputStream by buffering the whole stream into memory and passing
 * the bytes to a ByteBuffer-based GIF decoder. handles decides whether this path applies, and
 * decode performs the copy and delegation.
 */
package app.gif;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {
   public final List<ImageHeaderParser> parsers;
   public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
   public final ArrayPool bitmapPool;

   public GifStreamDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool bitmapPool) {
      this.parsers = parsers;
      this.gifDecoder = gifDecoder;
      this.bitmapPool = bitmapPool;
   }

   @Override
   public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
      ByteBuffer buffer = null;
      ByteArrayOutputStream output = new ByteArrayOutputStream(16384);

      try {
         // The stream is read in 16 KiB chunks; for example, a 40000-byte stream is read as 16384,
         // 16384 and 7232 bytes, then -1 ends the loop.
         byte[] chunk = new byte[16384];

         int read;
         while((read = source.read(chunk)) != -1) {
            output.write(chunk, 0, read);
         }

         output.flush();
         // The decoder sees one contiguous ByteBuffer over a copy of every byte read.
         buffer = ByteBuffer.wrap(output.toByteArray());
      } catch (IOException e) {
         // A failed read leaves the buffer null, so nothing is decoded.
      }

      Resource<GifDrawable> result = null;
      if (buffer != null) {
         result = this.gifDecoder.decode(buffer, width, height, options);
      }

      return result;
   }

   @Override
   public boolean handles(InputStream source, Options options) throws IOException {
      // This decoder takes part only when animation is not disabled in the options and the header
      // parsers identify the stream as a GIF; the ArrayPool is lent to those parsers.
      return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue() && ImageHeaderParserUtils.getType(this.parsers, source, this.bitmapPool) == ImageHeaderParser.ImageType.GIF;
   }
}
