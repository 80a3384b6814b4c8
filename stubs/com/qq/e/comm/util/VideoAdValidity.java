// Stand-in for the Tencent GDT (优量汇) ad SDK: validity of a loaded video ad (stand-in ads are always valid).
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID("valid");

    private final String message;

    VideoAdValidity(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
