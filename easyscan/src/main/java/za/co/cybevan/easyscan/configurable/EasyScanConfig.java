/*
 * Builds a settings panel for three paths: a background image, a company image and a font
 * directory. buildAndReturnConfigPanel creates the buttons and most fields and lays them out with
 * SpringLayout, so it must run before any button event, because actionPerformed reads those
 * fields. The image buttons and the font button fill their fields from a FileChooser dialog. Apply
 * writes the three paths to a properties file in the working folder. Only if that write succeeds
 * does it pass them to the EasyScanConfigurable on a new thread.
 */
package za.co.cybevan.easyscan.configurable;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import za.co.cybevan.easyscan.inf.EasyScanConfigurable;
import za.co.cybevan.easyscan.components.JComponentWrapper;
import za.co.cybevan.easyscan.util.EasyScanUtil;
import za.co.cybevan.easyscan.util.FileChooser;

public class EasyScanConfig implements ActionListener {

    private JPanel configurePanel;
    /**
     * Opacity given to the panel that buildAndReturnConfigPanel creates.
     */
    private boolean isOp;
    private JButton btnBackgroundGo;
    private JButton btnCompanyLogoGo;
    private JButton btnApply;
    private JButton btnBrowseForFont;

    public EasyScanConfig(boolean isOpaque, EasyScanConfigurable applet) {

        // Only stores the flag and the target. The field initializers below still run before this
        // body despite their position, so chooser, backgroundLabel, backgroundTxt and easyScanUtil
        // already exist here.
        isOp = isOpaque;
        configurable = applet;
    }
    private FileChooser chooser = new FileChooser();
    private JLabel backgroundLabel = new JLabel("Background Image :");
    private JTextField backgroundTxt = new JTextField(35);

    private JTextField companyLogoTxt;
    private JTextField fontDirectoryTxt;
    private JLabel companyLogoLabel;
    private JLabel fontDirectoryLabel;

    /**
     * Receives the applied paths through setEasyScanConfig and shows the wait cursor while they
     * are applied.
     */
    private EasyScanConfigurable configurable;
    private EasyScanUtil easyScanUtil = new EasyScanUtil();

    @Override
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();

