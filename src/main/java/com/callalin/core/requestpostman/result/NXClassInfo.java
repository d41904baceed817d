package com.callalin.core.requestpostman.result;

/**
 * The base of the data classes that results carry.
 */
public class NXClassInfo {
}
