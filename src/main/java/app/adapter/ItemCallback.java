/*
 * Empty marker type for the adapter's callbacks; LongPressListener casts it to ArrangeActivity.
 */
package app.adapter;

public interface ItemCallback {
}
