/*
 * Maps between a PSD layer's additional info blocks and the VectorPathData model. readPathData
 * builds the model from the first vector path block and the first path settings block.
 * writePathData finds or creates three blocks (vector path, vector origin and path settings),
 * rebuilds their contents from the model, then puts them in place of the old blocks or appends
 * them. removePathRecords strips all three kinds, and appendSubpaths merges subpath lists. Reads
 * and writes first check that the layer has a container of non-empty size, because that size
 * scales the knot coordinates.
 */
package com.aspose.imaging.internal.vectorpathdata;

import com.aspose.imaging.Size;
import com.aspose.imaging.fileformats.core.vectorpaths.InitialFillRuleRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.PathFillRuleRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.AbstractVectorPathData;
import com.aspose.imaging.internal.adjustments2.DefaultVectorPathData;
import com.aspose.imaging.internal.adjustments2.PathSettingsResource;
import com.aspose.imaging.internal.adjustments2.VectorOriginResource;
import com.aspose.imaging.internal.geometry.ShapeOriginProperties;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.helpers.ArrayHelper;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Contains operations to map between <see cref="PsdLayer"/> and <see cref="VectorPathData"/> objects.
 */
public final class VectorPathCodec {
    /**
     * Only static members exist, so instances are never needed.
     */
    private VectorPathCodec() {
    }

    /**
     * Converts <see cref="PsdLayer"/> data to <see cref="VectorPathData"/>.
     *
     * @param layer The layer.
     * @return Constructed object.
     */
    public static VectorPathData readPathData(PsdLayer layer) {
        // Must run before the next line, which dereferences the container and its size.
        validateLayer(layer);

        Size layerSize = layer.getContainer().getSize();
        // Both lookups create missing records, so a layer without path blocks still yields a model
        // built from default blocks. The created blocks are not added to the layer.
        AbstractVectorPathData pathRecord = findHeaderRecord(layer, true);
        PathSettingsResource adjustmentRecord = findSettingsRecord(layer, true);

        VectorPathData pathData = new VectorPathData(pathRecord, layerSize);
        if (adjustmentRecord != null)
            pathData.setPathSettings(adjustmentRecord.getPathSettings());

        return pathData;
    }

    /**
     * Writes a current instance of <see cref="VectorPathData"/> to <see cref="PsdLayer"/>.
     *
     * @param layer The layer.
     * @param pathData The path data.
     * @param createRecords if set to <c>true</c> create records.
     */
    public static void writePathData(PsdLayer layer, VectorPathData pathData, boolean createRecords) {
        validateLayer(layer);

        // With createRecords false, the layer must already hold all three block kinds, since
        // applyPathData writes into each record it is given.
        AbstractVectorPathData pathRecord = findHeaderRecord(layer, createRecords);
        VectorOriginResource shapesRecord = findShapeRecord(layer, createRecords);
        PathSettingsResource adjustmentRecord = findSettingsRecord(layer, createRecords);

        Size layerSize = layer.getContainer().getSize();

        Size srcSize = layerSize.Clone();
        srcSize = srcSize.Clone();

        // Contents are filled in first; replaceRecords then places these same objects, so blocks
        // found on the layer are updated in place.
        applyPathData(pathRecord, shapesRecord, adjustmentRecord, pathData, srcSize);
        replaceRecords(layer, pathRecord, shapesRecord, adjustmentRecord);
    }

    /**
     * Removes the <see cref="AbstractVectorPathData"/>, <see cref="VectorOriginResource"/> and
     * <see cref="PathSettingsResource"/> records from <see cref="PsdLayer"/>.
     *
     * @param layer The layer.
     */
    public static void removePathRecords(PsdLayer layer) {
        // Builds a new list of kept blocks and sets it back, so the layer's array is replaced, not
        // edited.
        List<PsdBlock> copyBlocks = new List<PsdBlock>(layer.getAdditionalInfo());
        List<PsdBlock> filteredBlocks = new List<PsdBlock>();

        for (int i = 0; i < copyBlocks.size(); i++) {
            PsdBlock block = copyBlocks.get_Item(i);

            // Drops every block of the three path kinds, while all other blocks keep their
            // relative order.
            if (TypeHelper.isInstanceOf(block, AbstractVectorPathData.class) || TypeHelper.isInstanceOf(block, VectorOriginResource.class) ||
                    TypeHelper.isInstanceOf(block, PathSettingsResource.class))
                continue;

            filteredBlocks.addItem(block);
        }

        layer.setAdditionalInfo(filteredBlocks.toArray(new PsdBlock[0]));
    }

