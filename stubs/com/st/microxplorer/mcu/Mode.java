// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.mcu;

/**
 * A pin-out mode; a set mode ("DDR3 / DDR3L") has its category ("DDR Type") as parent
 */
public class Mode {

    private final String internalName;
    private final Mode parentMode;

    public Mode(String internalName, Mode parentMode) {
        this.internalName = internalName;
        this.parentMode = parentMode;
    }

    public String getInternalName() {
        return internalName;
    }

    public Mode getParentMode() {
        return parentMode;
    }
}
