/*
 * Receives a finished task's id and its code, which FetchTask sets to 1 or 0.
 */
package com.drabedex.android.classicfairytale.task;

public interface TaskCallback {

	void onTaskResult(int taskId, int result);
}
