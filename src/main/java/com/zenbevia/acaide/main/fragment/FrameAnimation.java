/*
 * Each step is a Runnable posted on a main-thread Handler. After duration ms it shows frame i and
 * posts the next step; when repeating, it wraps from the last frame back to 0. The listener is
 * read when each step runs, so one set right after construction still receives the first start
 * event. release sets a stop flag and drops all pending posts.
 */
package com.zenbevia.acaide.main.fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays a list of drawable frames on an ImageView, one frame every duration ms, once or looped.
 * It starts as soon as it is built.
 */
public class FrameAnimation {

    private final ImageView mImageView;
    private final int[] mFrameRess;
    private final int mDuration;
    private final boolean mIsRepeat;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AnimationListener mAnimationListener;
    private boolean mStopped;

    public FrameAnimation(ImageView iv, int[] frameRes, int duration, boolean isRepeat) {
        this.mImageView = iv;
        // A null frame array becomes empty, and an empty array never starts playing, so play never
        // indexes past the frames.
        this.mFrameRess = frameRes == null ? new int[0] : frameRes;
        this.mDuration = duration;
        this.mIsRepeat = isRepeat;
        if (mFrameRess.length > 0) {
            // Frame 0 is shown at once, and play(0) shows it again after the first delay. In the
            // first cycle, frame 0 therefore stays up for two durations.
            mImageView.setImageResource(mFrameRess[0]);
            play(0);
        }
    }

    private void play(final int i) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This flag makes any step that runs after release do nothing.
                if (mStopped) return;
                // Start is reported each time a step shows frame 0, which is once per cycle when
                // repeating.
                if (i == 0 && mAnimationListener != null) mAnimationListener.onAnimationStart();
                mImageView.setImageResource(mFrameRess[i]);
                // With 3 frames, the steps run i = 0, 1, 2. At i = 2, a looping animation reports
                // a repeat and schedules step 0 again. A one-shot animation reports the end and
                // posts nothing more.
                if (i == mFrameRess.length - 1) {
                    if (mIsRepeat) {
                        if (mAnimationListener != null) mAnimationListener.onAnimationRepeat();
                        // Stops by itself once the view has left its window.
                        if (mImageView.isAttachedToWindow()) play(0);
                    } else if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd();
                    }
                } else {
                    play(i + 1);
                }
            }
        }, mDuration);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.mAnimationListener = listener;
    }

    public void release() {
        mStopped = true;
        // Passing null removes every pending callback and message; this Handler is private to the
        // instance, so only its own steps are dropped.
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
