/*
 * Holds the fields of a data table object: a short field under code 70, two integer fields under
 * codes 90 and 91 and a string field under code 1, all created by ParamFactory with this object
 * and one fixed name string, plus five lists of string parameters and a list of DataRecord
 * entries. Every list starts empty and nothing here fills them; getters hand out the stored lists
 * themselves, so callers append in place, and setters swap the reference. visit passes this object
 * to the visitor.
 */
package com.aspose.imaging.internal.table;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class DataTable extends DxfRecordEntity {
    private ShortParam title;
    private IntParam columnCountHandle;
    private IntParam rowCountHandle;
    private StringParam nameValue;
    private List<StringParam> columnHeaders;
    private List<StringParam> rowHeaders;
    private List<StringParam> dataValues;
    private List<StringParam> dataTypes;
    private List<StringParam> dataFlags;
    private List<com.aspose.imaging.internal.table.DataRecord> records;

    public DataTable() {
        // Runs after the DxfRecordEntity constructor and before the fields below are created.
        setTypeCode(38);
        title = (ShortParam)ParamFactory.createParamNamedObject(70, this, "AcDbDataTable");
        columnCountHandle = (IntParam)ParamFactory.createParamNamedObject(90, this, "AcDbDataTable");
        rowCountHandle = (IntParam)ParamFactory.createParamNamedObject(91, this, "AcDbDataTable");
        nameValue = (StringParam)ParamFactory.createParamNamedObject(1, this, "AcDbDataTable");
        // The five string lists are separate instances, so adding to one leaves the others
        // unchanged unless a setter makes two fields share one list.
        columnHeaders = new List<StringParam>();
        rowHeaders = new List<StringParam>();
        dataValues = new List<StringParam>();
        dataTypes = new List<StringParam>();
        dataFlags = new List<StringParam>();
        // Holds DataRecord entries in insertion order; DataRecord.readFields fills a single
        // entry's fields from the value stream.
        records = new List<com.aspose.imaging.internal.table.DataRecord>();
    }

    public final List<com.aspose.imaging.internal.table.DataRecord> getRecords() {
        return records;
    }

    /**
     * Replaces the reference only; a list fetched earlier through getRecords is no longer the
     * table's list.
     */
    public final void setRecords(List<com.aspose.imaging.internal.table.DataRecord> value) {
        records = value;
    }

    public final ShortParam getTitle() {
        return title;
    }

    public final void setTitle(ShortParam value) {
        title = value;
    }

    public final IntParam getColumnCountHandle() {
        return columnCountHandle;
    }

    public final void setColumnCountHandle(IntParam value) {
        columnCountHandle = value;
    }

    public final IntParam getRowCountHandle() {
        return rowCountHandle;
    }

    public final void setRowCountHandle(IntParam value) {
        rowCountHandle = value;
    }

    public final StringParam getNameValue() {
        return nameValue;
    }

    public final void setNameValue(StringParam value) {
        nameValue = value;
    }

    public final List<StringParam> getColumnHeaders() {
        return columnHeaders;
    }

    public final void setColumnHeaders(List<StringParam> value) {
        columnHeaders = value;
    }

    public final List<StringParam> getRowHeaders() {
        return rowHeaders;
    }

    public final void setRowHeaders(List<StringParam> value) {
        rowHeaders = value;
    }

    public final List<StringParam> getDataValues() {
        return dataValues;
    }

    public final void setDataValues(List<StringParam> value) {
        dataValues = value;
    }

    public final List<StringParam> getDataTypes() {
        return dataTypes;
    }

    public final void setDataTypes(List<StringParam> value) {
        dataTypes = value;
    }

    public final List<StringParam> getDataFlags() {
        return dataFlags;
    }

    public final void setDataFlags(List<StringParam> value) {
        dataFlags = value;
    }

    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
