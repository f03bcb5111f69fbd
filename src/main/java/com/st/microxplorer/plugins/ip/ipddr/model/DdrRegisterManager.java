package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;

/**
 * DDR controller registers, from the timing set of the pin-out, DDR_Frequency and the ADDRMAP fields
 */
public class DdrRegisterManager implements DdrConstants {

    private final IP ip;
    private final ParamManager paramManager;

    /** False while no valid pin-out gave a timing set */
    private boolean timingSetFound = false;
    /** Timings in ns */
    private double tRas;
    private double tFaw;
    private double tWr;
    private double tRefi;
    private double tRfc;
    /** Write latency in clocks */
    private int writeLatency;
    /** MSTR register: the DDR type and the bus width */
    private int mstr;

    public DdrRegisterManager(IP ip, ParamManager paramManager) {
        this.ip = ip;
        this.paramManager = paramManager;
        // Only picks the timing set. Registers are written by refreshRegisters.
        ddrRegistersReComputing();
    }

    /**
     * Takes the timing set of the pin-out's DDR type and device density; none when the pin-out is
     * not valid
     */
    public void ddrRegistersReComputing() {
        Integer density = DdrUtils.getDensity(ip);
        // With an invalid pin-out, the old timings remain but refreshRegisters writes nothing, so
        // the registers keep their last values.
        timingSetFound = density != null;
        if (!timingSetFound) {
            return;
        }
        String type = DdrUtils.getModeValue(ip, MODE_DDR_TYPE);
        boolean width16 = MODE_WIDTH_VALUE_16_BITS.equals(DdrUtils.getModeValue(ip, MODE_WIDTH));
        tFaw = FIFTY_NS;
        tWr = 15.0;
        if (MODE_DDR_TYPE_VALUE_DDR3.equals(type)) {
            // A 32-bit DDR3 bus is two 16-bit devices, each holding half the density
            int deviceDensity = width16 ? density : density / 2;
            tRas = 37.5;
            tRefi = 7800.0;
            writeLatency = 6;
            // tRfc in ns by device density in Gb: up to 1 gives 110, 2 gives 160, 4 gives 260, and
            // anything else 350.
            tRfc = deviceDensity <= 1 ? 110.0 : deviceDensity == 2 ? 160.0 : deviceDensity == 4 ? 260.0 : 350.0;
            mstr = 1;
        } else {
            tRas = 42.0;
            tRefi = 3900.0;
            writeLatency = 4;
            tRfc = density <= 4 ? 130.0 : 210.0;
            // MSTR bit 2 marks LPDDR2 and bit 3 any other LPDDR type. DDR3 uses bit 0.
            mstr = MODE_DDR_TYPE_VALUE_LPDDR2.equals(type) ? 1 << 2 : 1 << 3;
        }
        if (width16) {
            // Bit 12 marks the 16-bit bus. A 16-bit DDR3 gives 0x00001001.
            mstr |= 1 << 12;
        }
    }

    /**
     * Computes MSTR, DRAMTMG0, RFSHTMG and ADDRMAP1 to ADDRMAP6; nothing without a timing set
     */
    public void refreshRegisters() {
        if (!timingSetFound) {
            return;
        }
        // A missing or non-numeric DDR_Frequency throws.
        double frequency = Double.parseDouble(paramManager.getParameterValue(REF_PARAM_DDR_FREQUENCY));
        // 7800 ns at 533 MHz is 4157.4 clocks. Multiplied by 9 and divided by 1024, that floors to
        // 36 (0x24).
        int tRasMax = (int) Math.floor(9 * tRefi * frequency / 1000 / 1024);
        int wr2pre = writeLatency + 4 + clocks(tWr, frequency);
        // 7800 * 533 / 1000 / 32 = 129.9, which floors to 129 (0x81).
        int tRfcNomX1X32 = (int) Math.floor(tRefi * frequency / 1000 / 32);

        setRegister("MSTR", mstr);
        // Fields are not masked, so each must fit below the next field's shift. At 533 MHz for
        // DDR3: 20 | 36 << 8 | 27 << 16 | 18 << 24 = 0x121B2414.
        setRegister("DRAMTMG0", clocks(tRas, frequency) | tRasMax << 8 | clocks(tFaw, frequency) << 16 | wr2pre << 24);
        setRegister("RFSHTMG", clocks(tRfc, frequency) | tRfcNomX1X32 << 16);
        setRegister("ADDRMAP1", fields(ADDRMAP_BANK_B0, ADDRMAP_BANK_B1, ADDRMAP_BANK_B2));
        setRegister("ADDRMAP2", fields(ADDRMAP_COL_B2, ADDRMAP_COL_B3, ADDRMAP_COL_B4, ADDRMAP_COL_B5));
        setRegister("ADDRMAP3", fields(ADDRMAP_COL_B6, ADDRMAP_COL_B7, ADDRMAP_COL_B8, ADDRMAP_COL_B9));
        setRegister("ADDRMAP4", fields(ADDRMAP_COL_B10, ADDRMAP_COL_B11));
        setRegister("ADDRMAP5", fields(ADDRMAP_ROW_B0, ADDRMAP_ROW_B1, ADDRMAP_ROW_B2_10, ADDRMAP_ROW_B11));
        setRegister("ADDRMAP6", fields(ADDRMAP_ROW_B12, ADDRMAP_ROW_B13, ADDRMAP_ROW_B14, ADDRMAP_ROW_B15));
    }

    /** @return the clocks covering that time in ns at that frequency in MHz */
    private static int clocks(double time, double frequency) {
        // Rounds up, so a part clock counts as a whole one: 37.5 ns at 533 MHz is 19.99, giving
        // 20.
        return (int) Math.ceil(time * frequency / 1000);
    }

    /** @return the ADDRMAP fields packed one a byte, the first from bit 0 */
    private int fields(String... names) {
        int value = 0;
        for (int i = 0; i < names.length; i++) {
            // Each field must hold a decimal value from 0 to 255. The fourth field lands in bits
            // 24 to 31.
            value |= Integer.parseInt(paramManager.getParameterValue(names[i])) << (8 * i);
        }
        return value;
    }

    private void setRegister(String name, int value) {
        // 0x1001 is written as "0x00001001".
        paramManager.setParameterValue(name, String.format(REGISTER_VALUE_FORMAT, value));
    }
}
