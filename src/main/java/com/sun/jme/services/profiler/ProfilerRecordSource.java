package com.sun.jme.services.profiler;

public interface ProfilerRecordSource {
    /**
     * @return next record or null if reached end of stream
     */
    public ProfilerRecord getNextRecord();   
}
