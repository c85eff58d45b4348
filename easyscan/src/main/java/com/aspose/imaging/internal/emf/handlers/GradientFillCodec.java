package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.coreexceptions.imageformats.EmfException;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfGradientRectangle;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfTriVertex;
import com.aspose.imaging.fileformats.emf.emf.records.EmfGradientFill;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfVertexData;
import com.aspose.imaging.internal.emfcodec.GradientRectangleCodec;
import com.aspose.imaging.internal.emfcodec.TriVertexCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;
import com.aspose.imaging.internal.text.StringFormatter;
import com.aspose.imaging.system.Enum;

/**
 * Reads the gradient fill record: bounds, three counts, then vertices, index entries and
 * mode-dependent padding.
 */
public class GradientFillCodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		EmfGradientFill rec = new EmfGradientFill(record[0]);
		rec.setBounds(RectangleUtils.readRectangle(reader));

		rec.setNVer(reader.readInt32());
		rec.setNTri(reader.readInt32());
		rec.setUlMode(reader.readInt32());

		// every vertex and index entry occupies at least one byte of the record body
		long available = (long) rec.getSize() - 36;
		// 36 is the 8-byte header, 16-byte bounds and three 4-byte counts. A 100-byte record
		// leaves 64, so nVer 40 with nTri 30 is rejected before any array is allocated. A negative
		// count means the unsigned field had its high bit set.
		if (rec.getNVer() < 0 || rec.getNTri() < 0 || (long) rec.getNVer() + rec.getNTri() > available)
		{
			throw new EmfException("Invalid gradient fill vertex or index count");
		}

		EmfTriVertex[] vertex = new EmfTriVertex[rec.getNVer()];
		for (int i = 0; i < vertex.length; i++)
		{
			vertex[i] = TriVertexCodec.readTriVertex(reader);
		}

		// Index entries are read with the rectangle codec in every mode.
		EmfGradientRectangle[] index = new EmfGradientRectangle[rec.getNTri()];
		for (int i = 0; i < index.length; i++)
		{
			index[i] = GradientRectangleCodec.readGradientRectangle(reader);
		}

		// Modes 0 and 1 are followed by 4 padding bytes per index entry; mode 2 has none.
		byte[] padding;
		switch (rec.getUlMode())
		{
			case 0:
			case 1:
				int paddingSize = rec.getNTri() * 4;
				padding = reader.readBytes(paddingSize);
				break;
			case 2:
				// Mode 2 leaves the padding null, so consumers must accept null.
				padding = null;
				break;
			// Any other mode aborts the read with an exception.
			default:
				throw new EmfException(StringFormatter.concat(new String[]{"Unknown gradient fill mode: ",
						Enum.getName(EmfGradientFill.class, rec.getUlMode())}));
		}

		EmfVertexData vd = new EmfVertexData();
		vd.setVertexObjects(vertex);
		vd.setVertexIndexes(index);
		vd.setVertexPadding(padding);
		rec.setVertexData(vd);

		record[0] = rec;
		return true;
	}
}
/*
	typedef struct
	{
		int nVer;
		int nTri;
		GradientFillMode ulMode;
        TRIVERTEX vertex[nVer];
        GRADIENT_TRIANGLE index[nTri];
        int padding[nTri];
	} GRADIENTFILL;

	typedef struct tagEMRGRADIENTFILL {
		EMR emr;
		RECTL rclBounds;
		ULONG nVer;
		ULONG nTri;
		ULONG ulMode;
		TRIVERTEX Ver[];
	} EMRGRADIENTFILL, *PEMRGRADIENTFILL;

	*/
