package listener

import android.animation.ValueAnimator
import com.fenberia.projectlink.ui.SplashActivity

/**
 * Shows the splash animator's Int value as the seek bar progress.
 */
class ProgressUpdateListener(private val splash: SplashActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        splash.binding.seekBar.progress = animation.animatedValue as Int
    }
}
