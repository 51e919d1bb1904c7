package com.evlavik.data.appVersion;

import com.evlavik.model.db.AppVersionModel;

import java.util.List;

/**
 * App版本信息
 */
public interface AppVersionMapper {

    /**
     * 各平台的版本记录，由调用方按平台取最高版本
     */
    List<AppVersionModel> selectLatestVersion();
}
