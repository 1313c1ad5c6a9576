/*
 * Plain holder of a course's id, name and board id, which CourseListRequest fills from the "id",
 * "name" and "boardId" fields of a reply item.
 */
package com.obdera.g12e.math.faq.entity;

/**
 * A FAQ course (the owner of a board).
 */
public class Course {
	private String id;
	private String name;
	private String boardId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}
}
