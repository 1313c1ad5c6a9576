/*
 * Plays one lesson's videos from the intent's extras. onCreate reads the bundle, wires the video
 * list, the note list and the ask button, then plays the chosen index. play checks the choice and
 * the free-or-bought rule and saves the record of the video being left. It then decrypts a
 * downloaded copy on a worker thread or streams the URL. onPause saves the record too, and notes
 * are held in the notes list behind NoteAdapter.
 */
package com.obdera.g12e.math.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.obdera.frame.cwarepackage.Cware;
import com.obdera.frame.cwarepackage.download.UrlBuilder;
import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.adapter.NoteAdapter;
import com.obdera.g12e.math.course.adapter.VideoListAdapter;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.course.entity.NoteItem;
import com.obdera.g12e.math.course.history.LearnRecord;
import com.obdera.g12e.math.course.history.StudyHistoryStore;
import com.obdera.g12e.math.faq.ui.FaqAskLandscapeActivity;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.crypto.FileCipher;
import com.obdera.lib.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 播放器: 播放 bundle(index, cwID, cwareID, cName, cwareUrl, videos)中选中的视频,
 * 已下载的解密后播放本地文件;下方为本讲视频列表和笔记。未购买的收费视频不播放;
 * 离开或换视频时记下听课记录(课程首页的"继续学习"和学习记录读它)
 */
public class PlayController extends Activity implements NoteAdapter.NoteActionListener {

