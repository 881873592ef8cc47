/*
 * Shows the connection result screen, with a running elapsed-time display and an ad that is
 * refreshed after it goes stale. initData reads the disconnect flag from the intent into
 * NodeViewModel, sets the elapsed time since AppPrefs.connectTime, and then loads the first ad.
 * While the activity stays connected, a coroutine updates the elapsed time every second.
 * showResultAd, onResume and onDestroy share resultAd and lastAdShownTime: each new ad replaces
 * and destroys the previous handle, and a resume more than 30 seconds after the last ad loads
 * another one.
 */
package com.fenberia.projectlink.ui

import app.camouflage.ad.InterstitialHelper
import app.camouflage.ad.LinkAdLoad
import app.camouflage.store.AppPrefs
import app.camouflage.store.ServerRegion
import app.ui.ViewClickHandler
import viewmodel.NodeViewModel
import databinding.NodeItemBaseBinding
import base.BaseActivity
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import adview.LoadingHandle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class ResultActivity : BaseActivity<NodeItemBaseBinding>() {

    private var resultAd: LoadingHandle? = null
    /**
     * Zero means no ad has been shown yet, so onResume does not try to refresh.
     */
    private var lastAdShownTime: Long = 0L
    private val viewModel by viewModels<NodeViewModel>()
    override fun createBinding(): NodeItemBaseBinding {
        return NodeItemBaseBinding.inflate(layoutInflater)
    }

    override fun initData() {
        binding.setViewModel(viewModel)

        viewModel.disconnected.set(intent.getBooleanExtra("isDisConnect", false))

        if (!viewModel.disconnected.get()) {
            // While still connected, refresh the elapsed time every second
            lifecycleScope.launch {
                // The loop never exits on its own; lifecycleScope cancels it when the activity is
                // destroyed.
                while (true) {
                    delay(1000)
                    updateElapsedTime()
                }
            }
        } else {
            // Once disconnected, the time is set once and not updated again.
            updateElapsedTime()
        }
        binding.ivIcon.setOnClickListener(ViewClickHandler(this))
        AppPrefs.oldSelect = -1
        showResultAd()
    }
    private fun updateElapsedTime() {
        val sdf = SimpleDateFormat("HH:mm:ss")
        // Formatting the millisecond difference as a GMT date turns the duration into clock
        // fields, e.g. 3,725,000 ms becomes 01:01:05.
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        viewModel.elapsedTime.set(sdf.format(Date(System.currentTimeMillis() - AppPrefs.connectTime)))
    }

    fun showResultAd() {
        LinkAdLoad.getResultAdData(ServerRegion.NNOC) {
            it?.let {
                // The old handle is destroyed before it is replaced, so only the latest ad is
                // held.
                resultAd?.destroy()
                lastAdShownTime = System.currentTimeMillis()
                resultAd =
                    InterstitialHelper.showAd(this, binding.layoutContent, it, false, RefreshResultAction(this))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resultAd?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Reload the ad when it has been shown for more than 30 seconds
        if (lastAdShownTime > 0L) {
            val currentTime = System.currentTimeMillis()
            // Integer division drops the remainder, e.g. 30,900 ms gives 30, which does not pass
            // the check below.
            val timeSinceLastShown = (currentTime - lastAdShownTime) / 1_000
            if (timeSinceLastShown > 30) {
                showResultAd()
            }
        }
    }

}
