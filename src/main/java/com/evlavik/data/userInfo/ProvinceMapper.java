package com.evlavik.data.userInfo;

import com.evlavik.model.db.ProvinceModel;

import java.util.List;

/**
 * <p>
 * 行政区域数据表 Mapper 接口
 * </p>
 *
 */
public interface ProvinceMapper {

    /**
     * @Description: 获取所有的行政区 目的是方便传递到前端
     * @Param: []
     * @return: java.util.List<com.evlavik.model.db.ProvinceModel>
     */
    List<ProvinceModel> queryProvinceLst();

}
