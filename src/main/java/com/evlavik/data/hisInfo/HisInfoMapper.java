package com.evlavik.data.hisInfo;

import com.evlavik.model.response.hisInfo.HisInfoResponseParam;

/**
 * Description: 个人中心历史记录
 */
public interface HisInfoMapper {
	
	/**
	 * 根据用户id查询历史记录信息
	 * @param memberId
	 * @return
	 */
	HisInfoResponseParam getHisInfoByMemberId(String memberId);



}
