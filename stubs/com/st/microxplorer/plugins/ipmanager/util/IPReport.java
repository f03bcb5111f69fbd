// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.plugins.ipmanager.util;

import com.lowagie.text.Chapter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Section;
import com.lowagie.text.pdf.PdfPTable;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes an IP's modes and parameters into a report chapter
 */
public class IPReport {

    private final Chapter chapter;
    private final IP ip;
    private final ParamManager paramManager;
    private List<String> listOfTabs = new ArrayList<>();
    private List<String> listOfGroup = new ArrayList<>();
    private boolean write2LModes;

    public IPReport(Chapter chapter, IP ip, ParamManager paramManager) {
        this.chapter = chapter;
        this.ip = ip;
        this.paramManager = paramManager;
    }

    public void setListOfTabs(List<String> listOfTabs) {
        this.listOfTabs = listOfTabs;
    }

    public void setListOfGroup(List<String> listOfGroup) {
        this.listOfGroup = listOfGroup;
    }

    public void setWrite2LModes(boolean write2LModes) {
        this.write2LModes = write2LModes;
    }

    /** Adds the modes (when asked), then per tab and group a table of parameter names and values */
    public void getIPReport() {
        if (write2LModes) {
            Section modes = chapter.addSection("Modes");
            for (Mode mode : ip.getModesSet()) {
                modes.add(new Paragraph(mode.getParentMode().getInternalName() + ": " + mode.getInternalName()));
            }
        }
        for (String tab : listOfTabs) {
            Section section = chapter.addSection(tab);
            List<Parameter> parameters = paramManager.getIpParameters(tab, false);
            for (String group : listOfGroup) {
                PdfPTable table = new PdfPTable(2);
                for (Parameter parameter : parameters) {
                    if (group.equals(parameter.getGroup())) {
                        String value = parameter.getCurrentValue();
                        table.addCell(parameter.getName());
                        table.addCell(value != null ? value : parameter.getDefaultValue());
                    }
                }
                if (table.size() > 0) {
                    section.add(new Paragraph(group));
                    section.add(table);
                }
            }
        }
    }
}
