/*
 * Drives a signed-in buyer of course 301 through the exam screens against the stub server. The
 * centre's unit list leads to a paper list, and then, after a buy check, to the exam. An exam row
 * then starts the FAQ topic screen for that question. The test then checks what the exam left
 * behind: the stored last-exam record, a files directory for the paper, and the report screen's
 * summary line. The buy flag is switched off and on partway through, so the order of the taps
 * matters.
 */
package com.obdera.g12e.math.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.exam.dao.ExamDao;
import com.obdera.g12e.math.exam.task.ExamRecordStore;
import com.obdera.g12e.math.exam.ui.CenterActivity;
import com.obdera.g12e.math.exam.ui.ExamActivity;
import com.obdera.g12e.math.exam.ui.PaperActivity;
import com.obdera.g12e.math.faq.ui.FaqTopicActivity;
import com.obdera.g12e.math.player.Lecture;
import com.obdera.g12e.math.report.BaoGaoActivity;
import com.obdera.host.AppDriver;
import com.obdera.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExamReportTest {

    @Test
    public void buyerGoesFromTheCentreToAQuestionsFaqAndSeesItInTheReport() throws Exception {
        StubServer.start();
        // Sign-in, current course and buy flag are set before the first screen starts, so the
        // centre opens for course 301 as a paying user.
        PageExtra.login("10001", "xiaoming", "sid1", "1");
        PageExtra.setCourseId("301");
        PageExtra.setBuy(true);
        AppDriver app = new AppDriver();
        app.start(CenterActivity.class, null);
        assertTrue(app.texts().containsAll(Arrays.asList("第一单元 图形计数", "第二单元 找规律")));
        Lecture.tapRow(app.top(), R.id.exam_list, 0);
        assertTrue(app.top() instanceof PaperActivity);
        assertTrue(app.texts().contains("练习二 数长方形"));
        // With the buy flag cleared, the same row tap is refused with the not-bought toast;
        // setting the flag again lets the next tap open the exam screen.
        PageExtra.setBuy(false);
        Lecture.tapRow(app.top(), R.id.exam_list, 0);
        assertEquals(app.top().getString(R.string.course_not_buy_course_faq_download_exam), ShadowToast.getTextOfLatestToast());
        PageExtra.setBuy(true);
        Lecture.tapRow(app.top(), R.id.exam_list, 0);
        ExamActivity exam = (ExamActivity) app.top();
        assertTrue(app.texts().contains("2. 长方形被对角线分开，图中共有几个三角形？"));
        // Row 1 of the exam list starts the FAQ topic screen with question number 1102 and course
        // 301 as extras; the intent is read from the shadow application's started-activity queue.
        Lecture.tapRow(exam, R.id.exam_list, 1);
        Intent faq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaqTopicActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("1102", faq.getStringExtra("QNo"));
        assertEquals("301", faq.getStringExtra("siteCourseID"));

        // what the course home's item 201 reads to go on with this paper
        String[] last = new ExamRecordStore(exam).read("lastExam-10001-301").split("-");
        // The record is a dash-joined pair, and its two parts are the two keys getPaper looks up;
        // they must name the paper 练习一 数三角形.
        assertEquals("练习一 数三角形", new ExamDao(exam).getPaper(last[0], last[1]).getName());
        // The directory path is built from the course id 301 followed by 1-11.
        assertTrue(new File(exam.getFilesDir(), "301/1-11").isDirectory());

        app.start(BaoGaoActivity.class, null);
        // The report's second text must begin with the latest exercise name followed by 20; the
        // whole texts list is the failure message, so a mismatch shows every text.
        assertTrue(app.texts().toString(), app.texts().get(1).startsWith("最近练习：练习一 数三角形 20"));
    }
}
