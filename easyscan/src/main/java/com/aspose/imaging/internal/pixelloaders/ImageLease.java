/*
 * Pairs an image with an ImageTracker that tracks it while the lease is active. setActive creates
 * the tracker on first activation and tracks or untracks the image on each real change. release
 * flushes the tracker only while the lease is active.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.Image;
import com.aspose.imaging.internal.tracking.ImageTracker;
import com.aspose.imaging.internal.tracking.Releasable;

public class ImageLease implements Releasable
{
    private final Image image;

    private boolean active;
    private ImageTracker observer;

    public ImageLease(Image image, boolean active)
    {
        this.image = image;
        // The field starts false, so an inactive lease returns early here and never creates a
        // tracker.
        setActive(active);
    }

    public static ImageLease createInactive(Image image)
    {
        return new ImageLease(image, false);
    }

    public static ImageLease createActive(Image image)
    {
        return new ImageLease(image, true);
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        // Setting the same value again is ignored, so track and untrack are never repeated.
        if (this.active == active)
        {
            return;
        }

        this.active = active;
        if (active)
        {
            if (observer == null)
            {
                observer = new ImageTracker();
            }
            observer.track(image);
        }
        else if (observer != null)
        {
            // Deactivating keeps the tracker, and the next activation reuses it.
            observer.untrack(image);
        }
    }

    public Image getImage()
    {
        return image;
    }

    @Override
    public void release()
    {
        if (active && observer != null)
        {
            observer.flush();
        }
    }
}
