package com.evlavik.data.ad;

import com.evlavik.model.db.AdModel;

import java.util.List;

/**
 * Read-only: the only operation looks up the ads for one position string.
 */
public interface AdMapper {

    /**
     * @Description: 根据位置信息展示广告
     * @Param: [adPosition 广告位置信息]
     * @return: list
     */
     List<AdModel> queryLstAdModelsByPosion(String adPosition);

}
