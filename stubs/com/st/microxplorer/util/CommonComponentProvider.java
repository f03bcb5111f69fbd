// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.util;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.IP;

import java.awt.Component;

/**
 * A plug-in that may provide a component shared between IPs
 */
public interface CommonComponentProvider {

    boolean isCommonComponentSupported(IP ip);

    Component getCommonComponent(IP ip);

    Component getCommonComponentPropertyChangeFirer(IP ip);

    ActionDoneListener getActionDoneListener();
}
