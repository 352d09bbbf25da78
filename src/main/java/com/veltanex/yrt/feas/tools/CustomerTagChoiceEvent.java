/*
 * Carries a string key and a list of sub-tags as one value; both are set once in the constructor
 * and the list is kept as passed, not copied.
 */
package com.veltanex.yrt.feas.tools;

import com.veltanex.yrt.feas.network.response.GetAllTagsEntity;

import java.util.List;

public class CustomerTagChoiceEvent {
    private final String key;
    private final List<GetAllTagsEntity.SubTag> subTagList;

    public CustomerTagChoiceEvent(String key, List<GetAllTagsEntity.SubTag> subTagList) {
        this.key = key;
        this.subTagList = subTagList;
    }

    public String getKey() {
        return key;
    }

    public List<GetAllTagsEntity.SubTag> getSubTagList() {
        return subTagList;
    }
}
