/*
 * Encodes a CffTopDict as CFF Top DICT operators, writing an entry only when it differs from its
 * default or from an unset marker. The markers are -1 for string ids, zero for several numeric
 * fields, and Long.MIN_VALUE or Integer.MIN_VALUE for offsets. write calls writeOperators first,
 * which handles the CID-keyed ROS entry, SyntheticBase, and Notice or Weight; the remaining
 * entries follow in a fixed order. The boolean passed to writeOperator is true exactly for the
 * codes that CFF defines as two-byte escaped operators, such as 12 2 for ItalicAngle.
 */
package com.aspose.imaging.internal.font;

class CffTopDictWriter extends DictWriterBase implements DictContentWriter
{
    CffTopDict metrics;
    FontRecord record;

    public CffTopDictWriter(FontRecord record, CffTopDict metrics, StreamWriter2 writer)
    {
        super(writer);

        this.metrics = metrics;
        this.record = record;
    }

    @Override
    public void write()
    {
        CffTopDict metrics = this.metrics;

        writeOperators(metrics);

        // FontBBox is written as four integers in left, bottom, right, top order, so fractional
        // coordinates are truncated; it is skipped when it equals CffDefaults.EMPTY_BOUNDING_BOX.
        if (!metrics.getFontBBox().isEqual(CffDefaults.EMPTY_BOUNDING_BOX))
            writeOperator(new int[] {(int)metrics.getFontBBox().getLeft(), (int)metrics.getFontBBox().getBottom(), (int)metrics.getFontBBox().getRight(), (int)metrics.getFontBBox().getTop()}, (byte)5, false);

        if (metrics.getCharsetOffset() != 0)
            writeOperator(metrics.getCharsetOffset(), (byte)15, false);

        if (metrics.getEncodingOffset() != 0)
            writeOperator(metrics.getEncodingOffset(), (byte)16, false);

        if (metrics.getCharStringsOffset() != Long.MIN_VALUE)
            writeOperator(metrics.getCharStringsOffset(), (byte)17, false);

        // The Private entry depends on the record having a parsed private dict, not on the stored
        // size or offset; CFF orders its operands as size, then offset.
        if (record.getPrivateDict() != null)
            writeOperator(new int[] {(int)metrics.getPrivateSize(), (int)metrics.getPrivateOffset()}, (byte)18 /*private*/, false);

        if (metrics.getPostScript() != -1)
            writeOperator(metrics.getPostScript(), (byte)21, true);

        if (metrics.getItalicAngle() != 0)
            writeOperator(metrics.getItalicAngle(), (byte)2, true);

        if (!metrics.getFontMatrix().isEqual(CffDefaults.DEFAULT_FONT_MATRIX))
            writeOperator(new double[] { metrics.getFontMatrix().a(), metrics.getFontMatrix().b(), metrics.getFontMatrix().c(), metrics.getFontMatrix().d(), metrics.getFontMatrix().e(), metrics.getFontMatrix().f() }, (byte)7, true);

        // -100 and 50 are the CFF default UnderlinePosition and UnderlineThickness, so fonts using
        // the defaults omit them.
        if (metrics.getUnderlinePosition() != -100)
            writeOperator(metrics.getUnderlinePosition(), (byte)3, true);

        if (metrics.getUnderlineThickness() != 50)
            writeOperator(metrics.getUnderlineThickness(), (byte)4, true);

        // 2 is the CFF default CharstringType.
        if (metrics.getCharstringType() != 2)
            writeOperator(metrics.getCharstringType(), (byte)6, true);

        if (metrics.getBaseFontName() != -1)
            writeOperator(metrics.getBaseFontName(), (byte)22, true);

        if (metrics.getVersion() != -1)
            writeOperator(metrics.getVersion(), (byte)0, false);

        if (metrics.getCopyright() != -1)
            writeOperator(metrics.getCopyright(), (byte)0, true);

        if (metrics.getFullName() != -1)
            writeOperator(metrics.getFullName(), (byte)2, false);

        if (metrics.getFamilyName() != -1)
            writeOperator(metrics.getFamilyName(), (byte)3, false);

        if (metrics.isFixedPitch())
            writeOperator(metrics.isFixedPitch(), (byte)1, true);

        if (metrics.getPaintType() != 0)
            writeOperator(metrics.getPaintType(), (byte)5, true);

        if (metrics.getUniqueId() != -1)
            writeOperator(metrics.getUniqueId(), (byte)13, false);

        if (metrics.getStrokeWidth() != 0)
            writeOperator(metrics.getStrokeWidth(), (byte)8, true);

        if (metrics.getCharstringType() != 2)
            writeOperator(metrics.getCharstringType(), (byte)6, true);

        // 8720 is the CFF default CIDCount.
        if (metrics.getCidCount() != 8720)
            writeOperator(metrics.getCidCount(), (byte)34, true);

        if (metrics.getFdArrayOffset() != Integer.MIN_VALUE)
            writeOperator(metrics.getFdArrayOffset(), (byte)36, true);

        if (metrics.getFdSelectOffset() != Integer.MIN_VALUE)
            writeOperator(metrics.getFdSelectOffset(), (byte)37, true);

        if (metrics.getFontName() != -1)
            writeOperator(metrics.getFontName(), (byte)38, true);

        if (metrics.getCidFontVersion() != 0)
            writeOperator(metrics.getCidFontVersion(), (byte)31, true);

        if (metrics.getCidFontRevision() != 0)
            writeOperator(metrics.getCidFontRevision(), (byte)32, true);

        if (metrics.getCidFontType() != 0)
            writeOperator(metrics.getCidFontType(), (byte)33, true);

        // FDArray is written from the index only when no offset was set, so these two branches
        // emit operator 36 at most once.
        if (metrics.getFdArrayIndex() != -1 && metrics.getFdArrayOffset() == Integer.MIN_VALUE)
            writeOperator(metrics.getFdArrayIndex(), (byte)36, true);
    }

    private void writeOperators(CffTopDict metrics)
    {
        // ROS goes first because CFF requires it to be the first entry of a CID-keyed Top DICT.
        if (metrics.isCidKeyed()) // CID Keyed
        {
            writeOperator(new int[] {metrics.getRegistry(), metrics.getOrdering(), metrics.getSupplement()}, (byte)30, true);

            writeEncodingOperator(metrics);
        }
        else
        {
            // Long.MIN_VALUE marks an unset SyntheticBase.
            if (metrics.getSyntheticBase() != Long.MIN_VALUE)
                writeOperator(metrics.getSyntheticBase(), (byte)20, true);

            writeEncodingOperator(metrics);
        }
    }

    private void writeEncodingOperator(CffTopDict metrics)
    {
       // Notice takes precedence: Weight is written only when Notice is -1, so at most one of the
       // two is emitted here.
       if (metrics.getNotice() != -1)
       {
           writeOperator(metrics.getNotice(), (byte)1, false);
       }
       else if (metrics.getWeight() != -1)
       {
           writeOperator(metrics.getWeight(), (byte)4, false);
       }
    }
}
