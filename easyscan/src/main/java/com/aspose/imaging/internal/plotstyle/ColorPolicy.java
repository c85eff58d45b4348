/*
 * Parses one brace-delimited block of key=value lines from a reader, keeping the integer value of
 * the color_policy key as the type and of the screen key as the factor; both stay 0 when their key
 * is absent and other keys are ignored.
 */
package com.aspose.imaging.internal.plotstyle;

import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.lang.StringExtensions;
import com.aspose.imaging.system.io.StreamReader;

public class ColorPolicy {
  
  public final int getFactor() {
    return factor;
  }
  
  public final int getType() {
    return type;
  }
  
  private int factor;
  private int type;
  
  public static final EnumLookup colorPolicyKey =
      new EnumLookup("color_policy", "screen");
  
  /**
   * Consumes lines up to and including the one whose trimmed text is a closing brace, so the
   * caller's reader resumes just after this block.
   */
  public ColorPolicy(final StreamReader reader) {
    while (true) {
      final String line = reader.readLine();
      if (StringExtensions.areEqual(StringExtensions.trim(line), "}")) {
        break;
      }
      final String[] kvp = StringExtensions.split(line, new String[] {"="}, 1);
      final String key = StringExtensions.trim(kvp[0]);
      switch (colorPolicyKey.indexOf(key)) {
        case 0:
          type = DxfCodes.parseInt(kvp[1]);
          break;
        case 1:
          factor = DxfCodes.parseInt(kvp[1]);
          break;
        default:
          break;
      }
    }
  }
}
