/*
 * Builds the JSON for a paged list of system notices: flag is the only param field, and the
 * generic PaginationBaseObject holds page, rows and firstQueryTime. The envelope adds userId,
 * version, platform and the device number.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.sysnotice.SysnoticeRequestObject;
import com.evlavik.model.request.sysnotice.SysnoticeRequestParamObject;

/*
 * 功能：系统消息
 */
public class TuijianMessageDao {
	/**
	 * Unlike the other paged builders, this one takes no memberId; the notice set is chosen by
	 * flag alone.
	 */
	public  static String tuijianMessage(String userId,String flag,int page,int rows,String firstQueryTime,Context context){
		SysnoticeRequestParamObject sysnoticeRequestParamObject=new SysnoticeRequestParamObject();
		sysnoticeRequestParamObject.setFlag(flag);
		PaginationBaseObject paginationBaseObject=new PaginationBaseObject();
		paginationBaseObject.setFirstQueryTime(firstQueryTime);
		paginationBaseObject.setPage(page);
		paginationBaseObject.setRows(rows);
		SysnoticeRequestObject sysnoticeRequestObject=new SysnoticeRequestObject();
		sysnoticeRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		sysnoticeRequestObject.setParam(sysnoticeRequestParamObject);
		sysnoticeRequestObject.setPlatform(AppApplication.platform);
		sysnoticeRequestObject.setUserId(userId);
		sysnoticeRequestObject.setVersion(AppApplication.VERSION);
		sysnoticeRequestObject.setPagination(paginationBaseObject);
		// Serialization runs only after every setter above, so the string carries each field set
		// here.
		String str=JSON.toJSONString(sysnoticeRequestObject);
		return str;
	}
}
