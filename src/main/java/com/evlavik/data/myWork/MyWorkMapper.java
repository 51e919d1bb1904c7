/*
 * Declares three counts, for collection, score and look works, each taken from the same
 * MyWorkRequestObject.
 */
package com.evlavik.data.myWork;

import com.evlavik.model.request.myWork.MyWorkRequestObject;

public interface MyWorkMapper {

    public int countCollectionWorkNum(MyWorkRequestObject dot);
    public int countScoreWorkNum(MyWorkRequestObject dot);
    public int countLookWorkNum(MyWorkRequestObject dot);

}
