/*
 * MyBatis mapper interface whose methods are bound to SQL statements defined outside these Java
 * files. FamousMasterDao gets it from an open session and calls FindFamousMasterList with a
 * pagination object whose page it has already rewritten.
 */
package com.evlavik.action.famousMaster;

import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestParamObject;
import com.evlavik.model.request.recommendation.RecommendationRequestParamObject;
import com.evlavik.model.request.workinfo.WorkInfoRequestParamObject;
import com.evlavik.model.request.workzan.WorkzanRequestObject;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParamWork;
import com.evlavik.model.response.workinfo.WorkInfoResponseParamObject;

import java.util.List;

public interface FamousMasterMapper {


    /**
     * Receives pagination after its page has been replaced by SysCode.getPager's result;
     * FamousMasterDao turns a null return into an empty list.
     */
    List<FamousMasterResponseParamObject> FindFamousMasterList(FamousMasterRequestParamObject famous);

    Integer countRecommendationColumnList(RecommendationRequestParamObject pagination);



    /**
     * 根据老师作品id查询作品详细信息
     * @param param
     * @return
     */
    WorkInfoResponseParamObject getWorkDetailInfo(WorkInfoRequestParamObject param);



    /**
     * 获得为用户的点赞数量
     * @param request
     * @return
     */
    Integer getWorkZanDate(WorkzanRequestObject request);



    /**
     * 添加用户点赞的数据
     * @param request
     * @return
     */
    int insertWorkZan(WorkzanRequestObject request);
    

  


    List<RecommendTeacherColumnResponseParamWork> getRecommendTeacherColumnResponseParamWorkList(RecommendTeacherColumnWorkRequestParamObject pagination);

    /**
     * Takes the same request type as the list query above, so one pagination object can drive both
     * the page and its count.
     */
    int countFamousMasterColumnResponseParamWorkList(RecommendTeacherColumnWorkRequestParamObject pagination);

}
