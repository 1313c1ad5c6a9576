/*
 * Holds the text of one note; content is null until setContent runs.
 */
package com.obdera.g12e.math.course.entity;

/**
 * 播放器中的一条笔记
 */
public class NoteItem {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
