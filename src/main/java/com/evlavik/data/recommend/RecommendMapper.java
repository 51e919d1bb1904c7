/*
 * Declares queries for recommendation columns, the works in those columns, teacher column works
 * and the detail of a single work. It also declares writes for a column's look count and for work
 * zan records. Each list query has a matching count query that takes the same request object, so a
 * caller can get the rows and their total from the same criteria.
 */
package com.evlavik.data.recommend;

import com.evlavik.model.recommend.RecommendColumnModel;
import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.request.recommend.RecommendTeacherColumnWorkRequestParamObject;
import com.evlavik.model.request.recommendWork.RecommendColumnAndColumnWorkRequestObject;
import com.evlavik.model.request.recommendation.RecommendationRequestParamObject;
import com.evlavik.model.request.workinfo.WorkInfoRequestParamObject;
import com.evlavik.model.request.workzan.WorkzanRequestObject;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParamWork;
import com.evlavik.model.response.workinfo.WorkInfoResponseParamObject;

import java.util.List;

public interface RecommendMapper {
    
    public List<RecommendColumnModel> getRecommendationColumnList(RecommendationRequestParamObject dot);
    public Integer countRecommendationColumnList(RecommendationRequestParamObject dot);
    public List<RecommendColumnWorkAndColumnModel> queryRecommendColumnWorkAndColumnList(RecommendColumnAndColumnWorkRequestObject dot);
    public int countRecommendColumnWorkAndColumnList(RecommendColumnAndColumnWorkRequestObject dot);
    /**
     * Unlike its neighbours, this method takes only the column id string and no request object.
     */
    public int updateRecommendColumnLookNum(String recommendColumnId);
    public List<RecommendTeacherColumnResponseParamWork> getRecommendTeacherColumnResponseParamWorkList(RecommendTeacherColumnWorkRequestParamObject dot);
    public int countRecommendTeacherColumnResponseParamWorkList(RecommendTeacherColumnWorkRequestParamObject dot);
    public WorkInfoResponseParamObject getWorkDetailInfo(WorkInfoRequestParamObject work);
    /**
     * insertWorkZan and getWorkZanDate take the same WorkzanRequestObject, so one object can serve
     * both the write and the date lookup.
     */
    public int insertWorkZan(WorkzanRequestObject entityJsonModel);
    public Integer getWorkZanDate(WorkzanRequestObject entityJsonModel);

}
