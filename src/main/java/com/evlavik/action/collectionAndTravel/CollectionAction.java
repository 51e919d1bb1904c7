/*
 * Adds or removes a collected relation between the user and a work, chosen by the request flag.
 * Validation requires non-blank work id, flag and user id, plus non-empty version, platform and
 * device number. For flag "0", doBusiness counts the existing relations first and then inserts
 * one. For flag "1" it deletes the matching relation. A duplicate, a zero-row insert, a zero-row
 * delete and any other flag each raise a ServiceException with their own error code.
 */
package com.evlavik.action.collectionAndTravel;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.MemberworkrelDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.Memberworkrel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.collectionAndTravel.CollectionRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collectionAndTravel.CollectionResponseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 收藏或者取消收藏作品
 *
 */
public class CollectionAction extends BaseAction<CollectionRequestObject> {

	/*
	 * 收藏或者取消收藏作品
	 * @param request 接口请求对象
	 * @param responseBase 接口响应对象
	 * @see com.evlavik.action.baseAction.BaseAction#doBusiness()
	 */
	@Override
	protected void doBusiness(CollectionRequestObject request, ResponseBaseObject responseBase)
												throws ServiceException{
		CollectionResponseObject adResponseObject = (CollectionResponseObject) responseBase;
		adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//标记为0表示收藏，为1表示取消收藏
		if(StringUtils.equals(request.getParam().getFlag(),"0")){
			 Memberworkrel mList = new Memberworkrel();
			 mList.setMemberId(request.getUserId());
			 mList.setWorkId(request.getParam().getWorkId());
			 // The flag is "0" on this branch, so the count looks for collection relations of type
			 // "0", the same type that is inserted below.
			 mList.setType(request.getParam().getFlag());
			 //根据要收藏的作品id及用户id去判断是否已被收藏过
			 int num = MemberworkrelDao.countMemberCollectionWorkNum(mList);
			 // A count above zero means this user already collected this work. Collecting it twice
			 // therefore fails with MEMBER_IS_COLLECTED instead of adding a second row.
			 if(num>0){
				 throw new ServiceException(AppErrorCode.MEMBER_IS_COLLECTED,AppErrorCode.MEMBER_IS_COLLECTED.getErrMsg());
			 }
			 //将收藏的作品关系信息插入memberworkrel表
			 mList.setType("0");
			 // insertMemberworkrel takes a list, so the single relation is wrapped in a
			 // one-element list. A result of 0 is reported as MEMBER_COLLECT_INSERT_FAIL.
			 List<Memberworkrel> lst = new ArrayList<Memberworkrel>();
			 lst.add(mList);
			 int result = MemberworkrelDao.insertMemberworkrel(lst);
			 if(result ==0){
				 throw new ServiceException(AppErrorCode.MEMBER_COLLECT_INSERT_FAIL,AppErrorCode.MEMBER_COLLECT_INSERT_FAIL.getErrMsg());
			 }
		}else if(StringUtils.equals(request.getParam().getFlag(),"1")){
			//取消收藏过的作品，将此关系信息，从memberworkrel表里面删除
			Memberworkrel model = new Memberworkrel();
			model.setMemberId(request.getUserId());
			model.setWorkId(request.getParam().getWorkId());
			// Only a type "0" relation for this user and work is deleted. A result of 0, for
			// example when the work was never collected, is reported as
			// MEMBER_CANCEL_COLLECT_INSERT_FAIL.
			model.setType("0");
			int result = MemberworkrelDao.delete(model);
			if(result ==0){
				throw new ServiceException(AppErrorCode.MEMBER_CANCEL_COLLECT_INSERT_FAIL,AppErrorCode.MEMBER_CANCEL_COLLECT_INSERT_FAIL.getErrMsg());
			}	
		}else{
			// Any other flag lands here, for example "2", or " 0", which passes the blank check
			// but is not equal to "0".
			throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM,AppErrorCode.INVALID_REQUEST_PARAM.getErrMsg());
		}
	}
	
	/*
	 * 校验请求参数是否符合标准
	 * @param request 接口请求对象
	 * @see com.evlavik.action.baseAction.BaseAction#isAppRequestValid()
	 */
	@Override
	protected boolean isAppRequestValid(CollectionRequestObject request) throws ServiceException {
		// Ids and flag use isBlank, which rejects whitespace-only values. Version, platform and
		// device number use isEmpty, which accepts " ".
		return !(request==null||request.getParam()==null||StringUtils.isBlank(request.getParam().getWorkId())
				||StringUtils.isBlank(request.getParam().getFlag())||StringUtils.isEmpty(request.getVersion())
				||StringUtils.isEmpty(request.getPlatform())||StringUtils.isEmpty(request.getAppDeviceNumber())||StringUtils.isBlank(request.getUserId()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CollectionRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CollectionResponseObject();
	}
}
