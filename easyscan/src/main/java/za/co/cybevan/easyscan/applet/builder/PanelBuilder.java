/*
 * Builds the Swing pages of the scanning applet: a scan page, an upload page, a full-screen
 * welcome page and a configuration panel that EasyScanConfig produces. Each page builder creates
 * new buttons and stores them in fields, and the getters hand those buttons to callers so they can
 * attach listeners. A getter therefore returns null until its page has been built, and rebuilding
 * a page replaces its buttons. The upload page takes its file table from the shared
 * JComponentWrapper instance, and main shows the welcome page on an image background in a test
 * frame.
 */
package za.co.cybevan.easyscan.applet.builder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import za.co.cybevan.easyscan.inf.EasyScanConfigurable;
import za.co.cybevan.easyscan.components.ImagePanel;
import za.co.cybevan.easyscan.components.JComponentWrapper;
import za.co.cybevan.easyscan.configurable.EasyScanConfig;
import za.co.cybevan.easyscan.util.EasyScanVars;

public class PanelBuilder {

    /**
     * Each button is created inside a page builder rather than at construction, so it stays null
     * until that builder runs; a second call installs a new button, and listeners attached to the
     * old one do not carry over.
     */
    private JButton btnScan, btnSubmit, btnContinue, btnUpload, btnGoToUpload, btnGoToScan;
    private JButton btnContinue2;
    /**
     * Shown as a plain label under the button row on both the scan and upload pages.
     */
    private final String version = EasyScanVars.EASYSCAN_VERSION;
    /**
     * Shared wrapper instance; in this class it only supplies the upload table.
     */
    private final JComponentWrapper componentWrapper = JComponentWrapper.getInstance();

    /**
     * Stacks the button row and the version label in a vertical box placed NORTH in a BorderLayout
     * container, so they keep their preferred height at the top. Each call creates new btnScan and
     * btnGoToUpload buttons.
     */
    public JPanel getScanPanelBorderLayout() {
        JPanel scanContainer = new JPanel(new BorderLayout());
        scanContainer.setOpaque(false);

        JPanel scanPanel = new JPanel();
        scanPanel.setOpaque(false);
        BoxLayout layout = new BoxLayout(scanPanel, BoxLayout.Y_AXIS);
        scanPanel.setLayout(layout);

        btnScan = new JButton("Begin Scan");
        btnScan.setToolTipText("Click here to scan a document");

        btnGoToUpload = new JButton("Upload a Document");
        btnGoToUpload.setToolTipText("Click here to go to the upload page");

        // The buttons sit in a FlowLayout panel placed WEST inside a BorderLayout panel, which
        // keeps them at the left edge.
        JPanel btnPanel = new JPanel(new BorderLayout());
        JPanel btnHold = new JPanel();
        btnHold.setOpaque(false);
        btnHold.add(btnScan);
        btnHold.add(btnGoToUpload);
        btnPanel.add(btnHold, BorderLayout.WEST);
        btnPanel.setOpaque(false);

        scanPanel.add(btnPanel);
        scanPanel.add(new JLabel(version));

        scanContainer.add(scanPanel, BorderLayout.NORTH);
        // This only sets an initial size; a parent layout manager may resize the container.
        scanContainer.setSize(800, 600);
        return scanContainer;
    }

