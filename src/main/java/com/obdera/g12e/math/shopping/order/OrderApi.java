/*
 * Builds the request URLs for course, progress, order, payment and recharge calls by joining a
 * base url and a path, both read from AppConfig properties when the class loads. Most builders
 * compute a pkey by hashing some of the request's own values, the current formatted time and a
 * configured key, then hand the url and a parameter map to StringUtil.buildUrl; the build variants
 * instead append raw values to the path. The concatenation order inside each hash is what the
 * signature covers, so reordering it changes every pkey. Static fields are initialized in textual
 * order, so apiBaseUrl relies on courseApiUrl being declared above it.
 */
package com.obdera.g12e.math.shopping.order;

import com.obdera.lib.crypto.HashUtil;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * <p>
 * 功能:APIService
 * <p>
 */

public class OrderApi {
	/** personal的key */
	public static final String personalKey = com.obdera.frame.config.AppConfig
			.getInstance().getProperties().getProperty("PERSONAL_KEY");
	/** course的url */
	public static final String courseApiUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties().getProperty("courseapi");
	/** course的key */
	public static final String personalKey3 = com.obdera.frame.config.AppConfig
			.getInstance().getProperties().getProperty("PERSONAL_KEY3");
	/** course银联客户端通知（app支付成功后调用） */
	public static final String unionNotifyUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties().getProperty("UNION_NOTIFY");
	/** course银联支付接口的接口 */
	public static final String unionPayUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties().getProperty("UNION_PAY");
	/** 充值卡激活的接口 */
	private static final String rechargeCardUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("RECHARGE_CARD_INTERFACE");
	/** base url */
	public static final String apiBaseUrl = courseApiUrl;
	/** 单元测试 */
	public static final String questionReportUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties().getProperty("QUESTION_REPORT_URL");
	/** 听课进度 */
	public static final String questionProgressUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("GET_QUESTION_PROGRESS_URL");
	/** 作业 */
	public static final String questionAssignUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("GET_QUESTION_ASSIGN_URL");
	/** 课后练习 */
	public static final String courseProgressUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("GET_COURSE_PROGRESS_URL");
	/** 是否是试听课时 */
	public static final String hearCourseUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties().getProperty("GET_HEAR_COURS_URL");
	/** 综合成绩 */
	public static final String compositeScoreUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties().getProperty("COMPOSITE_SCORE_URL");
	/** 综合成绩PK */
	public static final String compositePkUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties().getProperty("COMPOSITE_PK_URL");
	/** 单元测试PK */
	public static final String questionReportPkUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("QUESTION_REPORT_PK_URL");
	/** 听课进度PK */
	public static final String courseProgressPkUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_PROGRESS_PK_URL");
	/** 作业PK */
	public static final String questionProgressPkUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("QUESTION_PROGRESS_PK_URL");

	/** 大促销的URL */
	private static final String coursePromotUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_GET_COURSE_PROMOT_INTERFACE");

	/** 删除已购买课程的URL */
	public static final String deleteSelectCourseUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_DELETE_SELECT_COURSE_INTERFACE");

	/** 招生简章 */
	public static final String recruitPlanUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_GET_RECRUIT_PLAN_INTERFACE");
	/** 为体验课程而开通 */
	public static final String openCourseUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_OPEN_COURSE_INTERFACE");
	/** course同步签名接口 */
	public static final String signPaymentUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_SINGN_INTERFACE");
	/** course支付结果回调接口 */
	public static final String payReturnUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_PAY_RETURN_API");
	/** course订单接口 */
	public static final String orderUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_ORDER_INTERFACE");
	/** 同步购物车的接口 */
	public static final String syncSelectCourseUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_SYNC_SELECT_COURSE_INTERFACE");
	/** 专业列表url */
	public static final String majorUrl = com.obdera.frame.config.AppConfig
			.getInstance().getProperties()
			.getProperty("COURSE_MAJOR_INTERFACE");

