package com.ibm.storage.hw;

import java.io.Serializable;

/**
 * Names the device server that a hardware layer call goes to. Position 0 of the parameters is the device server's address; the
 * MAPPING_PARAM_ constants of the hardware layer interface name the others.
 */
public class DeviceServerMapping implements Serializable {
    /**
     * ESSHardwareLayer keys its hardware instances on parameters[0] alone, and rejects a null or
     * empty array or address.
     */
    private final String[] parameters;

    /**
     * @param parameters
     *            the mapping parameters, the device server's address first
     */
    public DeviceServerMapping(String[] parameters) {
        // The array is kept as given, so later changes by the caller show through getParameters.
        this.parameters = parameters;
    }

    /**
     * @return the mapping parameters, the device server's address first
     */
    public String[] getParameters() {
        return parameters;
    }
}
