/*
 * Builds text layers and edits the descriptor dictionaries that describe their text.
 * createTextLayer registers the text with the writer's text resource through measureText, which
 * seeds the writer's blocks when it has none, and gets back a text index. That index, the
 * normalized text and the bounds go into a TextLayerData block that must stay first in the item
 * array, because the renderer is built from items[0]. The parseDictionary overloads decode
 * descriptor bytes held in a string, and updateBounds rewrites indices 0 to 31 of a coordinate
 * list inside such a dictionary.
 */
package com.aspose.imaging.internal.layers;

import com.aspose.imaging.PointF;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.DescriptorPathItem;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.adjustments2.PsdTxt2Resource;
import com.aspose.imaging.internal.adjustments2.RawDataBlock;
import com.aspose.imaging.internal.adjustments2.TextLayerData;
import com.aspose.imaging.internal.descriptor.ByteStreamReader;
import com.aspose.imaging.internal.descriptor.DescriptorParser;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.IntegerValue;
import com.aspose.imaging.internal.descriptors.RawData;
import com.aspose.imaging.internal.descriptors.StringValue;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.encoding.Encoding;
import com.aspose.imaging.internal.geometry3.ChannelInfo;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.TextLayer;
import com.aspose.imaging.internal.geometry3.VectorTextRenderer;
import com.aspose.imaging.internal.psdsave.PsdLayerWriter;
import com.aspose.imaging.internal.resources.ResourceLoader;
import com.aspose.imaging.internal.enginedata.DocumentDictionary;
import com.aspose.imaging.internal.enginedata.PdfSyntax;
import com.aspose.imaging.internal.utils.MathUtils;
import com.aspose.imaging.internal.utils.StringFormatter;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public final class TextLayerBuilder
{
	private TextLayerBuilder()
	{
	}

	/**
	 * Enum-style holder for two constants, Full 0 and Compressed 1; the static block registers the
	 * same names and values, so constants and registration must be kept in step.
	 */
	public static final class CompressionMode extends com.aspose.imaging.system.Enum
	{
		public static final int Full = 0;
		public static final int Compressed = 1;

		private static final class CompressionModeRegistration extends com.aspose.imaging.system.Enum.SimpleEnum
		{
			CompressionModeRegistration()
			{
				super(CompressionMode.class, Integer.class);
				addConstant("Full", 0L);
				addConstant("Compressed", 1L);
			}
		}

		static
		{
			register(new CompressionModeRegistration());
		}

		private CompressionMode()
		{
		}
	}

	// The '8BIM' signature
	public static int getMagicNumber()
	{
		// This value signs both RawDataBlock items built below, the font mask and the pattern.
		return 943868237;
	}

	public static Dictionary<String, Object> parseDictionary(String fontName, String textObjectName,
			String replacementItem)
	{
		// The fontName argument is treated as the descriptor data itself: its characters are
		// turned into bytes with the Windows-1251 encoding and parsed into a dictionary.
		Encoding encoding = Encoding.getEncoding("Windows-1251");
		byte[] data = encoding.getBytes(fontName);
		Dictionary<String, Object> dictionary = TextLayerBuilder.decodeDictionary(data);
		// The replacement is made to end in a newline before encoding: "Hello" becomes "Hello\n",
		// while "Hello\n" is left as is. It is then stored at the textObjectName path of the
		// parsed dictionary.
		String newReplacementText = StringFormatter.endsWith(replacementItem, "\n") ? replacementItem : StringFormatter.concat(replacementItem, "\n");
		Object encodedData = PdfSyntax.encodeText(newReplacementText);
		DescriptorParser.setValue(dictionary, textObjectName, encodedData);
		return dictionary;
	}

	public static boolean updateBounds(Dictionary<String, Object> dict, RectangleF bounds, DescriptorPathItem item, double scale)
	{
		// The item's dictionary key selects a nested dictionary, and the first dot-separated
		// segment of the list path must exist there; otherwise false is returned with nothing
		// changed, as it is when the list is null or empty.
		Dictionary<String, Object> parent = DescriptorParser.getDictionary(dict, item.getDictionaryKey());
		if (parent.containsKey(StringFormatter.split(item.getListPath(), '.')[0]))
		{
			List<Object> objList = DescriptorParser.getList(parent, item.getListPath());
			if (objList != null && objList.size() > 0)
			{
				// Each edge is divided by scale and passed through MathUtils.round with 5; for
				// example a left of 101 with scale 2 gives 50.5.
				double left = MathUtils.round((double)bounds.getLeft() / scale, 5);
				double top = MathUtils.round((double)bounds.getTop() / scale, 5);
				double right = MathUtils.round((double)bounds.getRight() / scale, 5);
				double bottom = MathUtils.round((double)bounds.getBottom() / scale, 5);

				// Even indices 4 to 18 take left, odd 13 to 27 take top, 0, 2 and even 20 to 30
				// take right, and 1, 3, odd 5 to 11, 29 and 31 take bottom, so indices 0 through
				// 31 are each written once.
				objList.set_Item(18, left);
				objList.set_Item(16, left);
				objList.set_Item(14, left);
				objList.set_Item(12, left);
				objList.set_Item(10, left);
				objList.set_Item(8, left);
				objList.set_Item(6, left);
				objList.set_Item(4, left);

				objList.set_Item(27, top);
				objList.set_Item(25, top);
				objList.set_Item(23, top);
				objList.set_Item(21, top);
				objList.set_Item(19, top);
				objList.set_Item(17, top);
				objList.set_Item(15, top);
				objList.set_Item(13, top);

				objList.set_Item(30, right);
				objList.set_Item(28, right);
				objList.set_Item(26, right);
				objList.set_Item(24, right);
				objList.set_Item(22, right);
				objList.set_Item(20, right);
				objList.set_Item(2, right);
				objList.set_Item(0, right);

				objList.set_Item(31, bottom);
				objList.set_Item(29, bottom);
				objList.set_Item(11, bottom);
				objList.set_Item(9, bottom);
				objList.set_Item(7, bottom);
				objList.set_Item(5, bottom);
				objList.set_Item(3, bottom);
				objList.set_Item(1, bottom);

				return true;
			}
		}
		return false;
	}

	public static Dictionary<String, Object> parseDictionary(String fontName)
	{
		Encoding encoding = Encoding.getEncoding("Windows-1251");
		byte[] data = encoding.getBytes(fontName);
		Dictionary<String, Object> dictionary = TextLayerBuilder.decodeDictionary(data);
		return dictionary;
	}

	/**
	 * Creates text layer. The instance of {@link TextLayer} will be returned
	 * 
	 * @param colorMode
	 *            Color mode of the new text layer
	 * @param writer
	 *            Writer for which layer will be created
	 * @param text
	 *            Text that will be rendered on the layer
	 * @param bounds
	 *            Bounds of the layer
	 * @return Returns new text layer
	 */

	public static TextLayer createTextLayer(int colorMode, PsdLayerWriter writer, String text, Rectangle bounds)
	{
		// The writer stores the original text measured in a rectangle at the origin with the
		// layer's size; the returned index later becomes the TextIndex of the text data.
		int index = TextLayerBuilder.measureText(writer, text, new RectangleF(PointF.getEmpty(), Size.to_SizeF(bounds.getSize())));
		// Trailing carriage returns are stripped and exactly one is appended, so "Hi\r\r" and "Hi"
		// both become "Hi\r". That string goes into the items, and at most its first 255
		// characters become the layer name.
		String textWithNewCarets = StringFormatter.concat(new Object[] { StringFormatter.trimEnd(text, new char[] { '\r' }), Character.valueOf('\r') });
		int len = textWithNewCarets.length();
		len = MathUtils.min(255, len);
		String layerName = StringFormatter.substring(textWithNewCarets, 0, len);
		PsdBlock[] items = TextLayerBuilder.createTextItems(colorMode, bounds, textWithNewCarets, index);
		TextLayer layer = TextLayer.create();
		layer.setAdditionalInfo(items);
		TextLayerBuilder.initLayer(bounds, layerName, layer);
		// The cast depends on createTextItems placing the TextLayerData first.
		layer.setTextCore(new VectorTextRenderer(layer, writer, (TextLayerData)items[0]));
		return layer;
	}

	private static Dictionary<String, Object> decodeDictionary(final byte[] textObjDescriptorBuf)
	{
		ByteStreamReader reader = new ByteStreamReader(textObjDescriptorBuf);
		DescriptorParser descParser = new DescriptorParser(reader);
		// The parser result is cast to a raw Dictionary, so a descriptor whose top-level value is
		// not a dictionary fails here with a ClassCastException.
		Dictionary stuff = (Dictionary)descParser.parse();
		return stuff;
	}

	private static void initLayer(Rectangle bounds, String layerName, TextLayer layer)
	{
		// Unlike initRasterLayer, the name is set through setLayerName; bounds, flags 8, full
		// opacity, visibility and four channels of width times height bytes follow the same
		// scheme.
		layer.setTop(bounds.getTop());
		layer.setLeft(bounds.getLeft());
		layer.setBottom(bounds.getBottom());
		layer.setRight(bounds.getRight());
		layer.getHeader().setWidth(bounds.getWidth());
		layer.getHeader().setHeight(bounds.getHeight());
		layer.setFlags(8);
		layer.setLayerName(layerName);
		layer.setOpacity((byte)0xff);
		layer.setVisible(true);
		int length = bounds.getWidth() * bounds.getHeight();
		layer.setChannels(new ChannelInfo[] {
                new ChannelInfo((short)-1, new byte[length],new byte[length]),
                new ChannelInfo((short)0, new byte[length],new byte[length]),
                new ChannelInfo((short)1, new byte[length],new byte[length]),
                new ChannelInfo((short)2, new byte[length],new byte[length]),
        });
	}

	private static int measureText(PsdLayerWriter writer, String text, RectangleF bounds)
	{
		// A writer with no blocks yet is seeded with a pattern block, a default text resource and
		// a font-mask block, in that order.
		if (writer.getChannels() == null)
		{
			writer.setChannels(new PsdBlock[] { TextLayerBuilder.createPatternItem(), TextLayerBuilder
					.createDefaultTextResource(), TextLayerBuilder.createFontMaskItem() });
		}

		PsdTxt2Resource specialChannel = writer.getFirstSpecialChannel();
		// If the writer still offers no text resource, a new default one is appended after the
		// existing blocks, which are copied into a new array.
		if (specialChannel == null)
		{
			specialChannel = TextLayerBuilder.createDefaultTextResource();
			List<PsdBlock> acicChannels = new List<PsdBlock>(writer.getChannels());
			acicChannels.addItem(specialChannel);
			writer.setChannels(acicChannels.toArray(new PsdBlock[0]));
		}

		return specialChannel.addTextObject(text, bounds);
	}

	private static PsdTxt2Resource createDefaultTextResource()
	{
		PsdTxt2Resource resource = new PsdTxt2Resource();
		// The resource starts from the bundled "DefaultTxt2Resource" data and drops its text
		// object at index 0 before any text is added.
		resource.setData(ResourceLoader.getResource("DefaultTxt2Resource"));
		resource.removeTextObject(0);
		return resource;
	}

	private static PsdBlock createFontMaskItem()
	{
		// Both raw blocks take a resource id looked up from a four-character tag and the
		// getMagicNumber signature; the font mask carries a fixed 12-byte payload, the pattern
		// block an empty one.
		int resourceID = ItemFactory.getResourceKey("FMsk");
		RawDataBlock maskItem = new RawDataBlock(TextLayerBuilder.getMagicNumber(), resourceID);
		maskItem.setData(new byte[] { 0, 0, -1, -1, 0, 0, 0, 0, 0, 0, 0, 50 });
		return maskItem;
	}

	private static PsdBlock createPatternItem()
	{
		int resourceID = ItemFactory.getResourceKey("Patt");
		RawDataBlock pattern = new RawDataBlock(TextLayerBuilder.getMagicNumber(), resourceID);
		pattern.setData(new byte[0]);
		return pattern;
	}

	private static RawData createEngineDataItem(Rectangle bounds)
	{
		DocumentDictionary engineData = new DocumentDictionary(bounds);
		RawData engineDataItem = new RawData(new ClassIdentifier("EngineData"));
		engineDataItem.setData(engineData.writeDocument());
		return engineDataItem;
	}

	private static PropertyBase[] createBoundsProperties(int left, int top, int right, int bottom)
	{
		// All four edges share the same unit code; each key is four characters long, "Top "
		// included with its trailing space.
		return new PropertyBase[] { UnitFloat.create(new ClassIdentifier("Left"),
				592473716, left), UnitFloat.create(new ClassIdentifier("Top "),
				592473716, top), UnitFloat.create(new ClassIdentifier("Rght"),
				592473716, right), UnitFloat.create(new ClassIdentifier("Btom"),
				592473716, bottom) };
	}

	private static TextLayerData createTextData(Rectangle bounds, String text, int textIndex)
	{
		TextLayerData textLayerData = new TextLayerData(new ClassIdentifier("EngineData"), new ClassIdentifier(0));
		StringValue layerText;
		EnumReference textGridding;
		EnumReference orientation;
		EnumReference antiAlias;
		Descriptor boundingBox;
		Descriptor bounds1;
		IntegerValue index;
		RawData engineDataItem;

		// Eight properties are built and stored in this order: text, gridding "None", orientation
		// "Hrzn", anti-alias, bounds, boundingBox, text index and engine data; bounds and
		// boundingBox get identical values from the same rectangle.
		layerText = StringValue.create(new ClassIdentifier("Txt "), text);
		textGridding = new EnumReference(new ClassIdentifier("textGridding"), new ClassIdentifier("textGridding"),
				new ClassIdentifier("None"));
		orientation = new EnumReference(new ClassIdentifier("Ornt"), new ClassIdentifier("Ornt"),
				new ClassIdentifier("Hrzn"));
		antiAlias = new EnumReference(new ClassIdentifier("AntA"), new ClassIdentifier("Annt"), new ClassIdentifier(
				"Anno"));
		bounds1 = new Descriptor(new ClassIdentifier("bounds"), new ClassIdentifier("bounds"), "\0", TextLayerBuilder.createBoundsProperties(bounds.getLeft(),
				bounds.getTop(), bounds.getRight(), bounds.getBottom()));
		boundingBox = new Descriptor(new ClassIdentifier("boundingBox"), new ClassIdentifier("boundingBox"),
				"\0", TextLayerBuilder.createBoundsProperties(bounds.getLeft(), bounds.getTop(),
						bounds.getRight(), bounds.getBottom()));
		index = IntegerValue.create(new ClassIdentifier("TextIndex"), textIndex);
		engineDataItem = TextLayerBuilder.createEngineDataItem(bounds);

		textLayerData.setPaths(new PropertyBase[] { layerText, textGridding, orientation, antiAlias, bounds1,
				boundingBox, index, engineDataItem });
		textLayerData.setOrientation((short)50);
		textLayerData.setScale((short)1);
		// The transform is an identity matrix shifted to the layer's top-left corner: bounds at
		// left 10, top 20 give {1, 0, 0, 1, 10, 20}.
		textLayerData.setTransform(new double[] { 1, 0, 0, 1, bounds.getLeft(), bounds.getTop() });
		textLayerData.setVersion(16);
		textLayerData.setName("\0");
		textLayerData.setFontName("\0");
		textLayerData.setWarpType((short)1);

		return textLayerData;
	}

	private static PsdBlock[] createTextItems(int colorMode, Rectangle bounds, String text, int textIndex)
	{
		List<PsdBlock> items = new List<PsdBlock>();
		// The text data must stay at index 0 because createTextLayer casts items[0]; the name item
		// reuses the full text, and the rendering item is created with 0.
		items.addItem(TextLayerBuilder.createTextData(bounds, text, textIndex));
		items.addItem(ItemFactory.createNameItem(text));
		items.addItem(ItemFactory.createRenderingItem(0));
		items.addRange(ItemFactory.createCommonItems(colorMode));
		return items.toArray(new PsdBlock[0]);
	}

}
