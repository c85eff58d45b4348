/*
 * Implements ResourceKeys with numeric, dot-separated paths instead of names. Indexing uses the
 * same "[0]" form as TextDocumentKeys, and style and paragraph names are just the feature index as
 * text. Default sheet and color data load from resources suffixed "Compressed". Several paths
 * share values: "0.0" serves the text model, the paragraph sheet key and the run data path. Unlike
 * the named variant, paragraph features use key "32" while general features use "0".
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.internal.resources.ResourceLoader;
import com.aspose.imaging.internal.runtime.IntHelper;

public class TextDocumentVersions implements ResourceKeys
{
	@Override
	public final String getResourcesRoot()
	{
		return "1";
	}

	@Override
	public final String getTextObjectsPath()
	{
		return "1.1";
	}

	@Override
	public final String getFrameResourcePath()
	{
		// Same shape as the named "View.Frames[0].Resource", one number per segment.
		return "1.0[0].0";
	}

	@Override
	public final String getTextFrameResourcesPath()
	{
		return "0.8.0";
	}

	@Override
	public final String getResourceKey()
	{
		return "0";
	}

	@Override
	public final String getBezierPointsPath()
	{
		return "1.0";
	}

	@Override
	public final String getFrameMatrixPath()
	{
		return "2.2";
	}

	@Override
	public final String getTextModelPath()
	{
		return "0.0";
	}

	@Override
	public final String getStyleRunArrayPath()
	{
		return "0.6.0";
	}

	@Override
	public final String getStyleSheetFeaturesPath()
	{
		return "0.0.6";
	}

	@Override
	public final String getParagraphFeaturesKey()
	{
		// Differs from getFeaturesKey ("0"), while the named variant uses one key for both.
		return "32";
	}

	@Override
	public final String getParagraphSheetKey()
	{
		// Differs from getParagraphSheetRoot and getParagraphSheetItems, which both return
		// "0.0.5".
		return "0.0";
	}

	@Override
	public final String getParagraphSheetRoot()
	{
		return "0.0.5";
	}

	@Override
	public final String getLengthField()
	{
		return "1";
	}

	@Override
	public final String getLength()
	{
		return "1";
	}

	@Override
	public final String getParagraphRunArrayPath()
	{
		return "0.5.0";
	}

	@Override
	public final String getFeaturesKey()
	{
		return "0";
	}

	@Override
	public final String getParagraphSheetItems()
	{
		return "0.0.5";
	}

	@Override
	public final String getRunDataPath()
	{
		return "0.0";
	}

	@Override
	public final String getColorKey()
	{
		return "0";
	}

	@Override
	public final String getValuesKey()
	{
		return "1";
	}

	@Override
	public final String getOriginalStyleFeaturesPath()
	{
		return "1.2";
	}

	@Override
	public final String getOriginalParagraphFeaturesPath()
	{
		return "1.3";
	}

	@Override
	public final String getStyleName(int index)
	{
		// The index is returned as its decimal text, so both name lookups give the same string for
		// the same index.
		return IntHelper.toText(index);
	}

	@Override
	public final String getParagraphName(int index)
	{
		return IntHelper.toText(index);
	}

	@Override
	public final byte[] getDefaultStyleSheetData()
	{
		// Default data comes from the "Compressed" resources instead of the "Full" ones.
		return ResourceLoader.loadBytes("DefaultStyleSheetDataCompressed");
	}

	@Override
	public final byte[] getDefaultParagraphSheetData()
	{
		return ResourceLoader.loadBytes("DefaultParagraphSheetDataCompressed");
	}

	@Override
	public final byte[] getDefaultColorData()
	{
		return ResourceLoader.loadBytes("DefaultColorDataCompressed");
	}
}
