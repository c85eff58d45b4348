package za.co.cybevan.easyscan.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that paints an image, stretched to its size, behind its children. It asks for the image's
 * size, and its BorderLayout makes a child added with or without BorderLayout.CENTER fill it.
 */
public class ImagePanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private Image image;

    /**
     * @param resource the classpath resource of the image, for example /images/BackGround_Blue.png
     */
    public ImagePanel(String resource) {
        super(new BorderLayout());
        image = new ImageIcon(getClass().getResource(resource)).getImage();
    }

    /**
     * Replaces the image with the one in the given file; one that cannot be read leaves the image
     * as it was.
     */
    public void resetImage(String path) {
        ImageIcon icon = new ImageIcon(path);
        if (icon.getImageLoadStatus() == MediaTracker.COMPLETE) {
            image = icon.getImage();
            // The preferred size follows the image, so the layout is worked out again before the
            // repaint.
            revalidate();
            repaint();
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // The panel is passed as the image observer, so it is told if the size becomes known
        // later.
        return new Dimension(image.getWidth(this), image.getHeight(this));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The background is painted first; the image is then stretched over the whole panel,
        // whatever its aspect ratio.
        g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
