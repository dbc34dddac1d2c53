/*
 * Supplies a view outline that copies the shape of a Chip's ChipDrawable, so elevation shadows
 * follow the chip's drawn shape; with no drawable the outline is made fully transparent.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public class ChipOutlineProvider extends ViewOutlineProvider {
   public final Chip chip;

   public ChipOutlineProvider(Chip chip) {
      this.chip = chip;
   }

   @Override
   @TargetApi(21)
   public void getOutline(View view, Outline outline) {
      ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
      if (chipDrawable != null) {
         chipDrawable.getOutline(outline);
      } else {
         // Alpha 0 means the outline casts no shadow at all.
         outline.setAlpha(0.0F);
      }

   }
}
