package com.sun.jme.services.profiler;

import com.sun.jme.remoting.CommException;

/**
 * A stream of profiler records.
 */
public interface ProfilerRecordStream {
    
    /**
     * Returns next record in stream.
     * @return Returns next record in stream if stream not reached end or <code>null</code> if stream end reached.
     */
    public ProfilerRecord getNextRecord() throws CommException;
    
    /**
     * Returns next n records in stream. 
     * @return Returns next n records in stream as requested by request buffer or empty result
     * if stream reached the end. The request buffer represents result iterator.
     */
    public void getNextRecords(ProfilerRecordBuffer result) throws CommException;
    
    /**
     * @return Returns <code>true</code> if stream reached the end of stream or <code>false</code> otherwise.
     */
    public boolean isEndOfStream() throws CommException;

    /**
     * Client indicates to the service that it may release any resources previously
     * allocated to the stream. 
     * This method should not be called while a getNextRecord or getNextRecords call is in process.
     */
    public void close() throws CommException;
}
