package com.aspose.imaging.internal.pschecks;

import com.aspose.imaging.internal.functional.Functions.Func;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.psobjects.PsArray;
import com.aspose.imaging.internal.psobjects.PsString;
import com.aspose.imaging.internal.psoperands.OperandStack;

/**
 * The copy operator operands check class
 */
public class CopyOperandCheck extends OperandCheck {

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
        if (name.equals("copy"))
        {
            // Passes only when the top operand is neither an array nor a string.
            return operands.matchesAt(0, new Func<Object, Boolean>() {
                @Override
                public Boolean invoke(Object x) {
                    return isPlainOperand(x);
                }
            });
        }

        return false;
    }

    /**
     * Checks that the object is neither an array nor a string
     *
     * @param x The object
     *
     * @return boolean.
     */
    private static boolean isPlainOperand(Object x)
    {
        return !TypeHelper.isInstance(x, PsArray.class) && !TypeHelper.isInstance(x, PsString.class);
    }

}
