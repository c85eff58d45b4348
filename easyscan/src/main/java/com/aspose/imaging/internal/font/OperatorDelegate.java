/*
 * Base for operator handlers that wrap another PostScript engine. Every engine accessor and run
 * are forwarded to the wrapped delegate, so a handler shares the delegate's operand stack and its
 * graphics, path, clip and dictionary state. Subclasses implement handleOperator and use the
 * protected helpers to pull operands from the shared stack.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.lang.ArrayHelper;
import com.aspose.imaging.system.collections.Generic.List;

abstract class OperatorDelegate implements PostScriptEngine {
    private PostScriptEngine delegate;

    public OperatorDelegate(PostScriptEngine delegate) {
        this.delegate = delegate;
    }

    @Override
    public GraphicsState getGraphicsState() {
        return delegate.getGraphicsState();
    }

    @Override
    public PathState getPathState() {
        return delegate.getPathState();
    }

    @Override
    public ClipState getClipState() {
        return delegate.getClipState();
    }

    @Override
    public OperandStack getOperandStack() {
        return delegate.getOperandStack();
    }

    @Override
    public DictionaryState getDictionaryState() {
        return delegate.getDictionaryState();
    }

    @Override
    public FontSettings getSettings() {
        return delegate.getSettings();
    }

    @Override
    public InterpreterContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void run(FontProgram program) {
        delegate.run(program);
    }

    protected int popInteger() {
        if (this.getOperandStack().topType() == 1) {
            return this.getOperandStack().popInt();
        } else {
            // A non-int operand is truncated toward zero by the cast: 3.7 becomes 3 and -3.7
            // becomes -3.
            return (int) this.getOperandStack().popNumber();
        }
    }

    private boolean hasOperands() {
        return this.getOperandStack().size() > 0;
    }

    // operands are deltas; returns running sums starting from the bottom of the stack
    protected int[] readCumulativeIntArray() {
        // Returns null on an empty stack; otherwise every operand is consumed.
        if (!hasOperands()) {
            return null;
        }
        int intCount = this.getOperandStack().size();
        int icnt = intCount - 1;
        // numberAt(size - 1) is the bottom slot, the first operand pushed, and the loop then walks
        // up to the top. Each value is cast to int before it is added; for example, operands 10,
        // 5, -3 give 10, 15, 12.
        int cum = (int) this.getOperandStack().numberAt(icnt);
        List<Integer> ml = new List<Integer>();
        ml.add(cum);
        for (int ix = icnt - 1; ix > -1; ix--) {
            int nn = (int) this.getOperandStack().numberAt(ix);
            cum += nn;
            ml.add(cum);
        }
        // numberAt only reads, so the stack is cleared here once all values have been summed.
        getOperandStack().clear();
        int[] rt = new int[ml.size()];

        ArrayHelper.copy(ArrayHelper.wrap((Object) ml.toArray(new Integer[0])), ArrayHelper.wrapIntArray(rt), rt.length);
        return rt;
    }

    /**
     * Pops every operand and fills the array from the end, so rt[0] holds the bottom operand; an
     * empty stack gives an empty array.
     */
    protected double[] popDoubleArray() {
        int intCount = this.getOperandStack().size();
        double[] rt = new double[intCount];
        for (int ix = intCount - 1; ix >= 0; ix--) {
            rt[ix] = this.getOperandStack().popNumber();
        }
        return rt;
    }


    public abstract void handleOperator(String operatorName);

}