    /**
     * Uses the same north-box structure as the scan page, with read-only instructions above three
     * new buttons. The upload table goes in CENTER, so it takes all the remaining space.
     */
    public JPanel getUploadPanelBorderLayout() {
        JPanel uploadContainer = new JPanel(new BorderLayout());
        uploadContainer.setOpaque(false);

        JPanel uploadPanel = new JPanel();
        uploadPanel.setOpaque(false);
        BoxLayout layout = new BoxLayout(uploadPanel, BoxLayout.Y_AXIS);
        uploadPanel.setLayout(layout);

        btnUpload = new JButton("Browse");
        btnUpload.setToolTipText("Click here to browse for a file to upload");

        btnSubmit = new JButton("Upload");
        btnSubmit.setToolTipText("Click here to upload your documents");

        btnGoToScan = new JButton("Back to Scan");
        btnGoToScan.setToolTipText("Click here to go back to the scanning page");

        JPanel btnPanel = new JPanel(new BorderLayout());
        JPanel btnHold = new JPanel();
        btnHold.setOpaque(false);
        btnHold.add(btnUpload);
        btnHold.add(btnSubmit);
        btnHold.add(btnGoToScan);
        btnPanel.add(btnHold, BorderLayout.WEST);
        btnPanel.setOpaque(false);

        JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        textPanel.setOpaque(false);
        // The line breaks come from the embedded \r\n sequences. The area is transparent and not
        // editable, so it shows like a multi-line label.
        JTextArea area = new JTextArea();
        area.setOpaque(false);
        area.setWrapStyleWord(true);
        area.setEditable(false);
        area.setText("Welcome to the e@syScan uploads page\r\n"
                    + "\r\nSelect your document(s) from the table below and click 'Upload' "
                    + "\r\n\r\nYou may select more than 1 document at a time by pressing and holding the"
                    + " \r\nSHIFT button on your keyboard and clicking the relevant documents"
                    + "\r\n\r\nYou may also browse for more documents to upload by clicking the 'Browse' button\r\n\r\n");
        textPanel.add(area, BorderLayout.WEST);

        // BoxLayout stacks the children in the order they are added: instructions first, then
        // buttons, then the version label.
        uploadPanel.add(textPanel, BorderLayout.EAST);
        uploadPanel.add(btnPanel);
        uploadPanel.add(new JLabel(version));

        uploadContainer.add(uploadPanel, BorderLayout.NORTH);
        // Placed CENTER, so the table stretches in both directions as the container grows.
        uploadContainer.add(componentWrapper.createUploadTable(), BorderLayout.CENTER);

        uploadContainer.setSize(750, 600);
        return uploadContainer;
    }

    /**
     * Builds the welcome page with two logos, a heading, five bulleted feature labels and two new
     * buttons, all placed by a GroupLayout. If fromReset is false, the bundled company logo is
     * used and pathsToImages is never read. If it is true, the logo is loaded from the file path
     * at pathsToImages[1].
     */
    public JPanel getWelcomePage(boolean fromReset, String[] pathsToImages) {
        btnContinue = new JButton("Begin Scan");
        btnContinue2 = new JButton("Upload Document");
        JPanel welcomePage = new JPanel(new BorderLayout());
        // Preferred, minimum, maximum and current size all equal the screen size. On a 1920x1080
        // screen, for example, the page asks for 1920x1080 even when its frame is smaller.
        Dimension size = new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height);
        welcomePage.setPreferredSize(size);
        welcomePage.setMinimumSize(size);
        welcomePage.setMaximumSize(size);
        welcomePage.setSize(size);
        welcomePage.setOpaque(false);
        // spacerLabel has no text or icon, but it still takes part in the layout's gaps and
        // positioning.
        JLabel spacerLabel = new javax.swing.JLabel();
        JLabel companyLogoLabel = new javax.swing.JLabel();
        JLabel easyScanLogoLabel = new javax.swing.JLabel();
        JLabel welcomeLabel = new javax.swing.JLabel();
        JLabel scanBullet = new javax.swing.JLabel();
        JLabel uploadBullet = new javax.swing.JLabel();
        JLabel officeBullet = new javax.swing.JLabel();
        JLabel openOfficeBullet = new javax.swing.JLabel();
        JLabel imageTypesBullet = new javax.swing.JLabel();
        companyLogoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        if (!fromReset) {
            // requireNonNull makes a missing bundled resource fail at once with
            // NullPointerException, instead of passing a null URL to ImageIcon.
            companyLogoLabel.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/SarsLogo200x80.png"))));
        } else {
            try {
                // If pathsToImages is null or has fewer than two elements, an exception is thrown
                // here, and the catch falls back to the bundled logo.
                companyLogoLabel.setIcon(new ImageIcon(pathsToImages[1]));
                companyLogoLabel.setOpaque(false);
                
            } catch (Exception e) {
                e.printStackTrace();
                companyLogoLabel.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/SarsLogo200x80.png"))));
            }
        }

        companyLogoLabel.setDoubleBuffered(true);
        easyScanLogoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        easyScanLogoLabel.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/easyScanLogo_150x139.png"))));
        easyScanLogoLabel.setDoubleBuffered(true);
        welcomeLabel.setFont(new Font("Verdana", Font.ITALIC, 24));
        welcomeLabel.setText("Welcome to e@syScan");

        // All five bullets share the same 22x22 icon resource, each followed by its own text.
        scanBullet.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/bullet22x22.png"))));
        scanBullet.setText("Scan supporting documents");

        uploadBullet.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/bullet22x22.png"))));
        uploadBullet.setText("Upload existing documents into e@syScan");

        officeBullet.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/bullet22x22.png"))));
        officeBullet.setText("Microsoft Word and Excel supporting docs");

        openOfficeBullet.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/bullet22x22.png"))));
        openOfficeBullet.setText("Open Office supporting docs");

