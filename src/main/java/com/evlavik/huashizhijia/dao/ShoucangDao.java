/*
 * Serializes a paged request for a member's list selected by flag: flag and memberId form the
 * param object, and firstQueryTime, page and rows form the pagination object. The outer object
 * adds userId, version, platform and the device number from the context. One static call builds
 * and returns the JSON, and nothing is kept between calls.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.request.collectionAndTravel.MyCollectionAndTravelRequestObject;
import com.evlavik.model.request.collectionAndTravel.MyCollectionOrTravlePageParam;
import com.evlavik.model.request.collectionAndTravel.MyCollectionOrTravleParam;

/*
 * 功能： 收藏
 */
public class ShoucangDao {
	/**
	 * The parameter order differs from SfMasterDao: here firstQueryTime comes before page and
	 * rows, so a call copied between the two must have its arguments reordered. flag is copied as
	 * given, with no check of its value.
	 */
	public static String message(String userId,String memberId,String flag,String firstQueryTime,int page,int rows,Context context){
		MyCollectionOrTravleParam myCollectionOrTravleParam=new MyCollectionOrTravleParam();
		myCollectionOrTravleParam.setFlag(flag);
		myCollectionOrTravleParam.setMemberId(memberId);
		MyCollectionOrTravlePageParam myCollectionOrTravlePageParam=new MyCollectionOrTravlePageParam();
		myCollectionOrTravlePageParam.setFirstQueryTime(firstQueryTime);
		myCollectionOrTravlePageParam.setPage(page);
		myCollectionOrTravlePageParam.setRows(rows);
		MyCollectionAndTravelRequestObject myCollectionAndTravelRequestObject=new MyCollectionAndTravelRequestObject();
		myCollectionAndTravelRequestObject.setAppDeviceNumber(UTil.getappNumber(context));
		myCollectionAndTravelRequestObject.setPagination(myCollectionOrTravlePageParam);
		myCollectionAndTravelRequestObject.setParam(myCollectionOrTravleParam);
		myCollectionAndTravelRequestObject.setPlatform(AppApplication.platform);
		myCollectionAndTravelRequestObject.setUserId(userId);
		myCollectionAndTravelRequestObject.setVersion(AppApplication.VERSION);
		String str=JSON.toJSONString(myCollectionAndTravelRequestObject);
		return str;
	}
}
