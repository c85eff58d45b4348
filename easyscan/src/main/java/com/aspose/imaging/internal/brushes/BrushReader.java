/*
 * Builds a brush paint object from a markup element. readBrush takes the first child of the
 * current element, picks a brush kind from that child's name, and hands off to one reader per
 * kind. Each kind reader pulls named properties through the shared PropertyReader. It treats a few
 * of them as required, and applies the rest through setters only when found. It reports success as
 * a boolean, plus a one-slot array used as an out parameter that ends up holding either the new
 * brush or null.
 */
package com.aspose.imaging.internal.brushes;

import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.drawing.HatchStyle;
import com.aspose.imaging.internal.drawing.WrapMode;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.markup.ElementReader;
import com.aspose.imaging.internal.paint.BrushPaint;
import com.aspose.imaging.internal.paint.ClipPath;
import com.aspose.imaging.internal.paint.ClipRegion;
import com.aspose.imaging.internal.paint.ColorBlendItem;
import com.aspose.imaging.internal.paint.HatchBrush;
import com.aspose.imaging.internal.paint.LinearGradientBrush;
import com.aspose.imaging.internal.paint.PathGradientBrush;
import com.aspose.imaging.internal.paint.SolidBrush;
import com.aspose.imaging.internal.paint.TextureBrush;

class BrushReader
{
	/**
	 * Source of every named property the kind readers look up; it is supplied once at construction
	 * and shared by all calls.
	 */
	private final PropertyReader reader;

	/**
	 * Key shared by the texture, linear gradient and path gradient readers, each of which applies
	 * the value only when the lookup succeeds.
	 */
	private static final String TRANSFORM_KEY = "Transform";

	/**
	 * Also shared by those three readers; the lookup is given WrapMode.class along with the key.
	 */
	private static final String WRAP_MODE_KEY = "WrapMode";

	/**
	 * Brush element names whose positions 0 to 4 are the case numbers in readBrush's switch;
	 * filled in by the static block at the end of the class, so reordering names there changes
	 * which reader runs.
	 */
	private static final EnumLookup BRUSH_TYPES;

	public BrushReader(PropertyReader reader)
	{
		this.reader = reader;

	}

	/**
	 * Expects the current element to have at least one child, and looks only at the first. An
	 * unknown name yields false with brushOut[0] set to null. The temporary ElementReader is
	 * disposed on every path, including when a kind reader throws.
	 */
	public boolean readBrush(BrushPaint[] brushOut)
	{
		ElementReader brush = new ElementReader(ElementReader.getCurrent().getChildren().get(0));
		try
		{
			switch (BRUSH_TYPES.indexOf(brush.getElement().getName()))
			{
				case 0:
					return readSolidBrush(brushOut);
				case 1:
					return readTextureBrush(brushOut);
				case 2:
					return readHatchBrush(brushOut);
				case 3:
					return readLinearGradientBrush(brushOut);
				case 4:
					return readPathGradientBrush(brushOut);
				default:
					brushOut[0] = null;
					return false;
			}
		}
		finally
		{
			brush.dispose();
		}
	}

	/**
	 * Color is the only property read and it is required; without it no brush is produced.
	 */
	private boolean readSolidBrush(BrushPaint[] brushOut)
	{
		ClipPath[] outColor = new ClipPath[] { null };
		if (reader.tryGetValue("Color", outColor))
		{
			brushOut[0] = new SolidBrush(outColor[0]);
			return true;
		}
		else
		{
			brushOut[0] = null;
			return false;
		}
	}

