// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.customgui;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the host
 */
public enum IconsList {
    PeriphWarning;

    /**
     * @return a blank (transparent) icon of that size: the host's art is not part of the stand-in
     */
    public Icon getIcon(int width, int height) {
        return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }
}
