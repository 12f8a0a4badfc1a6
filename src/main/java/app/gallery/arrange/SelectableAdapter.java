package app.gallery.arrange;

/**
 * Marks an adapter whose items are reordered by {@link ReorderCallback}.
 */
public interface SelectableAdapter
{
}
