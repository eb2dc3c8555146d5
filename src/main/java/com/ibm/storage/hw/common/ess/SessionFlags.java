package com.ibm.storage.hw.common.ess;

import java.io.Serializable;

/**
 * Items to capture the parameters of a session query; no query needs any yet
 */
public class SessionFlags implements Serializable {
}
