/*
 * Mixes CMYK channels for a layer. Four CmykChannel views are built over the mixer resource's
 * channel data, and edits to any of them are written back into that resource. applyAdjustment
 * converts each pixel to CMYK and computes each output colorant as a weighted sum of the input
 * colorants plus a constant. It then converts back to RGB or, with preserve luminosity, produces a
 * gray from the black result.
 */
package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.core.ByteConverter;
import com.aspose.imaging.internal.core.ChangeListener;
import com.aspose.imaging.internal.core.MathUtils;
import com.aspose.imaging.internal.exceptions.ImagingException;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.raster.Pair;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;

import java.util.Iterator;

/**
 * Represents Channel Mixer Adjustment Layer for Cmyk images.
 */
public class CmykMixerChannelLayer extends ChannelMixerAdjustmentLayer {
    /**
     * Keyed by CmykColorant values 0 to 3 and filled once in createChannels; applyAdjustment reads
     * entries by loop index, so the keys must stay contiguous from 0.
     */
    private Dictionary<Integer, CmykChannel> channels;

    private static final int CHANNEL_COUNT = 4;

    CmykMixerChannelLayer(ImageSource source, PsdBlock[] additionalInfo) {
        // super must finish first because the channels are built from the mixer resource it finds.
        super(source, additionalInfo);
        this.createChannels();
    }

    /**
     * Creates the specified source.
     *
     * @param source         The source.
     * @param additionalInfo The additional information.
     *
     * @return <see cref="CmykMixerChannelLayer" /> object.
     */
    public static CmykMixerChannelLayer create(ImageSource source, PsdBlock[] additionalInfo) {
        return new CmykMixerChannelLayer(source, additionalInfo);
    }

    /**
     * Gets the cyan channel.
     * <p>
     * <value>
     * The cyan channel.
     * </value>
     */
    public final CmykChannel getCyanChannel() {
        return this.channels.get_Item(CmykColorant.CYAN);
    }

    /**
     * Gets the magenta channel.
     * <p>
     * <value>
     * The magenta channel.
     * </value>
     */
    public final CmykChannel getMagentaChannel() {
        return this.channels.get_Item(CmykColorant.MAGENTA);
    }

    /**
     * Gets the yellow channel.
     * <p>
     * <value>
     * The yellow channel.
     * </value>
     */
    public final CmykChannel getYellowChannel() {
        return this.channels.get_Item(CmykColorant.YELLOW);
    }

    /**
     * Gets the black channel.
     * <p>
     * <value>
     * The black channel.
     * </value>
     */
    public final CmykChannel getBlackChannel() {
        return this.channels.get_Item(CmykColorant.BLACK);
    }

    /**
     * Gets the channel.
     *
     * @param index Index of the channel.
     *
     * @return <see cref="LayerChannel" /> object.
     *
     */
    @Override
    public LayerChannel getChannel(int index) {
        // Valid indices are 0 to 3, the CmykColorant values; others throw rather than return null.
        if ((index < 4) && (index >= 0)) {
            return this.channels.get_Item(index);
        }
        throw new ImagingException(
            "CmykMixerChannelLayer has up to 4 channels. Index of First channel is 0");
    }

