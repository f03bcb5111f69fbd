/*
 * Collects the shared names and numbers for the DDR plugin. These are parameter and mode names as
 * they appear in the IP data, DDR type and width values, timing and address-map field names,
 * tuning register names, status codes and frequency limits. Fields in an interface are implicitly
 * public, static and final, and classes such as IpDdr implement it to use the names unqualified.
 * Because the mode names are compile-time String constants, they can serve as switch case labels,
 * as IpDdr's mode checks do.
 */
package com.st.microxplorer.plugins.ip.ipddr.gui;

/**
 * Definition of all constants for DDR tuning phase
 */
public interface DdrConstants {
    // DDR
    String DDR_IP = "DDR";

    //REF_PARAMETER
    String REF_PARAM_ADDRESS_MAPPING     = "ADDRESS_MAPPING";
    /**
     * Choices under ADDRESS_MAPPING; the three-letter codes are used as given.
     */
    String REF_PARAM_ADDRESS_MAPPING_RBC = "RBC";
    String REF_PARAM_ADDRESS_MAPPING_BRC = "BRC";
    String REF_PARAM_SPEED_BIN_GRADE     = "SPEED_BIN_GRADE";
    /**
     * The two speed bin grade config names differ only in case and separators. String comparison
     * is case-sensitive, so the matching spelling must be used.
     */
    String REF_PARAM_SPEED_BIN_GRADE_CONFIG = "SPEED BIN GRADE CONFIG";
    String REF_PARAM_SPEED_CONFIG           = "Speed Bin Grade Config";
    String REF_PARAM_SCHEDULING_AND_QOS     = "SCHEDULING_AND_QOS";
    /**
     * CONFIG 0 to CONFIG 6 and Config0 to Config6 are two separate sets of seven names each.
     */
    String REF_PARAM_SCHEDULING_AND_QOS_CONFIG0 = "CONFIG 0";
    String REF_PARAM_SCHEDULING_AND_QOS_CONFIG1 = "CONFIG 1";
    String REF_PARAM_SCHEDULING_AND_QOS_CONFIG2 = "CONFIG 2";
    String REF_PARAM_SCHEDULING_AND_QOS_CONFIG3 = "CONFIG 3";
    String REF_PARAM_SCHEDULING_AND_QOS_CONFIG4 = "CONFIG 4";
    String REF_PARAM_SCHEDULING_AND_QOS_CONFIG5 = "CONFIG 5";
    String REF_PARAM_SCHEDULING_AND_QOS_CONFIG6 = "CONFIG 6";
    String REF_PARAM_CONFIG0 = "Config0";
    String REF_PARAM_CONFIG1 = "Config1";
    String REF_PARAM_CONFIG2 = "Config2";
    String REF_PARAM_CONFIG3 = "Config3";
    String REF_PARAM_CONFIG4 = "Config4";
    String REF_PARAM_CONFIG5 = "Config5";
    String REF_PARAM_CONFIG6 = "Config6";
    String REF_PARAM_RELAXED_TIMING_MODE = "RELAXED_TIMING_MODE";
    String REF_PARAM_TEMPERATURE_OVER_85C = "TEMPERATURE_OVER_85C";
    String REF_PARAM_IMPEDANCE_DURING_READ = "IMPEDANCE_DURING_READ";
    String REF_PARAM_IMPEDANCE_DURING_WRITE = "IMPEDANCE_DURING_WRITE";
    String REF_PARAM_RELAXED_ALLOWED = "Relaxed_Allowed";
    /**
     * The true value of Relaxed_Allowed is held as the text "1", not as a number.
     */
    String REF_PARAM_RELAXED_ALLOWED_TRUE = "1";
    String REF_PARAM_REGISTER = "REGISTER";
    /**
     * Same text as MODE_WIDTH; one names a parameter and the other a pinout mode.
     */
    String REF_PARAM_WIDTH    = "Width";
    /**
     * IpDdr.getReport matches this name to copy the current frequency into the default value.
     */
    String REF_PARAM_DDR_FREQUENCY       = "DDR_Frequency";
    String REF_PARAM_MINI_PROG_VERSION   = "CubeProgrammer_Minimal_Version";
    String REF_PARAM_DDR_START_ADDRESS   = "DDR_Start_Address";

