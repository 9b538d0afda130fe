/*
 * Single-method callback that delivers one value of type T.
 */
package fr.zalritia.core;

public interface GetResponse<T> {

    void onResponse(T data);
}
