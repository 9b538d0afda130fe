package fr.zalritia.core;

/** A value handed back to the caller. */
public interface GetResponse<T> {

    void onResponse(T data);
}
