package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * DDR frequency check and address mapping, from the pin-out and the DDR clock
 */
public class DdrConfigManager implements DdrConstants {

    static final Logger log = LogManager.getLogger(DdrConfigManager.class.getName());

    /** Field value of a column bit that the device does not use */
    private static final int UNUSED_COLUMN = 31;
    /** Field value of a row bit that the device does not use */
    private static final int UNUSED_ROW = 15;
    /** Columns and banks of every supported device: 10 column bits and 3 bank bits */
    private static final int COLUMN_AND_BANK_BITS = 13;

    private final IP ip;
    private final ParamManager paramManager;
    private boolean errorDetected = false;

    public DdrConfigManager(IP ip, ParamManager paramManager) {
        this.ip = ip;
        this.paramManager = paramManager;
    }

    /**
     * @return true when the DDR clock differs from the DDR_Frequency parameter
     */
    public boolean isDdrFrequencyChange() {
        // Compares text, not numbers: 533.0 gives "533.0", the same form ddrFrequencyChange
        // stores. A stored clock therefore reads as unchanged.
        String clock = String.valueOf(MxSystem.getMxSystem().getClockFrequency(DDR_IP));
        return !clock.equals(paramManager.getParameterValue(REF_PARAM_DDR_FREQUENCY));
    }

    /**
     * Stores the DDR clock in DDR_Frequency and checks it against the limits of the DDR type
     */
    public void ddrFrequencyChange() {
        double frequency = MxSystem.getMxSystem().getClockFrequency(DDR_IP);
        paramManager.setParameterValue(REF_PARAM_DDR_FREQUENCY, String.valueOf(frequency));

        String type = DdrUtils.getModeValue(ip, MODE_DDR_TYPE);
        double minimum = DDR_FREQUENCY_MIN;
        // With no type, DDR_FREQUENCY_MIN applies. Any type other than DDR3 takes the
        // LPDDR2/LPDDR3 minimum.
        if (MODE_DDR_TYPE_VALUE_DDR3.equals(type)) {
            minimum = DDR_FREQUENCY_MIN_DDR3;
        } else if (type != null) {
            minimum = DDR_FREQUENCY_MIN_LPDDR2_LPDDR3;
        }
        // Set again on every call, so a later valid clock clears an earlier error.
        errorDetected = frequency < minimum || frequency > DDR_FREQUENCY_MAX;
        if (errorDetected) {
            log.error("[DDR IP] DDR frequency {} MHz out of the {} limits [{}, {}] MHz", frequency, type, minimum,
                      DDR_FREQUENCY_MAX);
        }
    }

    /**
     * @return true when the last DDR frequency check failed
     */
    public boolean isErrorDetected() {
        return errorDetected;
    }

    /**
     * Sets the ADDRMAP fields from the device geometry and ADDRESS_MAPPING: columns take HIF bits 0
     * to 9, then banks and rows in RBC or BRC order. A field is the HIF bit of the address bit less
     * its internal base: the bit for columns, bit + 2 for banks, bit + 6 for rows.
     */
    public void refreshAddressMapParams() {
        Integer density = DdrUtils.getDensity(ip);
        // Without a complete pin-out, the ADDRMAP fields keep their previous values.
        if (density == null) {
            return;
        }
        // Any width other than 16 bits counts as 32.
        int widthBits = MODE_WIDTH_VALUE_16_BITS.equals(DdrUtils.getModeValue(ip, MODE_WIDTH)) ? 16 : 32;
        // Gb to bits in a long: 4 << 30 is 2^32, which overflows an int.
        long densityBits = (long) density << 30;
        // Gives log2 only for a power-of-two density. For example, 4Gb on 16 bits is 2^32 / 16 =
        // 2^28 words, and 28 - 13 = 15 row bits.
        int rows = Long.numberOfTrailingZeros(densityBits / widthBits) - COLUMN_AND_BANK_BITS;

        boolean brc = REF_PARAM_ADDRESS_MAPPING_BRC.equals(paramManager.getParameterValue(REF_PARAM_ADDRESS_MAPPING));
        // RBC puts banks at HIF 10 to 12 and rows from 13. BRC puts rows from 10 and banks after
        // them. With 15 rows, the banks start at 25.
        int firstBankHif = brc ? 10 + rows : 10;
        int firstRowHif = brc ? 10 : 13;

        for (String column : new String[] {ADDRMAP_COL_B2, ADDRMAP_COL_B3, ADDRMAP_COL_B4, ADDRMAP_COL_B5,
                ADDRMAP_COL_B6, ADDRMAP_COL_B7, ADDRMAP_COL_B8, ADDRMAP_COL_B9}) {
            // Column bit n sits on HIF bit n, so each offset is 0.
            setField(column, 0);
        }
        // Only 10 column bits are used, so bits 10 and 11 are unused.
        setField(ADDRMAP_COL_B10, UNUSED_COLUMN);
        setField(ADDRMAP_COL_B11, UNUSED_COLUMN);

        for (String bank : new String[] {ADDRMAP_BANK_B0, ADDRMAP_BANK_B1, ADDRMAP_BANK_B2}) {
            // Each bank field is relative to its own base, so the three consecutive bits share one
            // value: 10 - 2 = 8 for RBC, 25 - 2 = 23 for BRC with 15 rows.
            setField(bank, firstBankHif - 2);
        }
        setField(ADDRMAP_ROW_B0, firstRowHif - 6);
        setField(ADDRMAP_ROW_B1, firstRowHif - 6);
        setField(ADDRMAP_ROW_B2_10, firstRowHif - 6);
        String[] upperRows = {ADDRMAP_ROW_B11, ADDRMAP_ROW_B12, ADDRMAP_ROW_B13, ADDRMAP_ROW_B14, ADDRMAP_ROW_B15};
        for (int i = 0; i < upperRows.length; i++) {
            // Row bit 11 + i is mapped only while below the row count. With 15 rows, bits 11 to 14
            // take the offset and bit 15 is unused.
            setField(upperRows[i], 11 + i < rows ? firstRowHif - 6 : UNUSED_ROW);
        }
    }

    private void setField(String field, int value) {
        paramManager.setParameterValue(field, String.valueOf(value));
    }
}
