/*
 * Parses one entry of a font dictionary, from a "/" up to one of several end markers, into an
 * EntryBuilder. A space-delimited child token supplies the key, and each later child token adds a
 * value and sets a type code on the entry. Numbers are also gathered into a value list, and a
 * lenIV value is passed to the CharString cipher. A nested dictionary child is present only when
 * the dict flag is set, and reset gives each match a fresh builder and value list.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.collections.ValueList;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Font private dictionary
 */
class PrivateDictionary extends ContainerBase implements ValueListHolder {
    /**
     * This is the entry being filled by the current match. DictionaryToken adds it to its own
     * entries.
     */
    private EntryBuilder fDictionaryEntry;
    /**
     * Holds the numbers met in this entry, in order. For "/lenIV 4 def" it holds [4.0].
     */
    private ValueList<Double> fValues;

    /**
     * Constructor
     *
     * @param decoder   document decoder
     * @param parent    parent section
     * @param dict      read dictionary
     * @param dictState double wrapped dictionary
     */
    public PrivateDictionary(DocumentContext decoder, ContainerBase parent, boolean dict, boolean dictState) {
        super(decoder, parent);
        super.startMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("/")};
        // The end markers include "end", several "def" forms, and the ND and |- forms, each of
        // which must be followed by a CR or LF.
        super.endMarkers = new byte[][]{EncodingProvider.getDefault().getBytes("end"), EncodingProvider.getDefault().getBytes("def"), EncodingProvider.getDefault().getBytes("readonly def"), EncodingProvider.getDefault().getBytes("executeonly def"), EncodingProvider.getDefault().getBytes("noaccess def"), EncodingProvider.getDefault().getBytes("ND\r"), EncodingProvider.getDefault().getBytes("ND\n"), EncodingProvider.getDefault().getBytes("|-\r"), EncodingProvider.getDefault().getBytes("|-\n")};
        List childs = new List();
        // The SpaceDelimitedToken must stay at index 0, because reset reaches it through that
        // index and a cast.
        childs.addItem(new SpaceDelimitedToken(this, decoder.getData()));
        childs.addItem(new CharStringBodyToken(decoder, this));
        childs.addItem(new ProcedureToken(this, decoder.getData()));
        childs.addItem(new ArrayToken(this, decoder.getData()));
        childs.addItem(new StringToken(this, decoder.getData()));
        childs.addItem(new BinaryChunkToken(decoder, this));
        childs.addItem(new LiteralNameToken(this, decoder.getData()));
        childs.addItem(new NumberToken(this, decoder.getData()));
        // Nesting stops on its own. Starting from dict=true and dictState=true, the nested
        // DictionaryToken builds a PrivateDictionary with dict=true and dictState=false. That
        // one's DictionaryToken then builds a PrivateDictionary with dict=false, which has no
        // dictionary child.
        if (dict) {
            childs.addItem(new DictionaryToken(decoder, this, dictState));
        }
        childs.addItem(new NameToken(this, decoder.getData()));
        // The raw list is turned into the typed child array the base class expects.
        super.setChildren((FontSection[]) childs.toArray(new FontSection[0]));
    }

    /**
     * Get parsed dictionary entry
     *
     * @return parsed dictionary entry
     */
    public EntryBuilder getBuilder() {
        return this.fDictionaryEntry;
    }

    /**
     * Set parsed dictionary entry
     *
     * @param value dictionary entry
     */
    public void setBuilder(EntryBuilder value) {
        this.fDictionaryEntry = value;
    }

    /**
     * Get collected values
     *
     * @return collected values
     */
    @Override
    public ValueList<Double> getValues() {
        return this.fValues;
    }

    /**
     * Set collected values
     *
     * @param value collected values
     */
    @Override
    public void setValues(ValueList<Double> value) {
        this.fValues = value;
    }

    /**
     * Set initial state
     */
    @Override
    public void reset() {
        // A new builder per match keeps an entry already added to a parent DictionaryToken from
        // being overwritten later.
        this.fDictionaryEntry = new EntryBuilder();
        this.fValues = new ValueList<Double>();
        ((SpaceDelimitedToken) super.getChildren()[0]).setConsumeDelimiter(true);
        // The derived state is set before the base reset runs.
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
        SpaceDelimitedToken spaceToken;
        if ((spaceToken = TypeHelper.cast(token, SpaceDelimitedToken.class)) != null) {
            // The key is set here, so a lenIV check further down sees it only when this token
            // arrived before the number.
            this.fDictionaryEntry.setKey(spaceToken.getText());
        } else {
            // The type codes used are: 0 for literal names, strings and names; 5 for procedure or
            // array text; 2 for numbers; 4 for binary chunks; 3 for nested dictionaries; and 8 for
            // CharString data.
            LiteralNameToken nameToken;
            if ((nameToken = TypeHelper.cast(token, LiteralNameToken.class)) != null) {
                this.fDictionaryEntry.addValue((Object) nameToken.getText());
                this.fDictionaryEntry.setType(0);
            } else {
                StringToken strToken;
                if ((strToken = TypeHelper.cast(token, StringToken.class)) != null) {
                    this.fDictionaryEntry.addValue((Object) strToken.getText());
                    this.fDictionaryEntry.setType(0);
                } else {
                    NameToken name;
                    if ((name = TypeHelper.cast(token, NameToken.class)) != null) {
                        this.fDictionaryEntry.addValue((Object) name.getName());
                        this.fDictionaryEntry.setType(0);
                    } else {
                        ProcedureToken strToken2;
                        if ((strToken2 = TypeHelper.cast(token, ProcedureToken.class)) != null) {
                            this.fDictionaryEntry.addValue((Object) strToken2.getText());
                            this.fDictionaryEntry.setType(5);
                        } else {
                            ArrayToken strToken3;
                            if ((strToken3 = TypeHelper.cast(token, ArrayToken.class)) != null) {
                                this.fDictionaryEntry.addValue((Object) strToken3.getText());
                                this.fDictionaryEntry.setType(5);
                            } else {
                                NumberToken numToken;
                                if ((numToken = TypeHelper.cast(token, NumberToken.class)) != null) {
                                    // A number is stored both as an entry value and in the value
                                    // list.
                                    this.fDictionaryEntry.addValue(Double.valueOf(numToken.getValue()));
                                    this.fDictionaryEntry.setType(2);
                                    this.getValues().add(numToken.getValue());
                                    if ("lenIV".equals(this.fDictionaryEntry.getKey())) {
                                        // The double is cast to int, so 4.0 sets lenIV to 4. Only
                                        // a key spelled exactly "lenIV" triggers this.
                                        this.getCharStringCipher().setLenIv((int) numToken.getValue());
                                    }
                                } else {
                                    BinaryChunkToken binToken;
                                    if ((binToken = TypeHelper.cast(token, BinaryChunkToken.class)) != null) {
                                        this.fDictionaryEntry.addValue(binToken.getData());
                                        this.fDictionaryEntry.setType(4);
                                    } else {
                                        DictionaryToken dictToken;
                                        if ((dictToken = TypeHelper.cast(token, DictionaryToken.class)) != null) {
                                            // The nested dictionary object is stored itself, so
                                            // its entries appear inside this value.
                                            this.fDictionaryEntry.addValue(dictToken.getDictionary());
                                            this.fDictionaryEntry.setType(3);
                                        } else {
                                            CharStringBodyToken csTok;
                                            if ((csTok = TypeHelper.cast(token, CharStringBodyToken.class)) != null) {
                                                this.fDictionaryEntry.addValue(csTok.getData());
                                                this.fDictionaryEntry.setType(8);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The base handling runs after this entry has been updated.
        super.onChild(token);
    }
}
