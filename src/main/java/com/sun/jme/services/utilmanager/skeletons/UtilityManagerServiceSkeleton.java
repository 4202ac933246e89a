/*
 * Serves remote calls on a utility-manager service by decoding one incoming command at a time and
 * invoking the matching method on the local delegate. processNextCommand reads a command number,
 * reads that command's arguments, closes the command, calls the delegate and writes a response
 * framed by the same id. A successful response starts with a no-exception marker and then the
 * return value; a failure sends an exception class id and the exception instead. Observer
 * arguments arrive as object ids resolved through the stub registry, while returned instances are
 * registered in the skeleton registry and sent back as ids. Arrays travel as a length, with -1 for
 * null, followed by their elements.
 */
package com.sun.jme.services.utilmanager.skeletons;

import com.sun.jme.remoting.BasicObjectSkeleton;
import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.ObjectSkeleton;
import com.sun.jme.services.utilmanager.UtilityDescription;
import com.sun.jme.services.utilmanager.UtilityInstance;
import com.sun.jme.services.utilmanager.UtilityManagerService;
import com.sun.jme.services.utilmanager.UtilityStateObserver;
import com.sun.jme.services.utilmanager.stubs.UtilityStateObserverStub;
import java.util.Vector;

public final class UtilityManagerServiceSkeleton extends BasicObjectSkeleton
{
    /**
     * Casts the inherited localObject on every call, so a delegate that is not a
     * UtilityManagerService fails with ClassCastException at the first command it handles.
     */
    protected UtilityManagerService getDelegateObject()
    {
        return (UtilityManagerService)localObject;
    }

