/*
 * Landscape screen for asking a question: it builds request parameters from the intent, lets the
 * user attach a photo from the camera or gallery, and submits the question. Separate listener
 * classes handle the clicks; each receives this activity and calls back into openCamera,
 * openGallery, the two menus and submitQuestion. A chosen image is decoded, shown in the
 * PhotoPicker and copied as a JPEG into app-private storage. The path of that copy on the question
 * decides whether submitQuestion uploads with an image or as text only.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.task.QuestionImageUploadTask;
import com.obdera.g12e.math.faq.task.QuestionTextUploadTask;
import com.obdera.g12e.math.faq.util.FaqParamsBuilder;
import com.obdera.g12e.math.faq.util.ImageUtil;
import com.obdera.g12e.math.faq.util.PhotoPicker;
import com.obdera.g12e.math.faq.view.ChoiceDialog;
import com.obdera.lib.security.SecureUtil;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.widget.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 横屏提问页面
 */
public class FaqAskLandscapeActivity extends BaseUIActivity {

	/**
	 * handleImageResult treats any request code other than the gallery one as a camera result.
	 */
	private final static int PHOTO_REQUEST_GALLERY = 2;

	private final static int PHOTO_REQUEST_CAMERA = 1;

	
	/**
	 * 内容文本框
	 */
	EditText contentEdit;

	/**
	 * Created with the activity and updated with the saved image path.
	 */
	FaqQuestion question = new FaqQuestion();

	PhotoPicker photoPicker;

	ChoiceDialog photoDialog;

	private ImageButton photoButton;

	String siteId;

	String siteCourseId;

	HashMap<String, String> params;

	private Cursor cursor;

	String timeStamp = DateUtil.format(new Date());

	/**
	 * Set by openCamera before the camera starts, or replaced by the gallery result;
	 * handleImageResult decodes from it.
	 */
	private Uri imageUri;

	private Bitmap bitmap;

	@Override
	protected void initExtras() {
	}

	@Override
	protected View createContentView() {
		return this.inflater.inflate(R.layout.faq_from_listen_layout, null);
	}

	@Override
	protected void initData() {
		siteId = PageExtra.getSiteId();
	}

	@Override
	protected void findViews() {
		this.photoButton = ((ImageButton) findViewById(R.id.faq_from_photo));
		photoPicker = new PhotoPicker(photoButton);
		contentEdit = ((EditText) findViewById(R.id.faq_from_content));
		// 设置输入焦点，显示软键盘。
		contentEdit.setFocusable(true);
		contentEdit.requestFocus();
		// Passes whether the focus request succeeded to the delayed keyboard toggle.
		focusInputDelayed(contentEdit.isFocused(), contentEdit);
	}

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(new AskLandscapeCloseClickListener(this));

		rightButton.setOnClickListener(new FaqAskLandscapeSubmitListener(this));

		photoPicker.setOnPhotoClickListener(new FaqAskLandscapePhotoListener(this));
	}

	@Override
	protected void loadIntentData() {
		showRightButton("发送");
		showTitle("提问");
		Intent intent = getIntent();
		siteCourseId = intent.getStringExtra("siteCourseID");
		String qNo = intent.getStringExtra("QNo");
		String url = intent.getStringExtra("url");
		String from = intent.getStringExtra("from");
		FaqParamsBuilder helper = new FaqParamsBuilder();
		// Built from the site id, the current user id, and the intent's course id, question
		// number, url and source; either upload task sends it.
		params = helper.build(siteId, PageExtra.getUserId(), siteCourseId, qNo,
				url, from);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void openGallery() {
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction("android.intent.action.GET_CONTENT");
		startActivityForResult(i, PHOTO_REQUEST_GALLERY);
	}

	final void openCamera() {
		Intent intent = new Intent();

		intent.setAction("android.media.action.IMAGE_CAPTURE");

		ContentValues values = new ContentValues();
		// An empty MediaStore row supplies a URI that the camera is asked to write to through the
		// output extra. The camera result is therefore read from imageUri rather than from the
		// returned intent.
		imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				values);

		intent.putExtra("output", imageUri);

		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored, leaving any earlier photo in place.
		if (resultCode == RESULT_OK) {
			handleImageResult(requestCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleImageResult(int requestCode, Intent data) {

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

		// Any decode failure is treated like a missing file and reported the same way.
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
			photoPicker.setPhoto(faqImage);
			photoPicker.setHasPhoto(true);
		}else{
			ToastUtil.show(context, R.string.faq_not_found_file);
			return;
		}

		// The copy is named by the current millisecond time and placed in app-private files. The
		// question is pointed at the copy before it is written, and the decoded bitmap is then
		// re-encoded into it at full JPEG quality.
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

	protected void showPhotoSourceMenu() {
		// Each call builds a new dialog and replaces photoDialog. This one offers camera or
		// gallery, while showPhotoMenu offers view or delete for the current photo.
		photoDialog = new ChoiceDialog(context,
				R.style.MyDialogStyle, R.layout.faq_camera_dialog);
		photoDialog.show();
		photoDialog.setOptions(
				new FaqAskLandscapeChoiceListener(this), "拍照", "从本地选择");
		photoDialog.setCancelButton(new FaqAskLandscapeCancelListener(this), "取消");

	}

	protected void showPhotoMenu() {
		photoDialog = new ChoiceDialog(context,
				R.style.MyDialogStyle, R.layout.faq_camera_dialog);
		photoDialog.show();
		photoDialog.setOptions(
				new FaqAskLandscapeOptionListener(this), "查看", "删除");

		photoDialog.setCancelButton(new FaqAskLandscapeDismissListener(
				this), "取消");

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
			// from this one value.
			signer.put("securecode", SecureUtil.encode(secureSource, 16));

			// random
			signer.put("random", String.valueOf(new Random().nextLong()));

			QuestionImageUploadTask imageUpload = new QuestionImageUploadTask(context,
					this.handler, question.getImagePath(), question);

			// The image task receives the signing map and the request parameters as two separate
			// arguments.
			imageUpload.execute(signer, params);

		} else {

			QuestionTextUploadTask textUpload = new QuestionTextUploadTask(context,
					handler, question);
			
			textUpload.execute(params);
		}
	}

	

	/**
	 * The upload tasks report through this handler; because it is a field initializer, it exists
	 * before any submit.
	 */
	private Handler handler = new AskLandscapeHandler(this);

	private String createImageName() {

		return System.currentTimeMillis() + ".jpg";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			// Releases the bitmap's pixels after the activity is torn down.
			bitmap.recycle();
		}

		if (cursor != null) {
			cursor.close();
		}
	}

}