	private String cwareId;
	private String cName;
	private String cwareUrl;
	/**
	 * Raw list from the bundle; play skips any entry that is not a CwareVideo.
	 */
	private ArrayList videos;
	private final List<NoteItem> notes = new ArrayList<NoteItem>();
	private NoteAdapter noteAdapter;
	private VideoListAdapter videoAdapter;
	private VideoView videoView;
	private TextView titleText;
	private DownloadDb downloadDb;
	/**
	 * The video on screen; it stays null until play first succeeds, and saveRecord does nothing
	 * while it is null.
	 */
	private CwareVideo playing;
	/**
	 * Built in play from the default URL plus the session id, or null when there is no default
	 * URL; streaming and the ask screen both read it.
	 */
	private String playUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_layout);
		Bundle bundle = getIntent().getExtras();
		// A missing bundle or an empty list closes the activity at once, before any view is wired.
		videos = bundle == null ? null : (ArrayList) bundle.getSerializable("videos");
		if (videos == null || videos.isEmpty()) {
			finish();
			return;
		}
		cwareId = bundle.getString("cwareID");
		cName = bundle.getString("cName");
		cwareUrl = bundle.getString("cwareUrl");
		downloadDb = new DownloadDb();
		titleText = (TextView) findViewById(R.id.player_title);
		videoView = (VideoView) findViewById(R.id.player_video);
		videoView.setMediaController(new MediaController(this));

		ListView videoList = (ListView) findViewById(R.id.player_videolist);
		videoAdapter = new VideoListAdapter(this, videos);
		videoList.setAdapter(videoAdapter);
		videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(position);
			}
		});

		ListView noteList = (ListView) findViewById(R.id.player_notelist);
		noteAdapter = new NoteAdapter(this, notes);
		noteAdapter.setListener(this);
		noteList.setAdapter(noteAdapter);
		findViewById(R.id.player_note_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText input = (EditText) findViewById(R.id.player_note_input);
				if (StringUtil.isNotEmpty(input.getText().toString())) {
					NoteItem note = new NoteItem();
					note.setContent(input.getText().toString());
					notes.add(note);
					input.setText("");
					noteAdapter.notifyDataSetChanged();
				}
			}
		});

		findViewById(R.id.player_ask).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayController.this, FaqAskLandscapeActivity.class);
				intent.putExtra("siteCourseID", PageExtra.getCourseId());
				// With nothing playing, the question carries no QNo.
				intent.putExtra("QNo", playing == null ? null : playing.getVideoId());
				intent.putExtra("url", playUrl);
				intent.putExtra("from", "video");
				startActivity(intent);
			}
		});

		// An out-of-range index, or an entry that is not a CwareVideo, leaves the screen with no
		// video playing.
		play(bundle.getInt("index"));
	}

	private void play(int position) {
		if (position < 0 || position >= videos.size() || !(videos.get(position) instanceof CwareVideo))
			return;
		CwareVideo video = (CwareVideo) videos.get(position);
		// A video plays only if it is marked free with "1" or the course is bought; otherwise the
		// toast shows and nothing about the current video changes.
		if (!"1".equals(video.getFree()) && !PageExtra.isBuy()) {
			Toast.makeText(this, R.string.course_not_buy_course_video, Toast.LENGTH_SHORT).show();
			return;
		}
		// Saved before playing is switched, so the record goes to the video being left, at the
		// player's current position.
		saveRecord();
		playing = video;
		videoAdapter.setSelectedPosition(position);
		titleText.setText(cName + " " + video.getVideoName());
		Cware cware = new Cware(video.getVideoId(), video.getVideoName(), cwareUrl);
		playUrl = StringUtil.isEmpty(cware.getDefaultUrl()) ? null
				: UrlBuilder.buildUrl(cware.getDefaultUrl(), PageExtra.getSid());
		// loadState fills in cware's download state from the database; state 1 goes to playLocal
		// and any other value streams.
		downloadDb.loadState(cwareId, cware);
		if (cware.getDownloadState() == 1)
			playLocal(cware);
		else
			playStream();
	}

	private void playStream() {
		if (playUrl == null) {
			Toast.makeText(this, R.string.player_no_url, Toast.LENGTH_SHORT).show();
			return;
		}
		videoView.setVideoURI(Uri.parse(playUrl));
		videoView.start();
	}

	/**
	 * 以下载时保存的密钥把 videofile.dat 解密到缓存目录后播放,不成时在线播放
	 */
	private void playLocal(final Cware cware) {
		final File data = new File(cware.getUnzipPath(), "videofile.dat");
		final String key = DownloadPreference.getInstance().getVideoKey(
				cwareId + StringUtil.encode(cware.getVideoId()));
		// Each local play overwrites the same play.mp4 in the cache directory.
		final File out = new File(getCacheDir(), "play.mp4");
		// Decryption runs off the UI thread and only the result is posted back; a missing file, a
		// missing key or a failed decrypt falls back to playStream.
		new Thread() {
			@Override
			public void run() {
				final boolean ok = data.isFile() && key != null && FileCipher.decrypt(data, out, key);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							videoView.setVideoPath(out.getAbsolutePath());
							videoView.start();
						} else {
							playStream();
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onPause() {
		// videoView is null when onCreate finished early, and this guard keeps onPause from
		// touching it.
		if (videoView != null) {
			videoView.pause();
			saveRecord();
		}
		super.onPause();
	}

	/** 当前视频的听课记录:下次从哪里开始(毫秒),记录时间 */
	private void saveRecord() {
		if (playing == null || !PageExtra.isLogin())
			return;
		LearnRecord record = new LearnRecord();
		record.setUid(PageExtra.getUid());
		record.setCwareId(cwareId);
		record.setVideoId(playing.getVideoId());
		record.setNextBeginTime(String.valueOf(videoView.getCurrentPosition()));
		record.setUpdateTime(DateUtil.format(new Date()));
		// The record is filed under the current major id.
		new StudyHistoryStore(this).putRecord(record, PageExtra.getMajorId());
	}

	@Override
	public void onNoteClick(int position, View view) {
		noteAdapter.setSelectedPosition(position);
		noteAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDeleteClick(int position, View view) {
		// The selection is cleared because the old index may now point at another note.
		notes.remove(position);
		noteAdapter.setSelectedPosition(-1);
		noteAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSeeCourseClick(int position, View view) {
		noteAdapter.setSelectedPosition(-1);
		noteAdapter.notifyDataSetChanged();
		// Closes the note selection and resumes playback.
		videoView.start();
	}

	@Override
	public void onEditClick(int position, View item) {
		final NoteItem note = notes.get(position);
		final EditText input = new EditText(this);
		input.setText(note.getContent());
		new AlertDialog.Builder(this).setTitle(R.string.player_note_edit).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The edit changes the NoteItem in place; cancel leaves it untouched.
						note.setContent(input.getText().toString());
						noteAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
