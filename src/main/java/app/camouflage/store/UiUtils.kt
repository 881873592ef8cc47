/*
 * Static helpers, callable from Java and binding code, that set a view from a value. The resource
 * lookups go by name at run time and fall back when the name is missing. The network check asks
 * the system service through the app instance.
 */
package app.camouflage.store

import android.content.Context
import android.graphics.Outline
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.fenberia.projectlink.APP
import com.fenberia.projectlink.R

object UiUtils {

    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val manager = APP.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the value is null, which counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Shows the flag of the country part of the name ("US-1" -> flag_us), or the placeholder flag.
     */
    @JvmStatic
    fun setCountryFlag(iv: ImageView, name: String?) {
        // For example, "united states-2" becomes "flag_united_states", and a null name makes the
        // text "flag_null".
        val flag = "flag_" + name?.substringBefore("-")?.trim()?.lowercase()?.replace(' ', '_')
        val pkg = iv.context.packageName
        var id = iv.resources.getIdentifier(flag, "drawable", pkg)
        // getIdentifier returns 0 when the name is absent, so drawable is tried before mipmap.
        if (id == 0) id = iv.resources.getIdentifier(flag, "mipmap", pkg)
        iv.setImageResource(if (id != 0) id else R.mipmap.flag_placeholder)
    }

    @JvmStatic
    fun setRoundedCorners(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The size is read each time the outline is requested, so the corners follow a
                // resize.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }

    @JvmStatic
    fun applyStatusBarPadding(view: View, apply: Boolean) {
        if (!apply) return
        val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Only the top padding changes, and it becomes 0 when the platform has no such dimen.
        val height = if (id != 0) view.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }

    /** The view takes no taps while a connect or disconnect is under way. */
    @JvmStatic
    fun updateEnabledState(view: View, state: ConnectState?) {
        view.isEnabled = state != ConnectState.Connecting && state != ConnectState.Closing
    }
}
