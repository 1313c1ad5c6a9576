package com.obdera.g12e.math.shopping.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdera.g12e.math.shopping.entity.CourseItem;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShopRepliesParserTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.base + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Map<String, Object> sum(String uid, String courseIds) throws Exception {
        String xml = get("/course/order/create?uid=" + uid + "&courseids=" + courseIds);
        return ShoppingParser.parseSumXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void theCourseListBecomesTheShopsCourses() throws Exception {
        List<CourseItem> courses = CourseListParser.parseCourseList(get("/course/list"));
        assertEquals(3, courses.size());
        assertEquals("311", courses.get(0).getCourseId());
        assertEquals("三年级数学思维训练（秋季班）", courses.get(0).getTitle());
        assertEquals(19.9f, courses.get(0).getPrice(), 0);
        assertNull(CourseListParser.parseCourseList("{\"code\":0}"));
    }

    @Test
    public void theOrderSumGivesDiscountBalancesAndTheSumToPay() throws Exception {
        Map<String, Object> one = sum("10001", "411");
        assertEquals(Arrays.asList("1", "99.50", "19.90", "20.00", "0.00", "59.60", "1", "8", "金卡"),
                Arrays.asList(one.get("code"), one.get("sumcost"), one.get("discountMoney"), one.get("account"),
                        one.get("cardbalance"), one.get("payMoney"), one.get("zk"), one.get("agio"), one.get("cardName")));
        Map<String, Object> two = sum("10001", "311,511");
        assertEquals("148.90", two.get("sumcost"));
        assertEquals("99.12", two.get("payMoney"));
        assertEquals("0.00", sum("10001", "311").get("payMoney"));
        assertEquals("129.00", sum("10002", "511").get("payMoney"));
        assertEquals("0", sum("10001", "s999").get("code"));
        assertEquals("0", sum("", "311").get("code"));
    }

    @Test
    public void recruitPlanAndNoticeGiveTheirUrlsAndTextElseTheMessage() throws Exception {
        Map<String, Object> plan = ShoppingParser.parseUrlsJson(get("/course/course/recruitPlan?courseEduID=411"));
        assertEquals("1", plan.get("code"));
        assertEquals(Arrays.asList(server.base + "/course/plan?courseid=411&page=0"), plan.get("urls"));
        Map<String, Object> none = ShoppingParser.parseUrlsJson(get("/course/course/recruitPlan?courseEduID=511"));
        assertEquals("暂无招生简章", none.get("msg"));
        assertTrue(((List<?>) none.get("urls")).isEmpty());

        Map<String, Object> notice = ShoppingParser.parseContentJson(get("/course/course/promotion?courseIDs=311,411"));
        assertEquals("1", notice.get("code"));
        assertEquals("四年级数学思维训练（秋季班）：本班每周六上午上课，共 16 讲，开课后不退费。", notice.get("content"));
        Map<String, Object> noNotice = ShoppingParser.parseContentJson(get("/course/course/promotion?courseIDs=311"));
        assertEquals("0", noNotice.get("code"));
        assertNull(noNotice.get("content"));
    }
}
