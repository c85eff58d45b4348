/*
 * Implements an RGB channel-mixer adjustment with three MixerChannel objects, built from the mixer
 * resource's channel data at indices 0 to 2. Each channel gives one output component as a weighted
 * sum of the input red, green and blue plus a constant. applyAdjustment rewrites the ARGB pixel
 * array in place with these sums and turns the result grey when preserve luminosity is set. A
 * channel's change event writes its data back to the mixer resource, and with preserve luminosity
 * set also copies it to the other channels.
 */
package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.runtime.ChangeListener;
import com.aspose.imaging.internal.runtime.Convert;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.raster.Pair;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;

/**
* <p>Class RgbMixerChannelLayer</p>*/
public class RgbMixerChannelLayer extends ChannelMixerAdjustmentLayer
{
	/**
	* Channel mixers
	*/
	private Dictionary<Integer, MixerChannel> channelMixers;

	/** <p>Initializes a new instance of the RgbMixerChannelLayer class</p>*/
	RgbMixerChannelLayer(ImageSource source, PsdBlock[] resourses)
	{
		// initChannels reads getMixerResource(), so it is called only after the base constructor
		// has run.
		super(source, resourses);
		initChannels();
	}

	/** <p>Creates new instance <see cref="RgbMixerChannelLayer"></see></p>*/
	public static RgbMixerChannelLayer create(ImageSource source, PsdBlock[] resourses)
	{
		return new RgbMixerChannelLayer(source, resourses);
	}

	/**
	 * Gets Red Channel.
	 *
	 * @return Red Channel
	*/
	public final MixerChannel getRedChannel()
	{
		return channelMixers.get_Item(RgbChannel.Red);
	}

	/**
	 * Gets Blue Channel.
	 *
	 * @return Blue Channel
	*/
	public final MixerChannel getBlueChannel()
	{
		return channelMixers.get_Item(RgbChannel.Blue);
	}

	/**
	 * Gets Green Channel.
	 *
	 * @return Green Channel
	*/
	public final MixerChannel getGreenChannel()
	{
		return channelMixers.get_Item(RgbChannel.Green);
	}

	/**
	 * Gets the channel by index
	 *  @param index Index of channel
	 * @return Channel by index
	*/
	@Override
	public LayerChannel getChannel(int index)
	{
		// Valid indices are 0 to 2, matching the three keys added in initChannels; any other index
		// throws.
		if (index >= 3 || index < 0)
		{
			throw new ImagingException("RgbMixerChannelLayer has up to 3 channels. Index of First channel is 0");
		}

		return channelMixers.get_Item(index);
	}

	/**
	* Applies the channel mixer to the pixels.
	*  @param image_bounds Bounds of the pixels.
	 * @param sourceImagePixels Image pixels in <see cref="Color32" /> format.
	 * @param leftTop LeftTop point
	 * @param rightBottom RightBottom point
	*/
	@Override
	public Pair<int[], Rectangle> applyAdjustment(Rectangle image_bounds, int[] sourceImagePixels, Point leftTop, Point rightBottom)
	{
		setRight(rightBottom.getX());
		setLeft(leftTop.getX());
		setTop(leftTop.getY());
		setBottom(rightBottom.getY());

		// The incoming pixels go to saveArgb32Pixels before the loop below overwrites them in
		// place.
		saveArgb32Pixels(image_bounds, sourceImagePixels);

		// One-element arrays serve as out parameters for PixelConverter.unpack and are reused for
		// every pixel.
		byte[] r = new byte[]
		{
			0
		};
		byte[] g = new byte[]
		{
			0
		};
		byte[] b = new byte[]
		{
			0
		};
		byte[] a = new byte[]
		{
			0
		};

		for (int i = 0; i < sourceImagePixels.length; i++)
		{
			r[0] = 0;
			g[0] = 0;
			b[0] = 0;
			a[0] = 0;

			PixelConverter.unpack(sourceImagePixels[i], r, g, b, a);

			byte[] rgb = new byte[]
			{
				r[0], g[0], b[0]
			};

			for (int s = 0; s < channelMixers.size(); s++)
			{
				MixerChannel mixer = channelMixers.get_Item(s);
				// Output channel s is 0.01 × (constant × 255 + red, green and blue weights × the
				// input components), clamped to 0..255. Each sum reads the original r, g and b,
				// not rgb entries already rewritten. Example: red weight 100, other weights 0,
				// constant 0 and red 200 give 200; a constant of 100 alone gives 255.
				rgb[s] = Convert.toByte(Double.valueOf(MathUtils.min(255.0, MathUtils.max(0.0, 0.01 * (mixer.getConstant() * 255 + mixer.getRedWeight() * (r[0] & 0xFF) + mixer.getGreenWeight() * (g[0] & 0xFF) + mixer.getBlueWeight() * (b[0] & 0xFF))))));
			}

			// Alpha is carried over unchanged from the source pixel.
			sourceImagePixels[i] = PixelConverter.pack(rgb[0], rgb[1], rgb[2], a[0]);
		}

		// Greying runs after mixing, so it reads the mixed values.
		if (isPreserveLuminosity())
		{
			convertToGrayscale(sourceImagePixels);
		}

		return new Pair<int[], Rectangle>(sourceImagePixels, image_bounds.Clone());
	}

	private void initChannels()
	{
		channelMixers = new Dictionary<Integer, MixerChannel>();

		for (int i = 0; i < 3; i++)
		{
			MixerChannel channel = new MixerChannel(getMixerResource().getChannelData(i));
			channelMixers.addItem(i, channel);
			// The channel passes itself as sender, and onChannelChanged finds it by reference
			// identity.
			channel.changeEvent.add(new ChangeListener<ChannelChangedEventArgs>()
			{
				@Override
				public void invoke(Object sender, ChannelChangedEventArgs e)
				{
					onChannelChanged(sender);
				}
			});
		}
	}

	/**
	 * Each pixel becomes grey using the largest of its three components. Pack keeps the pixel's
	 * alpha.
	 */
	private static void convertToGrayscale(int[] sourceImagePixels)
	{
		byte[] r = new byte[]
		{
			0
		};
		byte[] g = new byte[]
		{
			0
		};
		byte[] b = new byte[]
		{
			0
		};

		byte[] a = new byte[]
		{
			0
		};

		for (int i = 0; i < sourceImagePixels.length; i++)
		{
			PixelConverter.unpack(sourceImagePixels[i], r, g, b, a);

			byte gr = (byte) Math.max(r[0] & 0xFF, Math.max(g[0] & 0xFF, b[0] & 0xFF));

			sourceImagePixels[i] = PixelConverter.pack(gr, gr, gr, a[0]);
		}
	}

	private void onChannelChanged(Object sender)
	{
		byte[] changedKey = null;

		// The sender is matched by reference, and its bytes are stored back into the mixer
		// resource under the same key.
		for (KeyValuePair<Integer, MixerChannel> pair : channelMixers)
		{
			if (pair.getValue() == sender)
			{
				changedKey = channelMixers.get_Item(pair.getKey()).getData();
				getMixerResource().setChannelData(pair.getKey(), changedKey);
				break;
			}
		}

		//preserve luminance 
		if (isPreserveLuminosity())
		{
			// With preserve luminosity set, every other channel and its resource entry receive the
			// changed channel's data, so all three end up with the same data.
			for (KeyValuePair<Integer, MixerChannel> pair : channelMixers)
			{
				if (pair.getValue() == sender)
				{
					continue;
				}
				pair.getValue().setData(changedKey);
				getMixerResource().setChannelData(pair.getKey(), changedKey);
			}
		}
	}
}
