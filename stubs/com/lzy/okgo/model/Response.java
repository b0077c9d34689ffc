// Stand-in for OkGo's Response: the converted body or the exception.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    // The text a caller shows for a failed call: the exception, else the body.
    @Override
    public String toString() {
        return exception != null ? exception.toString() : String.valueOf(body);
    }
}
