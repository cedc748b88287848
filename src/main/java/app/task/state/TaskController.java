package app.task.state;

import app.callback.CallbackMarker;
import app.callback.TypedKey;

/**
 * 任务状态控制接口
 */
public interface TaskController extends CallbackMarker {

    TypedKey<Void> onStart();
    TypedKey<Integer> getPercent();
    TypedKey<Void> onPause();
    TypedKey<Boolean> onResume();
    TypedKey<Void> onStop();
    TypedKey<TaskResult> getResult();
    TypedKey<Long> getElapsedTime();
    TypedKey<Void> onComplete();
}
