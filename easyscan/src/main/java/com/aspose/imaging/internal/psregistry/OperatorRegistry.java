/*
 * Builds the operator table once per registry, mapping each operator name to an OperatorGroup of
 * entries, and keeps the handler instances that supply them. A field initializer runs
 * createOperatorTable, which creates each handler, records it in handlers, asks OperatorMaps for
 * its name-to-Runnable map and files every pair through register. The handlers field is declared
 * above operatorTable, so the list exists before registration appends to it. Moving those
 * declarations would leave registerHandler with a null list. Callers then pass an ExecutionContext
 * to initialize, which forwards it to the recorded handlers.
 */
package com.aspose.imaging.internal.psregistry;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.delegates.ValueSetter;
import com.aspose.imaging.internal.functional.Functions.Func;
import com.aspose.imaging.internal.pscontext.ExecutionContext;
import com.aspose.imaging.internal.pshandlers.ArithmeticOperators;
import com.aspose.imaging.internal.pshandlers.BoundingBox;
import com.aspose.imaging.internal.pshandlers.ColorHandler;
import com.aspose.imaging.internal.pshandlers.ColorSpaceHandler;
import com.aspose.imaging.internal.pshandlers.CompositeGlyph;
import com.aspose.imaging.internal.pshandlers.ControlOperators;
import com.aspose.imaging.internal.pshandlers.DictionaryHandler;
import com.aspose.imaging.internal.pshandlers.FontHandler;
import com.aspose.imaging.internal.pshandlers.MatrixHandler;
import com.aspose.imaging.internal.pshandlers.MiscellaneousOperators;
import com.aspose.imaging.internal.pshandlers.ObjectHolder;
import com.aspose.imaging.internal.pshandlers.OperatorHandler;
import com.aspose.imaging.internal.pshandlers.Painter;
import com.aspose.imaging.internal.pshandlers.PathProcessor;
import com.aspose.imaging.internal.pshandlers.PositionHandler;
import com.aspose.imaging.internal.operators.PostScriptDocumentOperators;
import com.aspose.imaging.internal.operators.PostScriptPathOperators;
import com.aspose.imaging.internal.pshandlers.RelationalOperators;
import com.aspose.imaging.internal.pshandlers.StackOperators;
import com.aspose.imaging.internal.pshandlers.StrokerProcessor;
import com.aspose.imaging.internal.pshandlers.TypeHandler;
import com.aspose.imaging.internal.pshandlers.TypeOperators;
import com.aspose.imaging.internal.psobjects.OperatorGroup;
import com.aspose.imaging.internal.psobjects.OperatorTable;
import com.aspose.imaging.internal.utils.CollectionUtils;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Registers the operator handlers and builds the operator table from their operators.
 */
public class OperatorRegistry {

    /**
     * The handlers
     */
    private final List<OperatorHandler> handlers = new List<OperatorHandler>();

    /**
     * The operator table
     */
    private final OperatorTable operatorTable = createOperatorTable();

    /**
     * Get the operator table
     * @return the operator table.
     */
    public final OperatorTable getOperatorTable() {
        // Returns the table built during construction, the same object on every call; it is never
        // rebuilt.
        return operatorTable;
    }

    /**
     * Initializes the registered handlers
     *
     * @param context The context.
     */
    public final void initialize(final ExecutionContext context)
    {
        // The null check runs before the loop, so a null context reaches no handler.
        if (context == null) {
            throw new ArgumentNullException("context");
        }

        // Passes the same context to each handler recorded in the handlers list by
        // registerHandler.
        CollectionUtils.forEach(handlers, new ValueSetter<OperatorHandler>() {
            @Override
            public void invoke(OperatorHandler handler) {
                handler.initialize(context);
            }
        });
    }

    /**
     * Registers the operator handler
     *
     * @param operatorTable The operator table
     * @param handler The handler
     * @param operatorName The operator name
     * @param operatorHandler The operator handler
     */
    private static void register(OperatorTable operatorTable, OperatorHandler handler, String operatorName, Runnable operatorHandler)
    {
        // A one-element array serves as the out parameter of tryGetValue, and slot 0 is read as
        // the group after the call.
        Object[] opGroupRef = {null};
        // isInValid is 1 when the name is not yet in the table and 0 when a group already exists
        // for it.
        int isInValid = !operatorTable.tryGetValue(operatorName, opGroupRef) ? 1 : 0;
        Object opGroup = opGroupRef[0];
        // Operators sharing a name are collected in one group
        if (isInValid != 0) {
            // The first handler to supply a name creates its group. If PositionHandler and Painter
            // both supplied the same name, the table would hold one group with two entries,
            // PositionHandler's first.
            opGroup = new OperatorGroup(operatorName);
            // The group is stored under the name before the entry is added, so the next lookup for
            // this name finds it instead of creating a second group.
            operatorTable.add(operatorName, opGroup);
        }

        ((OperatorGroup) opGroup).add(new OperatorEntry(operatorName, handler, operatorHandler));
    }

