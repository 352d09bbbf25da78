/*
 * A serializable item record with private fields and one getter and setter pair per field,
 * covering ids, names, counts, image paths and rule strings. The numeric and flag fields use boxed
 * Integer and Boolean, so each stays null until it is set. The selection flag is a primitive
 * boolean and defaults to false. No method does more than read or write its own field, so there is
 * no shared state and no call order to follow.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;

public class AgreementItemListBean implements Serializable {

    /**
     * Boxed Integer: it holds null until set, where a primitive field would read 0.
     */
    private Integer contractId;
    private String enforceStandards;
    private Integer id;
    private String imgPath;
    private String itemCode;
    private Integer itemId;
    private String itemName;
    private Integer itemNum;
    private Integer itemRelevanceId;
    private Integer itemType;
    private Integer parentItemId;
    private String path;
    private Integer rewardsValue;
    private Integer salesAmt;
    private String salesExecRestrict;
    private Boolean twiceExecution;

    //是否选中
    private boolean isSelected;

    /**
     * Reads the primitive selection flag, which starts false and exists only on this object. The
     * accessor pair is named isSelected/setSelected after the bean convention for booleans.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only changes this local flag; no other field depends on it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns null if the value was never set, and unboxing that result into an int throws a
     * NullPointerException.
     */
    public Integer getContractId() {
        return contractId;
    }

    public void setContractId(Integer contractId) {
        this.contractId = contractId;
    }

    public String getEnforceStandards() {
        return enforceStandards;
    }

    public void setEnforceStandards(String enforceStandards) {
        this.enforceStandards = enforceStandards;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getItemNum() {
        return itemNum;
    }

    public void setItemNum(Integer itemNum) {
        this.itemNum = itemNum;
    }

    public Integer getItemRelevanceId() {
        return itemRelevanceId;
    }

    public void setItemRelevanceId(Integer itemRelevanceId) {
        this.itemRelevanceId = itemRelevanceId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public Integer getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(Integer parentItemId) {
        this.parentItemId = parentItemId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getRewardsValue() {
        return rewardsValue;
    }

    public void setRewardsValue(Integer rewardsValue) {
        this.rewardsValue = rewardsValue;
    }

    public Integer getSalesAmt() {
        return salesAmt;
    }

    public void setSalesAmt(Integer salesAmt) {
        this.salesAmt = salesAmt;
    }

    public String getSalesExecRestrict() {
        return salesExecRestrict;
    }

    public void setSalesExecRestrict(String salesExecRestrict) {
        this.salesExecRestrict = salesExecRestrict;
    }

    /**
     * Returns a boxed Boolean, so the result can be null, and using it directly in a condition
     * would then throw.
     */
    public Boolean getTwiceExecution() {
        return twiceExecution;
    }

    public void setTwiceExecution(Boolean twiceExecution) {
        this.twiceExecution = twiceExecution;
    }
}
