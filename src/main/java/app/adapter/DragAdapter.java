/*
 * Empty marker type; DragCallback stores one and casts it to SelectedPhotosAdapter.
 */
package app.adapter;

public interface DragAdapter {
}