    /**
     * Appends copies of the source <see cref="VectorSubpath"/>s to the target list.
     * The {@link VectorSubpath#getShapeIndex()} values of the added <see cref="VectorSubpath"/>s continue the numbering of the target list.
     *
     * @param source The source subpaths.
     * @param target The target.
     */
    public static void appendSubpaths(List<VectorSubpath> source, List<VectorSubpath> target) {
        // The target must not be empty: each copy's shape index is read from the target's last
        // element. That element is the copy appended on the previous pass, so indices rise by one.
        Iterator sourceIterator = source.iterator();
        try {
            while (sourceIterator.hasNext()) {
                VectorSubpath subpath = (VectorSubpath) sourceIterator.next();
                VectorSubpath pathComponent = new VectorSubpath();

                pathComponent.setClosed(subpath.isClosed());
                // Every copy gets path operation 3 whatever the source subpath's value is.
                pathComponent.setPathOperations(3);
                // Adds one to the last index, wrapping within 16 bits. For example, a last index
                // of 4 gives copies 5, 6 and so on, and 65535 wraps to 0.
                pathComponent.setShapeIndex(
                        (target.get_Item(target.size() - 1).getShapeIndex() & 0xFFFF) + 1 & 0xFFFF);

                Iterator knotIterator = subpath.getKnots().iterator();
                try {
                    while (knotIterator.hasNext()) {
                        BezierKnot bezierKnot = (BezierKnot) knotIterator.next();
                        // Knot objects are not cloned here; the new subpath lists the source's
                        // knot instances.
                        pathComponent.getKnots().addItem(bezierKnot);
                    }
                } finally {
                    // release disposable enumerators
                    if (TypeHelper.canCast(knotIterator, IDisposable.class))
                        ((IDisposable) knotIterator).dispose();
                }

                target.addItem(pathComponent);
            }
        } finally {
            if (TypeHelper.canCast(sourceIterator, IDisposable.class))
                ((IDisposable) sourceIterator).dispose();
        }
    }

    private static void applyPathData(AbstractVectorPathData pathRecord, VectorOriginResource shapesRecord,
                                      PathSettingsResource adjustmentRecord, VectorPathData pathData, Size srcSize) {
        // Header flags are copied from the model before the record list is rebuilt.
        pathRecord.setVersion(pathData.getVersion());
        pathRecord.setNotLinked(pathData.isNotLinked());
        pathRecord.setDisabled(pathData.isDisabled());
        pathRecord.setInverted(pathData.isInverted());

        List<ShapeOriginProperties> properties = new List<ShapeOriginProperties>();
        List<VectorPathRecord> records = new List<VectorPathRecord>();

        // The record order is a path fill rule record, then the initial fill rule, then for each
        // subpath a length record followed by its knot records.
        records.addItem(new PathFillRuleRecord(null));
        records.addItem(new InitialFillRuleRecord(pathData.getInitialFillRule()));

        // Renumbers shape indices from 0 in list order, overwriting each subpath's own value in
        // the model. For example, three subpaths get shape and origin indices 0, 1 and 2.
        for (int pathIndex = 0; (pathIndex & 0xFFFF) < pathData.getSubpaths().size(); pathIndex++) {
            VectorSubpath subpath = pathData.getSubpaths().get_Item(pathIndex & 0xFFFF);
            subpath.setShapeIndex(pathIndex);

            records.addRange(subpath.toRecords(srcSize.Clone()));
            ShapeOriginProperties shapeRecord = new ShapeOriginProperties();
            // Each subpath gets one origin entry, marked invalidated, whose origin index equals
            // the shape index just set.
            shapeRecord.setShapeInvalidated(true);
            shapeRecord.setOriginIndex(pathIndex & 0xFFFF);
            properties.addItem(shapeRecord);
        }

        pathRecord.setPaths(records.toArray(new VectorPathRecord[0]));
        shapesRecord.setShapeOriginSettings(properties.toArray(new ShapeOriginProperties[0]));
        // Settings are copied from the model, so later changes to the model's settings do not
        // reach the written block.
        adjustmentRecord.setPathSettings(pathData.getPathSettings().Clone());
    }

