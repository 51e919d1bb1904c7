/*
 * Serves one page of recommended columns: doBusiness stamps a first-query time on page 1, loads
 * the page and the total through RecommendDao, and maps each RecommendColumnModel into a response
 * row with a full picture URL. The first-query time is a paging anchor shared with the client. The
 * server sets it on page 1 and echoes it back, and isAppRequestValid requires the client to send
 * it on every later page and forbids it on page 1. doBusiness dereferences pagination and page
 * without null checks, so it depends on those validation checks having passed.
 */
package com.evlavik.action.recommendation;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.recommend.RecommendDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.recommend.RecommendColumnModel;
import com.evlavik.model.request.recommendation.RecommendationRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.recommendation.RecommendationResponseObject;
import com.evlavik.model.response.recommendation.RecommendationResponseParamObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 推荐专栏
 * 
 * @ClassName: RecommendationColumnAction 
 */
public class RecommendationColumnAction extends BaseAction<RecommendationRequestObject> {

	@Override
	protected void doBusiness(RecommendationRequestObject requestObject, ResponseBaseObject responseObject) throws ServiceException {
		RecommendationResponseObject response = (RecommendationResponseObject) responseObject;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		Date nowDate = new Date();
		try {
			// Only page 1 gets a new anchor. Later pages keep the time the client sent, so every
			// page hands the same anchor to the DAO. Any exception from DateUtil.getPlusTime is
			// reported as DATE_FORMMATE_FAIL.
			if (requestObject.getPagination().getPage() == 1) {
				// 第一次查询的时间
				requestObject.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// 时间类型装换异常
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}

		// 获取推荐专栏列表
		List<RecommendColumnModel> list = RecommendDao.getRecommendationColumnList(requestObject.getPagination());

		// 推荐专栏图片存储地址
		String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("CATEGORY_IMG").getVal();
		List<RecommendationResponseParamObject> lstRecommendColumn = new ArrayList<RecommendationResponseParamObject>();
		Date firstDate = new Date();
		for (RecommendColumnModel model : list) {
			RecommendationResponseParamObject e = new RecommendationResponseParamObject();
			// A null view count is replaced by 0, so the string built below reads "0" rather than
			// "null".
			if (model.getLooknum() == null) {
				model.setLooknum(0);
			}
			if (model.getCreatedate() != null) {
				if (firstDate.after(model.getCreatedate())) {
					firstDate = model.getCreatedate();
				}
				// The create date is sent only when the model has one; otherwise it stays unset on
				// the row.
				e.setCreateDate(DateUtil.getDateLong(model.getCreatedate()));
			}
			e.setRecommendColumn(model.getId());
			e.setLookNum(model.getLooknum() + "");
			e.setName(model.getName() == null ? "" : model.getName());
			// A blank picture name gives an empty URL. Otherwise the stored name is appended to
			// the RESOURCE_PATH value plus the CATEGORY_IMG value, so the name a.jpg becomes that
			// folder followed by a.jpg.
			e.setPicUrl(StringUtils.isNotBlank(model.getPicurl()) ? colunmFolder + model.getPicurl() : "");
			lstRecommendColumn.add(e);
		}
		response.setLstRecommendColumn(lstRecommendColumn);
		// Validation guarantees page is non-null. Page 0 echoes whatever the client sent, and only
		// a negative page, which validation lets through, returns an empty anchor.
		if (requestObject.getPagination().getPage() >= 0) {
			response.setFirstQueryTime(requestObject.getPagination().getFirstQueryTime());
		} else {
			response.setFirstQueryTime("");
		}
		// The total comes from a separate count query over the same pagination object, so it sees
		// the anchor set above and is not the size of this page.
		response.setTotal((RecommendDao.countRecommendationColumnList(requestObject.getPagination()) + "").toString());
	}

	@Override
	protected boolean isAppRequestValid(RecommendationRequestObject requestObject) throws ServiceException {
		// Pagination, page and rows must be present. Page 1 must not carry a first-query time
		// because doBusiness creates it, and pages above 1 must carry one. Page 0 or below passes
		// with or without it.
		if (requestObject == null || requestObject.getPagination() == null) {
			return false;
		} else if (requestObject.getPagination().getPage() == null || requestObject.getPagination().getRows() == null) {
			return false;
		} else if (requestObject.getPagination().getPage() == 1 && StringUtils.isNotBlank(requestObject.getPagination().getFirstQueryTime())) {
			return false;
		} else if (requestObject.getPagination().getPage() > 1 && StringUtils.isBlank(requestObject.getPagination().getFirstQueryTime())) {
			return false;
		}
		return true;
	}

	@Override
	protected Class<? extends RecommendationRequestObject> getRequestObject() {
		return RecommendationRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RecommendationResponseObject();
	}

}
