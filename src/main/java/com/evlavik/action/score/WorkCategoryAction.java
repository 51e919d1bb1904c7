/*
 * Returns the tree of active work categories and their attributes. doBusiness queries
 * WorkCategoryDao for categories with isdelete 0, and buildResponseParam copies each one into a
 * response param together with its own attribute list. Attributes are therefore nested under the
 * category they belong to, in the order the models supply them.
 */
package com.evlavik.action.score;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.score.WorkCategoryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.score.WorkCategoryRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.score.WorkCategoryAttrResponseParam;
import com.evlavik.model.response.score.WorkCategoryResponseObject;
import com.evlavik.model.response.score.WorkCategoryResponseParam;
import com.evlavik.model.score.WorkCategoryAttrModel;
import com.evlavik.model.score.WorkCategoryModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 作业分类
 * 
 * @ClassName: WorkCategoryAction
 */
public class WorkCategoryAction extends BaseAction<WorkCategoryRequestObject> {

	@Override
	protected void doBusiness(WorkCategoryRequestObject request, ResponseBaseObject response) throws ServiceException {
		WorkCategoryResponseObject responseObject = (WorkCategoryResponseObject) response;
		responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		WorkCategoryModel model = new WorkCategoryModel();
		// Only the delete flag is set on the filter model, so deleted categories are left out of
		// the list.
		model.setIsdelete("0");
		List<WorkCategoryModel> lstCategoryModels = WorkCategoryDao.queryList(model);
		buildResponseParam(responseObject, lstCategoryModels);
	}

	private void buildResponseParam(WorkCategoryResponseObject responseObject, List<WorkCategoryModel> lstCategoryModels) throws ServiceException {
		List<WorkCategoryResponseParam> lstCategory = new ArrayList<WorkCategoryResponseParam>();
		// The icon folder is RESOURCE_PATH followed by CATEGORY_IMG, the same folder the
		// recommendation columns use for their pictures.
		String categoryFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("CATEGORY_IMG").getVal();
		for (WorkCategoryModel m : lstCategoryModels) {
			WorkCategoryResponseParam e = new WorkCategoryResponseParam();
			e.setCategoryId(m.getId());
			// A blank icon name yields an empty string instead of the bare folder path.
			e.setIcon(StringUtils.isNotBlank(m.getIcon()) ? categoryFolder + m.getIcon() : "");
			e.setName(m.getName());
			
			List<WorkCategoryAttrResponseParam> lstCategoryAttr = new ArrayList<WorkCategoryAttrResponseParam>();
			// Each attribute row takes its category id from the attribute model itself, not from
			// the enclosing category.
			for (WorkCategoryAttrModel m2 : m.getLstAttrModels()) {
				WorkCategoryAttrResponseParam e2 = new WorkCategoryAttrResponseParam();
				e2.setCategoryId(m2.getCategoryId());
				e2.setAttrId(m2.getAttrId());
				e2.setName(m2.getAttrName());
				lstCategoryAttr.add(e2);
			}
			e.setLstCategoryAttr(lstCategoryAttr);
			lstCategory.add(e);
		}
		responseObject.setLstCategory(lstCategory);
	}

	@Override
	protected boolean isAppRequestValid(WorkCategoryRequestObject request) throws ServiceException {
		// Only a null request is rejected, since the query takes no input from it.
		if (request == null) {
			return false;
		} 
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WorkCategoryRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new WorkCategoryResponseObject();
	}

}
