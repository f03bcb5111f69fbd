/*
 * Plugs the DDR controller into the tool as an IP plugin. It checks that the pinout has chosen DDR
 * type, width and density, then shows either a warning pane or the tuning panel. It keeps DDR
 * settings in step with pinout and clock changes, and writes the IP's parameter report. onEnable
 * must run before getUI or setConfigurationState, because it builds the parameter, configuration
 * and register managers that they share. The system-wide listener is added in onEnable and removed
 * in onDisable, and propertyChange is where mode and clock events drive recomputation.
 */
package com.st.microxplorer.plugins.ip.ipddr;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrParametersView;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrConfigManager;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrRegisterManager;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrUtils;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.plugins.ipmanager.util.IPReport;
import com.st.microxplorer.util.CommonComponentProvider;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * DDR IP entry point
 *
 */
public class IpDdr extends IPUIPlugin implements CommonComponentProvider, ActionDoneListener, PropertyChangeListener, DdrConstants, GuiChangeEvents {

    /**
     * Static so that the static main method can log through the same logger as the instance
     * methods.
     */
    static final Logger log = LogManager.getLogger(IpDdr.class.getName());

    /** Main panel */
    private MainPanel mclMainPanel = null;

    /** Parameter manager */
    private ParamManager mclparamManager;

    /** DDR parameter view */
    private DdrParametersView mclDdrParametersView = null;

    /** JOptionPane panel */
    private JOptionPane pane;

    /**
     * Both managers wrap the same IP and the shared parameter manager. onEnable creates them, and
     * propertyChange creates either one itself if it is still null before using it.
     */
    private DdrRegisterManager mclDdrRegisterManager = null;
    private DdrConfigManager   mclDdrConfigManager   = null;

    /**
     * Needs mclparamManager from onEnable. When checkModes finds a missing input it returns a
     * warning pane; otherwise it returns a new MainPanel on each call, around a view that is built
     * once and kept across openings.
     */
    @Override
    public Component getUI() {
        log.info("[DDR IP] PluginUI initialization");

        // Check the modes set (DDR Modes)
        String errorMessage = checkModes(ip.getModesSet());

        // If an error message occurs, display it
        if (!errorMessage.isEmpty()) {
            Icon warningIcon = IconsList.PeriphWarning.getIcon(24, 24);
            JLabel warningLabel = new JLabel(errorMessage, warningIcon, SwingConstants.LEFT);
            warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
            // An empty options array gives the pane no buttons, with -1 as the initial value. This
            // object listens on the pane, so a VALUE_PROPERTY change from it closes the parent
            // window in propertyChange.
            Object[] options = {};
            pane = new JOptionPane(warningLabel, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options,
                                   -1);
            pane.addPropertyChangeListener(this);
            log.debug("[DDR IP] Can not open the configuration pane, cf error messages: " + errorMessage);
            return pane;
        }

        // The first opening builds the view from the three managers. Later openings keep that view
        // and instead call saveParameterToBeThenRestored on the shared parameter manager before
        // the new MainPanel is made.
        if(mclDdrParametersView == null){
            mclDdrParametersView = new DdrParametersView(mclparamManager, mclDdrConfigManager, mclDdrRegisterManager);
        }else{
            mclparamManager.saveParameterToBeThenRestored();
        }

        mclMainPanel = new MainPanel(this, mclparamManager, mclDdrParametersView);
        return mclMainPanel;
    }

    @Override
    public void onDisable() {
        // Stops system events from reaching the plugin while it is disabled; onEnable adds the
        // listener back.
        MxSystem.getMxSystem().removePropertyChangeListener(this);
    }

    @Override
    public void onEnable() {
        // The managers are set up only on the first enable; the system listener, removed by
        // onDisable, is registered again on every enable.
        if(mclparamManager == null){
            mclparamManager = new ParamManager(this.ip);
            mclDdrConfigManager   = new DdrConfigManager(this.ip, mclparamManager);
            mclDdrRegisterManager = new DdrRegisterManager(this.ip, mclparamManager);
        }
        MxSystem.getMxSystem().addPropertyChangeListener(this);
    }

    /**
     * Entry point used for UI debug
     *
     * @param args standard
     */
    public static void main(String[] args) {
        log.debug("[DDR IP] main() method called");
        // Registers this class as the debug view for IP names matched by this regular expression,
        // then starts the full application.
        String ipMatch = ".*DDR*";
        IpPluginManagement.registerViewForDebug(IpDdr.class, ipMatch);
        MicroXplorer.main(args);
    }

   /**
    * Each time the IP flows for the product grid schema are generated
    * or for the pinout defined, the plugin treat it to take into account modification.
    * @param evt the event that has been detected
    */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String sOldValue;

