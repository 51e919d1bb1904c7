/*
 * Builds the JSON body for a paged query of one member's works: memberId goes into the param part,
 * and page, rows and firstQueryTime go into the pagination part. Both parts are wrapped with the
 * caller's userId, the app's version and platform, and the device number from the context, and
 * fastjson then turns the whole object into a string.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.famousMaster.FamousMasterWorkPageParam;
import com.evlavik.model.request.famousMaster.FamousMasterWorkParam;
import com.evlavik.model.request.famousMaster.FamousMasterWorkRequestObject;

/*
 * 功能：名家
 */
public class SfMasterDao {
	/**
	 * Nothing is validated, so a page or rows of 0 or below is passed on unchanged. The returned
	 * string is the only output; no request is sent here.
	 */
	public static String sfMasterDao(String userId,String memberId,int page,int rows,String firstQueryTime,Context context){
		FamousMasterWorkPageParam famousMasterWorkPageParam=new FamousMasterWorkPageParam();
		famousMasterWorkPageParam.setFirstQueryTime(firstQueryTime);
		famousMasterWorkPageParam.setPage(page);
		famousMasterWorkPageParam.setRows(rows);
		FamousMasterWorkParam famousMasterWorkParam=new FamousMasterWorkParam();
		famousMasterWorkParam.setMemberId(memberId);
		FamousMasterWorkRequestObject famousMasterWorkRequestObject=new FamousMasterWorkRequestObject();
		famousMasterWorkRequestObject.setParam(famousMasterWorkParam);
		famousMasterWorkRequestObject.setPagination(famousMasterWorkPageParam);
		famousMasterWorkRequestObject.setUserId(userId);
		famousMasterWorkRequestObject.setVersion(AppApplication.VERSION);
		famousMasterWorkRequestObject.setPlatform(AppApplication.platform);
		famousMasterWorkRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		String str=JSON.toJSONString(famousMasterWorkRequestObject);
		return str;
	}
}
