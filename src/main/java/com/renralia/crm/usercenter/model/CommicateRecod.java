/*
 * Maps one visit record onto the local table "commicaterecod_info" through the xUtils database
 * annotations. Each annotated field becomes a column named by its annotation, not by the Java
 * field name. Every column except the key is stored as text. That includes the time and
 * update-state fields, so any date or flag parsing is left to the caller. The class is a plain
 * bean: the getters and setters only read and write the fields.
 */
package com.renralia.crm.usercenter.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 访问记录bean，用于将服务器返回的访问记录保存成数据库表
 */
@Table(name = "commicaterecod_info",onCreated = "")
public class CommicateRecod {

    /**
     * Integer primary key marked autoGen, so the database generates it. Changing isId or autoGen
     * changes how rows are identified and matched on save.
     */
    @Column(name = "id", property = "NOT NULL", autoGen = true, isId = true)
    private int id;

    /**
     * The column names in these annotations are what the stored table uses. Renaming a Java field
     * is harmless, but changing a name string points the field at a different column.
     */
    @Column(name = "content")
    private String content;
    @Column(name = "customer_id")
    private String customerId;
    @Column(name = "record_result")
    private String recordResult;
    @Column(name = "record_type")
    private String recordType;
    @Column(name = "create_time")
    private String createTime;
    @Column(name = "create_record_name")
    private String createRecordName;
    /**
     * Both update-related columns are plain strings with no fixed set of values in this class.
     */
    @Column(name = "is_update")
    private String isUpdate;
    @Column(name = "update_result")
    private String updateResult;
    @Column(name = "phone")
    private String phone;


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRecordResult(String recordResult) {
        this.recordResult = recordResult;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateRecordName(String createRecordName) {
        this.createRecordName = createRecordName;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUpdateResult(String updateResult) {
        this.updateResult = updateResult;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getRecordResult() {
        return recordResult;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateRecordName() {
        return createRecordName;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getUpdateResult() {
        return updateResult;
    }
}
