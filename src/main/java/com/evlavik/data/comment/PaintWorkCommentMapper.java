package com.evlavik.data.comment;

import com.evlavik.model.comment.PaintWorkCommentListModel;
import com.evlavik.model.comment.PaintWorkCommentModel;

import java.util.List;

/**
 * 评论mapper接口类
 */
public interface PaintWorkCommentMapper {
    /**
     * @Description: 新增评论
     * @Param: [workCommentModel 评论信息]
     * @return: int
     */
     int insertPaintWorkComment(PaintWorkCommentModel workCommentModel);
    /**
     * @Description: 查询评论列表
     * @Param: [workId 资源ID]
     * @return: java.util.List<com.evlavik.model.comment.PaintWorkCommentListModel>
     */
     List<PaintWorkCommentListModel> queryList(String workId);


}
