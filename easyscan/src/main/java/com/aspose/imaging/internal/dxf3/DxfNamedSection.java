package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;

/// <summary>
    /// Represents a named block of tags: the name comes from group code 2, the following tags up to the
    /// next group code 0 or 2 are kept as children, and extended data (group code 102) is read separately.
    /// </summary>
    public class DxfNamedSection extends DxfObject {
        public DxfNamedSection() {
            super();
            this.children = new com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.dxf.TypedValue>();
        }

        /**
         * The section name.
         */
        private String name;

        public String getName() {
            return this.name;
        }

        public void setName(String value) {
            this.name = value;
        }

        /**
         * The list of tags read from the file.
         */
        private com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.dxf.TypedValue> children;

        public final com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.dxf.TypedValue> getChildren() {
            return this.children;
        }

        public final void setChildren(com.aspose.imaging.system.collections.Generic.List<com.aspose.imaging.internal.dxf.TypedValue> value) {
            this.children = value;
        }

        /**
         * Returns the tag that stopped the read, which the caller must handle next because it has
         * already been taken from the reader.
         */
        public final com.aspose.imaging.internal.dxf.TypedValue readSection(DxfTagReader reader, com.aspose.imaging.internal.dxf.TypedValue value, String subclassMarker) {
            TypedValue result = value;
            // Any tag other than code 2 leaves the section unchanged and is returned as it is.
            if (result.getNumberValue() == 2) {
                setName(result.getText());

                // Read all entries from file
                result = reader.next();
                // Reading stops at the next code 0 or code 2, so a name tag starts a new section
                // rather than becoming a child.
                while (result.getNumberValue() != 0 && result.getNumberValue() != 2) {

                    // Check if it's start of new extended data
                    if (result.getNumberValue() == 102) {
                        // Read extended data
                        result = getExtendedData().readSection(reader, result, subclassMarker);
                        // The extended data reader returns the next unconsumed tag, so the loop
                        // continues without calling next again and no tag is skipped.
                        continue;
                    } else {
                        // Store tag
                        getChildren().addItem(result);
                    }

                    // Read next tag
                    result = reader.next();
                }
            }

            return result;
        }
    }
