package com.sydeza.mtaxi.logger;

/**
 * The level of logging
 */
public enum LogLevel {
    
    /**
     * Prints everything
     */
    FULL,
    /**
     * No log will be printed
     */
    NONE
}
