/*
 * Record entity with flags 45 holding two parameters, both created under the name
 * DictionaryVariables: code 280 read as a short schema number and code 1 as a string. The getters
 * and setters go straight to those parameter objects, so the values live only in them.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * Dictionary variable record: schema number (code 280) and string value (code 1).
 */
public class DictionaryVariables extends DxfRecordEntity
{
    private final StringParam stringValue;
    private final ShortParam schemaNumber;

    public DictionaryVariables()
    {
        this.setFlags(45);

        this.schemaNumber = (ShortParam) ParamFactory.createParamNamedObject(280, this, "DictionaryVariables");

        this.stringValue = (StringParam) ParamFactory.createParamNamedObject(1, this, "DictionaryVariables");
    }

    public final short getSchemaNumber()
    {
        return this.schemaNumber.getValue();
    }

    public final void setSchemaNumber(short value)
    {
        this.schemaNumber.setValue(value);
    }

    public final String getStringValue()
    {
        return this.stringValue.getValue();
    }

    public final void setStringValue(String value)
    {
        this.stringValue.setValue(value);
    }
}
