/*
 * Like Type1CharStringParser, parses a length-prefixed binary procedure and decrypts it with a
 * Type1Cipher, but procedures here close with NP, | or noaccess put and no byte-limit check
 * applies. Every byte handed to processByte is decrypted and appended, and onProcedureEnd keeps
 * the bytes after the configured leading count for getDecryptedData.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.text.EncodingProvider;

class Type1SubroutineParser extends ContainerBase implements LengthPrefixedProcedure {
    private byte[] decryptedData;
    private ByteArrayBuilder procedureStream;
    private Type1Cipher decoder;
    /**
     * Declared procedure length; here it only sizes the buffer created in onProcedureStart.
     */
    private int dataLimit;
    private int pendingCount;

    public Type1SubroutineParser(DocumentContext context, ContainerBase parent) {
        super(context, parent);
        this.setBinaryMode(true);
        this.startTokens = new byte[][]{EncodingProvider.getDefault().getBytes("RD "), EncodingProvider.getDefault().getBytes("-| "), EncodingProvider.getDefault().getBytes("RD"), EncodingProvider.getDefault().getBytes("-|")};
        this.endTokens = new byte[][]{EncodingProvider.getDefault().getBytes(" NP\n"), EncodingProvider.getDefault().getBytes(" NP\r"), EncodingProvider.getDefault().getBytes(" |\n"), EncodingProvider.getDefault().getBytes(" |\r"), EncodingProvider.getDefault().getBytes("NP\n"), EncodingProvider.getDefault().getBytes("NP\r"), EncodingProvider.getDefault().getBytes("|\n"), EncodingProvider.getDefault().getBytes("|\r"), EncodingProvider.getDefault().getBytes(" noaccess put"), EncodingProvider.getDefault().getBytes("noaccess put")};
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
        // Each reset replaces the cipher and clears the buffer, so procedureStream stays null
        // until onProcedureStart runs again.
        this.decoder = new Type1Cipher(1);
        super.reset();
    }

    @Override
    protected void processByte(int position) {
        // There is no inProcedure gate or limit check here: every byte reaching this method is
        // decrypted and appended, so procedureStream must already exist.
        byte decrypted = this.decoder.decrypt(this.data[position]);
        this.procedureStream.append(decrypted);
        super.processByte(position);
    }

    @Override
    protected void onProcedureStart() {
        super.onProcedureStart();
        this.procedureStream = new ByteArrayBuilder(this.getDataLimit());
    }

    @Override
    protected void onProcedureEnd() {
        // Keeps the decrypted bytes after the leading ones
        this.decryptedData = new byte[this.procedureStream.getCount() - this.getSettings().getLeadingBytes()];
        // A buffer shorter than the leading byte count makes the array size above negative and
        // throws before this copy runs.
        ArrayHelper.copy(ArrayHelper.wrap(this.procedureStream.getBuffer()), this.getSettings().getLeadingBytes(), ArrayHelper.wrap(this.decryptedData), 0, this.procedureStream.getCount() - this.getSettings().getLeadingBytes());
        super.onProcedureEnd();
    }
}
