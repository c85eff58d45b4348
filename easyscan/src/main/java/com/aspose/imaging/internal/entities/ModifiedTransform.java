/*
 * Writes a transform's parameters as text, naming the rotate, reflect and shear flags by where
 * they appear. Loading and general formatting come from Transform. This class overrides only
 * formatWithParameters, which walks the parameters in order. It sends the first, second and third
 * Direction values to the describers keyed 0, 1 and 2, and every other value to formatParameter.
 */
package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.acis.Direction;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.resources.ResourceMap;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Transform whose additional flags indicate if the matrix consists of rotate,
 * reflect, and/or shear transform(s)
 */
public class ModifiedTransform extends Transform {
    /**
     * Describers keyed by the position of a Direction among the parameters: 0 for rotate, 1 for
     * reflect, 2 for shear. Forward gives the no_ form and any other value gives the plain word.
     */
    private static final ResourceMap<FlagDescriber> describers = new ResourceMap<FlagDescriber>();

    static {
        describers.put(0, new FlagDescriber() {
            @Override
            public String describe(Direction flag) {
                return (flag == Direction.Forward) ? "no_rotate" : "rotate";
            }
        });

        describers.put(1, new FlagDescriber() {
            @Override
            public String describe(Direction flag) {
                return (flag == Direction.Forward) ? "no_reflect" : "reflect";
            }
        });

        describers.put(2, new FlagDescriber() {
            @Override
            public String describe(Direction flag) {
                return (flag == Direction.Forward) ? "no_shear" : "shear";
            }
        });
    }

    /**
     * Formats the content.
     *
     * @param content    The content.
     * @param parameters The parameters.
     * @return Resulting string.
     */
    @Override
    protected String formatWithParameters(String content, List<Object> parameters) {
        // Counts only Direction values, so other parameters between them do not change which
        // describer is used. Example: content c followed by Forward, Reversed, Forward gives "c
        // no_rotate reflect no_shear".
        int index = 0;

        Iterator iterator = parameters.iterator();
        try {
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                String p = null;
                try {
                    // A RuntimeException from the describer lookup or from formatParameter leaves
                    // p null. That parameter is then skipped and formatting continues.
                    p = TypeHelper.isInstance(obj, Direction.class) ? describers.get(index++).describe((Direction) obj)
                            : formatParameter(obj);
                } catch (RuntimeException ex) {
                    // a parameter that cannot be described adds nothing
                }
                // Null or empty text adds nothing. Each kept value is appended after a single
                // space.
                if (!StringFormatter.isNullOrEmpty(p)) {
                    content = StringFormatter.concat(content, StringFormatter.format(" {0}", new Object[]{p}));
                }
            }
        } finally {
            if (TypeHelper.isAssignableTo(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return content;
    }

    private static interface FlagDescriber {
        String describe(Direction flag);
    }
}
