/*
 * Parses a length-prefixed binary procedure opened by an RD or -| token and closed by ND, |- or
 * noaccess def, decrypting its bytes with a Type1Cipher. It overrides the ContainerBase hooks
 * onProcedureStart, processByte and onProcedureEnd to collect decrypted bytes while a procedure is
 * open, to enforce the declared data limit, and to publish the result through getDecryptedData
 * with the configured leading bytes removed.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.text.EncodingProvider;

class Type1CharStringParser extends ContainerBase implements LengthPrefixedProcedure {
    private int dataLimit;
    private int pendingCount;
    private boolean inProcedure;
    private byte[] decryptedData;
    private ByteArrayBuilder procedureStream;
    private Type1Cipher decoder;

    public Type1CharStringParser(DocumentContext context, ContainerBase parent) {
        super(context, parent);
        this.setBinaryMode(true);
        // Each token appears both with and without a separating space, and the end tokens cover
        // both CR and LF endings.
        this.startTokens = new byte[][]{EncodingProvider.getDefault().getBytes("RD "), EncodingProvider.getDefault().getBytes("-| "), EncodingProvider.getDefault().getBytes("RD"), EncodingProvider.getDefault().getBytes("-|")};
        this.endTokens = new byte[][]{EncodingProvider.getDefault().getBytes(" ND\r"), EncodingProvider.getDefault().getBytes(" ND\n"), EncodingProvider.getDefault().getBytes(" |-\r"), EncodingProvider.getDefault().getBytes(" |-\n"), EncodingProvider.getDefault().getBytes("ND\r"), EncodingProvider.getDefault().getBytes("ND\n"), EncodingProvider.getDefault().getBytes("|-\r"), EncodingProvider.getDefault().getBytes("|-\n"), EncodingProvider.getDefault().getBytes(" noaccess def"), EncodingProvider.getDefault().getBytes("noaccess def")};
    }

    public byte[] getDecryptedData() {
        return this.decryptedData;
    }

    @Override
    public int getPendingCount() {
        return this.pendingCount;
    }

    @Override
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    @Override
    public int getDataLimit() {
        return this.dataLimit;
    }

    @Override
    public void setDataLimit(int dataLimit) {
        this.dataLimit = dataLimit;
    }

    @Override
    public void reset() {
        this.decryptedData = null;
        this.procedureStream = null;
        // A new cipher on each reset makes every parse start decrypting from fresh cipher state
        // instead of continuing the previous one.
        this.decoder = new Type1Cipher(1);
        super.reset();
    }

    @Override
    protected void processByte(int position) {
        int limit = this.getDataLimit();
        // Past the declared length only a space may follow
        if (position - this.procedureStart + 1 > limit) {
            this.inProcedure = false;
            if (this.data[position] != 32) {
                throw new FontParsingException(StringFormatter.format("Procedure parsing error: byte limit is exceeded at position {0}", new Object[]{position}));
            }
        }

        if (this.inProcedure) {
            byte decrypted = this.decoder.decrypt(this.data[position]);
            this.procedureStream.append(decrypted);
        }

        super.processByte(position);
    }

    @Override
    protected void onProcedureStart() {
        super.onProcedureStart();
        // The buffer is sized from the data limit, so the limit must already be set when the
        // procedure starts.
        this.procedureStream = new ByteArrayBuilder(this.getDataLimit());
        this.inProcedure = true;
    }

    @Override
    protected void onProcedureEnd() {
        // Keeps the decrypted bytes after the leading ones
        this.decryptedData = new byte[this.procedureStream.getCount() - this.getSettings().getLeadingBytes()];
        // Fewer collected bytes than the leading count make the array size negative and throw;
        // otherwise the copy starts at index getLeadingBytes() of the raw buffer.
        ArrayHelper.copy(ArrayHelper.wrap(this.procedureStream.getBuffer()), this.getSettings().getLeadingBytes(), ArrayHelper.wrap(this.decryptedData), 0, this.procedureStream.getCount() - this.getSettings().getLeadingBytes());
        super.onProcedureEnd();
    }
}
