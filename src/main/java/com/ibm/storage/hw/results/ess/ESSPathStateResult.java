package com.ibm.storage.hw.results.ess;

import com.ibm.storage.hw.common.ess.ESSPathIdentification;
import com.ibm.storage.hw.results.CommandResult;

/**
 * Result of a path query: the state of each path
 */
public class ESSPathStateResult extends CommandResult {
    /**
     * The path is established
     */
    public static final int ESTABLISHED = 1;
    /**
     * The path is not established
     */
    public static final int NOT_ESTABLISHED = 0;
    /**
     * The path is invalid
     */
    public static final int INVALID = -1;

    /**
     * The constructor keeps both arrays as passed and the getters hand back the same arrays, so a
     * change made by any holder shows here. Neither array is checked for null or for matching
     * lengths.
     */
    private final ESSPathIdentification[] paths;
    private final int[] pathStates;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     * @param paths
     *            the paths
     * @param pathStates
     *            the state of each path
     */
    public ESSPathStateResult(int resultCode, String message, ESSPathIdentification[] paths, int[] pathStates) {
        super(resultCode, message);
        this.paths = paths;
        this.pathStates = pathStates;
    }

    /**
     * @return the paths
     */
    public ESSPathIdentification[] getPaths() {
        return paths;
    }

    /**
     * @return the state of each path
     */
    public int[] getPathStates() {
        return pathStates;
    }
}
