/*
 * Builds the runnable actions for path construction, painting, clipping, image and text operators.
 * Each action takes its operands from the operand stack through the shared helpers readPoint,
 * readRectangle, readCircleBounds and readBounds. These pop the last-pushed value first, and the
 * action then drives the graphics device or edits its graphics state (path, clip, pen, bounds).
 * The rasterizer is created in initialize, so the two image operators need initialize to have run
 * first. Text operators pop a string, drop the extra operands their variant carries and pass only
 * the string to showText.
 */
package com.aspose.imaging.internal.operators;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.cache2.Bitmap;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.colorspace.ColorSpaceMapper;
import com.aspose.imaging.internal.context.InterpreterContext;
import com.aspose.imaging.internal.conversion.ByteConverter;
import com.aspose.imaging.internal.converters.ClipRegionConverter;
import com.aspose.imaging.internal.converters.DimStyleTable;
import com.aspose.imaging.internal.fontsupport.FontTableHelper;
import com.aspose.imaging.internal.graphics.GraphicsDevice;
import com.aspose.imaging.internal.psstate.StackState;
import com.aspose.imaging.internal.psimage.StateFactory;
import com.aspose.imaging.internal.paths.CanvasPath;
import com.aspose.imaging.internal.pixeldata.PixelBuffer;
import com.aspose.imaging.internal.pixeldata.PixelBufferFactory;
import com.aspose.imaging.internal.psobjects.PsDictionary;
import com.aspose.imaging.internal.psobjects.PsString;
import com.aspose.imaging.internal.state.GraphicsState;
import com.aspose.imaging.internal.transforms.ClipRegion;
import com.aspose.imaging.internal.typeutils.TypeHelper;

import java.io.Serializable;
import java.util.Arrays;

public class PostScriptPathOperators extends OperatorSetBase {

    /**
     * Relative curve: three points are popped, the end point first, and each is offset by the
     * current point. For example, current point (10,10) and operands 1 1 2 2 3 3 give controls
     * (11,11) and (12,12) and end (13,13).
     */
    public final Runnable pointTransform = new Runnable() {
        public void run() {
            // The current point is captured before the curve is added, so all three offsets share
            // the same origin.
            Vector2 vector2 = PostScriptPathOperators.this.getGraphics().getState().getCurrentPoint();
            Vector2 c = PostScriptPathOperators.this.readPoint();
            translate(c, vector2);
            Vector2 c2 = PostScriptPathOperators.this.readPoint();
            translate(c2, vector2);
            Vector2 c3 = PostScriptPathOperators.this.readPoint();
            translate(c3, vector2);
            PostScriptPathOperators.this.getGraphics().curveTo(c3, c2, c);
        }
    };

    /**
     * Drops the top four operands unread, whatever their type.
     */
    public final Runnable discardFourOperands = new Runnable() {
        public void run() {
            PostScriptPathOperators.this.getOperandStack().pop();
            PostScriptPathOperators.this.getOperandStack().pop();
            PostScriptPathOperators.this.getOperandStack().pop();
            PostScriptPathOperators.this.getOperandStack().pop();
        }
    };
    /// <summary>
    /// The rasterizer
    /// </summary>
    private PixelBufferFactory rasterizer;

    /// <summary>
    /// Initializes the specified context.
    /// </summary>
    /// <param name="context">The context.</param>
    @Override
    public void initialize(InterpreterContext context) {
        // Base initialization runs first, then the factory is bound to the same context; the field
        // stays null until this call.
        super.initialize(context);
        this.rasterizer = new PixelBufferFactory(context);
    }

    /// <summary>
    /// Pushes the point coords.
    /// </summary>
    public final Runnable pushPointCoords() {
        return new Runnable() {
            @Override
            public void run() {
                Vector2 vector = PostScriptPathOperators.this.getGraphics().getState().getCurrentPoint();
                // x is pushed before y, so y ends on top, the order readPoint expects when it
                // pops.
                PostScriptPathOperators.this.getOperandStack().push(vector.getX());
                PostScriptPathOperators.this.getOperandStack().push(vector.getY());
            }
        };
    }

    /// <summary>
    /// Stores the point.
    /// </summary>
    public final Runnable storePoint() {
        return new Runnable() {
            @Override
            public void run() {
                // Absolute move to the point formed by the two top operands.
                PostScriptPathOperators.this.getGraphics().moveTo(PostScriptPathOperators.this.readPoint());
            }
        };
    }

