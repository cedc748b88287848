/*
 * Draws an animated reveal in which the canvas is clipped to a horizontal band centred vertically,
 * and the band grows to the full height as progress runs from 0 to 1. A hint drawable is painted
 * behind the children, and an edge drawable is painted over both ends of the band. startAnimation
 * drives progress from its current value to 1 with a ValueAnimator whose updates call setProgress,
 * which stores the value and invalidates so that draw recomputes the band. stopAnimation cancels
 * without resetting progress, so a later start continues from that point; disabling animation
 * jumps straight to 1.
 */
package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.vivo.mobad.host.R;
import com.vivo.mobilead.adinterface.PluginResoures;
import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.ResourceUtils;

import crypto.StringDecoderB;

public class ScrollHintView extends AnimatedFrameLayout {
   /**
    * Painted twice per frame, once at each end of the clip band, each time edgeOffset pixels tall.
    */
   private final Drawable topEdgeDrawable;
   /**
    * Reused on every frame instead of allocating a new Rect inside draw.
    */
   private final Rect clipBounds = new Rect();
   /**
    * 0 means the band is collapsed to its minimum height around the centre, and 1 means it covers
    * the full height; after construction it changes only through setProgress.
    */
   private float progress = 0.0F;
   private ValueAnimator animator;
   private final Drawable hintDrawable;

   public ScrollHintView(Context context) {
      this(context,  null);
   }

   public ScrollHintView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ScrollHintView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.topEdgeDrawable = ResourceUtils.getDrawable(context, StringDecoderB.decode(new byte[]{}, 22));
      this.hintDrawable = PluginResoures.getInstance().getDrawable(context, R.drawable.bg_novel_scroll);
      this.setBackgroundColor(0);
   }

   private void drawHint(Canvas canvas) {
      // The margin is 5% of the width on each side, so a 500 px wide view draws the hint from x 25
      // to 475 over the full height.
      int hintMargin = (int) (this.getWidth() * 0.05);
      this.hintDrawable.setBounds(hintMargin, 0, this.getWidth() - hintMargin, this.getHeight());
      this.hintDrawable.draw(canvas);
   }

   @Override
   public void startAnimation() {
      // Returning while an animator is running keeps repeated calls from stacking several
      // animators that all write progress.
      if (this.animator != null && this.animator.isStarted()) {
         return;
      }

      // Nothing is started once progress has reached 1, for example after animation was disabled,
      // so the view stays fully open.
      if (this.progress < 1.0F) {
         this.animator = ValueAnimator.ofFloat(new float[]{this.progress, 1.0F});
         this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
               ScrollHintView.this.setProgress((Float) animation.getAnimatedValue());
            }
         });
         this.animator.addListener(this.animatorListener);
         Path path = new Path();
         // PathInterpolator needs a path from (0,0) to (1,1); with control points (0,0) and
         // (0.5,0.78), the curve reaches 0.78 of the way by mid-path and then eases into the end.
         path.cubicTo(0.0F, 0.0F, 0.5F, 0.78F, 1.0F, 1.0F);
         this.animator.setInterpolator(new PathInterpolator(path));
         // The 200 ms span covers only the distance from the current progress to 1, so a run
         // resumed at 0.5 moves half as far in the same time.
         this.animator.setDuration(200L);
         this.animator.start();
      }
   }

   @Override
   public void stopAnimation() {
      if (this.animator != null) {
         // cancel() notifies the attached listeners before the listener is removed on the next
         // line, so the listener still sees the cancel. progress keeps its last value.
         this.animator.cancel();
         this.animator.removeListener(this.animatorListener);
         this.animator = null;
      }

   }

   @Override
   public void draw(Canvas canvas) {
      int state = canvas.getSaveCount();
      int height = this.getHeight();
      int width = this.getWidth();
      int centerY = height >> 1;
      int edgeOffset = (int) ((float)width * 0.06F);
      int topOffset = centerY - edgeOffset;
      // The visible band opens from the vertical center to the full height as progress goes from 0 to 1
      this.clipBounds.top = (int)((float)topOffset * (1.0F - this.progress));
      // Worked example with height 1000 and width 500: centerY 500, edgeOffset 30, topOffset 470.
      // Progress 0 gives top 470 and bottom 530, progress 0.5 gives 235 and 765, and progress 1
      // gives 0 and 1000.
      this.clipBounds.bottom = (int)((float)centerY + (float)edgeOffset + (float)topOffset * this.progress);
      this.clipBounds.left = 0;
      this.clipBounds.right = width;
      canvas.clipRect(this.clipBounds);
      // The hint is painted first, then the children, then the edges on top. All three are drawn
      // after the clip, so nothing shows outside the band.
      this.drawHint(canvas);
      super.draw(canvas);
      // The first edge sits at the band's top, and the second, set on the following lines, ends at
      // the band's bottom. Both follow the band as it opens.
      this.topEdgeDrawable.setBounds(this.clipBounds.left, this.clipBounds.top, this.clipBounds.right, this.clipBounds.top + edgeOffset);
      this.topEdgeDrawable.draw(canvas);
      this.topEdgeDrawable.setBounds(this.clipBounds.left, this.clipBounds.bottom - edgeOffset, this.clipBounds.right, this.clipBounds.bottom);
      this.topEdgeDrawable.draw(canvas);
      canvas.restoreToCount(state);
   }

   @Override
   public void setAnimationEnable(boolean animationEnable) {
      super.setAnimationEnable(animationEnable);
      if (!animationEnable) {
         // Forcing progress to 1 shows the full view at once and makes later startAnimation calls
         // do nothing.
         this.setProgress(1.0F);
      }

   }

   @Override
   public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
      // The listener is kept in the inherited field so that animators created later pick it up,
      // and it is also attached to the animator that is currently running.
      this.animatorListener = animatorListener;
      if (this.animator != null) {
         this.animator.addListener(animatorListener);
      }

   }

   /**
    * invalidate() schedules a redraw, so draw recomputes the clip band from the new value.
    */
   public void setProgress(@FloatRange(from = 0.0,to = 1.0) float progress) {
      this.progress = progress;
      this.invalidate();
   }
}
