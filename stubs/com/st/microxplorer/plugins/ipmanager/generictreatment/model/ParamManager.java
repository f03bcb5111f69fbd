// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of an IP: definitions from /ip/&lt;instance&gt;.csv (tab;group;name;default), values
 * kept in the IP so that every manager of the IP sees them
 */
public class ParamManager {

    private final IP ip;
    private final Map<String, List<Parameter>> parametersByTab = new LinkedHashMap<>();
    private final Map<String, Parameter> parametersByName = new HashMap<>();
    private Map<String, String> savedValues = new HashMap<>();
    private String configurationState = "OK";

    public ParamManager(IP ip) {
        this.ip = ip;
        String resource = "/ip/" + ip.getInstanceName() + ".csv";
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(ParamManager.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] fields = line.split(";");
                Parameter parameter = new Parameter(fields[1], fields[2], fields[3]);
                parametersByTab.computeIfAbsent(fields[0], tab -> new ArrayList<>()).add(parameter);
                parametersByName.put(parameter.getName(), parameter);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(resource, e);
        }
    }

    /** @return the parameters of that tab in file order, only those with a value when onlyChanged */
    public List<Parameter> getIpParameters(String tab, boolean onlyChanged) {
        List<Parameter> parameters = new ArrayList<>();
        for (Parameter parameter : parametersByTab.getOrDefault(tab, List.of())) {
            if (!onlyChanged || parameter.getCurrentValue() != null) {
                parameters.add(parameter);
            }
        }
        return parameters;
    }

    /** Takes each parameter's current value from the IP */
    public void updateIpParameters() {
        for (Parameter parameter : parametersByName.values()) {
            parameter.setCurrentValue(ip.getParameterValues().get(parameter.getName()));
        }
    }

    /** @return the IP's value, else the definition's default, else null */
    public String getParameterValue(String name) {
        String value = ip.getParameterValues().get(name);
        Parameter parameter = parametersByName.get(name);
        return value != null || parameter == null ? value : parameter.getDefaultValue();
    }

    /** Stores the value in the IP, and in the parameter of that name if it is defined */
    public void setParameterValue(String name, String value) {
        ip.getParameterValues().put(name, value);
        Parameter parameter = parametersByName.get(name);
        if (parameter != null) {
            parameter.setCurrentValue(value);
        }
    }

    /** Keeps a copy of the IP's values */
    public void saveParameterToBeThenRestored() {
        savedValues = new HashMap<>(ip.getParameterValues());
    }

    public void setConfigurationState() {
        configurationState = "OK";
    }

    public void setConfigurationState(String configurationState) {
        this.configurationState = configurationState;
    }

    public String getConfigurationState() {
        return configurationState;
    }
}
