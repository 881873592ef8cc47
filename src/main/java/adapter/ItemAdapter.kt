package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camouflage.store.AppPrefs
import com.fenberia.projectlink.bean.NodeBean
import databinding.ItemNodeBinding

/**
 * Rows of the node list; the row of the saved choice is checked, and a tap hands its position to
 * onPick.
 */
class ItemAdapter(private val nodes: List<NodeBean>, private val onPick: (Int) -> Unit) :
    RecyclerView.Adapter<ItemAdapter.Holder>() {

    class Holder(val binding: ItemNodeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemNodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = nodes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setNode(nodes[position])
        holder.binding.setChecked(position == AppPrefs.select2)
        holder.itemView.setOnClickListener { onPick(position) }
    }
}