	/**
	 * Only ResourceId is required. Transform, WrapMode, Opacity, ImageArea and ColorMap each reach
	 * their setter only when their lookup succeeds, so missing ones leave those settings
	 * untouched.
	 */
	private boolean readTextureBrush(BrushPaint[] brushOut)
	{
		int[] resID = new int[] { 0 };
		boolean result = reader.tryGetValue("ResourceId", resID);
		int resourceID = resID[0];
		if (result)
		{
			// The id selects the texture bytes from the reader's resource table.
			byte[] texture = reader.getResources().get(resourceID);
			TextureBrush value = new TextureBrush(texture);
			ClipRegion[] transform = new ClipRegion[] { null };
			result = reader.tryGetValue(TRANSFORM_KEY, transform);
			ClipRegion transformMatrix = transform[0];
			if (result)
			{
				value.setTransform(transformMatrix);
			}

			int[] wrapModeValue = new int[] { 0 };
			result = reader.tryGetValue(WRAP_MODE_KEY, WrapMode.class, wrapModeValue);
			int wrapMode = wrapModeValue[0];
			if (result)
			{
				value.setWrapMode(wrapMode);
			}

			float[] opacityValue = new float[] { 0f };
			result = reader.tryGetValue("Opacity", opacityValue);
			float opacity = opacityValue[0];
			if (result)
			{
				value.setOpacity(opacity);
			}

			// The slot is pre-filled with imageAreaValue, so copyTo has an object to read from
			// when the lookup leaves the slot unchanged.
			PathHelper imageAreaValue = new PathHelper();
			PathHelper[] imageArea = new PathHelper[] { imageAreaValue };
			result = reader.tryGetValue("ImageArea", imageArea);
			imageArea[0].copyTo(imageAreaValue);
			if (result)
			{
				value.setImageArea(imageAreaValue.copy());
			}

			ClipPath[][] colorMapValue = new ClipPath[][] { null };
			result = reader.tryGetValue("ColorMap", colorMapValue);
			ClipPath[] colorMap = colorMapValue[0];
			if (result)
			{
				value.setColorMap(colorMap);
			}

			brushOut[0] = value;
			return true;
		}
		else
		{
			brushOut[0] = null;
			return false;
		}
	}

	private boolean readHatchBrush(BrushPaint[] brushOut)
	{
		int defaultHatchStyle = 4;
		ClipPath[] bgColorValue = new ClipPath[] { null };
		ClipPath[] fgColorValue = new ClipPath[] { null };
		int[] hatchStyleValue = new int[] { defaultHatchStyle };
		// All three properties are required and are looked up in this order. The &&
		// short-circuits, so after the first missing one the rest are not looked up and the method
		// returns false.
		boolean result = reader.tryGetValue("BackgroundColor", bgColorValue) &&
				reader.tryGetValue("ForegroundColor", fgColorValue) &&
				reader.tryGetValue("HatchStyle", HatchStyle.class, hatchStyleValue);
		ClipPath bgColor = bgColorValue[0];
		ClipPath fgColor = fgColorValue[0];
		int hatchStyle = hatchStyleValue[0];
		if (result)
		{
			brushOut[0] = new HatchBrush(hatchStyle, fgColor, bgColor);
			return true;
		}
		else
		{
			brushOut[0] = null;
			return false;
		}
	}

	private boolean readLinearGradientBrush(BrushPaint[] brushOut)
	{
		PathHelper rect = new PathHelper();
		double angle = 0.0;
		PathHelper[] rectValue = new PathHelper[] { rect };
		double[] angleValue = new double[] { angle };
		boolean[] isScaledValue = new boolean[] { false };
		// Rectangle, Angle and IsScaled are required and looked up in that order, stopping at the
		// first miss; every property after this point is optional.
		boolean result = reader.tryGetValue("Rectangle", rectValue) && reader.tryGetValue("Angle", angleValue) && reader.tryGetValue("IsScaled", isScaledValue);
		rectValue[0].copyTo(rect);
		angle = angleValue[0];
		boolean isScaled = isScaledValue[0];
		if (result)
		{
			LinearGradientBrush brush = new LinearGradientBrush(rect.copy(), angle, isScaled);
			Vector2[] _point = new Vector2[] { new Vector2() };
			Vector2[] _point2 = new Vector2[] { new Vector2() };
			// The end points are set as a pair: if either StartPoint or EndPoint is missing,
			// neither setter runs, so the brush never gets only one of them.
			if (reader.tryGetValue("StartPoint", _point) && reader.tryGetValue("EndPoint", _point2))
			{
				brush.setStartPoint(_point[0]);
				brush.setEndPoint(_point2[0]);
			}

			ClipPath[] colorValue = new ClipPath[] { null };
			result = reader.tryGetValue("StartColor", colorValue);
			ClipPath color1 = colorValue[0];
			if (result)
			{
				brush.setStartColor(color1);
			}

			colorValue[0] = color1;
			result = reader.tryGetValue("EndColor", colorValue);
			ClipPath color2 = colorValue[0];
			if (result)
			{
				brush.setEndColor(color2);
			}

			ClipRegion[] transformValue = new ClipRegion[] { null };
			result = reader.tryGetValue(TRANSFORM_KEY, transformValue);
			ClipRegion transform = transformValue[0];
			if (result)
			{
				brush.setTransform(transform);
			}

			int[] wrapModeValue = new int[] { 0 };
			result = reader.tryGetValue(WRAP_MODE_KEY, WrapMode.class, wrapModeValue);
			int wrapMode = wrapModeValue[0];
			if (result)
			{
				brush.setWrapMode(wrapMode);
			}

			float[][] blendFactorsValue = new float[][] { null };
			result = reader.tryGetValue("BlendFactors", blendFactorsValue);
			float[] blendFactors = blendFactorsValue[0];
			if (result)
			{
				brush.setBlendFactors(blendFactors);
			}

			blendFactorsValue[0] = blendFactors;
			result = reader.tryGetValue("BlendPositions", blendFactorsValue);
			float[] blendPositions = blendFactorsValue[0];
			if (result)
			{
				brush.setBlendPositions(blendPositions);
			}

			ColorBlendItem[][] interpolationColorsValue = new ColorBlendItem[][] { null };
			result = reader.tryGetValue("InterpolationColors", interpolationColorsValue);
			ColorBlendItem[] interpolationColors = interpolationColorsValue[0];
			if (result)
			{
				brush.setInterpolationColors(interpolationColors);
			}

			brushOut[0] = brush;
			return true;
		}
		else
		{
			brushOut[0] = null;
			return false;
		}
	}

