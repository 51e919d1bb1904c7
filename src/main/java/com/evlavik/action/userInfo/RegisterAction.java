/*
 * Registers a new app account, or, when the client app is older than the newest version recorded
 * for its platform, returns an update notice instead and creates no account. doBusiness presets a
 * success code and decodes the login name for platform "1". It then runs the version check and
 * rejects a login name that already exists. It builds a user with a random UUID id and an MD5
 * password hash, inserts it, bumps its login count and fills the member block of the response. The
 * remaining overrides supply BaseAction with the request class, a fresh response object and a
 * check of the required request fields.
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
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.login.UserInfoObject;
import com.evlavik.model.response.register.RegisterResponseObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 注册请求处理类
 */
public class RegisterAction extends BaseAction<RegisterRequestObject> {

	@Override
	protected void doBusiness(RegisterRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {

		// The cast holds because getResponseObject below always creates a RegisterResponseObject;
		// the success code set here stays in place unless a later step throws or the version check
		// replaces the member block.
		RegisterResponseObject registerResponseObject = (RegisterResponseObject) responseBase;
		registerResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		registerResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//开始时间
		long beginTime=System.currentTimeMillis();
		// This decoded name is used only for the duplicate check; buildInsertParam re-reads and
		// re-decodes the raw value itself, so both places must decode the same way or the checked
		// name and the stored name could differ.
		String loginName=request.getParam().getLoginName();
		//平台"1"的账号需要URL解码
		if("1".equals(request.getPlatform())){
			try {
				// URLDecoder turns "%xx" sequences into UTF-8 bytes and "+" into a space, e.g.
				// "a%40b" becomes "a@b".
				loginName=URLDecoder.decode(loginName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM,
						ExceptionUtils.getFullStackTrace(e));
			}
		}
		
		// 版本验证
		if (this.isVersionValidate(request, registerResponseObject)) {
			// 账号不能重复注册
			List<UserModel> checkOnlyUserModel = UserInfoDao.findUserInfoByLoginName(loginName);
					
			// A single existing row with this login name is enough to refuse registration.
			if (checkOnlyUserModel != null && checkOnlyUserModel.size() > 0) {
				throw new ServiceException(AppErrorCode.ACCOUNT_EXIST, AppErrorCode.ACCOUNT_EXIST.getErrMsg());
			}

			// 构建UserModel
			UserModel userModel;
			try {
				// Both NoSuchAlgorithmException and UnsupportedEncodingException map to the same
				// ACCOUNT_BUILD_PWD_FAILED error, so the caller cannot tell them apart.
				userModel = this.buildInsertParam(request);
			} catch (NoSuchAlgorithmException e) {
				throw new ServiceException(AppErrorCode.ACCOUNT_BUILD_PWD_FAILED, AppErrorCode.ACCOUNT_BUILD_PWD_FAILED
						.getErrMsg());
			} catch (UnsupportedEncodingException e) {
				throw new ServiceException(AppErrorCode.ACCOUNT_BUILD_PWD_FAILED, AppErrorCode.ACCOUNT_BUILD_PWD_FAILED
						.getErrMsg());
			}

			// 注册用户
			if (UserInfoDao.insertUser(userModel) == 0) {
				// An insert that reports zero affected rows is treated as a failed registration.
				throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED, AppErrorCode.ACCOUNT_INSERT_FAILED
						.getErrMsg());
			}
			//更新登陆次数
			UserInfoDao.updateUserLoginTimesByUserId(userModel.getId());
			// The measured time starts before URL decoding, so it also covers the version lookup,
			// the duplicate check and password hashing, not only database calls.
			log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
			// userModel here carries only what buildInsertParam set (id, login name, hashed
			// password), so the response is built from those values.
			buildSuccessResponse(registerResponseObject, userModel);
		}

	}

	private void buildSuccessResponse(RegisterResponseObject registerResponseObject, UserModel userModel)
			throws ServiceException {

		// Null strings from the model are sent as "" so the client always receives strings.
		UserInfoObject userInfoObject = new UserInfoObject();


		userInfoObject.setDegree(userModel.getDegree() == null ? "" : userModel.getDegree());
		userInfoObject.setDegreeName(userModel.getDegreeName() == null ? "" : userModel.getDegreeName());
		userInfoObject.setHuashiName(userModel.getHuashiname() == null ? "" : userModel.getHuashiname());
		userInfoObject.setPhone(userModel.getPhone() == null ? "" : userModel.getPhone());
		// "0" marks a normal login result, as opposed to the "1" that isVersionValidate sets when
		// an update is required.
		userInfoObject.setIsNeedUpdate("0");
		userInfoObject.setIsTeacher(userModel.getIsteacher() == null ? "" : userModel.getIsteacher());
		userInfoObject.setNickName(userModel.getNickname() == null ? "" : userModel.getNickname());
		userInfoObject.setPhone(userModel.getPhone() == null ? "" : userModel.getPhone());
		// The photo URL is RESOURCE_PATH + MEMBER_IMG + stored file name, read from the dictionary
		// on each call, e.g. base "h/" + dir "m/" + "p.jpg" gives "h/m/p.jpg"; a blank photo gives
		// "".
		userInfoObject.setPhoto(StringUtils.isNotBlank(userModel.getPhoto())? DictionaryDao.queryByCode("RESOURCE_PATH").getVal() +DictionaryDao.queryByCode("MEMBER_IMG").getVal()+userModel.getPhoto() :"");
		userInfoObject.setProvinceName(userModel.getProvinceName() == null ? "" : userModel.getProvinceName());
		userInfoObject.setProvince(userModel.getProvince() == null ? "" : userModel.getProvince());
		userInfoObject.setSex(userModel.getSex() == null ? "" : userModel.getSex());
		userInfoObject.setUserId(userModel.getId() == null ? "" : userModel.getId());
		registerResponseObject.setMember(userInfoObject);

	}