        imageTypesBullet.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/bullet22x22.png"))));
        imageTypesBullet.setText("png, bmp, jpeg and tiff image types");

        // GroupLayout adds each component to welcomePage when the component is put into a group.
        // Every component must appear in both the horizontal and the vertical group, or laying out
        // the page throws IllegalStateException.
        GroupLayout layout = new javax.swing.GroupLayout(welcomePage);
        // The horizontal layout has two rows. In the top row, the product logo sits beside a
        // right-hand column holding the spacer and the company logo. In the lower row, the heading
        // and bullets (or btnContinue after a 251 px gap) come first, then a 79 px gap,
        // btnContinue2, and a 226 px trailing gap. Both buttons may grow up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(easyScanLogoLabel)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(54, 54, 54)
                                                .addComponent(spacerLabel)
                                                .addContainerGap(426, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(companyLogoLabel)
                                                .addContainerGap())))
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(251, 251, 251)
                                                .addComponent(btnContinue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(scanBullet)
                                                        .addComponent(uploadBullet)
                                                        .addComponent(officeBullet)
                                                        .addComponent(openOfficeBullet)
                                                        .addComponent(imageTypesBullet)
                                                        .addComponent(welcomeLabel))))
                                .addGap(79, 79, 79)
                                .addComponent(btnContinue2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(226, 226, 226))
        );
        // The vertical layout places the product logo beside the spacer and company logo, which
        // sit 19 px and 50 px down. Below come the heading, the bullets with fixed or related
        // gaps, a 131 px gap, and finally both buttons aligned on a shared baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(easyScanLogoLabel))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(19, 19, 19)
                                                .addComponent(spacerLabel)
                                                .addGap(50, 50, 50)
                                                .addComponent(companyLogoLabel)))
                                .addGap(48, 48, 48)
                                .addComponent(welcomeLabel)
                                .addGap(18, 18, 18)
                                .addComponent(scanBullet)
                                .addGap(11, 11, 11)
                                .addComponent(uploadBullet)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(officeBullet)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(openOfficeBullet)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(imageTypesBullet)
                                .addGap(131, 131, 131)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(btnContinue2)
                                        .addComponent(btnContinue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // The layout was constructed with welcomePage as its host, so it can only be installed on
        // this container.
        welcomePage.setLayout(layout);
        return welcomePage;
    }

    /**
     * Loads a classpath image, scales it to 50x50 and returns the scaled image. A missing resource
     * throws in requireNonNull before the assignment, so the argument is returned unchanged. If
     * ImageIO.read returns null, the image is already null when scaling throws, so null is
     * returned.
     */
    private Image getImage(Image image, String img) {
        URL url = getClass().getResource(img);
        try {
            image = ImageIO.read(Objects.requireNonNull(url));
            image = image.getScaledInstance(50, 50, Image.SCALE_DEFAULT);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return image;
    }

    public JButton getBtnScan() {
        return btnScan;
    }

    public JButton getBtnSubmit() {
        return btnSubmit;
    }

    public JButton getBtnUpload() {
        return btnUpload;
    }

    public JButton getBtnGoToUpload() {
        return btnGoToUpload;
    }

    public JButton getBtnGoToScan() {
        return btnGoToScan;
    }

    public JButton getBtnContinue() {
        return btnContinue;
    }
    
    public JButton getBtnContinue2() {
        return btnContinue2;
    }
    
    /**
     * Each call builds a new EasyScanConfig from the opacity flag and the applet, and returns the
     * panel it builds.
     */
    public JPanel getConfiurePanel(boolean isOpaque, EasyScanConfigurable applet) {
        EasyScanConfig configurePanel = new EasyScanConfig(isOpaque, applet);

        return configurePanel.buildAndReturnConfigPanel();
    }

    /**
     * Test harness that shows the welcome page over a background image in an 800x650 frame.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Test Welcome");
        frame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole JVM.
                System.exit(0);
            }
        });
        PanelBuilder builder = new PanelBuilder();
        ImagePanel backgroundPanel = new ImagePanel("/images/BackGround_Blue.png");
        backgroundPanel.setOpaque(false);
        backgroundPanel.setVisible(true);
        frame.add(backgroundPanel);
        // Passing false means the null paths array is never read.
        JPanel welcomePage = builder.getWelcomePage(false, null);
        backgroundPanel.add(welcomePage);

        frame.setSize(800, 650);
        // The frame's FlowLayout gives the background panel its preferred size; setVisible then
        // lays out and shows the frame.
        frame.setLayout(new FlowLayout());
        frame.setVisible(true);
    }
}
