// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.mcu;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An IP instance of the MCU, with its set modes and its parameter values
 */
public class IP {

    private final String instanceName;
    private final Set<Mode> modesSet = new LinkedHashSet<>();
    private final Map<String, String> parameterValues = new HashMap<>();

    public IP(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    /** @return the live set of the modes set in the pin-out */
    public Set<Mode> getModesSet() {
        return modesSet;
    }

    /** @return the live map of the current parameter values, by parameter name */
    public Map<String, String> getParameterValues() {
        return parameterValues;
    }
}
