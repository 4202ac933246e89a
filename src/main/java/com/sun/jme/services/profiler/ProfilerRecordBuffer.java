/*
 * Carries profiler records across a remoting call as an in/out argument: the buffer size travels
 * in, then the remote side streams records from its assigned source, each preceded by a 1 marker,
 * and the receiver fills a fixed array. Clear resets only the count.
 */
package com.sun.jme.services.profiler;

import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.DataRecv;
import com.sun.jme.remoting.DataSend;
import com.sun.jme.remoting.InOutSerializableArgument;

/**
 * This result iterator is used as an in/out param.
 */
public class ProfilerRecordBuffer implements InOutSerializableArgument {
   
    private static final int DEFAULT_BUFF_SIZE = 1024;
    
    private int buffSize;
    
    private ProfilerRecordSource source;    
    private int count;
    ProfilerRecord[] records;
    
    public ProfilerRecordBuffer() {
        buffSize = DEFAULT_BUFF_SIZE;
        source = null;
        clear();
    }
    
    public ProfilerRecordBuffer(int buffSize) {
        this.buffSize = buffSize;
        source = null;
        clear();
    }
    
    public void clear() {
        count = 0;
    }
    
    public void assignSource(ProfilerRecordSource source) {
        this.source = source;
    }

    /////////////////////////////////////////////            INPUT
    
    public void sendObjectIn(DataSend out) throws CommException {
        out.sendInt(buffSize);
    }

    public void recvObjectIn(DataRecv in) throws CommException {
        buffSize = in.recvInt();
    }
    
    /////////////////////////////////////////////            OUTPUT

    public void sendObjectOut(DataSend out) throws CommException {
        // With no source, nothing is written, not even the trailing 0.
        if (source == null) return;
        int recordCount = 0;
        ProfilerRecord rec;
        while((rec = source.getNextRecord()) != null) {
            out.sendInt(1);
            rec.sendObject(out);
            recordCount++;
            // Returning here skips the 0 terminator; with buffSize 2 and three records, two are
            // sent and the reader stops on its own count.
            if (recordCount == buffSize) return; // it is expected that subsequent incremental transfers follow
        }
        out.sendInt(0);
    }

    public void recvObjectOut(DataRecv in) throws CommException {
        // Sized once from buffSize, so later size changes never resize it.
        if (records == null) records = new ProfilerRecord[buffSize];
        // Testing count first avoids reading a marker the sender never wrote once full.
        while(count < buffSize && in.recvInt() == 1) {
            ProfilerRecord rec = new ProfilerRecord();
            rec.recvObject(in);
            records[count] = rec;
            count++;
        }
    }
    
    public int getRecordCount() {
        return count;
    }
    
    public ProfilerRecord getRecord(int index) {
        if (index < count) return records[index];
        else return null;
    }

}
