package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

/**
 * Outline provider that takes the outline from the chip's drawable, or hides it when the chip
 * has none.
 */
public class ChipOutlineProvider extends ViewOutlineProvider {

  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  /**
   * Outline and ViewOutlineProvider exist only from Lollipop on.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void getOutline(View view, Outline outline) {
    if (chip.getChipDrawable() != null) {
      chip.getChipDrawable().getOutline(outline);
    } else {
      // A zero alpha makes the outline fully transparent, so no shadow is drawn.
      outline.setAlpha(0);
    }
  }

  public final Chip chip;
}