	/** 用户是否购买某章是否是试听 */
	public static String signHearCourse(String... parms) {
		// Both parts come from properties; a missing key makes Java string concatenation insert
		// the text "null" into the url.
		String url = apiBaseUrl + hearCourseUrl;
		// Only the first two values are used, as uid then courseID; see buildSignedParams.
		Map<String, String> map = buildSignedParams(parms);
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/** 试听 */
	public static String buildHearCourseUrl(String... parms) {
		String url = apiBaseUrl + hearCourseUrl;
		// Values are appended to the path with no separators, so any "?", "=" or "/" has to be
		// part of the values themselves.
		return joinUrl(url, parms);
	}

	/**
	 * 课后练习得分和完成进度
	 * 
	 * @param courseID
	 *            从课程接口中获取
	 * @param userID
	 *            用户AI
	 * @return URL
	 */
	public static String signCourseProgress(String courseID, String userID) {
		String url = apiBaseUrl + courseProgressUrl;
		// The arguments are swapped because buildSignedParams takes uid first:
		// signCourseProgress("c7", "u3") hashes "u3c7" + time + personalKey3.
		Map<String, String> map = buildSignedParams(userID, courseID);
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 课后练习得分和完成进度
	 * 
	 * @param courseID
	 * @param userID
	 * @return
	 */
	public static String buildCourseProgressUrl(String courseID, String userID) {
		String url = apiBaseUrl + courseProgressUrl;
		// Unlike the signed form, courseID is appended before userID here.
		return joinUrl(url, courseID, userID);
	}

	/**
	 * 用户的综合成绩url（学霸pk）
	 * 
	 * @param userID
	 *            用户id
	 * @param courseID
	 *            课程的id
	 * @param userName
	 *            用户名
	 * @return URL
	 */
	public static String signCompositeScore(String... parms) {
		// Expects at least three values, userID, courseID and userName in that order; fewer throw
		// ArrayIndexOutOfBoundsException.
		String url = apiBaseUrl + compositeScoreUrl;
		// 签名获取url
		String userID = parms[0];// 用户id
		String courseID = parms[1];// 课程id
		String userName = parms[2];
		// The same formatted time string is both hashed and sent as "time", so the two always
		// agree.
		String acctime = DateUtil.formatDate(new Date());
		// userName is sent but not hashed, so pkey covers only uid, courseID, time and the key.
		String pkey = HashUtil.digest(userID + courseID + acctime
				+ personalKey3);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkey", pkey);
		map.put("time", acctime);
		map.put("uid", userID);
		map.put("userName", userName);
		map.put("courseID", courseID);
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 用户的综合成绩url（学霸pk）
	 * 
	 * @param userID
	 * @param courseID
	 * @param userName
	 * @return
	 */
	public static String buildCompositeScoreUrl(String... parms) {
		String url = apiBaseUrl + compositeScoreUrl;
		// Values are appended in the order given; no time or signature is added.
		return joinUrl(url, parms);
	}

	/**
	 * 单元测试
	 * 
	 * @param userID
	 *            用户ID
	 * @param courseID
	 *            课程ID
	 * @return URL
	 */
	public static String signQuestionReport(String... parms) {
		String url = apiBaseUrl + questionReportUrl;
		// Same uid-then-courseID signing as signHearCourse; only the path differs.
		Map<String, String> map = buildSignedParams(parms);
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 单元测试
	 * 
	 * @param userID
	 * @param courseID
	 * @return
	 */
	public static String buildQuestionReportUrl(String... parms) {
		String url = apiBaseUrl + questionReportUrl;
		return joinUrl(url, parms);
	}

	/**
	 * 听课进度
	 * 
	 * @param userID
	 *            用户ID
	 * @param courseID
	 *            课程ID
	 * @return URL
	 */
	public static String signQuestionProgress(String... parms) {
		// buildQuestionProgressUrl reaches the same path without a signature.
		String url = apiBaseUrl + questionProgressUrl;
		Map<String, String> map = buildSignedParams(parms);
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 听课进度
	 * 
	 * @param userID
	 * @param courseID
	 * @return
	 */
	public static String buildQuestionProgressUrl(String... parms) {
		String url = apiBaseUrl + questionProgressUrl;
		return joinUrl(url, parms);
	}

	/**
	 * 作业
	 * 
	 * @param userID
	 *            用户ID
	 * @param courseID
	 *            课程ID
	 * @return URL
	 */
	public static String signQuestionAssign(String... parms) {
		String url = apiBaseUrl + questionAssignUrl;
		Map<String, String> map = buildSignedParams(parms);
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 作业
	 * 
	 * @param userID
	 * @param courseID
	 * @return
	 */
	public static String buildQuestionAssignUrl(String... parms) {
		String url = apiBaseUrl + questionAssignUrl;
		return joinUrl(url, parms);
	}

	/** 单元测试by签名，听课进度，作业等的公共参数 */
	private static Map<String, String> buildSignedParams(String... prams) {
		// Requires at least two values: prams[0] is the uid and prams[1] the courseID; extra
		// values are ignored and fewer throw ArrayIndexOutOfBoundsException.
		Map<String, String> map = new HashMap<String, String>();
		String antime = DateUtil.formatDate(new Date());

		// For ("u3", "c7") at time T the digest input is "u3c7" + T + personalKey3.
		String pkey = HashUtil.digest(prams[0] + prams[1]
				+ antime + personalKey3);
		map.put("pkey", pkey);
		// The time parameter is named "time" here, not the "ptime" used by several other builders.
		map.put("time", antime);
		map.put("uid", prams[0]);
		map.put("courseID", prams[1]);
		return map;
	}

	/** 非签名的参数url */
	private static String joinUrl(String url, String... params) {
		// Example: joinUrl("base", "a", "b") returns "baseab"; with no params the url comes back
		// unchanged.
		StringBuilder s = new StringBuilder();
		s.append(url);
		for (String str : params) {
			s.append(str);
		}
		return s.toString();
	}

	/** 课程列表的URL */
	public static String getCourseListUrl() {
		// 课程列表
		String url = courseApiUrl + "/classroom/hbs/getCourseListHbs.shtm";

		Map<String, String> map = new HashMap<String, String>();
		String time = DateUtil.formatDate(new Date());
		// This hash uses a literal written in the method rather than a configured key, and no user
		// value goes into it; the path is also fixed text rather than a property.
		String pkey = HashUtil.digest(time + "YOUR_COURSE_LIST_KEY");
		map.put("pkey", pkey);
		map.put("time", time);
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/** 专业列表的URL */
	public static String getMajorUrl() {
		HashMap<String, String> map = new HashMap<String, String>();
		String time = DateUtil.formatDate(new Date());
		// The device id "1" sent below is also the first hashed value, so both have to change
		// together.
		String pkey = HashUtil.digest("1" + time
				+ personalKey);
		map.put("pkey", pkey);
		map.put("ptime", time);
		map.put("deviceID", "1");
		// A fresh random long is added on each call; it is not part of the hash input.
		map.put("random", String.valueOf(new Random().nextLong()));
		String url = courseApiUrl + majorUrl;
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 同步课程接口
	 * 
	 * @param uid
	 * @param selectCourse
	 * @return
	 */
	public static String syncSelectCourse(String uid, String selectCourse) {
		
		String url = courseApiUrl + syncSelectCourseUrl;
		String time = DateUtil.formatDate(new Date());
		// Only selectCourse, time and the key are hashed; uid is sent outside the signature.
		String pkey = HashUtil.digest(selectCourse + time
				+ personalKey3);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkey", pkey);
		map.put("ptime", time);
		map.put("uid", uid);
		map.put("selectCourse", selectCourse);
		map.put("random", String.valueOf(new Random().nextLong()));
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/** 打折课程的URL */
	public static String getCoursePromotUrl(String courseIds) {

		String url = courseApiUrl + coursePromotUrl;
		String time = DateUtil.formatDate(new Date());
		// The hash covers courseIds, time and the key; platformSource and random are sent
		// unsigned.
		String pkey = HashUtil.digest(courseIds + time
				+ personalKey3);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkey", pkey);
		map.put("platformSource", "1");
		map.put("courseIDs", courseIds);
		map.put("ptime", time);
		map.put("random", String.valueOf(new Random().nextLong()));
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 从网络删除已购买课程
	 * 
	 * @param uid
	 * @param courseIds
	 */
	public static String deleteSelectCourse(String uid, String courseIds) {
		
		String url = courseApiUrl + deleteSelectCourseUrl;
		Map<String, String> map = new HashMap<String, String>();

		String time = DateUtil.formatDate(new Date());
		// The same time value is hashed whichever parameter name is chosen below.
		String pkey = HashUtil.digest(uid + courseIds + time
				+ personalKey3);

		// The configured domain decides between "ptime" and "time"; any other domain, including an
		// unset one, takes "time".
		if ("@school.example".equals(com.obdera.frame.config.AppConfig
				.getInstance().getProperties().get("domain"))) {
			map.put("ptime", time);
		} else {
			map.put("time", time);
		}
		map.put("pkey", pkey);
		map.put("uid", uid);
		// Spelled "courseids" in lowercase, unlike "courseIDs" in getCoursePromotUrl.
		map.put("courseids", courseIds);
		map.put("random", String.valueOf(new Random().nextLong()));
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 提交订单
	 * 
	 * @param uid
	 * @param courseIds
	 */
	public static String createOrder(String uid, String courseIds) {
		Map<String, String> map = new HashMap<String, String>();

		String time = DateUtil.formatDate(new Date());
		// Calls HashUtil.hash rather than digest, with the key first: personalKey3 + time + uid +
		// courseIds.
		String pkey = HashUtil.hash(personalKey3 + time + uid
				+ courseIds);
		map.put("pkey", pkey);
		map.put("uid", uid);
		map.put("courseids", courseIds);
		map.put("random", String.valueOf(new Random().nextLong()));
		// Same domain switch as deleteSelectCourse picks the name of the time parameter.
		if ("@school.example".equals(com.obdera.frame.config.AppConfig
				.getInstance().getProperties().get("domain"))) {
			map.put("ptime", time);
		} else {
			map.put("time", time);
		}
		String url = courseApiUrl + orderUrl;
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 签名产品
	 * 
	 * @param uid
	 *            用户id
	 * @param totalFee
	 *            总费用
	 * @return
	 */
	public static String createPayment(String uid, String totalFee) {

		// The fixed product string is hashed and also sent as both subject and body.
		String product = "SAMPLE_PRODUCT";

		String time = DateUtil.formatDate(new Date());
		// uid is not hashed; pkey covers product, totalFee, time and the key.
		String pkey = HashUtil.digest(product + totalFee + time
				+ personalKey3);

		Map<String, String> map = new HashMap<String, String>();
		map.put("pkey", pkey);
		map.put("ptime", time);
		map.put("uid", uid);
		map.put("subject", product);
		map.put("body", product);
		map.put("totalFee", totalFee);
		// The return path is sent as a full url built on the same base.
		map.put("notifyUrl", courseApiUrl + payReturnUrl);
		map.put("random", String.valueOf(new Random().nextLong()));
		String url = courseApiUrl + signPaymentUrl;
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 为体验课程而开通
	 * 
	 * @param uid
	 *            用户id
	 * @return 签名的url
	 */
	public static String openCourse(String uid) {
		String time = DateUtil.formatDate(new Date());
		// Here time comes before uid in the hash input, the reverse of most builders.
		String pkey = HashUtil.digest(time + uid + personalKey3);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkey", pkey);
		map.put("time", time);
		map.put("uid", uid);
		map.put("random", String.valueOf(new Random().nextLong()));
		String url = courseApiUrl + openCourseUrl;
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 招生简章
	 * 
	 * @param courseEduId
	 *            课程的id
	 * @return 签名的url
	 */
	public static String getRecruitPlan(String courseEduId) {
		String url = courseApiUrl + recruitPlanUrl;
		String time = DateUtil.formatDate(new Date());
		// courseEduId, time and the key are hashed; the id is sent under the name "courseEduID".
		String pkey = HashUtil.digest(courseEduId + time
				+ personalKey3);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkey", pkey);
		map.put("ptime", time);
		map.put("courseEduID", courseEduId);
		map.put("random", String.valueOf(new Random().nextLong()));
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}	
	
	/**
	 * 银联支付接口（APP支付后调用）
	 * 
	 * @param sid
	 *            用户id
	 * @param orderId
	 *            订单id
	 * @param totalMoney
	 *            总价
	 * @return 签名的url
	 */
	public static String unionPay(String sid, String orderId,
			String totalMoney) {

		String time = DateUtil.formatDate(new Date());
		// Hash order is orderId, totalMoney, sid, time, key; flag is sent but not hashed, and no
		// random value is added.
		String pkey = HashUtil.digest(orderId + totalMoney + sid
				+ time + personalKey3);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkey", pkey);
		map.put("time", time);
		map.put("sid", sid);
		map.put("orderID", orderId);
		map.put("totalMoney", totalMoney);
		map.put("flag", "1");
		String url = courseApiUrl + unionPayUrl;
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

	/**
	 * 银联客户端通知（app支付成功后调用）
	 * 
	 * @param sid
	 * @param exterNalId
	 * @return
	 */

	public static String unionNotify(String sid, String exterNalId) {
		String url = courseApiUrl + unionNotifyUrl;
		String time = DateUtil.formatDate(new Date());
		// Uses HashUtil.hash over sid, time, exterNalId and the key in that order.
		String pkey = HashUtil.hash(sid + time + exterNalId
				+ personalKey3);

		Map<String, String> map = new HashMap<String, String>();
		map.put("random", String.valueOf(new Random().nextLong()));
		map.put("pkey", pkey);
		map.put("time", time);
		map.put("sid", sid);
		map.put("exterNalId", exterNalId);
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}
	
	// 激活充值卡接口
	public static String rechargeCard(String uid, String userName,
			String cardNum) {

		String time = DateUtil.formatDate(new Date());
		// Signed with personalKey rather than personalKey3, through HashUtil.hash, over userName,
		// cardNum, uid and time.
		String pkey = HashUtil.hash(userName + cardNum + uid + time
				+ personalKey);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkey", pkey);
		map.put("uid", uid);
		map.put("cardNum", cardNum);
		map.put("userName", userName);
		map.put("time", time);
		// rechargeCardUrl is private, so this method is the only way to reach that endpoint.
		String url = courseApiUrl + rechargeCardUrl;
		String signUrl = StringUtil.buildUrl(url, map);
		return signUrl;
	}

}
