/*
 * Checks NewsListRequest, NearbyUserRequest and NewsDao without any screen. The two requests are
 * built directly, and replies are fed to parseNetworkResponse, either fetched from the stub server
 * or written inline; NewsDao is written and read per uid. Each test starts the server and signs in
 * user 10001 first. The subscription test assumes that NewsDao holds nothing from an earlier test.
 */
package com.obdera.g12e.math.user.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.user.dao.NewsDao;
import com.obdera.g12e.math.user.entity.NearbyUserResponse;
import com.obdera.g12e.math.user.entity.News;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/** The user area's requests on the stub server's replies, and NewsDao's per-user subscription state. */
@RunWith(RobolectricTestRunner.class)
public class NewsRequestsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // User 10001 is signed in before each test, and the tests below use that uid.
        PageExtra.login("10001", "xiaoming", "sid", "1");
    }

    /**
     * Fetches the URL with plain HttpURLConnection and wraps all the body bytes in a Volley
     * NetworkResponse. Content-Type is kept as the only header, since that is where Volley's
     * header parsing looks for a charset.
     */
    private static NetworkResponse fetch(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = http.getInputStream()) {
            return new NetworkResponse(in.readAllBytes(), Collections.singletonMap("Content-Type", http.getContentType()));
        }
    }

    /**
     * Wraps inline text as a reply with no headers, for replies the server is not asked for.
     */
    private static NetworkResponse body(String text) {
        return new NetworkResponse(text.getBytes(), Collections.<String, String>emptyMap());
    }

    @Test
    public void newsPagesAskForTheUsersSectionsAndParseIntoNews() throws Exception {
        // Two sections for 10001, so the request built next must name both.
        NewsDao.setSubscribed("10001", "1", true);
        NewsDao.setSubscribed("10001", "2", true);
        NewsListRequest request = new NewsListRequest(RuntimeEnvironment.getApplication(), "10001",
                NewsListRequest.buildParams("2", "20"), null, null);
        // Both subscribed ids must reach the URL as one comma list (%2C is an encoded comma).
        // Either order is accepted, since nothing here fixes the order in which the two ids come
        // out.
        assertTrue(request.getUrl().matches(".*sections=(1%2C2|2%2C1).*"));
        List<News> page = request.parseNetworkResponse(fetch(request.getUrl())).result;
        assertEquals(2, page.size());
        // A reply with code 0 and nothing else must give a ParseError rather than an empty page.
        assertTrue(request.parseNetworkResponse(body("{\"code\":0}")).error instanceof ParseError);
    }

    @Test
    public void nearbyRepliesParseIntoUsersOrNone() throws Exception {
        NearbyUserRequest request = new NearbyUserRequest(0, server.base
                + "/location/getLocation?uid=10001&latitude=31.2304&longitude=121.4737&pagestart=3&pageend=4", null, null);
        // A code 1 reply must parse as a success whose user list is null, while a body that is not
        // JSON must give a ParseError.
        Response<NearbyUserResponse> none = request.parseNetworkResponse(body("{\"code\":1}"));
        assertNull(none.result.getUsers());
        assertTrue(request.parseNetworkResponse(body("oops")).error instanceof ParseError);
    }

    @Test
    public void subscriptionsAreKeptPerUser() {
        // Starts from no subscriptions at all.
        assertTrue(NewsDao.isNotSubscribed());
        NewsDao.setSubscribed("10001", "3", true);
        NewsDao.setSubscribed("10002", "1", true);
        assertFalse(NewsDao.isNotSubscribed());
        assertEquals(Collections.singleton("3"), NewsDao.getSubscribed("10001"));
        // isNotSubscribed takes no uid. Once 10001's only section is dropped it is true again,
        // although 10002 still has section 1, so it must judge only the signed-in user 10001.
        NewsDao.setSubscribed("10001", "3", false);
        assertTrue(NewsDao.isNotSubscribed());
        assertEquals(Collections.singleton("1"), NewsDao.getSubscribed("10002"));
    }
}
