// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

/**
 * Creates the plug-in of an IP; the stand-in knows only the one registered for debug
 */
public final class IpPluginManagement {

    private static Class<?> debugPluginClass;
    private static String debugIpMatch;

    private IpPluginManagement() {
    }

    /** Registers the plug-in class for the IPs whose instance name matches the regular expression */
    public static void registerViewForDebug(Class<?> pluginClass, String ipMatch) {
        debugPluginClass = pluginClass;
        debugIpMatch = ipMatch;
    }

    /** @return a new enabled plug-in for that IP, or null when none is registered for it */
    public static IPUIPlugin createPlugin(IP ip) {
        if (debugPluginClass == null || !ip.getInstanceName().matches(debugIpMatch)) {
            return null;
        }
        try {
            IPUIPlugin plugin = (IPUIPlugin) debugPluginClass.getDeclaredConstructor().newInstance();
            plugin.setIp(ip);
            plugin.onEnable();
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
