/*
 * Static guards that throw ArgumentNullException naming the parameter when an argument is null and
 * otherwise do nothing. The typed overloads all share the same body, and the private constructor
 * keeps the class from being instantiated.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.system.io.Stream;

final class ArgumentChecks {

    /**
     * Overload resolution picks the most specific parameter type at compile time, so this version
     * handles every argument type that has no typed overload of its own.
     */
    public static void checkNotNull(Object param, String name) {
        if (param == null) {
            throw new ArgumentNullException(name);
        }
    }

    public static void checkNotNull(ArrayHelper param, String name) {
        if (param == null) {
            throw new ArgumentNullException(name);
        }
    }

    public static void checkNotNull(Stream param, String name) {
        if (param == null) {
            throw new ArgumentNullException(name);
        }
    }

    public static void checkNotNull(String param, String name) {
        if (param == null) {
            throw new ArgumentNullException(name);
        }
    }

    public static void checkNotNull(LoadOptions param, String name) {
        if (param == null) {
            throw new ArgumentNullException(name);
        }
    }

    public static void checkNotNull(ImageOptionsBase param, String name) {
        if (param == null) {
            throw new ArgumentNullException(name);
        }
    }

    public static void checkNotNull(Image param, String name) {
        if (param == null) {
            throw new ArgumentNullException(name);
        }
    }

    private ArgumentChecks() {
    }
}
