/*
 * Chooses a DXF tag reader for a stream and turns subclass name strings into entity codes for
 * CadObjectRegistry. createLoader picks the ASCII, binary or wide binary reader from a format
 * value and a two-byte probe of the stream. createEntity writes the resolved code into a
 * caller-supplied one-element array and returns the registry entity for that code.
 */
package com.aspose.imaging.internal.cadregistry;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.internal.dxf.AsciiDxfReader;
import com.aspose.imaging.internal.dxf.BinaryDxfReader;
import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.WideBinaryDxfReader;
import com.aspose.imaging.internal.dxfenums.DxfFileFormat;
import com.aspose.imaging.internal.dxfenums.DxfSubclassNames;
import com.aspose.imaging.internal.dxf3.DxfEntity;
import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.internal.runtime.EnumLookup;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.io.Stream;

public final class FormatFactory
{
    /**
     * createEntity maps these names to codes by their position here instead of parsing
     * DxfSubclassNames: position 0 gives 2, 1 gives 1, 2 gives 25 and 3 gives 8.
     */
    public static final EnumLookup ENTITY_TYPE_NAMES = new EnumLookup(
            "3DSOLID",
            "3DFACE",
            "MLEADER",
            "Coordination Model"
    );

    private FormatFactory()
    {
    }

    public static DxfTagReader createLoader(Stream dxf, int type, DecoderState decoder)
    {
        switch (type)
        {
            case 0:
                return new AsciiDxfReader(dxf, decoder);
            case 1:
                // Format 1 is split by reading bytes 22 and 23. A zero followed by a non-zero byte
                // selects the wide reader. Any other pair, or a read of fewer than two bytes,
                // selects the plain binary reader. Both paths rewind to position 0 before building
                // the reader.
                byte[] guard = new byte[2];
                dxf.setPosition(22);
                if (dxf.read(guard, 0, 2) == 2 && (guard[0] & 0xFF) == 0 && (guard[1] & 0xFF) != 0)
                {
                    dxf.setPosition(0);
                    return new WideBinaryDxfReader(new StreamContainer(dxf, false), decoder);
                }

                dxf.setPosition(0);
                return new BinaryDxfReader(new StreamContainer(dxf, false), decoder);
        }

        // Any format value other than 0 or 1 ends here, with the value's enum name in the message.
        throw new ArgumentOutOfRangeException(StringFormatter.join(new String[]{"Unknown file format", EnumExtensions.toString(DxfFileFormat.class, type)}));
    }

    public static DxfEntity createEntity(String subclass, boolean checkCode, int[] code)
    {
        // code is an out parameter and needs at least one element; clearing it first means a name
        // that resolves nowhere ends as 0.
        code[0] = 0;
        switch (ENTITY_TYPE_NAMES.indexOf(subclass))
        {
            case 0:
                code[0] = 2;
                break;
            case 1:
                code[0] = 1;
                break;
            case 2:
                code[0] = 25;
                break;
            case 3:
                code[0] = 8;
                break;
            default:
                break;
        }

        if (code[0] == 0)
        {
            try
            {
                // Only names missing from the lookup reach this parse, since no lookup position
                // maps to 0. A string that DxfSubclassNames cannot parse falls back to code 0.
                code[0] = (int) com.aspose.imaging.system.Enum.parse(TypeHelper.toEnumType(DxfSubclassNames.class), subclass);
            }
            catch (RuntimeException e)
            {
                code[0] = 0;
            }
        }

        // checkCode selects resolveEntity over getEntityByCode for the same code.
        return checkCode ? CadObjectRegistry.resolveEntity(code[0]) : CadObjectRegistry.getEntityByCode(code[0]);
    }
}
