/*
 * Continuation that unwraps a finished smart reply task into its suggestions list. Task.getResult
 * rethrows the task's failure, so a failed task stays failed.
 */
package app.chat2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ResultExtractor<TResult, TContinuationResult> implements Continuation<TResult, TContinuationResult> {
    public static final ResultExtractor instance = new ResultExtractor<>();

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        Object result = task.getResult();
        return ((smartreply.Suggestions) result).suggestions;
    }
}
