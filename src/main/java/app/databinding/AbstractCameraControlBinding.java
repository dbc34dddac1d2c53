/*
 * Abstract data-binding base for a camera control pad whose variable is a ResolutionPointConfig.
 * It keeps only the back button; CameraControlsBinding adds the arrow buttons and implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import app.matrix.ResolutionPointConfig;

public abstract class AbstractCameraControlBinding extends ViewDataBinding {
  public ResolutionPointConfig viewModel;
  
  public final ImageButton backButton;
  
  public AbstractCameraControlBinding(Object paramObject, View paramView, int paramInt, ImageButton paramImageButton) {
    super(paramObject, paramView, paramInt);
    this.backButton = paramImageButton;
  }
  
  public abstract void setViewModel(ResolutionPointConfig paramResolutionPointConfig);
}
