/*
 * Serves remote calls that register or unregister profiler observers on the local service.
 * Commands 0 and 1 each carry one int, the object id of an observer living on the calling side.
 * stubRegistry turns that id into a ProfilerObserverStub, so the service holds a proxy whose calls
 * travel back over the connection. Neither call returns a value, so the reply is only a
 * no-exception marker or an encoded exception.
 */
package com.sun.jme.services.profiler.skeletons;

import com.sun.jme.remoting.BasicObjectSkeleton;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.profiler.ProfilerObserver;
import com.sun.jme.services.profiler.ProfilerService;
import com.sun.jme.services.profiler.stubs.ProfilerObserverStub;

public final class ProfilerServiceSkeleton extends BasicObjectSkeleton
{
	protected ProfilerService getDelegateObject ()
	{
		return (ProfilerService) localObject;
	}

	public void processNextCommand (int sessionId) throws CommException
	{
		commandInputStream.beginRecvCommand (sessionId);
		int commandId = commandInputStream.recvInt ();
		switch (commandId)
		{
			case 0:
			{
				// The id is read inside the command, before endRecvCommand, because it is the only
				// argument ProfilerServiceStub sends after the command number.
				ProfilerObserver profilerObserver = (ProfilerObserverStub) stubRegistry.getOrRegisterObjectStub (commandInputStream.recvInt (), ProfilerObserverStub.class);
				commandInputStream.endRecvCommand (sessionId);

				try
				{
					getDelegateObject ().addProfilerObserver (profilerObserver);
					responseOutputStream.beginSendResponse (sessionId);
					sendNoExceptionResponse ();
					responseOutputStream.endSendResponse (sessionId);
				}
				catch (CommException comme)
				{
					// CommException is rethrown instead of being sent, so the caller of
					// processNextCommand handles the broken session.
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
				// Removal relies on this lookup giving back the same stub object that command 0
				// handed to addProfilerObserver, since the service only ever sees the stub.
				ProfilerObserver profilerObserver = (ProfilerObserverStub) stubRegistry.getOrRegisterObjectStub (commandInputStream.recvInt (), ProfilerObserverStub.class);
				commandInputStream.endRecvCommand (sessionId);

				try
				{
					getDelegateObject ().removeProfilerObserver (profilerObserver);
					responseOutputStream.beginSendResponse (sessionId);
					sendNoExceptionResponse ();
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
