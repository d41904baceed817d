package com.callalin.core.requestpostman.constants;

/**
 * Tags that tell which request or screen a result answers; a result carries getValue().
 */
public enum NXToyRequestTag {
    CloseWeb(1);

    private final int value;

    NXToyRequestTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
