package app.core;

/** The stories API under the name most callers use: it is {@link StoriesClient}. */
public class StoryApi extends StoriesClient {
    public StoryApi(String accessToken) {
        super(accessToken);
    }
}
