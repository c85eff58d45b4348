/*
 * Appends byte blocks into a memory buffer and records cumulative end offsets, starting from 0.
 * Appending 3 bytes and then 2 bytes gives the offsets {0,3,5} and a count of 2. build closes the
 * buffer, so it should be called once, after all appends.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.collections.ObjectList;
import com.aspose.imaging.internal.helpers.ArrayHelper;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;

class IndexBuilder {
    public IndexBuilder(byte offsize) {
        buffer = new MemoryStream();
        offSize = offsize;
    }

    private ObjectList offsets = new ObjectList();
    private MemoryStream buffer;
    private int totalLength = 0;
    private byte offSize = 0;

    public void appendBytes(byte[] bytes) {
        // The leading 0 offset is added only on the first append.
        if (offsets.size() == 0) offsets.addItem(0);

        buffer.write(bytes, 0, bytes.length);
        totalLength += bytes.length;
        offsets.addItem(totalLength);
    }

    public CharStringData build() {
        CharStringData result = new CharStringData();
        buffer.close();
        result.setData(buffer.toArray());
        result.setCount(offsets.size() - 1);
        result.setOffsets((int[]) ArrayHelper.toJavaArray(offsets.toArray(TypeHelper.typeOf(int.class))));
        result.setFormat(offSize);

        return result;
    }
}
