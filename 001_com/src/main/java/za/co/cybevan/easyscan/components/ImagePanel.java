package za.co.cybevan.easyscan.components;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that paints an image, stretched to its size, behind its children. Its BorderLayout makes
 * a child added with or without BorderLayout.CENTER fill it.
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
     * Replaces the image with the one in the given file.
     */
    public void resetImage(String path) {
        image = new ImageIcon(path).getImage();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