    // DDR Modes
    String MODE_DDR_TYPE            = "DDR Type";
    /**
     * IpDdr counts any one of these three as density being set, whatever DDR type and width are
     * chosen.
     */
    String MODE_DENSITY_DDR3_16BITS = "Density_DDR3_16bits";
    String MODE_DENSITY_DDR3_32BITS = "Density_DDR3_32bits";
    String MODE_DENSITY_LPDDR       = "Density_LPDDR";
    String MODE_WIDTH               = "Width";

    /**
     * Exact display values of the DDR Type mode, including the slash and spaces.
     */
    String MODE_DDR_TYPE_VALUE_DDR3   = "DDR3 / DDR3L";
    String MODE_DDR_TYPE_VALUE_LPDDR2 = "LPDDR2";
    String MODE_DDR_TYPE_VALUE_LPDDR3 = "LPDDR3";

    /**
     * Same text as MODE_WIDTH_VALUE_32_BITS.
     */
    String REF_MODE_32BITS = "32bits";

    String MODE_WIDTH_VALUE_16_BITS = "16bits";
    String MODE_WIDTH_VALUE_32_BITS = "32bits";

    //Unsupported uses
    String NOT_SUPPORTED_YET = "Not supported yet";

    // Timing values
    double DLL_LOCK_TIME       = 5.12;
    /**
     * The unit comments differ: ns for this value and us for the next two, so values must be
     * converted before they are mixed.
     */
    double FIFTY_NS            = 50.0; // in ns
    double FIVE_HUNDRED_US = 500.0; // in us
    double TWO_HUNDRED_US = 200.0; // in us

    /* Timing names */
    String TIMING_WR2PRE              = "wr2pre";
    String TIMING_T_FAW               = "t_faw";
    String TIMING_T_RASMAX            = "tRASmax";
    String TIMING_TWR                 = "tWR";
    String TIMING_TREFI               = "tREFI";
    String TIMING_T_RAS_MAX           = "t_ras_max";
    String TIMING_T_RAS_MIN           = "t_ras_min";
    String TIMING_T_RD2PRE            = "t_rd2pre";
    String TIMING_WRITE_LATENCY       = "write_latency";
    String TIMING_READ_LATENCY        = "read_latency";
    String TIMING_RD2WR               = "rd2wr";
    String TIMING_WR2RD               = "wr2rd";
    String TIMING_T_MRD               = "t_mrd";
    String TIMING_T_RCD               = "t_rcd";
    String TIMING_T_CCD               = "t_ccd";
    String TIMING_T_RRD               = "t_rrd";
    String TIMING_T_CKESR             = "t_ckesr";
    String TIMING_T_CKE               = "t_cke";
    String TIMING_T_CKCSX             = "t_ckcsx";
    String TIMING_TXSDLL              = "tXSDLL";
    String TIMING_T_XSR               = "t_xsr";
    String TIMING_T_RFC_NOM_X1_X32    = "t_rfc_nom_x1_x32";
    String TIMING_T_RFC_MIN           = "t_rfc_min";
    String TIMING_DFI_T_RDATA_EN      = "dfi_t_rddata_en";
    String TIMING_DFI_TPHY_WRLAT      = "dfi_tphy_wrlat";
    String TIMING_TDLLLOCK            = "tdlllock";
    String TIMING_TDLLSRST            = "tdllsrst";
    String TIMING_TDINIT1             = "tdinit1";
    String TIMING_TDINIT0             = "tdinit0";
    String TIMING_TDINIT2             = "tdinit2";
    /**
     * tdqsckmax and tDQSCKmax are separate keys that differ only in case.
     */
    String TIMING_TDQSCKMAX_LOWERCASE = "tdqsckmax";
    String TIMING_TDQSCKMIN_LOWERCASE = "tdqsckmin";
    String TIMING_MR0_WR              = "MR0.WR";
    String TIMING_MR0_CL              = "MR0.CL";
    String TIMING_TDQSCKMAX_UPPERCASE = "tDQSCKmax";
    String TIMING_TRFCAB              = "tRFCab";
    String TIMING_MR1_BL              = "MR1.BL";
    String TIMING_MR1_NWR             = "MR1.nWR";
    String TIMING_MR2_RLWL            = "MR2.RLWL";
    String TIMING_T_MOD               = "t_mod";

