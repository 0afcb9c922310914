package org.belsarix.nilefm.Interfaces;

import retrofit2.Call;

/**
 * Also receives the Call before it is enqueued, so the caller can cancel it.
 */
public interface CancellableNetworkResponse<T> extends NetworkResponse<T> {
    void call(Call<T> call);
}
