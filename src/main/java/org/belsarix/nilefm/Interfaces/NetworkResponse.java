package org.belsarix.nilefm.Interfaces;

/**
 * Callback of one APIController call. success gets any HTTP reply (a null body for a non-2xx
 * one), failure a transport or conversion error, exception what is thrown while the call is built.
 */
public interface NetworkResponse<T> {
    void success(T response);

    void failure(Throwable t);

    void exception(Exception e);
}
