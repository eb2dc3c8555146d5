package com.ibm.storage.hw.results;

import java.io.Serializable;

/**
 * Result of a hardware layer command: a result code and a message
 */
public class CommandResult implements Serializable {
    /**
     * The command succeeded
     */
    public static final int SUCCESS = 0;
    /**
     * The command failed; the message says why
     */
    public static final int FAILURE = 1;
    /**
     * The target hardware does not support the command
     */
    public static final int NOT_SUPPORTED = 2;

    /**
     * ESSHardwareLayer answers NOT_SUPPORTED, with a message naming the function, whenever the
     * hardware class lacks the vendor interface for a call.
     */
    private final int resultCode;
    private final String message;

    /**
     * @param resultCode
     *            SUCCESS, FAILURE or NOT_SUPPORTED
     * @param message
     *            text that goes with the result
     */
    public CommandResult(int resultCode, String message) {
        // The code is kept as given; nothing here checks it against the three constants.
        this.resultCode = resultCode;
        this.message = message;
    }

    /**
     * @return SUCCESS, FAILURE or NOT_SUPPORTED
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * @return text that goes with the result
     */
    public String getMessage() {
        return message;
    }
}
