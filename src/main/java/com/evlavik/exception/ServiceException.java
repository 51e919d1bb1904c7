/*
 * Checked exception that carries an AppErrorCode next to its message, so callers can branch on the
 * code; the code can also be replaced after construction.
 */
package com.evlavik.exception;

import com.evlavik.model.errorCode.AppErrorCode;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;
    private AppErrorCode errorCode; 
    
    public ServiceException(AppErrorCode eCode, String errorMessage)  
    {  
        super(errorMessage);  
        this.errorCode = eCode;  
    }  
    public AppErrorCode getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(AppErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
