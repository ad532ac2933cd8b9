// Stand-in for CircularReveal's io.codetail.animation.ViewAnimationUtils (plain stand-in: the pre-Lollipop reveal renderer is not rebuilt here).
// The returned Animator runs from startRadius to endRadius and changes nothing on the view.
package io.codetail.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimationUtils
{
    private ViewAnimationUtils() {}

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius)
    {
        return ValueAnimator.ofFloat(startRadius, endRadius);
    }
}
