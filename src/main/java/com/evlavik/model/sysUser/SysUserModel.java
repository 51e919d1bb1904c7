/*
 * System user holder carrying only a photo string.
 */
package com.evlavik.model.sysUser;

/**
 * 系统用户
 */
public class SysUserModel {
	private String photo;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
