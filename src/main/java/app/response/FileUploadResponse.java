package app.response;

import kotlin.jvm.internal.Intrinsics;

public final class FileUploadResponse {

    public int status;
    public String message;

    @Override
    public boolean equals(Object obj) {
        // Another instance counts as equal only if its status and message match this one's.
        if (this != obj) {
            return (obj instanceof FileUploadResponse) && ((FileUploadResponse) obj).status == this.status && Intrinsics.areEqual(this.message, ((FileUploadResponse) obj).message);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Constant, so it can never disagree with equals.
        return 0;
    }

    @Override
    public String toString() {
        return "FileUploadResponse(status=" + this.status + ", message=" + this.message + ")";
    }
}
