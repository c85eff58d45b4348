/*
 * Describes a raster image definition: file name, image and pixel sizes in U and V, a loaded flag,
 * resolution units and a version, all under "AcDbRasterImageDef". Besides these values it manages
 * an "ACAD_REACTORS" entry in its extended data, kept in the list under the StringFormatter.EMPTY
 * key. addOwnerReactor records the owning dictionary's handle and throws if one is already
 * present; addReactor appends reactor handles without duplicates and refuses an entry that exists
 * but holds no values; removeReactor takes a handle out again. CadRasterImage reads an instance's
 * object handle and image sizes in its constructor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.helpers.ItemPredicate;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.objects.DwgDictionary;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class CadRasterImageDef extends DxfRecordEntity {
    private final StringParam fileName;

    private final DoubleParam imageSizeU;

    private final DoubleParam imageSizeV;

    private final DoubleParam pixelSizeU;

    private final DoubleParam pixelSizeV;

    private final ShortParam loadedFlag;

    private final ShortParam resolutionUnits;

    private final IntParam version;

    public CadRasterImageDef() {
        setTypeCode(0x34);
        version = (IntParam) ParamFactory.createAttached(90, this, "AcDbRasterImageDef");
        fileName = (StringParam) ParamFactory.createAttached(1, this, "AcDbRasterImageDef");
        imageSizeU = new DoubleParam(10);
        addEntry("AcDbRasterImageDef", imageSizeU);
        imageSizeV = new DoubleParam(20);
        addEntry("AcDbRasterImageDef", imageSizeV);
        pixelSizeU = new DoubleParam(11);
        addEntry("AcDbRasterImageDef", pixelSizeU);
        pixelSizeV = new DoubleParam(21);
        addEntry("AcDbRasterImageDef", pixelSizeV);
        // The loaded flag is built directly with the value 1 and added with addEntry, like the
        // four size params above.
        loadedFlag = new ShortParam(280, 0, (short) 1);
        addEntry("AcDbRasterImageDef", loadedFlag);
        resolutionUnits = (ShortParam) ParamFactory.createAttached(281, this, "AcDbRasterImageDef");
    }

    /**
     * The sizes are checked as positive ints and then stored as doubles, so new
     * CadRasterImageDef("a.png", 640, 480) leaves sizes of 640.0 and 480.0.
     */
    public CadRasterImageDef(String fileNameOfImage, int imageSizeU, int imageSizeV) {
        this();
        if (StringFormatter.isNullOrEmpty(fileNameOfImage)) {
            throw new ArgumentException("cannot be null or empty", "fileNameOfImage");
        }
        if (imageSizeU <= 0) {
            throw new ArgumentOutOfRangeException("imageSizeU", "must be greater than 0");
        }
        if (imageSizeV <= 0) throw new ArgumentOutOfRangeException("imageSizeV", "must be greater than 0");

        setFileName(fileNameOfImage);
        setImageSizeU(imageSizeU);
        setImageSizeV(imageSizeV);
    }

    public final short getLoadedFlag() {
        return this.loadedFlag.getValue();
    }

    public final void setLoadedFlag(short value) {
        this.loadedFlag.setValue(value);
    }

    public final String getFileName() {
        return this.fileName.getValue();
    }

    public final void setFileName(String value) {
        this.fileName.setValue(value);
    }

    public final int getVersion() {
        return this.version.getValue();
    }

    public final void setVersion(int value) {
        this.version.setValue(value);
    }

    public final short getResolutionUnits() {
        return this.resolutionUnits.getValue();
    }

    public final void setResolutionUnits(short value) {
        this.resolutionUnits.setValue(value);
    }

    public final double getImageSizeU() {
        return this.imageSizeU.getValue();
    }

    public final void setImageSizeU(double value) {
        this.imageSizeU.setValue(value);
    }

    public final double getImageSizeV() {
        return this.imageSizeV.getValue();
    }

    public final void setImageSizeV(double value) {
        this.imageSizeV.setValue(value);
    }

    public final double getPixelSizeU() {
        return this.pixelSizeU.getValue();
    }

    public final void setPixelSizeU(double value) {
        this.pixelSizeU.setValue(value);
    }

    public final double getPixelSizeV() {
        return this.pixelSizeV.getValue();
    }

    public final void setPixelSizeV(double value) {
        this.pixelSizeV.setValue(value);
    }

    public final void addOwnerReactor(DwgDictionary dictionary) {
        List<ExtensionDataEntry> find = null;
        // A one-element array receives the out value of tryGetValue; the result is negated, so
        // flag is true when no list exists under the key yet.
        List<ExtensionDataEntry>[] entriesOut = new List[]{find};
        boolean flag = !getExtendedData().getEntries().tryGetValue(StringFormatter.EMPTY, entriesOut);
        find = entriesOut[0];
        // A missing list is created and registered, so the reactor entry below always has a list
        // to live in.
        if (flag) {
            find = new List<ExtensionDataEntry>();
            getExtendedData().getEntries().addItem(StringFormatter.EMPTY, find);
        }

        ExtensionDataEntry reactors = find.find(new ItemPredicate<ExtensionDataEntry>() {
            @Override
            public boolean matches(ExtensionDataEntry entry) {
                return "ACAD_REACTORS".equals(entry.getName());
            }
        });
        if (reactors == null) {
            reactors = new ExtensionDataEntry("ACAD_REACTORS");
            find.addItem(reactors);
        } else if (reactors.getValues().size() > 0) {
            throw new InvalidOperationException("Image dictionary has already been added");
        }

        // The dictionary handle becomes the first value of the entry, which addReactor relies on
        // when it checks that at least one value exists.
        reactors.getValues().addItem(new TypedValue(5, 330, dictionary.getObjectHandle()));
    }

    public final void addReactor(final RasterImageDefObject reactor) {
        // get_Item reads the list under the StringFormatter.EMPTY key directly, so this depends on
        // addOwnerReactor or earlier data having created that list.
        ExtensionDataEntry reactors = getExtendedData().getEntries().get_Item(StringFormatter.EMPTY).find(new ItemPredicate<ExtensionDataEntry>() {
            @Override
            public boolean matches(ExtensionDataEntry entry) {
                return "ACAD_REACTORS".equals(entry.getName());
            }
        });
        if (reactors == null) {
            reactors = new ExtensionDataEntry("ACAD_REACTORS");
            getExtendedData().getEntries().get_Item(StringFormatter.EMPTY).addItem(reactors);
        } else if (reactors.getValues().size() < 1) {
            throw new InvalidOperationException("you cannot add image def reactor when image dictionary has not been added yet");
        }

        TypedValue imageDefHandle = reactors.getValues().find(new ItemPredicate<TypedValue>() {
            @Override
            public boolean matches(TypedValue value) {
                // Handles are compared with StringFormatter.sameName, and a handle is added only
                // when no existing value matches, so repeated calls for the same reactor add it
                // once.
                return StringFormatter.sameName(value.getText(), reactor.getObjectHandle());
            }
        });
        if (imageDefHandle == null) {
            reactors.getValues().addItem(new TypedValue(5, 330, reactor.getObjectHandle()));
        }
    }

    public final void removeReactor(final RasterImageDefObject reactor) {
        // The result of find is dereferenced directly, so the "ACAD_REACTORS" entry must exist
        // before this is called, as addOwnerReactor or addReactor ensures.
        List<TypedValue> reactorValues = getExtendedData().getEntries().get_Item(StringFormatter.EMPTY).find(new ItemPredicate<ExtensionDataEntry>() {
            @Override
            public boolean matches(ExtensionDataEntry entry) {
                return "ACAD_REACTORS".equals(entry.getName());
            }
        }).getValues();
        // Removes the value found for the reactor's handle under StringFormatter.sameName.
        reactorValues.removeItem(reactorValues.find(new ItemPredicate<TypedValue>() {
            @Override
            public boolean matches(TypedValue value) {
                return StringFormatter.sameName(value.getText(), reactor.getObjectHandle());
            }
        }));
    }
}
