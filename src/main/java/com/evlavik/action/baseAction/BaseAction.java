/*
 * Handles one request in a fixed order, acting as the template every action follows.
 * businessHandler stores the log, parses the JSON text into the class named by getRequestObject,
 * checks the result with isAppRequestValid, takes a fresh response from getResponseObject and lets
 * doBusiness fill it. Bad JSON becomes INVALID_REQUEST_FORMATTER and a failed check becomes
 * INVALID_REQUEST_PARAM, both thrown as ServiceException before doBusiness runs.
 */
package com.evlavik.action.baseAction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.log.HandlerLog;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 业务处理基类：解析请求包、校验参数、执行业务、返回结果
 */
public abstract class BaseAction<T extends RequestBaseObject> {

	protected HandlerLog log;

	/**
	 * 请求包对应的类型
	 */
	protected abstract Class<? extends RequestBaseObject> getRequestObject();

	/**
	 * 新的返回包对象
	 */
	protected abstract ResponseBaseObject getResponseObject();

	/**
	 * 业务处理
	 */
	protected abstract void doBusiness(T request, ResponseBaseObject response) throws ServiceException;

	/**
	 * 请求参数校验，默认只要求请求包不为空
	 */
	protected boolean isAppRequestValid(T request) throws ServiceException {
		return request != null;
	}

	@SuppressWarnings("unchecked")
	public ResponseBaseObject businessHandler(String requestContent, HandlerLog log) throws ServiceException {
		this.log = log;
		T request;
		try {
			// The cast is unchecked, so the class returned by getRequestObject must be T or a
			// subtype of it, or the mismatch surfaces only inside doBusiness.
			request = (T) JSON.parseObject(requestContent, getRequestObject());
		} catch (JSONException e) {
			throw new ServiceException(AppErrorCode.INVALID_REQUEST_FORMATTER, e.getMessage());
		}
		if (!isAppRequestValid(request)) {
			throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM, AppErrorCode.INVALID_REQUEST_PARAM.getErrMsg());
		}
		ResponseBaseObject response = getResponseObject();
		doBusiness(request, response);
		return response;
	}

	/**
	 * Compares dotted versions part by part as whole numbers; missing or empty parts count as 0.
	 */
	protected static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		// Parts are compared as numbers, not text. For example, "1.10" against "1.9" gives 10 > 9,
		// so the result is 1. "2.0" against "2" gives 0, because the missing part counts as 0. A
		// non-numeric part throws NumberFormatException.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			long na = i < pa.length && !pa[i].trim().isEmpty() ? Long.parseLong(pa[i].trim()) : 0L;
			long nb = i < pb.length && !pb[i].trim().isEmpty() ? Long.parseLong(pb[i].trim()) : 0L;
			if (na != nb) {
				return na < nb ? -1 : 1;
			}
		}
		return 0;
	}
}
