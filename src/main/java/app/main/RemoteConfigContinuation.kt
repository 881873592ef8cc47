/*
 * Serves as three Play Services task callbacks around a FirebaseRemoteConfig activation, then
 * applies the activated values to app state. The Continuation `then` clears the fetched-config
 * cache and its file once the activated-container task succeeds, and pushes that container's ABT
 * experiments to FirebaseAbt. The SuccessContinuation `then` waits for both the fetched and the
 * activated config tasks before handing off to d5.a_2. onComplete reads three remote keys: a JSON
 * node list that replaces NodeSelector.nodes, a list of codes that copies matching nodes into
 * NodeSelector.camouflageNodes, and an ad configuration that Gson parses into
 * LinkAdManager.config. The code step searches NodeSelector.nodes, so it sees whatever the node
 * step just stored.
 */
package app.main

import android.util.Log
import app.camouflage.ad.LinkAdManager
import app.camouflage.store.NodeSelector
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.fenberia.projectlink.bean.LinkAdBean
import com.fenberia.projectlink.bean.NodeBean
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.gson.GsonBuilder
import org.json.JSONException
import org.json.JSONObject

class RemoteConfigContinuation(
    val remoteConfig: FirebaseRemoteConfig,
    kind: Int // part of the constructor signature, never read
) : SuccessContinuation<Void, Boolean>, OnCompleteListener<Boolean>, Continuation<ConfigContainer, Boolean> {

    /**
     * Returns true only for a successful task. A null container is logged and still returns true.
     */
    override fun then(task: Task<ConfigContainer>): Boolean {
        val success: Boolean

        if (task.isSuccessful) {
            val cache = remoteConfig.fetchedConfigsCache
            synchronized(cache) {
                // Swaps the cached task for one already completed with null, so later reads of
                // this cache find no fetched container.
                cache.cachedContainerTask = Tasks.forResult(null)
            }
            val storage = cache.storageClient
            synchronized(storage) {
                // Deletes the file behind the fetched cache, so the cleared state also holds on
                // disk.
                storage.context.deleteFile(storage.fileName)
            }
            if (task.result != null) {
                val experiments = task.result.abtExperiments
                val abt = remoteConfig.firebaseAbt
                if (abt != null) {
                    try {
                        // A JSONException while converting is logged as an error and an
                        // AbtException while replacing as a warning; neither changes the returned
                        // true.
                        val list = FirebaseRemoteConfig.toExperimentInfoMaps(experiments)
                        abt.replaceAllExperiments(list)
                    } catch (e1: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e1)
                    } catch (e: AbtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
            } else {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Activated configs written to disk are null."
                )
            }
            success = true
        } else {
            success = false
        }

        return success
    }

    override fun then(o: Void?): Task<Boolean> {
        // Each get() task is taken once and passed to both whenAllComplete and d5.a_2, so the
        // handoff gets the same task objects that were awaited.
        val fetchedTask = remoteConfig.fetchedConfigsCache.get()
        val activatedTask = remoteConfig.activatedConfigsCache.get()
        // Continues on the executor only after both the fetched and the activated tasks complete.
        return Tasks.whenAllComplete(fetchedTask, activatedTask)
            .continueWithTask(remoteConfig.executor, d5.a_2(remoteConfig, fetchedTask, activatedTask))
    }

    override fun onComplete(task: Task<Boolean>) {
        // A failed activation leaves the nodes, the camouflage nodes and the ad config as they
        // were.
        if (!task.isSuccessful) return
        val nodesJson = remoteConfig.getString("camouflage_lk")
        if (nodesJson.isNotEmpty()) {
            try {
                val elems = ArrayList<NodeBean>()
                // Expects an object whose "camouflage_lk" key holds an array. A missing key or
                // wrong type in any element throws, and because the catch wraps the whole loop,
                // every node parsed so far is dropped.
                val jsonArray = JSONObject(nodesJson).getJSONArray("camouflage_lk")
                val length = jsonArray.length()
                if (length > 0) {
                    var i2 = 0
                    do {
                        val jsonObject = jsonArray.getJSONObject(i2)
                        val ip = jsonObject.getString("cafl_tor")
                        // Example: cafl_gj "A" and cafl_cs "7" give the name "A-7", and its part
                        // after "-", "7", is what the camouflage codes are matched against.
                        val name = jsonObject.getString("cafl_gj") + "-" + jsonObject.getString("cafl_cs")
                        val method = jsonObject.getString("cafl_jm")
                        val password = jsonObject.getString("cafl_pw")
                        val port = jsonObject.getInt("cafl_dk")
                        elems.add(NodeBean(ip, name, method, password, port))

                        val i3 = i2 + 1
                        // Stops after index length - 1; the length > 0 check above keeps an empty
                        // array from reading index 0.
                        if (i3 >= length) break
                        i2 = i3
                    } while (true)
                }
                // An empty parse keeps the previous nodes. Otherwise the list becomes a default
                // NodeBean at index 0 followed by the parsed nodes.
                if (elems.size > 0) {
                    val nodes = NodeSelector.nodes
                    nodes.clear()
                    nodes.add(NodeBean())
                    nodes.addAll(elems)
                }
            } catch (e1: Exception) {
            }
        }
        val camouflageJson = remoteConfig.getString("camouflage")
        if (camouflageJson.isNotEmpty()) {
            try {
                val camouflages = ArrayList<NodeBean>()
                val jsonArray2 = JSONObject(camouflageJson).getJSONArray("camouflage")
                val length2 = jsonArray2.length()
                if (length2 > 0) {
                    var i2 = 0
                    do {
                        val codeNumber = jsonArray2.getString(i2)
                        // first node whose name part after "-" matches
                        val bean = NodeSelector.nodes.firstOrNull { it.name.split("-").getOrNull(1) == codeNumber }
                        if (bean != null) {
                            camouflages.add(bean.copy()) // 打破引用关系
                        }
                        val i3 = i2 + 1
                        if (i3 >= length2) break
                        i2 = i3
                    } while (true)
                }
                // Only a non-empty result replaces camouflageNodes, so a list in which no code
                // matches keeps the previous selection.
                if (camouflages.size > 0) {
                    val camouflageNodes = NodeSelector.camouflageNodes
                    camouflageNodes.clear()
                    camouflageNodes.addAll(camouflages)
                }
            } catch (e1: Exception) {
            }
        }
        val adConfigJson = remoteConfig.getString("Camouflage_ad_configuration")
        try {
            if (adConfigJson.isNotEmpty()) {
                // A Gson parse error is caught below and leaves the previous LinkAdManager.config
                // in place.
                val adConfig: LinkAdBean =
                    GsonBuilder().create().fromJson(adConfigJson, LinkAdBean::class.java)
                LinkAdManager.config = adConfig
            }
        } catch (e: Exception) {
        }
    }
}
