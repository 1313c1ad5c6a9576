/*
 * Parses shopping-related server responses with static methods that share no state. The URL and
 * content JSON methods return a map with fixed keys whose values stay null when parsing stops
 * early. The course-list methods build CourseItem objects. The XML methods walk the pull parser's
 * event stream, matching tag names case-insensitively and reading element text with nextText. Each
 * method catches its own errors, so callers get partial data, an empty result or null, depending
 * on the method, instead of an exception.
 */
package com.obdera.g12e.math.shopping.parser;

import android.util.Log;
import android.util.Xml;

import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.app.entity.CourseSection;
import com.obdera.g12e.math.shopping.entity.CourseItem;
import com.obdera.g12e.math.shopping.entity.CourseListResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/** 选课相关信息的分析工具 */
public class ShoppingParser {
	private static final String TAG = ShoppingParser.class.getSimpleName();

	/**
	 * 使用Android提供的解析功能
	 *
	 * @param jsonstring
	 *            待解析Json数据
	 * @return 包含code、msg和urls的Map
	 */
	public static Map<String, Object> parseUrlsJson(String jsonstring) {
		// All three keys are put even after an exception, so callers can check "code" against "1"
		// before reading "urls"; a failure partway through the array leaves the URLs read before
		// it in the list.
		Map<String, Object> result = new HashMap<String, Object>();
		String errorCode = null;
		String msg = null;
		List<String> urls = new ArrayList<String>();
		try {
			JSONObject json = new JSONObject(jsonstring);
			// getString throws when "code" is missing, which jumps to the catch and leaves code
			// and msg null with an empty url list.
			errorCode = json.getString("code");
			if (errorCode != null && errorCode.equals("1")) {

				JSONArray jsonArray = json.getJSONArray("classURL");
				for (int i = 0; i < jsonArray.length(); i++) {
					// The cast throws ClassCastException for a non-object element; the generic
					// catch absorbs it.
					JSONObject jsonOb = (JSONObject) jsonArray.get(i);
					String url = jsonOb.getString("url");
					urls.add(url);
				}
			} else {
				// On any code other than "1" only the message is read; a missing "msg" leaves it
				// null while "code" is still returned.
				msg = json.getString("msg");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		result.put("code", errorCode);
		result.put("msg", msg);
		result.put("urls", urls);
		return result;
	}

	/**
	 * 解析费用信息的XML
	 *
	 * @param inputStream
	 * @return 费用相关的键值，出错时为已解析的部分
	 */
	public static Map<String, Object> parseSumXml(InputStream inputStream) {
		// cousesMoney is stored under "sumcost", and the other eight listed tags under their own
		// names; the text of any other tag is ignored.
		XmlPullParser xmlPullParser = Xml.newPullParser();
		Map<String, Object> map = null;
		try {
			// 设置输入流 并指明编码方式
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The map is created only on START_DOCUMENT, the first event after setInput,
					// so if setInput throws the method returns null rather than an empty map.
					map = new HashMap<String, Object>();
					break;
				case XmlPullParser.START_TAG:
					if (xmlPullParser.getName().equalsIgnoreCase("code")) {
						// nextText consumes the element's text and its end tag, so the following
						// next() moves on past this element.
						map.put("code", xmlPullParser.nextText());
					} else if (xmlPullParser.getName().equalsIgnoreCase(
							"cousesMoney")) {
						map.put("sumcost", xmlPullParser.nextText());
					} else if (xmlPullParser.getName().equalsIgnoreCase(
							"account")) {
						map.put("account", xmlPullParser.nextText());
					} else if (xmlPullParser.getName().equalsIgnoreCase(
							"cardbalance")) {
						map.put("cardbalance", xmlPullParser.nextText());
					} else if (xmlPullParser.getName().equalsIgnoreCase(
							"discountMoney")) {
						map.put("discountMoney", xmlPullParser.nextText());
					} else if (xmlPullParser.getName().equalsIgnoreCase(
							"payMoney")) {
						map.put("payMoney", xmlPullParser.nextText());
					} else if (xmlPullParser.getName().equalsIgnoreCase("zk")) {
						map.put("zk", xmlPullParser.nextText());
					} else if (xmlPullParser.getName().equalsIgnoreCase("agio")) {
						map.put("agio", xmlPullParser.nextText());
					} else if (xmlPullParser.getName().equalsIgnoreCase(
							"cardName")) {
						map.put("cardName", xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.TEXT:
					break;
				case XmlPullParser.END_TAG:
					break;
				} // switch
				eventType = xmlPullParser.next();
			} // while

		} catch (Exception e) {
			// Exceptions are only printed, so the returned map keeps every value read before the
			// error.
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 使用Android提供的解析功能
	 *
	 * @param jsonstring
	 *            待解析的Json数据
	 * @return 包含code、msg和content的Map
	 */
	public static Map<String, Object> parseContentJson(String jsonstring) {
		// As in parseUrlsJson, all three keys are always present; "content" is set only for code
		// "1", and both the "-1" branch and the final else read "msg" in the same way.
		Map<String, Object> result = new HashMap<String, Object>();
		String errorCode = null;
		String msg = null;
		String content = null;
		try {
			JSONObject json = new JSONObject(jsonstring);
			errorCode = json.getString("code");
			if (errorCode != null && errorCode.equals("1")) {
				content = json.getString("content");
			} else if (errorCode != null && errorCode.equals("-1")) {
				msg = json.getString("msg");
			} else {
				msg = json.getString("msg");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		result.put("code", errorCode);
		result.put("msg", msg);
		result.put("content", content);
		return result;
	}

	/**
	 * 解析XML
	 *
	 * @param inputStream
	 * @return 专业列表，出错时为null
	 */
	public static List<CourseEntity> parseMajorXml(InputStream inputStream) {
		// A major becomes a CourseEntity that is added to the list when its end tag is seen, and
		// each subject inside its subjectList becomes a CourseSection added on its own end tag.
		XmlPullParser xmlPullParser = Xml.newPullParser();
		List<CourseEntity> majors = null;
		try {
			// 设置输入流 并指明编码方式
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			CourseEntity major = null;
			CourseSection subject = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					majors = new ArrayList<CourseEntity>();
					break;
				case XmlPullParser.START_TAG:
					// 逐个处理事件，直到res结束标签
					while (eventType == XmlPullParser.TEXT
							|| !xmlPullParser.getName().equalsIgnoreCase("res")) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if (xmlPullParser.getName().equalsIgnoreCase("major")) {
								major = new CourseEntity();
							} else if (xmlPullParser.getName().equalsIgnoreCase(
									"majorID")) {
								major.setMajorId(xmlPullParser.nextText());
							} else if (xmlPullParser.getName().equalsIgnoreCase(
									"majorName")) {
								major.setMajorName(xmlPullParser.nextText());
							} else if (xmlPullParser.getName().equalsIgnoreCase(
									"majorSeqence")) {
								// Integer.valueOf throws NumberFormatException on non-numeric
								// text, and the outer catch then returns null, so one bad sequence
								// value discards every major.
								int majorSeq = Integer
										.valueOf(xmlPullParser.nextText());
								major.setMajorSequence(majorSeq);
							} else if (xmlPullParser.getName().equalsIgnoreCase(
									"subjectList")) {
								List<CourseSection> subjects = new ArrayList<CourseSection>();
								// This loop reads events up to the subjectList end tag and leaves
								// the parser on it, so the enclosing loop's next() moves past that
								// tag.
								int next = xmlPullParser.next();
								// 读到subjectList结束标签为止
								while (next == XmlPullParser.TEXT
										|| !xmlPullParser.getName().equalsIgnoreCase(
												"subjectList")) {
									switch (next) {
									case XmlPullParser.START_TAG:
										if (xmlPullParser.getName().equalsIgnoreCase(
												"subject")) {
											subject = new CourseSection();
										} else if (xmlPullParser.getName()
												.equalsIgnoreCase("subjectID")) {
											subject.setSubjectId(xmlPullParser
													.nextText());
										} else if (xmlPullParser.getName()
												.equalsIgnoreCase("subjectName")) {
											subject.setSubjectName(xmlPullParser
													.nextText());
										} else if (xmlPullParser.getName()
												.equalsIgnoreCase("subjectSeqence")) {
											subject.setSubjectSequence(Integer
													.valueOf(xmlPullParser.nextText()));
										} else if (xmlPullParser.getName()
												.equalsIgnoreCase("courseID")) {
											subject.setCourseId(xmlPullParser
													.nextText());
										} else if (xmlPullParser.getName()
												.equalsIgnoreCase("courseName")) {
											subject.setCourseName(xmlPullParser
													.nextText());
										} else if (xmlPullParser.getName()
												.equalsIgnoreCase("boardID")) {
											subject.setBoardId(xmlPullParser
													.nextText());
										}
										break;
									case XmlPullParser.END_TAG:
										// A subject is added on its end tag, after the start-tag
										// branches above have filled its fields.
										if (xmlPullParser.getName().equalsIgnoreCase(
												"subject"))
											subjects.add(subject);
										break;
									}
									next = xmlPullParser.next();
								}
								major.setSubjectList(subjects);
							}
							break;
						case XmlPullParser.END_TAG:
							// A major is added only on its end tag, by which point the nested loop
							// has already set its subject list.
							if (xmlPullParser.getName().equalsIgnoreCase("major"))
								majors.add(major);
							break;
						}
						eventType = xmlPullParser.next();
					}
					break;
				}

				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception discards the partial list and returns null, unlike parseSumXml, which
			// keeps partial values.
			majors = null;
		}
		return majors;
	}

	/**
	 * 解析获取专业相关课程信息
	 */
	public static CourseListResult parseCourseListJson(String jsonstring) {
		// Returns the shared CourseListResult.EMPTY for null input, a code other than "1" or any
		// JSONException, so this method never returns null; a new instance is built only for a
		// successful response.
		CourseListResult parseResult = null;

		if (jsonstring == null) {
			parseResult = CourseListResult.EMPTY;
		} else {
			try {
				JSONObject json = new JSONObject(jsonstring);
				String errorCode = json.getString("code");
				if (errorCode != null && errorCode.equals("1")) {
					JSONArray jsonArray = json.getJSONArray("courseList");
					parseResult = new CourseListResult();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonOb = (JSONObject) jsonArray.get(i);
						CourseItem course = new CourseItem();
						// Unlike CourseListParser, every field here is required: getString, getInt
						// and getDouble throw on a missing key, and the whole response then
						// becomes EMPTY even if earlier items were added; the id is trimmed of
						// surrounding whitespace.
						String id = jsonOb.getString("courseid").trim();
						course.setCourseId(id);
						String closeDate = jsonOb.getString("closeDate");
						course.setCloseDate(closeDate);
						course.setDisplayOrder(jsonOb.getInt("dispOrder"));
						course.setEduSubjectId(jsonOb.getInt("eduSubjectID"));
						course.setPrice((float) jsonOb.getDouble("price"));
						String title = jsonOb.getString("mobileTitle");
						course.setTitle(title);
						parseResult.add(course);
					}
				} else {
					parseResult = CourseListResult.EMPTY;
				}
			} catch (JSONException e) {
				Log.e(TAG, e.toString());
				parseResult = CourseListResult.EMPTY;
			}
		}
		return parseResult;
	}

	/**
	 * 解析获取当前所选课程的列表
	 * 
	 * */
	public static List<CourseItem> parseSelectCourseJson(String jsonString) {
		// Never returns null: null input, a code other than "1" or a JSONException all return this
		// list as built so far, so an error mid-array keeps the courses parsed before it.
		List<CourseItem> parseResult = new ArrayList<CourseItem>();
		if (jsonString != null) {
			try {
				JSONObject json = new JSONObject(jsonString);
				String errorCode = json.getString("code");
				if (errorCode != null && errorCode.equals("1")) {
					JSONArray jsonArray = json.getJSONArray("selectCourse");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonOb = (JSONObject) jsonArray.get(i);
						CourseItem course = new CourseItem();
						String id = jsonOb.getString("courseid").trim();
						course.setCourseId(id);
						// The selection response uses its own field names, and courseEduName is
						// stored as the subject name.
						course.setPrice((float) jsonOb.getDouble("coursePrice"));
						String title = jsonOb.getString("selCourseTitle");
						course.setTitle(title);
						String eduSubjectName = jsonOb.getString("selEduSubjectName");
						course.setEduSubjectName(eduSubjectName);
						String courseEduName = jsonOb
								.getString("courseEduName");
						course.setSubjectName(courseEduName);
						parseResult.add(course);
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, e.toString());
			}
		}

		return parseResult;
	}
}
