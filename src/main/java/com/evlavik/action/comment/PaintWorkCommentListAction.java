/*
 * Lists the comments on one work. doBusiness fetches rows by work id and builds the avatar folder
 * once from the RESOURCE_PATH and MEMBER_IMG dictionary values. Each usable row is mapped into a
 * response param: photo names get the folder prefix, and blank reviewer fields become "".
 * Validation requires non-blank user id and work id plus non-empty version, platform and device
 * number.
 */
package com.evlavik.action.comment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.comment.PaintWorkCommentDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.comment.PaintWorkCommentListModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.comment.PaintWorkCommentListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.comment.PaintWorkCommentListResponseObject;
import com.evlavik.model.response.comment.PaintWorkCommentListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Description 查看画作评论列表
 *
 */
public class PaintWorkCommentListAction extends BaseAction<PaintWorkCommentListRequestObject>{

	@Override
	protected void doBusiness(PaintWorkCommentListRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		PaintWorkCommentListResponseObject responseObject=(PaintWorkCommentListResponseObject)response;
		responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		String workId=request.getParam().getWorkId();
		List<PaintWorkCommentListModel> paintWorkCommentlist=PaintWorkCommentDao.queryList(workId);
		List<PaintWorkCommentListResponseParam> data=new ArrayList<PaintWorkCommentListResponseParam>();
		// The folder is built once before the loop, so the dictionary is read twice per request
		// rather than twice per row.
		String folderString =  new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()))
				.append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();
		for (PaintWorkCommentListModel paintWorkCommentModel : paintWorkCommentlist) {
			// Rows that are null or have no publish date are dropped. The response can therefore
			// hold fewer entries than the query returned.
			if (paintWorkCommentModel!=null && paintWorkCommentModel.getPublishDate()!=null) {
				PaintWorkCommentListResponseParam paintParam = new PaintWorkCommentListResponseParam();
				paintParam.setCommentId(paintWorkCommentModel.getCommentId());
				// The publish date is sent in its toString form, with no formatting applied here.
				paintParam.setPublishDate(paintWorkCommentModel.getPublishDate().toString());
				paintParam.setPublishor(paintWorkCommentModel.getPublishor());
				paintParam.setPublishorName(paintWorkCommentModel.getPublishorName());
				// A non-blank photo name becomes the folder followed by that name, with no
				// separator inserted. A blank photo becomes "".
				paintParam.setPublishorPhoto(StringUtils.isNotBlank(paintWorkCommentModel.getPublishorPhoto())?
						new StringBuilder(String.valueOf(folderString)).append(paintWorkCommentModel.getPublishorPhoto()).toString()
						:"");
				paintParam.setContent(paintWorkCommentModel.getContent());
				// A null or blank reviewer or reviewer name is replaced with "", so these two
				// fields never carry null in the response.
				paintParam.setReviewer(StringUtils.isNotBlank(paintWorkCommentModel.getReviewer())?paintWorkCommentModel.getReviewer():"");
				paintParam.setReviewerName(StringUtils.isNotBlank(paintWorkCommentModel.getReviewerName())?paintWorkCommentModel.getReviewerName():"");
				data.add(paintParam);
			}
			
		}
		// The list is always set, so a work with no usable comments returns an empty list rather
		// than null.
		responseObject.setData(data);
		
	}

	@Override
	protected boolean isAppRequestValid(PaintWorkCommentListRequestObject request) throws ServiceException {
		// Same checks as posting a comment: isBlank for user id and work id, isEmpty for version,
		// platform and device number.
		return !(request==null || request.getParam()==null||StringUtils.isBlank(request.getUserId())
				||StringUtils.isBlank(request.getParam().getWorkId())||StringUtils.isEmpty(request.getVersion())
				||StringUtils.isEmpty(request.getPlatform())||StringUtils.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return PaintWorkCommentListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new PaintWorkCommentListResponseObject();
	}
	
	

}
