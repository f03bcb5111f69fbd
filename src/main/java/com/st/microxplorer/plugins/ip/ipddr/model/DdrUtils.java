package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;

/**
 * Reads the DDR pin-out modes of an IP
 */
public class DdrUtils implements DdrConstants {

    /**
     * @param ip DDR IP
     * @return true when the type and width are set, and the density under the category that fits them
     */
    public boolean isDdrConfigurationValid(IP ip) {
        return getDensity(ip) != null;
    }

    /**
     * @param ip       IP
     * @param category internal name of a mode category, such as "DDR Type"
     * @return the internal name of the mode set under that category, or null
     */
    public static String getModeValue(IP ip, String category) {
        // Returns the first set mode whose category matches. The pin-out keeps one mode per
        // category.
        for (Mode mode : ip.getModesSet()) {
            if (category.equals(mode.getParentMode().getInternalName())) {
                return mode.getInternalName();
            }
        }
        return null;
    }

    /**
     * @param ip DDR IP
     * @return the density in Gb set under the category that fits the type and width, or null
     */
    public static Integer getDensity(IP ip) {
        String type = getModeValue(ip, MODE_DDR_TYPE);
        String width = getModeValue(ip, MODE_WIDTH);
        // Both are needed even for LPDDR, whose density category does not depend on the width.
        if (type == null || width == null) {
            return null;
        }
        String category = MODE_DENSITY_LPDDR;
        // DDR3 has one density category per width. Every LPDDR type shares one.
        if (MODE_DDR_TYPE_VALUE_DDR3.equals(type)) {
            category = MODE_WIDTH_VALUE_16_BITS.equals(width) ? MODE_DENSITY_DDR3_16BITS : MODE_DENSITY_DDR3_32BITS;
        }
        String density = getModeValue(ip, category);
        // "4Gb" gives 4. A name not of the form "<n>Gb" throws NumberFormatException.
        return density == null ? null : Integer.valueOf(density.replace("Gb", ""));
    }
}
