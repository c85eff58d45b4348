/*
 * Defines a record with no fields of its own. The constructor sets flags to 88 and registers
 * eleven parameters under an empty subclass name. Their group codes are 90, 91, 92, 93, 300, 40,
 * 140, 94, 62, 340 and 144, in that order. All values therefore live in the registered entries,
 * and visitors read the record through acceptReader.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;

public class CadEntityRecord extends DxfRecordEntity {

    public CadEntityRecord() {
        // Registration order here sets the order of the record's entries.
        setFlags(88);
        final String entryName = "";
        ParamFactory.createParamFromVisitor(90, this, entryName);
        ParamFactory.createParamFromVisitor(91, this, entryName);
        ParamFactory.createParamFromVisitor(92, this, entryName);
        ParamFactory.createParamFromVisitor(93, this, entryName);
        ParamFactory.createParamFromVisitor(300, this, entryName);
        ParamFactory.createParamFromVisitor(40, this, entryName);
        ParamFactory.createParamFromVisitor(140, this, entryName);
        ParamFactory.createParamFromVisitor(94, this, entryName);
        ParamFactory.createParamFromVisitor(62, this, entryName);
        ParamFactory.createParamFromVisitor(340, this, entryName);
        ParamFactory.createParamFromVisitor(144, this, entryName);
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
