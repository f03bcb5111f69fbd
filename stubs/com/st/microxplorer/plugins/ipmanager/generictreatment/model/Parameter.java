// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

/**
 * A parameter of an IP, as defined in its data file
 */
public class Parameter {

    private final String group;
    private final String name;
    private String defaultValue;
    private String currentValue;

    Parameter(String group, String name, String defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    /** @return the value set for this parameter, null until set */
    public String getCurrentValue() {
        return currentValue;
    }

    void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
