/*
 * Serves remote calls on a profiler record stream. It reads a command id and any arguments, ends
 * the command, then calls the matching method on the local stream. Ids 0 to 3 map to close,
 * getNextRecord, getNextRecords and isEndOfStream, the same numbers ProfilerRecordStreamStub
 * sends. Each reply starts with a no-exception or exception marker, and a return value follows
 * only on success, so the stub must read the marker first. CommException is rethrown, and any
 * other exception is encoded with getRemoteExceptionId and returned to the caller.
 */
package com.sun.jme.services.profiler.skeletons;

import com.sun.jme.remoting.BasicObjectSkeleton;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.profiler.ProfilerRecord;
import com.sun.jme.services.profiler.ProfilerRecordBuffer;
import com.sun.jme.services.profiler.ProfilerRecordStream;

public final class ProfilerRecordStreamSkeleton extends BasicObjectSkeleton
{
	protected ProfilerRecordStream getDelegateObject ()
	{
		return (ProfilerRecordStream) localObject;
	}

	public void processNextCommand (int sessionId) throws CommException
	{
		commandInputStream.beginRecvCommand (sessionId);
		int commandId = commandInputStream.recvInt ();
		switch (commandId)
		{
			case 0:
			{
				commandInputStream.endRecvCommand (sessionId);

				try
				{
					getDelegateObject ().close ();
					responseOutputStream.beginSendResponse (sessionId);
					sendNoExceptionResponse ();
					responseOutputStream.endSendResponse (sessionId);
				}
				catch (CommException comme)
				{
					// Transport failures skip the reply and propagate to whoever drives
					// processNextCommand.
					throw comme;
				}
				catch (Exception ex)
				{
					int exceptionId = getRemoteExceptionId (ex);
					responseOutputStream.beginSendResponse (sessionId);
					sendExceptionResponse (exceptionId, ex);
					responseOutputStream.endSendResponse (sessionId);
				}
				break;
			}
			case 1:
			{
				commandInputStream.endRecvCommand (sessionId);

				try
				{
					// The record is written with sendObject after the success marker, and the stub
					// reads it back with recvObject as a ProfilerRecord.
					ProfilerRecord profilerRecord = getDelegateObject ().getNextRecord ();
					responseOutputStream.beginSendResponse (sessionId);
					sendNoExceptionResponse ();
					responseOutputStream.sendObject (profilerRecord);
					responseOutputStream.endSendResponse (sessionId);
				}
				catch (CommException comme)
				{
					throw comme;
				}
				catch (Exception ex)
				{
					int exceptionId = getRemoteExceptionId (ex);
					responseOutputStream.beginSendResponse (sessionId);
					sendExceptionResponse (exceptionId, ex);
					responseOutputStream.endSendResponse (sessionId);
				}
				break;
			}
			case 2:
			{
				// A fresh buffer is filled from the command by recvObjectIn and handed to the
				// delegate to fill. It is then sent back by sendObjectOut, mirroring the stub's
				// sendObjectIn before the call and recvObjectOut after it. The order of these
				// reads and writes must match the stub's or the streams fall out of step.
				ProfilerRecordBuffer destBuffer = new ProfilerRecordBuffer ();
				destBuffer.recvObjectIn (commandInputStream);
				commandInputStream.endRecvCommand (sessionId);

				try
				{
					getDelegateObject ().getNextRecords (destBuffer);
					responseOutputStream.beginSendResponse (sessionId);
					sendNoExceptionResponse ();
					destBuffer.sendObjectOut (responseOutputStream);
					responseOutputStream.endSendResponse (sessionId);
				}
				catch (CommException comme)
				{
					throw comme;
				}
				catch (Exception ex)
				{
					// The buffer is not sent on this path; the stub reads no buffer data when it
					// sees an exception marker.
					int exceptionId = getRemoteExceptionId (ex);
					responseOutputStream.beginSendResponse (sessionId);
					sendExceptionResponse (exceptionId, ex);
					responseOutputStream.endSendResponse (sessionId);
				}
				break;
			}
			case 3:
			{
				commandInputStream.endRecvCommand (sessionId);

				try
				{
					boolean result = getDelegateObject ().isEndOfStream ();
					responseOutputStream.beginSendResponse (sessionId);
					sendNoExceptionResponse ();
					// The boolean follows the success marker and is read by recvBoolean in the
					// stub.
					responseOutputStream.sendBoolean (result);
					responseOutputStream.endSendResponse (sessionId);
				}
				catch (CommException comme)
				{
					throw comme;
				}
				catch (Exception ex)
				{
					int exceptionId = getRemoteExceptionId (ex);
					responseOutputStream.beginSendResponse (sessionId);
					sendExceptionResponse (exceptionId, ex);
					responseOutputStream.endSendResponse (sessionId);
				}
				break;
			}
		}
	}
}
