/*
 * Wraps a byte array without copying it, so later changes to the array show through.
 */
package com.priterex.android.essentialkit.common;

public class ByteBuffer {
    private final byte[] bytes;

    public ByteBuffer(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