       // Each time a pinout event is detected (GPIO or Update parameter from Pinout) but having DDR in the name
        if ((evt.getPropertyName().equals("EventMcuChangeMode") || evt.getPropertyName().equals("EventMcuUpdateIPParameters"))) {
            sOldValue = (String) evt.getOldValue();
            if (sOldValue.contains(ip.getInstanceName())) {
                DdrUtils ddrUtils = new DdrUtils();
                if (ddrUtils.isDdrConfigurationValid(ip)) {
                    log.info("[DDR IP] Detected a property change in Pinout panel to be treated (DDR density, DDR width or DDR type change)");
                    if (mclDdrConfigManager == null) {
                        mclDdrConfigManager = new DdrConfigManager(ip, mclparamManager);
                    }
                    // An existing register manager is recomputed first, while a newly built one is
                    // not. The frequency, address-map and register refreshes then run in that
                    // order, and the view is rebuilt only if getUI has already created it.
                    if(mclDdrRegisterManager == null){
                        mclDdrRegisterManager = new DdrRegisterManager(ip, mclparamManager);
                    }else{
                        mclDdrRegisterManager.ddrRegistersReComputing();
                    }
                    mclDdrConfigManager.ddrFrequencyChange();
                    mclDdrConfigManager.refreshAddressMapParams();
                    mclDdrRegisterManager.refreshRegisters();
                    if(mclDdrParametersView != null){
                        mclDdrParametersView.rebuild();
                    }
                }
            }
        }
        // DDR frequency modification
        else if ((evt.getPropertyName().equals("EventGuiUpdateRccFrequencies"))) {

            // Clock-tree updates are handled only once a configuration manager exists and reports
            // that the DDR frequency itself changed. Registers are refreshed after the frequency
            // so they use the new clock.
            if ((mclDdrConfigManager != null) && (mclDdrConfigManager.isDdrFrequencyChange())) {

                log.debug("[DDR IP] Treat the DDR clock value change");
                mclDdrConfigManager.ddrFrequencyChange();

                if (mclDdrRegisterManager != null) {
                    mclDdrRegisterManager.refreshRegisters();
                }
            }
        }

