/*
 * Declares a Serializable type that writes its own bytes to a given output stream.
 */
package com.quavinor.kan.chat.transfer.writable;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public interface Writable extends Serializable {
    /**
     * 将数据写入stream
     *
     * @param outputStream
     */
    void write(OutputStream outputStream) throws IOException;


}
