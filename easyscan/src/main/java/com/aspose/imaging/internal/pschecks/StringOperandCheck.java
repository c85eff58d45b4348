package com.aspose.imaging.internal.pschecks;

import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.psobjects.PsString;
import com.aspose.imaging.internal.psobjects.PsStringBuffer;
import com.aspose.imaging.internal.psoperands.OperandStack;

/**
 * The check class for string operands
 */
public class StringOperandCheck extends OperandCheck {

    /**
     * The operator names
     */
    public static final EnumLookup OPERATOR_NAMES = new EnumLookup("length", "get", "put", "getinterval", "putinterval", "copy", "forall", "token");

    /**
     * Checks the operator by name and its operands
     *
     * @param name The operator name
     * @param operands The operands
     *
     * @return boolean.
     */
    @Override
    public boolean checkOperator(String name, OperandStack operands)
    {
        boolean flag = false;

        // Case numbers are positions in OPERATOR_NAMES, so the list and the cases must change
        // together.
        switch (OPERATOR_NAMES.indexOf(name))
        {
            case 1:
            case 6:
                // Either string form is accepted; get and forall look one slot below the top.
                flag = operands.isEitherTypeAt(PsString.class, PsStringBuffer.class, 1);
                break;

            case 2:
            case 3:
                flag = operands.isEitherTypeAt(PsString.class, PsStringBuffer.class, 2);
                break;

            case 0:
            case 4:
            case 5:
            case 7:
                // length, putinterval, copy and token take the string at the top (slot 0).
                flag = operands.isEitherTypeAt(PsString.class, PsStringBuffer.class, 0);
                break;
            default:
                break;
        }

        return flag;
    }

}
