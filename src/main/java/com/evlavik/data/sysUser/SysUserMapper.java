/*
 * Declares one query that returns SysUserModel rows, using a SysUserModel as the criteria.
 */
package com.evlavik.data.sysUser;

import com.evlavik.model.sysUser.SysUserModel;

import java.util.List;

public interface SysUserMapper {

    List<SysUserModel> queryList(SysUserModel sysUserModel);
}
