/*
 * Runs the shop parsers on replies, some fetched over HTTP from StubServer and some written
 * inline, and checks the prices, URL lists, messages and codes they extract.
 */
package com.obdera.g12e.math.shopping.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShopRepliesParserTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    /**
     * Reads the whole reply body as UTF-8; try-with-resources closes the stream even when reading
     * throws.
     */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.base + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theCourseListBecomesTheShopsCourses() throws Exception {
        // A reply with code 0 and no course list parses to null rather than to an empty list.
        assertNull(CourseListParser.parseCourseList("{\"code\":0}"));
        // A delta of 0 requires an exact float match with the first course's 19.9 price.
        assertEquals(19.9f, ShoppingParser.parseCourseListJson(get("/course/list")).get(0).getPrice(), 0);
        assertEquals(59.6f, ShoppingParser.parseSelectCourseJson("{\"code\":\"1\",\"selectCourse\":[{\"courseid\":\"301\","
                + "\"coursePrice\":59.6,\"selCourseTitle\":\"t\",\"selEduSubjectName\":\"e\",\"courseEduName\":\"c\"}]}").get(0).getPrice(), 0);
    }

    @Test
    public void recruitPlanAndNoticeGiveTheirUrlsAndTextElseTheMessage() throws Exception {
        // Course 511 has no recruit plan: msg carries the server's text and urls is an empty list,
        // not null.
        Map<String, Object> none = ShoppingParser.parseUrlsJson(get("/course/course/recruitPlan?courseEduID=511"));
        assertEquals("暂无招生简章", none.get("msg"));
        assertTrue(((List<?>) none.get("urls")).isEmpty());

        // A course without a notice parses to code "0" with no content entry.
        Map<String, Object> noNotice = ShoppingParser.parseContentJson(get("/course/course/promotion?courseIDs=301"));
        assertEquals("0", noNotice.get("code"));
        assertNull(noNotice.get("content"));
    }
}
