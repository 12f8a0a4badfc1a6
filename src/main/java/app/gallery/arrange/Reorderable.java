package app.gallery.arrange;

/**
 * Marks the host that starts drags for {@link SelectedImageAdapter} items.
 */
public interface Reorderable
{
}
