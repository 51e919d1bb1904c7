/*
 * Declares queries and updates on works. Four list queries, for my score works, score works, paint
 * category works and famous master works, each pair with a count query that takes the same request
 * object, so a list and its total share one set of criteria. The collection-and-travel query pairs
 * the same way with an Integer count. The remaining methods write: clearMyTravle by member id,
 * inserting paint works and works, and updating zan and browse numbers through a WorkModel.
 */
package com.evlavik.data.work;

import com.evlavik.model.paintCategory.PaintCategoryWorkModel;
import com.evlavik.model.request.collectionAndTravel.MyCollectionAndTravelRequestObject;
import com.evlavik.model.request.famousMaster.FamousMasterWorkRequestObject;
import com.evlavik.model.request.paintCategory.PaintCategoryWorkRequestObject;
import com.evlavik.model.request.score.MyPublishScoreWorkRequestObject;
import com.evlavik.model.request.scoreWork.WorkScoreRequestObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkObject;
import com.evlavik.model.response.paintCategory.PaintCategoryWorkResponseParam;
import com.evlavik.model.response.workScore.WorkScoreResponseParam;
import com.evlavik.model.work.WorkModel;

import java.util.List;

public interface WorkMapper {

    public List<WorkModel> queryMyScoreWorkList(MyPublishScoreWorkRequestObject requestObject);
    public int countMyScoreWorkList(MyPublishScoreWorkRequestObject requestObject);

    public List<WorkScoreResponseParam> queryScoreWorkList(WorkScoreRequestObject requestObject);
    public int countScoreWorkList(WorkScoreRequestObject requestObject);

    public List<PaintCategoryWorkResponseParam> queryPaintCategoryWorkList(PaintCategoryWorkRequestObject requestObject);
    public int countPaintCategoryWorkList(PaintCategoryWorkRequestObject requestObject);

    public List<FamousMasterWorkObject> queryFamousMasterWork(FamousMasterWorkRequestObject requestObject);
    public int countFamousMasterWork(FamousMasterWorkRequestObject requestObject);



    public void clearMyTravle(String memberId);
    public void inserPaintWork(PaintCategoryWorkModel paintCategoryWorkModel);

    int updateZan(WorkModel workModel);
    int updateZanNum(WorkModel workModel);
    int updateBrowseNum(WorkModel workRequestObject);
    int inserWork(WorkModel workRequestObject);


    /**
     * 查询我的收藏画作,我的足迹
     * @param requestObjectParam
     * @return
     */
    List<MyCollectionAndTravelObject> queryMyCollectionAndTravelWork(MyCollectionAndTravelRequestObject requestObjectParam);
    /**
     * Unlike the other counts in this interface, this one returns Integer rather than int, so its
     * declared type permits null.
     */
    Integer queryMyCollectionAndTravelWorkCount(MyCollectionAndTravelRequestObject requestObjectParam);
}
