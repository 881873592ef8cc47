package viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.camouflage.store.NodeSelector
import com.fenberia.projectlink.bean.NodeBean

/**
 * What the result screen shows: the chosen node, whether it was a disconnect, and the time since
 * the connect.
 */
class NodeViewModel : ViewModel() {
    @JvmField
    val node = ObservableField<NodeBean>(NodeSelector.selectedNode)

    @JvmField
    val disconnected = ObservableBoolean()

    @JvmField
    val elapsedTime = ObservableField<String>()
}
