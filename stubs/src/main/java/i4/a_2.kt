// Stand-in for the shadowsocks core's ACL file locations (not served).
package i4

import android.content.Context
import core.ShadowsocksManager
import java.io.File

class a_2 {
    object f {
        /** The rules file where older versions kept it. */
        fun a(name: String, context: Context) = File(context.filesDir, name)

        /** The rules file in device storage's no-backup folder. */
        fun b(name: String) = File(ShadowsocksManager.deviceStorage.noBackupFilesDir, name)
    }
}
