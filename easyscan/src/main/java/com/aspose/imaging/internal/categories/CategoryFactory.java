/*
 * Creates the object for a category name: the name is resolved through a shared lookup, position 0
 * yields a new PsCategory, and every other non-empty name is rejected as not supported.
 */
package com.aspose.imaging.internal.categories;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.psobjects.PsCategory;
import com.aspose.imaging.internal.types.EnumLookup;

public final class CategoryFactory {
    public static final EnumLookup categoryIds = new EnumLookup("Category");

    public static Object create(String category) {
        if (StringFormatter.isNullOrEmpty(category)) {
            throw new ArgumentException("category");
        }

        // The branch is chosen by lookup position rather than by the string itself, so a new
        // category needs a case for its index.
        switch (categoryIds.indexOf(category)) {
            case 0:
                return new PsCategory();

            default:
                throw new NotSupportedException(
                        StringFormatter.format("Category '{0}' is not supported", new Object[]{category}));
        }
    }

    private CategoryFactory() {
    }
}
