package app.ui3;

import app.res.ViewIds;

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
        super(itemView);
        // 初始化视图组件
        firstTextView = itemView.findViewById(ViewIds.firstText);
        secondTextView = itemView.findViewById(ViewIds.secondText);
        thirdTextView = itemView.findViewById(ViewIds.thirdText);
        fourthTextView = itemView.findViewById(ViewIds.fourthText);
        fifthTextView = itemView.findViewById(ViewIds.fifthText);
    }
}
