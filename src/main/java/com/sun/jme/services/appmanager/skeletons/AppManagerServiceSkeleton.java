/*
 * Serves remote calls on an application-manager object. Each call reads a command number and its
 * arguments from a session's input stream, invokes the matching method on the local delegate, and
 * writes one reply to the same session. The inherited input stream, reply stream, stub registry
 * and local object are shared by all commands. Every case follows a fixed order: begin receiving,
 * read the command number, read the arguments, end receiving, call the delegate, then send a reply
 * framed by begin and end calls. A successful reply carries a no-exception marker and then any
 * return value; other exceptions from the delegate are sent back as an exception reply, while
 * CommException is rethrown to the caller.
 */
package com.sun.jme.services.appmanager.skeletons;

import com.sun.jme.remoting.BasicObjectSkeleton;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.appmanager.AppManagerService;
import com.sun.jme.services.appmanager.AppStateObserver;
import com.sun.jme.services.appmanager.stubs.AppStateObserverStub;

/**
 * AppManagerService remote skeleton.
 */

public final class AppManagerServiceSkeleton extends BasicObjectSkeleton {

    /**
     * Casts the inherited local object to the service interface on every call. If that object is
     * of another type, the cast throws ClassCastException. Every call to this method below sits
     * inside a try block, so the general handler catches that error and returns it to the caller
     * as an exception reply.
     */
    protected AppManagerService getDelegateObject() {
        return (AppManagerService)localObject;
    }

