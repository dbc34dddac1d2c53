package app.gif;

import android.graphics.Bitmap;

import app.bitmap.BitmapPool;
import app.engine.Resource;
import app.gifdecoder.FrameDecoder;
import app.load.Options;
import app.load.ResourceDecoder;
import app.resource.BitmapResource;

/**
 * Accepts every FrameDecoder and ignores width and height. The bitmap is whatever getNextFrame
 * returns at the decoder's current position.
 */
public final class ImageSourceDecoder implements ResourceDecoder<FrameDecoder, Bitmap> {
   public final BitmapPool decoder;

   public ImageSourceDecoder(BitmapPool decoder) {
      this.decoder = decoder;
   }

   @Override
   public boolean handles(FrameDecoder frameDecoder, Options options) {
      return true;
   }

   @Override
   public Resource<Bitmap> decode(FrameDecoder frameDecoder, int width, int height, Options options) {
      return BitmapResource.obtain(frameDecoder.getNextFrame(), this.decoder);
   }
}
