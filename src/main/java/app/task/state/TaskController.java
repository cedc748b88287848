/*
 * Declares eight task lifecycle and query hooks, each returning a TypedKey typed by the value it
 * carries, with Void where none is carried.
 */
package app.task.state;

import app.callback3.MarkerInterface;
import app.callback.TypedKey;

/**
 * 任务状态控制接口
 */
public interface TaskController extends MarkerInterface {

    TypedKey<Void> onStart();
    TypedKey<Integer> getPercent();
    TypedKey<Void> onPause();
    TypedKey<Boolean> onResume();
    TypedKey<Void> onStop();
    TypedKey<TaskResult> getResult();
    TypedKey<Long> getElapsedTime();
    TypedKey<Void> onComplete();
}
