/*
 * Returns ads as a list of ad entries on top of the shared response base, and is Serializable so
 * instances can be written out with Java serialization.
 */
package com.evlavik.model.response.ad;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 程序名：响应广告实体类
 * 功能详细描述：此类用于向外界返回广告的内容
 */
public class AdResponseObject extends ResponseBaseObject implements Serializable {
    /**
     * Fixed so the serialized form stays compatible; changing it makes earlier serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 304424413029556425L;
    
    private List<AdResponseParam> ad;

	public List<AdResponseParam> getAd() {
		return ad;
	}

	public void setAd(List<AdResponseParam> ad) {
		this.ad = ad;
	}
    
}