    /**
     * Creates the operator table
     *
     * @return the operator table.
     */
    private OperatorTable createOperatorTable()
    {
        // A fresh table and fresh handler instances are made for every registry, so two registries
        // share no handler objects.
        OperatorTable operatorTable = new OperatorTable();
        // The order of the registerHandler calls below sets the order of entries inside any group
        // shared by several handlers, because later handlers append to groups created by earlier
        // ones.
        registerHandler(new PositionHandler(), operatorTable, new Func<PositionHandler, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(PositionHandler positionHandler) {
                // Each resolver only forwards its handler to the matching
                // OperatorMaps.getOperators overload, so the static type here picks which map is
                // produced.
                return OperatorMaps.getOperators(positionHandler);
            }
        });
        registerHandler(new Painter(), operatorTable, new Func<Painter, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(Painter painter) {
                return OperatorMaps.getOperators(painter);
            }
        });
        registerHandler(new DictionaryHandler(), operatorTable, new Func<DictionaryHandler, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(DictionaryHandler dictionaryHandler) {
                return OperatorMaps.getOperators(dictionaryHandler);
            }
        });
        registerHandler(new PathProcessor(), operatorTable, new Func<PathProcessor, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(PathProcessor pathProcessor) {
                return OperatorMaps.getOperators(pathProcessor);
            }
        });
        registerHandler(new ObjectHolder(), operatorTable, new Func<ObjectHolder, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(ObjectHolder objectHolder) {
                return OperatorMaps.getOperators(objectHolder);
            }
        });
        registerHandler(new PostScriptPathOperators(), operatorTable, new Func<PostScriptPathOperators, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(PostScriptPathOperators filler) {
                return OperatorMaps.getOperators(filler);
            }
        });
        registerHandler(new MatrixHandler(), operatorTable, new Func<MatrixHandler, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(MatrixHandler matrixHandler) {
                return OperatorMaps.getOperators(matrixHandler);
            }
        });
        registerHandler(new ColorHandler(), operatorTable, new Func<ColorHandler, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(ColorHandler colorHandler) {
                return OperatorMaps.getOperators(colorHandler);
            }
        });
        registerHandler(new CompositeGlyph(), operatorTable, new Func<CompositeGlyph, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(CompositeGlyph clipper) {
                return OperatorMaps.getOperators(clipper);
            }
        });
        registerHandler(new FontHandler(), operatorTable, new Func<FontHandler, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(FontHandler fontHandler) {
                return OperatorMaps.getOperators(fontHandler);
            }
        });
        registerHandler(new StrokerProcessor(), operatorTable, new Func<StrokerProcessor, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(StrokerProcessor strokerProcessor) {
                return OperatorMaps.getOperators(strokerProcessor);
            }
        });
        registerHandler(new BoundingBox(), operatorTable, new Func<BoundingBox, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(BoundingBox controller) {
                return OperatorMaps.getOperators(controller);
            }
        });
        registerHandler(new ControlOperators(), operatorTable, new Func<ControlOperators, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(ControlOperators controlOperators) {
                return OperatorMaps.getOperators(controlOperators);
            }
        });
        registerHandler(new TypeHandler(), operatorTable, new Func<TypeHandler, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(TypeHandler typeHandler) {
                return OperatorMaps.getOperators(typeHandler);
            }
        });
        registerHandler(new TypeOperators(), operatorTable, new Func<TypeOperators, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(TypeOperators typeOperators) {
                return OperatorMaps.getOperators(typeOperators);
            }
        });
        registerHandler(new PostScriptDocumentOperators(), operatorTable, new Func<PostScriptDocumentOperators, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(PostScriptDocumentOperators docOperators) {
                return OperatorMaps.getOperators(docOperators);
            }
        });
        registerHandler(new StackOperators(), operatorTable, new Func<StackOperators, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(StackOperators handler) {
                return OperatorMaps.getOperators(handler);
            }
        });
        registerHandler(new ArithmeticOperators(), operatorTable, new Func<ArithmeticOperators, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(ArithmeticOperators handler) {
                return OperatorMaps.getOperators(handler);
            }
        });
        registerHandler(new RelationalOperators(), operatorTable, new Func<RelationalOperators, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(RelationalOperators handler) {
                return OperatorMaps.getOperators(handler);
            }
        });
        registerHandler(new MiscellaneousOperators(), operatorTable, new Func<MiscellaneousOperators, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(MiscellaneousOperators handler) {
                return OperatorMaps.getOperators(handler);
            }
        });
        // ColorSpaceHandler is registered last, so its entries come after those of any earlier
        // handler that shares an operator name.
        registerHandler(new ColorSpaceHandler(), operatorTable, new Func<ColorSpaceHandler, Dictionary<String, Runnable>>() {
            @Override
            public Dictionary<String, Runnable> invoke(ColorSpaceHandler colorSpaceHandler) {
                return OperatorMaps.getOperators(colorSpaceHandler);
            }
        });

        // By this point every handler created above has also been appended to the handlers list,
        // ready for initialize.
        return operatorTable;
    }

    /**
     * Registers the operator handler
     *
     * @param <T> The type of the operators handler
     * @param operatorsHandler The operators handler
     * @param operatorTable The operator table
     * @param operatorResolver Returns the operators of the handler
     */
    private <T extends OperatorHandler> void registerHandler(T operatorsHandler, OperatorTable operatorTable, Func<T, Dictionary<String, Runnable>> operatorResolver)
    {
        // The handler is recorded before its operators are read, so it is in the list for
        // initialize even if its map is empty.
        handlers.addItem(operatorsHandler);
        // The map is requested once per handler; each key is an operator name and each value is
        // the Runnable that the new group entry will hold.
        Dictionary.Enumerator enumerator = operatorResolver.invoke(operatorsHandler).iterator();
        try {
            while (enumerator.hasNext()) {
                KeyValuePair operator = enumerator.next();
                // The casts are needed because the enumerator yields raw KeyValuePair objects; a
                // key that is not a String or a value that is not a Runnable raises
                // ClassCastException here.
                register(operatorTable, operatorsHandler, (String) operator.getKey(), (Runnable) operator.getValue());
            }
        } finally {
            // dispose sits in finally so the enumerator is released even when register throws
            // partway through the map.
            enumerator.dispose();
        }
    }

}
