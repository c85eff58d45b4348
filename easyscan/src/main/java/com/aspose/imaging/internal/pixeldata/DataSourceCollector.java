/*
 * Turns interpreter data sources into strings by running each source and taking whatever it pushed
 * onto the operand stack. The results of all sources are joined in source order.
 */
package com.aspose.imaging.internal.pixeldata;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.interpreter.InterpreterContext;
import com.aspose.imaging.internal.psobjects.PsObject;
import com.aspose.imaging.internal.psobjects.PsString;
import com.aspose.imaging.system.collections.Generic.List;

public class DataSourceCollector {
    private final InterpreterContext context;

    public DataSourceCollector(InterpreterContext context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }
        this.context = context;
    }

    public final PsString[] readArrays(PsObject[] sources) {
        if (sources == null) {
            throw new ArgumentNullException("arrays");
        }
        List<PsString> result = new List();
        for (PsObject source : sources) {
            result.addRange(this.readSource(source));
        }
        return result.toArray(new PsString[0]);
    }

    // Executes the source and collects everything it left on the operand stack.
    private List<PsString> readSource(PsObject source) {
        // Depth is recorded before execution so that only items pushed by this source are
        // collected; if the source consumes more than it pushes, nothing is taken.
        int prevCount = this.context.getOperandStack().size();
        this.context.getExecutor().execute(source, true);

        return collectItems(prevCount);
    }

    private List<PsString> collectItems(int count) {
        List<PsString> result = new List<PsString>();
        // Popping returns the last-pushed item first, so one source's strings come back in reverse
        // push order, and each popped item is requested as a PsString.
        while (this.context.getOperandStack().size() > count) {
            PsString value = this.context.getOperandStack().pop(PsString.class);
            result.addItem(value);
        }
        return result;
    }
}
