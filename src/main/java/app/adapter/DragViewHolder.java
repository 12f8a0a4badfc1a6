package app.adapter;

public interface DragViewHolder {
    /**
     * Callback для таскаемых элементов, чтобы изменить их внешний вид/состояние
     * селектед/отпущен
     */

    void onItemSelected();

    /**
     * DragCallback.m calls this for a non-zero state, while onItemSelected is called from
     * DragCallback.a.
     */
    void onItemCleared();
}
