package home

import app.camouflage.store.AppPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import viewmodel.HomeViewModel

/**
 * The home timer: every second shows the time since AppPrefs.connectTime as HH:mm:ss, as ResultActivity
 * does. Java launches it on GlobalScope.
 */
class TimerJob(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sdf = SimpleDateFormat("HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        while (true) {
            viewModel.timeText.set(sdf.format(Date(System.currentTimeMillis() - AppPrefs.connectTime)))
            delay(1000)
        }
    }
}
