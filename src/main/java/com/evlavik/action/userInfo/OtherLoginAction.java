/*
 * Handles login with a third-party account id. The request's open ids and nick name form a
 * UserModel that serves as the lookup criteria and, when no user is found, as the row to insert,
 * carrying a newly generated UUID as its id. Once the user is found or created, the same version
 * check as the password login chooses between an update notice and the full member block. Only in
 * the second case is the login count updated. Request validation requires exactly one of the three
 * open ids.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.appVersion.AppVersionDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.OtherLoginRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.login.LoginResponseObject;
import com.evlavik.model.response.login.UserInfoObject;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 第三方账号登录
 * 
 * <p>
 * Title: OtherLoginAction.java
 * <p>
 * Description: OtherLoginAction.java
 * 
 */
public class OtherLoginAction extends BaseAction<OtherLoginRequestObject> {

	@Override
	protected void doBusiness(OtherLoginRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// The cast relies on getResponseObject returning a LoginResponseObject.
		LoginResponseObject loginResponseObject = (LoginResponseObject) response;
		//默认的返回结果
		loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//1.数据库查询条件
		long beginTime = System.currentTimeMillis();
		//用户信息传递给数据层
		UserModel queryConditionModel = buildQueryCondition(request);
		// The same model is passed to this lookup and, if needed, to insertUser below.
		UserModel userModel = UserInfoDao.findUserInfoByUser(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		
		//判断是否存在该用户，不存在就插入新记录
		if(userModel == null) {
			//插入用户信息
			int result = UserInfoDao.insertUser(queryConditionModel);
			// A zero insert count records ACCOUNT_INSERT_FAILED but does not stop the method. The
			// user is still re-read, and the version check may later overwrite the code with
			// SUCCESS.
			if(result == 0) {
				loginResponseObject.setErrorCode(AppErrorCode.ACCOUNT_INSERT_FAILED.getCode());
				loginResponseObject.setErrorMsg(AppErrorCode.ACCOUNT_INSERT_FAILED.getErrMsg());
			}
			//获取用户信息
			userModel = UserInfoDao.findUserInfoByUser(queryConditionModel);
		} else {
			// Swaps the generated UUID for the existing user's id, so the login count update
			// targets the found row. On the insert path the generated UUID is kept and passed to
			// the count update.
			queryConditionModel.setId(userModel.getId());
		}
		//2.是否有更新
		if(isVersionValidate(request, loginResponseObject)) {
			//3.更新成功登录次数 - 与数据库交互
			UserInfoDao.updateUserLoginTimesByUserId(queryConditionModel.getId());
			//4.构建正确的回复
			buildSuccessResponse(loginResponseObject, userModel);
		}

	}

	/*
	 * 构建返回值
	 */
	private void buildSuccessResponse(LoginResponseObject loginResponseObject,
			UserModel userModel) throws ServiceException {
		// Unlike the password login, values are copied as stored, nulls included, and no
		// background address is set. The photo address uses the same dictionary prefixes.
		UserInfoObject userInfoObject = new UserInfoObject();
		userInfoObject.setDegree(userModel.getDegree());
		userInfoObject.setDegreeName(userModel.getDegreeName());
		userInfoObject.setProvince(userModel.getProvince());
		userInfoObject.setHuashiName(userModel.getHuashiname());
		userInfoObject.setPhone(userModel.getPhone());
		userInfoObject.setIsNeedUpdate("0");
		userInfoObject.setIsTeacher(userModel.getIsteacher());
		userInfoObject.setNickName(userModel.getNickname());
		userInfoObject.setPhone(userModel.getPhone());
		userInfoObject.setPhoto(StringUtils.isNotBlank(userModel.getPhoto()) ? 
				DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal() +userModel.getPhoto(): "");
		userInfoObject.setProvinceName(userModel.getProvinceName());
		userInfoObject.setSex(userModel.getSex());
		userInfoObject.setUserId(userModel.getId());
		loginResponseObject.setMember(userInfoObject);
	}

	/*
	 * 判断版本有效性
	 */
	private boolean isVersionValidate(OtherLoginRequestObject request,
			LoginResponseObject loginResponseObject) throws ServiceException {
		// True means no update is needed, including when no version rows exist. On false, the
		// response already holds the update flag and address under a SUCCESS code.
		boolean valid = true;
		List<AppVersionModel> lstVersionModel = AppVersionDao.selectLatestVersion();
		if(lstVersionModel == null || lstVersionModel.size() == 0) {
			return valid;
		}
		//去掉版本号前缀V及前后空白
		String version = request.getVersion();
		if(request.getVersion().contains("V")) {
			// Drops everything through the first uppercase "V" and trims, so "V2.0" becomes "2.0".
			version = request.getVersion().substring(version.indexOf("V") + 1).trim();
		}
		//获取最新版
		AppVersionModel maxVersionByPlat = getMaxVersionByPlat(request.getPlatform(), lstVersionModel);
		// An update is signalled only when a row exists for the platform and compareVersions ranks
		// it above the client's version.
		if(maxVersionByPlat != null && compareVersions(maxVersionByPlat.getVersionnum(), version) > 0) {
			loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

			UserInfoObject userInfo = new UserInfoObject();
			userInfo.setIsNeedUpdate("1");
			userInfo.setUpdateUrl(maxVersionByPlat.getAddr());
			loginResponseObject.setMember(userInfo);
			valid = false;
		}
		return valid;
	}

	/*
	 * 获取最大版本
	 */
	private AppVersionModel getMaxVersionByPlat(String platform, List<AppVersionModel> lstVersionModel) {
		// Picks the highest Double-parsed versionnum among rows for the platform, keeping the
		// first on ties, and returns null if none match.
		Double maxVersion = 0d;
		int maxVersionIndex = -1;
		for(int i = 0; i < lstVersionModel.size(); i++) {
			// 判断平台是否一致
			if(StringUtils.equals(lstVersionModel.get(i).getPlat(), platform)) {
				// 判断版本大小
				Double vesion = Double.valueOf(lstVersionModel.get(i).getVersionnum());
				if(vesion > maxVersion) {
					maxVersion = vesion;
					maxVersionIndex = i;
				}
			}
		}
		return maxVersionIndex < 0 ? null : lstVersionModel.get(maxVersionIndex);
	}

	/*
	 * 构建查询条件
	 */
	private UserModel buildQueryCondition(
			OtherLoginRequestObject request) {
		UserModel userModel = new UserModel();
		// The random UUID survives only when the lookup finds no user and this model is inserted.
		userModel.setId(UUID.randomUUID().toString());
		// All three open ids are copied, although validation lets only one be non-blank.
		userModel.setOpenid_qq(request.getParam().getOpenID_qq());
		userModel.setOpenid_wb(request.getParam().getOpenID_wb());
		userModel.setOpenid_wx(request.getParam().getOpenID_wx());
		userModel.setNickname(request.getParam().getNickName());
		return userModel;
	}

	/* 
	 * 检验请求参数是否有效
	 * 1.检验存在
	 * 2.检验通过
	 */
	@Override
	protected boolean isAppRequestValid(OtherLoginRequestObject request) throws ServiceException {
		// Becomes true only when the nick name is non-blank, exactly one open id is non-blank, and
		// version, platform and device number are present. With both the qq and wx ids set, num is
		// 2 and the check fails; with none set, num is 0 and it also fails.
		boolean valid = false;
		int num = 0;
		if(request != null && 
				request.getParam() != null && 
				!StringUtils.isBlank(request.getParam().getNickName()) ) {
			if(StringUtils.isNotBlank(request.getParam().getOpenID_qq())) {
				num ++;
			}
			if(StringUtils.isNotBlank(request.getParam().getOpenID_wx())) {
				num ++;
			}
			if(StringUtils.isNotBlank(request.getParam().getOpenID_wb())) {
				num ++;
			}
			//由于三个openid只能存在一个
			if(num == 1 && 
					!StringUtils.isEmpty(request.getVersion()) &&
					!StringUtils.isEmpty(request.getPlatform()) &&
					!StringUtils.isEmpty(request.getAppDeviceNumber())
					) {
				valid = true;
			}
		}
		return valid;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		// Returns the request type this action handles.
		return OtherLoginRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new LoginResponseObject();
	}

}
