/*
 * Handles GET requests that carry factory order data as query parameters and checks the username
 * and password against credentials loaded once when the class is initialised. When both match, it
 * inserts two BusinessModel rows through BusinessDao. The plain-text body is "true" on success and
 * "false" on a credential mismatch or a failed insert. The log records the query with the password
 * masked, plus timing and status. POST requests are accepted but produce no output.
 */
package com.evlavik.serlet;

import com.evlavik.common.DateUtil;
import com.evlavik.common.PropertyUtil;
import com.evlavik.dao.business.BusinessDao;
import com.evlavik.model.db.BusinessModel;
import com.evlavik.model.log.HandlerLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 工厂订货数据接口
 */
public class FactoryInfo extends HttpServlet {
	private static final long serialVersionUID = 1L;
	Logger logger = Logger.getLogger(this.getClass().getSimpleName());
    /**
     * These credentials are static, shared by every servlet instance and set only once, in the
     * static block.
     */
    private static  String userName;
    private static  String password;
     static {
        try {
            userName = PropertyUtil.getPropertyByKey("username");
            password = PropertyUtil.getPropertyByKey("password");
        } catch (IOException e) {
            // If reading the properties fails, these fixed values are used instead.
            userName = "YOUR_USERNAME";
            password = "YOUR_PASSWORD";
        }
    }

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
        /***初始化HandlerLog**/
        HandlerLog log = new HandlerLog();
        log.setReqIp(DoHelper.getIpAddr(request));
        /***日志中屏蔽密码参数**/
        String query = request.getQueryString();
        // Only a parameter named exactly password is masked, e.g. "username=a&password=x&xdsl=3"
        // becomes "username=a&password=***&xdsl=3", while "oldpassword=x" is left unchanged.
        log.setReqUrl(query == null ? null : query.replaceAll("(^|&)password=[^&]*", "$1password=***"));
		long beginTime = System.currentTimeMillis();
        boolean status = true;
        String name = request.getParameter("username");
        String pwd = request.getParameter("password");

        try {
            // equals is called on the configured values, so a missing request parameter (null)
            // gives false instead of throwing.
            if(userName.equals(name) && password.equals(pwd)){
                BusinessDao.insertFactoryInfo(buildSqlPara(request));
            }else{
                status = false;
            }
		} catch (Exception e) {
            logger.error("insertFactoryInfo failed", e);
            status = false;
		} finally {
			// The body is the text "true" or "false", so the content length is 4 or 5 bytes.
			response.setContentLength(String.valueOf(status).getBytes().length);
			ServletOutputStream stream = response.getOutputStream();
			stream.write(String.valueOf(status).getBytes());
			stream.flush();
			stream.close();
			/***设置结束时间**/
            log.setEndTime(DateUtil.getNowPlusTime());
            /***计算单次接口请求耗时**/
            log.setTimeUsed(System.currentTimeMillis() - beginTime);
			log.setStatus(String.valueOf(status));
			logger.info(log.generateXmlFormatter());
		}
	}

    /**
     * 解析参数
     */
    private List<BusinessModel> buildSqlPara(HttpServletRequest request){
        // Parameters are taken as raw strings without validation; a missing one becomes null in
        // the row.
        String businessDate = request.getParameter("xddate");
        String franchiseCode = request.getParameter("jmscode");
        String factoryOrder = request.getParameter("xdsl");
        String factoryMoney = request.getParameter("xdhj");
        List<BusinessModel> businessModels = new ArrayList<>();
            BusinessModel  factoryOrderModel  = new BusinessModel();
            factoryOrderModel.setBusinessDate(businessDate);
            factoryOrderModel.setFranchiseCode(franchiseCode);
            // Both rows share the same date and franchise code and differ by business type: "8"
            // carries xdsl and "9" carries xdhj.
            factoryOrderModel.setBusinessType("8");
            factoryOrderModel.setBusinessValue(factoryOrder);
            // Each row gets its own random UUID as its id.
            factoryOrderModel.setBusinessId(UUID.randomUUID().toString());
            BusinessModel  factoryMoneyModel  = new BusinessModel();
            factoryMoneyModel.setBusinessDate(businessDate);
            factoryMoneyModel.setFranchiseCode(franchiseCode);
            factoryMoneyModel.setBusinessType("9");
            factoryMoneyModel.setBusinessValue(factoryMoney);
            factoryMoneyModel.setBusinessId(UUID.randomUUID().toString());
            businessModels.add(factoryOrderModel);
            businessModels.add(factoryMoneyModel);
            return businessModels;
    }


    /**
	 * post请求不做处理
	 * 
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

	}

}
