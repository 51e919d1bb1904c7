/*
 * Stores a comment on a work, optionally as a reply to another comment. doBusiness builds a model
 * from a random UUID id, the work id, the content, the calling user as author and the request's
 * commentId. It inserts that model through PaintWorkCommentDao and reports zero inserted rows as
 * CONNECT_DB_FAIL. Validation requires non-blank user id and work id plus non-empty version,
 * platform and device number. Content and commentId are not checked.
 */
package com.evlavik.action.comment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.comment.PaintWorkCommentDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.comment.PaintWorkCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.comment.PaintWorkCommentRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.comment.PaintWorkCommentResponseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * @Description 评论作品(二级回复)
 *
 */

public class PaintWorkCommentAction extends BaseAction<PaintWorkCommentRequestObject>{

	@Override
	protected void doBusiness(PaintWorkCommentRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		PaintWorkCommentResponseObject responseObject=(PaintWorkCommentResponseObject)response;
		responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		PaintWorkCommentModel paintWorkCommentModel = new PaintWorkCommentModel();
		// A new random id is made on every call, so submitting the same comment twice stores two
		// separate rows.
		paintWorkCommentModel.setId(UUID.randomUUID().toString());// 评论id
		paintWorkCommentModel.setWorkId(request.getParam().getWorkId());// 作品id
		paintWorkCommentModel.setContent(request.getParam().getContent());//内容
		paintWorkCommentModel.setMemberId(request.getUserId());//评论人
		// commentId is copied without any check. It may be null or blank, because validation does
		// not require it.
		paintWorkCommentModel.setCommentId(request.getParam().getCommentId());//评论id

		int flag=PaintWorkCommentDao.insertPaintWorkComment(paintWorkCommentModel);
		// Zero affected rows is reported as a database connection failure. Here that code covers
		// any insert that stored nothing.
		if(flag==0){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		}
		
	}

	@Override
	protected boolean isAppRequestValid(PaintWorkCommentRequestObject request) throws ServiceException {
	return !(request==null || request.getParam()==null||StringUtils.isBlank(request.getUserId())
			||StringUtils.isBlank(request.getParam().getWorkId())||StringUtils.isEmpty(request.getVersion())
			||StringUtils.isEmpty(request.getPlatform())||StringUtils.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return PaintWorkCommentRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new PaintWorkCommentResponseObject();
	}

}
