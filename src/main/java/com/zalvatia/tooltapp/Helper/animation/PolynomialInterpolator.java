/*
 * Eases animations out, fast at first and slowing to a stop, with 0 mapped to 0 and 1 to 1.
 */
package com.zalvatia.tooltapp.Helper.animation;

import android.view.animation.Interpolator;

public class PolynomialInterpolator implements Interpolator{

        public PolynomialInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            // Example: 0.5 gives 1 - 0.0625 = 0.9375, so most of the motion is done by halfway.
            float t = input / 1.0F;
            float t2 = t * t;
            // expanded form of 1 - (1 - t)^4
            return (t * 4.0F + (t2 * -6.0F + (t2 * t * 4.0F + -1.0F * t2 * t2))) * 1.0F + 0.0F;
        }
    }
