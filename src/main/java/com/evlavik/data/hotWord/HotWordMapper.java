/*
 * Declares one query that returns HotWordModel rows, using a HotWordModel as the criteria.
 */
package com.evlavik.data.hotWord;

import com.evlavik.model.hotWord.HotWordModel;

import java.util.List;

public interface HotWordMapper {

    List<HotWordModel> queryList(HotWordModel entityJsonModel);
}
