/*
 * Entity of object type 8 with three parts: a name parameter (code 340) created under
 * AcDbNavisworksModel, a list of double parameters that is empty at construction, and a scale
 * parameter for code 40 built directly with new DoubleParam. writeData writes the common
 * named-entity data with the label Coordination Model, then the subclass marker, the name, each
 * list item in list order and finally the scale, each through writeEntryIfVisible.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Navisworks coordination model object (AcDbNavisworksModel).
 */
public class NavisworksModel extends DxfEntity
{
    private StringParam name;
    private List<DoubleParam> items;
    private DoubleParam scale;

    public NavisworksModel()
    {
        setObjectType(8);

        // Only the name goes through ParamFactory with this entity and subclass; items and scale
        // are held solely in fields.
        name = (StringParam) ParamFactory.createParamNamedObject(340, this, "AcDbNavisworksModel");
        items = new List<DoubleParam>();
        scale = new DoubleParam(40);
    }

    public final StringParam getName10()
    {
        return name;
    }

    /**
     * Replaces the field only; writeData writes whatever getName10 returns at that time.
     */
    public final void setName(StringParam value)
    {
        name = value;
    }

    public final List<DoubleParam> getItems()
    {
        return items;
    }

    public final void setItems(List<DoubleParam> value)
    {
        items = value;
    }

    public final DoubleParam getScale6()
    {
        return scale;
    }

    public final void setScale(DoubleParam value)
    {
        scale = value;
    }

    /**
     * Accepts a visitor object that performs an action within the class.
     *
     * @param visitor The visitor object.
     */
    @Override
    public void acceptReader(ObjectVisitor visitor)
    {
        visitor.visit(this);
    }

    /**
     * Writes the data to DWG/DXF file.
     *
     * @param objectWriter DWG objects writer.
     * @param outputStream Stream to write to.
     */
    @Override
    public void writeData(DwgObjectWriter objectWriter, StreamContainer outputStream)
    {
        writeNamed(objectWriter, outputStream, "Coordination Model");

        objectWriter.writeStringEntry(outputStream, "100", "AcDbNavisworksModel");

        objectWriter.writeEntryIfVisible(outputStream, getName10());

        {
            // The iterator is disposed in finally when it implements IDisposable, so cleanup
            // happens even if a write throws.
            Iterator<DoubleParam> iterator = getItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    DoubleParam value = iterator.next();
                    objectWriter.writeEntryIfVisible(outputStream, value);
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Scale is written after every item, so where it lands in the output depends on the list's
        // length.
        objectWriter.writeEntryIfVisible(outputStream, getScale6());
    }
}