        // Buttons are told apart by comparing the event source. The font button passes true to the
        // chooser, where both image buttons pass false.
        if (object.equals(btnBackgroundGo)) {

            backgroundTxt.setText(chooser.showConfigurePathDialog(JComponentWrapper.getInstance().getImageDesktopPane(), false));

        } else if (object.equals(btnCompanyLogoGo)) {

            companyLogoTxt.setText(chooser.showConfigurePathDialog(JComponentWrapper.getInstance().getImageDesktopPane(), false));

        } else if (object.equals(btnApply)) {

            // The config file is written with three paths, and the same three paths (background,
            // logo, font directory) are passed to the application below.
            if (easyScanUtil.writeFile(easyScanUtil.getWorkingFolder() + "e@syScan.properties", easyScanUtil.buildConfigFile(new String[]{fixImagePath(backgroundTxt.getText()),
                fixImagePath(companyLogoTxt.getText()), fixImagePath(fontDirectoryTxt.getText())}))) {
                // The write returned true, so the wait cursor is set and setEasyScanConfig runs on
                // a new thread. That thread reads the fields itself, and the handler returns
                // without waiting for it.
                configurable.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                new Thread(() -> configurable.setEasyScanConfig(new String[]{fixImagePath(backgroundTxt.getText()),
                    fixImagePath(companyLogoTxt.getText()), fixImagePath(fontDirectoryTxt.getText())})).start();

            } else {
                JOptionPane.showMessageDialog(null, "e@syScan could not wite the configuration file please check write permissions and try again.", "e@syScan", JOptionPane.ERROR_MESSAGE);
            }

        } else if (object.equals(btnBrowseForFont)) {

            fontDirectoryTxt.setText(chooser.showConfigurePathDialog(JComponentWrapper.getInstance().getImageDesktopPane(), true));

        }

    }

    /**
     * The regex "\\\\" matches one backslash, so every backslash becomes a forward slash:
     * C:\scan\bg.png becomes C:/scan/bg.png, and an empty field stays empty.
     */
    private String fixImagePath(String orgPath) {
        return orgPath.replaceAll("\\\\", "/");

    }

    public JPanel buildAndReturnConfigPanel() {

        configurePanel = new JPanel();
        configurePanel.setOpaque(isOp);

        SpringLayout layout = new SpringLayout();
        configurePanel.setLayout(layout);

        btnBackgroundGo = new JButton("Select Image");
        btnBackgroundGo.addActionListener(this);

        // The background and company image fields are read-only, so only the chooser fills them.
        // The font directory field is left editable, so typed text also reaches Apply.
        backgroundTxt.setEditable(false);

        btnCompanyLogoGo = new JButton("Select Image");
        btnCompanyLogoGo.addActionListener(this);
        companyLogoLabel = new JLabel("Company Image :");
        companyLogoTxt = new JTextField(35);
        companyLogoTxt.setEditable(false);

        btnBrowseForFont = new JButton("Browse");
        btnBrowseForFont.addActionListener(this);

        fontDirectoryTxt = new JTextField(35);
        fontDirectoryLabel = new JLabel("Font Directory :");

        btnApply = new JButton("Apply Changes");
        btnApply.addActionListener(this);

        configurePanel.add(backgroundLabel);
        configurePanel.add(backgroundTxt);
        configurePanel.add(btnBackgroundGo);

        configurePanel.add(companyLogoLabel);
        configurePanel.add(companyLogoTxt);
        configurePanel.add(btnCompanyLogoGo);

        configurePanel.add(fontDirectoryLabel);
        configurePanel.add(fontDirectoryTxt);
        configurePanel.add(btnBrowseForFont);
        configurePanel.add(btnApply);

        //set constraints for background
        layout.putConstraint(SpringLayout.WEST, backgroundLabel, 25, SpringLayout.WEST, configurePanel);
        // Labels start 25 px from the top and each row steps 35 px down: background at 25, company
        // at 60, font directory at 95. Each text field and button sits 5 px higher than its label.
        layout.putConstraint(SpringLayout.NORTH, backgroundLabel, 25, SpringLayout.NORTH, configurePanel);

        layout.putConstraint(SpringLayout.WEST, backgroundTxt, 5, SpringLayout.EAST, backgroundLabel);
        layout.putConstraint(SpringLayout.NORTH, backgroundTxt, 20, SpringLayout.NORTH, configurePanel);

        layout.putConstraint(SpringLayout.WEST, btnBackgroundGo, 5, SpringLayout.EAST, backgroundTxt);
        layout.putConstraint(SpringLayout.NORTH, btnBackgroundGo, 20, SpringLayout.NORTH, configurePanel);

        //set constraints for company logo
        layout.putConstraint(SpringLayout.WEST, companyLogoLabel, 0, SpringLayout.WEST, backgroundLabel);
        layout.putConstraint(SpringLayout.NORTH, companyLogoLabel, 35, SpringLayout.NORTH, backgroundLabel);

        layout.putConstraint(SpringLayout.WEST, companyLogoTxt, 5, SpringLayout.EAST, backgroundLabel);
        // The company field hangs off the background label's east edge, so it lines up under the
        // background field.
        layout.putConstraint(SpringLayout.NORTH, companyLogoTxt, 30, SpringLayout.NORTH, backgroundLabel);

        layout.putConstraint(SpringLayout.WEST, btnCompanyLogoGo, 5, SpringLayout.EAST, backgroundTxt);
        layout.putConstraint(SpringLayout.NORTH, btnCompanyLogoGo, 35, SpringLayout.NORTH, backgroundTxt);

        //set constraints for font directory
        layout.putConstraint(SpringLayout.WEST, fontDirectoryLabel, 0, SpringLayout.WEST, companyLogoLabel);
        layout.putConstraint(SpringLayout.NORTH, fontDirectoryLabel, 35, SpringLayout.NORTH, companyLogoLabel);

        // The font field is placed 20 px right of the company label, unlike the 5 px off the
        // background label used for the other two fields. Its top is at 60 + 30 = 90.
        layout.putConstraint(SpringLayout.WEST, fontDirectoryTxt, 20, SpringLayout.EAST, companyLogoLabel);
        layout.putConstraint(SpringLayout.NORTH, fontDirectoryTxt, 30, SpringLayout.NORTH, companyLogoLabel);

        layout.putConstraint(SpringLayout.WEST, btnBrowseForFont, 5, SpringLayout.EAST, fontDirectoryTxt);
        layout.putConstraint(SpringLayout.NORTH, btnBrowseForFont, 0, SpringLayout.NORTH, fontDirectoryTxt);

        //set constraints for apply changed button
        layout.putConstraint(SpringLayout.WEST, btnApply, 5, SpringLayout.EAST, fontDirectoryTxt);
        // Apply sits 5 px right of the font field and 105 px below its top, at y = 195.
        layout.putConstraint(SpringLayout.NORTH, btnApply, 105, SpringLayout.NORTH, fontDirectoryTxt);

        configurePanel.setVisible(true);

        return configurePanel;
    }
}