    /// <summary>
    /// Adds the point to current.
    /// </summary>
    public final Runnable addPointToCurrent() {
        return new Runnable() {
            @Override
            public void run() {
                // Relative move: the popped offset is added to the current point, e.g. current
                // (5,5) and operands 2 3 move to (7,8).
                Vector2 vector = PostScriptPathOperators.this.readPoint();
                Vector2 position = PostScriptPathOperators.this.getGraphics().getState().getCurrentPoint();
                vector.setX(vector.getX() + position.getX());
                vector.setY(vector.getY() + position.getY());

                PostScriptPathOperators.this.getGraphics().moveTo(vector);
            }
        };
    }

    /// <summary>
    /// Pushes the point.
    /// </summary>
    public final Runnable pushPoint() {
        return new Runnable() {
            @Override
            public void run() {
                // Absolute line to the point formed by the two top operands.
                PostScriptPathOperators.this.getGraphics().lineTo(PostScriptPathOperators.this.readPoint());
            }
        };
    }

    /// <summary>
    /// Adds the point and push.
    /// </summary>
    public final Runnable addPointAndPush() {
        return new Runnable() {
            @Override
            public void run() {
                // Relative line, offset from the current point in the same way as
                // addPointToCurrent.
                Vector2 vector = PostScriptPathOperators.this.readPoint();
                Vector2 position = PostScriptPathOperators.this.getGraphics().getState().getCurrentPoint();
                vector.setX(vector.getX() + position.getX());
                vector.setY(vector.getY() + position.getY());
                PostScriptPathOperators.this.getGraphics().lineTo(vector);
            }
        };
    }

    /// <summary>
    /// Transforms the rect.
    /// </summary>
    public final Runnable transformRect() {
        return new Runnable() {
            @Override
            public void run() {
                // The top operand is stored as start and the one beneath it as sweep; arc receives
                // them in the order sweep, start, after the centre and radius beneath them are
                // read.
                double start = PostScriptPathOperators.this.getOperandStack().popDouble();
                double sweep = PostScriptPathOperators.this.getOperandStack().popDouble();
                // Centre and radius become the bounding square of the circle.
                PathHelper rect = PostScriptPathOperators.this.readCircleBounds();
                PostScriptPathOperators.this.getGraphics().arc(rect, sweep, start);
            }
        };
    }

    /// <summary>
    /// Emits the curve.
    /// </summary>
    public final Runnable emitCurve() {
        return new Runnable() {
            @Override
            public void run() {
                // The end point is popped first, so a and b are the two control points that were
                // pushed before it.
                Vector2 c = PostScriptPathOperators.this.readPoint();
                Vector2 b = PostScriptPathOperators.this.readPoint();
                Vector2 a = PostScriptPathOperators.this.readPoint();
                PostScriptPathOperators.this.getGraphics().curveTo(a, b, c);
            }
        };
    }

    /// <summary>
    /// Sets the flag one.
    /// </summary>
    public final Runnable setFlagOne() {
        return new Runnable() {
            @Override
            public void run() {
                // Fills the current path with mode 1; setFlagZero passes 0 instead.
                PostScriptPathOperators.this.getGraphics().fill(1);
            }
        };
    }

    /// <summary>
    /// Draws the rectangle.
    /// </summary>
    public final Runnable drawRectangle() {
        return new Runnable() {
            @Override
            public void run() {
                // No newPath is issued first, so the rectangle is added as another subpath of the
                // current path before fill(1).
                PathHelper rect = readRectangle();
                GraphicsDevice path = PostScriptPathOperators.this.getGraphics();
                // Corners go location, top-right, bottom-right, bottom-left, and closePath joins
                // back to the start.
                path.moveTo(rect.getLocation());
                path.lineTo(new Vector2(rect.getRight(), rect.getTop()));
                path.lineTo(new Vector2(rect.getRight(), rect.getBottom()));
                path.lineTo(new Vector2(rect.getLeft(), rect.getBottom()));
                path.closePath();
                path.fill(1);
            }
        };
    }

