// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.mxsystem;

import com.st.microxplorer.util.GuiChangeEvents;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's system: its events and its clock tree
 */
public final class MxSystem {

    private static final MxSystem MX_SYSTEM = new MxSystem();

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final Map<String, Double> clockFrequencies = new HashMap<>();

    private MxSystem() {
    }

    public static MxSystem getMxSystem() {
        return MX_SYSTEM;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        support.firePropertyChange(propertyName, oldValue, newValue);
    }

    /** @return the frequency of that clock in MHz, 0 when unknown */
    public double getClockFrequency(String clock) {
        return clockFrequencies.getOrDefault(clock, 0.0);
    }

    /** Stores the frequency of that clock in MHz and tells the listeners */
    public void setClockFrequency(String clock, double frequency) {
        Double oldFrequency = clockFrequencies.put(clock, frequency);
        firePropertyChange(GuiChangeEvents.EVENT_GUI_UPDATE_RCC_FREQUENCIES, oldFrequency, frequency);
    }
}