    /**
     * Handles exactly one command, so the caller must have a command with this id pending on
     * commandInputStream. All arguments are read and endRecvCommand is called before the delegate
     * runs, so an exception thrown by the delegate never leaves unread argument data in the input.
     * A command number outside 0 to 6 matches no case, and nothing is sent back for it.
     */
    public void processNextCommand(int id)
        throws CommException
    {
        commandInputStream.beginRecvCommand(id);
        int commandId = commandInputStream.recvInt();
        // These numbers must match what the calling side sends for each method; the cases run in
        // alphabetical order of the method names.
        switch (commandId) {
            case 0: { // public void addUtilityStateObserver(UtilityStateObserver param)
                // The observer arrives as an integer object id, not as an object; the registry
                // looks up or creates the stub for that id, and case 5 resolves its id through the
                // same registry.
                UtilityStateObserver param = (UtilityStateObserverStub)stubRegistry.getOrRegisterObjectStub(commandInputStream.recvInt(), UtilityStateObserverStub.class);
                commandInputStream.endRecvCommand(id);
                try {
                    getDelegateObject().addUtilityStateObserver(param);
                    // The response is opened only after the delegate returns, so if the delegate
                    // throws, the catch below can still open a complete exception response instead
                    // of finishing a half-written one.
                    responseOutputStream.beginSendResponse(id);
                    sendNoExceptionResponse();
                    responseOutputStream.endSendResponse(id);
                }
                catch (CommException e) {
                    // Caught before the general Exception handler so transport failures leave
                    // processNextCommand instead of being reported to the remote side as an
                    // ordinary exception.
                    throw e;
                }
                catch (Exception e) {
                    // The exception's class is mapped to an id the remote side uses to identify
                    // it, and the response is framed with the same id as a successful one.
                    int exceptionClassId = getRemoteExceptionId(e);
                    responseOutputStream.beginSendResponse(id);
                    sendExceptionResponse(exceptionClassId, e);
                    responseOutputStream.endSendResponse(id);
                }
                break;
            }
            case 1: { // public UtilityDescription getUtilityDescription(String param)
                String param = commandInputStream.recvString();
                commandInputStream.endRecvCommand(id);
                try {
                    UtilityDescription ret = getDelegateObject().getUtilityDescription(param);
                    responseOutputStream.beginSendResponse(id);
                    sendNoExceptionResponse();
                    // The description is sent by value, whereas the instance results of cases 3, 4
                    // and 6 are sent as skeleton ids.
                    responseOutputStream.sendObject(ret);
                    responseOutputStream.endSendResponse(id);
                }
                catch (CommException e) {
                    throw e;
                }
                catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    responseOutputStream.beginSendResponse(id);
                    sendExceptionResponse(exceptionClassId, e);
                    responseOutputStream.endSendResponse(id);
                }
                break;
            }
            case 2: { // public UtilityDescription[] getUtilityDescriptions()
                commandInputStream.endRecvCommand(id);
                try {
                    UtilityDescription[] ret = getDelegateObject().getUtilityDescriptions();
                    responseOutputStream.beginSendResponse(id);
                    sendNoExceptionResponse();
                    // Null and empty arrays stay distinct: null sends -1, an empty array sends 0
                    // and no elements, and three descriptions send 3 followed by three objects.
                    if (ret == null) {
                        responseOutputStream.sendInt(-1);
                    }
                    else {
                        responseOutputStream.sendInt(ret.length);
                        for (int i = 0; i < ret.length; i++) {
                            responseOutputStream.sendObject(ret[i]);
                        }
                    }
                    responseOutputStream.endSendResponse(id);
                }
                catch (CommException e) {
                    throw e;
                }
                catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    responseOutputStream.beginSendResponse(id);
                    sendExceptionResponse(exceptionClassId, e);
                    responseOutputStream.endSendResponse(id);
                }
                break;
            }
            case 3: { // public UtilityInstance getUtilityInstance(int param)
                int param = commandInputStream.recvInt();
                commandInputStream.endRecvCommand(id);
                try {
                    UtilityInstance ret = getDelegateObject().getUtilityInstance(param);
                    responseOutputStream.beginSendResponse(id);
                    sendNoExceptionResponse();
                    // The instance itself is not serialized; it is bound to a
                    // UtilityInstanceSkeleton in the skeleton registry, and only that skeleton's
                    // object id is sent, which the caller uses for further remote calls on the
                    // instance.
                    ObjectSkeleton retSkeleton = skeletonRegistry.getOrRegisterObjectSkeleton(ret, UtilityInstanceSkeleton.class);
                    responseOutputStream.sendInt(retSkeleton.getObjectId());
                    responseOutputStream.endSendResponse(id);
                }
                catch (CommException e) {
                    throw e;
                }
                catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    responseOutputStream.beginSendResponse(id);
                    sendExceptionResponse(exceptionClassId, e);
                    responseOutputStream.endSendResponse(id);
                }
                break;
            }
            case 4: { // public UtilityInstance[] getUtilityInstances()
                commandInputStream.endRecvCommand(id);
                try {
                    UtilityInstance[] ret = getDelegateObject().getUtilityInstances();
                    responseOutputStream.beginSendResponse(id);
                    sendNoExceptionResponse();
                    if (ret == null) {
                        responseOutputStream.sendInt(-1);
                    }
                    else {
                        // Uses the same length prefix as case 2, with -1 for null.
                        responseOutputStream.sendInt(ret.length);
                        for (int i = 0; i < ret.length; i++) {
                            // Each element gets its own skeleton id, so two instances produce a
                            // response of 2 followed by two ids.
                            ObjectSkeleton retSkeleton_i = skeletonRegistry.getOrRegisterObjectSkeleton(ret[i], UtilityInstanceSkeleton.class);
                            responseOutputStream.sendInt(retSkeleton_i.getObjectId());
                        }
                    }
                    responseOutputStream.endSendResponse(id);
                }
                catch (CommException e) {
                    throw e;
                }
                catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    responseOutputStream.beginSendResponse(id);
                    sendExceptionResponse(exceptionClassId, e);
                    responseOutputStream.endSendResponse(id);
                }
                break;
            }
            case 5: { // public void removeUtilityStateObserver(UtilityStateObserver param)
                // Uses the same id-to-stub lookup as case 0.
                UtilityStateObserver param = (UtilityStateObserverStub)stubRegistry.getOrRegisterObjectStub(commandInputStream.recvInt(), UtilityStateObserverStub.class);
                commandInputStream.endRecvCommand(id);
                try {
                    getDelegateObject().removeUtilityStateObserver(param);
                    responseOutputStream.beginSendResponse(id);
                    sendNoExceptionResponse();
                    responseOutputStream.endSendResponse(id);
                }
                catch (CommException e) {
                    throw e;
                }
                catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    responseOutputStream.beginSendResponse(id);
                    sendExceptionResponse(exceptionClassId, e);
                    responseOutputStream.endSendResponse(id);
                }
                break;
            }
            case 6: { // public UtilityInstance startUtility(String utilityName, String[] arguments)
                String utilityName = commandInputStream.recvString();
                // After the utility name comes the argument count, then that many strings; -1
                // stands for a null array.
                int startUtility6Param1Length = commandInputStream.recvInt();
                String[] arguments;
                if (startUtility6Param1Length == -1) {
                    arguments = null;
                }
                else {
                    // Any negative count other than -1 is rejected. This exception is thrown
                    // before endRecvCommand and outside the try, so it leaves processNextCommand
                    // instead of being sent back as a remote exception.
                    if (startUtility6Param1Length < 0) {
                        throw new IllegalArgumentException("invalid array length: " + startUtility6Param1Length);
                    }
                    // The strings are collected in a Vector and copied into an array of its final
                    // size, so a count of 2 yields a two-element array holding the strings in the
                    // order received.
                    Vector receivedArguments = new Vector();
                    for (int i = 0; i < startUtility6Param1Length; i++) {
                        receivedArguments.addElement(commandInputStream.recvString());
                    }
                    arguments = new String[receivedArguments.size()];
                    receivedArguments.copyInto(arguments);
                }
                commandInputStream.endRecvCommand(id);
                try {
                    UtilityInstance ret = getDelegateObject().startUtility(utilityName, arguments);
                    responseOutputStream.beginSendResponse(id);
                    sendNoExceptionResponse();
                    // As in case 3, the started instance is returned by reference through its
                    // skeleton's object id.
                    ObjectSkeleton retSkeleton = skeletonRegistry.getOrRegisterObjectSkeleton(ret, UtilityInstanceSkeleton.class);
                    responseOutputStream.sendInt(retSkeleton.getObjectId());
                    responseOutputStream.endSendResponse(id);
                }
                catch (CommException e) {
                    throw e;
                }
                catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    responseOutputStream.beginSendResponse(id);
                    sendExceptionResponse(exceptionClassId, e);
                    responseOutputStream.endSendResponse(id);
                }
                break;
            }
        }
    }
}
