/*
 * Base for renderers that draw an OpenDocument object tree. render draws the object itself, then
 * each child through the renderer HandlerRegistry returns for it, then runs the after hook. This
 * recursion goes depth first, with every parent drawn before its children. Children for which the
 * registry has no renderer are skipped along with their subtrees.
 */
package com.aspose.imaging.internal.odgrender;

import com.aspose.imaging.fileformats.opendocument.OdObject;
import com.aspose.imaging.internal.odgregistry.HandlerRegistry;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;

import java.util.Iterator;

/**
 * Base renderer for rasterizing OpenDocument graphical objects.
 */
public abstract class ObjectRenderer
{
    /**
     * The order is fixed: the object first, then its children, then renderAfter, so renderAfter
     * sees everything the children drew.
     */
    public void render(RenderContext context, OdObject node)
    {
        renderSelf(context, node);
        renderChildren(context, node);
        renderAfter(context, node);
    }

    protected abstract void renderSelf(RenderContext context, OdObject node);

    /**
     * Hook called after all children are rendered; subclasses override it to close what renderSelf
     * opened.
     */
    protected void renderAfter(RenderContext context, OdObject node)
    {
        // nothing by default
    }

    protected void renderChildren(RenderContext context, OdObject node)
    {
        Iterator iterator = node.getChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                OdObject child = (OdObject) iterator.next();
                // Each child is dispatched by its own type through the registry; a child with no
                // renderer is skipped, and so are its descendants.
                ObjectRenderer renderer = HandlerRegistry.getRenderer(child);
                if (renderer == null)
                    continue;
                renderer.render(context, child);
            }
        }
        finally
        {
            // The iterator is disposed when it implements IDisposable, even when a child's render
            // throws.
            if (TypeHelper.implementsType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
