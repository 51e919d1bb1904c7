/*
 * Response entry holding only a teacher's photo string.
 */
package com.evlavik.model.response.score;

/**
 * 导师照片
 */
public class TeacherCommentsResponseParam {
	private String photo;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
