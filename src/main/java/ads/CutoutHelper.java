/*
 * Assigns the given value to lp.layoutInDisplayCutoutMode, a field Android added in API level 28.
 */
package ads;

import android.view.WindowManager;

/**
 * Centralizes WindowManager.LayoutParams.layoutInDisplayCutoutMode assignments.
 */
public final class CutoutHelper {
  public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
    lp.layoutInDisplayCutoutMode = mode;
  }
}
