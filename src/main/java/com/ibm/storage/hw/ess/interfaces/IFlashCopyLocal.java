package com.ibm.storage.hw.ess.interfaces;

import com.ibm.storage.hw.common.ess.FCFlags;
import com.ibm.storage.hw.results.CommandResult;

import java.rmi.Remote;

/**
 * Interface for Flashcopy commands
 * 
 *
 */
public interface IFlashCopyLocal extends Remote {
    /**
     * Sends a flashcopy command to the manager system
     * 
     * @param flags
     *            items to capture parameters needed for flashcopy
     * @param targetSerialNumber
     *            serial number of target array
     * @param targetLss
     *            lss connected with associated volumes
     * @param sourceVolumes
     *            list of source volumes
     * @param sourceLss
     *            source lss
     * @param targetVolumes
     *            list of target volumes
     * @return command result
     */
    public CommandResult fcCommand(FCFlags flags, String targetSerialNumber, int targetLss, int[] sourceVolumes, int sourceLss, int[] targetVolumes);
}
