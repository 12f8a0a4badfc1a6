package app.adapter;

public interface DragViewHolder {
    /**
     * Callback для таскаемых элементов, чтобы изменить их внешний вид/состояние
     * селектед/отпущен
     */

    void onItemSelected();

    /**
     * DragCallback.onSelectedChanged calls this for a non-zero state, while onItemSelected is
     * called from DragCallback.clearView.
     */
    void onItemCleared();
}
