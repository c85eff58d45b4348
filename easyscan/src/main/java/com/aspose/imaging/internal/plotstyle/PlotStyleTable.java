/*
 * Loads a plot style file: after skipping a fixed header it decodes the remainder and reads it
 * line by line, storing simple header values, consuming the aci_table and lineweight tables, and
 * parsing the plot_style section into per-index ColorPolicy entries. Once the file is closed, the
 * constructor turns those entries into colorMap, an RGB triple per color index. Both entries and
 * colorMap are static, so each new table overwrites what earlier instances produced, and a file
 * with no plot_style section leaves the previous file's entries in place for buildColorMap.
 */
package com.aspose.imaging.internal.plotstyle;

import com.aspose.imaging.internal.collections.IndexedDictionary;
import com.aspose.imaging.internal.collections.IndexedMap;
import com.aspose.imaging.internal.dxf.ColorPalette;
import com.aspose.imaging.internal.files.FileHelper;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.lang.CodePageTable;
import com.aspose.imaging.internal.lang.StringExtensions;
import com.aspose.imaging.internal.streams.DecodingStream;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.io.FileStream;
import com.aspose.imaging.system.io.StreamReader;

import java.util.Iterator;

public class PlotStyleTable {

  public static IndexedMap<byte[]> colorMap;
  private static IndexedDictionary<ColorPolicy> entries = new IndexedDictionary<ColorPolicy>();
  private final Dictionary<String, String> properties =
      new Dictionary<String, String>();

  public final static EnumLookup headerKeys = new EnumLookup(
      "description",
      "aci_table_available",
      "scale_factor",
      "apply_factor",
      "custom_lineweight_display_units",
      "aci_table",
      "plot_style",
      "custom_lineweight_table");

  public PlotStyleTable(final String path) {
    final FileStream fs = FileHelper.open(path, 3, 1);
    try {
      // Skip the fixed-size file header.
      fs.seek(60L, 0);
      final DecodingStream plotStyleStream = new DecodingStream(fs, 1);
      try {
        final StreamReader sr = new StreamReader(plotStyleStream);
        try {
          while (!sr.getEndOfStream()) {
            // Splitting on either = or { makes both key=value lines and section openers yield the
            // key in the first element.
            final String[] kvp = StringExtensions.split(sr.readLine(),
                new String[] {"=", "{"}, 1);
            if (kvp.length == 0) {
              continue;
            }

            final String key = kvp[0];
            switch (headerKeys.indexOf(key)) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                // Header values are kept only when the line split into exactly a key and one
                // value.
                if (kvp.length == 2) {
                  properties.addItem(key, kvp[1]);
                }
                break;

              case 5:
                readSection(sr, 256);
                break;

              case 6:
                readEntries(sr);
                break;

              case 7:
                readSection(sr, 27);
                break;
            }
          }
        } finally {
          sr.dispose();
        }
      } finally {
        plotStyleStream.dispose();
      }
    } finally {
      fs.dispose();
    }

    colorMap = buildColorMap();
  }

  /**
   * Replaces the static entries, then reads at most 256 policies, stopping early on a line that is
   * exactly a closing brace; the text before { is parsed by CodePageTable.parse into the index,
   * and the ColorPolicy constructor consumes that policy's body.
   */
  private static void readEntries(final StreamReader sr) {
    entries = new IndexedDictionary<ColorPolicy>();
    for (int i = 0; i < 256; i++) {
      final String line = sr.readLine();
      if (StringExtensions.areEqual(line, "}")) {
        break;
      }

      final String[] key = StringExtensions.split(line, new String[] {"{"}, 1);
      entries.add(CodePageTable.parse(key[0]), new ColorPolicy(sr));
    }
  }

  /**
   * Reads up to capacity plus one lines, for example 257 for the aci_table section, ending early
   * on a bare closing brace; lines that do not split into exactly two parts still count toward the
   * limit but are skipped.
   */
  private static IndexedDictionary<String> readSection(final StreamReader sr, final int capacity) {
    final IndexedDictionary<String> dic = new IndexedDictionary<String>();
    for (int i = 0; i <= capacity; i++) {
      final String line = sr.readLine();
      if (StringExtensions.areEqual(line, "}")) {
        break;
      }

      final String[] kvp = StringExtensions.split(line, new String[] {"="}, 1);
      if (kvp.length != 2) {
        continue;
      }

      dic.add(CodePageTable.parse(kvp[0]), kvp[1]);
    }

    return dic;
  }

  private static IndexedMap<byte[]> buildColorMap() {
    final IndexedMap<byte[]> colorMap = new IndexedMap<byte[]>();
    new ColorPalette();
    final Iterator iterator = entries.iterator();
    try {
      while (iterator.hasNext()) {
        final IndexedDictionary.Entry entry = (IndexedDictionary.Entry) iterator.next();
        // The entry key is shifted by one to form the palette index, so key 0 reads palette color
        // 1; the byte cast keeps only the low eight bits.
        final byte idx = (byte) (entry.getKey() + 1);
        final byte[] firstColor = (byte[]) ColorPalette.getIndexColors().get(idx);
        final ColorPolicy policy = (ColorPolicy) entry.getValue();
        if (policy.getType() == 1) {
          // Blend the base color toward white by the screen factor.
          final double screen = (100 - policy.getFactor()) * 0.01;
          final byte r = TypeHelper.toByte((firstColor[0] & 0xFF)
              + screen * (255 - (firstColor[0] & 0xFF)));
          final byte g = TypeHelper.toByte((firstColor[1] & 0xFF)
              + screen * (255 - (firstColor[1] & 0xFF)));
          final byte b = TypeHelper.toByte((firstColor[2] & 0xFF)
              + screen * (255 - (firstColor[2] & 0xFF)));
          colorMap.set(idx, new byte[] {r, g, b});
        }

        if (policy.getType() == 3) {
          // A weighted sum of the base channels is written to all three outputs; pure red 255,0,0
          // gives 0.2989 * 255, about 76.2, before conversion.
          final byte gray = TypeHelper.toByte(0.2989 * (firstColor[0] & 0xFF)
              + 0.5870 * (firstColor[1] & 0xFF)
              + 0.1140 * (firstColor[2] & 0xFF));
          colorMap.set(idx, new byte[] {gray, gray, gray});
        }
      }
    } finally {
      // The iterator is disposed only when it implements IDisposable, and the finally block makes
      // this happen even if a cast or lookup throws.
      if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
    return colorMap;
  }
}
