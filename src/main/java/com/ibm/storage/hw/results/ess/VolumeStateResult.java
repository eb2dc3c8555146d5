package com.ibm.storage.hw.results.ess;

import com.ibm.storage.hw.results.CommandResult;

/**
 * Result of a volume state query: the state of each volume
 */
public class VolumeStateResult extends CommandResult {
    /**
     * The volume is in no relationship
     */
    public static final int SIMPLEX = 0;
    /**
     * The volume is invalid
     */
    public static final int INVALID = -1;
    /**
     * Bit set where the volume is a FlashCopy source
     */
    public static final int FLASHCOPY_SOURCE = 1;
    /**
     * Bit set where the volume is a FlashCopy target
     */
    public static final int FLASHCOPY_TARGET = 2;
    /**
     * Bit set where the volume is a PPRC primary
     */
    public static final int PPRC_PRIMARY = 4;
    /**
     * Bit set where the volume is a PPRC secondary
     */
    public static final int PPRC_SECONDARY = 8;
    /**
     * Bit set where the volume's PPRC pair is suspended
     */
    public static final int SUSPENDED = 16;

    /**
     * Each entry is INVALID or an OR of the bits above. SIMPLEX is 0, so no bit set means no
     * relationship. Test bits with &, not ==: a suspended primary reads PPRC_PRIMARY | SUSPENDED =
     * 4 | 16 = 20. INVALID is -1, which has every bit set, so check for it first.
     */
    private final int[] volumeStates;
    /**
     * Null is taken and returned as is, so callers check for null before indexing.
     */
    private final String[] details;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     * @param volumeStates
     *            the state bits of each volume, or INVALID
     * @param details
     *            the partner volumes of each volume as text, only in a detailed query
     */
    public VolumeStateResult(int resultCode, String message, int[] volumeStates, String[] details) {
        super(resultCode, message);
        this.volumeStates = volumeStates;
        this.details = details;
    }

    /**
     * @return the state bits of each volume, or INVALID
     */
    public int[] getVolumeStates() {
        return volumeStates;
    }

    /**
     * @return the partner volumes of each volume as text, only in a detailed query
     */
    public String[] getDetails() {
        return details;
    }
}
