/*
 * Creates a gradient fill layer the size of the canvas for each request and puts it in the current
 * smart object group, not directly in the image. Attaching opens a group and detaching pops one,
 * so these calls are meant to come in pairs.
 */
package com.aspose.imaging.internal.pathgroups;

import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.gradientfill.GradientFillLayer;
import com.aspose.imaging.internal.psd.PsdImage;

class RectPathsGroup extends PathsGroupBase {
    @Override
    public PsdLayer createLayer(PsdImage container) {
        GradientFillLayer layer = GradientFillLayer.forPixelFormat(0);
        layer.setTop(0);
        layer.setLeft(0);
        layer.setBottom(container.getHeight());
        layer.setRight(container.getWidth());

        // Opens a group on demand when createLayer runs before onAttach or after every group has
        // been popped, so the next line never sees null.
        if (getCurrentGroup() == null)
            addGroup(container);
        getCurrentGroup().addLayer(layer);

        return layer;
    }

    @Override
    public void onAttach(PsdImage container) {
        addGroup(container);
    }

    @Override
    public void onDetach(PsdImage container) {
        clearGroups();
    }
}
