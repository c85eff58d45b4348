package com.aspose.imaging.internal.font;

/**
 * Type 1 byte cipher: each output byte depends on all the plain bytes before it, so bytes must go
 * through one instance in order.
 */
class Type1Cipher {
    private int state;
    private static final int MULTIPLIER = 52845;
    private static final int INCREMENT = 22719;

    public Type1Cipher(int mode) {
        // An unknown mode leaves the state at 0.
        switch (mode) {
            case CipherMode.CHARSTRING:
                this.state = 4330;
                break;
            case CipherMode.EEXEC:
                this.state = 55665;
                break;
        }
    }

    public byte encrypt(byte plain) {
        byte cipher = (byte) (plain & 255 ^ (byte) (this.state >> 8) & 255);
        // The state advances on the cipher byte, so encrypting and then decrypting from the same
        // seed gives back the original. The mask keeps the state in 16 bits.
        this.state = ((cipher & 255) + this.state) * MULTIPLIER + INCREMENT & '\uffff';
        return cipher;
    }

    public byte decrypt(byte cipher)
    {
        // The state's high byte is XORed with the input. For example, with state 55665 the high
        // byte is 217.
        byte plain = (byte) (cipher & 255 ^ (byte) (this.state >> 8) & 255);
        // The state is fed the cipher byte, not the decrypted plain byte, matching encrypt.
        this.state = ((cipher & 255) + this.state) * MULTIPLIER + INCREMENT & '\uffff';
        return plain;
    }

    static final class CipherMode extends com.aspose.imaging.system.Enum {
        private CipherMode() {
        }

        public static final int EEXEC = 0;
        public static final int CHARSTRING = 1;

        static {
            com.aspose.imaging.system.Enum.register(new com.aspose.imaging.system.Enum.SimpleEnum(CipherMode.class, Integer.class) {
                {
                    {
                        addConstant("Eexec", EEXEC);
                        addConstant("Charstring", CHARSTRING);
                    }
                }
            });
        }
    }
}
