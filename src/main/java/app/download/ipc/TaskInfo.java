package app.download.ipc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download task as the download service hands it across processes: its id, the title and
 * icon its notification shows, and named extras (e.g. "notifyTag", "notifyId").
 */
public class TaskInfo implements Parcelable {
    private final String taskId;
    private final String title;
    private final Bitmap icon;
    private final Bundle extras;

    public TaskInfo(String taskId, String title, Bitmap icon, Bundle extras) {
        this.taskId = taskId;
        this.title = title;
        this.icon = icon;
        this.extras = extras == null ? new Bundle() : extras;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getString(String key) {
        return extras.getString(key);
    }

    public int getInt(String key) {
        return extras.getInt(key);
    }

    /** Tells apart the pending intents of different tasks. */
    public int getRequestCode() {
        return taskId == null ? 0 : taskId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(taskId);
        out.writeString(title);
        out.writeParcelable(icon, flags);
        out.writeBundle(extras);
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in.readString(), in.readString(),
                    in.readParcelable(Bitmap.class.getClassLoader(), Bitmap.class),
                    in.readBundle(TaskInfo.class.getClassLoader()));
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
