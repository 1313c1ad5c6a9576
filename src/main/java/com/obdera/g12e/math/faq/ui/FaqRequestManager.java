/*
 * Gathers the FAQ data access for one activity. Each local read starts a new worker thread that
 * queries one of four stores and sends the caller's Handler a message with a what code. The
 * course, category and topic network requests go through Volley and report to the matching
 * ResultCallback field. Those fields are read only when a response arrives, so the setters must
 * run before then.
 */
package com.obdera.g12e.math.faq.ui;

import android.app.Activity;
import android.os.Handler;

import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.app.db.CourseRecordStore;
import com.obdera.g12e.math.app.request.SubjectRequest;
import com.obdera.g12e.math.faq.db.CategoryStore;
import com.obdera.g12e.math.faq.db.CourseStore;
import com.obdera.g12e.math.faq.db.TopicStore;
import com.obdera.g12e.math.faq.entity.Category;
import com.obdera.g12e.math.faq.entity.Course;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.request.CategoryListRequest;
import com.obdera.g12e.math.faq.request.CourseListRequest;
import com.obdera.g12e.math.faq.request.TopicListRequest;
import com.obdera.g12e.math.faq.util.FaqRequestBuilder;

import java.util.List;
import java.util.Map;

public class FaqRequestManager
{
  /**
   * Package-private so the worker threads and listeners can reach the stores and callbacks through
   * their owner reference.
   */
  CourseRecordStore courseRecordStore;
  CategoryStore categoryStore;
  TopicStore topicStore;
  CourseStore courseStore;
  /**
   * Tag for queued requests, taken from BaseActivity's simple name; the course, category and topic
   * requests all share it.
   */
  private static final String TAG = BaseActivity.class.getSimpleName();
  private FaqRequestBuilder requestBuilder;
  private Activity activity;
  /**
   * Replacing a callback while a request is in flight changes who receives its result, because the
   * listeners look it up only on delivery.
   */
  ResultCallback<List<FaqQuestion>> topicCallback;
  ResultCallback<List<Category>> categoryCallback;
  ResultCallback<List<Course>> courseCallback;
  ResultCallback<Map<String, Object>> subjectsCallback;

  public FaqRequestManager(Activity activity)
  {
    this.activity = activity;
    this.topicStore = new TopicStore(activity);
    this.courseRecordStore = new CourseRecordStore(activity);
    this.courseStore = new CourseStore(activity);
    this.categoryStore = new CategoryStore(activity);
    this.requestBuilder = new FaqRequestBuilder();
  }

  /**
   * Replies 777 with the categories, or 888 when none are stored.
   */
  public void loadLocalCategories(Handler handler, String boardId)
  {
    new CategoryLoadThread(this, boardId, handler).start();
  }

  /**
   * Replies 5555 with the courses, or 6666 when none are stored; CourseHandler handles both.
   */
  public void loadLocalCourseList(Handler handler, String courseId) {
    new CourseLoadThread(this, courseId, handler).start();
  }

  /**
   * Replies 30 with the course's topics, or 40 when there are none.
   */
  public void loadLocalTopicsByCourse(Handler handler, String courseID) {
    new TopicLocalLoadThread(this, courseID, handler).start();
  }

  /**
   * Reads course records from courseRecordStore rather than FAQ courses, and replies 50 with them
   * or 60 when there are none.
   */
  public void loadLocalCourses(Handler handler, String userID) {
    new LocalCourseThread(this, userID, handler).start();
  }

  /**
   * Replies 10 with the topics, or 20 when there are none.
   */
  public void loadLocalTopics(Handler handler, int start, int count, String courseId) {
    new TopicLoadThread(this, courseId, start, count, handler).start();
  }

  public void setCategoryCallback(ResultCallback<List<Category>> categoryCallback) {
    this.categoryCallback = categoryCallback;
  }

  public void setCourseCallback(ResultCallback<List<Course>> courseCallback) {
    this.courseCallback = courseCallback;
  }

  public void setTopicCallback(ResultCallback<List<FaqQuestion>> topicCallback) {
    this.topicCallback = topicCallback;
  }

  public void setSubjectsCallback(ResultCallback<Map<String, Object>> subjectsCallback) {
    this.subjectsCallback = subjectsCallback;
  }

  /**
   * Runs on a worker thread; the store is written only when the question's state reads 1.
   */
  public void markTopicRead(FaqQuestion question) {
    new TopicMarkReadThread(this, question).start();
  }

  /**
   * Runs on a worker thread and marks the question's draft in the course as deleted.
   */
  public void postTopicStatus(FaqQuestion question, String courseId) {
    new TopicStatusThread(this, courseId, question).start();
  }

  /**
   * Unlike the other requests, this one is added with addRequest and no tag, and its error
   * listener is passed before its response listener.
   */
  public void requestSubjects(String uid) {
    String url = this.requestBuilder.getSubjectUrl(this.activity, uid);
    SubjectRequest request = new SubjectRequest(url, new SubjectErrorListener(this), new SubjectResponseListener(this));

    BaseApplication.getInstance().addRequest(request);
  }

  /**
   * The response reaches courseCallback.onSuccess, and any Volley error reaches its onFailure.
   */
  public void requestCourses(String id)
  {
    String url = this.requestBuilder.getCourseUrl(id);
    CourseListRequest request = new CourseListRequest(url, new CourseResponseListener(this), new CourseErrorListener(this), this.activity);

    BaseApplication.getInstance().addToRequestQueue(request, TAG);
  }

  /**
   * The response reaches categoryCallback.onSuccess, and any error reaches its onFailure.
   */
  public void requestCategories(String boardId)
  {
    String url = this.requestBuilder.getCategoryUrl(boardId);
    CategoryListRequest request = new CategoryListRequest(url, new CategoryResponseListener(this), new CategoryErrorListener(this), this.activity);

    BaseApplication.getInstance().addToRequestQueue(request, TAG);
  }

  /**
   * Reports to topicCallback. The arguments reach getTopicUrl in a different order, with courseId
   * first.
   */
  public void requestTopics(List<FaqQuestion> current, boolean force, int count, String keyword, String courseId)
  {
    String url = this.requestBuilder.getTopicUrl(courseId, current, force, count, keyword);
    TopicListRequest request = new TopicListRequest(url, new TopicResponseListener(this), new TopicErrorListener(this), this.activity);

    BaseApplication.getInstance().addToRequestQueue(request, TAG);
  }
}
