package com.sun.jme.services.productdesc;

import com.sun.jme.remoting.CommException;

/**
 * Describes the product that runs on the device, and this instance of it.
 * 
 */
public interface ProductDescription {
    ProductDescriptor getDescriptor() throws CommException;
    ProductInstanceId getInstanceId() throws CommException;
}
