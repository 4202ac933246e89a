/*
 * Handles calls that arrive over the remoting streams for one UtilityInstance. Each call to
 * processNextCommand reads one command for a session from commandInputStream, runs the matching
 * method on the local delegate, and writes the outcome to responseOutputStream. Every case closes
 * the input with endRecvCommand before the delegate runs. Each reply then opens with a
 * no-exception or exception marker, followed by any return value. Observer arguments arrive as
 * reference ids and are turned into stubs through stubRegistry. The delegate's addRef and release
 * calls are mirrored on the skeleton by addRefInternal and releaseInternal once the reply has been
 * sent.
 */
package com.sun.jme.services.utilmanager.skeletons;

import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.RefCountingSkeleton;
import com.sun.jme.services.utilmanager.UtilityInstance;
import com.sun.jme.services.utilmanager.UtilityStateObserver;
import com.sun.jme.services.utilmanager.stubs.UtilityStateObserverStub;

/**
 * The skeleton for {@link com.sun.jme.services.utilmanager.UtilityInstance
 * UtilityInstance}.
 * 
 */

public final class UtilityInstanceSkeleton extends RefCountingSkeleton {
    /**
     * Nothing is set here; the delegate is read later from the inherited localObject field.
     */
    public UtilityInstanceSkeleton() {
    }

    /** Returns the delegate object with the correct type information. */

    protected UtilityInstance getDelegateObject() {
        // If localObject does not hold a UtilityInstance, the cast throws ClassCastException
        // inside a case's try block, so it reaches the caller as an exception response.
        return (UtilityInstance) localObject;
    }

    /**
     * The leading int picks the command: 0 addRef, 1 addStateObserver, 2 cancel, 3 getArguments, 4
     * getInstanceId, 5 getReturnValue, 6 getState, 7 getUtilityName, 8 release, 9
     * removeStateObserver. An id outside 0 to 9 matches no case, so no arguments are read,
     * endRecvCommand is not called and no response is written.
     */
    public void processNextCommand(int sessionId) throws CommException {
        commandInputStream.beginRecvCommand(sessionId);
        int cmdID = commandInputStream.recvInt();
        switch (cmdID) {
        case 0: {
            commandInputStream.endRecvCommand(sessionId);
            try {
                // The delegate's count is returned to the caller, and the skeleton's own count is
                // raised only after the reply has been sent.
                int __retVal = getDelegateObject().addRef();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                responseOutputStream.sendInt(__retVal);
                responseOutputStream.endSendResponse(sessionId);
                // If the delegate throws, the exception branch runs instead and the skeleton's
                // count is left unchanged.
                addRefInternal();
            } catch (CommException e) {
                // A CommException is rethrown without a reply, so stream failures go to whoever
                // called processNextCommand rather than being reported as a remote exception.
                throw e;
            } catch (Exception e) {
                // Any other exception from the delegate is mapped to a remote exception id and
                // sent back. The caller then receives an error reply instead of a return value.
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        case 1: {
            UtilityStateObserver observer;
            int refID;
            // The observer travels as a reference id, not as an object. The id is read before
            // endRecvCommand because it is part of this command's input.
            refID = commandInputStream.recvInt();
            // Looks up the stub for this id, registering a new one if needed, so the delegate gets
            // an object whose calls go back to the remote observer.
            observer = (UtilityStateObserverStub)stubRegistry.getOrRegisterObjectStub(refID, UtilityStateObserverStub.class);
            commandInputStream.endRecvCommand(sessionId);
            try {
                getDelegateObject().addStateObserver(observer);
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException e) {
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        case 2: {
            commandInputStream.endRecvCommand(sessionId);
            try {
                getDelegateObject().cancel();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException e) {
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        case 3: {
            commandInputStream.endRecvCommand(sessionId);
            try {
                String[]__retVal = getDelegateObject().getArguments();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                // A null array is sent as length -1 and an empty array as 0, so the caller can
                // tell them apart. For example, {"a","b"} is sent as 2, "a", "b", and null is sent
                // as -1 with no strings after it.
                if (__retVal == null) {
                                responseOutputStream.sendInt(-1);
                            } else {
                                responseOutputStream.sendInt(__retVal.length);
                                for (int index$ = 0; index$ < __retVal.length; index$++) {
                                    responseOutputStream.sendString(__retVal[index$]);
                                }
                            }
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException e) {
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        case 4: {
            commandInputStream.endRecvCommand(sessionId);
            try {
                int __retVal = getDelegateObject().getInstanceId();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                responseOutputStream.sendInt(__retVal);
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException e) {
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        case 5: {
            commandInputStream.endRecvCommand(sessionId);
            try {
                String __retVal = getDelegateObject().getReturnValue();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                // The string is written as returned; whether a null survives depends on how
                // sendString encodes it.
                responseOutputStream.sendString(__retVal);
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException e) {
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        case 6: {
            commandInputStream.endRecvCommand(sessionId);
            try {
                // The int is one of the UtilityState codes returned by the delegate: 0 running, 1
                // finished or 2 cancelled.
                int __retVal = getDelegateObject().getState();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                responseOutputStream.sendInt(__retVal);
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException e) {
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        case 7: {
            commandInputStream.endRecvCommand(sessionId);
            try {
                String __retVal = getDelegateObject().getUtilityName();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                responseOutputStream.sendString(__retVal);
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException e) {
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        case 8: {
            commandInputStream.endRecvCommand(sessionId);
            try {
                // The delegate's remaining count is sent first, then releaseInternal lowers the
                // skeleton's own count, mirroring case 0.
                int __retVal = getDelegateObject().release();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                responseOutputStream.sendInt(__retVal);
                responseOutputStream.endSendResponse(sessionId);
                // Runs only when both release and the reply succeed, so a failed release leaves
                // the skeleton's count as it was.
                releaseInternal();
            } catch (CommException e) {
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        case 9: {
            UtilityStateObserver observer;
            int refID;
            refID = commandInputStream.recvInt();
            // The observer is resolved the same way as in case 1, through getOrRegisterObjectStub
            // with the received id.
            observer = (UtilityStateObserverStub)stubRegistry.getOrRegisterObjectStub(refID, UtilityStateObserverStub.class);
            commandInputStream.endRecvCommand(sessionId);
            try {
                // Whether removal matches the observer added in case 1 depends on the delegate's
                // comparison of the stub objects it receives.
                getDelegateObject().removeStateObserver(observer);
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException e) {
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        }
    }
}
