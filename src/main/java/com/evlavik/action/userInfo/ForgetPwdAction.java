/*
 * Resets a password using a captcha sent to the user's phone. The captcha's send time and its
 * message record are read first. A missing record, a status of "1", or a send time more than 3
 * minutes old stops the reset with a captcha error code, and the old case also updates the
 * captcha's status. Only a fresh captcha reaches the update, where the stored password is the MD5
 * of the phone number joined with the new password. Errors inside the main steps become
 * CONNECT_DB_FAIL and are not thrown.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.dao.sysnotice.SysnoticeDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.ForgetPasswordRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ForgetPwdAction extends
		BaseAction<ForgetPasswordRequestObject> {
	
	@Override
	protected void doBusiness(
			ForgetPasswordRequestObject appRequestObject,
			ResponseBaseObject appResponseObject) throws ServiceException {
		// Read before the try block, so an exception here propagates instead of becoming
		// CONNECT_DB_FAIL.
		String sendDate = SysnoticeDao.getSendDateByCaptcha(appRequestObject.getParam().getCaptcha());
		String loginName = appRequestObject.getParam().getPhone();
		// Success is set first and is overwritten by each failure branch.
		appResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		appResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		try {
			SysMessageModel messageModel = MessageDao.queryMessage(appRequestObject);
			if(messageModel == null){
				appResponseObject.setErrorCode(AppErrorCode.CAPTCHA_IN_ERROR.getCode());
				appResponseObject.setErrorMsg(AppErrorCode.CAPTCHA_IN_ERROR.getErrMsg());
			}else{
				// A status of "1" counts as already void. A null status throws and ends up in the
				// catch below.
				if(messageModel.getStatus().equals("1")){
					appResponseObject.setErrorCode(AppErrorCode.CAPTCHA_IN_VOID.getCode());
					appResponseObject.setErrorMsg(AppErrorCode.CAPTCHA_IN_VOID.getErrMsg());
				}else{
					// 验证码发送后超过3分钟即失效
					Long result = twoDaysBetween(sendDate, DateUtil.getNowPlusTime().toString());
					// The gap is in whole minutes. Sent at 10:00:00 and checked at 10:04:00 gives
					// 4, so the captcha is void; at 10:03:59 the gap is 3, so the reset goes
					// ahead.
					if(result > 3){
						appResponseObject.setErrorCode(AppErrorCode.CAPTCHA_IN_VOID.getCode());
						appResponseObject.setErrorMsg(AppErrorCode.CAPTCHA_IN_VOID.getErrMsg());
						// Only the expired branch changes the captcha's status through
						// SysnoticeDao.updateStatus.
						SysnoticeDao.updateStatus(appRequestObject.getParam().getCaptcha());
					}else{
						UserModel userModel = new UserModel();
						userModel.setLoginname(appRequestObject.getParam().getPhone());
						// The hash covers the phone number followed by the new password. For
						// example, phone "139" and password "abc" give Md5("139abc"), so any login
						// check must join them the same way.
						String password=EncryptUtil.Md5(loginName+appRequestObject.getParam().getUserPwd());
						userModel.setUserpwd(password);
						UserInfoDao.updatePwdByLoginName(userModel);
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a ParseException from the minute count, is reported as a
			// database failure and only printed.
			appResponseObject.setErrorCode(AppErrorCode.CONNECT_DB_FAIL.getCode());
			appResponseObject.setErrorMsg(AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			e.printStackTrace();
		}
	}

	@Override
	protected boolean isAppRequestValid(
			ForgetPasswordRequestObject appRequestObject) throws ServiceException {
		// Only a non-null param is required; the captcha, phone and password fields are not
		// checked here.
		if (appRequestObject.getParam() != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected Class<ForgetPasswordRequestObject> getRequestObject() {
		return ForgetPasswordRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// A plain base response, so the client gets only an error code and a message.
		return new ResponseBaseObject();
	}
	
	/**
	 * Both strings must match "yyyy-MM-dd HH:mm:ss", or ParseException is thrown. The result is in
	 * minutes, not days, and it is negative when nowDate comes before sendDate.
	 */
	protected Long twoDaysBetween(String sendDate, String nowDate) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date beginDate = format.parse(sendDate);
		Date endDate = format.parse(nowDate);
		// Integer division truncates, so a gap of 179 seconds gives 2 minutes.
		long minute = (endDate.getTime() - beginDate.getTime())/ (60 * 1000);
		return minute;
	}

}
