/*
 * Returns a work's detail to a member and records the view. It loads the detail, then either
 * inserts a browse relation between the member and the work or refreshes the existing one's look
 * date. It increments the work's browse count and prefixes the work and publisher image names with
 * dictionary paths. Null text fields are replaced with "". Any exception inside the block is
 * rethrown as SERVICE_DB_EXCEPTION carrying only the exception message.
 */
package com.evlavik.action.workinfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.common.MemberworkrelDao;
import com.evlavik.dao.recommend.RecommendDao;
import com.evlavik.dao.work.WorkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.Memberworkrel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.workinfo.WorkInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.workinfo.WorkInfoResponseObject;
import com.evlavik.model.response.workinfo.WorkInfoResponseParamObject;
import com.evlavik.model.work.WorkModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 获取作品详情
 */
public class WorkDetailInfoAction extends BaseAction<WorkInfoRequestObject> {

	@Override
	protected void doBusiness(WorkInfoRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		
		final WorkInfoResponseObject response = (WorkInfoResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		try {
			//开始时间
			long beginTime=System.currentTimeMillis();
			// 请求条件
		
			WorkInfoResponseParamObject work = RecommendDao.getWorkDetailInfo(request.getParam());
			//浏览作品人员与作品建立关系
			
			Memberworkrel m= new Memberworkrel();
			m.setMemberId(request.getUserId());
			// Type "1" marks a browse relation, as opposed to other relation types kept in the
			// same store.
			m.setType("1");//1浏览
			m.setWorkId(request.getParam().getWorkId());
			// The single relation is wrapped in a list because insertMemberworkrel takes a list.
			List<Memberworkrel> mList = new ArrayList<Memberworkrel>();
			mList.add(m);
			//先查询是否已有浏览记录
			int zjNum = MemberworkrelDao.countMemberCollectionWorkNum(m);
			// When no matching relation exists, a new one is inserted; otherwise only its look
			// date is updated, so repeated views do not add rows here, while the browse count
			// below still rises on every call.
			if(zjNum ==0){
				MemberworkrelDao.insertMemberworkrel(mList);	
			}else{
				MemberworkrelDao.modifyLookDate(m);
			}
			WorkModel workModel= new WorkModel();
			workModel.setId(request.getParam().getWorkId());
			//作品浏览数量+1
			WorkDao.updateBrowseNum(workModel);
			// The measured time covers the detail query, the relation write and the browse count
			// update, but not the dictionary lookups for image URLs that follow.
			log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
			// The image URL becomes RESOURCE_PATH + WORK_IMG + stored name, e.g. "h/" + "w/" +
			// "a.png" gives "h/w/a.png"; a blank name is left unchanged.
			if (StringUtils.isNotBlank(work.getWorkPicUrl())) {
				work.setWorkPicUrl(new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()))
						.append(DictionaryDao.queryByCode("WORK_IMG").getVal())
						.append(work.getWorkPicUrl()).toString());
			}
			// Publisher photos use the same base path but the MEMBER_IMG directory.
			if (StringUtils.isNotBlank(work.getPublishorPhoto())) {
				work.setPublishorPhoto(new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()))
						.append(DictionaryDao.queryByCode("MEMBER_IMG").getVal())
						.append(work.getPublishorPhoto()).toString());
			}

			// Each null text field is set to "" so the client always receives strings.
			work.setPublishDate((work.getPublishDate() == null) ? "" : work.getPublishDate());

			work.setPublishor((work.getPublishor() == null) ? "" : work.getPublishor());
			work.setPublishorName((work.getPublishorName() == null) ? "" : work.getPublishorName());

			work.setDegreeName((work.getDegreeName() == null) ? "" : work.getDegreeName());
			work.setHuashiName((work.getHuashiName() == null) ? "" : work.getHuashiName());

			work.setWorkId((work.getWorkId() == null) ? "" : work.getWorkId());

			work.setComment((work.getComment() == null) ? "" : work.getComment());
			work.setZanNum((work.getZanNum() == null) ? "" : work.getZanNum());
	
			work.setScore((work.getScore() == null) ? "" : work.getScore());


			response.setWork(work);

		} catch (Exception e) {
			// Only e.getMessage() is kept, so the stack trace and exception type are not carried
			// in the ServiceException.
			throw new ServiceException(AppErrorCode.SERVICE_DB_EXCEPTION, e.getMessage());
		}

	}

	@Override
	protected boolean isAppRequestValid(WorkInfoRequestObject request) throws ServiceException {
		// Only the work id and user id are required; unlike the other actions, version, platform
		// and device number are not checked.
		return request != null && request.getParam() != null && !StringUtils.isBlank(request.getParam().getWorkId())
				&& !StringUtils.isBlank(request.getUserId());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WorkInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new WorkInfoResponseObject();
	}

}