       // Runs for every event, apart from the branches above. When the source is the warning pane
       // from getUI and its value property changes, the parent window is disposed. Before any pane
       // exists, pane is null and equals returns false.
       if (evt.getSource().equals(pane)
                && (evt.getPropertyName().equals(JOptionPane.VALUE_PROPERTY))) {
            getParent().dispose();
        }
    }

    /**
     * Default configuration state
     */
    @Override
    public void setConfigurationState() {
        //if ddr type / width / density not set
        if (checkModes(ip.getModesSet()).equals("DDR inputs missing from Pinout: DDR type, DDR width, DDR density")) {
            // This literal is exactly the checkModes text when none of the three modes is set, so
            // an IP left untouched in the pinout gets the default state rather than an error.
            mclparamManager.setConfigurationState();
        } else if (checkModes(ip.getModesSet()).isEmpty() && (mclDdrConfigManager != null && !mclDdrConfigManager.isErrorDetected())) {
            // All three modes are set and an existing configuration manager reports no error, so
            // the IP gets the default state. With no configuration manager this branch is skipped.
            mclparamManager.setConfigurationState();
        } else if (checkAtLeastOneMode(ip.getModesSet()).isEmpty() && ( mclDdrConfigManager != null && !mclDdrConfigManager.isErrorDetected())){
            // checkAtLeastOneMode returns empty only when no DDR mode is set at all, so this
            // branch needs that as well as an error-free configuration manager.
            mclparamManager.setConfigurationState();
        } else {
            // A partial mode selection, such as type and width without density, or a configuration
            // error, ends here and marks the IP as in error.
            mclparamManager.setConfigurationState("Error");
        }
        // mState copies whatever state the parameter manager now holds.
        mState = mclparamManager.getConfigurationState();
    }

    @Override
    public void getReport(Chapter chapter) throws BadElementException {
        // A separate ParamManager, not the shared one, is filled from the IP and used for the
        // whole report.
        ParamManager paramManager = new ParamManager(this.ip);
        paramManager.updateIpParameters();

        IPReport report = new IPReport(chapter, this.ip, paramManager);

        List<Parameter> parameterSettings = paramManager.getIpParameters("Parameter Settings", false);
        List<Parameter> parameterTuning = paramManager.getIpParameters("DDR tuning", false);

        List<String> listOfTabs = new ArrayList<>();
        List<String> groups = new ArrayList<>();

        /* The current DDR frequency is reported as the default value */
        for (Parameter param : parameterSettings) {
            // Copies the current frequency into the default so the report shows the frequency in
            // use. A null current value leaves the default as it is.
            if ( REF_PARAM_DDR_FREQUENCY.equals(param.getName()) ) {
                if (param.getCurrentValue() != null) {
                    param.setDefaultValue(param.getCurrentValue());
                }
            }

            // Each group is kept once, in first-seen order, from the settings tab and then the
            // tuning tab; groups A,B then B,C give A,B,C.
            if (!groups.contains(param.getGroup())) {
                groups.add(param.getGroup());
            }
        }

        for (Parameter param : parameterTuning) {
            if (!groups.contains(param.getGroup())) {
                groups.add(param.getGroup());
            }
        }

        // These tab titles are the same names passed to getIpParameters above.
        listOfTabs.add("Parameter Settings");
        listOfTabs.add("DDR tuning");

        // initializing the report
        report.setListOfTabs(listOfTabs);
        report.setListOfGroup(groups);
        report.setWrite2LModes(true);
        // getIPReport runs last, after the tabs, groups and mode flag are set.
        report.getIPReport();
    }


    /* CommonComponentProvider interface management - not supported yet */

    @Override
    public boolean isCommonComponentSupported(IP ip) {
        // Every CommonComponentProvider and ActionDoneListener method in this class throws this
        // exception, so callers must not send common-component or action-done calls to this
        // plugin.
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public Component getCommonComponent(IP ip) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public Component getCommonComponentPropertyChangeFirer(IP ip) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public ActionDoneListener getActionDoneListener() {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    public String getCommonComponentState(IP ip) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public void done(Object toConsume, Object result) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public void done(Object toConsume, Object result, Object toprod) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    //private methods
    /**
     * Checks whether the modes "DDR Type", "Width" and "Density_..." are set correctly
     *
     * @param modes set
     * @return message error if not set or empty String either
     */
    private String checkModes(Collection<Mode> modes) {

        String message = "";
        boolean ddrTypeModeSet = false;
        boolean ddrWidthSet = false;
        boolean ddrDensitySet = false;

        // Only the parent mode's internal name is tested. Any one of the three density modes
        // counts as density being set, and other modes fall to default. An empty collection leaves
        // all three flags false.
        for (Mode mode : modes) {
            switch (mode.getParentMode().getInternalName()) {
                case MODE_DDR_TYPE:
                    ddrTypeModeSet = true;
                    break;
                case MODE_WIDTH:
                    ddrWidthSet = true;
                    break;
                case MODE_DENSITY_DDR3_16BITS:
                case MODE_DENSITY_DDR3_32BITS:
                case MODE_DENSITY_LPDDR:
                    ddrDensitySet = true;
                    break;
                default:
                    break;
            }
        }

        if (!(ddrTypeModeSet && ddrWidthSet && ddrDensitySet)) {
            message += "DDR inputs missing from Pinout: ";

            // A ", " is added only after an earlier name. With type set and width and density
            // missing, the result is "DDR inputs missing from Pinout: DDR width, DDR density";
            // with all three missing, it is the full text that setConfigurationState compares
            // against.
            if (!ddrTypeModeSet) {
                message += "DDR type";
            }

            if (!ddrWidthSet) {
                if (!ddrTypeModeSet) {
                    message += ", ";
                }
                message += "DDR width";
            }

            if (!ddrDensitySet) {
                if (!ddrTypeModeSet || !ddrWidthSet) {
                    message += ", ";
                }
                message += "DDR density";
            }
        }

        return message;
    }

    /**
     * Checks whether at least one of the modes "DDR Type", "Width" and "Density_..." is set
     *
     * @param modes set
     * @return message error if not set or empty String either
     */
    private String checkAtLeastOneMode(Collection<Mode> modes) {
        // The result reads the opposite way to checkModes: a non-empty text means some DDR mode is
        // present, and empty means none of the five modes is in the set.
        String message = "";
        boolean ddrModeSet = false;

        for (Mode mode : modes) {
            switch (mode.getParentMode().getInternalName()) {
                case MODE_DDR_TYPE:
                case MODE_WIDTH:
                case MODE_DENSITY_DDR3_16BITS:
                case MODE_DENSITY_DDR3_32BITS:
                case MODE_DENSITY_LPDDR:
                    ddrModeSet = true;
                    break;
                default:
                    break;
            }
        }
        if (ddrModeSet) {
            message = "At least one mode is set";
        }
        return message;
    }

    /**
     * No per-save state is kept here, so there is nothing to store or clear.
     */
    @Override
    public void setSaveData(boolean needSaving, IP ip) {
        // nothing to do

    }
}
