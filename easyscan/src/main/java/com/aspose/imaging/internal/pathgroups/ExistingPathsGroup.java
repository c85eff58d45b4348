/*
 * Supplies a target layer from the layers the PSD image already holds. createLayer returns the
 * image's last layer, and if the image has none it first adds a canvas-sized gradient fill layer
 * through onAttach.
 */
package com.aspose.imaging.internal.pathgroups;

import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.gradientfill.GradientFillLayer;
import com.aspose.imaging.internal.psd.PsdImage;

class ExistingPathsGroup extends PathsGroupBase {
    @Override
    public PsdLayer createLayer(PsdImage container) {
        // Without this step, an image with no layers would make the index below -1.
        if (container.getLayers().length == 0)
            onAttach(container);

        return container.getLayers()[container.getLayers().length - 1];
    }

    @Override
    public void onAttach(PsdImage container) {
        GradientFillLayer layer = GradientFillLayer.forPixelFormat(0);
        layer.setTop(0);
        layer.setLeft(0);
        layer.setBottom(container.getHeight());
        layer.setRight(container.getWidth());

        container.addLayer(layer);
    }
}
