/*
 * Tests the DDR plug-in through the host's API. Each test sets pin-out modes on an IP and fires
 * the mode event, or changes the DDR clock. It then checks register values, read as hex strings
 * from the IP's parameter map, or the configuration state, the configuration UI or a PDF report. A
 * fresh plug-in is created before each test and disabled after it.
 */
package com.st.microxplorer.plugins.ip.ipddr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the plug-in as the host joins it: modes on the IP, events through MxSystem
 */
class IpDdrTest implements DdrConstants {

    private final MxSystem system = MxSystem.getMxSystem();
    private final IP ip = new IP(DDR_IP);
    private IpDdr plugin;

    @BeforeEach
    void enable() {
        system.setClockFrequency(DDR_IP, 533.0);
        IpPluginManagement.registerViewForDebug(IpDdr.class, ".*DDR*");
        plugin = (IpDdr) IpPluginManagement.createPlugin(ip);
    }

    @AfterEach
    void disable() {
        // Disabling keeps this plug-in from reacting to the events that later tests fire on the
        // same system.
        plugin.onDisable();
    }

    private void setMode(String category, String value) {
        // Any mode of that category is dropped first, so a category holds at most one mode.
        ip.getModesSet().removeIf(mode -> mode.getParentMode().getInternalName().equals(category));
        ip.getModesSet().add(new Mode(value, new Mode(category, null)));
        system.firePropertyChange(GuiChangeEvents.EVENT_MCU_CHANGE_MODE, ip.getInstanceName(), value);
    }

    /**
     * Type and width come first, and only the density event completes the pin-out, so the last
     * event yields the full register set.
     */
    private void setDdr3Of4Gb() {
        setMode(MODE_DDR_TYPE, MODE_DDR_TYPE_VALUE_DDR3);
        setMode(MODE_WIDTH, MODE_WIDTH_VALUE_16_BITS);
        setMode(MODE_DENSITY_DDR3_16BITS, "4Gb");
    }

    private String value(String name) {
        // Reads the IP's own map, so a parameter that was never written gives null.
        return ip.getParameterValues().get(name);
    }

    private String state() {
        plugin.setConfigurationState();
        return plugin.getState();
    }

    @Test
    void pinOutComputesRegistersAndIgnoresInconsistentOnes() {
        setDdr3Of4Gb();
        // DDR3, 16 bits, 4 Gb at 533 MHz: MSTR is 1 | 1 << 12. 4 Gb over 16 bits gives 28 - 13 =
        // 15 rows, so the row fields are 13 - 6 = 7, except ROW_B15, which is unused at 15.
        assertEquals("0x00001001", value("MSTR"));
        // Bytes from the low end: ceil(37.5 * 0.533) = 20, floor(9 * 7800 * 0.533 / 1024) = 36,
        // then 27 tFaw clocks, then 6 + 4 + ceil(15 * 0.533) = 18.
        assertEquals("0x121B2414", value("DRAMTMG0"));
        assertEquals("0x0081008B", value("RFSHTMG"));
        assertEquals("0x00080808", value("ADDRMAP1"));
        assertEquals("0x00001F1F", value("ADDRMAP4"));
        assertEquals("0x07070707", value("ADDRMAP5"));
        assertEquals("0x0F070707", value("ADDRMAP6"));

        // 32bits needs a Density_DDR3_32bits, which is not set
        setMode(MODE_WIDTH, MODE_WIDTH_VALUE_32_BITS);
        // With no density found, the registers are expected to keep their 16-bit values, bit 12 of
        // MSTR included.
        assertEquals("0x00001001", value("MSTR"));
        assertEquals("0x0081008B", value("RFSHTMG"));
    }

    @Test
    void clockIsCheckedAgainstTheLimitsOfTheType() {
        setMode(MODE_DDR_TYPE, MODE_DDR_TYPE_VALUE_DDR3);
        assertEquals("Error", state());
        setDdr3Of4Gb();
        assertEquals("OK", state());

        system.setClockFrequency(DDR_IP, 250.0);
        assertEquals("250.0", value(REF_PARAM_DDR_FREQUENCY));
        // ceil(260 * 0.25) = 65 goes in the low half and floor(7800 * 0.25 / 32) = 60 in the high
        // half; the stored frequency is String.valueOf of the double.
        assertEquals("0x003C0041", value("RFSHTMG"));
        assertEquals("Error", state());

        // The LPDDR density is set before the type, so the type change already finds a complete
        // pin-out.
        setMode(MODE_DENSITY_LPDDR, "4Gb");
        setMode(MODE_DDR_TYPE, MODE_DDR_TYPE_VALUE_LPDDR2);
        assertEquals("OK", state());

        system.setClockFrequency(DDR_IP, 600.0);
        assertEquals("Error", state());
    }

    @Test
    void configurationNamesTheMissingInputsThenShowsTheParameters() {
        JOptionPane pane = assertInstanceOf(JOptionPane.class, plugin.getUI());
        assertEquals("DDR inputs missing from Pinout: DDR type, DDR width, DDR density",
                     ((JLabel) pane.getMessage()).getText());

        setDdr3Of4Gb();
        assertInstanceOf(MainPanel.class, plugin.getUI());
    }

    @Test
    void editingTheAddressMappingRecomputesTheRegisters() {
        setDdr3Of4Gb();
        JTable table = findTable(plugin.getUI());
        for (int row = 0; row < table.getRowCount(); row++) {
            if (REF_PARAM_ADDRESS_MAPPING.equals(table.getValueAt(row, 1))) {
                // JTable.setValueAt reaches the model without checking isCellEditable, and the
                // model's override recomputes the fields and registers.
                table.setValueAt(REF_PARAM_ADDRESS_MAPPING_BRC, row, 2);
            }
        }
        // In BRC order with 15 rows, banks start at HIF bit 25, giving 25 - 2 = 23, and rows start
        // at 10, giving 10 - 6 = 4.
        assertEquals("0x00171717", value("ADDRMAP1"));
        assertEquals("0x04040404", value("ADDRMAP5"));
        assertEquals("0x0F040404", value("ADDRMAP6"));
    }

    private static JTable findTable(Component component) {
        if (component instanceof JTable) {
            return (JTable) component;
        }
        for (Component child : ((Container) component).getComponents()) {
            JTable table = child instanceof Container ? findTable(child) : null;
            if (table != null) {
                return table;
            }
        }
        return null;
    }

    @Test
    void reportHoldsTheParametersByTab() throws Exception {
        setDdr3Of4Gb();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        Chapter chapter = new Chapter(new Paragraph(DDR_IP), 1);
        plugin.getReport(chapter);
        document.add(chapter);
        document.close();

        PdfReader reader = new PdfReader(out.toByteArray());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page));
        }
        for (String expected : new String[] {"DDR Type: DDR3 / DDR3L", REF_PARAM_DDR_FREQUENCY, "DRAMTMG0",
                "0x121B2414", "DX0DQSTR"}) {
            assertTrue(text.toString().contains(expected), expected);
        }
    }

    @Test
    void disabledPluginListensAgainOnceEnabled() {
        plugin.onDisable();
        setDdr3Of4Gb();
        assertNull(value("MSTR"));
        plugin.onEnable();
        // The modes are already set, but their events must be fired again for the re-enabled
        // plug-in to compute.
        setDdr3Of4Gb();
        assertEquals("0x00001001", value("MSTR"));
    }
}
