/*
 * Runs the splash screen. It blocks touches on the progress bar and animates it from 0 to 100 over
 * ten seconds while a coroutine waits for an ad to load. If the app is in the foreground and an ad
 * is available, the coroutine shows it as an app-open or interstitial ad and opens MainActivity
 * once the ad closes. If no ad is available, it opens MainActivity at once. If the app is in the
 * background when navigation is due, jumpPending is set and onStart performs the navigation when
 * the screen returns. navigateToMain starts MainActivity only if it is not already open, and it
 * always finishes the splash.
 */
package com.fenberia.projectlink.ui

import android.animation.ValueAnimator
import android.content.Intent
import app.camouflage.ad.LinkAdListener
import app.camouflage.ad.InterstitialHelper
import app.camouflage.ad.LinkAdLoad
import app.camouflage.ad.LinkAdManager
import app.camouflage.store.ServerRegion
import app.camouflage.store.UiUtils
import listener.ProgressUpdateListener
import app.ui.SplashTouchBlocker
import base.BaseActivity
import com.fenberia.projectlink.APP
import com.fenberia.projectlink.MainActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import databinding.SeekBarBaseBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<SeekBarBaseBinding>() {
    companion object {
        private fun navigateToMain(activity: SplashActivity) {
            if (!APP.isActivityOpen(MainActivity::class.java)) {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            activity.finish()
        }
    }
    private var loadJob: Job? = null
    /**
     * Set when navigation is due while the app is in the background; onStart then performs it.
     */
    private var jumpPending = false

    override fun onStart() {
        super.onStart()
        // This repeats navigateToMain, so a deferred jump behaves the same as a direct one.
        if (jumpPending) {
            if (!APP.isActivityOpen(MainActivity::class.java)) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        }
    }

    override fun createBinding(): SeekBarBaseBinding {
        return SeekBarBaseBinding.inflate(layoutInflater)
    }

    override fun initData() {
        binding.seekBar.setOnTouchListener(SplashTouchBlocker.INSTANCE)
        loadJob = lifecycleScope.launch {
            val region = ServerRegion.ONEPO
            val adLoadJob = LinkAdLoad.loadWaitAd(
                region, 1_000L, 10_000L
            )
            // join suspends the coroutine, so the ad lookup below runs only after the load job
            // completes.
            adLoadJob.join()
            if (APP.isInForeground()) {
                val linkAdData = LinkAdManager.obtainLink(region)
                if (linkAdData != null) {
                    // Only a CLOSE result moves on; any other result leaves the splash open.
                    val onAdResult: (InterstitialHelper.AdCloseResult) -> Unit = { adCloseResult ->
                        if (adCloseResult === InterstitialHelper.AdCloseResult.CLOSE) {
                            if (APP.isInForeground()) {
                                navigateToMain(this@SplashActivity)
                            } else {
                                jumpPending = true
                            }
                        }
                    }
                    // Show the ad only while the app is in front and no ad screen is already open
                    if (APP.isInForeground() && LinkAdManager.canShow() && !APP.isActivityOpen(AdActivity::class.java)) {
                        if (LinkAdManager.canShow()) {
                            // The ad type decides which ad class holds the loaded ad
                            val oni = linkAdData.linkItem.oni
                            if (oni == "o") {
                                val fullScreenAd = linkAdData.linkAd as AppOpenAd?
                                if (fullScreenAd != null) {
                                    // The entry is removed from LinkAdManager before the ad is
                                    // shown, and only when the cast yields a non-null ad.
                                    LinkAdManager.removeLink(linkAdData)
                                    fullScreenAd.setFullScreenContentCallback(LinkAdListener(onAdResult))
                                    fullScreenAd.show(this@SplashActivity)
                                }
                            } else if (oni == "i") {
                                val fullScreenAd = linkAdData.linkAd as InterstitialAd?
                                if (fullScreenAd != null) {
                                    LinkAdManager.removeLink(linkAdData)
                                    fullScreenAd.setFullScreenContentCallback(LinkAdListener(onAdResult))
                                    fullScreenAd.show(this@SplashActivity)
                                }
                            } else {
                                // An unknown ad type is treated as an already closed ad, so
                                // navigation still happens.
                                onAdResult(InterstitialHelper.AdCloseResult.CLOSE)
                            }
                        } else {
                            onAdResult(InterstitialHelper.AdCloseResult.CLOSE)
                        }
                    } else {
                        // When the app is in the background, an ad may not be shown, or an ad
                        // screen is already open, the code skips the ad and behaves as if it had
                        // closed.
                        onAdResult(InterstitialHelper.AdCloseResult.CLOSE)
                    }
                } else {
                    // No loaded ad for the region: go straight to the main screen.
                    navigateToMain(this@SplashActivity)
                }
            } else {
                jumpPending = true
            }
        }
        ValueAnimator.ofInt(0, 100).apply {
            // This is the same 10,000 ms as the last argument passed to loadWaitAd.
            duration = 10_000L
            addUpdateListener(ProgressUpdateListener(this@SplashActivity))
            start()
        }
    }

}
