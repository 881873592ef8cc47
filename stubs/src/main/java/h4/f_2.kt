// Stand-in for the shadowsocks core's configure-intent function (not served): opens the given activity.
package h4

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

class f_2(private val activity: KClass<*>) : (Context) -> PendingIntent {
    override fun invoke(context: Context): PendingIntent = PendingIntent.getActivity(context, 0,
        Intent(context, activity.java).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), PendingIntent.FLAG_IMMUTABLE)
}
