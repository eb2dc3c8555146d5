package com.ibm.storage.hw.common.ess;

import java.io.Serializable;

/**
 * Identifies a volume by its storage system, logical subsystem and volume id
 */
public class ESSVolumeIdentification implements Serializable {
    /**
     * This class has no equals. ESSHardwareLayer compares volumes field by field, and two null
     * serial numbers count as equal there.
     */
    private final String serialNumber;
    private final int lssId;
    private final int volumeId;

    /**
     * @param serialNumber
     *            serial number of the storage system
     * @param lssId
     *            logical subsystem id
     * @param volumeId
     *            volume id within the logical subsystem
     */
    public ESSVolumeIdentification(String serialNumber, int lssId, int volumeId) {
        // Values are kept as given, with no range or null check.
        this.serialNumber = serialNumber;
        this.lssId = lssId;
        this.volumeId = volumeId;
    }

    /**
     * @return serial number of the storage system
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @return logical subsystem id
     */
    public int getLssId() {
        return lssId;
    }

    /**
     * @return volume id within the logical subsystem
     */
    public int getVolumeId() {
        return volumeId;
    }
}
