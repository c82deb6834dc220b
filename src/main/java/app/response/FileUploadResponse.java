package app.response;

import kotlin.jvm.internal.Intrinsics;

public final class FileUploadResponse {

    public int status;
    public String message;

    @Override
    public boolean equals(Object obj) {
        // Another instance counts as equal only if its status is 0 and its message is null.
        if (this != obj) {
            return (obj instanceof FileUploadResponse) && ((FileUploadResponse) obj).status == 0 && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) ((FileUploadResponse) obj).message);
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
        return "FileUploadResponse(status=0, data=null, message=null)";
    }
}
