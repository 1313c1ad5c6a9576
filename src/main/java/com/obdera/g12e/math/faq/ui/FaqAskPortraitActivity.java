/*
 * Portrait screen for writing, resuming and saving a question. The intent extra type chooses the
 * mode in loadQuestionByType. Type 0 starts a new question and requests courses, types 1 and 2
 * load the question passed in the intent and focus the input, and other values only read it.
 * Parameters carry between visits in the examtemp preferences, written for type 2 and read for
 * type 1. Pictures follow a camera or gallery flow and are copied as JPEGs into app-private
 * storage. saveQuestion stores the question through QuestionService and closes with RESULT_OK.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.entity.Category;
import com.obdera.g12e.math.faq.entity.Course;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.service.QuestionService;
import com.obdera.g12e.math.faq.task.QuestionImageUploadTask;
import com.obdera.g12e.math.faq.task.QuestionTextUploadTask;
import com.obdera.g12e.math.faq.util.ImageUtil;
import com.obdera.g12e.math.faq.view.ChoiceDialog;
import com.obdera.lib.security.SecureUtil;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 竖屏提问页面
 */
public class FaqAskPortraitActivity extends BaseUIActivity {

	/**
	 * Static, so every instance shares one value, overwritten each time loadQuestionByType runs.
	 */
	public static int questionType;

	/**
	 * 内容文本框
	 */
	EditText contentEdit;

	/**
	 * Has no initializer; loadQuestionByType assigns it, and handleImageResult and saveQuestion
	 * rely on that.
	 */
	FaqQuestion question;

	ChoiceDialog dialog;

	/**
	 * 图片按钮
	 */
	private ImageView photoButton;

	/**
	 * 图片预览框
	 */
	ImageView pictureView;

	private String siteId;

	String courseId;

	String qNo;

	HashMap<String, String> params;

	private Cursor cursor;

	private SharedPreferences draftPrefs;

	private FaqRequestManager dataLoader;

	private QuestionService questionService;

	/**
	 * Starts as the construction time. Type 1 replaces it with the question's own time, type 2
	 * writes it to preferences, and saveQuestion stamps it on the question.
	 */
	String queTime = DateUtil.format(new Date());

	/**
	 * Set true whenever a picture is displayed, whether from a picked image or from a loaded
	 * question.
	 */
	boolean hasPicture = false;

	private Uri imageUri;

	private Bitmap bitmap;

	@Override
	protected void initExtras() {
	}

	@Override
	protected View createContentView() {
		return this.inflater.inflate(R.layout.faq_ask_layout, null);
	}

	@Override
	protected void initData() {
		siteId = PageExtra.getSiteId();
		questionService = new QuestionService(context);
		dataLoader = new FaqRequestManager(context);
	}

	@Override
	protected void findViews() {
		contentEdit = ((EditText) findViewById(R.id.faq_ask_content));
		photoButton = ((ImageView) findViewById(R.id.faq_ask_photo));
		pictureView = ((ImageView) findViewById(R.id.faq_ask_picture));

	}

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(new FaqAskPortraitSubmitListener(this));

		rightButton.setOnClickListener(new FaqAskPortraitUploadListener(this));

		photoButton.setOnClickListener(new FaqAskPortraitCameraListener(this));

		pictureView.setOnClickListener(new FaqAskPortraitPictureListener(this));

