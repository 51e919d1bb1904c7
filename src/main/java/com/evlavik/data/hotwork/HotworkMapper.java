package com.evlavik.data.hotwork;

import com.evlavik.model.request.hotword.HotwordRequestObject;
import com.evlavik.model.response.hotword.HotworkResponseParamObject;

import java.util.List;

/**
 * Description: 热点作品
 */
public interface HotworkMapper {
	
	/**
	 * 查询热点作品列表
	 * @param dot
	 * @return
	 */
	List<HotworkResponseParamObject> getHotworkList(HotwordRequestObject dot);


}
