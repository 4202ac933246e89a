package com.sun.jme.services.profiler;

import com.sun.jme.remoting.CommException;

public interface ProfilerService {
    
    /**
     * Used by client to add an observer to the service. The observer will be notified
     * when any profiling is performed.
     */
    public void addProfilerObserver(ProfilerObserver observer) throws CommException;

    /**
     * Used by client to remove an observer from the service.
     */
    public void removeProfilerObserver(ProfilerObserver observer) throws CommException;
}
