/*
 * Sends an SMS verification code to a registered member. The phone must be non-blank and belong to
 * a member. The SMS endpoint and timeout come from dictionary entries, and a random six-digit code
 * is posted to that endpoint. A record with status "0" and the current time is inserted only after
 * the endpoint answers 2xx. Any failure leaves as a ServiceException before the insert. Time spent
 * in the database is added up into log.
 */
package com.evlavik.action.message;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 发送短信验证码：手机号须已注册，验证码经短信接口（字典 MSG_URL）发送后入库
 */
public class SendMessageCodeAction extends BaseAction<SendMessageCodeRequestObject> {

	/**
	 * A single SecureRandom is shared by all calls, so codes are not predictable from earlier
	 * ones.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	protected void doBusiness(SendMessageCodeRequestObject request, ResponseBaseObject response) throws ServiceException {
		SendMessageCodeResponseParamObject responseObject = (SendMessageCodeResponseParamObject) response;
		// Success is written first. Every failure below leaves by exception, so this response
		// reaches the caller only when all steps finish.
		responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		String phone = request.getParam() == null ? null : request.getParam().getPhone();
		if (StringUtils.isBlank(phone)) {
			throw new ServiceException(AppErrorCode.CANT_GET_USER_PHONE, AppErrorCode.CANT_GET_USER_PHONE.getErrMsg());
		}
		long beginTime = System.currentTimeMillis(); //处理开始时间
		// 手机号须属于已注册会员
		if (UserInfoDao.selectMemberById(phone) == null) {
			throw new ServiceException(AppErrorCode.PHONE_REG_NEVER, AppErrorCode.PHONE_REG_NEVER.getErrMsg());
		}
		String msgUrl = DictionaryDao.queryByCode(Constant.MSG_URL).getVal();
		// The value is used as milliseconds for both the connect timeout and the read timeout.
		// Surrounding blanks are trimmed, and a non-numeric value throws NumberFormatException.
		int timeOut = Integer.parseInt(DictionaryDao.queryByCode(Constant.MSG_TIME_OUT).getVal().trim());
		long dbTimeUsed = System.currentTimeMillis() - beginTime;

		// 6位数字验证码
		String captcha = String.format("%06d", RANDOM.nextInt(1000000));
		sendMessage(msgUrl, timeOut, phone, "您的验证码是" + captcha + "，3分钟内有效。");

		SysMessageModel message = new SysMessageModel();
		message.setId(UUID.randomUUID().toString());
		message.setPhone(phone);
		message.setCaptcha(captcha);
		message.setSenddate(DateUtil.getNowPlusTime());
		message.setStatus("0");
		beginTime = System.currentTimeMillis();
		MessageDao.insertMessage(message);
		log.setDbTimeUsed(String.valueOf(dbTimeUsed + System.currentTimeMillis() - beginTime));

		// The code is not returned to the client; it reaches the user only through the SMS.
		responseObject.setCaptcha(null);
	}

	/**
	 * 以表单方式 POST phone、content 到短信接口，非2xx应答或网络异常均为 REQUEST_MSG_FAIL
	 */
	private void sendMessage(String msgUrl, int timeOut, String phone, String content) throws ServiceException {
		HttpURLConnection connection = null;
		try {
			// Both values are URL-encoded as UTF-8, so the Chinese text and characters such as '&'
			// or '+' arrive intact in the form body.
			byte[] body = ("phone=" + URLEncoder.encode(phone, "UTF-8") + "&content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(msgUrl).openConnection();
			connection.setConnectTimeout(timeOut);
			connection.setReadTimeout(timeOut);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			int code = connection.getResponseCode();
			// Only 200 to 299 count as sent. A 404 or a 500, for example, becomes REQUEST_MSG_FAIL
			// with the status in the message.
			if (code < 200 || code > 299) {
				throw new ServiceException(AppErrorCode.REQUEST_MSG_FAIL, "MSG_URL answered HTTP " + code);
			}
		} catch (IOException e) {
			throw new ServiceException(AppErrorCode.REQUEST_MSG_FAIL, e.getMessage());
		} finally {
			// The connection is released on every path, including after a thrown exception.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return SendMessageCodeRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new SendMessageCodeResponseParamObject();
	}
}
