package app.ui3;

import app.items.ItemModel;

import android.support.util.INkIH9jk;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目适配器类，扩展自RecyclerView.Adapter，用于管理项目列表
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    // 项目列表
    public final List<ItemModel> items = new ArrayList<>();

    static {
        INkIH9jk.classes2Init0(311);
    }

    /**
     * 项目点击监听器，实现了View.OnClickListener接口
     */
    public static class ItemClickListener implements View.OnClickListener {
        // 项目视图持有者
        public final ItemViewHolder holder;

        static {
            INkIH9jk.classes2Init0(590);
        }

        /**
         * 构造函数
         * @param holder 项目视图持有者
         */
        public ItemClickListener(ItemViewHolder holder) {
            this.holder = holder;
        }

        /**
         * 点击事件回调
         * @param v 点击的视图
         */
        @Override
        public native void onClick(View v);
    }

    /**
     * 添加项目到适配器
     * @param item 添加的项目模型
     */
    public native void addItem(ItemModel item);

    /**
     * 清空项目列表
     */
    public native void clear();

    /**
     * 获取当前适配器中的所有项目
     * @return 项目模型列表
     */
    public native List<ItemModel> getItems();

    /**
     * 根据项目id查找其在列表中的位置
     * @param id 要查找的项目id
     * @return 项目在列表中的位置
     */
    public native int findPosition(String id);

    /**
     * 创建项目视图持有者
     * @param parent 父视图组
     * @param viewType 视图类型
     * @return 项目视图持有者
     */
    @Override
    public native ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定项目视图持有者
     * @param holder 项目视图持有者
     * @param position 项目位置
     */
    @Override
    public native void onBindViewHolder(ItemViewHolder holder, int position);

    /**
     * 获取项目总数
     * @return 项目总数
     */
    @Override
    public native int getItemCount();
}
