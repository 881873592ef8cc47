package store

import com.fenberia.projectlink.APP
import com.fenberia.projectlink.R
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends the start-up report (package and version name) as a JSON POST to the report URL: the
 * system property report.url, else the report_url string. block(true) when the server answered
 * 2xx, block(false) otherwise.
 */
suspend fun logReportSuspend(block: (Boolean) -> Unit) {
    val app = APP.getApp()
    val sent = try {
        val body = JSONObject()
            .put("package", app.packageName)
            .put("version", app.packageManager.getPackageInfo(app.packageName, 0).versionName)
            .toString()
        val connection = URL(System.getProperty("report.url") ?: app.getString(R.string.report_url))
            .openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            connection.responseCode in 200..299
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        false
    }
    block(sent)
}
