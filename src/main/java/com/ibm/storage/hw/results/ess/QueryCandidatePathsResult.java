package com.ibm.storage.hw.results.ess;

import com.ibm.storage.hw.results.CommandResult;

/**
 * Result of a candidate path query
 */
public class QueryCandidatePathsResult extends CommandResult {
    /**
     * Kept as passed and returned as the same array. The sourcePort:targetPort form is not checked
     * here.
     */
    private final String[] candidatePaths;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     * @param candidatePaths
     *            the candidate paths, each sourcePort:targetPort
     */
    public QueryCandidatePathsResult(int resultCode, String message, String[] candidatePaths) {
        super(resultCode, message);
        this.candidatePaths = candidatePaths;
    }

    /**
     * @return the candidate paths, each sourcePort:targetPort
     */
    public String[] getCandidatePaths() {
        return candidatePaths;
    }
}
