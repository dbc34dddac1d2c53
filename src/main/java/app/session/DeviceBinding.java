package app.session;

import java.util.Objects;

/** Firmware versions a device reports (0x12): ARM ("model_a_b_c"), MCU, FPGA, and the module, the ARM text up to its last "_". */
public final class DeviceBinding {
    public final String arm;
    public final String mcu;
    public final String fpga;
    public final String module;

    public DeviceBinding(String arm, String mcu, String fpga, String module) {
        this.arm = arm;
        this.mcu = mcu;
        this.fpga = fpga;
        this.module = module;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DeviceBinding)) return false;
        DeviceBinding that = (DeviceBinding) obj;
        return Objects.equals(arm, that.arm) && Objects.equals(mcu, that.mcu)
                && Objects.equals(fpga, that.fpga) && Objects.equals(module, that.module);
    }

    @Override
    public int hashCode() {
        return Objects.hash(arm, mcu, fpga, module);
    }

    @Override
    public String toString() {
        return "DeviceBinding(arm=" + arm + ", mcu=" + mcu + ", fpga=" + fpga + ", module=" + module + ')';
    }
}
