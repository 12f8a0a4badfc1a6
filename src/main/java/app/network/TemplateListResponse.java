package app.network;

import app.model2.MagicTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Response type of fetchMagicVideos: the template list.
 */
public class TemplateListResponse
{
    public List<MagicTemplate> data = new ArrayList<>();
}
