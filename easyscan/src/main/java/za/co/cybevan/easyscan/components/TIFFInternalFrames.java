/*
 * Builds internal frames that show page images inside a JDesktopPane, each sized to the whole
 * desktop pane and holding its image in a scroll pane. pageJpegDisplay wraps one image already in
 * memory and returns the frame for the caller to add. multipageJpegDisplay reads each path from
 * disk and adds one titled frame per page, and scaleImage does the same with the images redrawn at
 * the current zoom. The zoom lives in scaleFactor, which persists between calls on one instance,
 * so scaling steps accumulate.
 */
package za.co.cybevan.easyscan.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import za.co.cybevan.easyscan.util.EasyScanVars;

public class TIFFInternalFrames {

	/**
	 * Current zoom, starting at 0.5 and moved by 0.1 on each scaleImage call; two enlarge calls,
	 * for example, give about 0.7. It may fall below the floor in getScaledImage, which clamps
	 * only the transform.
	 */
	private float scaleFactor = 0.5f;

	public JInternalFrame pageJpegDisplay(JDesktopPane desktopPane, BufferedImage img) {
		JInternalFrame tiffInternalFrame = null;

		Graphics2D g = (Graphics2D) img.getGraphics();
		g.setStroke(new BasicStroke(3f));
		g.setColor(Color.BLUE);

		ParameterBlock params = new ParameterBlock();
		params.addSource(img);
		params.add(0.5F); /* The x scale factor */
		params.add(0.5F); /* The y scale factor */
		params.add(0.0F); /* The x translate */
		params.add(0.0F); /* The y translate */

		JLabel picLabel = new JLabel(new ImageIcon(img));

		JPanel jPanel = new JPanel();
		jPanel.add(picLabel);

		tiffInternalFrame = new JInternalFrame();
		tiffInternalFrame.getContentPane().add(new JScrollPane(jPanel));
		tiffInternalFrame.pack();
		tiffInternalFrame.setMaximizable(false);
		tiffInternalFrame.setClosable(false);
		tiffInternalFrame.setResizable(false);
		// pack computes a preferred size first, then the frame is set to fill the desktop pane,
		// and larger images scroll.
		tiffInternalFrame.setSize(desktopPane.getWidth(), desktopPane.getHeight());
		tiffInternalFrame.setEnabled(true);
		tiffInternalFrame.setVisible(true);

		return tiffInternalFrame;

	}

	public void multipageJpegDisplay(JDesktopPane desktopPane, ArrayList<String> filePaths) throws IOException {
		try {
			for (byte count = 0; count < filePaths.size(); count++) {
				BufferedImage img = ImageIO.read(new File(filePaths.get(count)));

				Graphics2D g = (Graphics2D) img.getGraphics();
				g.setStroke(new BasicStroke(3f));
				g.setColor(Color.BLUE);

				ParameterBlock params = new ParameterBlock();
				params.addSource(img);
				params.add(0.5F); /* The x scale factor */
				params.add(0.5F); /* The y scale factor */
				params.add(0.0F); /* The x translate */
				params.add(0.0F); /* The y translate */

				JLabel picLabel = new JLabel(new ImageIcon(img));

				JPanel jPanel = new JPanel();
				jPanel.add(picLabel);

				// Titles count from 1, so the third of five files is "Page 3/5". The four false
				// flags make the frame not resizable, closable, maximizable or iconifiable.
				JInternalFrame tiffInternalFrame = new JInternalFrame("Page " + (count + 1) + "/" + filePaths.size(), false, false, false, false);
				tiffInternalFrame.getContentPane().add(new JScrollPane(jPanel));
				tiffInternalFrame.pack();
				tiffInternalFrame.setMaximizable(false);
				tiffInternalFrame.setClosable(false);
				tiffInternalFrame.setResizable(false);
				tiffInternalFrame.setSize(desktopPane.getWidth(), desktopPane.getHeight());
				tiffInternalFrame.setEnabled(true);
				tiffInternalFrame.setVisible(true);

				desktopPane.add(tiffInternalFrame);

			}

		} catch (IOException exception) {
			exception.printStackTrace();
		}

	}

	public void scaleImage(JDesktopPane desktopPane, ArrayList<String> filePaths, int scaleType) {
		// A null list returns before the factor is stepped, so the zoom stays unchanged.
		if(filePaths == null){
			return;
		}

		// Any scaleType other than IMG_SCALE_LARGER shrinks.
		if (scaleType == EasyScanVars.IMG_SCALE_LARGER) {
			scaleFactor = scaleFactor + 0.1f;
		} else {

			scaleFactor = scaleFactor - 0.1f;
		}

		try {
			for (byte count = 0; count < filePaths.size(); count++) {

				// Each page is read from disk again and redrawn at the newly stepped factor.
				JLabel picLabel = new JLabel(new ImageIcon(getScaledImage(filePaths.get(count))));

				JPanel imagePanel = new JPanel();
				imagePanel.add(picLabel);

				JInternalFrame tiffInternalFrame = new JInternalFrame("Page " + (count + 1) + "/" + filePaths.size(), false, false, false, false);
				tiffInternalFrame.getContentPane().add(new JScrollPane(imagePanel));
				tiffInternalFrame.pack();
				tiffInternalFrame.setMaximizable(false);
				tiffInternalFrame.setClosable(false);
				tiffInternalFrame.setResizable(false);
				tiffInternalFrame.setSize(desktopPane.getWidth(), desktopPane.getHeight());
				tiffInternalFrame.setEnabled(true);
				tiffInternalFrame.setVisible(true);

				desktopPane.add(tiffInternalFrame);

			}

		}

		catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * The output buffer keeps at least the source dimensions. Scaling down leaves transparent
	 * space, and scaling above 1.0 enlarges the buffer to fit. For example, a 1000x800 page at 0.5
	 * fills 500x400 of a 1000x800 ARGB image.
	 */
	private BufferedImage getScaledImage(String filePath) throws IOException {
		BufferedImage before = ImageIO.read(new File(filePath));
		int w = before.getWidth();
		int h = before.getHeight();

		BufferedImage after = new BufferedImage(Math.max(w, (int) Math.ceil(w * scaleFactor)), Math.max(h, (int) Math.ceil(h * scaleFactor)), BufferedImage.TYPE_INT_ARGB);
		AffineTransform at = new AffineTransform();

		// never scale below the minimum factor
		if (scaleFactor >= 0.10000002f) {
			at.scale(scaleFactor, scaleFactor);
		} else {
			// After five shrink steps from 0.5, for example, the field is about 0.0, yet the page
			// is still drawn at this floor.
			at.scale(0.10000002f, 0.10000002f);
		}
		// Bilinear interpolation smooths the resized pixels; filter draws into the prepared buffer
		// and returns it.
		AffineTransformOp scaleOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
		after = scaleOp.filter(before, after);

		return after;

	}

}
