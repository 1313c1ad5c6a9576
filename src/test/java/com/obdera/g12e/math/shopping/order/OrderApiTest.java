/*
 * Checks the URLs OrderApi builds. Each one goes to its path under the courseapi property and
 * carries a pkey built from its parameters, a time value and a key from the config. The expected
 * keys are rebuilt from the ptime or time read back out of the same URL, so the test does not
 * depend on the clock. Note that the field order and the hash function differ from one call to the
 * next.
 */
package com.obdera.g12e.math.shopping.order;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.obdera.frame.config.ConfigManager;
import com.obdera.lib.crypto.HashUtil;
import com.obdera.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class OrderApiTest {

    @Test
    public void orderAndPayUrlsGoToTheirPathsWithSignedParameters() throws Exception {
        StubServer.start();
        // The API base and both keys come from ConfigManager's properties, so the test follows
        // whatever the config holds.
        Properties p = ConfigManager.instance().getProperties();
        String api = p.getProperty("courseapi");
        String key3 = p.getProperty("PERSONAL_KEY3");

        Uri order = Uri.parse(OrderApi.createOrder("10001", "311,411"));
        assertEquals(api + "/order/create", order.buildUpon().clearQuery().toString());
        String time = order.getQueryParameter("ptime");
        // Order key: hash over key3, ptime, uid and the course ids, joined with no separators.
        assertEquals(HashUtil.hash(key3 + time + "10001311,411"), order.getQueryParameter("pkey"));
        assertEquals("311,411", order.getQueryParameter("courseids"));

        Uri pay = Uri.parse(OrderApi.createPayment("10001", "59.60"));
        assertEquals(api + "/pay/sign", pay.buildUpon().clearQuery().toString());
        assertEquals(api + "/pay/return", pay.getQueryParameter("notifyUrl"));
        // The payment key uses digest instead of hash, over the product name, the amount, ptime
        // and then key3.
        assertEquals(HashUtil.digest("SAMPLE_PRODUCT59.60" + pay.getQueryParameter("ptime") + key3), pay.getQueryParameter("pkey"));

        String tn = "out_trade_no=O1&total_fee=59.60";
        Uri notify = Uri.parse(OrderApi.unionNotify("sid-1", tn));
        assertEquals(tn, notify.getQueryParameter("exterNalId"));
        // The trade string is passed raw in exterNalId, and the key hashes the session id, time,
        // that string and key3.
        assertEquals(HashUtil.hash("sid-1" + notify.getQueryParameter("time") + tn + key3), notify.getQueryParameter("pkey"));

        Uri open = Uri.parse(OrderApi.openCourse("10001"));
        // openCourse uses digest over time, uid and key3, while rechargeCard hashes name, card,
        // uid and time with PERSONAL_KEY rather than key3.
        assertEquals(HashUtil.digest(open.getQueryParameter("time") + "10001" + key3), open.getQueryParameter("pkey"));
        Uri card = Uri.parse(OrderApi.rechargeCard("10001", "xiaoming", "8888"));
        assertEquals(HashUtil.hash("xiaoming888810001" + card.getQueryParameter("time") + p.getProperty("PERSONAL_KEY")),
                card.getQueryParameter("pkey"));

        Uri progress = Uri.parse(OrderApi.signCourseProgress("311", "10001"));
        // The progress URL is checked only for its plain uid and courseID parameters.
        assertEquals("10001", progress.getQueryParameter("uid"));
        assertEquals("311", progress.getQueryParameter("courseID"));
    }
}
