// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The host's configuration panel around a plug-in's view
 */
public class MainPanel extends JPanel {

    public MainPanel(IPUIPlugin plugin, ParamManager paramManager, Component view) {
        super(new BorderLayout());
        add(view, BorderLayout.CENTER);
    }
}
