/*
 * Declares a lookup that returns one DictionaryModel for a code string.
 */
package com.evlavik.data.common;

import com.evlavik.model.common.DictionaryModel;

public interface DictionaryMapper {
    DictionaryModel queryByCode(String code);
}
