/*
 * Runs the image data sources in the interpreter to obtain their byte strings, then interleaves
 * those strings into the pixel buffer and returns how many bytes were written.
 */
package com.aspose.imaging.internal.pixelpipeline;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.interpreter.InterpreterContext;
import com.aspose.imaging.internal.pixeldata.DataSourceCollector;
import com.aspose.imaging.internal.pixeldata.PixelBuffer;
import com.aspose.imaging.internal.psobjects.PsObject;
import com.aspose.imaging.internal.psobjects.PsString;

public class PixelDataPipeline {
    private final DataSourceCollector sourceReader;
    private final PixelDataDecoder pixelProcessor;

    public PixelDataPipeline(InterpreterContext context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }
        this.sourceReader = new DataSourceCollector(context);
        this.pixelProcessor = new PixelDataDecoder();
    }

    public final int process(PsObject[] dataSources, PixelBuffer pixelData, int limit) {
        if (dataSources == null) {
            throw new ArgumentNullException("dataSources");
        }
        if ((pixelData == null || pixelData.getData() == null)) {
            throw new ArgumentNullException("pixelData");
        }

        // The sources are executed before the resulting arrays are checked, so a shortfall in
        // arrays is only detected after the interpreter has run them.
        PsString[] arrays = sourceReader.readArrays(dataSources);
        // The limit is passed on unchanged as the decoder's height bound.
        return pixelProcessor.decodeAll(arrays, pixelData, limit);

    }
}
