// Stand-in for the unserved LinearTimer library: fills its LinearTimerView's ring over the given duration
package io.github.krtkush.lineartimer;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class LinearTimer {
    private final ValueAnimator animator;
    private final LinearTimerView view;

    private LinearTimer(Builder b) {
        view = b.view;
        animator = ValueAnimator.ofFloat(0, 360).setDuration(b.duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> view.setPreFillAngle((float) a.getAnimatedValue()));
    }

    public void startTimer() {
        animator.start();
    }

    public void pauseTimer() {
        if (!animator.isStarted()) throw new IllegalStateException("LinearTimer is not running");
        animator.pause();
    }

    public void resetTimer() {
        animator.cancel();
        view.setPreFillAngle(0);
    }

    public static class Builder {
        private LinearTimerView view;
        private long duration;

        public Builder linearTimerView(LinearTimerView view) {
            this.view = view;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public LinearTimer build() {
            return new LinearTimer(this);
        }
    }
}
