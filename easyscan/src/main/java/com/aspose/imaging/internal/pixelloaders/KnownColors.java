/*
 * Two static tables share the same integer color ids: one gives a name and one gives an integer
 * color value. Both are filled once when the class initializes. Each getter reads through a
 * one-element array filled by tryGetValue. The private constructor means the class is used only
 * through its static methods.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.internal.collections.IntValueMap;
import com.aspose.imaging.internal.collections.ResourceMap;

/**
 * Lookup tables that map known color ids to color names and ARGB values.
*/
public final class KnownColors {
	/**
	 * These fields must stay above the static block: static initializers run in textual order, so
	 * the maps would still be null when the populate methods run.
	 */
	private static final ResourceMap<String> colorNames = new ResourceMap<String>();
	private static final IntValueMap colorValues = new IntValueMap();
	
	static {
		// The two tables do not depend on each other, so the order of these calls does not change
		// the result.
		populateValues();
		populateNames();
	}

	/**
	 * Returns 0 when the id has no entry, for example 26 or 168, which lie outside the filled
	 * range.
	 */
	public static int getArgb(int id) {
		int[] res = new int[1];
		if (colorValues.tryGetValue(id, res)) {
			return res[0];
		}
		return 0;
	}

	/**
	 * Returns null for an id with no entry.
	 */
	public static String getName(int id) {
		String[] res = new String[1];
		if (colorNames.tryGetValue(id, res)) {
			return res[0];
		}
		return null;
	}

	private KnownColors() {
	}
	
