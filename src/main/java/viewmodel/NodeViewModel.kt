package viewmodel

import androidx.databinding.i_2
import androidx.databinding.j_2
import androidx.lifecycle.ViewModel
import app.camouflage.store.NodeSelector
import com.fenberia.projectlink.bean.NodeBean

/**
 * What the result screen shows: the chosen node, whether it was a disconnect, and the time since
 * the connect.
 */
class NodeViewModel : ViewModel() {
    @JvmField
    val node = j_2<NodeBean>(NodeSelector.selectedNode)

    @JvmField
    val disconnected = i_2()

    @JvmField
    val elapsedTime = j_2<String>()
}