    /**
     * Handles one command for the given session per call. The first integer read selects a case,
     * and each case reads its own argument list, so the sender must have written the number and
     * the arguments in the same order and types as they are read here. Exceptions raised while
     * reading arguments happen before the try block, so they leave the method instead of producing
     * a reply.
     */
    public void processNextCommand(int sessionId) throws CommException {
        
        // Opens the session's incoming command before anything is read. Each case calls the
        // matching endRecvCommand only after its last argument has been read.
        commandInputStream.beginRecvCommand(sessionId);
        
        // Command numbers 0 to 14 map to the delegate methods below. Ids 9 and 10, 11 and 12, and
        // 13 and 14 are pairs that differ only in whether the suite id arrives as an int or a
        // string.
        int commandId = commandInputStream.recvInt();
        
        switch (commandId) {
            case 0:
            {
                // receive parameters
                AppStateObserver appStateObserver_0;
                {
                    // The observer crosses the wire as an integer id, not as an object. The
                    // registry is asked for an AppStateObserverStub for that id.
                    int appStateObserverId_0 = commandInputStream.recvInt();
                    // The returned object is cast to AppStateObserverStub outside the try block,
                    // so a ClassCastException here escapes the method without sending a reply.
                    appStateObserver_0 = (AppStateObserverStub)stubRegistry.getOrRegisterObjectStub(
                                    appStateObserverId_0, 
                                    AppStateObserverStub.class);
                    
                }
                // All arguments are consumed before the delegate is invoked, so the incoming
                // command is complete before any reply is started.
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // The delegate receives the stub object, so any calls it later makes on this
                    // observer are made on that stub.
                    getDelegateObject().addAppStateObserver(appStateObserver_0);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        // A void method still gets a reply, so the caller learns whether the call
                        // succeeded. Here the reply holds only the no-exception marker.
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    // Caught ahead of the general handler so that a communication failure, whether
                    // from the delegate or from writing the reply, leaves this method instead of
                    // being sent back as an exception reply.
                    throw e;
                } catch (Exception e) {
                    // The id derived from the exception is passed, together with the exception
                    // itself, to sendExceptionResponse inside its own begin/end framing.
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 1:
            {
                // receive parameters
                String midletSuiteId_0;
                {
                    // Arguments are read in this order: the suite id as a string, the display mode
                    // as a boolean, the argument string, then the display number. Changing the
                    // order of any read would misalign every later value.
                    midletSuiteId_0 = commandInputStream.recvString();
                }
                boolean displayMode_1;
                {
                    displayMode_1 = commandInputStream.recvBoolean();
                }
                String args_2;
                {
                    args_2 = commandInputStream.recvString();
                }
                int display_3;
                {
                    display_3 = commandInputStream.recvInt();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // The int returned by executeMIDletSuite is held until the reply is opened, so
                    // it can be written after the no-exception marker.
                    int result = getDelegateObject().executeMIDletSuite(midletSuiteId_0, displayMode_1, args_2, display_3);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        // The marker is written before the result, so the int occupies the
                        // position directly after the marker in the reply.
                        sendNoExceptionResponse();
                        
                        // send result
                        responseOutputStream.sendInt(result);
                    }
                    
                    // Closes the reply for this session. Each case ends its reply this way on both
                    // the success path and the exception path.
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    // Handled the same way as in command 0: only exceptions other than
                    // CommException become exception replies.
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 2:
            {
                // receive parameters
                int midletSuiteId_0;
                {
                    // Here the suite id arrives as an int, unlike command 1, where it is read as a
                    // string.
                    midletSuiteId_0 = commandInputStream.recvInt();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // The state comes back from the delegate as a plain int and is forwarded
                    // unchanged.
                    int result = getDelegateObject().getAppState(midletSuiteId_0);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                        
                        // send result
                        responseOutputStream.sendInt(result);
                    }
                    
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 3:
            {
                // receive parameters
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // An array result needs a length prefix, because the reply stream is written
                    // one value at a time with sendInt and sendString.
                    java.lang.String[] result = getDelegateObject().getInstalledAppList();
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                        
                        // send result
                        if (result == null) {
                            // A null array is encoded as length -1. This keeps it distinct from an
                            // empty array, which sends 0 followed by no elements.
                            responseOutputStream.sendInt(-1);
                        } else {
                            // For a non-null array, the length comes first and then each element
                            // in index order. For example, {"a", "b"} is sent as 2, "a", "b".
                            responseOutputStream.sendInt(result.length);
                            for (int i=0; i<result.length; i++) {
                                responseOutputStream.sendString(result[i]);
                            }
                        }
                    }
                    
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 4:
            {
                // receive parameters
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // Storage ids come back as an int array and use the same encoding as the
                    // string arrays in commands 3 and 5: -1 for null, otherwise the length
                    // followed by the elements.
                    int[] result = getDelegateObject().getStorageIds();
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                        
                        // send result
                        if (result == null) {
                            // For example, a null result sends only -1, while {7, 9} sends 2, 7,
                            // 9.
                            responseOutputStream.sendInt(-1);
                        } else {
                            responseOutputStream.sendInt(result.length);
                            for (int i=0; i<result.length; i++) {
                                // Elements are written with sendInt here, whereas the string
                                // arrays in commands 3 and 5 use sendString.
                                responseOutputStream.sendInt(result[i]);
                            }
                        }
                    }
                    
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 5:
            {
                // receive parameters
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // Uses the same null and length handling as getInstalledAppList in command 3;
                    // only the delegate method differs.
                    java.lang.String[] result = getDelegateObject().getStorageNames();
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                        
                        // send result
                        if (result == null) {
                            responseOutputStream.sendInt(-1);
                        } else {
                            responseOutputStream.sendInt(result.length);
                            for (int i=0; i<result.length; i++) {
                                responseOutputStream.sendString(result[i]);
                            }
                        }
                    }
                    
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 6:
            {
                // receive parameters
                String suiteUrl_0;
                {
                    // The suite URL is read before the display-mode flag, so the sender must write
                    // them in that order.
                    suiteUrl_0 = commandInputStream.recvString();
                }
                boolean displayMode_1;
                {
                    displayMode_1 = commandInputStream.recvBoolean();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // The int result of the install is sent to the caller after the no-exception
                    // marker.
                    int result = getDelegateObject().installMIDletSuite(suiteUrl_0, displayMode_1);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                        
                        // send result
                        responseOutputStream.sendInt(result);
                    }
                    
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 7:
            {
                // receive parameters
                String automatedTestHost_0;
                {
                    // Two strings are read: the host first, then the argument string.
                    automatedTestHost_0 = commandInputStream.recvString();
                }
                String args_1;
                {
                    args_1 = commandInputStream.recvString();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // launchAutotester returns nothing, so the reply carries only the marker or an
                    // exception.
                    getDelegateObject().launchAutotester(automatedTestHost_0, args_1);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 8:
            {
                // receive parameters
                AppStateObserver appStateObserver_0;
                {
                    // Reads the observer the same way command 0 does: an integer id turned into an
                    // AppStateObserverStub through the registry.
                    int appStateObserverId_0 = commandInputStream.recvInt();
                    appStateObserver_0 = (AppStateObserverStub)stubRegistry.getOrRegisterObjectStub(
                                    appStateObserverId_0, 
                                    AppStateObserverStub.class);
                    
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // removeAppStateObserver receives the stub produced by the lookup above.
                    getDelegateObject().removeAppStateObserver(appStateObserver_0);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 9:
            {
                // receive parameters
                int midletSuiteId_0;
                {
                    // Command 9 takes the suite id as an int; command 10 makes the same call with
                    // a string id.
                    midletSuiteId_0 = commandInputStream.recvInt();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // Java overload resolution picks removeMIDletSuite(int) here because the local
                    // variable is declared int.
                    getDelegateObject().removeMIDletSuite(midletSuiteId_0);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 10:
            {
                // receive parameters
                String midletSuiteId_0;
                {
                    midletSuiteId_0 = commandInputStream.recvString();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // The String variable makes Java pick the string overload of
                    // removeMIDletSuite.
                    getDelegateObject().removeMIDletSuite(midletSuiteId_0);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 11:
            {
                // receive parameters
                int midletSuiteId_0;
                {
                    // Arguments arrive in this order: the suite id as an int, the MIDlet class
                    // name, then the display number.
                    midletSuiteId_0 = commandInputStream.recvInt();
                }
                String midletClassName_1;
                {
                    midletClassName_1 = commandInputStream.recvString();
                }
                int display_2;
                {
                    display_2 = commandInputStream.recvInt();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    // runMIDletSuite returns nothing; success is signalled only by the
                    // no-exception marker.
                    getDelegateObject().runMIDletSuite(midletSuiteId_0, midletClassName_1, display_2);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 12:
            {
                // receive parameters
                String midletSuiteId_0;
                {
                    // Same argument order as command 11, but the suite id is read as a string,
                    // which selects the string overload below.
                    midletSuiteId_0 = commandInputStream.recvString();
                }
                String midletClassName_1;
                {
                    midletClassName_1 = commandInputStream.recvString();
                }
                int display_2;
                {
                    display_2 = commandInputStream.recvInt();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    getDelegateObject().runMIDletSuite(midletSuiteId_0, midletClassName_1, display_2);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 13:
            {
                // receive parameters
                int midletSuiteId_0;
                {
                    // Only the suite id and the class name are read; stopping takes no display
                    // number.
                    midletSuiteId_0 = commandInputStream.recvInt();
                }
                String midletClassName_1;
                {
                    midletClassName_1 = commandInputStream.recvString();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    getDelegateObject().stopMIDletSuite(midletSuiteId_0, midletClassName_1);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
            case 14:
            {
                // receive parameters
                String midletSuiteId_0;
                {
                    // String-id form of command 13; it reads two strings in the same order.
                    midletSuiteId_0 = commandInputStream.recvString();
                }
                String midletClassName_1;
                {
                    midletClassName_1 = commandInputStream.recvString();
                }
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    getDelegateObject().stopMIDletSuite(midletSuiteId_0, midletClassName_1);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
        }
    }
}
