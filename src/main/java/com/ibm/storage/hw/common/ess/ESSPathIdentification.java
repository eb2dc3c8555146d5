package com.ibm.storage.hw.common.ess;

import java.io.Serializable;

/**
 * Identifies a path from a logical subsystem of one storage system to a logical subsystem of another
 */
public class ESSPathIdentification implements Serializable {
    /**
     * The serial number and LSS id together name each end. Values are kept as given, with no range
     * or null check.
     */
    private final String sourceSerialNumber;
    private final int sourceLssId;
    private final String targetSerialNumber;
    private final int targetLssId;

    /**
     * @param sourceSerialNumber
     *            serial number of the source storage system
     * @param sourceLssId
     *            source logical subsystem id
     * @param targetSerialNumber
     *            serial number of the target storage system
     * @param targetLssId
     *            target logical subsystem id
     */
    public ESSPathIdentification(String sourceSerialNumber, int sourceLssId, String targetSerialNumber, int targetLssId) {
        // Instances are sent over RMI as call arguments, so every field must stay serializable.
        this.sourceSerialNumber = sourceSerialNumber;
        this.sourceLssId = sourceLssId;
        this.targetSerialNumber = targetSerialNumber;
        this.targetLssId = targetLssId;
    }

    /**
     * @return serial number of the source storage system
     */
    public String getSourceSerialNumber() {
        return sourceSerialNumber;
    }

    /**
     * @return source logical subsystem id
     */
    public int getSourceLssId() {
        return sourceLssId;
    }

    /**
     * @return serial number of the target storage system
     */
    public String getTargetSerialNumber() {
        return targetSerialNumber;
    }

    /**
     * @return target logical subsystem id
     */
    public int getTargetLssId() {
        return targetLssId;
    }
}
