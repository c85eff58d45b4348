/*
 * Keeps resources in two levels: a map from category name to a bucket that maps keys to objects.
 * Writes create a bucket the first time a category is used. Lookups and removals do nothing when
 * the category is absent. Searches match the keys of one bucket against a wildcard template, which
 * is first turned into an anchored regular expression. Category and key must be non-empty on every
 * call, and stored resources must be non-null.
 */
package com.aspose.imaging.internal.categories;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.regex.RegexSplitter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class ResourceStore {
    private final Dictionary<String, Dictionary<String, Object>> resources;
    private final String categoryField = "category";
    private final String keyField = "key";

    public ResourceStore() {
        this.resources = new Dictionary<String, Dictionary<String, Object>>();
    }

    public final void setResource(String category, String key, Object resource) {
        if (StringFormatter.isNullOrEmpty(category)) {
            throw new ArgumentException("category");
        }
        if (StringFormatter.isNullOrEmpty(key)) {
            throw new ArgumentException("key");
        }
        if (resource == null) {
            throw new ArgumentNullException("resource");
        }

        Dictionary<String, Object> bucket = null;
        boolean isMissing = false;
        {
            // tryGetValue reports through a one-slot array, and the slot only holds a bucket when
            // the call returns true.
            Dictionary<String, Object>[] bucketRef = new Dictionary[1];
            isMissing = !this.resources.tryGetValue(category, bucketRef);
            bucket = bucketRef[0];
        }

        // Buckets are created lazily, so a category exists as soon as any key has been stored
        // under it.
        if (isMissing) {
            bucket = new Dictionary<String, Object>();
            this.resources.addItem(category, bucket);
        }

        // Storing is by key, so a second call with the same category and key replaces the first
        // resource instead of adding another.
        bucket.set_Item(key, resource);
    }

    public final boolean hasResource(String category, String key) {
        if (StringFormatter.isNullOrEmpty(category)) {
            throw new ArgumentException("category");
        }
        if (StringFormatter.isNullOrEmpty(key)) {
            throw new ArgumentException("key");
        }

        // The throwaway slot lets the presence check reuse tryGetResource without handing back the
        // value.
        return this.tryGetResource(category, key, new Object[1]);
    }

    public final boolean tryGetResource(String category, String key, Object[] resource) {
        if (StringFormatter.isNullOrEmpty(category)) {
            throw new ArgumentException("category");
        }
        if (StringFormatter.isNullOrEmpty(key)) {
            throw new ArgumentException("key");
        }

        // The out slot is cleared first so callers see null when the category is missing.
        resource[0] = null;

        Dictionary<String, Object> bucket = null;
        Dictionary<String, Object>[] bucketRef = new Dictionary[1];
        boolean found = this.resources.tryGetValue(category, bucketRef);
        bucket = bucketRef[0];
        // The && short-circuits, so the bucket, which is null when the category is missing, is
        // never touched in that case.
        return found && bucket.tryGetValue(key, resource);
    }

    public final List<KeyValuePair<String, Object>> findResources(String category, String keyTemplate) {
        if (StringFormatter.isNullOrEmpty(category)) {
            throw new ArgumentException("category");
        }
        if (StringFormatter.isNullOrEmpty(keyTemplate)) {
            throw new ArgumentException("keyTemplate");
        }

        Dictionary<String, Object> bucket = null;
        Dictionary<String, Object>[] bucketRef = new Dictionary[1];
        boolean found = this.resources.tryGetValue(category, bucketRef);
        bucket = bucketRef[0];

        // An unknown category gives an empty list, not an exception.
        return found ? matchKeys(bucket, keyTemplate) : new List<KeyValuePair<String, Object>>();
    }

    public final void removeResource(String category, String key) {
        if (StringFormatter.isNullOrEmpty(category)) {
            throw new ArgumentException("category");
        }
        if (StringFormatter.isNullOrEmpty(key)) {
            throw new ArgumentException("key");
        }

        Dictionary<String, Object> bucket = null;

        Dictionary<String, Object>[] bucketRef = new Dictionary[1];
        boolean found = this.resources.tryGetValue(category, bucketRef);
        bucket = bucketRef[0];

        // An unknown category is ignored, and a bucket stays in place even after its last key is
        // removed.
        if (found) {
            bucket.removeItemByKey(key);
        }
    }

    // Turns a wildcard template ('?' and '*') into an anchored regular expression.
    private static String toPattern(String keyTemplate) {
        // Escaping first makes every character literal, and the replacements then target the
        // escaped forms of '?' and '*', so a?b* becomes ^a.b.*$ and must match the whole key.
        return StringFormatter.concat(new String[]{"^", StringFormatter.replace(StringFormatter.replace(RegexSplitter.escape(keyTemplate), "\\?", "."), "\\*", ".*"), "$"});
    }

    private static List<KeyValuePair<String, Object>> matchKeys(Dictionary<String, Object> bucket, String keyTemplate) {
        List<KeyValuePair<String, Object>> result = new List<KeyValuePair<String, Object>>();
        // The pattern is compiled once and tested against every key in the bucket, and matches
        // keep the bucket's iteration order.
        RegexSplitter regExFactory = new RegexSplitter(toPattern(keyTemplate));
        {
            Iterator<KeyValuePair<String, Object>> tempEnum = bucket.iterator();
            try {
                while (tempEnum.hasNext()) {
                    KeyValuePair<String, Object> key = tempEnum.next();
                    if (regExFactory.isMatch(key.getKey()))
                        result.addItem((KeyValuePair<String, Object>) key.Clone());
                }
            } finally {
                // The iterator is disposed in finally so it is released even if matching throws.
                if (TypeHelper.isInstance(tempEnum, IDisposable.class)) {
                    ((IDisposable) tempEnum).dispose();
                }
            }
        }

        return result;
    }
}
