/*
 * Supplies the shared plumbing for operator classes. A stored EvaluationContext backs every
 * accessor, each of which fetches one interpreter structure such as the operand stack or the value
 * stack. An optional OperatorRegistry lets execute dispatch an operator by name. setContext must
 * run before any accessor or execute, since each reads the context field directly. The accessors
 * keep no copies, so replacing the context redirects all later calls.
 */
package com.aspose.imaging.internal.psoperators;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.pschecks.OperatorRegistry;
import com.aspose.imaging.internal.categories.ResourceStore;
import com.aspose.imaging.internal.eP.OperandStack;
import com.aspose.imaging.internal.eP.Storage;
import com.aspose.imaging.internal.eE.ConstantTable;
import com.aspose.imaging.internal.eE.FunctionTable;
import com.aspose.imaging.internal.en.OperatorTable;
import com.aspose.imaging.internal.psmodel.FontEntry;
import com.aspose.imaging.internal.ew.ValueStack;
import com.aspose.imaging.internal.ez.EvaluationContext;
import com.aspose.imaging.internal.ld.StringFormatter;
import com.aspose.imaging.internal.lf.ItemList;

public abstract class OperatorBase {
    /**
     * One shared Runnable that does nothing, available to subclasses wherever an operator needs an
     * empty action.
     */
    protected static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {
        }
    };
    private OperatorRegistry registry;
    private EvaluationContext context;

    public final EvaluationContext context() {
        return this.context;
    }

    /**
     * Only this constructor stores a registry; the no-argument constructor leaves the field unset.
     */
    protected OperatorBase(OperatorRegistry registry) {
        this.registry = registry;
    }

    protected OperatorBase() {
    }

    public final ValueStack valueStack() {
        return this.context.getValueStack();
    }

    public final Storage storage() {
        return this.context.getStorage();
    }

    public final OperandStack operands() {
        return this.context.getOperands();
    }

    public final ItemList<FontEntry> entries() {
        return this.context.getEntries();
    }

    public final ResourceStore resources() {
        return this.context.getResources();
    }

    public final FunctionTable functions() {
        return this.context.getFunctions();
    }

    public final ConstantTable constants() {
        return this.context.getConstants();
    }

    public final OperatorTable operators() {
        return this.context.getOperators();
    }

    public void setContext(EvaluationContext context) {
        // Rejecting null here means any successful call leaves a context the accessors can
        // dereference.
        if (context == null) {
            throw new ArgumentNullException("context");
        }
        this.context = context;
    }

    public final boolean execute(String name) {
        if (!StringFormatter.isNullOrEmpty(name)) {
            // The registry looks the name up and runs it against the current operand stack, and
            // its boolean result is returned unchanged. Names that StringFormatter.isNullOrEmpty
            // flags skip this and reach the ArgumentException below.
            return this.registry.invoke(name, operands());
        }
        throw new ArgumentException("operatorName");
    }
}