    /// <summary>
    /// Draws the clipped rectangle.
    /// </summary>
    public final Runnable drawClippedRectangle() {
        return new Runnable() {
            @Override
            public void run() {
                // An optional array may sit above the rectangle operands; peeking leaves any other
                // value for readRectangle.
                Object clipId = getOperandStack().peek();

                ClipRegion clip = null;
                if (clipId instanceof com.aspose.imaging.internal.psobjects.PsArray) {
                    clip = ClipRegionConverter.fromArray((com.aspose.imaging.internal.psobjects.PsArray) clipId);
                    getOperandStack().pop();
                }

                PathHelper rect = readRectangle();
                GraphicsDevice path = getGraphics();

                // Keeps the path under construction so stroking this rectangle does not replace
                // it; it is restored after the stroke.
                CanvasPath hold = path.getState().getPath();

                path.newPath();
                path.moveTo(rect.getLocation());
                path.lineTo(new Vector2(rect.getRight(), rect.getTop()));
                path.lineTo(new Vector2(rect.getRight(), rect.getBottom()));
                path.lineTo(new Vector2(rect.getLeft(), rect.getBottom()));
                path.closePath();

                if (clip != null) {
                    // The array's transform is applied only to the rectangle path, not to the
                    // saved one.
                    path.getState().getPath().transform(clip);
                }

                path.stroke();

                // Without this restore the caller's path would be left as the stroked rectangle.
                path.getState().setPath(hold);
            }
        };
    }

    /// <summary>
    /// Gets the rect.
    /// </summary>
    private PathHelper readRectangle() {
        // Accepts either one array [x y width height] or four numbers on the stack.
        com.aspose.imaging.internal.stacks.OperandStack stack = this.getOperandStack();
        Object value = stack.peek();
        PathHelper rect;
        if (value instanceof com.aspose.imaging.internal.psobjects.PsArray) {
            com.aspose.imaging.internal.psobjects.PsArray array = (com.aspose.imaging.internal.psobjects.PsArray) stack.pop();
            // Each element goes through changeType to float, so integer and real entries are both
            // accepted.
            float x = (float) ByteConverter.changeType(array.get(0), TypeHelper.typeOf(Float.class));
            float y = (float) ByteConverter.changeType(array.get(1), TypeHelper.typeOf(Float.class));
            float width = (float) ByteConverter.changeType(array.get(2), TypeHelper.typeOf(Float.class));
            float height = (float) ByteConverter.changeType(array.get(3), TypeHelper.typeOf(Float.class));

            // Negative extents are normalized so width and height are never negative, e.g. x=10
            // and width=-4 become x=6 and width=4; the same applies to y and height.
            if (width < 0) {
                x = x + width;
                width = -width;
            }

            if (height < 0) {
                y = y + height;
                height = -height;
            }

            rect = new PathHelper(x, y, width, height);
        } else if (value instanceof PsString) {
            // следует реализовать
            throw new NotImplementedException();
        } else if (value instanceof Number) {
            // Four numbers are popped in reverse order of pushing: height is on top and x is
            // deepest. Unlike the array form, negative sizes are kept as given.
            float height = stack.popFloat();
            float width = stack.popFloat();
            float y = stack.popFloat();
            float x = stack.popFloat();

            rect = new PathHelper(x, y, width, height);
        } else {
            throw new NotImplementedException();
        }

        return rect;
    }

    /// <summary>
    /// Sets the flag zero.
    /// </summary>
    public final Runnable setFlagZero() {
        return new Runnable() {
            @Override
            public void run() {
                // Fills the current path with mode 0.
                PostScriptPathOperators.this.getGraphics().fill(0);
            }
        };
    }

    /// <summary>
    /// Pops the operand.
    /// </summary>
    public final Runnable popOperand() {
        return new Runnable() {
            @Override
            public void run() {
                // Drops one operand unread.
                PostScriptPathOperators.this.getOperandStack().pop();
            }
        };
    }

    /// <summary>
    /// Closes the path.
    /// </summary>
    public final Runnable closePath() {
        return new Runnable() {
            @Override
            public void run() {
                // Strokes the current path; it does not call closePath.
                PostScriptPathOperators.this.getGraphics().stroke();
            }
        };
    }

