package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.util.TypeHelper;

/**
 * Font dictionary
 */
class DictionaryToken extends ContainerBase {
    private TokenDictionary fDictionary;

    /**
     * Constructor
     *
     * @param decoder document decoder
     * @param parent  parent section
     */
    public DictionaryToken(DocumentContext decoder, ContainerBase parent) {
        this(decoder, parent, false);
    }

    /**
     * Constructor
     *
     * @param parent     parent section
     * @param decoder    document decoder
     * @param allowDictT double wrapped dictionary
     */
    public DictionaryToken(DocumentContext decoder, ContainerBase parent, boolean allowDictT) {
        super(decoder, parent);

        // The dictionary is recursive, so it can hold dictionaries inside it.
        super.setRecursive(true);
        // Both the "dict begin" and "dict dup begin" forms open a dictionary, and "end" closes it.
        super.startMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("dict begin"), EncodingProvider.getDefault().getBytes("dict dup begin")};
        super.endMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("end")};

        // The child gets false for its own flag, so a dictionary can nest only one level deeper
        // than allowDictT permits.
        super.setChildren(new FontSection[]{new PrivateDictionary(decoder, this, allowDictT, false)});
    }

    /**
     * Get dictionary
     *
     * @return dictionary
     */
    public TokenDictionary getDictionary() {
        return this.fDictionary;
    }

    /**
     * Set dictionary
     *
     * @param value value
     */
    public void setDictionary(TokenDictionary value) {
        this.fDictionary = value;
    }

    /**
     * Set initial state
     */
    @Override
    public void reset() {
        // A new dictionary on each reset keeps entries from separate dictionaries apart.
        this.fDictionary = new TokenDictionary();
        super.reset();
    }

    /**
     * Append matched data to buffer
     *
     * @param offset current position
     */
    @Override
    protected void consume(int offset) {
        super.consume(offset);
    }

    /**
     * Process token
     *
     * @param token token instance
     */
    @Override
    public void onChild(Object token) {
        PrivateDictionary dict;
        if ((dict = TypeHelper.cast(token, PrivateDictionary.class)) != null) {
            // The builder is read before the child resets, since reset replaces it.
            this.fDictionary.getEntries().add(dict.getBuilder());
        }

        super.onChild(token);
    }
}
