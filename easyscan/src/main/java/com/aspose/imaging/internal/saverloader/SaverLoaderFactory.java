/*
 * Chooses the SaverLoader for an element class once, in the constructor, and getSaverLoader
 * returns it. The tests run in a fixed order: null is rejected, then primitives, then Struct
 * subclasses or ValueType-annotated classes, then SerializableAttribute-annotated classes, then a
 * rejection of Number subclasses, then boxed Boolean and Character. Any class still unmatched gets
 * the object-serialization loader.
 */
package com.aspose.imaging.internal.saverloader;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.types.Struct;
import com.aspose.imaging.internal.valuetypes.ValueType;
import com.aspose.imaging.internal.valuetypes.ValueTypeCopier;
import com.aspose.imaging.system.SerializableAttribute;

public class SaverLoaderFactory
{
    private SaverLoader saverLoader;

    public SaverLoaderFactory(final Class storageClass, final ValueTypeCopier valueTypeCopier)
    {
        if (storageClass == null)
        {
            throw new ArgumentNullException("SaverLoaderFactory: type == null");
        }
        // void.class also counts as primitive but matches no branch here, so it ends with the
        // object loader below.
        if (storageClass.isPrimitive())
        {
            if (storageClass == byte.class)
            {
                saverLoader = new ByteArraySaverLoader();
            }
            else if (storageClass == short.class)
            {
                saverLoader = new ShortArraySaverLoader();
            }
            else if (storageClass == int.class)
            {
                saverLoader = new IntArraySaverLoader();
            }
            else if (storageClass == long.class)
            {
                saverLoader = new LongArraySaverLoader();
            }
            else if (storageClass == float.class)
            {
                saverLoader = new FloatArraySaverLoader();
            }
            else if (storageClass == double.class)
            {
                saverLoader = new DoubleArraySaverLoader();
            }
            else if (storageClass == boolean.class)
            {
                saverLoader = new PrimitiveBooleanArraySaverLoader();
            }
            else if (storageClass == char.class)
            {
                saverLoader = new PrimitiveCharArraySaverLoader();
            }
        }
        else if (Struct.class.isAssignableFrom(storageClass) || storageClass.getAnnotation(ValueType.class) != null)
        {
            // Struct subclasses and ValueType-annotated classes get the caller's copier, which
            // that loader rejects when null.
            saverLoader = new ValueTypeArraySaverLoader(valueTypeCopier);
        }
        else
        {
            // The serializable annotation is tested before the Number check, so an annotated
            // Number subclass still gets a loader.
            if (storageClass.getAnnotation(SerializableAttribute.class) != null)
            {
                saverLoader = new SerializableArraySaverLoader<Object>();
            }
            else
            {
                if (Number.class.isAssignableFrom(storageClass))
                {
                    // Boxed numbers such as Integer.class reach this throw; Boolean and Character
                    // are not Numbers and get the loaders below.
                    throw new InvalidOperationException("Invalid storage class: " + storageClass.getName());
                }
                if (storageClass == Boolean.class)
                {
                    saverLoader = new BooleanArraySaverLoader();
                }
                else if (storageClass == Character.class)
                {
                    saverLoader = new CharacterArraySaverLoader();
                }
            }
        }
        if (saverLoader == null)
        {
            // Any class left unmatched, for example String.class, is saved with Java object
            // serialization.
            saverLoader = new ObjectArraySaverLoader<Object>();
        }
    }

    public SaverLoader getSaverLoader()
    {
        return saverLoader;
    }
}
