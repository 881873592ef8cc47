/*
 * Scans the system's list of processes in an error state for a not-responding process with this
 * app's uid. For each match it samples the main thread's stack as a JSON array of frame strings
 * and saves it as an ANR report. AnrCheckTask is the Runnable entry point: it gets the
 * ActivityManager from the application context and calls reportMainThreadAnr. lastStackTrace
 * carries over between runs, so the same stack is not saved twice in a row. Both paths first check
 * CrashGuard and pass throwables to it.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * ANR 检测。
 */
object AnrDetector {

    /**
     * Compared with each ProcessErrorStateInfo.uid, so only this app's not-responding entries are
     * reported.
     */
    val appUid: Int = Process.myUid()
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Empty until the first report; afterwards it holds the JSON text of the last saved stack.
     */
    var lastStackTrace: String = ""
    val anrCheckRunnable: Runnable = AnrCheckTask

    object AnrCheckTask : Runnable {
        override fun run() {
            if (safety.CrashGuard.isDisabled(this)) return
            try {
                val context = sdk.AppEnvironment.getApplicationContext()
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                reportMainThreadAnr(activityManager)
            } catch (e: Exception) {
            } catch (t: Throwable) {
                // Exceptions are swallowed by the catch above, so only other Throwables, such as
                // Errors, reach CrashGuard here.
                safety.CrashGuard.handleThrowable(t, this)
            }
        }
    }

    fun reportMainThreadAnr(manager: ActivityManager) {
        if (safety.CrashGuard.isDisabled(AnrDetector::class.java)) return
        try {
            // Null when no process is in an error state, which ends the scan.
            val processes = manager.processesInErrorState ?: return
            for (process in processes) {
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) continue
                if (process.uid != appUid) continue

                // 从主线程采样堆栈
                val mainThread = Looper.getMainLooper().thread
                val stackArray = JSONArray()
                // Each frame becomes one string element, so two samples compare equal only when
                // every frame's text matches in the same order.
                for (frame in mainThread.stackTrace) {
                    stackArray.put(frame.toString())
                }
                val stackTrace = stackArray.toString()

                if (stackTrace == lastStackTrace) continue
                if (!reports.ReportStorage.isSDKRelatedThread(mainThread)) continue
                // Recorded only after isSDKRelatedThread accepts the thread, so a rejected stack is
                // checked again next time.
                lastStackTrace = stackTrace
                reports.AnrReport(
                    process.shortMsg,
                    stackTrace,
                    null,
                ).save()
            }
        } catch (t: Throwable) {
            safety.CrashGuard.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
