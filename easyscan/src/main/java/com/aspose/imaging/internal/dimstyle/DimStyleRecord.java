/*
 * Holds the text settings of a dimension style record and exposes them through DimStyleSource.
 * There are eight string values that stay null until their setters run, and three property stores
 * created together with the record. The string setters store whatever they are given, without
 * checks. The stores have no setters, so each getter returns the same live instance for the
 * record's lifetime, and changes made through it alter the record. The copy methods instead push
 * the current contents into a store owned by the caller.
 */
package com.aspose.imaging.internal.dimstyle;

import com.aspose.imaging.internal.dxf3.DimStyleSource;
import com.aspose.imaging.internal.common.ExtraStore;
import com.aspose.imaging.internal.common.StyleProperties;

public class DimStyleRecord implements DimStyleSource {
   private String key;
   private String title;
   private String unit;
   private String format;
   private String pattern;
   private String prefix;
   private String suffix;
   private String comment;
   /**
    * Created once here and never reassigned in this class, so getExtras, getLineProps and
    * getFillProps never return null.
    */
   private ExtraStore extras = new ExtraStore();
   private StyleProperties lineProps = new StyleProperties();
   private StyleProperties fillProps = new StyleProperties();

   @Override
   public final String getKey() {
      return this.key;
   }

   public final void setKey(String value) {
      this.key = value;
   }

   @Override
   public final String getTitle() {
      return this.title;
   }

   public final void setTitle(String value) {
      this.title = value;
   }

   @Override
   public final String getUnit() {
      return this.unit;
   }

   public final void setUnit(String value) {
      this.unit = value;
   }

   @Override
   public final String getFormat() {
      return this.format;
   }

   public final void setFormat(String value) {
      this.format = value;
   }

   @Override
   public final String getPattern() {
      return this.pattern;
   }

   public final void setPattern(String value) {
      this.pattern = value;
   }

   @Override
   public final String getPrefix() {
      return this.prefix;
   }

   public final void setPrefix(String value) {
      this.prefix = value;
   }

   @Override
   public final String getSuffix() {
      return this.suffix;
   }

   public final void setSuffix(String value) {
      this.suffix = value;
   }

   @Override
   public final String getComment() {
      return this.comment;
   }

   public final void setComment(String value) {
      this.comment = value;
   }

   @Override
   public final ExtraStore getExtras() {
      return this.extras;
   }

   /**
    * Works through target.copyFrom, so target must not be null; this record's own store is left as
    * it was, and the same holds for the line and fill copy methods below.
    */
   public final void copyExtrasTo(ExtraStore target) {
      target.copyFrom(this.extras);
   }

   @Override
   public final StyleProperties getLineProps() {
      return this.lineProps;
   }

   public final void copyLinePropsTo(StyleProperties target) {
      target.copyFrom(this.lineProps);
   }

   @Override
   public final StyleProperties getFillProps() {
      return this.fillProps;
   }

   public final void copyFillPropsTo(StyleProperties target) {
      target.copyFrom(this.fillProps);
   }
}
