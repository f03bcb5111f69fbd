// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.awt.Window;

/**
 * A plug-in configuring one IP in the host
 */
public abstract class IPUIPlugin {

    protected IP ip;
    protected String mState;
    private Window parent;

    public void setIp(IP ip) {
        this.ip = ip;
    }

    /** @return the configuration state last set by setConfigurationState */
    public String getState() {
        return mState;
    }

    /** @return the host dialog showing getUI() */
    public Window getParent() {
        return parent;
    }

    public void setParent(Window parent) {
        this.parent = parent;
    }

    public abstract Component getUI();

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract void setConfigurationState();

    public abstract void getReport(Chapter chapter) throws BadElementException;

    public abstract void setSaveData(boolean needSaving, IP ip);
}
