/*
 * Pops a fixed sequence of operands off an OperandStack and packs them into a StackState. An
 * integer depth and a boolean come off first, then the data values, then an array and three
 * integers. The pop order fixes which stack slot feeds which field, so reordering any step shifts
 * every later value.
 */
package com.aspose.imaging.internal.psimage;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.psobjects.PsArray;
import com.aspose.imaging.internal.psobjects.PsDataSource;
import com.aspose.imaging.internal.psoperands.OperandStack;

final public class StateFactory {
    public static com.aspose.imaging.internal.psstate.StackState fromOperands(final OperandStack operands)
    {
        if (operands == null){
            throw new ArgumentNullException("operands");
        }

        // Java evaluates arguments left to right, so the integer on top is popped before the
        // boolean beneath it.
        return build(operands, operands.popInt(), operands.pop(Boolean.class));
    }

    private static com.aspose.imaging.internal.psstate.StackState build(final OperandStack operands, final int depth, boolean flag)
    {
        // With the flag set, depth data values are taken; otherwise only one. For example, depth 3
        // with true pops three values, and depth 3 with false pops one.
        int length = flag ? depth : 1;

        com.aspose.imaging.internal.psstate.StackState stackState = new com.aspose.imaging.internal.psstate.StackState();

        stackState.setData(getOperandValues(operands, length));
        stackState.setOperands(operands.pop(PsArray.class));
        stackState.setBitsPerComponent(operands.popInt());
        stackState.setBound(operands.popInt());
        stackState.setTop(operands.popInt());
        stackState.setCount(depth);

        return stackState;
    }

    // A data source on top of the stack is taken as the single value
    private static Object[] getOperandValues(final OperandStack operands, final int count){
        return TypeHelper.isInstance(operands.peek(), PsDataSource.class)
                ?
                new Object[] {operands.popObject()}
                :
                operands.popObjects(count);
    }

    private StateFactory() {}
}
