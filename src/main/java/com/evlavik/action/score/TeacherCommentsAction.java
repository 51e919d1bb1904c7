/*
 * Returns avatar URLs of commenting teachers. doBusiness loads system users with an empty
 * SysUserModel as the query filter, and buildResponseParam keeps at most four photos from the head
 * of that list. No request field is read beyond the null check.
 */
package com.evlavik.action.score;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.sysUser.SysUserDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.score.TeacherCommentsRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.score.TeacherCommentsResponseObject;
import com.evlavik.model.response.score.TeacherCommentsResponseParam;
import com.evlavik.model.sysUser.SysUserModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 点评作品的老师头像
 * 
 * @ClassName: TeacherCommentsAction
 */
public class TeacherCommentsAction extends BaseAction<TeacherCommentsRequestObject> {

	@Override
	protected void doBusiness(TeacherCommentsRequestObject request, ResponseBaseObject responseObject) throws ServiceException {
		TeacherCommentsResponseObject response = (TeacherCommentsResponseObject) responseObject;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		SysUserModel model = new SysUserModel();
		List<SysUserModel> lstUserModels = SysUserDao.queryList(model);
		buildResponseParam(response, lstUserModels);
	}

	private void buildResponseParam(TeacherCommentsResponseObject response, List<SysUserModel> lstUserModels) throws ServiceException {
		List<TeacherCommentsResponseParam> data = new ArrayList<TeacherCommentsResponseParam>();
		// 作业(头像)存储地址
		String userImgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("WORK_IMG").getVal();
		// 只取列表前四条中有头像的记录
		int num = 0;
		// num counts every record visited, with or without a photo, so only the first four list
		// positions are considered. If users 1 and 3 lack photos, just two URLs come back, even
		// when users 5 and 6 have photos.
		for (SysUserModel param : lstUserModels) {
			int num1 = num+1;
			if (num < 4 && StringUtils.isNotBlank(param.getPhoto())) {
				TeacherCommentsResponseParam e = new TeacherCommentsResponseParam();
				// Each URL is the RESOURCE_PATH value plus the WORK_IMG value followed by the
				// stored photo name.
				e.setPhoto(userImgFolder + param.getPhoto());
				data.add(e);
			}
			num = num1;
		}
		response.setData(data);
	}

	@Override
	protected boolean isAppRequestValid(TeacherCommentsRequestObject request) throws ServiceException {
		// Only a null request is rejected; an empty request is enough.
		if (request == null) {
			return false;
		}
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TeacherCommentsRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TeacherCommentsResponseObject();
	}

}
