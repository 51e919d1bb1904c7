/*
 * Handles password login for the app. doBusiness URL-decodes the login name when the platform is
 * "1", loads users by that name and checks the password hash against the first match. It then asks
 * whether a newer app version exists for the request's platform. A missing user or a wrong
 * password ends in a ServiceException. An outdated client gets a member block holding only the
 * update flag and download address, and its login count is not touched. Otherwise the login count
 * is bumped and the member block is filled from the stored user, with image addresses built from
 * dictionary entries.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.appVersion.AppVersionDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.login.LoginResponseObject;
import com.evlavik.model.response.login.UserInfoObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 会员登录
 * 
 * <p>
 * Title: LoginAction.java
 * <p>
 * Description: LoginAction.java
 * 
 */
public class LoginAction extends BaseAction<LoginRequestObject> {

	/**
	 * Returns the request type this action handles. getResponseObject below supplies a
	 * LoginResponseObject, which doBusiness relies on when it casts its response argument.
	 */
	@Override
	protected Class<LoginRequestObject> getRequestObject() {
		return LoginRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new LoginResponseObject();
	}

	@Override
	protected void doBusiness(LoginRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		LoginResponseObject loginResponseObject = (LoginResponseObject) response;
		
		//默认的返回结果
		loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		// SUCCESS is set first, so any path that does not throw keeps it unless a later step
		// writes another code.
		loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		//1.数据库查询条件
		long beginTime = System.currentTimeMillis();

		String loginName = request.getParam().getLoginName();
		if("1".equals(request.getPlatform())) {
			try {
				loginName = URLDecoder.decode(loginName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a standard charset every JVM provides, so this branch maps only a
				// theoretical failure to an invalid-parameter error.
				throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM, ExceptionUtils.getFullStackTrace(e));
			}
		}
		List<UserModel> lstUserModels = UserInfoDao.findUserInfoByLoginName(loginName);
		// The recorded time covers the decoding and the lookup query together.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

		// This empty model is replaced by the first list entry before it is ever read.
		UserModel userModel = new UserModel();
		
		//如果没有用户信息，返回错误
		if(lstUserModels == null || lstUserModels.size() == 0) {
			// A null or empty result means no account has this name, and nothing further is
			// checked.
			throw new ServiceException(AppErrorCode.UNKNOWN_USERNAME, AppErrorCode.UNKNOWN_USERNAME.getErrMsg());
		} 
		//如果用户密码不正确，返回错误
		userModel = lstUserModels.get(0);
		// Only the first matching user is checked, so with duplicate login names the others are
		// never tried. After this passes, a false result from isVersionValidate means the response
		// already holds the update notice and the login count stays unchanged. A true result leads
		// to the count update and the full member block.
		if(!isPwdValid(request, loginResponseObject, userModel)) {
			throw new ServiceException(AppErrorCode.WRONG_PWD, AppErrorCode.WRONG_PWD.getErrMsg());
		}
		//2.是否有更新
		if(isVersionValidate(request, loginResponseObject, userModel)) {
			
			//3.更新成功登录次数 - 与数据库交互
			UserInfoDao.updateUserLoginTimesByUserId(userModel.getId());
			//4.构建正确的回复
			buildSuccessResponse(loginResponseObject, userModel);
		}
	}

	/*
	 * 判断用户信息是否有效
	 */
	private boolean isLoginValid(LoginResponseObject loginResponseObject,
			UserModel userModel) {
		// For a null user this writes the unknown-user code and message into the response and
		// returns false, without throwing.
		boolean valid = true;
		if(userModel == null) {
			loginResponseObject.setErrorCode(AppErrorCode.UNKNOWN_USERNAME.getCode());
			loginResponseObject.setErrorMsg(AppErrorCode.UNKNOWN_USERNAME.getErrMsg());
			valid = false;
		}
		return valid;
	}
	
