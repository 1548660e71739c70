/*
 * Prompt hook that passes in a UserResponse, which receives a single boolean result.
 */
package com.AlteTec;

public interface AskagainCallback {
    void showRequestPermission(UserResponse response);

    interface UserResponse {
        void result(boolean value);
    }
}
