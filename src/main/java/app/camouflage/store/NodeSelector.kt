package app.camouflage.store

import com.fenberia.projectlink.bean.NodeBean

/**
 * Server nodes from remote config; the default node is always first.
 */
object NodeSelector {
    @JvmField
    val nodes = arrayListOf(NodeBean())

    @JvmField
    val camouflageNodes = ArrayList<NodeBean>()

    /** The node at the saved choice, or the first node when the choice is out of range. */
    @JvmStatic
    val selectedNode: NodeBean
        get() = nodes.getOrElse(AppPrefs.select2) { nodes[0] }
}