    private static void replaceRecords(PsdLayer layer, AbstractVectorPathData pathRecord,
                                       VectorOriginResource shapesRecord, PathSettingsResource adjustmentRecord) {
        // Each flag records whether a block of that kind was found. A missing kind is appended
        // after the loop, in the order vector path, origin, settings.
        boolean replacedVector = false;
        boolean replacedShape = false;
        boolean replacedAdjustments = false;
        List<PsdBlock> blocks = new List<PsdBlock>(ArrayHelper.toEnumerable(layer.getAdditionalInfo()));

        // Every block of a matching kind is replaced, so a layer holding two blocks of one kind
        // ends up with the same record in both slots.
        for (int blockIndex = 0; blockIndex < blocks.size(); blockIndex++) {
            PsdBlock block = blocks.get_Item(blockIndex);
            if (TypeHelper.isInstanceOf(block, AbstractVectorPathData.class)) {
                blocks.set_Item(blockIndex, pathRecord);
                replacedVector = true;
            } else if (TypeHelper.isInstanceOf(block, VectorOriginResource.class)) {
                blocks.set_Item(blockIndex, shapesRecord);
                replacedShape = true;
            } else if (TypeHelper.isInstanceOf(block, PathSettingsResource.class)) {
                blocks.set_Item(blockIndex, adjustmentRecord);
                replacedAdjustments = true;
            }
        }

        if (!replacedVector)
            blocks.addItem(pathRecord);

        if (!replacedShape)
            blocks.addItem(shapesRecord);

        if (!replacedAdjustments)
            blocks.addItem(adjustmentRecord);

        layer.setAdditionalInfo(blocks.toArray(new PsdBlock[0]));
    }

    /**
     * The first matching block wins. When none exists, a new default header is returned if
     * createRecord is true, and otherwise null.
     */
    private static AbstractVectorPathData findHeaderRecord(PsdLayer layer, boolean createRecord) {
        AbstractVectorPathData pathRecord = null;
        for (PsdBlock block : layer.getAdditionalInfo()) {
            if (TypeHelper.isInstanceOf(block, AbstractVectorPathData.class)) {
                pathRecord = (AbstractVectorPathData) block;
                break;
            }
        }
        if (createRecord && pathRecord == null)
            pathRecord = new DefaultVectorPathData();

        return pathRecord;
    }

    /**
     * Same lookup as findHeaderRecord, for the vector origin block.
     */
    private static VectorOriginResource findShapeRecord(PsdLayer layer, boolean createRecord) {
        VectorOriginResource shapeRecord = null;
        for (PsdBlock block : layer.getAdditionalInfo()) {
            if (TypeHelper.isInstanceOf(block, VectorOriginResource.class)) {
                shapeRecord = (VectorOriginResource) block;
                break;
            }
        }
        if (createRecord && shapeRecord == null)
            shapeRecord = new VectorOriginResource();

        return shapeRecord;
    }

    /**
     * Same lookup as findHeaderRecord, for the path settings block.
     */
    private static PathSettingsResource findSettingsRecord(PsdLayer layer, boolean createRecord) {
        PathSettingsResource adjustmentRecord = null;
        for (PsdBlock block : layer.getAdditionalInfo()) {
            if (TypeHelper.isInstanceOf(block, PathSettingsResource.class)) {
                adjustmentRecord = (PathSettingsResource) block;
                break;
            }
        }
        if (createRecord && adjustmentRecord == null)
            adjustmentRecord = new PathSettingsResource();

        return adjustmentRecord;
    }

    /**
     * A null layer and a missing or empty-sized container both raise ArgumentNullException, each
     * with its own message.
     */
    private static void validateLayer(PsdLayer layer) {
        if (layer == null)
            throw new ArgumentNullException("The layer is NULL.");

        if (layer.getContainer() == null || layer.getContainer().getSize().isEmpty())
            throw new ArgumentNullException("The layer should have a Container with no empty size.");
    }
}