		setErrorClickListener(new FaqAskPortraitRefreshListener(this));
	}

	@Override
	protected void loadIntentData() {
		showTitle("提问");
		showRightButton("发送");

		loadQuestionByType();

	}

	final void openGallery() {
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction("android.intent.action.GET_CONTENT");
		startActivityForResult(i, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * The photo goes to the inserted MediaStore URI, so the camera branch of handleImageResult
	 * decodes imageUri instead of reading the returned intent.
	 */
	final void openCamera() {
		Intent intent = new Intent();

		intent.setAction("android.media.action.IMAGE_CAPTURE");

		ContentValues values = new ContentValues();
		imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				values);

		intent.putExtra("output", imageUri);

		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			handleImageResult(requestCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Any request code other than the gallery one is treated as a camera result.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CAMERA = 1;
	private void handleImageResult(int requestCode,Intent data) {
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if(data == null){
				ToastUtil.show(context, R.string.faq_select_pic_error);
				return;
			}
			
			// 获取原始的URI
			imageUri = data.getData();
			if(imageUri == null){
				ToastUtil.show(context, R.string.faq_select_pic_error);
				return;
			}
		}

		try {
			//1、把URI转换为Bitmap
			bitmap = ImageUtil.decodeBitmap(getContentResolver(),imageUri);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		
		if (bitmap != null) {
			
			//2、把Bitmap转换为displayImage
			Drawable faqImage = ImageUtil.toDrawable(bitmap);
			//3、显示图片
			pictureView.setBackgroundDrawable(faqImage);
			hasPicture = true;
		}else{
			ToastUtil.show(context, R.string.faq_not_found_file);
			return;
		}

		// The copy goes into app-private files under a millisecond-time name, and question must
		// already be assigned by loadQuestionByType. The question then points at this copy rather
		// than at the picked URI.
		String newName = createImageName();
		File fileDir = new File(getFilesDir(),newName);
		//将选中图片的路径加入FaqQuestion的实例
		question.setImagePath(fileDir.getPath());
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileDir);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		//4、保存图片
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requests focus, then asks for the keyboard 100 ms later, passing whether focus was obtained.
	 */
	final void focusContentInput() {
		// 设置输入焦点，显示软键盘。
		contentEdit.setFocusable(true);
		contentEdit.requestFocus();
		focusInputDelayed(contentEdit.isFocused(), contentEdit);
	}


	/**
	 * Each dialog method builds a new ChoiceDialog and replaces dialog; this one offers saving the
	 * draft or cancelling.
	 */
	protected void showSaveDialog() {
		dialog = new ChoiceDialog(context,
				R.style.MyDialogStyle, R.layout.faq_save_question_layout);
		dialog.show();
		dialog.setPositiveButton(new FaqAskPortraitSaveListener(
				this), "保存");
		dialog.setNegativeButton(new FaqAskPortraitCloseListener(this),
				"取消");

	}

	protected void showPhotoMenu() {
		dialog = new ChoiceDialog(context,
				R.style.MyDialogStyle, R.layout.faq_camera_dialog);
		dialog.show();
		dialog.setOptions(new FaqAskPortraitMenuListener(this),
				"查看", "删除");

		dialog.setCancelButton(new FaqAskPortraitDismissListener(
						this), "取消");

	}

	protected void showPhotoSourceMenu() {
		dialog = new ChoiceDialog(context,
				R.style.MyDialogStyle, R.layout.faq_camera_dialog);
		dialog.show();
		dialog.setOptions(new FaqAskPortraitChoiceListener(
				this), "拍照", "从相册选择");
		dialog.setCancelButton(new FaqAskPortraitCancelListener(this), "取消");

	}

	final void submitQuestion() {

		if (question.getImagePath() != null) {

			// 参数
			Map<String, String> signer = new HashMap<String, String>();

			// timeStamp
			String timeStamp = DateUtil.format(new Date());

			// origin
			signer.put("origin", "FAQ");

			// time
			signer.put("time", timeStamp);

			// securecode
			String secureSource = "YOUR_APP_KEY" + "FAQ" + timeStamp;
			// The secure code covers the same timestamp that is sent as time, so both must come
			// from this value.
			signer.put("securecode", SecureUtil.encode(secureSource, 16));

			// random
			signer.put("random", String.valueOf(new Random().nextLong()));

			QuestionImageUploadTask imageUpload = new QuestionImageUploadTask(context,
					this.handler, question.getImagePath(), question);

			imageUpload.execute(signer, params);

		} else {

			QuestionTextUploadTask textUpload = new QuestionTextUploadTask(context,
					handler, question);
			
			// With no image path, the question goes as text only, with params; loadQuestionByType
			// sets params to null for type 0.
			textUpload.execute(params);
		}
	}

	/**
	 * Marks the question with type "2" and state 0, clears its category, then fills in time, site,
	 * course and question number before storing it.
	 */
	final void saveQuestion() {
		// 将提问信息存储到本地
		question.setType("2");
		// 把问题分类设置为null
		question.bind(null);
		question.setState(0);

		// Writes the current bitmap again under a fresh name and repoints the path to it. The
		// bitmap is the one last set by handleImageResult or showQuestionDetails.
		if (question.getImagePath() != null) {
			String newName = createImageName();
			
			File fileDir = new File(getFilesDir(),newName);
			//将选中图片的路径加入FaqQuestion的实例
			question.setImagePath(fileDir.getPath());
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(fileDir);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		
			//4、保存图片
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		question.setTime(queTime);
		question.setSiteId(siteId);
		question.setCourseId(courseId);
		question.setQNo(qNo);

		QuestionService qLocalService = new QuestionService(
				context);
		
		// Calls the local store's update for this site and the question's time, with "2" and "1",
		// before the save below.
		qLocalService.updateQuestion(PageExtra.getSiteId(), question.getTime(),"2","1");
		
		questionService.saveQuestion(question, "2");

		// Returns RESULT_OK to the caller and closes the screen.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The upload tasks post their results to this handler.
	 */
	private Handler handler = new FaqAskPortraitResultHandler(this);

	/**
	 * 回调接口，处理分类数据
	 */
	private ResultCallback<List<Category>> categoryCallback = new FaqAskPortraitCategoryCallback(this);

	/**
	 * 回调接口，处理课程数据
	 */
	private ResultCallback<List<Course>> courseCallback = new FaqAskPortraitCourseCallback(this);

	/**
	 * The mode comes from the intent, and every type other than 0 reads a serialized question from
	 * the question extra.
	 */
	private void loadQuestionByType() {
		// 获取传递过来的问题类型
		Intent intent = getIntent();
		questionType = intent.getIntExtra("type", 0);
		draftPrefs = this.getSharedPreferences("examtemp", Context.MODE_PRIVATE);

		if (questionType == 0) {
			// 提问
			params = null;
			// A new question starts with no saved parameters and waits for the course list.
			question = new FaqQuestion();
			loadCourses();
		} else if (questionType == 1) {
			question = (FaqQuestion) intent
					.getSerializableExtra("question");
			courseId = question.getCourseId();
			qNo = question.getQNo();
			queTime = question.getTime();

			// 显示问题内容和图片
			showQuestionDetails();

			// Restores every entry saved for type 2, including the queTime key written there, so
			// params for a resumed question also carries queTime. Nothing is restored if the
			// preferences are empty.
			Map<String, String> values = (Map<String, String>) draftPrefs
					.getAll();
			if (values != null && values.size() > 0) {
				params = new HashMap<String, String>();
				for (Map.Entry<String, String> entry : values.entrySet()) {
					final String key = entry.getKey();
					final String value = entry.getValue();
					params.put(key, value);
				}
			}
			focusContentInput();
		} else if (questionType == 2) {
			question = (FaqQuestion) intent
					.getSerializableExtra("question");
			courseId = question.getCourseId();
			qNo = question.getQNo();
			params = (HashMap<String, String>) intent
					.getSerializableExtra("maps");

			// The preferences are cleared first so that only this question's parameters remain,
			// each stored as a string.
			SharedPreferences.Editor editor = draftPrefs.edit();
			editor.clear();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				final String key = entry.getKey();
				final String value = entry.getValue();
				editor.putString(key, value);
			}
			// The draft time is written alongside the parameters, and commit writes them
			// synchronously.
			editor.putString("queTime", queTime);
			editor.commit();

			focusContentInput();

		} else {
			// Other types take only the question, course id and question number; parameters and
			// input focus are left alone.
			question = (FaqQuestion) intent
					.getSerializableExtra("question");
			courseId = question.getCourseId();
			qNo = question.getQNo();
		}
	}

	private void showQuestionDetails() {
		contentEdit.setText(question.getContent());

		if (question.getImagePath() != null) {
			bitmap = ImageUtil.loadBitmap(question.getImagePath());
			// The loaded image is rounded with radius 20 before display. bitmap keeps the rounded
			// version, which saveQuestion writes out.
			bitmap = ImageUtil.roundCorners(bitmap, 20.0f);

			Drawable display = ImageUtil.toDrawable(bitmap);
			pictureView.setBackgroundDrawable(display);
			hasPicture = true;
		}
	}

	final void loadCategories(String courseId) {
		// Without a network, no request is made and the error layout is shown.
		if (NetworkUtil.isNetworkAvailable(context)) {
			// The callback is registered before each request so that the response reaches this
			// screen's callback object.
			dataLoader.setCategoryCallback(categoryCallback);
			dataLoader.requestCategories(courseId);
		} else {
			showLoadError();
		}
	}

	private void loadCourses() {
		if (NetworkUtil.isNetworkAvailable(context)) {
			// Loading is shown only for the course request, and showLoadError hides it again.
			showLoading();
			dataLoader.setCourseCallback(courseCallback);
			dataLoader.requestCourses(PageExtra.getSiteId());
		} else {
			showLoadError();
		}
	}

	/**
	 * Hides loading and shows the error layout, whose retry listener is set in initListeners.
	 */
	final void showLoadError() {
		hideLoading();
		setErrorVisible(true);
	}

	private String createImageName() {

		return System.currentTimeMillis() + ".jpg";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the last decoded or rounded bitmap.
		if (bitmap != null) {
			bitmap.recycle();
		}

		if (cursor != null) {
			cursor.close();
		}
	}

}
