/*
 * Acts as a single servlet entry point: it reads the request body, DES-decrypts and gunzips it
 * into a UTF-8 string, and picks a handler from ActionFactory by the "c" query parameter. It runs
 * that handler's businessHandler and sends the result back as JSON that is gzipped and then
 * DES-encrypted. Failures in any request stage become a ResponseBaseObject carrying an
 * AppErrorCode, so the client receives an encoded error body in place of a servlet error. A
 * HandlerLog collects IP, query, request and response packages, timing and status, and is written
 * as XML after the response stream is closed.
 */
package com.evlavik.serlet;

import com.alibaba.fastjson.JSON;
import com.evlavik.action.baseAction.ActionFactory;
import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.CompressUtil;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.log.HandlerLog;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

/**
 * 中台服务总入口
 */
public class Do extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * The logger is named by the class's simple name, so entries appear under "Do".
	 */
	Logger logger = Logger.getLogger(this.getClass().getSimpleName());
	/**
	 * One key serves both directions: preHandler decrypts requests with it and finalResponseHander
	 * encrypts responses with it.
	 */
	private static  final String DES_SECRET_KEY = "YOUR_KEY";

	/**
	 * 处理get请求
	 * 
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// GET requests follow the same decrypt, dispatch and encrypt path as POST.
		doPost(request, response);
	}

	/**
	 * 处理post请求
	 * 
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		/***初始化HandlerLog**/
        HandlerLog log = new HandlerLog();
        log.setReqIp(DoHelper.getIpAddr(request));
        log.setReqUrl(request.getQueryString());
        /***标识接口名**/
		String type = request.getParameter("c");
		// The timer starts before the body is read, so timeUsed covers decryption, business
		// handling and writing the response.
		long beginTime = System.currentTimeMillis();
        ResponseBaseObject commonResponse = null;
		try {
			/***业务处理前准备**/
            String requestContent = preHandler(request);
            // The plaintext request is recorded before dispatch, so it stays in the log even if
            // the handler lookup or the handler fails.
            log.setReqPkg(requestContent);
            /****获取服务执行器****/
			BaseAction<?> controller = ActionFactory.getBizAction(type);
			/****业务处理*****/
            commonResponse = controller.businessHandler(requestContent, log);
		} catch (ServiceException e) {
			// The client gets the code and message from the exception's AppErrorCode, while the
			// log keeps the exception's own message, such as the IO or decryption detail set in
			// preHandler.
			commonResponse = new ResponseBaseObject();
            commonResponse.setErrorCode(e.getErrorCode().getCode());
            commonResponse.setErrorMsg(e.getErrorCode().getErrMsg());
            log.setErrorMsg(e.getMessage());
		} catch (Exception e) {
			// Any other failure, including an unknown "c" value that makes the factory or handler
			// throw, is reported as SERVICE_INNER_EXCEPTION; the stack trace goes only to the log.
			commonResponse = new ResponseBaseObject();
            commonResponse.setErrorCode(AppErrorCode.SERVICE_INNER_EXCEPTION.getCode());
            commonResponse.setErrorMsg(AppErrorCode.SERVICE_INNER_EXCEPTION.getErrMsg());
			log.setErrorMsg(ExceptionUtils.getFullStackTrace(e));
		}finally {
			// finalResponseHander sets respPkg again from its own serialization, after which the
			// log holds the plaintext JSON rather than the encrypted bytes.
			log.setRespPkg(JSON.toJSONString(commonResponse));
			/***返回客户端之前业务处理**/
			byte[] responseBytes = finalResponseHander(commonResponse,log);
			// The length comes from the final bytes, which are either encrypted or the plain JSON
			// fallback.
			response.setContentLength(responseBytes.length);
			ServletOutputStream stream = response.getOutputStream();
			stream.write(responseBytes);
			stream.flush();
			stream.close();
			/***设置结束时间**/
            log.setEndTime(DateUtil.getNowPlusTime());
            /***计算单次接口请求耗时**/
            log.setTimeUsed(System.currentTimeMillis() - beginTime);
			// The logged status is the response's error code, which finalResponseHander may have
			// replaced with UTF8_NOT_SUPPORT or ENCRYPT_FAIL.
			log.setStatus(commonResponse.getErrorCode());
			logger.info(log.generateXmlFormatter());
		}
	}

	/**
	 * 1、参数校验
	 * 2、数据解密和解压
	 * */
	private String preHandler(HttpServletRequest request)throws ServiceException,UnsupportedEncodingException{
        byte[] postBytes = null;//原始请求包，经过压缩和加密处理
        byte[] unDecryptBytes = null;//解密后的请求包，仍为压缩数据
        byte[] unCompressBytes = null;//unDecryptBytes解压后的数据
		try {
            postBytes = DoHelper.generateByteArray(request);
        } catch (IOException e) {
            // A read failure is reported with the same NULL_REQUEST code as an empty body.
            throw new ServiceException(AppErrorCode.NULL_REQUEST,e.getMessage());
        }
        // An empty or missing body is rejected before any decryption is attempted.
        if(postBytes == null || postBytes.length == 0){
            throw new ServiceException(AppErrorCode.NULL_REQUEST,AppErrorCode.NULL_REQUEST.getErrMsg());
        }
        try {
            // Decrypt then gunzip reverses finalResponseHander's gzip-then-encrypt order, so
            // clients must encode requests the same way.
            unDecryptBytes = EncryptUtil.decryptDES(postBytes, DES_SECRET_KEY);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DECRYPT_FAIL,e.getMessage());
        }
        try {
		    unCompressBytes = CompressUtil.uncompressByGzip(unDecryptBytes,"UTF-8");
        } catch (IOException e) {
            throw new ServiceException(AppErrorCode.UNCOMPRESS_FAIL,e.getMessage());
        }
        return new String(unCompressBytes,"UTF-8");
    }

	/**
     * 业务处理结果返回客户端之前处理
	 * 1、Json序列化、压缩、加密
	 * */
	private byte[] finalResponseHander(ResponseBaseObject response, HandlerLog log){
		String responseStr = JSON.toJSONString(response);
		log.setRespPkg(responseStr);
		byte[] encrypt;
        try {
            byte[] origion = responseStr.getBytes("UTF-8");
            // The response is compressed first and then encrypted; the client must decrypt and
            // then gunzip.
            encrypt = EncryptUtil.encryptDES(CompressUtil.compressByGzip(origion),DES_SECRET_KEY);
        } catch (UnsupportedEncodingException e) {
            log.setErrorMsg(ExceptionUtils.getFullStackTrace(e));
            response.setErrorCode(AppErrorCode.UTF8_NOT_SUPPORT.getCode());
            response.setErrorMsg(AppErrorCode.UTF8_NOT_SUPPORT.getErrMsg());
            // In this fallback the body is plain, uncompressed JSON in the platform default
            // charset, so the client receives a readable error that is not encrypted.
            encrypt = JSON.toJSONString(response).getBytes();
        } catch (Exception e) {
            log.setErrorMsg(ExceptionUtils.getFullStackTrace(e));
            response.setErrorCode(AppErrorCode.ENCRYPT_FAIL.getCode());
            response.setErrorMsg(AppErrorCode.ENCRYPT_FAIL.getErrMsg());
            encrypt = JSON.toJSONString(response).getBytes();
        }
         return encrypt;
	}
}
