/*
 * Supplies named property paths and keys for text document data through ResourceKeys. Paths are
 * dot-separated names, and "[0]" selects the first list item. Feature numbers map to their
 * StyleFeature or ParagraphFeature enum names. Default style sheet, paragraph sheet and color data
 * come from resources suffixed "Full". TextDocumentVersions implements the same interface with
 * numeric paths and "Compressed" resources. Several keys here share a value, so a lookup through
 * either key reaches the same entry.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.internal.resources.ResourceLoader;
import com.aspose.imaging.system.EnumExtensions;

public class TextDocumentKeys implements ResourceKeys
{
	@Override
	public final String getResourcesRoot()
	{
		return "DocumentResources";
	}

	@Override
	public final String getTextObjectsPath()
	{
		return "DocumentObjects.TextObjects";
	}

	@Override
	public final String getFrameResourcePath()
	{
		// Takes the resource of the first item in View.Frames.
		return "View.Frames[0].Resource";
	}

	@Override
	public final String getTextFrameResourcesPath()
	{
		return "DocumentResources.TextFrameSet.Resources";
	}

	@Override
	public final String getResourceKey()
	{
		return "Resource";
	}

	@Override
	public final String getBezierPointsPath()
	{
		return "Bezier.Points";
	}

	@Override
	public final String getFrameMatrixPath()
	{
		return "Data.FrameMatrix";
	}

	@Override
	public final String getTextModelPath()
	{
		return "Model.Text";
	}

	@Override
	public final String getStyleRunArrayPath()
	{
		return "Model.StyleRun.RunArray";
	}

	@Override
	public final String getLength()
	{
		// Same value as getLengthField.
		return "Length";
	}

	@Override
	public final String getStyleSheetFeaturesPath()
	{
		return "RunData.StyleSheet.Features";
	}

	@Override
	public final String getParagraphRunArrayPath()
	{
		return "Model.ParagraphRun.RunArray";
	}

	@Override
	public final String getLengthField()
	{
		return "Length";
	}

	@Override
	public final String getFeaturesKey()
	{
		// getFeaturesKey and getParagraphFeaturesKey both return "Features".
		return "Features";
	}

	@Override
	public final String getParagraphFeaturesKey()
	{
		return "Features";
	}

	@Override
	public final String getParagraphSheetKey()
	{
		// getParagraphSheetKey, getParagraphSheetRoot and getParagraphSheetItems all return
		// "RunData.ParagraphSheet".
		return "RunData.ParagraphSheet";
	}

	@Override
	public final String getParagraphSheetRoot()
	{
		return "RunData.ParagraphSheet";
	}

	@Override
	public final String getParagraphSheetItems()
	{
		return "RunData.ParagraphSheet";
	}

	@Override
	public final String getRunDataPath()
	{
		return "RunData";
	}

	@Override
	public final String getColorKey()
	{
		return "Color";
	}

	@Override
	public final String getValuesKey()
	{
		return "Values";
	}

	@Override
	public final String getOriginalStyleFeaturesPath()
	{
		return "DocumentObjects.OriginalNormalStyleFeatures";
	}

	@Override
	public final String getOriginalParagraphFeaturesPath()
	{
		return "DocumentObjects.OriginalNormalParagraphFeatures";
	}

	@Override
	public final String getStyleName(int feature)
	{
		// The feature number is converted to the StyleFeature constant's name by EnumExtensions.
		return EnumExtensions.toString(StyleFeature.class, feature);
	}

	@Override
	public final String getParagraphName(int feature)
	{
		return EnumExtensions.toString(ParagraphFeature.class, feature);
	}

	@Override
	public final byte[] getDefaultStyleSheetData()
	{
		// The default sheets and color data come from the resources suffixed "Full".
		return ResourceLoader.loadBytes("DefaultStyleSheetDataFull");
	}

	@Override
	public final byte[] getDefaultParagraphSheetData()
	{
		return ResourceLoader.loadBytes("DefaultParagraphSheetDataFull");
	}

	@Override
	public final byte[] getDefaultColorData()
	{
		return ResourceLoader.loadBytes("DefaultColorDataFull");
	}
}
