package com.sun.jme.services.profiler;

import com.sun.jme.remoting.CommException;

public interface ProfilerObserver {

    /**
     * Passes profiling data to the observer.
     */
    public void processProfileData(int numProfilingThreads, final String versionId, ProfilerRecordStream recordStream) throws CommException;

}
