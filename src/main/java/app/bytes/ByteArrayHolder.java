/*
 * Wraps a non-null byte array as a DataResource whose size is the array length. get returns the
 * stored array itself, and recycle releases nothing.
 */
package app.bytes;

import validation.Checks;

import resource.DataResource;

/**
 * DataResource for byte arrays.
 */
public class ByteArrayHolder implements DataResource {

    public final byte[] data;

    public ByteArrayHolder(byte[] data) {
        this.data = (byte[]) Checks.checkNotNull(data);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize(){
        return data.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
