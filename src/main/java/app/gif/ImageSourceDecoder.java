package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Accepts every GifDecoder and ignores width and height. The bitmap is whatever getNextFrame
 * returns at the decoder's current position.
 */
public final class ImageSourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
   public final BitmapPool decoder;

   public ImageSourceDecoder(BitmapPool decoder) {
      this.decoder = decoder;
   }

   @Override
   public boolean handles(GifDecoder frameDecoder, Options options) {
      return true;
   }

   @Override
   public Resource<Bitmap> decode(GifDecoder frameDecoder, int width, int height, Options options) {
      return BitmapResource.obtain(frameDecoder.getNextFrame(), this.decoder);
   }
}
