/*
 * Base engine for PostScript-like font programs. It owns the operand stack and the graphics, path,
 * clip and dictionary state, takes the font settings from the FontFactory singleton at
 * construction, and drives execution. run asks the subclass for a reader and calls runStep for
 * each step until moveNext returns false. Any RuntimeException raised while reading or running is
 * wrapped in a FontProgramException. An OperatorDelegate wrapper can be attached and read back
 * through getWrapper.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.system.collections.Generic.Dictionary;

abstract class PostScriptInterpreter implements PostScriptEngine {
    protected GraphicsState graphicsState;
    protected PathState pathState;
    protected ClipState clipState;
    protected OperandStack operandStack;
    protected DictionaryState dictionaryState;
    protected InterpreterContext context;
    protected FontSettings settings;
    private OperatorDelegate wrapper;

    /**
     * Static, so a single map is shared by every interpreter instance. Each key is the
     * interpreter's class name followed directly by the operator name.
     */
    static Dictionary<String, String> reportedOperators = new Dictionary<String, String>();
    /**
     * This lock is static like the map it guards, so only one interpreter adds to it at a time.
     */
    private static final Object lock = new Object();

    public PostScriptInterpreter() {
        // Starts with a fresh InterpreterContext; the other constructor takes one from the caller.
        this(new InterpreterContext());
    }

    public PostScriptInterpreter(InterpreterContext context) {
        operandStack = new OperandStack();
        graphicsState = new GraphicsState();
        pathState = new PathState();
        clipState = new ClipState();
        dictionaryState = new DictionaryState();
        this.context = context;
        // Settings are read once, here; addWarning calls in reportUnsupported go to this object.
        settings = FontFactory.getInstance().getOptions().getSettings();
    }

    @Override
    public GraphicsState getGraphicsState() {
        return graphicsState;
    }

    @Override
    public PathState getPathState() {
        return pathState;
    }

    @Override
    public ClipState getClipState() {
        return clipState;
    }

    @Override
    public OperandStack getOperandStack() {
        return operandStack;
    }

    @Override
    public DictionaryState getDictionaryState() {
        return dictionaryState;
    }

    @Override
    public FontSettings getSettings() {
        return settings;
    }

    @Override
    public InterpreterContext getContext() {
        return context;
    }

    public OperatorDelegate getWrapper() {
        return wrapper;
    }

    public void setWrapper(OperatorDelegate wrapper) {
        this.wrapper = wrapper;
    }


    @Override
    public void run(FontProgram program) {

        try {
            ProgramReader step = createReader(program);
            while (step.moveNext()) {
                runStep(step);
            }
        } catch (RuntimeException e) {
            // The RuntimeException is kept as the cause, and the steps already run are not undone.
            throw new FontProgramException("Could not run font program", e);
        }




    }

    protected abstract ProgramReader createReader(FontProgram program);


    protected abstract void runStep(ProgramReader step);


    // warns about each unsupported operator only once per interpreter type
    protected void reportUnsupported(String operator) {
        String key = StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), operator});
        // The first containsKey runs outside the lock so operators already reported skip locking.
        // The second one, inside the lock, stops two threads that both missed from adding the same
        // key or warning twice.
        if (!reportedOperators.containsKey(key)) {
            synchronized (lock) {
                if (!reportedOperators.containsKey(key)) {
                    reportedOperators.addItem(key, operator);
                    settings.addWarning(StringFormatter.format("PostScript error. Operator \"{0}\" is not supported.",
                            new Object[]{operator}));
                }
            }
        }
    }


    interface Instruction {
        void execute();
    }
}
