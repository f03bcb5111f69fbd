// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.microxplorer.util;

/**
 * Names of the events the host fires through MxSystem
 */
public interface GuiChangeEvents {

    /** A mode of the pin-out changed; the old value is the IP instance name */
    String EVENT_MCU_CHANGE_MODE = "EventMcuChangeMode";

    /** A clock frequency changed */
    String EVENT_GUI_UPDATE_RCC_FREQUENCIES = "EventGuiUpdateRccFrequencies";
}