    /// <summary>
    /// Sets the width of the line.
    /// </summary>
    public final Runnable setLineWidth() {
        return new Runnable() {
            @Override
            public void run() {
                // The top operand becomes the pen width.
                PostScriptPathOperators.this.getGraphics().getState().getPen().setWidth(PostScriptPathOperators.this.getOperandStack().popFloat());
            }
        };
    }

    /// <summary>
    /// Begins the path.
    /// </summary>
    public final Runnable beginPath() {
        return new Runnable() {
            @Override
            public void run() {
                // Starts an empty current path.
                PostScriptPathOperators.this.getGraphics().newPath();
            }
        };
    }

    /// <summary>
    /// Ends the subpath.
    /// </summary>
    public final Runnable endSubpath() {
        return new Runnable() {
            @Override
            public void run() {
                // Closes the current subpath.
                PostScriptPathOperators.this.getGraphics().closePath();
            }
        };
    }

    /// <summary>
    /// Unsupporteds this instance.
    /// </summary>
    public final Runnable unsupported() {
        return new Runnable() {
            @Override
            public void run() {
                // Every invocation throws NotImplementedException.
                throw new NotImplementedException();
            }
        };
    }

    /// <summary>
    /// Draws the path from operator.
    /// </summary>
    public final Runnable drawPathFromOperator() {
        return new Runnable() {
            @Override
            public void run() {
                // The image state is read from the operands together with the current color space
                // mapped through ColorSpaceMapper, then rasterized and drawn.
                StackState stack = com.aspose.imaging.internal.colorimage.ColorImageStateFactory.fromOperands(PostScriptPathOperators.this.getOperandStack(), ColorSpaceMapper.map(PostScriptPathOperators.this.getGraphics().getState().getColorSpace()));
                PixelBuffer raster = PostScriptPathOperators.this.rasterizer.create(stack);
                PostScriptPathOperators.this.drawPixelBuffer(raster);
            }
        };
    }

    /// <summary>
    /// Draws the path from stack.
    /// </summary>
    public final Runnable drawPathFromStack() {
        return new Runnable() {
            @Override
            public void run() {
                // Same pipeline as drawPathFromOperator, but the state is built from the operands
                // alone, with no color space from the graphics state.
                StackState stack = StateFactory.fromOperands(PostScriptPathOperators.this.getOperandStack());
                PixelBuffer pixelBuffer = rasterizer.create(stack);
                PostScriptPathOperators.this.drawPixelBuffer(pixelBuffer);
            }
        };
    }

    /// <summary>
    /// Pops a value and discards four more operands unless it was a dictionary.
    /// </summary>
    public final Runnable ensureDictionaryType() {
        return new Runnable() {
            @Override
            public void run() {
                if (TypeHelper.asType(PostScriptPathOperators.this.getOperandStack().pop(), PsDictionary.class) == null) {
                    PostScriptPathOperators.this.getOperandStack().discard(4);
                }
            }
        };
    }

    /// <summary>
    /// Pushes the string.
    /// </summary>
    public final Runnable pushString() {
        return new Runnable() {
            @Override
            public void run() {
                // Pops the string on top and shows it at the current state.
                String s = getOperandStack().popString();
                getGraphics().showText(s);
            }
        };
    }

    /// <summary>
    /// Shows the string mode2.
    /// </summary>
    public final Runnable showStringMode2() {
        return new Runnable() {
            @Override
            public void run() {
                String name = PostScriptPathOperators.this.getOperandStack().popString();
                // The string is on top and the two operands beneath it are discarded unread, so
                // only the text is drawn.
                PostScriptPathOperators.this.getOperandStack().discard(2);
                PostScriptPathOperators.this.getGraphics().showText(name);
            }
        };
    }

    /// <summary>
    /// Shows the string spaced.
    /// </summary>
    public final Runnable showStringSpaced() {
        return new Runnable() {
            @Override
            public void run() {
                String name = PostScriptPathOperators.this.getOperandStack().popString();
                // Like showStringMode2, but three operands beneath the string are discarded.
                PostScriptPathOperators.this.getOperandStack().discard(3);
                PostScriptPathOperators.this.getGraphics().showText(name);
            }
        };
    }

    /// <summary>
    /// Shows the string kerned.
    /// </summary>
    public final Runnable showStringKerned() {
        return new Runnable() {
            @Override
            public void run() {
                String s = getOperandStack().popString();

                // Five operands beneath the string are discarded before the text is shown.
                getOperandStack().discard(5);
                getGraphics().showText(s);
            }
        };
    }