	private boolean readPathGradientBrush(BrushPaint[] brushOut)
	{
		Vector2 centerPoint = new Vector2();
		CanvasPath[] pathValue = new CanvasPath[] { null };
		Vector2[] centerPointValue = new Vector2[] { centerPoint };
		// Path and CenterPoint are required; on success the path goes through deepCopy before the
		// brush receives it, and every later property is an optional setter.
		boolean result = reader.tryGetValue("Path", pathValue) && reader.tryGetValue("CenterPoint", centerPointValue);
		CanvasPath path = pathValue[0];

		centerPointValue[0].copyTo(centerPoint);

		if (result)
		{
			PathGradientBrush brush = new PathGradientBrush((CanvasPath) path.deepCopy(0), centerPoint.copy());
			float[][] blendFactorsValue = new float[][] { null };
			result = reader.tryGetValue("BlendFactors", blendFactorsValue);
			float[] blendFactors = blendFactorsValue[0];
			if (result)
			{
				brush.setBlendFactors(blendFactors);
			}

			blendFactorsValue[0] = blendFactors;
			result = reader.tryGetValue("BlendPositions", blendFactorsValue);
			float[] blendPositions = blendFactorsValue[0];
			if (result)
			{
				brush.setBlendPositions(blendPositions);
			}

			ClipRegion[] transformValue = new ClipRegion[] { null };
			result = reader.tryGetValue(TRANSFORM_KEY, transformValue);
			ClipRegion transform = transformValue[0];
			if (result)
			{
				brush.setTransform(transform);
			}

			int[] wrapModeValue = new int[] { 0 };
			result = reader.tryGetValue(WRAP_MODE_KEY, WrapMode.class, wrapModeValue);
			int wrapMode = wrapModeValue[0];
			if (result)
			{
				brush.setWrapMode(wrapMode);
			}

			ClipPath[] colorValue = new ClipPath[] { null };
			result = reader.tryGetValue("CenterColor", colorValue);
			ClipPath centerColor = colorValue[0];
			if (result)
			{
				brush.setCenterColor(centerColor);
			}

			ColorBlendItem[][] interpolationColorsValue = new ColorBlendItem[][] { null };
			result = reader.tryGetValue("InterpolationColors", interpolationColorsValue);
			ColorBlendItem[] interpolationColors = interpolationColorsValue[0];
			if (result)
			{
				brush.setInterpolationColors(interpolationColors);
			}

			ClipPath[][] surroundColorsValue = new ClipPath[][] { null };
			result = reader.tryGetValue("SurroundColors", surroundColorsValue);
			ClipPath[] surroundColors = surroundColorsValue[0];
			if (result)
			{
				brush.setSurroundColors(surroundColors);
			}

			// Same pre-filled slot pattern as CenterPoint: the slot starts with a fresh Vector2,
			// so copyTo has a source when the lookup leaves it as is.
			Vector2 focusScale = new Vector2();
			Vector2[] focusScalesValue = new Vector2[] { focusScale };
			result = reader.tryGetValue("FocusScales", focusScalesValue);
			focusScalesValue[0].copyTo(focusScale);
			if (result)
			{
				brush.setFocusScales(focusScale.copy());
			}

			brushOut[0] = brush;
			return true;
		}
		else
		{
			brushOut[0] = null;
			return false;
		}
	}

	/**
	 * Runs once at class load. The order of these names fixes the indices readBrush switches on;
	 * for example, "HatchBrush" at index 2 goes to readHatchBrush.
	 */
	static
	{
		BRUSH_TYPES = new EnumLookup("SolidBrush", "TextureBrush", "HatchBrush", "LinearGradientBrush", "PathGradientBrush");
	}
}
