/*
 * One named group of ranking entries. It pairs a groupName with its list of
 * BusinessSortResponseSortObject items. It uses the raw Comparable, so sorting a list of groups
 * orders them by groupName through PinYinUtil.comparatorWord. The entries inside a group are
 * stored as given and not sorted here.
 */
package com.evlavik.model.response.business.businessSortByGroup;

import com.evlavik.common.PinYinUtil;
import com.evlavik.model.response.business.businessSort.BusinessSortResponseSortObject;

import java.util.List;

public class BusinessSortByGroupResponseDataObject implements Comparable{
    private String groupName;
    private List<BusinessSortResponseSortObject> group;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<BusinessSortResponseSortObject> getGroup() {
        return group;
    }

    public void setGroup(List<BusinessSortResponseSortObject> group) {
        this.group = group;
    }

    @Override
    public String toString() {
        return "BusinessSortByGroupResponseDataObject [groupName=" + groupName
                + ", group=" + group + "]";
    }

    /**
     * Casts the argument, so comparing against any other type throws ClassCastException. The
     * result is comparatorWord called with the other group's name first and this group's name
     * second. That is the reverse of the argument order used by BusinessNotConfirmObject and
     * BusinessSubmitCheckFranchiseObject.
     */
    @Override
    public int compareTo(Object o) {
        BusinessSortByGroupResponseDataObject businessSortByGroupResponseDataObject = (BusinessSortByGroupResponseDataObject) o;
        int result = 0;
        if( result == 0 ){
            result = PinYinUtil.comparatorWord(businessSortByGroupResponseDataObject.getGroupName(),getGroupName());
        }
        return result;
    }
}
