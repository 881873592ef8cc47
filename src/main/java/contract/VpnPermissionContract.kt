package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

/**
 * Asks for the VPN permission: true at once when it is already granted, else true when the user allows it.
 */
class VpnPermissionContract : ActivityResultContract<Void?, Boolean>() {
    override fun createIntent(context: Context, input: Void?): Intent = VpnService.prepare(context)!!

    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? =
        if (VpnService.prepare(context) == null) SynchronousResult(true) else null

    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
