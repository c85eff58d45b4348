/*
 * Static helpers that push values from settings objects into layer-resource targets. One copies a
 * solid color into a ColorTarget, one copies gradient settings into a ShapeState, and one copies
 * gradient parameters into a TextTarget before handing them to a TextState. The private
 * constructor keeps the class from being instantiated.
 */
package com.aspose.imaging.internal.gradientfill;

import com.aspose.imaging.Point;
import com.aspose.imaging.internal.fillsettings.ColorState;
import com.aspose.imaging.internal.gradient.GradientParameters;
import com.aspose.imaging.internal.gradient.GradientSettings;
import com.aspose.imaging.internal.layerresources.ColorTarget;
import com.aspose.imaging.internal.layerresources.ShapeState;
import com.aspose.imaging.internal.layerresources.TextState;
import com.aspose.imaging.internal.layerresources.TextTarget;
import com.aspose.imaging.internal.effects2.ShadowOffset;
import com.aspose.imaging.internal.system.StringFormatter;

public final class ShapeStateCopier {
    private ShapeStateCopier() {
    }

    public static void copyColorState(ColorState colorState, ColorTarget descriptor) {
        descriptor.setColor(colorState.getColor());
    }

    /**
     * Despite its name, colorState is the source for the fields, the color included, which are
     * copied into the descriptor.
     */
    public static void copyShapeState(GradientSettings colorState, ShapeState descriptor) {
        descriptor.setAngle(colorState.getAngle());
        descriptor.setColor(colorState.getColor());
        descriptor.setColorPoints(colorState.getColorPoints());
        descriptor.setTransparencyPoints(colorState.getTransparencyPoints());
        descriptor.setAlign(colorState.isAlign());
        descriptor.setDither(colorState.isDither());
        descriptor.setReverse(colorState.isReverse());
        // The resolution is fixed at 4096.0 on every copy, whatever the source holds.
        descriptor.setResolution(4096.0);
        descriptor.setScale(colorState.getScale());

        ShadowOffset offset = descriptor.getShadowOffset();
        // Offsets are copied only when the target already has a ShadowOffset. When it is null, the
        // source's X and Y offsets are dropped and no offset object is created.
        if (offset != null) {
            offset.setX(colorState.getOffsetX());
            offset.setY(colorState.getOffsetY());
        }
    }

    public static void copyTextState(GradientParameters parameters, TextTarget descriptor, TextState descriptor2) {
        descriptor.setWeight(parameters.getWeight());
        // The parameter index becomes the point's X and the mode becomes its Y.
        descriptor.setPosition(new Point(parameters.getIndex(), parameters.getMode()));
        descriptor.setTitle(ensureTerminated(parameters.getTitle()));
        descriptor.setSourceName(ensureTerminated(parameters.getSourceName()));
        descriptor.setEnabled(parameters.isEnabled());
        // The TextState receives the whole parameters object after the TextTarget fields have been
        // set.
        descriptor2.applyParameters(parameters);
    }

    /**
     * Guarantees a trailing NUL character. An empty title becomes a single NUL, "ab" becomes "ab"
     * followed by NUL, and a title already ending in NUL is returned unchanged, so applying it
     * twice adds only one NUL. A null title throws on isEmpty.
     */
    private static String ensureTerminated(String title) {
        if (title.isEmpty()) {
            title = "" + (char) 0;
        } else if (title.charAt(title.length() - 1) != 0) {
            title = StringFormatter.appendChar(title, (char) 0);
        }
        return title;
    }
}
