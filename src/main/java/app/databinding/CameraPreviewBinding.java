/*
 * Abstract data-binding base that only holds a preview image view and an AutoFitTextureView, both
 * supplied by a subclass constructor; it declares no binding variables or setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.common.camera.AutoFitTextureView;

public abstract class CameraPreviewBinding extends ViewDataBinding {
  public final ImageView previewImage;
  
  public final AutoFitTextureView texturePreview;
  
  public CameraPreviewBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView, AutoFitTextureView paramAutoFitTextureView) {
    super(paramObject, paramView, paramInt);
    this.previewImage = paramImageView;
    this.texturePreview = paramAutoFitTextureView;
  }
}
