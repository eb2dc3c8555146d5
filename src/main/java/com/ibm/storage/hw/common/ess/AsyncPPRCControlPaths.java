package com.ibm.storage.hw.common.ess;

import java.io.Serializable;

/**
 * The control paths of an asynchronous PPRC (Global Mirror) session
 */
public class AsyncPPRCControlPaths implements Serializable {
    /**
     * Kept and returned as given, not copied, so the caller and this object share one array.
     */
    private final ESSPathIdentification[] paths;

    /**
     * @param paths
     *            the control paths
     */
    public AsyncPPRCControlPaths(ESSPathIdentification[] paths) {
        this.paths = paths;
    }

    /**
     * @return the control paths
     */
    public ESSPathIdentification[] getPaths() {
        return paths;
    }
}
