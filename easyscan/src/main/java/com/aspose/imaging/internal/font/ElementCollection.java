/*
 * Holds a container whose only initial child is a PrivateDictionary parented to this collection.
 * Each PrivateDictionary passed to addElement has its builder added to an ElementList before the
 * element goes on to the base class. The list exists only after reset, which installs a new one
 * and then runs the base reset; keys and values start as empty arrays.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;

class ElementCollection extends ContainerBase {

    /**
     * Initializes a new instance of the ElementCollection class.
     *
     * @param document Current document.
     */
    public ElementCollection(DocumentContext document) {
        super(document, null);

        this.setChildren(new ContainerBase[]{
                new PrivateDictionary(document, this, true, true)
        });

        this.keys = new byte[0][];
        this.values = new byte[0][];
    }

    /**
     * Gets Array items.
     */
    private ElementList items;

    public ElementList getItems() {
        return items;
    }

    public void setItems(ElementList value) {
        items = value;
    }

    @Override
    public void reset() {
        // The constructor leaves items null, so reset must run before addElement receives a
        // PrivateDictionary.
        this.setItems(new ElementList());

        super.reset();
    }

    @Override
    public void addElement(Object item) {
        // Items of any other type give null here and only reach the base class.
        PrivateDictionary privateDictionary = TypeHelper.cast(item, PrivateDictionary.class);
        if (privateDictionary != null)
            this.getItems().add(privateDictionary.getBuilder());

        super.addElement(item);
    }

    @Override
    protected void select(int index) {
        super.select(index);
    }
}
