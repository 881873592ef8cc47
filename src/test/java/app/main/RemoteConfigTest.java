/*
 * Checks how the remote config is applied at app start to NodeSelector's node and camouflage lists
 * and to LinkAdManager's ad config. The config is served from a temporary JSON file whose path is
 * set in the remote.config system property. The class snapshots those three statics once. After
 * each test it clears Firebase's app registry, puts the snapshots back and rewrites the default
 * served config, because tests overwrite the file or drop the property. restart() reruns APP's
 * private initServices and drains the main looper, so a test changes what is served, restarts,
 * then asserts which values were replaced and which stayed.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.camouflage.ad.LinkAdManager;
import app.camouflage.store.NodeSelector;
import com.fenberia.projectlink.APP;
import com.fenberia.projectlink.bean.LinkAdBean;
import com.fenberia.projectlink.bean.NodeBean;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote config fetched at start and applied to nodes, camouflage nodes and ads. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Node JSON texts served by default; the port goes in unquoted, so 8388 arrives as a number.
     */
    static final String US = node("192.0.2.1", "US", "7", "aes-256-gcm", "p1", "8388");
    static final String DE = node("192.0.2.2", "DE", "9", "chacha20", "p2", "8389");
    /**
     * The beans these entries should become: the name joins country and code, so US and 7 give
     * US-7.
     */
    static final NodeBean US_7 = new NodeBean("192.0.2.1", "US-7", "aes-256-gcm", "p1", 8388);
    static final NodeBean DE_9 = new NodeBean("192.0.2.2", "DE-9", "chacha20", "p2", 8389);
    /**
     * Applied node list expected after a good config: a default NodeBean stays first, ahead of the
     * served nodes in served order.
     */
    static final List<NodeBean> SERVED = Arrays.asList(new NodeBean(), US_7, DE_9);

    /**
     * Temporary file holding the served config, created once for the class and deleted after it.
     */
    static File server;
    /**
     * Values from before the first test, restored after every test so no test sees another's
     * applied config.
     */
    static List<NodeBean> oldNodes, oldCamouflage;
    static LinkAdBean oldAd;

    // Every test's app starts with this server (the app is created before @Before runs).
    @BeforeClass
    public static void startServer() throws Exception {
        com.google.firebase.FirebaseApp.INSTANCES.clear(); // an earlier class's app may still be registered
        oldNodes = new ArrayList<>(NodeSelector.nodes);
        oldCamouflage = new ArrayList<>(NodeSelector.camouflageNodes);
        oldAd = LinkAdManager.config;
        server = File.createTempFile("remote", ".json");
        serveJob();
    }

    static void serveJob() throws Exception {
        System.setProperty("remote.config", server.getPath());
        // Default codes 9, 3 and 7 give camouflage DE_9 then US_7: the order follows the code
        // list, and code 3, which no node has, is dropped.
        serve(config("[" + US + "," + DE + "]", "[\"9\",\"3\",\"7\"]",
                "{\"uuus_s\":5,\"uuuc_c\":2,\"uuu_onepo\":[{\"bomda\":\"admob\",\"diid\":\"unit-1\",\"oni\":\"o\",\"tiroirp\":1}]}"));
    }

    @After
    public void reset() throws Exception {
        com.google.firebase.FirebaseApp.INSTANCES.clear();
        setState(oldNodes, oldCamouflage, oldAd);
        // Tests overwrite the file and may clear the property, so both are set back for the next
        // test's app.
        serveJob();
    }

    @AfterClass
    public static void stopServing() {
        System.clearProperty("remote.config");
        server.delete();
    }

    @Test
    public void startAppliesServedNodesCamouflageAndAds() {
        // Lets the start-up fetch and the work it posted finish before the statics are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SERVED, NodeSelector.nodes);
        assertEquals(Arrays.asList(DE_9, US_7), NodeSelector.camouflageNodes);
        assertEquals(5, LinkAdManager.config.getUuus_s());
        assertEquals(2, LinkAdManager.config.getUuuc_c());
        assertEquals("unit-1", LinkAdManager.config.getUuu_onepo().get(0).getDiid());
    }

    @Test
    public void badOrEmptyValuesKeepTheOldOnes() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        LinkAdBean served = LinkAdManager.config;
        // second entry's port is not a number; no code matches a node; the ad JSON is broken
        serve(config("[" + US + "," + node("192.0.2.3", "FR", "4", "aes", "p3", "\"x\"") + "]", "[\"5\"]", "{\"uuus_s\":"));
        // One bad port rejects the whole served node list, not just that entry, so the nodes stay
        // as before; code 5 matches nothing, so camouflage stays; broken ad JSON keeps the very
        // same ad object.
        restart();
        assertEquals(SERVED, NodeSelector.nodes);
        assertEquals(Arrays.asList(DE_9, US_7), NodeSelector.camouflageNodes);
        assertSame(served, LinkAdManager.config);
        // An empty node list with no camouflage or ad keys also leaves the nodes as they were.
        serve(config("[]", null, null));
        restart();
        assertEquals(SERVED, NodeSelector.nodes);
    }

    @Test
    public void failedFetchAppliesNothing() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Puts the pre-test values back first, so anything the unparsable fetch applied would show
        // in the asserts.
        setState(oldNodes, oldCamouflage, oldAd);
        serve("{broken");
        restart();
        assertEquals(oldNodes, NodeSelector.nodes);
        assertEquals(oldCamouflage, NodeSelector.camouflageNodes);
        assertSame(oldAd, LinkAdManager.config);
    }

    @Test
    public void withoutServerActivatedValuesOrDefaultsApply() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // With no property there is no fetch, yet the values activated and stored by the earlier
        // start still apply.
        System.clearProperty("remote.config");
        setState(oldNodes, oldCamouflage, oldAd);
        restart();
        assertEquals(SERVED, NodeSelector.nodes);
        assertEquals(Arrays.asList(DE_9, US_7), NodeSelector.camouflageNodes);
        assertEquals(5, LinkAdManager.config.getUuus_s());
        // app data cleared: nothing activated, the defaults stay
        for (File f : APP.getApp().getFilesDir().listFiles()) f.delete();
        setState(oldNodes, oldCamouflage, oldAd);
        restart();
        // Only the nodes fall back to a lone default NodeBean; camouflage and ad keep whatever was
        // there.
        assertEquals(Arrays.asList(new NodeBean()), NodeSelector.nodes);
        assertEquals(oldCamouflage, NodeSelector.camouflageNodes);
        assertSame(oldAd, LinkAdManager.config);
    }

    /** A new start of the process: fresh Firebase registry, then APP's own initServices. */
    static void restart() throws Exception {
        com.google.firebase.FirebaseApp.INSTANCES.clear();
        // initServices is private, so it is reached by reflection on the live APP; the idle after
        // it runs what the start posted to the main looper.
        Method init = APP.class.getDeclaredMethod("initServices");
        init.setAccessible(true);
        init.invoke(APP.getApp());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Refills the static lists in place rather than replacing them, then swaps in the ad object.
     */
    static void setState(List<NodeBean> nodes, List<NodeBean> camouflage, LinkAdBean ad) {
        NodeSelector.nodes.clear();
        NodeSelector.nodes.addAll(nodes);
        NodeSelector.camouflageNodes.clear();
        NodeSelector.camouflageNodes.addAll(camouflage);
        LinkAdManager.config = ad;
    }

    /**
     * Builds one served node entry; the port is pasted raw, so passing a quoted string makes a
     * non-numeric port.
     */
    static String node(String ip, String country, String code, String method, String password, String port) {
        return "{\"cafl_tor\":\"" + ip + "\",\"cafl_gj\":\"" + country + "\",\"cafl_cs\":\"" + code
                + "\",\"cafl_jm\":\"" + method + "\",\"cafl_pw\":\"" + password + "\",\"cafl_dk\":" + port + "}";
    }

    static String config(String nodes, String codes, String ad) throws Exception {
        // Each value is itself a JSON string wrapping the array under a key of the same name; with
        // codes null the camouflage and ad keys are left out entirely, and ad goes in as raw text
        // so it may be broken JSON.
        JSONObject values = new JSONObject().put("camouflage_lk", "{\"camouflage_lk\":" + nodes + "}");
        if (codes != null) values.put("camouflage", "{\"camouflage\":" + codes + "}").put("Camouflage_ad_configuration", ad);
        return values.toString();
    }

    static void serve(String text) throws Exception {
        // Overwrites the whole file as UTF-8, so the next start reads only this text.
        Files.write(server.toPath(), text.getBytes("UTF-8"));
    }
}
