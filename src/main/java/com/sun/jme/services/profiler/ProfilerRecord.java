/*
 * ProfilerRecord carries one row of profiling data for a single method entry: identifiers, depth,
 * call count, cycles, times, percentages, a begin/end pair and interrupt figures. Plain getters
 * and setters fill and read it locally, while sendObject and recvObject move it across the
 * remoting layer's data streams. Both sides of a connection must write and read the fields in the
 * same order, so those two methods form a paired format. toString renders the same fields as one
 * tab-separated line.
 */
package com.sun.jme.services.profiler;

import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.DataRecv;
import com.sun.jme.remoting.DataSend;
import com.sun.jme.remoting.NullReferenceSupport;
import com.sun.jme.remoting.SerializableObject;

public class ProfilerRecord implements SerializableObject, NullReferenceSupport {
   
    private int id;
    private int parentId;
    private int depth;
    private String method;
    private int count;
    private int cycles;
    /**
     * time, timeIncludingKids, begin and end are longs and travel with sendLong/recvLong, while
     * the other numeric fields are ints, so changing a field's type means changing both sendObject
     * and recvObject to match.
     */
    private long time;
    private int percent;
    private int cyclesIncludingKids;
    private long timeIncludingKids;
    private int percentIncludingKids;
    private long begin;
    private long end;
    private int interruptTime;
    private int interruptCount;
    
    /**
     * The no-argument constructor lets a receiver build an empty record and then fill every field
     * with recvObject, the same pattern the stubs use for their results.
     */
    public ProfilerRecord() {
    }
    
    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public long getBegin() {
        return begin;
    }

    public int getCount() {
        return count;
    }

    public int getCycles() {
        return cycles;
    }

    public int getCyclesIncludingKids() {
        return cyclesIncludingKids;
    }

    public int getDepth() {
        return depth;
    }

    public long getEnd() {
        return end;
    }

    public int getInterruptCount() {
        return interruptCount;
    }

    public int getInterruptTime() {
        return interruptTime;
    }

    public String getMethod() {
        return method;
    }

    public int getPercent() {
        return percent;
    }

    public int getPercentIncludingKids() {
        return percentIncludingKids;
    }

    public long getTime() {
        return time;
    }

    public long getTimeIncludingKids() {
        return timeIncludingKids;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCycles(int cycles) {
        this.cycles = cycles;
    }

    public void setCyclesIncludingKids(int cyclesIncludingKids) {
        this.cyclesIncludingKids = cyclesIncludingKids;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterruptCount(int interruptCount) {
        this.interruptCount = interruptCount;
    }

    public void setInterruptTime(int interruptTime) {
        this.interruptTime = interruptTime;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPercentIncludingKids(int percentIncludingKids) {
        this.percentIncludingKids = percentIncludingKids;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeIncludingKids(long timeIncludingKids) {
        this.timeIncludingKids = timeIncludingKids;
    }
    
    /**
     * Writes all 15 fields in a fixed order with no names or field count. The method string is
     * fourth, between depth and count. The receiver can only make sense of the data by reading in
     * exactly this order.
     */
    public void sendObject(DataSend out) throws CommException {
        out.sendInt(id);
        out.sendInt(parentId);
        out.sendInt(depth);
        out.sendString(method);
        out.sendInt(count);
        out.sendInt(cycles);
        out.sendLong(time);
        out.sendInt(percent);
        out.sendInt(cyclesIncludingKids);
        out.sendLong(timeIncludingKids);
        out.sendInt(percentIncludingKids);
        out.sendLong(begin);
        out.sendLong(end);
        out.sendInt(interruptTime);
        out.sendInt(interruptCount);
    }

    /**
     * Mirrors sendObject field for field and type for type; if one side adds, drops or reorders a
     * field, every later value is read from the wrong position in the stream.
     */
    public void recvObject(DataRecv in) throws CommException {
        id = in.recvInt();
        parentId = in.recvInt();
        depth = in.recvInt();
        method = in.recvString();
        count = in.recvInt();
        cycles = in.recvInt();
        time = in.recvLong();
        percent = in.recvInt();
        cyclesIncludingKids = in.recvInt();
        timeIncludingKids = in.recvLong();
        percentIncludingKids = in.recvInt();
        begin = in.recvLong();
        end = in.recvLong();
        interruptTime = in.recvInt();
        interruptCount = in.recvInt();
    }
    
    /**
     * Joins all 15 fields with tabs, in the same order as the wire format and with no header. A
     * null method prints as the text null through string concatenation. Being final, subclasses
     * cannot change this layout.
     */
    public final String toString() {
        return id + "\t" + 
               parentId + "\t" +
               depth + "\t" +
               method + "\t" + 
               count + "\t" +
               cycles + "\t" +
               time + "\t" +
               percent + "\t" +
               cyclesIncludingKids + "\t" +
               timeIncludingKids + "\t" + 
               percentIncludingKids + "\t" + 
               begin + "\t" + 
               end + "\t" +  
               interruptTime + "\t" +    
               interruptCount;
    }
}