	/*
	 * 判断密码是否有效
	 */
	private boolean isPwdValid(LoginRequestObject request,
			LoginResponseObject loginResponseObject, UserModel userModel) throws ServiceException {
		// Rebuilds the stored hash by joining the decoded login name and password with no
		// separator and hashing the result with EncryptUtil.Md5. For example, name "amy" and
		// password "x1" hash the string "amyx1". The comparison ignores case, so upper- or
		// lower-case stored digests both match.
		boolean valid = true;
		String loginName = request.getParam().getLoginName();
		String originalPwd = request.getParam().getUserPwd();
		if("1".equals(request.getPlatform())) {
			try {
				// Both values are decoded from the raw request fields, matching what doBusiness
				// did to the name.
				loginName = URLDecoder.decode(request.getParam().getLoginName(), "UTF-8");
				originalPwd = URLDecoder.decode(request.getParam().getUserPwd(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM, ExceptionUtils.getFullStackTrace(e));
			}
		}
		String loginNameAndPwd = loginName + originalPwd;
		String encryptPwd = "";
		try {
			encryptPwd = EncryptUtil.Md5(loginNameAndPwd);
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions from hashing map to the same NO_SUCH_ALGORITHM error.
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		}
		// On a mismatch only the error code is set here. doBusiness reacts to the false result by
		// throwing WRONG_PWD.
		if(!encryptPwd.equalsIgnoreCase(userModel.getUserpwd())) {
			loginResponseObject.setErrorCode(AppErrorCode.WRONG_PWD.getCode());
			valid = false;
		}
		return valid;
	}

	/*
	 * 判断app版本是不是最新的版本
	 * 取出与请求平台一致的最新版本进行比较
	 */
	private boolean isVersionValidate(LoginRequestObject request,
			LoginResponseObject loginResponseObject, UserModel userModel) throws ServiceException {
		// True means no update is needed, and that includes the case where no version rows exist
		// at all.
		boolean valid = true;
		List<AppVersionModel> lstVersionModel = AppVersionDao.selectLatestVersion();
		if(lstVersionModel == null || lstVersionModel.size() == 0) {
			return valid;
		}
		//去掉版本号前缀V及前后空白
		String version = request.getVersion();
		// Everything up to and including the first uppercase "V" is dropped and the rest trimmed,
		// so "V1.2 " becomes "1.2". A lowercase "v" is left in place.
		if(request.getVersion().contains("V")) {
			version = request.getVersion().substring(version.indexOf("V") + 1).trim();
		}
		//获取最新版
		AppVersionModel maxVersionByPlat = getMaxVersionByPlat(request.getPlatform(), lstVersionModel);
		// An update is signalled only when a row exists for this platform and compareVersions
		// returns a positive value for (latest, client).
		if(maxVersionByPlat != null && compareVersions(maxVersionByPlat.getVersionnum(), version) > 0) {
			// The code stays SUCCESS because the update notice is a normal response, not an error.
			loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

			UserInfoObject userInfo = new UserInfoObject();
			// This member carries only the update flag and address, with no user fields.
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
		// Keeps the row for the given platform whose versionnum, parsed as a Double, is highest. A
		// later row must be strictly greater to replace it, so on a tie the first row wins. For
		// example, rows 2.1 and 2.3 give 2.3. A row at 0 or below can never be chosen, and a
		// non-numeric versionnum throws NumberFormatException.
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
		// Returns null when no row matches the platform, which isVersionValidate treats as no
		// update.
		return maxVersionIndex < 0 ? null : lstVersionModel.get(maxVersionIndex);
	}

	/*
	 * 构建返回值
	 */
	private void buildSuccessResponse(LoginResponseObject loginResponseObject,
			UserModel userModel) throws ServiceException {
		UserInfoObject userInfoObject = new UserInfoObject();
		// Null text fields are sent as empty strings here.
		userInfoObject.setDegree(userModel.getDegree() == null ? "" : userModel.getDegree());
		userInfoObject.setDegreeName(userModel.getDegreeName() == null ? "" : userModel.getDegreeName());
		userInfoObject.setHuashiName(userModel.getHuashiname() == null ? "" : userModel.getHuashiname());
		userInfoObject.setIsNeedUpdate("0");
		userInfoObject.setIsTeacher(userModel.getIsteacher() == null ? "" : userModel.getIsteacher());
		userInfoObject.setNickName(userModel.getNickname() == null ? "" : userModel.getNickname());
		userInfoObject.setPhone(userModel.getPhone() == null ? "" : userModel.getPhone());
		// A non-blank photo becomes the RESOURCE_PATH value, then the MEMBER_IMG value, then the
		// file name. A blank photo becomes "".
		userInfoObject.setPhoto(StringUtils.isNotBlank(userModel.getPhoto()) ? 
				DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal() +userModel.getPhoto(): "");
		userInfoObject.setProvinceName(userModel.getProvinceName() == null ? "" : userModel.getProvinceName());
		userInfoObject.setProvince(userModel.getProvince() == null ? "" : userModel.getProvince());
		userInfoObject.setSex(userModel.getSex() == null ? "" : userModel.getSex());
		userInfoObject.setUserId(userModel.getId() == null ? "" : userModel.getId());
		// Only null is tested here, so an empty background value still receives both dictionary
		// prefixes.
		userInfoObject.setBackgroundUrl(userModel.getBackgroundUrl() == null ? "" : DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal() +userModel.getBackgroundUrl());
		loginResponseObject.setMember(userInfoObject);
	}

	/* 
	 * 检验请求参数是否有效
	 * 1.检验存在
	 * 2.检验通过
	 */
	@Override
	protected boolean isAppRequestValid(LoginRequestObject request) throws ServiceException {
		// Only presence is checked: the param block, version, platform and device number. The
		// login name and password themselves are not tested here.
		boolean valid = true;
		if(request == null || 
				request.getParam() == null ||
				StringUtils.isEmpty(request.getVersion()) ||
				StringUtils.isEmpty(request.getPlatform()) ||
				StringUtils.isEmpty(request.getAppDeviceNumber())) {
			valid = false;
		}
		return valid;
	}
}
