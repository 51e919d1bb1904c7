/*
 * Answers commands that have no handler. It overrides businessHandler so no parsing or validation
 * happens, which means any request text, even malformed JSON, ends in UNDEFIND_COMMAND.
 */
package com.evlavik.action.undefined;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.log.HandlerLog;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 未定义的接口：不读请求包，直接返回 UNDEFIND_COMMAND
 */
public class UndefinedAction extends BaseAction<RequestBaseObject> {

	@Override
	public ResponseBaseObject businessHandler(String requestContent, HandlerLog log) throws ServiceException {
		this.log = log;
		ResponseBaseObject response = getResponseObject();
		// The request is null because nothing was parsed. doBusiness always throws, so the return
		// below is never reached.
		doBusiness(null, response);
		return response;
	}

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject response) throws ServiceException {
		throw new ServiceException(AppErrorCode.UNDEFIND_COMMAND, AppErrorCode.UNDEFIND_COMMAND.getErrMsg());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
