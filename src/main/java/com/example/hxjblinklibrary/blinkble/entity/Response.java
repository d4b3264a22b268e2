package com.example.hxjblinklibrary.blinkble.entity;

/**
 * A lock command's outcome: code 0 with the parsed body on success, otherwise the lock's error code and message.
 */
public class Response<T> {
    /**
     * isSuccessful compares only against this value, so an error built with code 0 still reads as
     * successful.
     */
    public static final int SUCCESS = 0;

    private final int code;
    private final String message;
    private final T body;

    private Response(int code, String message, T body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(SUCCESS, "success", body);
    }

    /**
     * The code is not checked. The body may be non-null even on failure.
     */
    public static <T> Response<T> error(int code, String message, T body) {
        return new Response<>(code, message, body);
    }

    public boolean isSuccessful() {
        return code == SUCCESS;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