	/**
	 * Adds one name for each id from 27 through 167 inclusive, 141 entries. This is the same id
	 * set as populateValues, so every named id also has a value.
	 */
	private static void populateNames(){
		colorNames.add(27, "Transparent");
		colorNames.add(28, "AliceBlue");
		colorNames.add(29, "AntiqueWhite");
		colorNames.add(30, "Aqua");
		colorNames.add(31, "Aquamarine");
		colorNames.add(32, "Azure");
		colorNames.add(33, "Beige");
		colorNames.add(34, "Bisque");
		colorNames.add(35, "Black");
		colorNames.add(36, "BlanchedAlmond");
		colorNames.add(37, "Blue");
		colorNames.add(38, "BlueViolet");
		colorNames.add(39, "Brown");
		colorNames.add(40, "BurlyWood");
		colorNames.add(41, "CadetBlue");
		colorNames.add(42, "Chartreuse");
		colorNames.add(43, "Chocolate");
		colorNames.add(44, "Coral");
		colorNames.add(45, "CornflowerBlue");
		colorNames.add(46, "Cornsilk");
		colorNames.add(47, "Crimson");
		colorNames.add(48, "Cyan");
		colorNames.add(49, "DarkBlue");
		colorNames.add(50, "DarkCyan");
		colorNames.add(51, "DarkGoldenrod");
		colorNames.add(52, "DarkGray");
		colorNames.add(53, "DarkGreen");
		colorNames.add(54, "DarkKhaki");
		colorNames.add(55, "DarkMagenta");
		colorNames.add(56, "DarkOliveGreen");
		colorNames.add(57, "DarkOrange");
		colorNames.add(58, "DarkOrchid");
		colorNames.add(59, "DarkRed");
		colorNames.add(60, "DarkSalmon");
		colorNames.add(61, "DarkSeaGreen");
		colorNames.add(62, "DarkSlateBlue");
		colorNames.add(63, "DarkSlateGray");
		colorNames.add(64, "DarkTurquoise");
		colorNames.add(65, "DarkViolet");
		colorNames.add(66, "DeepPink");
		colorNames.add(67, "DeepSkyBlue");
		colorNames.add(68, "DimGray");
		colorNames.add(69, "DodgerBlue");
		colorNames.add(70, "Firebrick");
		colorNames.add(71, "FloralWhite");
		colorNames.add(72, "ForestGreen");
		colorNames.add(73, "Fuchsia");
		colorNames.add(74, "Gainsboro");
		colorNames.add(75, "GhostWhite");
		colorNames.add(76, "Gold");
		colorNames.add(77, "Goldenrod");
		colorNames.add(78, "Gray");
		colorNames.add(79, "Green");
		colorNames.add(80, "GreenYellow");
		colorNames.add(81, "Honeydew");
		colorNames.add(82, "HotPink");
		colorNames.add(83, "IndianRed");
		colorNames.add(84, "Indigo");
		colorNames.add(85, "Ivory");
		colorNames.add(86, "Khaki");
		colorNames.add(87, "Lavender");
		colorNames.add(88, "LavenderBlush");
		colorNames.add(89, "LawnGreen");
		colorNames.add(90, "LemonChiffon");
		colorNames.add(91, "LightBlue");
		colorNames.add(92, "LightCoral");
		colorNames.add(93, "LightCyan");
		colorNames.add(94, "LightGoldenrodYellow");
		colorNames.add(95, "LightGray");
		colorNames.add(96, "LightGreen");
		colorNames.add(97, "LightPink");
		colorNames.add(98, "LightSalmon");
		colorNames.add(99, "LightSeaGreen");
		colorNames.add(100, "LightSkyBlue");
		colorNames.add(101, "LightSlateGray");
		colorNames.add(102, "LightSteelBlue");
		colorNames.add(103, "LightYellow");
		colorNames.add(104, "Lime");
		colorNames.add(105, "LimeGreen");
		colorNames.add(106, "Linen");
		colorNames.add(107, "Magenta");
		colorNames.add(108, "Maroon");
		colorNames.add(109, "MediumAquamarine");
		colorNames.add(110, "MediumBlue");
		colorNames.add(111, "MediumOrchid");
		colorNames.add(112, "MediumPurple");
		colorNames.add(113, "MediumSeaGreen");
		colorNames.add(114, "MediumSlateBlue");
		colorNames.add(115, "MediumSpringGreen");
		colorNames.add(116, "MediumTurquoise");
		colorNames.add(117, "MediumVioletRed");
		colorNames.add(118, "MidnightBlue");
		colorNames.add(119, "MintCream");
		colorNames.add(120, "MistyRose");
		colorNames.add(121, "Moccasin");
		colorNames.add(122, "NavajoWhite");
		colorNames.add(123, "Navy");
		colorNames.add(124, "OldLace");
		colorNames.add(125, "Olive");
		colorNames.add(126, "OliveDrab");
		colorNames.add(127, "Orange");
		colorNames.add(128, "OrangeRed");
		colorNames.add(129, "Orchid");
		colorNames.add(130, "PaleGoldenrod");
		colorNames.add(131, "PaleGreen");
		colorNames.add(132, "PaleTurquoise");
		colorNames.add(133, "PaleVioletRed");
		colorNames.add(134, "PapayaWhip");
		colorNames.add(135, "PeachPuff");
		colorNames.add(136, "Peru");
		colorNames.add(137, "Pink");
		colorNames.add(138, "Plum");
		colorNames.add(139, "PowderBlue");
		colorNames.add(140, "Purple");
		colorNames.add(141, "Red");
		colorNames.add(142, "RosyBrown");
		colorNames.add(143, "RoyalBlue");
		colorNames.add(144, "SaddleBrown");
		colorNames.add(145, "Salmon");
		colorNames.add(146, "SandyBrown");
		colorNames.add(147, "SeaGreen");
		colorNames.add(148, "SeaShell");
		colorNames.add(149, "Sienna");
		colorNames.add(150, "Silver");
		colorNames.add(151, "SkyBlue");
		colorNames.add(152, "SlateBlue");
		colorNames.add(153, "SlateGray");
		colorNames.add(154, "Snow");
		colorNames.add(155, "SpringGreen");
		colorNames.add(156, "SteelBlue");
		colorNames.add(157, "Tan");
		colorNames.add(158, "Teal");
		colorNames.add(159, "Thistle");
		colorNames.add(160, "Tomato");
		colorNames.add(161, "Turquoise");
		colorNames.add(162, "Violet");
		colorNames.add(163, "Wheat");
		colorNames.add(164, "White");
		colorNames.add(165, "WhiteSmoke");
		colorNames.add(166, "Yellow");
		colorNames.add(167, "YellowGreen");
	}
	
