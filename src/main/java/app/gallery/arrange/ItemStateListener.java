/*
 * Hooks that ReorderCallback calls on a view holder when a drag or swipe starts and ends.
 */
package app.gallery.arrange;

public interface ItemStateListener
{

    void onItemSelected();

    void onItemCleared();

}
