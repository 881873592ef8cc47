package viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.camouflage.store.ConnectState
import com.fenberia.projectlink.bean.NodeBean
import kotlinx.coroutines.Job

/**
 * Shared by MainActivity and its home page: the connect state, and what the home page shows.
 */
class HomeViewModel : ViewModel() {
    @JvmField val connectState = MutableLiveData(ConnectState.Close)
    @JvmField val selectedNode = ObservableField<NodeBean>()
    @JvmField val stateField = ObservableField(ConnectState.Close)
    @JvmField val timeText = ObservableField("00:00:00")
    @JvmField var timerJob: Job? = null
}