    @Override
    public Pair<int[], Rectangle> applyAdjustment(Rectangle bounds, int[] pixels, Point start, Point end) {
        this.setRight(end.getX());
        this.setLeft(start.getX());
        this.setTop(start.getY());
        this.setBottom(end.getY());

        // Stores the incoming pixels; the mixed result is written back into the same array, which
        // is then returned.
        this.saveArgb32Pixels(bounds, pixels);

        // One-element arrays act as output parameters for PixelConverter and are reused for every
        // pixel instead of being allocated per pixel.
        byte[] c = new byte[]{0};
        byte[] m = new byte[]{0};
        byte[] y = new byte[]{0};
        byte[] k = new byte[]{0};

        double[] C = new double[]{0.0};
        double[] M = new double[]{0.0};
        double[] Y = new double[]{0.0};
        double[] K = new double[]{0.0};

        for (int i = 0; i < pixels.length; i++) {

            // Reset before each unpack and conversion so no value from the previous pixel remains.
            c[0] = 0;
            m[0] = 0;
            y[0] = 0;
            k[0] = 0;

            // The fourth byte, k, is not mixed; it is passed back unchanged as the last argument
            // of packArgb in both branches.
            PixelConverter.unpackArgb(pixels[i], c, m, y, k);
            C[0] = 0.0;
            M[0] = 0.0;
            Y[0] = 0.0;
            K[0] = 0.0;

            PixelConverter.rgbToCmyk(c[0], m[0], y[0], C, M, Y, K);

            double[] cv = new double[CHANNEL_COUNT];
            for (int j = 0; j < channels.size(); j++) {
                CmykChannel channel = channels.get_Item(j);
                // Output colorant j is clamped to 0..100. Example: constant 20 with all weights 0
                // gives 0.01 * 2000 = 20; constant 0, cyan weight 100 and input C = 40 gives 0.01
                // * 4000 = 40.
                cv[j] = MathUtils.min(100.0, MathUtils.max(0.0,
                    0.01 * (channel.getConstant() * 100 + channel.getCyan() * C[0] + channel.getMagenta() * M[0]
                        + channel.getYellow() * Y[0] + channel.getBlack() * K[0])));
            }

            if (this.isPreserveLuminosity()) {
                // Only the mixed black value sets the gray: black 25 gives (1 - 0.25) * 255 =
                // 191.25 before ByteConverter.toByte.
                byte gray = ByteConverter.toByte((1.0 - cv[CmykColorant.BLACK] / 100.0) * 255.0);
                pixels[i] = PixelConverter.packArgb(gray, gray, gray, k[0]);
            } else {
                PixelConverter.cmykToRgb(cv[CmykColorant.CYAN], cv[CmykColorant.MAGENTA], cv[CmykColorant.YELLOW],
                    cv[CmykColorant.BLACK], c, m, y);
                pixels[i] = PixelConverter.packArgb(c[0], m[0], y[0], k[0]);
            }
        }

        return new Pair<>(pixels, bounds.Clone());
    }

    /**
     * Creates the channels and subscribes to their changes.
     *
     */
    private void createChannels() {
        this.channels = new Dictionary<>();
        for (int i = 0; i < 4; i++) {
            CmykChannel channel = new CmykChannel(this.getMixerResource().getChannelData(i));
            this.channels.addItem(i, channel);

            // Every channel gets a listener, so a setter on any channel routes through
            // onChannelChanged with that channel as the sender.
            channel.changed.add(new ChangeListener<ChannelChangedEventArgs>() {
                @Override
                public void invoke(Object object, ChannelChangedEventArgs data) {
                    onChannelChanged(object);
                }
            });
        }
    }

    private void onChannelChanged(Object sender) {
        byte[] source = null;
        Iterator<KeyValuePair<Integer, CmykChannel>> iterator = channels.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Integer, CmykChannel> kvp = iterator.next();
                // Identity comparison finds the sender's key; its flattened bytes are copied into
                // the resource slot with the same index.
                if (kvp.getValue() == sender) {
                    source = this.channels.get_Item(kvp.getKey()).getFlattened();
                    this.getMixerResource().setChannelData((int) kvp.getKey(), source);
                    break;
                }
            }
        } finally {
            // The iterator is disposed in finally only when it implements IDisposable.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // With preserve luminosity on, the sender's data is copied to every other channel and
        // resource slot, keeping all four channels identical.
        if (this.isPreserveLuminosity()) {

            Iterator<KeyValuePair<Integer, CmykChannel>> iterator2 = channels.iterator();
            try {
                while (iterator2.hasNext()) {
                    KeyValuePair<Integer, CmykChannel> kvp = iterator2.next();
                    if (kvp.getValue() == sender) {
                        continue;
                    }

                    ((CmykChannel) kvp.getValue()).setFlattened(source);
                    this.getMixerResource().setChannelData((int) kvp.getKey(), source);
                }
            } finally {
                if (TypeHelper.isInstance(iterator2, IDisposable.class)) {
                    ((IDisposable) iterator2).dispose();
                }
            }
        }
    }
}
