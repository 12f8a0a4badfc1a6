package app.network;

/**
 * Response type of fetchMagicVideos; it declares no fields.
 */
public class ServiceHolder
{
}
