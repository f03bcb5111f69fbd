// Stand-in for the host program's main window: the real host is not available to this project.
package com.st.microxplorer.maingui;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;

import javax.swing.*;

/**
 * The host window: the DDR pin-out modes, the DDR clock, and the plug-in's configuration and report
 */
public final class MicroXplorer {

    /** Each row: a mode category, then its modes */
    private static final String[][] MODES = {
            {"DDR Type", "DDR3 / DDR3L", "LPDDR2", "LPDDR3"},
            {"Width", "16bits", "32bits"},
            {"Density_DDR3_16bits", "1Gb", "2Gb", "4Gb", "8Gb"},
            {"Density_DDR3_32bits", "2Gb", "4Gb", "8Gb", "16Gb"},
            {"Density_LPDDR", "1Gb", "2Gb", "4Gb", "8Gb"}};

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            MxSystem system = MxSystem.getMxSystem();
            system.setClockFrequency("DDR", 533.0);
            IP ip = new IP("DDR");
            IPUIPlugin plugin = IpPluginManagement.createPlugin(ip);

            JFrame frame = new JFrame("MCU configuration (stand-in host)");
            frame.setLayout(new GridLayout(0, 2, 8, 8));
            JLabel state = new JLabel();
            Runnable refreshState = () -> {
                plugin.setConfigurationState();
                state.setText(plugin.getState());
            };
            for (String[] modes : MODES) {
                Mode category = new Mode(modes[0], null);
                String[] choices = modes.clone();
                choices[0] = "";
                JComboBox<String> combo = new JComboBox<>(choices);
                // A choice replaces the category's mode, as the pin-out does
                combo.addActionListener(e -> {
                    String choice = (String) combo.getSelectedItem();
                    ip.getModesSet().removeIf(mode -> mode.getParentMode() == category);
                    if (!choice.isEmpty()) {
                        ip.getModesSet().add(new Mode(choice, category));
                    }
                    system.firePropertyChange(GuiChangeEvents.EVENT_MCU_CHANGE_MODE, ip.getInstanceName(), choice);
                    refreshState.run();
                });
                frame.add(new JLabel(modes[0]));
                frame.add(combo);
            }
            JTextField clock = new JTextField("533.0");
            clock.addActionListener(e -> {
                system.setClockFrequency("DDR", Double.parseDouble(clock.getText()));
                refreshState.run();
            });
            frame.add(new JLabel("DDR clock (MHz)"));
            frame.add(clock);

            JButton configuration = new JButton("Configuration");
            configuration.addActionListener(e -> {
                JDialog dialog = new JDialog(frame, "DDR configuration", true);
                Component ui = plugin.getUI();
                plugin.setParent(dialog);
                dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent event) {
                        // A pane is closed through its value, which its plug-in listens to
                        if (ui instanceof JOptionPane) {
                            ((JOptionPane) ui).setValue(JOptionPane.CLOSED_OPTION);
                        } else {
                            dialog.dispose();
                        }
                    }
                });
                dialog.add(ui);
                dialog.pack();
                dialog.setVisible(true);
                refreshState.run();
            });
            JButton report = new JButton("Report");
            report.addActionListener(e -> {
                Document document = new Document();
                try (FileOutputStream out = new FileOutputStream("DDR-report.pdf")) {
                    PdfWriter.getInstance(document, out);
                    document.open();
                    Chapter chapter = new Chapter(new Paragraph(ip.getInstanceName()), 1);
                    plugin.getReport(chapter);
                    document.add(chapter);
                    document.close();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(frame, ex.toString());
                }
            });
            frame.add(configuration);
            frame.add(report);
            frame.add(new JLabel("Configuration state"));
            frame.add(state);

            frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent event) {
                    plugin.onDisable();
                }
            });
            refreshState.run();
            frame.pack();
            frame.setVisible(true);
        });
    }
}