	/**
	 * 比较线上版本信息
	 * 
	 * @param request
	 * @param loginResponseObject
	 * @return true 已是最新版,false 需要更新
	 */
	private boolean isVersionValidate(RegisterRequestObject request, RegisterResponseObject loginResponseObject)
			throws ServiceException {
		// Stays true, allowing registration, when no version list is returned or no entry matches
		// the request's platform.
		boolean returnValue = true;

		// 获取最新版本号信息
		List<AppVersionModel> lstVersionModel = AppVersionDao.selectLatestVersion();
		if (lstVersionModel != null) {
			String version = request.getVersion();
			// Everything up to and including the first "V" is dropped and the rest is trimmed,
			// e.g. "V2.1" gives "2.1" and "app V 3.0" gives "3.0".
			if (request.getVersion().contains("V")) {
				version = request.getVersion().substring(version.indexOf("V") + 1).trim();
			}
			AppVersionModel latestVersion = getMaxVersionByPlat(request.getPlatform(), lstVersionModel);
			// A positive result from compareVersions, with the stored latest number first, marks
			// the client as outdated.
			if (latestVersion != null && compareVersions(latestVersion.getVersionnum(), version) > 0) {
				// The response still reports success; the client learns of the update through
				// isNeedUpdate "1" and the download address in the member block.
				loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
				loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
				UserInfoObject userInfo = new UserInfoObject();
				userInfo.setIsNeedUpdate("1");
				userInfo.setUpdateUrl(latestVersion.getAddr());
				loginResponseObject.setMember(userInfo);
				returnValue = false;
			}
		}
		return returnValue;
	}

	/**
	 * 获取对应平台最新版本
	 * 
	 * @param platform
	 * @param lstVersionModel
	 */
	private AppVersionModel getMaxVersionByPlat(String platform, List<AppVersionModel> lstVersionModel) {
		// The scan starts at 0.0 and uses a strict greater-than, so only numbers above zero can
		// win, and ties keep the earliest entry; for platform "1" entries "1.5" and "2.0" the
		// "2.0" entry is returned.
		Double maxVersion = 0.0;
		int maxVersionIndex = -1;
		for (int i = 0; i < lstVersionModel.size(); i++) {
			if (StringUtils.equals(lstVersionModel.get(i).getPlat(), platform)) {
				// versionnum is parsed as a Double, so "2.10" counts as 2.1, and a non-numeric
				// value throws NumberFormatException.
				Double vesion = Double.valueOf(lstVersionModel.get(i).getVersionnum());
				if (vesion > maxVersion) {
					maxVersion = vesion;
					maxVersionIndex = i;
				}
			}
		}
		// null means no entry for this platform, which isVersionValidate treats as up to date.
		return maxVersionIndex < 0 ? null : lstVersionModel.get(maxVersionIndex);

	}

	private UserModel buildInsertParam(RegisterRequestObject request) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		UserModel userModel = new UserModel();

		// This random id is later passed to updateUserLoginTimesByUserId and returned to the
		// client as userId.
		userModel.setId(UUID.randomUUID().toString());
		String loginName = request.getParam().getLoginName();
		String userPwd = request.getParam().getUserPwd();
		// 平台"1"与登录时一样，账号和密码都先URL解码
		if ("1".equals(request.getPlatform())) {
			loginName = URLDecoder.decode(loginName, "UTF-8");
			userPwd = URLDecoder.decode(userPwd, "UTF-8");
		}
		userModel.setLoginname(loginName);
		// The stored hash is MD5 of the decoded login name concatenated with the decoded password,
		// e.g. "amy" and "pw" hash "amypw", so the same password under a different login name
		// yields a different hash.
		userModel.setUserpwd(EncryptUtil.Md5(loginName + userPwd));

		return userModel;
	}

	@Override
	protected boolean isAppRequestValid(RegisterRequestObject request) throws ServiceException {
		// Only the presence of param, version, platform and device number is checked here; login
		// name and password are not.
		return request != null && request.getParam() != null && !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RegisterRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RegisterResponseObject();
	}

}
