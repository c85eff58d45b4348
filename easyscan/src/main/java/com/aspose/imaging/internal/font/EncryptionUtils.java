/*
 * Builds and encrypts a fixed-size block. encryptPayload checks that the plaintext is as long as
 * the key, strips its leading zero bytes, runs it through a CipherKey and right-pads the result to
 * one byte less than the modulus length. It then builds a header block from the header bytes and
 * passes the output and header through a ByteBlock and an EexecCipher in a fixed order of calls.
 * The other helpers are the length and header steps it uses.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.lang.ArrayHelper;
import com.aspose.imaging.system.io.MemoryStream;

class EncryptionUtils {
    /**
     * The loop stops just after the first non-zero byte or at the last byte, so after --i, i
     * counts the leading zeros. {0,0,5,7} stops with i=3, i becomes 2, giving {5,7}; all-zero
     * {0,0} keeps its last byte, giving {0}. With no leading zero the same array is returned, and
     * an empty array fails on value[0].
     */
    static byte[] trimLeadingZeros(byte[] value) {
        int i = 0;
        while ((TypeHelper.toInt32(value[i++], 6)) == 0 && i < ArrayHelper.wrap(value).length()) {
        }

        if (--i > 0) {
            byte[] dst = new byte[ArrayHelper.wrap(value).length() - i];
            System.arraycopy(value, i, dst, 0, dst.length);
            return dst;
        }
        return value;
    }

    /**
     * Right-aligns value in a zero-filled array: {5,7} with len 4 gives {0,0,5,7}; a len below
     * value.length makes arraycopy throw.
     */
    static byte[] padToLength(byte[] value, int len) {
        byte[] result = new byte[len];
        System.arraycopy(value, 0, result, result.length - value.length, value.length);
        return result;
    }

    /**
     * Returns array<byte> output.
     */
    static byte[] applyTransform(CipherKey transform, byte[] data) {
        return transform.apply(data);
    }

    /**
     * Encrypts the data block.
     */
    static void encryptPayload(byte[] privateKey, byte[] random, byte[] header, byte[] plainText) {
        if (ArrayHelper.wrap(plainText).length() != ArrayHelper.wrap(privateKey).length())
            EexecKeyState.fail(1);

        // When nothing is trimmed this is still the caller's array, so the isHighBytes writes
        // below change the caller's data; those writes need at least two bytes left.
        plainText = trimLeadingZeros(plainText);

        CipherKey curTransform = new CipherKey(privateKey, random);
        byte[] output = applyTransform(curTransform, plainText);
        byte[] paddedOutput = padToLength(output, curTransform.getModulus().toByteArray().length - 1);

        // The header parameter is the input that buildHeader hashes, and the padded output length
        // sets the block size.
        byte[] metadata = buildHeader(header, ArrayHelper.wrap(paddedOutput).length());

        ByteBlock bloc = new ByteBlock(output);
        bloc.fillHeader(plainText.length, metadata.length, false);

        MemoryStream multiStream = new MemoryStream();
        multiStream.write(output, 0, ArrayHelper.wrap(output).length());
        bloc.writeAndCheck(multiStream, metadata, ArrayHelper.wrap(plainText).length());
        if (bloc.isHighBytes()) {
            plainText[0] = TypeHelper.toByte(0, 9);
            plainText[1] = TypeHelper.toByte(17, 9);
        }

        EexecCipher cipher = new EexecCipher(bloc, paddedOutput, true, bloc.isHighBytes());
        int[] finalString = new int[output.length];
        ArrayHelper.arraycopy(ArrayHelper.wrap(output), 0, ArrayHelper.wrap(finalString), 0,
                ArrayHelper.wrap(output).length());
        cipher.chain(finalString, bloc);

        cipher.process(null, true);
        cipher.flush(true);

        // The high-bytes flag is forced on only after the first process and flush pass, so only
        // the second process call sees it set.
        bloc.setHighBytes(true);
        cipher.process("1234567890ABCDEF", false);
        cipher.appendName(output, "Aspose.Words");
    }

    /**
     * Layout: 0x00, 0x01, a run of 0xFF filler, 0x00, then the 15-byte prefix and the digest, with
     * the filler sized so the total is keySize. With prefix plus digest at 35 bytes and keySize
     * 128, the filler is 128-35-3 = 90 bytes. A keySize below that length plus 11 calls fail(11);
     * exactly at the bound the filler is 8 bytes.
     */
    static byte[] buildHeader(byte[] random, int keySize) {
        DigestCalculator digester = new DigestCalculator();
        byte[] hash = digester.digest(random);

        MemoryStream stream = new MemoryStream();

        // Prefix written in front of the hash.
        byte[] digestInfoPrefix = {
                TypeHelper.toByte(48, 9), TypeHelper.toByte(33, 9),
                TypeHelper.toByte(48, 9), TypeHelper.toByte(9, 9),
                TypeHelper.toByte(6, 9), TypeHelper.toByte(5, 9),
                TypeHelper.toByte(43, 9), TypeHelper.toByte(14, 9),
                TypeHelper.toByte(3, 9), TypeHelper.toByte(2, 9),
                TypeHelper.toByte(26, 9), TypeHelper.toByte(5, 9),
                TypeHelper.toByte(0, 9), TypeHelper.toByte(4, 9),
                TypeHelper.toByte(20, 9)
        };

        stream.write(digestInfoPrefix, 0, ArrayHelper.wrap(digestInfoPrefix).length());
        stream.write(hash, 0, ArrayHelper.wrap(hash).length());

        if (keySize < stream.getLength() + TypeHelper.toInt64(11, 9))
            EexecKeyState.fail(11);

        MemoryStream mKeyStream = new MemoryStream();
        mKeyStream.writeByte(TypeHelper.toByte(0, 9));
        mKeyStream.writeByte(TypeHelper.toByte(1, 9));

        int keyLength = keySize - TypeHelper.toInt32(stream.getLength(), 11) - 3;
        for (int i = 0; i < keyLength; i++) {
            mKeyStream.writeByte(TypeHelper.toByte(255, 9));
        }
        mKeyStream.writeByte(TypeHelper.toByte(0, 9));
        stream.writeTo(mKeyStream);
        return mKeyStream.toArray();
    }
}
