/*
 * Collects the fields of one request log through setters and renders them as one XML string with
 * generateXmlFormatter. There are no getters, so that string is the only output. Text fields are
 * escaped on the way out.
 */
package com.evlavik.model.log;

/**
 * 单次接口请求日志
 */
public class HandlerLog {

	private String reqIp;

	private String reqUrl;

	private String reqPkg;

	private String respPkg;

	private String errorMsg;

	private String endTime;

	private long timeUsed;

	private String status;

	private String dbTimeUsed;

	public void setReqIp(String reqIp) {
		this.reqIp = reqIp;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public void setReqPkg(String reqPkg) {
		this.reqPkg = reqPkg;
	}

	public void setRespPkg(String respPkg) {
		this.respPkg = respPkg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setTimeUsed(long timeUsed) {
		this.timeUsed = timeUsed;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDbTimeUsed(String dbTimeUsed) {
		this.dbTimeUsed = dbTimeUsed;
	}

	/**
	 * 日志内容以xml格式输出
	 */
	public String generateXmlFormatter() {
		// Tags come out in fixed order. An unset field is null, and StringBuilder.append(String)
		// writes null as "null", so such a field reads <reqIp>null</reqIp>.
		StringBuilder xml = new StringBuilder("<log>");
		xml.append("<reqIp>").append(escapeXml(reqIp)).append("</reqIp>");
		xml.append("<reqUrl>").append(escapeXml(reqUrl)).append("</reqUrl>");
		xml.append("<reqPkg>").append(escapeXml(reqPkg)).append("</reqPkg>");
		xml.append("<respPkg>").append(escapeXml(respPkg)).append("</respPkg>");
		xml.append("<status>").append(escapeXml(status)).append("</status>");
		xml.append("<endTime>").append(escapeXml(endTime)).append("</endTime>");
		// timeUsed is a long, so it is appended without escaping and shows 0 when never set.
		xml.append("<timeUsed>").append(timeUsed).append("</timeUsed>");
		xml.append("<dbTimeUsed>").append(escapeXml(dbTimeUsed)).append("</dbTimeUsed>");
		xml.append("<errorMsg>").append(escapeXml(errorMsg)).append("</errorMsg>");
		return xml.append("</log>").toString();
	}

	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// & is replaced first so the entities made after it are not escaped twice: "a<b & c"
		// becomes "a&lt;b &amp; c". Replacing & last would turn &lt; into &amp;lt;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
