/*
 * Shows the parameters of each tab named in TABS as Group, Name and Value rows, with one table
 * model per tab held in models in the same order. An edit to a Value cell goes to the
 * ParamManager. The ADDRMAP fields and then the registers are recomputed, and every table is
 * refilled, so the rows are always rebuilt from the manager rather than edited in place.
 */
package com.st.microxplorer.plugins.ip.ipddr.gui;

import com.st.microxplorer.plugins.ip.ipddr.model.DdrConfigManager;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrRegisterManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * DDR parameters: a table of group, name and value per parameter tab
 */
public class DdrParametersView extends JPanel implements DdrConstants {

    private static final String[] TABS = {"Parameter Settings", "DDR tuning"};
    private static final int VALUE_COLUMN = 2;

    private final ParamManager paramManager;
    private final DdrConfigManager configManager;
    private final DdrRegisterManager registerManager;
    private final List<DefaultTableModel> models = new ArrayList<>();

    public DdrParametersView(ParamManager paramManager, DdrConfigManager configManager,
                             DdrRegisterManager registerManager) {
        super(new BorderLayout());
        this.paramManager = paramManager;
        this.configManager = configManager;
        this.registerManager = registerManager;

        JTabbedPane tabs = new JTabbedPane();
        for (String tab : TABS) {
            DefaultTableModel model = new DefaultTableModel(new Object[] {"Group", "Name", "Value"}, 0) {
                // DDR_Frequency follows the DDR clock and the registers are computed
                @Override
                public boolean isCellEditable(int row, int column) {
                    // Column 1 holds the Name and column 0 the Group, so the DDR_Frequency row and
                    // every row whose Group equals REF_PARAM_REGISTER stay read-only.
                    return column == VALUE_COLUMN && !REF_PARAM_DDR_FREQUENCY.equals(getValueAt(row, 1))
                            && !REF_PARAM_REGISTER.equals(getValueAt(row, 0));
                }

                @Override
                public void setValueAt(Object value, int row, int column) {
                    // super.setValueAt is never called, so the cell shows the new value only once
                    // rebuild refills the rows.
                    paramManager.setParameterValue((String) getValueAt(row, 1), String.valueOf(value));
                    // This must run before refreshRegisters, which packs ADDRMAP1 to ADDRMAP6 from
                    // the fields written here.
                    configManager.refreshAddressMapParams();
                    registerManager.refreshRegisters();
                    rebuild();
                }
            };
            models.add(model);
            tabs.addTab(tab, new JScrollPane(new JTable(model)));
        }
        add(tabs, BorderLayout.CENTER);
        // The first fill runs only after every model exists, since rebuild reads models by tab
        // index.
        rebuild();
    }

    /**
     * Refills the tables from the parameter manager
     */
    public void rebuild() {
        for (int i = 0; i < TABS.length; i++) {
            DefaultTableModel model = models.get(i);
            // Clearing first keeps rows from piling up over repeated refills.
            model.setRowCount(0);
            for (Parameter parameter : paramManager.getIpParameters(TABS[i], false)) {
                model.addRow(new Object[] {parameter.getGroup(), parameter.getName(),
                        paramManager.getParameterValue(parameter.getName())});
            }
        }
    }

    // The clock may have moved while the view was not shown
    @Override
    public void addNotify() {
        // The tables are refilled each time the panel joins a displayable hierarchy.
        super.addNotify();
        rebuild();
    }
}