    String DATA_BUS_WIDTH             = "data_bus_width";

    String TDINIT3                    = "tdinit3";

    /**
     * Column address-map fields run from b2 to b11 (ten names), bank fields from b0 to b2, and row
     * fields are b0, b1, a combined b2_10, then b11 to b15.
     */
    String ADDRMAP_COL_B2   = "addrmap_col_b2";
    String ADDRMAP_COL_B3   = "addrmap_col_b3";
    String ADDRMAP_COL_B4   = "addrmap_col_b4";
    String ADDRMAP_COL_B5   = "addrmap_col_b5";
    String ADDRMAP_COL_B6   = "addrmap_col_b6";
    String ADDRMAP_COL_B7   = "addrmap_col_b7";
    String ADDRMAP_COL_B8   = "addrmap_col_b8";
    String ADDRMAP_COL_B9   = "addrmap_col_b9";
    String ADDRMAP_COL_B10  = "addrmap_col_b10";
    String ADDRMAP_COL_B11  = "addrmap_col_b11";

    String ADDRMAP_BANK_B0 = "addrmap_bank_b0";
    String ADDRMAP_BANK_B1 = "addrmap_bank_b1";
    String ADDRMAP_BANK_B2 = "addrmap_bank_b2";

    String ADDRMAP_ROW_B0 = "addrmap_row_b0";
    String ADDRMAP_ROW_B1 = "addrmap_row_b1";
    String ADDRMAP_ROW_B2_10 = "addrmap_row_b2_10";
    String ADDRMAP_ROW_B11 = "addrmap_row_b11";
    String ADDRMAP_ROW_B12 = "addrmap_row_b12";
    String ADDRMAP_ROW_B13 = "addrmap_row_b13";
    String ADDRMAP_ROW_B14 = "addrmap_row_b14";
    String ADDRMAP_ROW_B15 = "addrmap_row_b15";

    /**
     * Twelve register names: DQSTR, DQTR and DLLCR for each of DX0 to DX3.
     */
    String[] TUNING_REGISTERS = {
            "DX0DQSTR", "DX1DQSTR", "DX2DQSTR", "DX3DQSTR",
            "DX0DQTR",  "DX1DQTR",  "DX2DQTR",  "DX3DQTR",
            "DX0DLLCR", "DX1DLLCR", "DX2DLLCR", "DX3DLLCR"};

    /**
     * Zero means success and negative values mean failure. The write and collect sets use the same
     * numbers, so a value alone does not show which operation produced it.
     */
    int TUNING_PARAM_WRITE_OK             =  0;
    int TUNING_PARAM_WRITE_KO_NOCONFIG    = -1;
    int TUNING_PARAM_WRITE_KO_NODETAILS   = -2;

    int COLLECT_REGISTER_OK             =  0;
    int COLLECT_REGISTER_KO_NOCONFIG    = -1;
    int COLLECT_REGISTER_KO_NODETAILS   = -2;

    String ERROR_MSG_INCORRECT_BYTE_NUMBER = "[DDR IP] Tyring access to tuning parameters with incorrect byte number indicated - can not provide tuning parameters";
    /**
     * With String.format this gives 0x followed by eight uppercase, zero-padded hex digits; for
     * example, 26 gives 0x0000001A.
     */
    String REGISTER_VALUE_FORMAT           = "0x%08X";

    // DDR constant limits

    double DDR_FREQUENCY_MIN = 0.0;    //in MHz

    /**
     * The lower bound depends on DDR type: 300 MHz for DDR3 and 200 MHz for LPDDR2 and LPDDR3.
     * Both share one upper bound of 533 MHz, while DDR_FREQUENCY_MIN above is 0.
     */
    double DDR_FREQUENCY_MIN_DDR3          = 300.0; //in MHz
    double DDR_FREQUENCY_MIN_LPDDR2_LPDDR3 = 200.0; //in MHz
    double DDR_FREQUENCY_MAX               = 533.0; //in MHz
}
