/*
 * Drives GIF animation by loading one decoded frame at a time through Glide and handing each to
 * listeners on the main thread when its display time comes. loadNextFrame advances the GifDecoder
 * and starts a request into a FrameTarget. Glide's onResourceReady posts message 1 at the frame's
 * target time. The Handler callback turns that into onFrameReady, which swaps in the new frame,
 * notifies listeners, posts message 2 to clear the old frame's request, and then loads the next
 * frame. All state changes run on the main looper, which keeps the unsynchronized flags
 * consistent.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GifFrameLoader {
   public final List<FrameListener> callbacks;
   public final GifDecoder frameDecoder;
   public boolean isCleared;
   public boolean isLoadingFrame;
   public boolean isRunning;
   public final Handler handler;
   public final BitmapPool bitmapPool;
   public final RequestManager requestManager;
   public RequestBuilder<Bitmap> requestBuilder;
   public FrameTarget currentFrame;
   public FrameTarget pendingTarget;
   public Transformation<Bitmap> frameTransformation;
   public Bitmap firstFrame;
   public int bitmapSize;
   public int frameWidth;
   public int frameHeight;
   public FrameTarget nextFrameTarget;

   public GifFrameLoader(Glide glide, GifDecoder frameDecoder, int width, int height, Transformation<Bitmap> transformation, Bitmap firstFrame) {
      BitmapPool bitmapPool = glide.getBitmapPool();
      RequestManager requestManager = Glide.with(glide.getContext());
      RequestManager bitmapRequestManager = Glide.with(glide.getContext());
      RequestBuilder<Bitmap> bitmapBuilder = bitmapRequestManager.asBitmap();
      // Frames are never cached in memory or on disk, and they are decoded at the requested width
      // and height.
      RequestBuilder<Bitmap> requestBuilder = bitmapBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).useAnimationPool(true).skipMemoryCache(true).override(width, height));
      this.callbacks = new ArrayList<>();
      this.requestManager = requestManager;
      // Callbacks run on the main looper, so frame delivery and clearing happen on the UI thread.
      Handler handler = new Handler(Looper.getMainLooper(), new FrameCallback());
      this.bitmapPool = bitmapPool;
      this.handler = handler;
      this.requestBuilder = requestBuilder;
      this.frameDecoder = frameDecoder;
      this.setFrameTransformation(transformation, firstFrame);
   }

   public final void loadNextFrame() {
      // At most one frame request runs at a time; a frame that arrived while paused is delivered
      // before any new decode starts.
      if (this.isRunning && !this.isLoadingFrame) {
         if (this.pendingTarget != null) {
            FrameTarget pending = this.pendingTarget;
            this.pendingTarget = null;
            this.onFrameReady(pending);
         } else {
            this.isLoadingFrame = true;
            int delay = this.frameDecoder.getNextDelay();
            // Example: a next delay of 100 ms at uptime 5000 gives a targetTime of 5100, when
            // message 1 is posted.
            long targetTime = SystemClock.uptimeMillis() + (long)delay;
            this.frameDecoder.advance();
            this.nextFrameTarget = new FrameTarget(this.handler, this.frameDecoder.getCurrentFrameIndex(), targetTime);
            // A random signature makes each request's key unique, so Glide does not hand back an
            // earlier frame for the same decoder model.
            ObjectKey signature = new ObjectKey(Math.random());
            RequestBuilder<Bitmap> frameRequest = this.requestBuilder.apply(new RequestOptions().signature(signature));
            frameRequest.load(this.frameDecoder).into(this.nextFrameTarget);
         }
      }
   }

   public void onFrameReady(FrameTarget frame) {
      this.isLoadingFrame = false;
      if (this.isCleared) {
         // After clearing, a late frame is released immediately instead of being shown.
         this.handler.obtainMessage(2, frame).sendToTarget();
      } else if (!this.isRunning) {
         // When paused, the frame is parked and loadNextFrame delivers it on resume.
         this.pendingTarget = frame;
      } else {
         // A null resource means the load was cleared, so the current frame is kept and only the
         // next load goes ahead.
         if (frame.resource != null) {
            Bitmap first = this.firstFrame;
            if (first != null) {
               // The placeholder first frame is returned to the pool once a real frame replaces
               // it.
               this.bitmapPool.put(first);
               this.firstFrame = null;
            }
            FrameTarget previous = this.currentFrame;
            this.currentFrame = frame;
            int index = this.callbacks.size();

            // Listeners are visited from last to first, so one that removes itself during its
            // callback does not shift the ones still to be visited.
            while(true) {
               --index;
               if (index < 0) {
                  if (previous != null) {
                     // The old frame is released only after listeners have moved to the new one.
                     this.handler.obtainMessage(2, previous).sendToTarget();
                  }
                  break;
               }

               FrameListener listener = this.callbacks.get(index);
               listener.onFrameAvailable();
            }
         }

         this.loadNextFrame();
      }
   }

   public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap firstFrame) {
      Objects.requireNonNull(transformation, "Argument must not be null");
      this.frameTransformation = transformation;
      Objects.requireNonNull(firstFrame, "Argument must not be null");
      this.firstFrame = firstFrame;
      this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation));
      // The size, width and height come from the first frame, for example 100x50 ARGB_8888 gives
      // 20000 bytes.
      this.bitmapSize = Util.getBitmapByteSize(firstFrame);
      this.frameWidth = firstFrame.getWidth();
      this.frameHeight = firstFrame.getHeight();
   }

   /**
    * Holds one decoded frame and schedules its delivery at the time computed when its load began.
    */
   public static class FrameTarget extends CustomTarget {
      public Bitmap resource;
      public final Handler handler;
      public final int index;
      public final long targetTime;

      public FrameTarget(Handler handler, int index, long targetTime) {
         this.handler = handler;
         this.index = index;
         this.targetTime = targetTime;
      }

      @Override
      public void onResourceReady(Object resource, Transition transition) {
         this.resource = (Bitmap) resource;
         Message message = this.handler.obtainMessage(1, this);
         // Delivery is delayed to the frame's own display time, not to the moment decoding
         // finishes.
         this.handler.sendMessageAtTime(message, this.targetTime);
      }

      @Override
      public void onLoadCleared(Drawable placeholder) {
         this.resource = null;
      }
   }

   public class FrameCallback implements Handler.Callback {
      @Override
      public boolean handleMessage(Message message) {
         boolean handled;
         // Message 1 delivers a ready frame, and message 2 releases a frame's Glide request and
         // its bitmap.
         if (message.what == 1) {
            FrameTarget readyTarget = (FrameTarget)message.obj;
            GifFrameLoader.this.onFrameReady(readyTarget);
            handled = true;
         } else {
            handled = false;
            if (message.what == 2) {
               FrameTarget clearedTarget = (FrameTarget)message.obj;
               GifFrameLoader.this.requestManager.clear(clearedTarget);
            }
         }

         return handled;
      }
   }

   public interface FrameListener {
      void onFrameAvailable();
   }
}
