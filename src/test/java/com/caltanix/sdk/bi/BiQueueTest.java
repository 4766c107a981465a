/*
 * Tests the BI queue and RUM sampling directly, without GameDriver, after setUp makes a
 * Robolectric activity the SDK's current activity. The queue test stores rows in the SDK database,
 * initializes BI against the local backend's log endpoint first with a wrong key and then with the
 * right one, and counts the rows left. The sampling test asks the policy 1000 times. Helpers build
 * the config, count rows and pump the main looper.
 */
package com.caltanix.sdk.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.caltanix.sdk.db.CGDBInstance;
import com.caltanix.sdk.db.bean.BiBean;
import com.caltanix.sdk.rum.SamplingPolicy;
import com.caltanix.sdk.rum.events.RumTraceNormalEvent;
import com.caltanix.sdk.utils.ContextUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BiQueueTest {

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextUtils.setCurrentActivity(activity);
    }

    /** Rows kept offline stay while the log agent refuses them, and are deleted once it takes them. */
    @Test
    public void offlineRowsAreKeptUntilTheLogAgentTakesThem() throws Exception {
        // The backend is started before any initialize, so the log agent URL answers from the
        // first send.
        BackendServer.start();
        for (int i = 0; i < 2; i++) {
            BiBean bean = new BiBean();
            bean.setBiJson("{\"event\":\"offline_" + i + "\",\"ts\":\"" + System.currentTimeMillis() + "\"}");
            bean.setTimeStamp(System.currentTimeMillis());
            bean.setTag(".core");
            bean.setFpid("fp-1");
            CGDBInstance.getInstance().addBiBean(bean);
        }

        // The agent refuses "wrong-key", so after 1.5 s of pumping both rows must still be there.
        CGBi.getInstance().initialize(config("wrong-key"));
        idle(1500);
        assertEquals(2, rows());

        CGBi.getInstance().initialize(config("bi-key-1001"));
        // Polls for up to 10 s, pumping 100 ms at a time, and stops as soon as the table is empty.
        long end = System.currentTimeMillis() + 10000;
        while (rows() > 0 && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertEquals(0, rows());
    }

    /** sample_rate 0.01 keeps about one session in a hundred (none before the 10^decimals fix). */
    @Test
    public void sampleRateOfOnePercentKeepsSomeSessions() throws Exception {
        RumTraceNormalEvent event = new RumTraceNormalEvent("sampling");
        int kept = 0;
        for (int i = 0; i < 1000; i++) {
            // Each of the 1000 rounds applies 1 and then 0.01 before asking shouldTrace, so kept
            // counts the rounds traced at 0.01.
            SamplingPolicy.getInstance().applyConfig(new JSONObject("{\"sample_rate\":1}"));
            SamplingPolicy.getInstance().applyConfig(new JSONObject("{\"sample_rate\":0.01}"));
            if (SamplingPolicy.getInstance().shouldTrace(event)) {
                kept++;
            }
        }
        // At 1% about 10 of 1000 are expected, and the bounds 1 to 59 leave room for chance.
        assertTrue("kept " + kept, kept > 0 && kept < 60);
    }

    private static JSONObject config(String key) throws Exception {
        return new JSONObject()
                .put("bi_app_tag", "example.bi")
                .put("bi_app_key", key)
                .put("log_agent_url", BackendServer.url() + "/log");
    }

    private static int rows() {
        List<BiBean> beans = CGDBInstance.getInstance().getAllBiBeans();
        // A null list counts as -1, so it fails the checks for 2 and 0 instead of passing as
        // empty.
        return beans == null ? -1 : beans.size();
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each pass runs the tasks posted to the main looper, and the 20 ms sleep gives
            // background threads time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
