/*
 * Caches five TextViews, each looked up once by id when a RecyclerView row holder is created, so
 * later binding can set text without searching the view tree again.
 */
package app.ui3;

import app.resources2.IdResources;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 项目视图持有者类，用于缓存视图组件
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    // 第一个文本视图
    public TextView firstTextView;
    // 第二个文本视图
    public TextView secondTextView;
    // 第三个文本视图
    public TextView thirdTextView;
    // 第四个文本视图
    public TextView fourthTextView;
    // 第五个文本视图
    public TextView fifthTextView;

    /**
     * 构造函数
     * @param itemView 项目视图
     */
    public ItemViewHolder(View itemView) {
        // RecyclerView.ViewHolder must receive the row view through super before any field is
        // assigned.
        super(itemView);
        // 初始化视图组件
        firstTextView = itemView.findViewById(IdResources.idOne);
        // findViewById returns null for an id missing from the inflated row layout, so any of
        // these fields can be null if the layout lacks that id.
        secondTextView = itemView.findViewById(IdResources.idTwo);
        thirdTextView = itemView.findViewById(IdResources.idThree);
        fourthTextView = itemView.findViewById(IdResources.idFour);
        fifthTextView = itemView.findViewById(IdResources.idFive);
    }
}
