/*
 * Holds a feedback message from the server. equals compares instances by that message alone, and
 * hashCode returns the constant 0, which stays consistent with equals.
 */
package app.response;

import kotlin.jvm.internal.Intrinsics;

public final class FeedBackResponse {

    public String message;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FeedBackResponse) && Intrinsics.areEqual(this.message, ((FeedBackResponse) obj).message);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "FeedBackResponse(message=" + this.message + ")";
    }
}
