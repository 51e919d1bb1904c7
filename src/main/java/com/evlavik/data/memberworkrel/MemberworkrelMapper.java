/*
 * Declares writes and reads on Memberworkrel records: a batch insert from a list, a delete, a type
 * read and update keyed by a CollectionRequestObject, a collection count and a look-date update.
 */
package com.evlavik.data.memberworkrel;

import com.evlavik.model.common.Memberworkrel;
import com.evlavik.model.request.collectionAndTravel.CollectionRequestObject;

import java.util.List;

public interface MemberworkrelMapper {
   public int insertMemberworkrel(List<Memberworkrel> memberworkrelList);
   public int delete(Memberworkrel memberworkrel);
   public int modifyType(CollectionRequestObject requestObject);
    public String getType(CollectionRequestObject requestObject);
    public  int countMemberCollectionWorkNum(Memberworkrel memberworkrel);
    void modifyLookDate(Memberworkrel memberworkrel);
}
