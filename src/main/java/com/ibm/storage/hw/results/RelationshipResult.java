package com.ibm.storage.hw.results;

import com.ibm.storage.hw.common.ess.ESSVolumeIdentification;

/**
 * Result of a relationship query: one information code for each pair of source and target volumes
 */
public class RelationshipResult extends CommandResult {
    /**
     * The volumes are in no relationship
     */
    public static final int NO_RELATIONSHIP = 0;
    /**
     * The volumes are in a FlashCopy relationship
     */
    public static final int FLASHCOPY = 1;
    /**
     * The volumes are in a PPRC relationship
     */
    public static final int PPRC = 2;
    /**
     * A volume is invalid, or more than one source is mapped to the target
     */
    public static final int INVALID = -1;

    /**
     * May be null, as in the NOT_SUPPORTED answer to syncQueryRelationship, which has no target
     * list.
     */
    private final ESSVolumeIdentification[] sourceVolumes;
    private final ESSVolumeIdentification[] targetVolumes;
    /**
     * Entry i belongs to pair i of the two volume arrays. ESSHardwareLayer sets INVALID on every
     * pair whose target equals another pair's target.
     */
    private final int[] informationCodes;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     * @param sourceVolumes
     *            source volumes
     * @param targetVolumes
     *            target volumes
     * @param informationCodes
     *            a relationship constant for each pair
     */
    public RelationshipResult(int resultCode, String message, ESSVolumeIdentification[] sourceVolumes,
                              ESSVolumeIdentification[] targetVolumes, int[] informationCodes) {
        super(resultCode, message);
        this.sourceVolumes = sourceVolumes;
        this.targetVolumes = targetVolumes;
        // Arrays are kept as given, not copied. ESSHardwareLayer clones the codes before marking
        // them, so a vendor's array stays unchanged.
        this.informationCodes = informationCodes;
    }

    /**
     * @return source volumes
     */
    public ESSVolumeIdentification[] getSourceVolumes() {
        return sourceVolumes;
    }

    /**
     * @return target volumes
     */
    public ESSVolumeIdentification[] getTargetVolumes() {
        return targetVolumes;
    }

    /**
     * @return a relationship constant for each pair
     */
    public int[] getInformationCodes() {
        return informationCodes;
    }
}