	/**
	 * Values are not unique: ids 30 and 48 share one value, as do 73 and 107, so a value cannot
	 * always be mapped back to a single id.
	 */
	private static void populateValues(){
		colorValues.add(27, 16777215);
		colorValues.add(28, -984833);
		colorValues.add(29, -332841);
		colorValues.add(30, -16711681);
		colorValues.add(31, -8388652);
		colorValues.add(32, -983041);
		colorValues.add(33, -657956);
		colorValues.add(34, -6972);
		colorValues.add(35, -16777216);
		colorValues.add(36, -5171);
		colorValues.add(37, -16776961);
		colorValues.add(38, -7722014);
		colorValues.add(39, -5952982);
		colorValues.add(40, -2180985);
		colorValues.add(41, -10510688);
		colorValues.add(42, -8388864);
		colorValues.add(43, -2987746);
		colorValues.add(44, -32944);
		colorValues.add(45, -10185235);
		colorValues.add(46, -1828);
		colorValues.add(47, -2354116);
		colorValues.add(48, -16711681);
		colorValues.add(49, -16777077);
		colorValues.add(50, -16741493);
		colorValues.add(51, -4684277);
		colorValues.add(52, -5658199);
		colorValues.add(53, -16751616);
		colorValues.add(54, -4343957);
		colorValues.add(55, -7667573);
		colorValues.add(56, -11179217);
		colorValues.add(57, -29696);
		colorValues.add(58, -6737204);
		colorValues.add(59, -7667712);
		colorValues.add(60, -1468806);
		colorValues.add(61, -7357301);
		colorValues.add(62, -12042869);
		colorValues.add(63, -13676721);
		colorValues.add(64, -16724271);
		colorValues.add(65, -7077677);
		colorValues.add(66, -60269);
		colorValues.add(67, -16728065);
		colorValues.add(68, -9868951);
		colorValues.add(69, -14774017);
		colorValues.add(70, -5103070);
		colorValues.add(71, -1296);
		colorValues.add(72, -14513374);
		colorValues.add(73, -65281);
		colorValues.add(74, -2302756);
		colorValues.add(75, -460545);
		colorValues.add(76, -10496);
		colorValues.add(77, -2448096);
		colorValues.add(78, -8355712);
		colorValues.add(79, -16744448);
		colorValues.add(80, -5374161);
		colorValues.add(81, -983056);
		colorValues.add(82, -38476);
		colorValues.add(83, -3318692);
		colorValues.add(84, -11861886);
		colorValues.add(85, -16);
		colorValues.add(86, -989556);
		colorValues.add(87, -1644806);
		colorValues.add(88, -3851);
		colorValues.add(89, -8586240);
		colorValues.add(90, -1331);
		colorValues.add(91, -5383962);
		colorValues.add(92, -1015680);
		colorValues.add(93, -2031617);
		colorValues.add(94, -329006);
		colorValues.add(95, -2894893);
		colorValues.add(96, -7278960);
		colorValues.add(97, -18751);
		colorValues.add(98, -24454);
		colorValues.add(99, -14634326);
		colorValues.add(100, -7876870);
		colorValues.add(101, -8943463);
		colorValues.add(102, -5192482);
		colorValues.add(103, -32);
		colorValues.add(104, -16711936);
		colorValues.add(105, -13447886);
		colorValues.add(106, -331546);
		colorValues.add(107, -65281);
		colorValues.add(108, -8388608);
		colorValues.add(109, -10039894);
		colorValues.add(110, -16777011);
		colorValues.add(111, -4565549);
		colorValues.add(112, -7114533);
		colorValues.add(113, -12799119);
		colorValues.add(114, -8689426);
		colorValues.add(115, -16713062);
		colorValues.add(116, -12004916);
		colorValues.add(117, -3730043);
		colorValues.add(118, -15132304);
		colorValues.add(119, -655366);
		colorValues.add(120, -6943);
		colorValues.add(121, -6987);
		colorValues.add(122, -8531);
		colorValues.add(123, -16777088);
		colorValues.add(124, -133658);
		colorValues.add(125, -8355840);
		colorValues.add(126, -9728477);
		colorValues.add(127, -23296);
		colorValues.add(128, -47872);
		colorValues.add(129, -2461482);
		colorValues.add(130, -1120086);
		colorValues.add(131, -6751336);
		colorValues.add(132, -5247250);
		colorValues.add(133, -2396013);
		colorValues.add(134, -4139);
		colorValues.add(135, -9543);
		colorValues.add(136, -3308225);
		colorValues.add(137, -16181);
		colorValues.add(138, -2252579);
		colorValues.add(139, -5185306);
		colorValues.add(140, -8388480);
		colorValues.add(141, -65536);
		colorValues.add(142, -4419697);
		colorValues.add(143, -12490271);
		colorValues.add(144, -7650029);
		colorValues.add(145, -360334);
		colorValues.add(146, -744352);
		colorValues.add(147, -13726889);
		colorValues.add(148, -2578);
		colorValues.add(149, -6270419);
		colorValues.add(150, -4144960);
		colorValues.add(151, -7876885);
		colorValues.add(152, -9807155);
		colorValues.add(153, -9404272);
		colorValues.add(154, -1286);
		colorValues.add(155, -16711809);
		colorValues.add(156, -12156236);
		colorValues.add(157, -2968436);
		colorValues.add(158, -16744320);
		colorValues.add(159, -2572328);
		colorValues.add(160, -40121);
		colorValues.add(161, -12525360);
		colorValues.add(162, -1146130);
		colorValues.add(163, -663885);
		colorValues.add(164, -1);
		colorValues.add(165, -657931);
		colorValues.add(166, -256);
		colorValues.add(167, -6632142);		
		
	}
}
