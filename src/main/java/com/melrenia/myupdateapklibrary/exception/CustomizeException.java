/*
 * Unchecked exception that carries a message together with the cause behind it.
 */
package com.melrenia.myupdateapklibrary.exception;

/**
 * 描述：自定义异常
 */

public class CustomizeException extends RuntimeException {
    public CustomizeException(String exceptionMsg, Throwable throwable) {
        super(exceptionMsg, throwable);
    }
}
