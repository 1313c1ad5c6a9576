/*
 * Holds the signed-in user and the chosen course in static fields shared by the whole process.
 * login sets the user fields and resets the purchase flag. logout clears both the user fields and
 * the course fields. The checks combine three values: a non-empty uid means logged in, a non-empty
 * courseId means a course is chosen, and buy means purchased. The String fields start as "" and
 * every setter maps null to "", so the String getters never return null.
 */
package com.obdera.g12e.math.app.entity;

import android.text.TextUtils;

/**
 * 当前登录用户和所选课程的会话信息
 */
public class PageExtra {

	private static String uid = "";
	private static String userName = "";
	private static String sid = "";
	private static String siteId = "";
	private static String majorId = "";
	private static String subjectId = "";
	private static String courseId = "";
	private static String courseCode = "";
	private static String courseName = "";
	private static boolean buy;

	/** 登录成功后调用 */
	public static void login(String uid, String userName, String sid, String siteId) {
		PageExtra.uid = nonNull(uid);
		PageExtra.userName = nonNull(userName);
		PageExtra.sid = nonNull(sid);
		PageExtra.siteId = nonNull(siteId);
		// Each new sign-in starts as not purchased, until setBuy is called.
		buy = false;
	}

	/** 退出登录：清除用户和课程信息 */
	public static void logout() {
		// Passing nulls resets the user fields to "" through nonNull and sets buy to false.
		login(null, null, null, null);
		// The course fields are cleared here because login does not touch them.
		majorId = subjectId = courseId = courseCode = courseName = "";
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	public static boolean isLogin() {
		return !TextUtils.isEmpty(uid);
	}

	public static boolean isLoggedIn() {
		return isLogin();
	}

	public static String getUid() {
		return uid;
	}

	public static String getUserId() {
		return getUid();
	}

	public static String getUserName() {
		return userName;
	}

	public static String getSid() {
		return sid;
	}

	public static String getSessionId() {
		return getSid();
	}

	public static String getSiteId() {
		return siteId;
	}

	public static String getMajorId() {
		return majorId;
	}

	public static void setMajorId(String majorId) {
		PageExtra.majorId = nonNull(majorId);
	}

	public static String getSubjectId() {
		return subjectId;
	}

	public static void setSubjectId(String subjectId) {
		PageExtra.subjectId = nonNull(subjectId);
	}

	public static String getCourseId() {
		return courseId;
	}

	public static void setCourseId(String courseId) {
		PageExtra.courseId = nonNull(courseId);
	}

	public static void setCourseCode(String courseCode) {
		PageExtra.courseCode = nonNull(courseCode);
	}

	public static void setCourseName(String courseName) {
		PageExtra.courseName = nonNull(courseName);
	}

	/** 当前课程是否已购买（由服务器返回的课程数据决定） */
	public static boolean isBuy() {
		return buy;
	}

	public static boolean hasPurchased() {
		return isBuy();
	}

	public static boolean isVip() {
		return isBuy();
	}

	public static void setBuy(boolean buy) {
		PageExtra.buy = buy;
	}

	/** 已选好课程 */
	public static boolean isCourseReady() {
		return !TextUtils.isEmpty(courseId);
	}

	/** 附加权限：已登录 */
	public static boolean isAllowed() {
		return isLogin();
	}

	/** 答疑提问：已登录并购买了当前课程 */
	public static boolean canAsk() {
		return isLogin() && isBuy();
	}

	/** 不能提问时，未登录或未选课给出通用提示，否则提示未购买 */
	public static boolean isGeneralHint() {
		// Example: with uid "u1" and courseId "", isLogin is true and isCourseReady is false, so
		// this gives true and the general hint. With a course chosen it gives false, and the hint
		// is about the missing purchase.
		return !isLogin() || !isCourseReady();
	}
}