    /// <summary>
    /// Pops the and show string.
    /// </summary>
    public final Runnable popAndShowString() {
        return new Runnable() {
            @Override
            public void run() {
                // The top operand is dropped and the string beneath it is shown.
                getOperandStack().pop();
                getGraphics().showText(getOperandStack().popString());
            }
        };
    }

    /// <summary>
    /// Pops the and set string.
    /// </summary>
    public final Runnable popAndSetString() {
        return new Runnable() {
            @Override
            public void run() {
                // Same drop-then-show sequence as popAndShowString.
                getOperandStack().pop();
                getGraphics().showText(getOperandStack().popString());
            }
        };
    }

    /// <summary>
    /// Pops the and set name.
    /// </summary>
    public final Runnable popAndSetName() {
        return new Runnable() {
            @Override
            public void run() {
                // Same drop-then-show sequence as popAndShowString.
                getOperandStack().pop();
                getGraphics().showText(getOperandStack().popString());
            }
        };
    }

    /// <summary>
    /// Shows this instance.
    /// </summary>
    public final Runnable showCharacters() {
        return new Runnable() {
            @Override
            public void run() {
                com.aspose.imaging.internal.stacks.OperandStack stack = PostScriptPathOperators.this.getOperandStack();

                // The string is on top and the procedure array lies beneath it; both are popped
                // before the loop.
                String str = stack.popString();
                com.aspose.imaging.internal.psobjects.PsArray array = (com.aspose.imaging.internal.psobjects.PsArray) stack.pop();
                com.aspose.imaging.internal.interpreter.Interpreter f = getInterpreter();

                for (int i = 0; i < str.length(); i++) {
                    char character = str.charAt(i);
                    // For each character, pushAll gets the character followed by two zeros; for
                    // "ab" the procedure runs twice, first after 'a',0,0 and then after 'b',0,0.
                    stack.pushAll(Arrays.<Serializable>asList(character, 0, 0));
                    // The procedure runs once per character, right after its operands are pushed,
                    // so each run sees them on the stack.
                    f.execute(array);
                }
            }
        };
    }

    /// <summary>
    /// Copies the state of the graphics.
    /// </summary>
    public final Runnable copyGraphicsState() {
        return new Runnable() {
            @Override
            public void run() {
                // The clip becomes whatever copy() returns for the current path at this moment.
                getGraphics().getState().setClip(getGraphics().getState().getPath().copy());
            }
        };
    }

    /// <summary>
    /// Ends the group.
    /// </summary>
    public final Runnable endGroup() {
        return new Runnable() {
            @Override
            public void run() {
                getGraphics().endGroup();
            }
        };
    }

    /// <summary>
    /// Invokes the set flag one.
    /// </summary>
    public final Runnable invokeSetFlagOne() {
        return new Runnable() {
            @Override
            public void run() {
                // Clips to the current path with fill mode 1; resetFlag uses mode 0.
                PostScriptPathOperators.this.applyClip(1);
            }
        };
    }

    /// <summary>
    /// Sets the clip rect.
    /// </summary>
    public final Runnable setClipRect() {
        return new Runnable() {
            @Override
            public void run() {
                // Bounds come from four numbers x1 y1 x2 y2, converted to a location and size.
                PostScriptPathOperators.this.getGraphics().getState().setBounds(PostScriptPathOperators.this.readBounds());
            }
        };
    }

    /// <summary>
    /// Pushes the state value.
    /// </summary>
    public final Runnable pushStateValue() {
        return new Runnable() {
            @Override
            public void run() {
                // Pushes the path bounds as left, top, right, top + height.
                PostScriptPathOperators.this.pushBounds(PostScriptPathOperators.this.getGraphics().getState().getPathBounds());
            }
        };
    }

    /// <summary>
    /// Resets the flag.
    /// </summary>
    public final Runnable resetFlag() {
        return new Runnable() {
            @Override
            public void run() {
                // Clips to the current path with fill mode 0.
                PostScriptPathOperators.this.applyClip(0);
            }
        };
    }

