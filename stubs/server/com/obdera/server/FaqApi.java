// Stand-in for the question-board server (courses, categories, topics, related topics, answers, question and
// picture upload), part of StubServer. Data: faq-courses (the boards of a site's courses), faq-categories,
// faq-topics (the questions, kept as they are asked), faq-answers (the teachers' answers, by topic id); pictures
// sent are kept under faq-images/ and served back at the url the upload answers; the pictures of stored questions
// ship there too, their imageUrl a path on this server.
package com.obdera.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FaqApi implements StubServer.Api {

    private static final String TOPICS = "faq-topics.json";
    private static final String[] TOPIC_FIELDS = {"id", "courseId", "siteId", "userId", "categoryId", "QNo", "title",
            "content", "imageUrl", "time", "answerCount"};

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        // A site's boards (id = site id) or one course's board (id = course id).
        server.handle("/faq/course", call -> list(filter(server.readArray("faq-courses.json"),
                c -> call.get("id").equals(c.getString("siteId")) || call.get("id").equals(c.getString("id"))), "id", "name", "boardId"));
        // The categories of a course or of a board.
        server.handle("/faq/category", call -> list(filter(server.readArray("faq-categories.json"),
                c -> call.get("id").equals(c.getString("courseId")) || call.get("id").equals(c.getString("boardId"))), "id", "courseId", "name"));
        // The signed-in user's questions in a course, newest first, found by keyword, paged after lastId.
        server.handle("/faq/topic", call -> {
            if (server.first("users.json", "uid", call.get("uid")) == null) {
                return new JSONObject().put("code", "0");
            }
            return list(page(topics(t -> call.get("id").equals(t.getString("courseId")) && call.get("uid").equals(t.getString("userId"))
                    && (t.getString("title") + t.getString("content")).contains(call.get("keyword"))), call), TOPIC_FIELDS);
        });
        // The answered questions of a course about one question number (anyone's), paged likewise.
        server.handle("/faq/topic/related", call -> list(page(topics(t -> call.get("id").equals(t.getString("courseId"))
                && call.get("QNo").equals(t.optString("QNo")) && t.getInt("answerCount") > 0), call), TOPIC_FIELDS));
        server.handle("/faq/answer", call -> list(filter(server.readArray("faq-answers.json"),
                a -> call.get("id").equals(a.getString("topicId"))), "answer", "time"));
        server.handle("/faq/upload", call -> {
            if (server.first("users.json", "uid", call.get("uid")) == null || call.get("content").isEmpty()
                    || server.first("faq-courses.json", "id", call.get("courseID")) == null) {
                return new JSONObject().put("code", "0");
            }
            synchronized (server) {
                JSONArray all = server.readArray(TOPICS);
                String time = call.get("time").isEmpty() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : call.get("time");
                String title = call.get("title").isEmpty() ? call.get("content") : call.get("title");
                all.put(new JSONObject().put("id", String.valueOf(10000 + all.length() + 1)).put("courseId", call.get("courseID"))
                        .put("siteId", call.get("siteID")).put("userId", call.get("uid")).put("categoryId", call.get("categoryID"))
                        .put("QNo", call.get("QNo")).put("title", title).put("content", call.get("content"))
                        .put("imageUrl", call.get("imageUrl")).put("time", time));
                server.writeArray(TOPICS, all);
            }
            return new JSONObject().put("code", "1");
        });
        server.handle("/faq/upload/image", call -> {
            Map<String, byte[]> parts = parts(call);
            byte[] file = parts.get("file");
            if (file == null || file.length == 0 || parts.get("securecode") == null) {
                return new JSONObject().put("code", "0");
            }
            File dir = server.file("faq-images");
            synchronized (server) {
                dir.mkdirs();
                String name = (dir.list().length + 1) + ".jpg";
                Files.write(new File(dir, name).toPath(), file);
                return new JSONObject().put("code", "1").put("url", server.base + "/faq/image/" + name);
            }
        });
        server.handle("/faq/image/", call -> {
            File file = new File(server.file("faq-images"), call.path.substring("/faq/image/".length()));
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        });
    }

    private static JSONObject list(List<JSONObject> rows, String... fields) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject item = new JSONObject();
            for (String field : fields) {
                item.put(field, row.opt(field));
            }
            list.put(item);
        }
        return new JSONObject().put("code", "1").put("list", list);
    }

    private interface Test {
        boolean test(JSONObject row) throws Exception;
    }

    private static List<JSONObject> filter(JSONArray rows, Test test) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (test.test(rows.getJSONObject(i))) {
                found.add(rows.getJSONObject(i));
            }
        }
        return found;
    }

    /** The questions that pass the test, each with its answer count, newest first. */
    private List<JSONObject> topics(Test test) throws Exception {
        Map<String, Integer> answers = new HashMap<>();
        JSONArray all = server.readArray("faq-answers.json");
        for (int i = 0; i < all.length(); i++) {
            answers.merge(all.getJSONObject(i).getString("topicId"), 1, Integer::sum);
        }
        JSONArray topics = server.readArray(TOPICS);
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.getJSONObject(i).put("answerCount", answers.getOrDefault(topics.getJSONObject(i).getString("id"), 0));
            if (topic.optString("imageUrl").startsWith("/")) {
                topic.put("imageUrl", server.base + topic.getString("imageUrl")); // a shipped picture, under faq-images/
            }
        }
        List<JSONObject> found = filter(topics, test);
        found.sort((a, b) -> (b.optString("time") + b.optString("id")).compareTo(a.optString("time") + a.optString("id")));
        return found;
    }

    /** At most count rows, those after the row lastId when it is given. */
    private static List<JSONObject> page(List<JSONObject> rows, StubServer.Call call) throws Exception {
        int from = 0;
        for (int i = 0; i < rows.size() && !call.get("lastId").isEmpty(); i++) {
            if (rows.get(i).getString("id").equals(call.get("lastId"))) {
                from = i + 1;
            }
        }
        int count = call.get("count").isEmpty() ? rows.size() : Integer.parseInt(call.get("count"));
        return rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size()));
    }

    /** The fields of a multipart/form-data body. */
    private static Map<String, byte[]> parts(StubServer.Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = call.contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote("--" + call.contentType.substring(at + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (head > 0 && m.find() && m.start() < head && part.endsWith("\r\n")) {
                parts.put(m.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
