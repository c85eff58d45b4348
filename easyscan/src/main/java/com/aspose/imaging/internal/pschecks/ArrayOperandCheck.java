package com.aspose.imaging.internal.pschecks;

import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.psobjects.PsArray;
import com.aspose.imaging.internal.psoperands.OperandStack;

/**
 * The check class for array operands
 */
public class ArrayOperandCheck extends OperandCheck {

    /**
     * The operator names
     */
    public static final EnumLookup OPERATOR_NAMES = new EnumLookup("length", "get", "put", "getinterval", "putinterval", "copy", "forall");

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

        // Case numbers are positions in OPERATOR_NAMES, so reordering that list changes which
        // check applies; unknown names give -1 and fall to default.
        switch (OPERATOR_NAMES.indexOf(name))
        {
            case 1:
            case 6:
                // get and forall take the array one slot below the top of the stack.
                flag = operands.isTypeAt(PsArray.class, 1);
                break;

            case 2:
            case 3:
                // put and getinterval take the array two slots below the top.
                flag = operands.isTypeAt(PsArray.class, 2);
                break;

            case 0:
            case 4:
            case 5:
                // length, putinterval and copy take the array on the top of the stack.
                flag = operands.isTopOfType(PsArray.class);
                break;
            default:
                break;
        }

        return flag;
    }

}
