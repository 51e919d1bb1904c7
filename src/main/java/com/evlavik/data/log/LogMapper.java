package com.evlavik.data.log;

import com.evlavik.model.db.LogModel;

/**
 * <p>
 * 日志持久层接口
 * </p>
 */
public interface LogMapper {
    /**
     *写入日志信息
     * @param log
     * @return
     */
     int insertLogInfo(LogModel log);

}
