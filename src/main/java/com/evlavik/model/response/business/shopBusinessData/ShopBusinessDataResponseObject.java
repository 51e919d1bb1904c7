/*
 * Response pairing one ShopBusinessDataParamObject under data with a list of ActivityModel
 * database models under activities, on top of the fields it inherits from ResponseBaseObject.
 */
package com.evlavik.model.response.business.shopBusinessData;

import com.evlavik.model.db.ActivityModel;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

public class ShopBusinessDataResponseObject extends ResponseBaseObject{
	private ShopBusinessDataParamObject data;
	private List<ActivityModel> activities;
	public ShopBusinessDataParamObject getData() {
		return data;
	}
	public void setData(ShopBusinessDataParamObject data) {
		this.data = data;
	}
	public List<ActivityModel> getActivities() {
		return activities;
	}
	public void setActivities(List<ActivityModel> activities) {
		this.activities = activities;
	}
	@Override
	public String toString() {
		// Prints only the two fields declared here, so inherited base fields are not included.
		return "ShopBusinessDataResponseObject [data=" + data + ", activities=" + activities + "]";
	}
	
}
