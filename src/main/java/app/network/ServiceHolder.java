package app.network;

import app.model2.CropRatio;

import java.util.ArrayList;
import java.util.List;

/**
 * Response type of fetchMagicVideos: the template list.
 */
public class ServiceHolder
{
    public List<CropRatio> data = new ArrayList<>();
}
