// Stand-in for the course server (majors, subjects, lectures, videos, study history), part of StubServer.
// Data: course-majors/courses (majors and the course of each subject), course-bought (which user bought
// which course; the shop adds its paid courses), course-lectures, course-videos, course-history (study
// records uploaded per user).
package com.obdera.server;

import org.json.JSONArray;
import org.json.JSONObject;

class CourseApi implements StubServer.Api {

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.handle("/course/major/list", call -> majorsXml());
        server.handle("/course/subject/mine", call -> {
            if (call.get("pkey").isEmpty() || call.get("ptime").isEmpty() && call.get("time").isEmpty()) {
                return new JSONObject().put("code", "-3");
            }
            String by = call.get("uid").isEmpty() ? "sid" : "uid";
            JSONObject user = call.get(by).isEmpty() ? null : server.first("users.json", by, call.get(by));
            if (user == null) {
                return new JSONObject().put("code", "-1");
            }
            JSONArray bought = server.select("course-bought.json", "uid", user.getString("uid"));
            JSONArray mine = new JSONArray();
            for (int i = 0; i < bought.length(); i++) {
                JSONObject c = server.first("course-courses.json", "courseID", bought.getJSONObject(i).getString("courseID"));
                mine.put(new JSONObject().put("courseID", c.getString("courseID")).put("eduSubjectID", c.getString("subjectID"))
                        .put("dateEnd", bought.getJSONObject(i).getString("dateEnd")).put("mobileTitle", c.getString("courseName"))
                        .put("downLoad", "Y").put("boardID", c.getString("boardID")).put("disporder", c.getInt("seq")));
            }
            return new JSONObject().put("uid", user.getString("uid")).put("code", mine.length() == 0 ? "-2" : "1").put("myCourseInfo", mine);
        });
        server.handle("/course/cware/list", call -> cwares(call.get("courseid"), bought(server, call.get("uid"), call.get("courseid")) ? null : "0"));
        server.handle("/course/cware/free", call -> cwares(call.get("courseid"), "1"));
        server.handle("/course/video/list", call -> new JSONObject().put("code", "1")
                .put("videoList", server.select("course-videos.json", "cwID", call.get("cwID"))));
        server.handle("/exam/history/saveNextBeginTime", call -> {
            if (call.get("history").isEmpty()) {
                return new JSONObject().put("code", "0");
            }
            synchronized (server) {
                JSONArray all = server.readArray("course-history.json");
                JSONArray sent = new JSONArray(call.get("history"));
                for (int i = 0; i < sent.length(); i++) {
                    JSONObject r = sent.getJSONObject(i);
                    int at = all.length();
                    for (int j = 0; j < all.length(); j++) {
                        JSONObject o = all.getJSONObject(j);
                        if (o.getString("uid").equals(r.getString("uid")) && o.getString("cwareid").equals(r.getString("cwareid"))
                                && o.getString("videoid").equals(r.getString("videoid"))) {
                            at = o.getString("updateTime").compareTo(r.getString("updateTime")) < 0 ? j : -1;
                        }
                    }
                    if (at >= 0) {
                        all.put(at, r);
                    }
                }
                server.writeArray("course-history.json", all);
            }
            return new JSONObject().put("code", "1");
        });
        server.handle("/course/history/getNextBeginTime", call -> {
            JSONArray mine = server.select("course-history.json", "uid", call.get("uid"));
            JSONArray history = new JSONArray();
            for (int i = 0; i < mine.length(); i++) {
                JSONObject lecture = server.first("course-lectures.json", "cwareID", mine.getJSONObject(i).getString("cwareid"));
                if (lecture != null && lecture.getString("courseID").equals(call.get("courseid"))) {
                    history.put(mine.getJSONObject(i));
                }
            }
            return new JSONObject().put("code", "1").put("history", history);
        });
    }

    static boolean bought(StubServer server, String uid, String courseId) throws Exception {
        JSONArray rows = server.select("course-bought.json", "uid", uid);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("courseID").equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    /** The lectures of the course: all (free null), only those with a free video ("1"), or refused ("0"). */
    private JSONObject cwares(String courseId, String free) throws Exception {
        if ("0".equals(free)) {
            return new JSONObject().put("code", "0");
        }
        JSONArray list = new JSONArray();
        JSONArray lectures = server.select("course-lectures.json", "courseID", courseId);
        for (int i = 0; i < lectures.length(); i++) {
            JSONObject w = lectures.getJSONObject(i);
            JSONArray videos = server.select("course-videos.json", "cwID", w.getString("cwID"));
            boolean hasFree = false;
            for (int j = 0; j < videos.length(); j++) {
                hasFree |= "1".equals(videos.getJSONObject(j).getString("free"));
            }
            if (free == null || hasFree) {
                list.put(new JSONObject(w.toString()).put("teacherHead", "").put("expandState", "0"));
            }
        }
        return new JSONObject().put("code", "1").put("cwareList", list);
    }

    private String majorsXml() throws Exception {
        StringBuilder xml = new StringBuilder("<res>");
        JSONArray majors = server.readArray("course-majors.json");
        for (int i = 0; i < majors.length(); i++) {
            JSONObject m = majors.getJSONObject(i);
            xml.append("<major><majorID>").append(m.getString("majorID")).append("</majorID><majorName>")
                    .append(m.getString("majorName")).append("</majorName><majorSeqence>").append(m.getInt("seq"))
                    .append("</majorSeqence><subjectList>");
            JSONArray courses = server.select("course-courses.json", "majorID", m.getString("majorID"));
            for (int j = 0; j < courses.length(); j++) {
                JSONObject c = courses.getJSONObject(j);
                xml.append("<subject><subjectID>").append(c.getString("subjectID")).append("</subjectID><subjectName>")
                        .append(c.getString("subjectName")).append("</subjectName><subjectSeqence>").append(c.getInt("seq"))
                        .append("</subjectSeqence><courseID>").append(c.getString("courseID")).append("</courseID><courseName>")
                        .append(c.getString("courseName")).append("</courseName><boardID>").append(c.getString("boardID")).append("</boardID></subject>");
            }
            xml.append("</subjectList></major>");
        }
        return xml.append("</res>").toString();
    }
}
