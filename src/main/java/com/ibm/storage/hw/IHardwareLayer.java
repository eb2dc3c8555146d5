package com.ibm.storage.hw;

/**
 * Marker interface of a hardware layer
 */
public interface IHardwareLayer {
}