    /// <summary>
    /// Fills the with clip.
    /// </summary>
    public final Runnable fillWithClip() {
        return new Runnable() {
            @Override
            public void run() {
                PathHelper source = readRectangle();

                com.aspose.imaging.internal.regions.RegionBuilder path = new com.aspose.imaging.internal.regions.RegionBuilder();

                GraphicsState state = getGraphics().getState();
                // The rectangle from the stack is mapped through the state's transform before it
                // is combined with the clip.
                PathHelper clip = state.getTransform().transformRect(source);
                // prepareClip runs before the clip is read, so the branch below sees the clip as
                // prepared.
                PostScriptPathOperators.this.getGraphics().prepareClip();

                CanvasPath tmpPath = state.getClip();
                // An existing clip with points is intersected with the rectangle; an empty clip is
                // replaced by the rectangle alone.
                if (tmpPath.getPointCount() > 0) {
                    tmpPath.addTo(path);
                    path.getRegion().intersect(clip);
                    // The intersected region is converted back into a CanvasPath through
                    // readFontTable before it is stored.
                    state.setClip(FontTableHelper.readFontTable(path.getRegion()));
                } else {
                    state.setClip(CanvasPath.fromRectangle(clip));
                }

                // The current path is cleared after the clip is updated.
                getGraphics().newPath();
            }
        };
    }

    /// <summary>
    /// Produces a <see cref="Vector2"/> from current stack
    /// </summary>
    private Vector2 readPoint() {
        // y is on top, so it is popped before x.
        float y = getOperandStack().popFloat();
        float x = getOperandStack().popFloat();

        return new Vector2(x, y);
    }

    /// <summary>
    /// Produces a <see cref="PathHelper"/> from current stack
    /// </summary>
    private PathHelper readCircleBounds() {
        float r = getOperandStack().popFloat();
        float y = getOperandStack().popFloat();
        float x = getOperandStack().popFloat();

        // Centre and radius become a square, e.g. x=50, y=40, r=10 gives location (40,30) and size
        // 20 by 20.
        return new PathHelper(x - r, y - r, r * 2, r * 2);
    }

    /// <summary>
    /// Produces a clip rectangle from current stack.
    /// </summary>
    private PathHelper readBounds() {
        float y2 = getOperandStack().popFloat();
        float x2 = getOperandStack().popFloat();
        float y1 = getOperandStack().popFloat();
        float x1 = getOperandStack().popFloat();

        // Corners become location and size, e.g. 0 0 100 50 gives (0,0) with size 100 by 50; an x2
        // smaller than x1 leaves a negative width.
        return new PathHelper(x1, y1, x2 - x1, y2 - y1);
    }

    /// <summary>
    /// Pushes the specified font bbox.
    /// </summary>
    /// <param name="bbox">The font bbox.</param>
    private void pushBounds(PathHelper bbox) {
        // Converts width and height back to the opposite corner, the inverse of readBounds, so the
        // four pushed values can be read back by it.
        float urX = bbox.getLeft() + bbox.getWidth();
        float urY = bbox.getTop() + bbox.getHeight();

        getOperandStack().push(bbox.getLeft());
        getOperandStack().push(bbox.getTop());
        getOperandStack().push(urX);
        getOperandStack().push(urY);
    }

    /// <summary>
    /// Draws the path.
    /// </summary>
    /// <param name="path">The path.</param>
    private void drawPixelBuffer(PixelBuffer path) {
        // The pixel buffer goes through DimStyleTable to a bitmap, then to an image, before it is
        // drawn.
        Bitmap operand = DimStyleTable.toBitmap(path);
        getGraphics().drawImage(DimStyleTable.toImage(operand));
    }

    /// <summary>
    /// Applies the filling mode.
    /// </summary>
    /// <param name="mode">The mode.</param>
    private void applyClip(int mode) {
        GraphicsState graphics = getGraphics().getState();

        // The fill mode is set on the object copy() returns, and that object is stored as the
        // clip.
        CanvasPath path = graphics.getPath().copy();
        path.setFillMode(mode);
        graphics.setClip(path);
    }

    /// <summary>
    /// Offsets the point by the given translation.
    /// </summary>
    /// <param name="point">The point.</param>
    /// <param name="translate">The offset.</param>
    private static void translate(Vector2 point, Vector2 translate) {
        // Changes the point in place; the caller keeps using the same Vector2 afterward.
        point.setX(point.getX() + translate.getX());
        point.setY(point.getY() + translate.getY());
    }
}
